/*
 * Runs the whole game in one activity. It puts a cocos2d surface inside an inflated layout and
 * keeps a SceneCommander that records the current scene, category, level and sentences. Scenes
 * change through replaceScene, which shows a loading layer and starts a ScenePrepareThread.
 * Lifecycle callbacks drive the director: onPause pauses it at once, onResume posts a delayed
 * resume, and handleResume applies any scene that onNewIntent chose. Dialogs are built by numeric
 * id in doShowDialog, and purchase results arrive through the OnReceivedListener callbacks, which
 * turn them into commands on mCommandHandler.
 */
package com.ralnelia.game.ordering.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralnelia.admob.TSAdmobHelperImple;
import com.ralnelia.game.ordering.database.DatabaseCheckListener;
import com.ralnelia.game.ordering.database.TSSentenceDB;
import com.ralnelia.game.ordering.main.CommandHandler;
import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.main.TSProgressDialog;
import com.ralnelia.game.ordering.main.TSScoreActivity;
import com.ralnelia.game.ordering.ranking.TSScoreSystem;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.SoundManager;
import com.ralnelia.game.ordering.util.TSBitmapFactory;
import com.ralnelia.game.ordering.util.TSDialog;
import com.ralnelia.game.ordering.util.TSGameBGMPlayer;
import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.game.ordering.util.TSVoicePlayer;
import com.ralnelia.game.ordering.util.TsToast;
import com.ralnelia.game.ordering.vo.Sentence;
import com.ralnelia.inappbilling.Consts;
import com.ralnelia.inappbilling.InappProduct;
import com.ralnelia.inappbilling.ItemStoreManager;
import com.ralnelia.inappbilling.ItemStoreProduct;
import com.ralnelia.inappbilling.OnReceivedListener;
import com.ralnelia.inappbilling.ProductInfo;
import com.ralnelia.inappbilling.samsung.SamsungClient;

import dalvik.system.VMRuntime;

import java.util.ArrayList;
import java.util.Locale;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class GMain extends Activity implements OnReceivedListener, Thread.UncaughtExceptionHandler{
	
	/**
	 * Scene ids stored in mGameMain.sceneType and passed to replaceScene; SCENE_NONE in newSceneId
	 * means no scene change is pending.
	 */
	public static final int SCENE_NONE 				= 0;
	public static final int SCENE_MAIN 				= 1;
	public static final int SCENE_CATEGORY 			= 2;
	public static final int SCENE_STAGE 			= 3;
	public static final int SCENE_STUDY 			= 4;
	public static final int SCENE_NORMAL_GAME 		= 5;
	public static final int SCENE_SPECIAL_GAME		= 6;
	public static final int SCENE_RANKING			= 7;
	/**
	 * Intent extra keys for the data that onMainGameEnd sends to the score screen.
	 */
	public static final String STAGE_INTENT_KEY 	= "selected_stage";
	public static final String WRONG_IDS_INTENT_KEY = "wrongIds";
	public static final String GAME_SENTENCE_INTENT_KEY = "gameItems";
	public final String GAME_TIME_INTENT_KEY 		= "game_time";
	public static final String GAME_ITEM_INTENT_KEY = "sentence_item";
	public static final String TIME_INTENT_KEY 		= "play_time";
	
	/**
	 * Extra keys read by onNewIntent: the scene id to show, whether to rebuild it, and a signed
	 * step added to the current level.
	 */
	public static String INTENT_KEY_SCENE_ID 		= "INTENT_KEY_SCENE_ID";
	public static String INTENT_KEY_SCENE_REFRESH 	= "INTENT_KEY_SCENE_REFRESH";
	public static String INTENT_KEY_STAGE_CHANGE 	= "INTENT_KEY_STAGE_CHANGE";
	
	Context mContext;
	
	SceneCommander mGameMain;
	ProductInfo mProductInfo;	
	TsToast mTsToast;
	TSSentenceDB mSentenceDB;
	
    private CCGLSurfaceView 	mGLSurfaceView;
	CCDirector 			mCCDirector;
	CGSize 				winSize;		
	/**
	 * When true, handleResume rebuilds the current scene; it is also passed to getScene in
	 * runGame, and every handleResume clears it.
	 */
	boolean isNewStart = true;	
	/**
	 * Read by handleResume, which rebuilds the scene for it only if the lite flag has been cleared
	 * in the meantime; handleResume then resets it.
	 */
	boolean isGoPurchase = false;
	
	private final String FONT_NAME 		= "DroidSans";

	HintBoxLayer 		mHintBoxLayer;
	MainMenuLayer 		mMainMenuLayer;
	MainTitleLayer 		mMainTitleLayer;
	CategoryMenuLayer 	mCategoryMenuLayer;
	StageTitleLayer 	mStageTitleLayer;
	StageBottomLayer 	mStageBottomLayer;
	StageListLayer 		mStageListLayer;
	StudyCardListLayer 	mStudyCardListLayer;
	NormalGameLayer 	mNormalGameLayer;
	SpecialGameLayer 	mSpecialGameLayer;
	GameOptionButton 	mGameOptionButton;
	GamePauseLayer 		mGamePauseLayer;
	GameInfoLayer 		mGameInfoLayer;
	MainAniLayer 		mMainAniLayer;
	ProfileLayer 		mRankingLayer;
	LoadingLayer 		mLoadingLayer;	
	FULLVersionLayer 	mFULLVersionLayer;
	BGMLayer 			mBGMLayer;
	
	TSBitmapFactory mFactory;	
	TSPreference mPrefer;
	
	SoundManager mSoundManager;
	TSVoicePlayer mPlayer;
	private AudioManager mAudioManager;
	private final int MSG_COMPLETED_VOICE = 0;
	private final int MSG_NO_VOICE_FILE = 1;
	private final int OPTION_PLAY_ONCE = 0;
	private final int OPTION_PLAY_REPEAT = 1;
	
	/**
	 * Lock codes given to onStageSeleted: outside debug builds STAGE_LITE and STAGE_LOCK block
	 * entry. getStageType returns only the first two.
	 */
	private final int STAGE_NORMAL 		= 0;
	private final int STAGE_SPECIAL 	= 1;
	private final int STAGE_LITE 		= 2;
	private final int STAGE_LOCK 		= 3;
	
	private final int BG_MAIN 	= 0;
	private final int BG_NORMAL = 1;
	private final int BG_SPECIAL = 2;
	
	private final int SPRITE_TAG_XLAYER = 0;
	private final int SPRITE_TAG_CLEAR_SENTENCE = 1;
	
	/**
	 * Values for mGameMain.setGameStatus; onTimeOut fails a normal game only while its status is
	 * not GAME_STATUS_SUCCESS.
	 */
	private final int GAME_STATUS_RUNNING = 0;
	private final int GAME_STATUS_PAUSE 	= 1;
	private final int GAME_STATUS_SUCCESS 	= 2;
	private final int GAME_STATUS_FAILED 	= 3;
	private final int GAME_STATUS_WORD_CLEAR = 4;
	private final int DATABASE_CHECK_FINISH = 1001;
	
	Bitmap mScoreMinus;
	Bitmap mLock;
	Bitmap mStarYellow;
	
	/**
	 * Digit bitmaps indexed by digit 0 to 9; the four stage arrays hold eleven entries, where
	 * index 10 is the _100 image loaded by prepareBitmap.
	 */
	Bitmap[] mScoreNumbers;
	Bitmap[] mRankingNumbers;
	Bitmap[] mStageNumSpecial;
	Bitmap[] mStageNumSpecialOver;
	Bitmap[] mStageNumNormal;
	Bitmap[] mStageNumNormalOver;
	
	Bitmap mStagePink;
	Bitmap mStageStarBg;
	Bitmap mStageGreen;
	Bitmap mStageRock;
	Bitmap mStageRockBg;
	
	NinePatchDrawable mSentenceCardBgDrawable;
	/**
	 * Message codes for mHandler: SHOW_TOAST carries a toast kind in arg1, and GO_SETTING and
	 * GO_FAVORITE are posted by the main menu.
	 */
	private final int SHOW_TOAST = 9;
	private final int GO_SETTING = 10;
	private final int GO_FAVORITE = 12;
	private final int TOAST_FIRST_CLEAR = 0;
	
	private PhoneStateListener myPhoneStateListener;
	private TelephonyManager tm;
	
	/**
	 * Nine prebuilt combo badge sprites, where index i shows combo number i+1.
	 */
	CCSprite[] mComboNumber;
	
	private final float MIN_FLING_SPEED = 5;
	private final float MIN_FLING_GAP = 50;
	
	boolean isScroll = false;
	/**
	 * replaceScene sets isLoading, and while it is true a second replaceScene does not start
	 * another load and the back handlers do nothing.
	 */
	boolean isLoading = false;
	/**
	 * Gates doGetProductInfo and doCheckPurchase; onError clears it.
	 */
	boolean isInaapItemCkecking = false;
	/**
	 * While true, onResume skips the delayed resume.
	 */
	boolean isCalling = false;
	/**
	 * Background image names, in the order of BG_MAIN, BG_NORMAL and BG_SPECIAL.
	 */
	String[] mBg = {"main_bg.png", "background.png", "special_bg.png"};
	int StagePageCnt = 5;
	
	/**
	 * Body text of the ranking notice dialog, id 1007.
	 */
	private String mNotificationMsg; 
	
	/**
	 * Runs Command objects, either at once through send or after a delay through sendDelayed.
	 */
	CommandHandler mCommandHandler = new CommandHandler();
	TSScoreSystem mTSScoreSystem = new TSScoreSystem();
	DatabaseCheckListener mDBListener = new DbCheckFinishListener(this);
	
	/**
	 * Holds whichever TSDialog doShowDialog built last; ids 1008 and 1014 dismiss it before they
	 * replace it.
	 */
	TSDialog mTSDialog;
	TSDialog mProgressBar;
	TSDialog mRankingNotiDialog;
	
	/**
	 * Store items that onReceivedList fills for request code 1 and that dialog 1013 lists;
	 * mSelectedItemStoreProduct is the one that dialog 1014 confirms.
	 */
	ArrayList<ItemStoreProduct> mItemStoreProductList = new ArrayList<ItemStoreProduct>();
	ItemStoreProduct mSelectedItemStoreProduct;
	InterstitialAd interstitial;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Outside debug builds, uncaughtException below stops the music before it passes the crash
        // on to the default handler.
        if (!GameManager.DEBUG){
        	Thread.currentThread().setUncaughtExceptionHandler(this);
        }
        
        // Sets the Dalvik heap target utilization to 0.7 before the many bitmaps below are loaded.
        VMRuntime.getRuntime().setTargetHeapUtilization(0.7f);
		
        mContext = this;
        mProductInfo = new ProductInfo(this);
        mTsToast = new TsToast(mContext);
        mSentenceDB = TSSentenceDB.getInstance(mContext);

        // requestWindowFeature must come before setContentView, which runGame calls further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        GameManager.setScreenSize(mContext);
        mFactory = TSBitmapFactory.getInstance(mContext);
		mPrefer = TSPreference.getInstance(mContext);
        mGLSurfaceView = new CCGLSurfaceView(this);
        
        mSoundManager = SoundManager.getInstance(mContext.getApplicationContext());
		
		mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		mPlayer = TSVoicePlayer.getInstance(mContext);
        
        // prepareBitmap uses mFactory, so it has to follow the getInstance call above.
        prepareBitmap();
        
        TSGameBGMPlayer.getInstance(mContext).playBGM(TSGameBGMPlayer.BGM_MAIN);
        
        startCallReceiver();
        
		// An 8-bit RGBA config with a 16-bit depth buffer, no stencil and an RGBA_8888 surface
		// format are set before runGame attaches the view to the director.
		mGLSurfaceView.setEGLConfigChooser( 8, 8, 8, 8, 16, 0 );
		mGLSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
		
		// The interstitial starts loading now, so showAD can display it later only once isLoaded
		// reports true.
		initInitialAd();
        runGame();    
        // Product list loading is deferred to a command sent after runGame has set up the first
        // scene.
        mCommandHandler.sendDelayed(new ProductListCommand(GMain.this), 100);
    }
    
    /**
     * Creates the interstitial, loads one ad request and attaches a listener that reloads it.
     */
    private void initInitialAd(){
    	interstitial = new InterstitialAd(this);
    	interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
    	interstitial.loadAd(adRequest);
    	interstitial.setAdListener(new InterstitialReloadListener(this));
    }
    
    /**
     * Does nothing if the ad has not finished loading, so a call can show nothing.
     */
    private void displayInterstial(){
    	if (interstitial.isLoaded()) {
    		interstitial.show();
        }
    }
    
    /**
     * Queues the popup ad command to run after a delay of 500.
     */
    private void displayPopupAd(){
    	mCommandHandler.sendDelayed(new ShowAdPopupCommand(this), 500);
    }
    
    /**
     * Shows ads on a cycle kept in a stored counter, only when GameManager.isAd allows ads. At 0
     * the cycle starts once the level passes 5: that call shows an interstitial and stores 1.
     * After that each call adds one. The call that sees 5 shows the popup and stores 6, and the
     * call that sees 10 shows an interstitial, resets to 0 and stores 1. So a popup and an
     * interstitial alternate every five calls.
     */
    final void showAD()
    {    	
		if(GameManager.isAd(mContext))
		{			
			int adCount = TSPreference.getInstance(mContext).getAdCount();
			 // At level 5 or below the counter stays at 0 and no ad is shown.
			 if (adCount == 0) {
				if (mGameMain.level > 5) {
					displayInterstial();
					adCount++;
				}						
			}
			else 
			{
							
				if (adCount == 5) {
					displayPopupAd();
				}
				if (adCount == 10) {
					displayInterstial();
					adCount = 0;
				}
				adCount++;
			}
			 TSPreference.getInstance(mContext).setAdCount(adCount);	
		}
    }
    
    /**
     * Listens for call state changes; onDestroy unregisters the same listener with LISTEN_NONE.
     */
    private void startCallReceiver() {
        myPhoneStateListener = new CallStateListener(this);
        tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(myPhoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
    }
    
    /**
     * Attaches the director to the GL view and puts the view in the ll_game container of the gmain
     * layout. It requests a banner in that layout, shows the layout and starts the director with
     * the commander's scene. mGameMain is created only once, so a later call from replaceScene
     * reuses its category, level and sentences.
     */
    private void runGame() { 
        mCCDirector = CCDirector.sharedDirector();
        mCCDirector.attachInView(mGLSurfaceView);
		
        LayoutInflater layInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layout_id = TSResourceManager.r(mContext,"layout","gmain");
        View viewLayout = layInflater.inflate(layout_id, null);
        View viewWrapper = viewLayout.findViewById(TSResourceManager.r(mContext,"id", "ll_game"));
        ((LinearLayout)viewWrapper).addView(mGLSurfaceView);
        
        TSAdmobHelperImple.requestBanner(mContext, viewLayout, new AdFreeClickListener(GMain.this));
        
        setContentView(viewLayout);
        
        // displaySize is read after setContentView; the layers place every sprite relative to
        // winSize.
        winSize = mCCDirector.displaySize();
        if (GameManager.DEBUG)
        	mCCDirector.setDisplayFPS(true);
        
        // A frame interval of 1/60 second, so 60 frames per second.
        mCCDirector.setAnimationInterval(1.0f/60.0f);
        if (mGameMain == null){
        	mGameMain = new SceneCommander(this, SCENE_MAIN);
		}

        mCCDirector.runWithScene(mGameMain.getScene(isNewStart));         
    }
    
    /**
     * Removes periods, question and exclamation marks, the ideographic full stop and the inverted
     * Spanish marks anywhere in the text, then lowercases it with the default locale; for example
     * "Hello!" becomes "hello".
     */
    final String getGameWord(String value)
    {
    	return value.replaceAll("[\\.\\?\\!\\。\\¿\\¡]", "").toLowerCase();    	
    }
    
    /**
     * Loads the shared bitmaps once for the activity. The four stage number arrays take files
     * numbered 0 to 9, plus the _100 files at index 10. The combo badges are drawn on a canvas,
     * scaled, wrapped as sprites, and the working bitmaps are recycled.
     */
    private void prepareBitmap()
    {
    	mStageNumSpecial = new Bitmap[11];
    	mStageNumSpecialOver = new Bitmap[11];
    	mStageNumNormal = new Bitmap[11];
    	mStageNumNormalOver = new Bitmap[11];
    	for (int i = 0; i < 11; i++)
    	{    		
    		if (i == 10)
    		{
    			mStageNumSpecial[i] = mFactory.getAsset("special_over_num_100.png");
    			mStageNumSpecialOver[i] = mFactory.getAsset("special_num_100_spe.png"); 
    			mStageNumNormal[i] = mFactory.getAsset("normal_over_num_100.png"); 
    			mStageNumNormalOver[i] = mFactory.getAsset("normal_num_100.png");
        	}
    		else
    		{    			
    			mStageNumSpecial[i] = mFactory.getAsset("special_over_num_" + i + ".png");
    			mStageNumSpecialOver[i] = mFactory.getAsset("special_num_" + i + "_spe.png");
    			mStageNumNormal[i] = mFactory.getAsset("normal_over_num_" + i + ".png"); 
    			mStageNumNormalOver[i] = mFactory.getAsset("normal_num_" + i + ".png"); 
    		}
    	}
    	
    	mStagePink = mFactory.getAsset("stage_btn_pink.png");
    	mStageStarBg = mFactory.getAsset("stage_star_bg.png");
    	mStageGreen = mFactory.getAsset("stage_btn_green.png");
    	mStageRock = mFactory.getAsset("stage_btn_rock.png");
    	mStageRockBg = mFactory.getAsset("stage_rock_bg.png");
    	
    	mScoreNumbers = new Bitmap[10];
    	for (int i = 0; i < 10; i++)
    	{    		
    		mScoreNumbers[i] = mFactory.getAsset("score_num_" + i + ".png");
    	}
    	
    	mRankingNumbers = new Bitmap[10];
    	for (int i = 0; i < 10; i++)
    	{    		
    		mRankingNumbers[i] = mFactory.getAsset("rank_num_" + i + ".png");
    	}
    	
    	mScoreMinus = mFactory.getAsset("score_minus.png");
    	mStarYellow = mFactory.getAsset("star_yellow.png");
    	mLock = mFactory.getAsset("rock.png");
    	mSentenceCardBgDrawable = mFactory.getAssetNinePatchDrawable("sentence_notice_bg.9.png");
    	Bitmap combo_bg = mFactory.getAsset("combo_bg_1.png");
    	Bitmap combo_str = mFactory.getAsset("combo_str.png");
    	Bitmap combo_num_x = mFactory.getAsset("combo_num_x.png");
    	Bitmap combo_num = null;
    	
    	// Builds nine badges for combo counts 1 to 9, each on a canvas as wide as combo_str and as
    	// tall as combo_bg. The background is centred and the label sits half its height above
    	// centre. The digit's top is at the vertical centre, shifted right by half its width, and
    	// the x mark is shifted left by half its width with its centre level with the digit's
    	// centre.
    	mComboNumber = new CCSprite[9];
    	int cIndex = 1;
    	for (int i = 0; i < 9; i++)
    	{
    		// The previous digit bitmap is recycled before the next one loads, so only one is held
    		// at a time; the last one is recycled after the loop.
    		if (combo_num != null)
    			combo_num.recycle();
    		combo_num = mFactory.getAsset("combo_num_" + cIndex + ".png");
    		Bitmap drawBmp = Bitmap.createBitmap(combo_str.getWidth(), combo_bg.getHeight(), Bitmap.Config.ARGB_8888);
    		Canvas can = new Canvas(drawBmp);
    		can.drawBitmap(combo_bg, (drawBmp.getWidth()-combo_bg.getWidth())/2, (drawBmp.getHeight()-combo_bg.getHeight())/2, null);
    		can.drawBitmap(combo_str, (drawBmp.getWidth()-combo_str.getWidth())/2, (drawBmp.getHeight()-combo_str.getHeight())/2 -(combo_str.getHeight()/2), null);
    		can.drawBitmap(combo_num_x, (drawBmp.getWidth()-combo_num_x.getWidth())/2 - (combo_num_x.getWidth()/2), drawBmp.getHeight()/2 + combo_num.getHeight()/2 - combo_num_x.getHeight()/2, null);  
    		can.drawBitmap(combo_num, (drawBmp.getWidth()-combo_num.getWidth())/2 + (combo_num.getWidth()/2), drawBmp.getHeight()/2, null);
 
    		// Scales to 60% of the drawn size with filtering; for example a 200x100 canvas becomes
    		// 120x60.
    		Bitmap combo = Bitmap.createScaledBitmap(drawBmp, (int)(drawBmp.getWidth()*0.6f), (int)(drawBmp.getHeight()*0.6f), true);
    		drawBmp.recycle();
    		
    		// cIndex runs from 1 to 9 alongside i, which gives the names combo_1 to combo_9.
    		mComboNumber[i] = CCSprite.sprite(combo, "combo_" + cIndex++);
    		if (combo != null)
    			combo.recycle();
    	}
    	
    	if (combo_bg != null)
    		combo_bg.recycle();
    	if (combo_str != null)
    		combo_str.recycle();
    	if (combo_num_x != null)
    	combo_num_x.recycle();
    	if (combo_num != null)
    		combo_num.recycle();
    }
    
    /**
     * Ends a round by opening the score screen with the category, wrong ids, sentences, time,
     * level, score and stars. A hint earned in the round first adds one to the stored hint count.
     */
    void onMainGameEnd(boolean isHintGot, String wrongIds, int totalScore, int time, int stars)
    {
    	if (isHintGot)
    		mPrefer.setIncreseHint(1);
    	    		
		// send result data to score screen
		Intent scoreInent = new Intent(GMain.this, TSScoreActivity.class);
		scoreInent.putExtra("INTENT_CATEGORY", mGameMain.category);
		scoreInent.putExtra(GMain.WRONG_IDS_INTENT_KEY, wrongIds);
		scoreInent.putExtra(GMain.GAME_SENTENCE_INTENT_KEY, mGameMain.sentences);	
		scoreInent.putExtra(GAME_TIME_INTENT_KEY, time);
		scoreInent.putExtra(GMain.STAGE_INTENT_KEY, mGameMain.level);
		scoreInent.putExtra("normalGameScore", totalScore);
		scoreInent.putExtra("starScore", stars);
		// CLEAR_TOP closes activities above the score screen if it is already in the task.
		scoreInent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);							
		
        // With isNewStart set and sceneType set to SCENE_STAGE, handleResume rebuilds the stage
        // list when the player comes back.
        isNewStart = true;
        mGameMain.sceneType = GMain.SCENE_STAGE;
		startActivity(scoreInent);        			
    }

    
    /**
     * During a call the resume is skipped; otherwise ResumeRunnable handles it one second later.
     */
    @Override
    public void onResume() {		
    	super.onResume();
    	GameManager.e("onResume");
    	if (!isCalling)
    	new Handler().postDelayed(new ResumeRunnable(this), 1000);
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	GameManager.e("[GMain]onPause");
    	
    	// The mute runs one second later, while the director is paused at once.
    	new Handler().postDelayed(new PauseMuteRunnable(this), 1000);    	
    	
    	mCCDirector.onPause();
        System.gc();
    }
    
    /**
     * Acts only while the stored go-next-stage flag is set, and clears the flag first so that a
     * later intent is not handled twice. It stores the requested scene in newSceneId for
     * handleResume, applies the stage step to the level and loads that stage's sentences. Errors
     * are printed and leave the rest unchanged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
		if (TSPreference.getInstance(mContext).getGoNextStage())
		{
			TSPreference.getInstance(mContext).setGoNextStage(false);
			try
			{
				newSceneId = intent.getIntExtra(INTENT_KEY_SCENE_ID, SCENE_NONE);
				GameManager.e("onNewIntent(" + newSceneId + ")");
				// An intent without a scene id changes nothing more.
				if (newSceneId == SCENE_NONE)
					return;
				mGameMain.sceneType = newSceneId;
				isNewStart = intent.getBooleanExtra(INTENT_KEY_SCENE_REFRESH, false);
				int changeStageValue = intent.getIntExtra(INTENT_KEY_STAGE_CHANGE, 0);			
				
				// For example, category 1 at level 50 with a step of 1 gives 51, which is over 50,
				// so the category becomes 2 and the level becomes 1.
				mGameMain.level += changeStageValue;
				int maxStageCount = 100;
				// Category 1 has 50 stages and every other category has 100.
				if (mGameMain.category == 1) maxStageCount = 50;
				if (mGameMain.level > maxStageCount){
					// move on to the next category, or stay on the last stage of the last one
					if (mGameMain.category == 1 || mGameMain.category == 2){
						if (mGameMain.category == 1){
							mGameMain.category = 2;
						}
						else{
							mGameMain.category = 3;
						}
						mGameMain.level = 1;						
					}
					else
					{
						// The last category stays on its last stage and shows the stage list,
						// without loading sentences.
						mGameMain.level = maxStageCount;					
						newSceneId = SCENE_STAGE;
						return;
					}
					
				}
				
				{
					GameManager.e("[onNewIntent]mGameMain.mCurrentStage : " + mGameMain.level);							
					changeStage(mGameMain.level);
				}
											
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
    
    
    /**
     * Replaces the commander's sentences with the stage's sentences from the database and rebuilds
     * pronounceData with one entry per sentence in the same order. The database is opened and its
     * table set before the reads, and it is closed after them.
     */
    private void changeStage(int newStage)
    {
		mGameMain.level = newStage;    		
		
		if (mGameMain.sentences != null)
    		mGameMain.sentences.clear();    		
		mSentenceDB.open();
    	mSentenceDB.setTable();
		mGameMain.sentences = new ArrayList<Sentence>(mSentenceDB.getGameSentence(mGameMain.category, mGameMain.level));
		
		// The old pronunciation list is cleared and refilled, so entry i belongs to sentence i.
		if (mGameMain.pronounceData != null)
			mGameMain.pronounceData.clear();
		
		for(Sentence aSentence: mGameMain.sentences) {
			mGameMain.pronounceData.add(mSentenceDB.getPronounce(aSentence.getId()));
		}
		mSentenceDB.close();
    }
    
    
    /**
     * Resumes the director and chooses what to show. A scene queued by onNewIntent takes priority
     * and is then cleared. Otherwise the current scene is rebuilt only if isNewStart is set, or if
     * a purchase return found the lite flag cleared. Both flags are reset, and the menu scenes get
     * their music volume restored.
     */
    final void handleResume(){    	
        mCCDirector.onResume();
        mCCDirector.setDeviceOrientation(2);
        mGameMain.hintShown = false;
        if (newSceneId != SCENE_NONE){	        			        			
	        			replaceScene(newSceneId);
	        			newSceneId = SCENE_NONE;	        			
	        		}
        else if (isNewStart || (isGoPurchase && !mPrefer.getLiteVersion()))
        replaceScene(mGameMain.sceneType);
        
		isNewStart = false;
		isGoPurchase = false;
		
		if (mGameMain.sceneType == SCENE_MAIN || mGameMain.sceneType == SCENE_CATEGORY || mGameMain.sceneType == SCENE_STAGE)
		{
			TSGameBGMPlayer.getInstance(mContext).setVolume(TSGameBGMPlayer.VOLUME_RESTORE);
		}
    }
        
    
    /**
     * Scene requested by onNewIntent; handleResume shows it and then resets it to SCENE_NONE.
     */
    private int newSceneId = SCENE_NONE;

    /**
     * Ends the director, stops listening for calls, and stops and drops the shared music player;
     * errors are printed so that super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
    	try
    	{
    		mCCDirector.end();
    		if (tm != null)
    			tm.listen(myPhoneStateListener,PhoneStateListener.LISTEN_NONE );
    		GameManager.e("onDestroy() : GMain");
    		TSGameBGMPlayer.getInstance(mContext).stopPlay();
    		TSGameBGMPlayer.clearInstance();
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	super.onDestroy();
    }
	
	//get stage type (0: normal, 1: special) 
	public int getStageType(int stageCount)
	{
		// Every fifth stage is special: 10 gives STAGE_SPECIAL and 12 gives STAGE_NORMAL. Stage 0
		// also counts as special.
		return ((stageCount % 5) == 0) ? STAGE_SPECIAL : STAGE_NORMAL;
	}
	
    final String[] getGameStr(String gameStr)
    {
    	if (gameStr != null)
    		gameStr = gameStr.replaceFirst(" , ", ", ");
    	return gameStr == null ? new String[0] : gameStr.trim().split(" ");
    }

    /**
     * Runs when a timer expires. In the study scene it starts the game for the current level, a
     * special one every fifth level as in getStageType. In a normal game that has not succeeded,
     * it marks the game failed, locks touches and adds the failure layer, whose callback ends the
     * game. Other scenes ignore it.
     */
    final void onTimeOut()
    {
    	if (mGameMain.sceneType == SCENE_STUDY)
    	{
	    	if (mGameMain.level % 5 == 0)
	    	{    		      
	    		replaceScene(SCENE_SPECIAL_GAME);
	        }
	        else
	        {	
	        	replaceScene(SCENE_NORMAL_GAME);
	        }	        

    	}
    	else if(mGameMain.sceneType == SCENE_NORMAL_GAME && mGameMain.gameStatus != GAME_STATUS_SUCCESS && mNormalGameLayer != null)
    	{
	    	mGameMain.setGameStatus(GAME_STATUS_FAILED);		    	
	    	mNormalGameLayer.setTouchLock();	    	
    		mNormalGameLayer.addChild(new GameFailureLayer(this, new GameEndCallback(this)));    		
    	}
    }

	/**
	 * Chooses a bold font size for str in a box of winSize. The size is raised by 40% if the text
	 * fits on one line at the given size, or by 20% if it fits on two. It is then lowered one
	 * point at a time until the text wraps to at most three lines whose total height is under 95%
	 * of the box height. For example, 20 on one line becomes 28, then shrinks while 28 does not
	 * fit.
	 */
	public float getFontSize(CGSize winSize, String str, float fontSize)
	{		
		Paint p = new Paint();
		p.setTypeface(Typeface.DEFAULT_BOLD);
		p.setTextSize(fontSize);
		p.setAntiAlias(true);
		
		ArrayList<String> lines = getStringLine(p, str, winSize.width);
		if (lines.size() == 1)
			fontSize *= 1.4f;
		else if (lines.size() == 2)
			fontSize *= 1.2f;
		if (lines != null)
			lines.clear();
		
		p.setTextSize(fontSize);
		lines = getStringLine(p, str, winSize.width);		
		
		while (lines.size() > 3 || !(winSize.height*0.95f > lines.size() * p.getTextSize()))
		{
			fontSize--;
			
			p.setTextSize(fontSize);
			if (lines != null)
				lines.clear();			
		   
			lines = getStringLine(p, str, winSize.width);
		}
		lines.clear();
		return fontSize;
	}

	/**
	 * Returns str unchanged if it is narrower than the box. Otherwise it drops characters from the
	 * end until str plus "..." fits, stopping at one character, and then appends "...". A
	 * one-character string that still overflows comes back as that character plus "...".
	 */
	public String getEllipsizedStr(CGSize winSize, String str, float fontSize)
	{		
		Paint p = new Paint();
		p.setTypeface(Typeface.DEFAULT_BOLD);
		p.setTextSize(fontSize);
		p.setAntiAlias(true);
		
		p.setTextSize(fontSize);
		
		if (winSize.width > p.measureText(str))
			return str;
			
		while (!(winSize.width > p.measureText(str + "...")))
		{
			if (str == null || str.length() == 1)
				break;
			str = str.substring(0, str.length()-1);
			GameManager.e("text : " + str);
		}
		
		str = str + "...";
		
		return str;
	}
	
	/**
	 * Counts the lines that getStringLine wraps str into at this bold size and box width.
	 */
	public int getLineCnt(CGSize winSize, String str, float fontSize)
	{				
		Paint p = new Paint();
		p.setTypeface(Typeface.DEFAULT_BOLD);
		p.setTextSize(fontSize);
		p.setAntiAlias(true);		
		
		ArrayList<String> lines = getStringLine(p, str, winSize.width);
		int lineCnt = lines.size();
		lines.clear();
		
		return lineCnt;
	}


	/**
	 * Wraps str into lines for a box. Text with spaces wraps at words against a width enlarged by
	 * 4.5 space widths for every line, so a line can run past boxWidth. Text without a space wraps
	 * per character against the plain boxWidth. The last line is always added, so an empty string
	 * gives one empty line.
	 */
	public ArrayList<String> getStringLine(Paint p, String str, float boxWidth) {
		boolean hasSpace = false;
		if (str.contains(" ")) hasSpace = true;
		int length = 0;
		
		float firstLineWidth = boxWidth;
		float spaceWidth = p.measureText(" ");
		firstLineWidth += spaceWidth * 4.5f;
		
		
		float spaceLeft = firstLineWidth;
		StringBuilder strBuilder = new StringBuilder("");
		ArrayList<String> result = new ArrayList<String>();
		
    	if (hasSpace) {
    		String[] splitedStr = str.split(" ");
    		
    		for (String aWord: splitedStr) {
       			float wordWidth = p.measureText(aWord);
				// The remaining space is reduced by each placed word plus one following space.
				if (wordWidth > spaceLeft) {
					// Drops the trailing space before the finished line is stored.
					if (strBuilder.length() > 0)
						strBuilder.deleteCharAt(strBuilder.length() - 1);									
					GameManager.e(aWord +" == wordWidth(" + wordWidth + ") > spaceLeft(" + spaceLeft + ")");
					result.add(strBuilder.toString());
					strBuilder = new StringBuilder("");
					strBuilder.append(aWord);

					// The new line starts with this word and its following space already taken out
					// of the full width.
					spaceLeft = firstLineWidth - (wordWidth + spaceWidth);
				}
       			else {
       				strBuilder.append(aWord);
       				spaceLeft -= (wordWidth + spaceWidth);
       			}			
       			strBuilder.append(" ");			
    		}
			if (strBuilder.length() > 0)			
				strBuilder.deleteCharAt(strBuilder.length() - 1);
    	}
		else {    		
    		length = str.length();
			for (int i = 0; i < length; i++) {				
				strBuilder.append(str.charAt(i));
				// The character that overflowed is removed from this line and starts the next one.
				if (p.measureText(strBuilder.toString()) > boxWidth)	{			
					if (strBuilder.length() > 0)			
						strBuilder.deleteCharAt(strBuilder.length() - 1);			
					result.add(strBuilder.toString());
					strBuilder = new StringBuilder("");								
					strBuilder.append(str.charAt(i));
				}
			}
    	}
    	result.add(strBuilder.toString());
    	return result;
	}
	
	/**
	 * Debug builds and unlocked stages load the stage's sentences and open the study scene;
	 * lite-locked and locked stages only post a toast message through mHandler.
	 */
	final void onStageSeleted(int stage, int lock)
	{
		GameManager.e("onStageSeleted : " + stage);
		int category = mGameMain.category;
		//Lite Edition
		if (GameManager.DEBUG || (lock != STAGE_LITE && lock != STAGE_LOCK))
		{
			changeStage(stage);
			replaceScene(SCENE_STUDY);
		} 
		else 
		{
			Message m = Message.obtain();
			m.what = SHOW_TOAST;
			m.arg1 = TOAST_FIRST_CLEAR;
			
			mHandler.sendMessage(m);
		}			
	}
	
    final void runReplaceAnimate(CCLayer layer, String normalImg, String spImg, float x, float y, String aniName)
    {
    	// Adds a sprite at (x, y) that loops forever between the normal and highlighted images at
    	// 0.7 seconds per frame. Both frames are cut from each texture's origin to the scaled size
    	// of the normal image.
    	CCSprite temp = TSSCC2DUtil.getScaledSprite(normalImg);
		CCSpriteFrame normal = CCSpriteFrame.frame(CCTextureCache.sharedTextureCache().addImage(normalImg), CGRect.make(0,0, temp.getContentSize().width, temp.getContentSize().height), CGPoint.ccp(0.0f, 0.0f));
		CCSpriteFrame highlight = CCSpriteFrame.frame(CCTextureCache.sharedTextureCache().addImage(spImg), CGRect.make(0,0, temp.getContentSize().width, temp.getContentSize().height), CGPoint.ccp(0.0f, 0.0f));
		
		ArrayList<CCSpriteFrame> _mainAni = new ArrayList<CCSpriteFrame>();
		_mainAni.add(normal);
		_mainAni.add(highlight);
		
		CCAnimation mainAni = CCAnimation.animation(aniName, 0.7f, _mainAni);
		temp.addAnimation(mainAni);
		temp.runAction(CCRepeatForever.action(CCAnimate.action(mainAni, false)));
		temp.setPosition(x, y);
		layer.addChild(temp);
    }
    
	
	/**
	 * Stops voice playback. Unless a load is already running, it sets isLoading, clears the scene
	 * down to a loading layer and starts a ScenePrepareThread for the requested scene. If the
	 * commander or its scene is missing, runGame recreates them first. Entering the study scene
	 * also posts AdShowRunnable. A call made while loading only stops the voice and requests a
	 * garbage collection.
	 */
	final void replaceScene(int sceneType)
	{
		if (mPlayer != null)
			mPlayer.StopPlaying();
		if (!isLoading){
			isLoading = true;
			try
			{
				if (mGameMain == null || mGameMain.scene == null)
				{
					runGame();   
				}			
				mGameMain.scene.removeAllChildren(true);
				LoadingLayer mLoadingLayer = new LoadingLayer(this);
				mGameMain.scene.addChild(mLoadingLayer);
			            
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			
			if (sceneType == SCENE_STUDY)
			{
				mHandler.post(new AdShowRunnable(GMain.this));				
			}
	        new ScenePrepareThread(GMain.this, sceneType).start();
		}
		System.gc();    
	}	
	
	/**
	 * The ids given to showDialog arrive here. The TSDialog cases show themselves and return null,
	 * so only the AlertDialog and progress cases hand a dialog back for the system to manage.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		return doShowDialog(id);
	}

	/**
	 * Builds a dialog by id: 2 purchase thanks (which also clears the lite flag), 1004 quit
	 * confirmation, 1005 database upgrade notice, 1006 nickname change, 1007 ranking notice, 1008
	 * update available, 1009 a list picker, 1011 ad-free offer, 1013 item store, 1014 purchase
	 * confirmation and 9595 progress. The TSDialog cases are shown at once and stored in mTSDialog
	 * or mRankingNotiDialog. Unknown ids return null.
	 */
	protected Dialog doShowDialog(int actionCode){
		Dialog rtnDialog = null;
		
		switch(actionCode) {
			case 2:
				TSPreference.getInstance(mContext).setLiteVersion(false, true);
				mTSDialog = new TSDialog(this);
				mTSDialog.setDialog(TSDialog.MODE_DIALOG, 
						MultiLangRcs.getString(mContext, "dialog_title_notify"), 
						MultiLangRcs.getString(mContext, "dialog_msg_thankyou_purchase"));
				mTSDialog.setMiddleBtn(MultiLangRcs.getString(mContext, "ok"), new MainSceneClickListener(GMain.this));
				mTSDialog.show();
				break;
			
			case 1004:
				mTSDialog = new TSDialog(this);
				// With ads on, the quit dialog uses the ad layout, and its ad button goes to
				// AdFreeDismissClickListener.
				if (GameManager.isAd(mContext))
				{					
					Locale.getDefault();
					TSPreference.getInstance(mContext).getMarket();
					
					mTSDialog.setDialog(TSDialog.MODE_AD_FINISH, 
									   MultiLangRcs.getString(mContext, "quit"), 
										MultiLangRcs.getString(mContext, "quit_confirm"));
					
				
					mTSDialog.setonDefaultAdClickListner(new AdFreeDismissClickListener(GMain.this));					
				}
				else
				{
					mTSDialog.setDialog(TSDialog.MODE_DIALOG, 
							   MultiLangRcs.getString(mContext, "quit"), 
								MultiLangRcs.getString(mContext, "quit_confirm"));
				}
				
				mTSDialog.setLeftBtn(MultiLangRcs.getString(mContext, "quit"), new ExitClickListener(GMain.this));
				mTSDialog.setRightBtn(MultiLangRcs.getString(mContext, "cancel"), new DismissClickListener(GMain.this));
				mTSDialog.show();
				break;
				
			case 1005:
				StringBuffer upgradeMsg = new StringBuffer()
						.append("- ").append(MultiLangRcs.getString(mContext, "str_noti_upgrade_thai")).append("\r\n")
						.append("- ").append(MultiLangRcs.getString(mContext, "str_noti_upgrade_stage")).append("\r\n")
						.append("- ").append(MultiLangRcs.getString(mContext, "str_noti_upgrade_category")).append("\r\n")
						.append("- ").append(MultiLangRcs.getString(mContext, "str_noti_upgrade_db")).append("\r\n")
						.append("  ").append(MultiLangRcs.getString(mContext, "str_noti_upgrade_warn"));
				mTSDialog = new TSDialog(mContext);
				mTSDialog.setDialog(TSDialog.MODE_DIALOG, 
						MultiLangRcs.getString(mContext, "str_noti_upgrade_title"), 
						upgradeMsg.toString());
				mTSDialog.setLeftBtn(MultiLangRcs.getString(mContext, "str_noti_upgrade"), new DbUpgradeClickListener(GMain.this));
				mTSDialog.setRightBtn(MultiLangRcs.getString(mContext, "cancel"), new UpgradeNotiDismissListener(GMain.this));
				mTSDialog.show();
				break;
				
			case 1006:
				LayoutInflater factory = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);				
				int layout_id = TSResourceManager.r(mContext,"layout","change_nick_layout");
				View mNickChangeView = factory.inflate(layout_id, null);
				
				TextView mRankingNickInput = (TextView) mNickChangeView.findViewById(TSResourceManager.r(mContext, "id", "tv_nick_info"));
				mRankingNickInput.setText(MultiLangRcs.getString(mContext, "input_nickname"));				
				
				final EditText mNewNickname = (EditText) mNickChangeView.findViewById(TSResourceManager.r(mContext, "id", "input_nick"));			
				mNewNickname.setText(mPrefer.getNickname());
				// The field starts with the stored nickname and accepts at most 15 characters.
				mNewNickname.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
				
				rtnDialog = new AlertDialog.Builder(this)
				.setTitle(MultiLangRcs.getString(mContext, "change_nick"))
				.setView(mNickChangeView)
				.setPositiveButton(MultiLangRcs.getString(mContext, "ok"), new NameInputConfirmListener(GMain.this, mNewNickname))
				.setNegativeButton(MultiLangRcs.getString(mContext, "cancel"), new NameInputCancelListener(GMain.this, mNewNickname))
				.create();  
				break;	
				
			case 1007:		
				mRankingNotiDialog = new TSDialog(mContext);
				mRankingNotiDialog.setDialog(TSDialog.MODE_DIALOG, 
  						 MultiLangRcs.getString(mContext, "str_noti_ranking"), 
  						 mNotificationMsg);
				mRankingNotiDialog.setLeftBtn(MultiLangRcs.getString(mContext, "ok"), new RankingNotiDismissListener(GMain.this));
				mRankingNotiDialog.setCheckOption(MultiLangRcs.getString(mContext, "str_donot_receive_noti"), new RankingNotiCheckListener(GMain.this));
				mRankingNotiDialog.show();
				break;
				
			case 1008:
				if (mTSDialog != null)
					mTSDialog.dismiss();
				
				String notiMsg = String.format(MultiLangRcs.getString(mContext, "dialog_msg_has_update_version"), GameManager.curVer.mVersionString , GameManager.latestVer.mVersionString);
				mTSDialog = new TSDialog(this);
				
				mTSDialog.setDialog(TSDialog.MODE_DIALOG, 
						MultiLangRcs.getString(mContext, "dialog_title_notify"), 
						notiMsg);
				mTSDialog.setLeftBtn(MultiLangRcs.getString(mContext, "title_update_btn"), new DownloadClickListener(GMain.this));
				mTSDialog.setRightBtn(MultiLangRcs.getString(mContext, "title_close_btn"), new DismissClickListener(GMain.this));
				mTSDialog.show();
				break;				
				
			case 1009:
				rtnDialog = new AlertDialog.Builder(this)  
				.setItems(MultiLangRcs.getRcsId(mContext, "array", "user_state_change") , new PhotoPickDialogListener(GMain.this))   
				.create(); 
				break;
				
			case 1011:
				mTSDialog = new TSDialog(this);
				mTSDialog.setCancelable(true);
				mTSDialog.setDialog(TSDialog.MODE_AD, null, null);
				try
				{
					// The price comes from the first full-version item; if that list is empty, the
					// exception is printed and the dialog shows without a default price.
					mTSDialog.setDefaultPrice(GameManager.mFullInappItems.get(0).mProductPrice);
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				mTSDialog.setonDefaultAdClickListner(new AdFreeDismissSoundClickListener(GMain.this));
				mTSDialog.setLeftBtn(null, new PurchaseClickListener(GMain.this));
				mTSDialog.setRightBtn(null, new DismissClickListener(GMain.this));
				mTSDialog.show();
				break;
				
			case 1013:
				mTSDialog = new TSDialog(this);
				mTSDialog.setCancelable(true);
				mTSDialog.setDialog(TSDialog.MODE_ITEM_STORE, null, null);
				mTSDialog.setItemStoreList(mItemStoreProductList);
				mTSDialog.setItemStoreClickListener(new ProductSelectClickListener(GMain.this));
				mTSDialog.show();
				break;
				
			case 1014:
				if (mTSDialog != null)
					mTSDialog.dismiss();
				
				// Without a selected product, the old dialog is dismissed and nothing new is
				// shown.
				if (mSelectedItemStoreProduct != null)
				{
					mTSDialog = new TSDialog(this);
					mTSDialog.setCancelable(false);
					// The ad-free text is built first and used for every product type except 1.
					String adFreeMsg = String.format(MultiLangRcs.getString(mContext, "inapp_purchase_ad_free_confirm"), 
							mSelectedItemStoreProduct.mProductName, mSelectedItemStoreProduct.mProductPrice);
					// hint items use their own confirm message
					String confirmMsg = mSelectedItemStoreProduct.mInappType == 1
							? String.format(MultiLangRcs.getString(mContext, "inapp_purchase_hint_confirm"), 
									mSelectedItemStoreProduct.mProductName, mSelectedItemStoreProduct.mProductPrice)
							: adFreeMsg;
					mTSDialog.setDialog(TSDialog.MODE_DIALOG, MultiLangRcs.getString(mContext, "buy"), confirmMsg);
					mTSDialog.setLeftBtn(MultiLangRcs.getString(mContext, "buy"), new SelectedItemPurchaseListener(GMain.this));
					mTSDialog.setRightBtn(MultiLangRcs.getString(mContext, "title_close_btn"), new DismissClickListener(GMain.this));
					mTSDialog.show();
				}
				break;
				
			case 9595:	
				rtnDialog = new TSProgressDialog(this).show(this, null, null);
				break;
		}
		
		return rtnDialog;
	}	
	
	/**
	 * Receives the SHOW_TOAST, GO_SETTING and GO_FAVORITE messages sent by this activity and its
	 * layers.
	 */
	Handler mHandler = new GMainMessageHandler(this);
	 
	/**
	 * While an item check is running, it requests product info for the first item id with request
	 * code 5 and shows a cancellable progress dialog. onReceived turns the answer into a purchase
	 * command, and onError dismisses the dialog.
	 */
	private void doGetProductInfo(){
		if(isInaapItemCkecking){
			final String[] itemIds = Consts.getInappItemIdArray(mContext);
			mProductInfo.getProductInfo(mContext, itemIds[0], 5);
			
			//진행 다아얼로그 
			mProgressBar = new TSDialog(mContext);
			mProgressBar.setProgressBar(MultiLangRcs.getString(mContext, "str_loading"));
			mProgressBar.setCancelable(true);
			mProgressBar.setOnCancelListener(new InappCheckCancelListener(GMain.this));
			mProgressBar.show();
		}
	}
	
	
	/**
	 * Works like doGetProductInfo but uses request code 6, which onReceived answers for market
	 * code 5 by marking the game as purchased or by falling back to doGetProductInfo.
	 */
	private void doCheckPurchase(){
		if(isInaapItemCkecking){			
			final String[] itemIds = Consts.getInappItemIdArray(mContext);
			mProductInfo.getProductInfo(mContext, itemIds[0], 6);
			//진행 다아얼로그
			mProgressBar = new TSDialog(mContext);
			mProgressBar.setProgressBar(MultiLangRcs.getString(mContext, "str_loading"));
			mProgressBar.setCancelable(true);
			mProgressBar.setOnCancelListener(new InappCheckCancelListener(GMain.this));
			
			mProgressBar.show();
		}		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent){
		// Only market code 5 handles results here. Request 2 with RESULT_OK (-1) fetches the
		// product list if the app is lite, the popup event is on and no full items are known;
		// otherwise it checks the purchase. Any other result sends AuthCancelledCommand, and the
		// other request codes go to the market client's payment handler.
		super.onActivityResult(requestCode, resultCode, intent);
		// Samsung market only
		if (mPrefer.getMarket() == 5)
		{
			if (requestCode == 2)
			{
				if (-1 == resultCode)
				{
					if (mPrefer.getLiteVersion() && mPrefer.isPopupEvent() && GameManager.mFullInappItems.size() < 1)
						mProductInfo.getProductList(mContext, 0);
					else
						doCheckPurchase();
				}
				else
				{
					mCommandHandler.send(new AuthCancelledCommand(GMain.this));
				}
			}
			else
			{
				SamsungClient.getInstance(mContext).onHandlePayment(GMain.this, requestCode, resultCode, intent);
			}
		}
	}

 	@Override 	
 	public void uncaughtException(Thread thread, Throwable ex) { 
 		// Prints the error and stops the music, then hands the crash to the default handler so
 		// that normal crash handling still runs.
 		ex.printStackTrace();
 		TSGameBGMPlayer.getInstance(mContext).stopPlay();
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(thread, ex); 
	} 
	
	/**
	 * The volume keys adjust the music stream and show the system volume UI. Keys other than back
	 * and volume go to the platform. Back is always consumed but acts only when no scene is
	 * loading. It first resumes a paused game through the commander. The main scene then opens the
	 * quit dialog, and the stage list goes to categories, or to main below database version 5.
	 * Categories and ranking go to main, and the study and game scenes go to the stage list.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_DOWN:
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI );
        	break;
        case KeyEvent.KEYCODE_VOLUME_UP:
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI );
        	break;
        case KeyEvent.KEYCODE_BACK:
        	GameManager.e("KeyEvent.KEYCODE_BACK(scene:" + mGameMain.sceneType + ") : " + isLoading);
        	 if (!isLoading)
        	 {
				try
				{
					// A failure to resume is printed and does not stop the back navigation below.
					mGameMain.setCommander(GameCommander.COMMAND_RESUME);
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				
				if (mGameMain.sceneType == GMain.SCENE_MAIN)
				{
					doShowDialog(1004);
				}
				else if (mGameMain.sceneType == GMain.SCENE_STAGE)
				{
					if (mPrefer.getDBVersion() >= 5)
						replaceScene(GMain.SCENE_CATEGORY);
					else
						replaceScene(GMain.SCENE_MAIN);
				}
				else if ((mGameMain.sceneType == GMain.SCENE_CATEGORY) || (mGameMain.sceneType == GMain.SCENE_RANKING))
				{
					replaceScene(GMain.SCENE_MAIN);
				}
				else if ((mGameMain.sceneType == GMain.SCENE_STUDY) || ((mGameMain.sceneType == GMain.SCENE_NORMAL_GAME)
						 || (mGameMain.sceneType == GMain.SCENE_SPECIAL_GAME)))
				{
					replaceScene(GMain.SCENE_STAGE);
				}
        	 }
         	
        	break;
        default:
        	result = super.onKeyDown(keyCode, event);
        }
        
        	return result;
    }	

	@Override
	public void onBackPressed() {
		// Lets the platform's default back action run only while no scene is loading.
		GameManager.e("onBackPressed : " + isLoading);
		
		if (!isLoading)
    	{
			super.onBackPressed();
    	}
	}
	
	@Override
	public void onError(int errorCode) {
		if (mProgressBar != null) mProgressBar.dismiss();
		mCommandHandler.send(new MarketErrorToastCommand(this, errorCode));
		if(isInaapItemCkecking) isInaapItemCkecking = false;
	}


	@Override
	public void onReceived(int requestCode, InappProduct inappProduct) {
		if (mPrefer.getMarket() == 5)
		{
			if(requestCode == 6){	
				if(mProgressBar != null) mProgressBar.dismiss();
				if (inappProduct.hasPurchase) {
					mCommandHandler.send(new AlreadyPurchasedCommand(GMain.this));
					TSPreference.getInstance(mContext).setLiteVersion(false, false);
					replaceScene(mGameMain.sceneType);
				} else {
					doGetProductInfo();
				}
			} else {
				mCommandHandler.send(new InappPurchaseCommand(GMain.this, inappProduct));
			}
		} else {
			if(requestCode == 5){
				mCommandHandler.send(new InappPurchaseCommand(GMain.this, inappProduct));
			}
		}
	}

	@Override
	public void onReceivedList(ArrayList<InappProduct> arrayList, int requestCode) {
		if (mProgressBar != null)
			mProgressBar.dismiss();
		
		
		if(arrayList != null) {
			if (requestCode == 1)
			{
				ItemStoreManager mItemStoreManager = ItemStoreManager.getInstance(mContext);
				mItemStoreManager.initItem(arrayList);
				mItemStoreProductList = mItemStoreManager.getStoreItems();
			}
			else
			{
				int size = arrayList.size();
				for (int i = 0; i < size; i++) {
					GameManager.mFullInappItems.add(arrayList.get(i));
					if   (arrayList.get(i).hasPurchase) {
						mCommandHandler.send(new AlreadyPurchasedToastCommand(this));
						TSPreference.getInstance(mContext).setLiteVersion(false, false);
					}
				}
			}
		}
	}
	
	/**
	 * Main menu with four buttons placed in proportion to an 800x480 reference. Settings sits at
	 * the left edge and start at the right edge, 332/480 of the height down. Ranking and notes sit
	 * 204/800 of the width in from either side, 208/480 down. Touch down swaps the touched button
	 * to its _over image, and touch up restores all four before it acts on the button under the
	 * finger.
	 */
	class MainMenuLayer extends CCLayer {

		final GMain owner;

		private CCSprite mStart, mSetting, mRanking, mFavorite;

		MainMenuLayer() {
			owner = GMain.this;

			setIsTouchEnabled(true);

			mSetting = TSSCC2DUtil.getScaledSprite("main_btn_set.png");
			// On an 800x480 screen the settings button's left edge is 10 from the left and its top
			// edge is 332 from the top, since positions set the sprite centre with y pointing up.
			mSetting.setPosition(owner.winSize.width / 80.0f
					+ TSSCC2DUtil.getScaledWidth(mSetting) / 2.0f,
					owner.winSize.height - owner.winSize.height * 332
							/ 480.0f - TSSCC2DUtil.getScaledHeight(mSetting)
							/ 2.0f);
			
			addChild(mSetting);

			mRanking = TSSCC2DUtil.getScaledSprite("main_btn_score"
					+ MultiLangRcs.getLangPostFix(owner.mContext) + ".png");
			mRanking.setPosition(owner.winSize.width * 204
					/ 800.0f + TSSCC2DUtil.getScaledWidth(mRanking)
					/ 2.0f, owner.winSize.height
					- owner.winSize.height * 208 / 480.0f
					- TSSCC2DUtil.getScaledHeight(mRanking) / 2.0f);
			addChild(mRanking);

			mFavorite = TSSCC2DUtil.getScaledSprite("main_btn_note"
					+ MultiLangRcs.getLangPostFix(owner.mContext) + ".png");
			mFavorite.setPosition(owner.winSize.width
					- owner.winSize.width * 204 / 800.0f
					- TSSCC2DUtil.getScaledWidth(mRanking) / 2.0f,
					owner.winSize.height - owner.winSize.height * 208
							/ 480.0f - TSSCC2DUtil.getScaledHeight(mFavorite)
							/ 2.0f);
			addChild(mFavorite);

			mStart = TSSCC2DUtil.getScaledSprite("main_btn_start"
					+ MultiLangRcs.getLangPostFix(owner.mContext) + ".png");
			mStart.setPosition(owner.winSize.width - owner.winSize.width
					/ 80.0f - TSSCC2DUtil.getScaledWidth(mStart) / 2.0f,
					owner.winSize.height - owner.winSize.height * 332
							/ 480.0f - TSSCC2DUtil.getScaledHeight(mStart)
							/ 2.0f);
			addChild(mStart);

		}

		/**
		 * Reloads the language-suffixed images for the three labelled buttons; the settings image
		 * has no language suffix.
		 */
		public void init() {
			mRanking.setTexture(CCTextureCache.sharedTextureCache()
					.addImage(
							"main_btn_score"
									+ MultiLangRcs
											.getLangPostFix(owner.mContext)
									+ ".png"));
			mFavorite.setTexture(CCTextureCache.sharedTextureCache()
					.addImage(
							"main_btn_note"
									+ MultiLangRcs
											.getLangPostFix(owner.mContext)
									+ ".png"));
			mStart.setTexture(CCTextureCache.sharedTextureCache()
					.addImage(
							"main_btn_start"
									+ MultiLangRcs
											.getLangPostFix(owner.mContext)
									+ ".png"));
		}

		@Override
		public boolean ccTouchesBegan(MotionEvent event) {
			// Touch coordinates are converted to GL space, with y pointing up, before the sprite
			// boxes are hit-tested.
			CGPoint point = owner.mCCDirector.convertToGL(CGPoint.ccp(event.getX(), event.getY()));
			if (mSetting.getBoundingBox().contains(point.x, point.y)) {
				mSetting.setTexture(CCTextureCache.sharedTextureCache().addImage("main_btn_set_over.png"));
			} else if (mRanking.getBoundingBox().contains(point.x, point.y)) {
				mRanking.setTexture(CCTextureCache.sharedTextureCache().addImage("main_btn_score_over"+ MultiLangRcs.getLangPostFix(owner.mContext) + ".png"));
			} else if (mFavorite.getBoundingBox().contains(point.x, point.y)) {
				mFavorite.setTexture(CCTextureCache.sharedTextureCache().addImage("main_btn_note_over"+ MultiLangRcs.getLangPostFix(owner.mContext) + ".png"));
			} else if (mStart.getBoundingBox().contains(point.x, point.y)) {
				mStart.setTexture(CCTextureCache.sharedTextureCache().addImage("main_btn_start_over" + MultiLangRcs.getLangPostFix(owner.mContext) + ".png"));
			} else {
				// Touches outside the buttons fall through to the base layer.
				return super.ccTouchesBegan(event);
			}
			return true;
		}
		@Override
		public boolean ccTouchesEnded(MotionEvent event) {
			CGPoint point = owner.mCCDirector.convertToGL(CGPoint.ccp(event.getX(), event.getY()));
			mSetting.setTexture(CCTextureCache.sharedTextureCache().addImage("main_btn_set.png"));
			mRanking.setTexture(CCTextureCache.sharedTextureCache().addImage("main_btn_score" + MultiLangRcs.getLangPostFix(owner.mContext) + ".png"));
			mFavorite.setTexture(CCTextureCache.sharedTextureCache().addImage("main_btn_note" + MultiLangRcs.getLangPostFix(owner.mContext) + ".png"));
			mStart.setTexture(CCTextureCache.sharedTextureCache().addImage("main_btn_start" + MultiLangRcs.getLangPostFix(owner.mContext) + ".png"));
			if (mSetting.getBoundingBox().contains(point.x, point.y)) {
				// settings button: handled via the handler message
				owner.mSoundManager.playSound(3);
				owner.mHandler.sendEmptyMessageDelayed(GO_SETTING, 100);
			} else if (mRanking.getBoundingBox().contains(point.x, point.y)) {
				// ranking button
				owner.mSoundManager.playSound(3);
				owner.replaceScene(SCENE_RANKING);
			} else if (mFavorite.getBoundingBox().contains(point.x, point.y)) {
				// favorites button: handled via the handler message
				owner.mSoundManager.playSound(3);
				owner.mHandler.sendEmptyMessageDelayed(GO_FAVORITE, 100);
			} else if (mStart.getBoundingBox().contains(point.x, point.y)) {
				// start button: an older DB version goes to the stage list instead of the categories
				owner.mSoundManager.playSound(3);
				if (owner.mPrefer.getDBVersion() < 5) {
					owner.replaceScene(SCENE_STAGE);
				} else {
					owner.replaceScene(SCENE_CATEGORY);
				}
			} else {
				// A release outside every button only restores the images and falls through to the
				// base layer.
				return super.ccTouchesEnded(event);
			}
			return true;
		}

	}

	/**
	 * Shows the title image for the stored target language, scaled by the bitmap factory's width
	 * and height rates and centred horizontally near the top.
	 */
	class MainTitleLayer extends CCLayer {

		final GMain owner;

		CCSprite mAppTitle;

		MainTitleLayer() {
			owner = GMain.this;

			init();
		}

		public void init() {
			// init can run again, so the previous title sprite is removed first and only one
			// remains.
			if (mAppTitle != null)
				removeChild(mAppTitle, true);

			int lang = TSPreference.getInstance(owner.mContext)
					.getTargetLanguage();
			mAppTitle = CCSprite.sprite(CCTextureCache.sharedTextureCache()
					.addImage(
							TSResourceManager.getMainTitleLangFile(
									owner.mContext, lang)));
			mAppTitle.setScaleX((float) TSBitmapFactory.width_rate);
			mAppTitle.setScaleY((float) TSBitmapFactory.height_rate);
			// The top edge sits winSize.height/24 below the top of the screen, which is 20 on a
			// 480-high screen.
			mAppTitle.setPosition(CGPoint.make(owner.winSize.width / 2.0f, owner.winSize.height - TSSCC2DUtil.getScaledHeight(mAppTitle) / 2.0f
					- owner.winSize.height
					/ 24f));
			addChild(mAppTitle);
		}

	}
}
