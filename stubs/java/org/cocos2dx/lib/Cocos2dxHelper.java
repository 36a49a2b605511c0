package org.cocos2dx.lib;

/**
 * Stand-in for the cocos2d-x engine's helper: only the listener that the game's activity is.
 */
public class Cocos2dxHelper {
	public interface Cocos2dxHelperListener {
		void runOnGLThread(Runnable runnable);
	}
}
