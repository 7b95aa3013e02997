/* Stand-in for the game's native library (the Cocos2d-x engine and the game's C++ scenes):
   empty, so that System.loadLibrary("game") finds a libgame.so. */
