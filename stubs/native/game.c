/* Stand-in for the Cocos2d-x engine native library "game": the engine itself is not part of this build; Tank only loads it. */
