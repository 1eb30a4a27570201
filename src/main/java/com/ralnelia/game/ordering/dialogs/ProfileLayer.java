/*
 * Builds a cocos2d profile layer: a left column with the player's photo and four name–value rows,
 * a tabbed panel that plots either recent rank history or level history, a checkbox for opting out
 * of ranking notifications, and a button that opens the RankingList activity. The constructor lays
 * everything out from the window size in a fixed order, reads level history from TSLevelDB, and
 * finally starts a ranking thread that is handed a callback bound to this layer.
 * createRankingGraph and createLevelGraph paint a graph into a bitmap sized by graphRect and wrap
 * it in a sprite. updateGraphView attaches whichever of rankingGraphSprite or levelGraphSprite
 * matches selectedTab. Touches are hit-tested against sprites in a fixed priority, and onExit
 * cleans up and nulls every node, list and paint, so nothing that reads them should run after it.
 */
package com.ralnelia.game.ordering.dialogs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.view.MotionEvent;

import com.ralnelia.game.ordering.database.TSLevelDB;
import com.ralnelia.game.ordering.database.TSStageDB;
import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.RankingList;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.game.ordering.vo.LevelInfo;
import com.ralnelia.game.ordering.vo.RankingInfo;

import java.io.File;
import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * Relies on the GMain passed in for context, window size, preferences, handler, sound manager and
 * asset factory.
 */
class ProfileLayer extends CCLayer{
	/**
	 * Used both as the row count requested from TSLevelDB and as the most points either graph
	 * plots; each graph splits its plot width into nine steps, with the first segment starting at
	 * the left margin and point n drawn n steps in.
	 */
	private static final int PAGE_SIZE = 8;
	final GMain game;
	
	/**
	 * Package-visible graph sprites; updateGraphView attaches the one matching selectedTab and
	 * skips it while it is null.
	 */
	CCSprite rankingGraphSprite;
	CCSprite levelGraphSprite;
	
	private CCSprite confirmButton;
	private CCSprite checkboxSprite;
	private CCSprite photoSprite;
	
	private CCSprite frameSprite;
	private CCSprite stageBgSprite;
	
	/**
	 * Stays 0 throughout, so only the first page of levels is requested.
	 */
	private int pageIndex;
	/**
	 * Scaled checkbox width, reused as the horizontal margin unit inside both graphs.
	 */
	private int checkboxWidth;
	
	// user info
	private CCLabel [] userLabels;
	/**
	 * Together with userLabels and userValueLabels, holds four entries, one per info row (id,
	 * score, rank, level); drawUserInfo replaces every entry on each call, and ccTouchesEnded
	 * hit-tests them.
	 */
	private CCSprite [] userLabelCircles;
	private CCLabel [] userValueLabels;
	
	// tab view
	private CCSprite rankingTagSprite;
	private CCLabel rankingTagLabel;
	private CCSprite stageTagSprite;
	private CCLabel stageTagLabel;
	/**
	 * White marks the unselected tab's label; the two resource colors mark the selected ranking or
	 * stage tab.
	 */
	private ccColor3B whiteColor;
	private ccColor3B rankingTabColor;
	private ccColor3B stageTabColor;
	/**
	 * Values stored in selectedTab; the ranking tab is selected when the layer is built.
	 */
	private final int TAB_RANKING = 0;
	private final int TAB_STAGE = 1;
	private int selectedTab;
	
	//graph view
	CCSprite graphBgSprite;
	/**
	 * Bounding box of the first graph background in layer coordinates; switchTab reuses it to
	 * place the replacement background, and both graph builders size their bitmaps from it.
	 */
	private CGRect graphRect;
	private ArrayList<LevelInfo> levels;
	private Paint textPaint;
	private Paint linePaint;
	/**
	 * Same size as graphRect but at the origin, giving drawing coordinates inside the graph
	 * bitmap, where y grows downward as on an android Canvas.
	 */
	private Rect graphBounds;
	
	private int rankStart;	// index of start point in rankings list
	private int rankEnd;		// index of end point in rankings list
	/**
	 * Inclusive index window into levels, set by updateLevelWindow by the same rule as the rank
	 * window.
	 */
	private int levelStart;
	private int levelEnd;
	
	/**
	 * Ranking history plotted by createRankingGraph; when it is null or empty, that method returns
	 * null instead of a sprite.
	 */
	ArrayList<RankingInfo> rankings;
	/**
	 * Rank axis bounds: minRank sits on the top grid line and maxRank on the bottom one (see
	 * rankToY).
	 */
	int minRank;
	int maxRank;
	
	// user noti selection
	private CCSprite notiCheckSprite;
	/**
	 * Tapping this label toggles the preference exactly as tapping the checkbox does.
	 */
	private CCLabel notiLabel;
	
	/**
	 * Build order matters: frameSprite and stageBgSprite must be placed before drawUserInfo,
	 * graphRect is captured from the first graph background, and loadRankingData runs only after
	 * all layout is done.
	 */
	public ProfileLayer(final GMain game) {
		this.game = game;
		
		selectedTab = TAB_RANKING;
		levels = new ArrayList<LevelInfo>();
		
		textPaint = new Paint();
		linePaint = new Paint();
		
		rankingGraphSprite = null;
		levelGraphSprite = null;
		
		frameSprite = null;
		stageBgSprite = null;
		
		pageIndex = 0;
		
		setIsTouchEnabled(true);
		
		// level db
		TSLevelDB tsLvDB = new TSLevelDB(game.mContext);
		
		pageIndex = 0;
		
		tsLvDB.open();
		// Fills levels using start 0 and end (0 + 1) * 8 = 8; the database is closed right after.
		tsLvDB.getLevelInfos(levels, pageIndex, ( pageIndex + 1 ) * PAGE_SIZE );
		tsLvDB.close();
		
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias( true );
		// Graph label size is one fortieth of the screen height, e.g. 27 px on a 1080 px tall
		// screen.
		textPaint.setTextSize(GameManager.mScreenHeight / 40);
		
		// The graph line color is looked up by resource name through TSResourceManager.r.
		linePaint.setColor( game.getResources().getColor( TSResourceManager.r(game.mContext, "color", "graph_line_color")));
		linePaint.setAntiAlias( true );
		// 3.5 is the normal stroke; point markers raise it to 6.5 for one draw and then restore
		// it.
		linePaint.setStrokeWidth(3.5f);
		
		checkboxSprite = TSSCC2DUtil.getScaledSprite("checkbox.png");
		
		checkboxWidth = (int)TSSCC2DUtil.getScaledWidth(checkboxSprite);
		
		confirmButton = TSSCC2DUtil.getScaledSprite("ranking_confilm_btn.png");
		
		// Base spacing unit of 5.5% of the window height, e.g. about 40 px on a 720 px tall
		// window.
		float paddding = game.winSize.height * 0.055f;
		
		// profile bg
		CCSprite profileBgSprite = createNinePatchSprite("profile_bg.9.png"
				,game.winSize.width - paddding*2
				,game.winSize.height - paddding*2);
		
		// The profile background is the window size minus one padding on every side, centered.
		profileBgSprite.setPosition(game.winSize.width/2, game.winSize.height/2);
		addChild(profileBgSprite);
		
		// stage bg
		stageBgSprite = createNinePatchSprite("profile_stage_bg.9.png"
				,(profileBgSprite.getContentSize().width - paddding*4)/3
				,profileBgSprite.getContentSize().height * 0.75f);
		// The stage column is a third of the background width left after four paddings and 75% of
		// its height; its left edge sits at two paddings and its top 1.5 paddings below the window
		// top.
		stageBgSprite.setPosition(paddding*2 + stageBgSprite.getContentSize().width/2
				, game.winSize.height - (paddding*1.5f) - stageBgSprite.getContentSize().height/2);
		addChild(stageBgSprite);
		
		// user photo
		photoSprite = TSSCC2DUtil.getScaledSprite("pfofile_basic_pic.png");
		// The default picture is centered over the stage column, with its top edge 2.5 paddings
		// below the window top.
		photoSprite.setPosition(stageBgSprite.getPosition().x
				,game.winSize.height - (paddding*2.5f) - TSSCC2DUtil.getScaledHeight(photoSprite)/2);
		
		// if userphoto exists, get from local.
		File userFile = new File(game.mContext.getFilesDir().getAbsoluteFile(), "user_pic.png");
		// A saved photo in the app's files directory replaces the default sprite, scaled to the
		// default picture's scaled size so the frame and the layout still fit.
		if (userFile.exists()) {
			GameManager.e("userFile exists");
			// decodeFile returns null for a file it cannot decode, and in that case the default
			// picture stays.
			Bitmap bmp = BitmapFactory.decodeFile(userFile.getAbsolutePath()); 
	        if (bmp != null) {
	        	Bitmap modifiedBmp = Bitmap.createScaledBitmap(bmp
	        			, (int)TSSCC2DUtil.getScaledWidth(photoSprite)
	        			, (int)TSSCC2DUtil.getScaledHeight(photoSprite)
	        			, true);
	        	// Drops any texture cached under "user_pic" before adding the scaled bitmap under
	        	// that key.
	        	CCTextureCache.sharedTextureCache().removeTexture("user_pic");
                photoSprite = CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage(modifiedBmp, "user_pic"));
                photoSprite.setPosition(stageBgSprite.getPosition().x
    					,game.winSize.height - (paddding*2.5f) - photoSprite.getContentSize().height/2);
                // setUserPhoto recycles modifiedBmp, so nothing here may use that bitmap
                // afterwards.
                setUserPhoto(modifiedBmp);
	        }
		}
		addChild(photoSprite);
		
		// photo frame
		frameSprite = TSSCC2DUtil.getScaledSprite("pfofile_frame.png");
		// The frame is centered on whichever photo sprite ended up in use.
		frameSprite.setPosition(photoSprite.getPosition());
		addChild(frameSprite);
		
		// load user info
		userLabelCircles = new CCSprite[4];
		userLabels = new CCLabel[4];
		userValueLabels = new CCLabel[4];
		
		// Row positions come from the bounding boxes of frameSprite and stageBgSprite, so both
		// must exist by now; the rank row shows the localized loading string until drawUserInfo is
		// called again.
		drawUserInfo(MultiLangRcs.getString(game.mContext, "str_loading"));
		
		// yellow bg
		CCSprite yellowBgSprite = createNinePatchSprite("profile_yellow_bg.9.png"
				,(profileBgSprite.getContentSize().width - paddding*2 - stageBgSprite.getContentSize().width)
				,profileBgSprite.getContentSize().height * 0.75f);
		
		// The yellow panel takes the remaining width, and its left edge meets the stage column's
		// right edge.
		yellowBgSprite.setPosition(stageBgSprite.getPosition().x
				+ stageBgSprite.getContentSize().width/2 
				+ yellowBgSprite.getContentSize().width/2
				, game.winSize.height - (paddding*1.5f) - yellowBgSprite.getContentSize().height/2);
		addChild(yellowBgSprite);
		
		// draw category view
		whiteColor = ccColor3B.ccWHITE;
		
		int tabColor = game.getResources().getColor( TSResourceManager.r(game.mContext, "color", "rakingTabOverColor") );
		// Converts the packed android color int to a ccColor3B channel by channel; alpha is
		// dropped.
		rankingTabColor = ccColor3B.ccc3(Color.red(tabColor), Color.green(tabColor), Color.blue(tabColor));
		
		tabColor = game.getResources().getColor( TSResourceManager.r(game.mContext, "color", "stageTabOverColor") );
		stageTabColor = ccColor3B.ccc3(Color.red(tabColor), Color.green(tabColor), Color.blue(tabColor));
		
		// ranking tag
		rankingTagSprite = TSSCC2DUtil.getScaledSprite("profile_ranking_tag_over.png");
		// The ranking tag starts with its "_over" texture and tab color because selectedTab starts
		// as TAB_RANKING; the two tags meet at the yellow panel's center, each pushed 0.5% of its
		// width away from it.
		rankingTagSprite.setPosition(yellowBgSprite.getPosition().x - TSSCC2DUtil.getScaledWidth(rankingTagSprite)/2 - TSSCC2DUtil.getScaledWidth(rankingTagSprite) * 0.005f
				, game.winSize.height - 2*paddding - TSSCC2DUtil.getScaledHeight(rankingTagSprite)/2);
		addChild(rankingTagSprite);
		
		rankingTagLabel = CCLabel.makeLabel(MultiLangRcs.getString(game.mContext, "rank_graph"), "DroidSans", TSSCC2DUtil.getScaledHeight(rankingTagSprite) * 0.5f, 1);
		rankingTagLabel.setPosition(rankingTagSprite.getPosition());
		rankingTagLabel.setColor(rankingTabColor);
		addChild(rankingTagLabel);
		
		// stage tag
		stageTagSprite = TSSCC2DUtil.getScaledSprite("profile_stage_tag.png");
		stageTagSprite.setPosition(yellowBgSprite.getPosition().x + TSSCC2DUtil.getScaledWidth(stageTagSprite)/2 + TSSCC2DUtil.getScaledWidth(stageTagSprite) * 0.005f
				, game.winSize.height - 2*paddding - TSSCC2DUtil.getScaledHeight(stageTagSprite)/2);
		addChild(stageTagSprite);
		
		// Both tag labels take their font size from the ranking tag's height.
		stageTagLabel = CCLabel.makeLabel(MultiLangRcs.getString(game.mContext, "level_graph"), "DroidSans", TSSCC2DUtil.getScaledHeight(rankingTagSprite) * 0.5f, 1);
		stageTagLabel.setPosition(stageTagSprite.getPosition());
		stageTagLabel.setColor(whiteColor);
		addChild(stageTagLabel);
		
		// graph bg
		graphBgSprite = createNinePatchSprite("profile_graph_bg_red.9.png"
				,yellowBgSprite.getContentSize().width - paddding*2
				,yellowBgSprite.getContentSize().height - TSSCC2DUtil.getScaledHeight(stageTagSprite) - paddding);
		// The graph background is the yellow panel's width minus two paddings; its top edge sits
		// tagHeight/13 above the tags' bottom, so it overlaps them slightly.
		graphBgSprite.setPosition(yellowBgSprite.getPosition().x 
				, CGRect.minY(stageTagSprite.getBoundingBox()) - graphBgSprite.getContentSize().height/2 + TSSCC2DUtil.getScaledHeight(stageTagSprite)/13);
		addChild(graphBgSprite);
		
		// Captured once here; switchTab relies on it to keep the replacement background at the
		// same size and place.
		graphRect = graphBgSprite.getBoundingBox();
		
		graphBounds = new Rect(0, 0, (int)CGRect.width(graphRect), (int)CGRect.height(graphRect));
		
		// check box selection
		checkboxSprite.setPosition(paddding*2 + TSSCC2DUtil.getScaledWidth(checkboxSprite)/2,(game.winSize.height - yellowBgSprite.getContentSize().height - paddding*0.5f)/2);
		addChild(checkboxSprite);
		
		notiCheckSprite = TSSCC2DUtil.getScaledSprite("check.png");
		notiCheckSprite.setPosition(checkboxSprite.getPosition());
		
		// A visible check mark means ranking notifications are off, the same meaning the touch
		// handler keeps.
		if(!game.mPrefer.getRankingNoti())
			addChild(notiCheckSprite);
		
		notiLabel = CCLabel.makeLabel(MultiLangRcs.getString(game.mContext, "str_donot_receive_noti"), "DroidSans", TSSCC2DUtil.getScaledHeight(checkboxSprite), 1);
		notiLabel.setColor(ccColor3B.ccBLACK);
		// The label's left edge sits one checkbox width right of the checkbox center, leaving a
		// gap of half a width after the box.
		notiLabel.setPosition(checkboxSprite.getPosition().x + TSSCC2DUtil.getScaledWidth(checkboxSprite) + notiLabel.getContentSize().width/2,checkboxSprite.getPosition().y);
		addChild(notiLabel);
		
		// confirm button
		confirmButton.setPosition(game.winSize.width/2,checkboxSprite.getPosition().y);
		// The confirm button shares the checkbox row and is centered horizontally.
		addChild(confirmButton);
		
		// confirm label
		String tempStr = MultiLangRcs.getString(game.mContext, "show_ranking");
		
		float textSize = TSSCC2DUtil.getScaledHeight(confirmButton);
		
		Paint pt = new Paint();
		Typeface tf = Typeface.DEFAULT_BOLD;
		pt.setTypeface(tf);
		pt.setTextSize(textSize);
		pt.setAntiAlias(true);
		
		float textOkWidth = TSSCC2DUtil.getScaledWidth(confirmButton)*0.6f;
		
		// Shrinks the font 1 px at a time until the bold text measures under 60% of the button
		// width; e.g. a 40 px start that measures 300 px against a 240 px limit steps down until
		// the text is narrower than 240 px.
		while(true) {
			if(pt.measureText(tempStr) < textOkWidth)
				break;
			textSize -= 1;
			pt.setTextSize(textSize);
		}
		
		CCLabel okLabel = CCLabel.makeLabel(tempStr, "DroidSans", textSize, 1);
		okLabel.setPosition(game.winSize.width/2,checkboxSprite.getPosition().y);
		addChild(okLabel);
		
		loadRankingData();
	}

	/**
	 * Cleans up all children, then cleans each held node (stopping its actions and schedules) and
	 * drops every reference, so the finished layer keeps no sprites, lists or paints; super.onExit
	 * runs last.
	 */
	@Override
	public void onExit() {
		removeAllChildren(true);
		if(confirmButton != null)
			confirmButton.cleanup();
		confirmButton = null;
		
		if(checkboxSprite != null)
			checkboxSprite.cleanup();
		checkboxSprite = null;
		
		if(notiCheckSprite != null)
			notiCheckSprite.cleanup();
		notiCheckSprite = null;
		
		if(notiLabel != null)
			notiLabel.cleanup();
		notiLabel = null;
		
		if(photoSprite != null)
			photoSprite.cleanup();
		photoSprite = null;
		
		if(userLabelCircles != null) {
			for(int i=0; i<userLabelCircles.length; i++) {
				if(userLabelCircles[i] != null)
					userLabelCircles[i].cleanup();
				userLabelCircles[i] = null;
			}
		}
		
		if(userLabels != null) {
			for(int i=0; i<userLabels.length; i++) {
				if(userLabels[i] != null)
					userLabels[i].cleanup();
				userLabels[i] = null;
			}
		}
		
		if(userValueLabels != null) {
			for(int i=0; i<userValueLabels.length; i++) {
				if(userValueLabels[i] != null)
					userValueLabels[i].cleanup();
				userValueLabels[i] = null;
			}
		}
		
		if(rankingTagSprite != null)
			rankingTagSprite.cleanup();
		rankingTagSprite = null;
		
		if(rankingTagLabel != null)
			rankingTagLabel.cleanup();
		rankingTagLabel = null;
		
		if(stageTagSprite != null)
			stageTagSprite.cleanup();
		stageTagSprite = null;
		
		if(stageTagLabel != null)
			stageTagLabel.cleanup();
		stageTagLabel = null;
		
		whiteColor = null;
		rankingTabColor = null;
		stageTabColor = null;
		
		if(graphBgSprite != null)
			graphBgSprite.cleanup();
		graphBgSprite = null;
		
		graphRect = null;
		
		if(rankings != null)
			rankings.clear();
		rankings = null;
		
		if(levels != null)
			levels.clear();
		levels = null;
		
		textPaint = null;
		linePaint = null;
		
		graphBounds = null;
		
		if(rankingGraphSprite != null)
			rankingGraphSprite.cleanup();
		rankingGraphSprite = null;
		
		if(levelGraphSprite != null)
			levelGraphSprite.cleanup();
		levelGraphSprite = null;
		
		if(frameSprite != null)
			frameSprite.cleanup();
		frameSprite = null;
		
		if(stageBgSprite != null)
			stageBgSprite.cleanup();
		stageBgSprite = null;
		
		super.onExit();
	}
	
	/**
	 * Falls back to the localized "str_player" string when no nickname is stored.
	 */
	private String getPlayerName() {
		if(game.mPrefer.getNickname() == null) {
			return MultiLangRcs.getString(game.mContext, "str_player");
		}else
			return game.mPrefer.getNickname();
	}
	
	/**
	 * Rebuilds the four info rows, removing any earlier nodes first so repeated calls don't stack
	 * labels; score and level are read from the databases again on every call.
	 */
	void drawUserInfo(final String rankStr) {
		float padding = game.winSize.height * 0.055f;
		
		// Rows fit between the frame's bottom and the stage column's bottom as four label-high
		// rows with five equal gaps, e.g. 500 px with 40 px labels gives gaps of (500 - 160) / 5 =
		// 68 px.
		float totalHeight = CGRect.minY(frameSprite.getBoundingBox()) - CGRect.minY(stageBgSprite.getBoundingBox());
		
		float labelHeight = TSSCC2DUtil.getScaledHeight(checkboxSprite);
		float gapHeight = (totalHeight - labelHeight*4)/5;
		// nextHeight is the top of the current row; the first row starts one gap below the frame.
		float nextHeight = CGRect.minY(frameSprite.getBoundingBox()) - gapHeight;
		
		float labelStartX = padding*2.5f;
		
		// labels
		String labelStr[] = {
				MultiLangRcs.getString(game.mContext, "user_id"),
				MultiLangRcs.getString(game.mContext, "user_score"),
				MultiLangRcs.getString(game.mContext, "user_rank"),
				MultiLangRcs.getString(game.mContext, "user_level")
		};
		
		String valueStr[] = {
				getPlayerName(),
				"" + getCurrentScore(),
				rankStr,
				"" + getCurrentLevel()
		};
		
		float tempValueRight;
		float tempLabelRight;
		
		for(int i=0; i<4; i++) {
			if(userLabelCircles[i] != null)
				removeChild(userLabelCircles[i], true);
			userLabelCircles[i] = null;
			
			userLabelCircles[i] = TSSCC2DUtil.getScaledSprite("pfofile_text_circle.png");
			// The circle is centered half its width past labelStartX; after a full width is added
			// below, the name label's left edge lands 1.5 circle widths past labelStartX.
			tempLabelRight = labelStartX + TSSCC2DUtil.getScaledWidth(userLabelCircles[i]) / 2;
			userLabelCircles[i].setPosition(tempLabelRight, nextHeight - labelHeight/2);
			addChild(userLabelCircles[i]);
			
			tempLabelRight += TSSCC2DUtil.getScaledWidth(userLabelCircles[i]);
			
			if(userLabels[i] != null) removeChild(userLabels[i], false);
			userLabels[i] = null;
			
			userLabels[i] = CCLabel.makeLabel(labelStr[i], "DroidSans", labelHeight, 1);
			userLabels[i].setColor(ccColor3B.ccBLACK);
			userLabels[i].setPosition(tempLabelRight + userLabels[i].getContentSize().width/2,userLabelCircles[i].getPosition().y);
			addChild(userLabels[i]);
			
			// The value starts at the name label's right edge and is given the width up to the
			// stage column's right edge, passed through game.getEllipsizedStr with that box.
			tempValueRight = CGRect.maxX(userLabels[i].getBoundingBox());
			
			CGSize valueMaxSize = CGSize.make(CGRect.maxX(stageBgSprite.getBoundingBox()) - tempValueRight  ,labelHeight);
			
			if(userValueLabels[i] != null) removeChild(userValueLabels[i], true);
			userValueLabels[i] = null;
			
			userValueLabels[i] = CCLabel.makeLabel(game.getEllipsizedStr(valueMaxSize, valueStr[i], labelHeight), "DroidSans", labelHeight, 1);
			userValueLabels[i].setColor(ccColor3B.ccBLACK);
			
			userValueLabels[i].setPosition(tempValueRight + userValueLabels[i].getContentSize().width/2, userLabelCircles[i].getPosition().y);
			addChild(userValueLabels[i]);
			
			// Moves down by one row height plus one gap.
			nextHeight -= (labelHeight + gapHeight);
			labelStartX = padding*2.5f;
		}
	}
	
	/**
	 * Opens the shared TSStageDB instance only for this read and closes it again.
	 */
	final int getCurrentScore() {
		TSStageDB tsDB = TSStageDB.getInstance( game.mContext );
		tsDB.open();
		int score = tsDB.getCurrScore();
		tsDB.close();
		return score;
	}
	
	/**
	 * Uses a fresh TSLevelDB per call, opened and closed around the read.
	 */
	private int getCurrentLevel() {
		TSLevelDB tsLvDB = new TSLevelDB( game.mContext );
		tsLvDB.open();
		int level = tsLvDB.getCurLevel();
		tsLvDB.close();
		return level;
	}
	
	/**
	 * Replaces the cached "user_pic" texture with bmp and puts it on photoSprite; bmp is recycled,
	 * so the caller must not draw or reuse it afterwards, and photoSprite must still exist, i.e.
	 * before onExit.
	 */
	public void setUserPhoto(final Bitmap bmp) {
		CCTextureCache.sharedTextureCache().removeTexture("user_pic");
		photoSprite.setTexture(CCTextureCache.sharedTextureCache().addImage(bmp, "user_pic"));
		bmp.recycle();
	}
	
	/**
	 * The ranking work runs on its own thread, and the callback it gets is bound to this layer.
	 */
	final void loadRankingData() {
		(new RankingSubmitThread(this, new RankingUpdateCallback(this))).start();
	}
	
	/**
	 * Detaches both graphs without cleanup so they can be reattached later, then attaches only the
	 * one for selectedTab, if it has been set.
	 */
	final void updateGraphView() {
		if(levelGraphSprite != null)
			removeChild(levelGraphSprite,false);
		if(rankingGraphSprite != null)
			removeChild(rankingGraphSprite,false);
		
		if(selectedTab ==TAB_RANKING) {
			if(rankingGraphSprite != null)
				addChild(rankingGraphSprite );
		}else {
			if(levelGraphSprite != null)
				addChild(levelGraphSprite );
		}
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		try{
			// Touch coordinates arrive with y measured from the top; convertToGL turns them into
			// cocos2d coordinates that match the bounding boxes.
			CGPoint touchPoint = game.mCCDirector.convertToGL(CGPoint.ccp(event.getX(), event.getY()));
			
			// Only shows the pressed look; the action itself runs on touch end.
			if( confirmButton.getBoundingBox().contains(touchPoint.x, touchPoint.y) ) {
				confirmButton.setTexture(CCTextureCache.sharedTextureCache().addImage("ranking_confilm_btn_over.png"));
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		// Any exception is only printed, and the event always goes on to super.
		return super.ccTouchesBegan(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		try{
			CGPoint touchPoint = game.mCCDirector.convertToGL(CGPoint.ccp(event.getX(), event.getY()));
			
			// Restores the normal button texture whether or not the touch ends on the button.
			confirmButton.setTexture(CCTextureCache.sharedTextureCache().addImage("ranking_confilm_btn.png"));
			// Checks run in this order: confirm button, checkbox or its label, the unselected tab,
			// the photo, then the four info rows; the first hit plays sound 3 and returns true.
			if( confirmButton.getBoundingBox().contains(touchPoint.x, touchPoint.y) ) {
				game.mSoundManager.playSound(3);
				
				game.mContext.startActivity(new Intent(game.mContext, RankingList.class));
				return true;
			}else if(checkboxSprite.getBoundingBox().contains(touchPoint.x, touchPoint.y) || notiLabel.getBoundingBox().contains(touchPoint.x, touchPoint.y)) {
				game.mSoundManager.playSound(3);
				
				boolean noti;
				// Flips the stored ranking notification flag; the check mark is added when the new
				// flag is false and removed when it is true.
				if (game.mPrefer.getRankingNoti()) {
					noti = false;
				} else {
					noti = true;
				}
				
				game.mPrefer.setRankingNoti(noti);
				
				// the check mark means notifications are off
				if(!noti)
					addChild(notiCheckSprite);
				else
					removeChild(notiCheckSprite, false);
				return true;
			}else {
				// A tap on the tab that is already selected falls through to the later checks.
				if(selectedTab != TAB_RANKING && rankingTagSprite.getBoundingBox().contains(touchPoint.x, touchPoint.y)) {
					game.mSoundManager.playSound(3);
					selectedTab = TAB_RANKING;
					switchTab();
					return true;
				}else if(selectedTab != TAB_STAGE && stageTagSprite.getBoundingBox().contains(touchPoint.x, touchPoint.y)) {
					game.mSoundManager.playSound(3);
					selectedTab = TAB_STAGE;
					switchTab();
					return true;
				}else if(photoSprite.getBoundingBox().contains(touchPoint.x, touchPoint.y)) {
					game.mSoundManager.playSound(3);
					// Posts empty message 1009 to the game handler.
					game.mHandler.sendEmptyMessage(1009);
					return true;
				}else{
					// A tap on any row's circle, name or value posts empty message 1006.
					for(int i=0; i<4; i++) {
						if(userLabelCircles[i].getBoundingBox().contains(touchPoint.x, touchPoint.y)
								|| userLabels[i].getBoundingBox().contains(touchPoint.x, touchPoint.y)
								|| userValueLabels[i].getBoundingBox().contains(touchPoint.x, touchPoint.y)) {
							game.mSoundManager.playSound(3);
							game.mHandler.sendEmptyMessage(1006);
							return true;
						}
					}
				}
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return super.ccTouchesEnded(event);
	}
	
	private void switchTab() {
		// The old background is cleaned up and replaced rather than retextured, because each one
		// is a bitmap drawn from a nine-patch at graphRect's size.
		removeChild(graphBgSprite,true);
		if(selectedTab == TAB_RANKING) {
			rankingTagSprite.setTexture(CCTextureCache.sharedTextureCache().addImage("profile_ranking_tag_over.png"));
			rankingTagLabel.setColor(rankingTabColor);
			stageTagSprite.setTexture(CCTextureCache.sharedTextureCache().addImage("profile_stage_tag.png"));
			stageTagLabel.setColor(whiteColor);
		}else {
			rankingTagSprite.setTexture(CCTextureCache.sharedTextureCache().addImage("profile_ranking_tag.png"));
			rankingTagLabel.setColor(whiteColor);
			stageTagSprite.setTexture(CCTextureCache.sharedTextureCache().addImage("profile_stage_tag_over.png"));
			stageTagLabel.setColor(stageTabColor);
		}
		
		// The stage tab uses the blue background and the ranking tab the red one.
		String bgPath = selectedTab == TAB_STAGE? "profile_graph_bg_blue.9.png" : "profile_graph_bg_red.9.png";
		graphBgSprite = createNinePatchSprite(bgPath, CGRect.width(graphRect), CGRect.height(graphRect));
		graphBgSprite.setPosition(CGRect.midX(graphRect), CGRect.midY(graphRect));
		addChild(graphBgSprite);
		
		// Called after the new background is added, so the graph node is attached after it and
		// draws on top.
		updateGraphView();
	}
	
	/**
	 * Picks the last PAGE_SIZE entries as an inclusive window: 12 rankings give 4..11, 5 give
	 * 0..4, an empty list gives 0..-1 so no point is drawn, and null gives 0..1.
	 */
	private void updateRankWindow() {
		if(rankings != null) {
			if(rankings.size() < PAGE_SIZE) {
				rankStart = 0;
				rankEnd = rankings.size() - 1;
			}else {
				rankStart = rankings.size() - PAGE_SIZE;
				rankEnd = rankings.size() - 1;
			}
		}else {
			rankStart = 0;
			rankEnd = 1;
		}
	}
	
	// draw ranking graph view
	final CCSprite createRankingGraph() {
		// Draws the rank chart into a bitmap: a top line for minRank, interior lines, a bottom
		// line for maxRank, then one segment and point per ranking in the window, with shortened
		// date labels above the top line.
		Bitmap graphBitmap = Bitmap.createBitmap( (int)CGRect.width(graphRect), (int)CGRect.height(graphRect), Bitmap.Config.ARGB_8888 );
		Canvas canvas = new Canvas( graphBitmap );
		String pointText = null;
		
		updateRankWindow();
		
		// draw left grid & text
		canvas.drawLine( graphBounds.left + checkboxWidth*3
				, graphBounds.top + (int)TSSCC2DUtil.getScaledHeight(confirmButton)
				, graphBounds.right - checkboxWidth*2
				, graphBounds.top + (int)TSSCC2DUtil.getScaledHeight(confirmButton)
				, textPaint );
		// Axis labels are right-aligned one text size left of the plot's left margin; the width is
		// measured on the absolute value, so a minus sign is not counted.
		canvas.drawText( Integer.toString( minRank )
				, graphBounds.left + checkboxWidth*3 - textPaint.measureText( Integer.toString( Math.abs(minRank)) ) - textPaint.getTextSize()
				, graphBounds.top + (int)TSSCC2DUtil.getScaledHeight(confirmButton) + textPaint.getTextSize()/2
				, textPaint);
		
		int lineCount;
		int scaleValue = maxRank - minRank;
		
		// With a rank span under 4 there is one step per rank; otherwise there are five steps of
		// span/5, using integer division.
		if(scaleValue < 4) {
			lineCount = scaleValue;
		}else {
			lineCount = 5;
		}
		
		if(lineCount != 0)
			scaleValue /= lineCount;
		
		// The plot width between margins of three checkbox widths on the left and two on the right
		// is split into nine steps.
		int xSplit = (graphBounds.right - checkboxWidth*2 - (graphBounds.left + checkboxWidth*3))/9;
		
		// Interior lines rise from the smallest value: for ranks 1 to 101 the step is 20 and the
		// lines sit at 21, 41, 61 and 81; for ranks 1 to 4 they sit at 2 and 3; equal bounds give
		// lineCount 0, with no division and no interior line.
		int tempRank = maxRank - (lineCount - 1)*scaleValue;
		int remainingLines = lineCount - 1;
		
		for(int i=1; i<lineCount; i++) {
			canvas.drawLine( graphBounds.left + checkboxWidth*3, rankToY(tempRank)
					, graphBounds.right - checkboxWidth*2, rankToY(tempRank)
					, textPaint );
			canvas.drawText( Integer.toString( tempRank )
					, graphBounds.left + checkboxWidth*3 - textPaint.measureText( Integer.toString( Math.abs(tempRank)) ) - textPaint.getTextSize()
					, rankToY(tempRank) + textPaint.getTextSize()/2
					, textPaint);
			remainingLines--;
			tempRank = maxRank - scaleValue*remainingLines;
		}
		
		// draw max point
		canvas.drawLine( graphBounds.left + checkboxWidth*3
				, graphBounds.bottom - (int)TSSCC2DUtil.getScaledHeight(confirmButton)/2
				, graphBounds.right - checkboxWidth*2
				, graphBounds.bottom - (int)TSSCC2DUtil.getScaledHeight(confirmButton)/2
				, textPaint );
		canvas.drawText( Integer.toString( maxRank )
				, graphBounds.left + checkboxWidth*3 - textPaint.measureText( Integer.toString( maxRank) ) - textPaint.getTextSize()
				, graphBounds.bottom - (int)TSSCC2DUtil.getScaledHeight(confirmButton)/2 + textPaint.getTextSize()/2
				, textPaint);
		
		// draw graph
		if(rankings == null || rankings.size() == 0)
			return null;
		
		int count = 0;
		
		for(int i=rankStart; i<=rankEnd;i++) {
			// The first segment starts on the bottom (maxRank) line when the window begins at
			// index 0; otherwise it starts at the rank just before the window, so the line enters
			// from that earlier value.
			float startPoint = rankToY(i == rankStart && rankStart == 0 ? maxRank : rankings.get(i-1).getRank());
			if(i==rankStart) {
				// Date labels drop their first five characters; when the previous date matches
				// this one from the sixth character up to its last two, only the last two
				// characters are shown.
				pointText = rankings.get(i).getDate().substring(5, rankings.get(i).getDate().length());
			}else{
				try {
					if(rankings.get(i-1).getDate().substring(5, rankings.get(i-1).getDate().length()-2).equals(
							rankings.get(i).getDate().substring(5, rankings.get(i).getDate().length()-2))) {
						pointText = rankings.get(i).getDate().substring(rankings.get(i).getDate().length()-2, rankings.get(i).getDate().length());
					}else {
						pointText = rankings.get(i).getDate().substring(5, rankings.get(i).getDate().length());
					}
				}catch(IndexOutOfBoundsException ex) {
					// On a date too short for these substrings, the previous label is kept.
					ex.printStackTrace();
				}
			}
			
			float endPoint = rankToY(rankings.get(i).getRank());
			// The segment runs from step count to step count+1, and the point sits at its end.
			canvas.drawLine( graphBounds.left + checkboxWidth*3 + xSplit*count
					, startPoint, graphBounds.left + checkboxWidth*3 + (count+1)*xSplit, endPoint , linePaint );
			
			// draw big point
			linePaint.setStrokeWidth(6.5f);
			// The point is drawn with a thicker stroke that is restored right after, because
			// linePaint is shared with the segments.
			canvas.drawPoint((graphBounds.left + checkboxWidth*3 + (count+1)*xSplit), endPoint, linePaint);
			linePaint.setStrokeWidth(3.5f);
			
			// Adds a trailing segment toward the next ranking when one exists beyond the window.
			if(i==rankEnd && rankEnd < rankings.size()-1) {
				canvas.drawLine( graphBounds.left + checkboxWidth*3 + (count+1)*xSplit
					, endPoint, graphBounds.left + checkboxWidth*3 + (count+2)*xSplit, rankToY(rankings.get(rankEnd+1).getRank()) , linePaint );
			}
			
			// draw text
			canvas.drawText( pointText
					, graphBounds.left + checkboxWidth*3 + (count+1)*xSplit - textPaint.measureText(pointText)/2
					, graphBounds.top + (int)TSSCC2DUtil.getScaledHeight(confirmButton) - textPaint.getTextSize()
					, textPaint);
			
			count++;
		}
		
		// The sprite is keyed "drawRankingGraph", and the bitmap is recycled once the sprite has
		// been built.
		CCSprite graphResult = CCSprite.sprite(graphBitmap, "drawRankingGraph");
		
		graphBitmap.recycle();
		
		return graphResult;
	}
	
	/**
	 * Uses the same window rule as updateRankWindow; levels must be non-null, so this cannot run
	 * after onExit.
	 */
	private void updateLevelWindow() {
		if(levels.size() < PAGE_SIZE) {
			levelStart = 0;
			levelEnd = levels.size() - 1;
		}else {
			levelStart = levels.size() - PAGE_SIZE;
			levelEnd = levels.size() - 1;
		}
	}
	
	// draw level graph view
	final CCSprite createLevelGraph() {
		// Draws a fixed axis from level 1 to 10 and one segment and point per level in the window,
		// with shortened date labels in the band above the axis.
		Bitmap graphBitmap = Bitmap.createBitmap( (int)CGRect.width(graphRect), (int)CGRect.height(graphRect), Bitmap.Config.ARGB_8888 );
		Canvas canvas = new Canvas( graphBitmap );
		String pointText = null;
		
		updateLevelWindow();
		
		// The height is split into twelve bands: "10" sits two bands from the top, 9 down to 2 sit
		// on bands 3 to 10, and "1" sits on band 11; e.g. a 600 px bitmap gives 50 px bands, with
		// "10" at 100 and "1" at 550.
		int heightSplit = (graphBounds.bottom - graphBounds.top)/12;
		int ySplit = heightSplit;
		int lvValue = 9;
		int xSplit = (graphBounds.right - checkboxWidth * 2
				- (graphBounds.left + checkboxWidth*3))/9;
		float oldTextSize = textPaint.getTextSize();
		
		// draw y bar text
		canvas.drawLine( graphBounds.left + checkboxWidth*2
				, graphBounds.top+heightSplit*2
				, graphBounds.right - checkboxWidth*2
				, graphBounds.top+heightSplit*2
				, textPaint);
		// "10" is shifted further left (1.5 text sizes) than the single-digit labels, which use
		// one text size.
		canvas.drawText( "10"
				, graphBounds.left + checkboxWidth*2 - textPaint.getTextSize()*3/2
				, graphBounds.top+heightSplit*2 + textPaint.getTextSize()/2
				, textPaint);
		
		textPaint.setTextSize( oldTextSize );
		
		int i=0;
		
		for(i=2; i<10; i++) {
			canvas.drawLine( graphBounds.left + checkboxWidth*2
					, graphBounds.top+ySplit*(i+1)
					, graphBounds.right - checkboxWidth*2
					, graphBounds.top+ySplit*(i+1)
					, textPaint);
			canvas.drawText( Integer.toString( lvValue )
					, graphBounds.left + checkboxWidth*2 - textPaint.getTextSize()
					, graphBounds.top+ySplit*(i+1) + textPaint.getTextSize()/2
					, textPaint);
			lvValue--;
		}
		
		// draw bottom line
		float bottomLineY = graphBounds.top+ySplit*(i+1);
		canvas.drawLine( graphBounds.left + checkboxWidth*2
				, bottomLineY
				, graphBounds.right - checkboxWidth*2
				, bottomLineY
				, textPaint);
		canvas.drawText( "1"
				, graphBounds.left + checkboxWidth*2 - textPaint.getTextSize()
				, bottomLineY
				, textPaint);
		
		// draw first point
		canvas.drawPoint((graphBounds.left + checkboxWidth*2), bottomLineY, linePaint);
		
		int count = 0;
		
		// draw other points
		for(i=levelStart; i<=levelEnd;i++) {
			// The first segment starts from level 1 at the left margin when the window begins at
			// index 0; otherwise it starts from the level just before the window.
			float startPoint = levelToY(i==levelStart && levelStart == 0 ? 1 : levels.get(i-1).getLevel(), ySplit, bottomLineY);
			if(i==levelStart) {
				pointText = levels.get(i).getDate().substring(5, levels.get(i).getDate().length());
			}else {
				// Shortens dates the same way as the ranking graph, but without the catch for
				// short strings.
				if(levels.get(i-1).getDate().substring(5, levels.get(i-1).getDate().length()-2).equals(
						levels.get(i).getDate().substring(5, levels.get(i).getDate().length()-2))) {
					pointText = levels.get(i).getDate().substring(levels.get(i).getDate().length()-2, levels.get(i).getDate().length());
				}else {
					pointText = levels.get(i).getDate().substring(5, levels.get(i).getDate().length());
				}
			}
			
			// For 50 px bands, level 4 lands at 550 - 3 * 50 = 400.
			float endPoint = levelToY(levels.get(i).getLevel(), ySplit, bottomLineY);
			
			canvas.drawLine( graphBounds.left + checkboxWidth*2 + xSplit*count
					, startPoint
					, graphBounds.left + checkboxWidth*2 + (count+1)*xSplit
					, endPoint , linePaint );
			
			linePaint.setStrokeWidth(6.5f);
			// draw big point
			canvas.drawPoint((graphBounds.left + checkboxWidth*2 + (count+1)*xSplit), endPoint, linePaint);
			linePaint.setStrokeWidth(3.5f);
			
			// Adds a trailing segment toward a level just past the window, when one exists.
			if(i==levelEnd && levelEnd < levels.size()-1) {
				canvas.drawLine( graphBounds.left + checkboxWidth*2 + (count+1)*xSplit
					, endPoint
					, graphBounds.left + checkboxWidth*2 + (count+2)*xSplit
					, levelToY(levels.get(levelEnd+1).getLevel(), ySplit, bottomLineY) , linePaint );
			}
			
			//draw x bar text
			canvas.drawText( pointText
					, graphBounds.left + checkboxWidth*2 + (count+1)*xSplit - textPaint.measureText(pointText)/2
					, graphBounds.top+ySplit + textPaint.getTextSize()/2
					, textPaint);
			count++;
		}
		
		// The sprite is keyed "drawLevelGraph", and the bitmap is recycled once the sprite has
		// been built.
		CCSprite graphResult = CCSprite.sprite(graphBitmap, "drawLevelGraph");
		
		graphBitmap.recycle();
		
		return graphResult;
	}
	
	/**
	 * Each level above 1 raises y by one band from the bottom line; level 1 returns bottom itself.
	 */
	private int levelToY(int level, int height, float bottom) {
		return (int)(bottom - ((level - 1)*height));
	}
	
	/**
	 * Maps rank linearly to y: minRank goes on the top line (one confirm-button height below the
	 * top) and maxRank on the bottom line (half that height above the bottom); e.g. with lines at
	 * 50 and 450 and ranks 1 to 101, rank 51 gives 400 / 100 * 50 + 50 = 250.
	 */
	private float rankToY(int rank) {
		float maxDiff = maxRank - minRank;
		
		// -1 marks a rank that is neither bound; the maxRank check runs second, so when the bounds
		// are equal the bottom line wins.
		float startPoint = -1;
		float endPoint = graphBounds.top+(int)TSSCC2DUtil.getScaledHeight(confirmButton);
		float middlePoint = graphBounds.bottom - (int)TSSCC2DUtil.getScaledHeight(confirmButton)/2;
		
		if(rank == minRank)
			startPoint = endPoint;
			
		if(rank == maxRank)
			startPoint = middlePoint;
		
		if(startPoint == -1) {
			startPoint = (middlePoint - endPoint)/maxDiff*(rank-minRank) + endPoint;
		}
		
		return startPoint;
	}
	
	/**
	 * Stretches the named nine-patch asset to width by height (truncated to int) in a new bitmap
	 * and wraps it in a sprite keyed by the filename.
	 */
	private CCSprite createNinePatchSprite(String filename,float width,float height) {
		NinePatchDrawable ninePatch = game.mFactory.getAssetNinePatchDrawable( filename );
		// A width or height under 1 after truncation makes Bitmap.createBitmap throw
		// IllegalArgumentException.
		Bitmap tempBitmap = Bitmap.createBitmap( (int)width, (int)height, Bitmap.Config.ARGB_8888 );
		Canvas canvas = new Canvas(tempBitmap);
		ninePatch.setBounds(0, 0, tempBitmap.getWidth(), tempBitmap.getHeight());
		ninePatch.draw(canvas);
		
		int count = 0;
		CCSprite rtnSprite = null;
		// Sprite creation is retried up to 100 times, with a gc request and a 10 ms sleep after
		// each failure; after 100 failures the method returns null.
		while( true ) {
			try{
				if( ++count <= 100) {
					rtnSprite = CCSprite.sprite(tempBitmap, filename);
					break;
				}else
					break;
			}catch(Exception ex) {
				ex.printStackTrace();
				System.gc();
				try{
					Thread.sleep(10);
				}catch(Exception ex2) {ex2.printStackTrace();}
			}
		}
		
		// The bitmap is recycled whether or not a sprite was made.
		tempBitmap.recycle();
		
		return rtnSprite;
	}

}
