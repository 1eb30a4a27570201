/*
 * Thread that builds a scene of the given type and has the director replace the current scene with
 * it. It then purges the shared sprite frame cache and clears the loading flag.
 */
package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.game.ordering.main.GameManager;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCSpriteFrameCache;

class ScenePrepareThread extends Thread
{
	final GMain main;
	int sceneType;

	public ScenePrepareThread(GMain main, int sceneType)
	{
		super();
		this.main = main;
		this.sceneType = sceneType;
	}

	public void run()
	{
		GameManager.logError("PrepareScene");

		try
		{
			CCScene scene = main.mGameMain.createScene(sceneType);

			main.mCCDirector.replaceScene(scene);
			CCSpriteFrameCache.purgeSharedSpriteFrameCache();
			main.mCCDirector.getSendCleanupToScene();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// This is also reached after an exception from scene creation, so the loading flag is
		// cleared in that case too.
		main.isLoading = false;
		GameManager.logError("PrepareScene end");
	}
}
