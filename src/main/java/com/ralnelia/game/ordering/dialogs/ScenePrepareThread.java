package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.game.ordering.main.GameManager;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCSpriteFrameCache;

class ScenePrepareThread extends Thread
{
	final GMain main;
	int stageIndex;

	public ScenePrepareThread(GMain main, int stageIndex)
	{
		super();
		this.main = main;
		this.stageIndex = stageIndex;
	}

	public void run()
	{
		GameManager.logError("PrepareScene");

		try
		{
			CCScene scene = main.mGameMain.createScene(stageIndex);

			main.mCCDirector.replaceScene(scene);
			CCSpriteFrameCache.purgeSharedSpriteFrameCache();
			main.mCCDirector.getSendCleanupToScene();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		main.isLoading = false;
		GameManager.logError("PrepareScene end");
	}
}
