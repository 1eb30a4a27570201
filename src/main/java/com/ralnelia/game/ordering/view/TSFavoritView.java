/*
 * Shows the user's saved sentences as a checkable list from which items can be deleted, played one
 * by one in sequence, or played singly, and handles fetching the target-language voice file. The
 * constructor inflates the layout, requests an ad banner, acquires a dim wake lock, wires the
 * buttons and loads the list. The same favoritItems list is shared with FavoritAdapter, so
 * in-place changes show after notifyDataSetChanged. Download and unpack callbacks post codes to
 * FavoritHandler, which calls back into showDialog. The wake lock is released only by halt.
 */
package com.ralnelia.game.ordering.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnelia.admob.TSAdmobHelperImple;
import com.ralnelia.game.ordering.database.FileSystem;
import com.ralnelia.game.ordering.database.TSMySentenceDB;
import com.ralnelia.game.ordering.database.TSSentenceDB;
import com.ralnelia.game.ordering.main.FavoritAdapter;
import com.ralnelia.game.ordering.main.FavoritAdapter.OnDeleteItemCheckedListener;
import com.ralnelia.game.ordering.main.FavoritAdapter.SelectedItems;
import com.ralnelia.game.ordering.main.FileDownload;
import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.main.TSProgressDialog;
import com.ralnelia.game.ordering.net.FileDownloadStatusListener;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.SoundManager;
import com.ralnelia.game.ordering.util.TSDialog;
import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.game.ordering.util.TSVoicePlayer;
import com.ralnelia.game.ordering.vo.FavoritVo;
import com.ralnelia.inappbilling.ItemStoreProduct;

import java.util.ArrayList;

public class TSFavoritView extends LinearLayout implements OnDeleteItemCheckedListener, FileDownloadStatusListener{
	/**
	 * Callbacks post codes here rather than touching views, so all UI changes run on this
	 * handler's looper thread.
	 */
	private Handler handler = new FavoritHandler(TSFavoritView.this);
	/**
	 * These codes double as dialog ids for showDialog, so each handler case and dialog case must
	 * keep the same number.
	 */
	private static final int msgSpeakerAnim = 990;
	private static final int msgNoStorage = 997;
	private static final int msgDecompressDone = 998;
	private static final int msgDownloadDone = 999;
	private static final int msgDownloadFailed = 1000;
	private static final int msgConfirm3gDownload = 1002;
	private static final int msgDownloadVoice = 1003;
	private static final int msgShowProgress = 1004;
	
	/**
	 * Acquired in initServices for the view's whole life; only halt releases it.
	 */
	private PowerManager.WakeLock wakeLock;
	ImageButton deleteButton;
	ImageButton selectListenButton;
	private ImageButton listenAllButton;
	private ListView sentenceList;
	private TSMySentenceDB mySentenceDb;
	
	boolean ready = false;
	/**
	 * playing marks a listen-all sequence and singlePlaying marks one row's voice; each start
	 * method checks the other flag before it begins.
	 */
	boolean playing = false;
	boolean singlePlaying;
	
	FavoritAdapter adapter;
	
	private ArrayList<FavoritVo> favoritItems = new ArrayList<FavoritVo>();
	ArrayList<SelectedItems> selectedItems;
	SoundManager soundManager;
	TSVoicePlayer voicePlayer;
	/**
	 * Index in favoritItems where playNextChecked resumes its search for a checked item.
	 */
	int currentIndex;
	Button speakingButton;
	TSProgressDialog progressDialog ;;
	Dialog downloadDialog;
	private TSSentenceDB sentenceDb;
	ItemStoreProduct product;
	TSDialog purchaseDialog;
	
	/**
	 * Starts as an empty animation so stopSpeakerAnimation can call isRunning before any row has
	 * been animated.
	 */
	public AnimationDrawable aniD = new AnimationDrawable();
	Context context;

    public TSFavoritView(Context context) { 
        super(context);	
        this.context = context;
        View v = inflate(getContext(), TSResourceManager.r(this.context, "layout", "favorits"), null);
        TSAdmobHelperImple.requestBanner(this.context, v, new AdFreeClickListener(TSFavoritView.this));
        addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));  
        // Order matters: loadFavorites needs mySentenceDb from initServices and listenAllButton
        // from initViews.
        initServices();
        initViews();
        loadFavorites(1);
    }
    
    private String build3gWarning(String lang){
		// [CHINESISE] Download voice file in 3G network?
		return new StringBuffer().append("[").append(lang).append("]").append(" ").append(MultiLangRcs.getString(getContext(), "warning_download_in_3g")).toString();
    }

    private void initServices(){
        PowerManager  pm = (PowerManager)getContext().getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on but dimmed while this view is alive; the tag is the class name.
        this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK , this.getClass().getName());
        if (this.wakeLock != null) {
        	this.wakeLock.acquire();        	
        }
    	mySentenceDb = new TSMySentenceDB(context.getApplicationContext());
    	voicePlayer = TSVoicePlayer.getInstance(context.getApplicationContext());
    	sentenceDb = TSSentenceDB.getInstance(this.context.getApplicationContext());
    	soundManager = SoundManager.getInstance(context.getApplicationContext());
    	
    	playing = false;
    	singlePlaying = false;
    	
    	// The listener goes on the shared player instance, so it fires for both single and
    	// sequential playback.
    	voicePlayer.setOnCompletionListener(completionListener);
    }
    
	private void initViews() {
		sentenceList    = (ListView)    findViewById(TSResourceManager.r(this.context, "id", "sentenceList"));
		sentenceList.setSelected(true);
		
		deleteButton 	= (ImageButton) findViewById(TSResourceManager.r(this.context, "id", "deleteBtn"));
		// Delete and select-listen stay disabled until onCheck reports at least one checked row.
		deleteButton.setEnabled(false);
		
		listenAllButton	= (ImageButton) findViewById(TSResourceManager.r(this.context, "id", "listenAll"));
		listenAllButton.setBackgroundResource(MultiLangRcs.getRcsId(getContext(), "drawable", "favorite_all_btn"));
		
		selectListenButton	= (ImageButton) findViewById(TSResourceManager.r(this.context, "id", "selectListen"));
		selectListenButton.setEnabled(false);
		
		deleteButton.setOnClickListener(clickListener);
		listenAllButton.setOnClickListener(clickListener);
		selectListenButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Java runs field initializers before the constructor body, so these listeners already exist
	 * when initServices and initViews use them.
	 */
	private View.OnClickListener clickListener = new PlaybackButtonClickListener(this);
	private MediaPlayer.OnCompletionListener completionListener = new PlaybackCompletionListener(this);

	// 선택 리슨을 멈출때 호출
	public void stopVoicePlay(){
		// Clears the adapter's highlight with position -1 and puts back the play icon;
		// currentIndex is left unchanged.
		playing = false;
		voicePlayer.StopPlaying();
		adapter.bIsPlaying = false;
		adapter.mCurPosition = -1;
		adapter.notifyDataSetChanged();
		selectListenButton.setBackgroundResource(TSResourceManager.r(context, "drawable", "favorite_play_btn"));
	}
	
	private void resetPlayState(){
		// End of a sequence: the next run starts from the top, and deleting is allowed again.
		currentIndex = 0;
		adapter.bIsPlaying = false;
		playing = false;
		deleteButton.setEnabled(true);
	}
	
	// 선택 리슨 ( 몇개 선택된 상태에서 리슨 계속 선택할때 등
	final void playNextChecked(){
		// Scans forward from currentIndex for the next checked item, highlights it, plays its
		// voice and returns with currentIndex still on that item. Example: items 1 and 3 checked,
		// currentIndex 0: row 0 is skipped, row 1 plays, and the method returns with currentIndex
		// 1. If no checked item remains, the play state is reset.
		if(currentIndex == favoritItems.size()) {
			resetPlayState();
			return;
		}else{
			for(; currentIndex != favoritItems.size(); currentIndex++){
				if( favoritItems.get(currentIndex).isChecked() ){
					int senId = favoritItems.get(currentIndex).getSenId();
					if(currentIndex == favoritItems.size()) {
						resetPlayState();
						return;
					}
					adapter.bIsPlaying = true;
					adapter.mCurPosition = currentIndex;
					
					adapter.notifyDataSetChanged();
					boolean isTop = false;
					if(currentIndex == 0)
						isTop = true;
					
					adapter.notifyDataSetChanged();
					int lastVisibleposition = sentenceList.getLastVisiblePosition();
					
					if(lastVisibleposition != 0){
						// Scrolls only when the item is the first row or sits at or past the last
						// visible row, so rows already on screen do not jump.
						if(isTop || lastVisibleposition <= currentIndex){
							sentenceList.setSelection(currentIndex);
						}
					}
					// The sentence database is opened just for the voice-file lookup by sentence
					// id.
					sentenceDb.open();
					voicePlayer.playVoice(sentenceDb.getViceFile(senId));
					sentenceDb.close();
					return;
				}
			}
			resetPlayState();   
		}
	}
	
	void setAllChecked(boolean checked) {
		// A running sequence is stopped first, so playback never points at items whose check state
		// just changed.
		if(playing)
			stopVoicePlay();
		selectedItems = adapter.setCheckAll(favoritItems.size(), checked);
		adapter.notifyDataSetChanged();
	}
	
	// 선택 삭제
	void deleteItems(ArrayList<SelectedItems> selectedItems) {
		// Rows are removed from the database first, then from memory; for each selected id only
		// the first matching item is removed.
		mySentenceDb.open();
		mySentenceDb.deleteFavoritItems(selectedItems);
		mySentenceDb.close();
		
		for(int i = 0; i < selectedItems.size(); i++) {
			for(int j = 0; j < favoritItems.size(); j++) {
				if(favoritItems.get(j).getSenId() == selectedItems.get(i).mVoiceId) {	
					favoritItems.remove(j);
					break;
				}
			}
		}
		
		if(favoritItems.size() == 0){
			listenAllButton.setEnabled(false);
		}
		
		int size = favoritItems.size();
		// Renumbers the remaining items in descending order, e.g. three items get order_no 3, 2,
		// 1.
		for(int i = 0; i < size; i++){
			favoritItems.get(i).order_no = size - i;
		}
		
		adapter.notifyDataSetChanged();
		deleteButton.setEnabled(false);
		selectListenButton.setEnabled(false);
		this.selectedItems = null;
	}
	
	private void loadFavorites(int type) {

		this.mySentenceDb.open();
		// Fills favoritItems in place, and the adapter is given that same list, so deleteItems
		// edits appear after notifyDataSetChanged.
		this.mySentenceDb.getFavoritItems(this.favoritItems, type);
		this.adapter = new FavoritAdapter(getContext(), this.favoritItems, this);
		this.mySentenceDb.close();
		
		if(this.favoritItems.size() == 0){
			listenAllButton.setEnabled(false);
		}
		sentenceList.setAdapter(this.adapter);
	}
	
	
	@Override
	public void onCheck(ArrayList<SelectedItems> selectedItems) {
		this.selectedItems = selectedItems;
		// Delete is enabled only when no sequence is playing; select-listen is enabled whenever
		// something is checked.
		if((selectedItems != null) && (selectedItems.size() > 0)){
			if(!playing) 
				deleteButton.setEnabled(true);
			selectListenButton.setEnabled(true);
		}else{
			deleteButton.setEnabled(false);
			selectListenButton.setEnabled(false);
		}
	}
	
	
///////////////////////////////////////////// voice file ///////////////////////////////////////////
	public static boolean checkVoiceFile(Context context){
		// The target language is 1-based, so language 1 uses mLangVoiceFiles[0]; the file counts
		// as ready only when its size matches exactly.
		TSPreference preference = TSPreference.getInstance(context);
		int targetLang = preference.getTargetLanguage();
		String voiceFilename = FileSystem.mLangVoiceFiles[targetLang - 1];
		return TSLanguageSelDialog.checkSize(context, voiceFilename);
	}

	// 선택 리슨
	final void startListenAll(){
		// A listen-all request is ignored while a single row is playing.
		if (singlePlaying) return;
		this.playing = true;
		playNextChecked();
	}
	
	// 목록에서 개별 재생.
	@Override
	public void onSinglePlay(String[] filename, View v) {
		// If the voice file is not ready, the download prompt appears even when something is
		// already playing; if it is ready, a new single play starts only when nothing else is
		// playing.
		if (checkVoiceFile(this.getContext())) {
			if (!singlePlaying && !playing) {
				Button speakingBtn = (Button) v;
				singlePlaying = true;
				startSpeakerAnimation(speakingBtn);
				voicePlayer.playVoice(filename);
				
				selectListenButton.setBackgroundResource(TSResourceManager.r(context, "drawable", "favorite_stop_btn"));
			}
		}else{
			showDialog(msgConfirm3gDownload);
		}
	}	
	
	final void stopSpeakerAnimation() {
		// Stops the current animation and sets the last animated button back to its idle
		// background.
		if(aniD.isRunning()){
			aniD.stop();
		}
		if(speakingButton != null){
			speakingButton.setBackgroundResource(TSResourceManager.r(context, "drawable", "btn_speak"));
		}
	}
	
	private void startSpeakerAnimation(Button v) {
		v.setBackgroundResource(TSResourceManager.r(context, "drawable", "speaking_gif"));
		aniD = (AnimationDrawable) v.getBackground();
		aniD.start();
		speakingButton = v;
	}
	
	/**
	 * lang is the 1-based target language, used as an index into both the languages array and
	 * mLangVoiceFiles.
	 */
	final void showDialog(int id){
		TSPreference pref = TSPreference.getInstance(this.getContext());
		int langId = MultiLangRcs.getRcsId(context, "array", "languages"); 
		final String[] languages = getResources().getStringArray(langId);

		final int lang = pref.getTargetLanguage();
		switch(id){
		case msgNoStorage:
			new AlertDialog.Builder(this.getContext())
			.setMessage(MultiLangRcs.getString(getContext(), "no_storage"))
			.setPositiveButton(MultiLangRcs.getString(getContext(), "ok"), new NoOpDialogListener(this))
			.create().show();
			break;
		case msgConfirm3gDownload:
			new AlertDialog.Builder(this.getContext())
			.setMessage(build3gWarning(languages[lang - 1]))
			.setPositiveButton(MultiLangRcs.getString(getContext(), "ok"), new ShowNextDialogListener(this))
			.setNegativeButton(MultiLangRcs.getString(getContext(), "cancel"), new NoOpDialogListener(this))
			.create().show();
			break;
		case msgDownloadFailed:
			new AlertDialog.Builder(this.getContext())
			.setMessage(MultiLangRcs.getString(this.getContext(), "download_fail"))
			.setPositiveButton(MultiLangRcs.getString(getContext(), "ok"), new NoOpDialogListener(this))
			.create().show();
			break;			
        case msgShowProgress:
        	progressDialog = TSProgressDialog.show(getContext(), null, null);
        	progressDialog.show();
            break;
            
        case msgDownloadVoice:
        	// The local FileDownload shadows the field; the field gets the built Dialog so
        	// FavoritHandler can dismiss it when the download ends or fails.
        	FileDownload downloadDialog = new FileDownload(this.getContext());            	
        	downloadDialog.setOnKeyListener(new DownloadKeyListener(this, downloadDialog));
        	downloadDialog.setTitle(MultiLangRcs.getString(getContext(), "down_progress_title"));
        	// Passing this makes the download report back through onStatusChange, onFileDownFinish
        	// and onDecompressComplete.
        	downloadDialog.makeView(new String[]{FileSystem.mLangVoiceFiles[lang - 1]}, this);
            this.downloadDialog = downloadDialog.create();
            this.downloadDialog.show();            
        	break;
		case GameManager.DIALOG_CONFIRM_PURCHASE:
			// Any earlier purchase dialog is closed first; if product is null, no new one is
			// shown.
			if(purchaseDialog != null )
				purchaseDialog.dismiss();
				
			// 구매 확인창 .
			
			if (product != null) {
				purchaseDialog = new TSDialog(context);
				purchaseDialog.setCancelable(false);
				
				String msg = String.format(MultiLangRcs.getString(context, "inapp_purchase_ad_free_confirm"),
						product.mProductName, product.mProductPrice);
				// For in-app type 1 the hint message is used; for any other type, the ad-free
				// message.
				String confirmMsg = product.mInappType == 1 ? String.format(MultiLangRcs.getString(context, "inapp_purchase_hint_confirm"), product.mProductName, product.mProductPrice) : msg;

				purchaseDialog.setDialog(0, MultiLangRcs.getString(context, "buy"), confirmMsg);
				purchaseDialog.setLeftBtn(MultiLangRcs.getString(context, "buy"),
						new PurchaseClickListener(TSFavoritView.this));
				purchaseDialog.setRightBtn(MultiLangRcs.getString(context, "title_close_btn"),
						new DismissClickListener(TSFavoritView.this));
				purchaseDialog.show();

			}
			break;	
		}
	}
	
	final void confirmDelete(){
		new AlertDialog.Builder(this.getContext()).setMessage(MultiLangRcs.getString(this.getContext(), "select_del_confirm"))
		.setPositiveButton(MultiLangRcs.getString(this.getContext(), "delete"), new DeleteConfirmClickListener(this))
		.setNegativeButton(MultiLangRcs.getString(getContext(), "cancel"), new CloseDialogListener(this))
		.create().show();
	}
	
	@Override
	public void onDecompressComplete(int state, boolean success) {
		// A failed unpack is reported as a download failure.
		handler.sendEmptyMessage(success ? msgDecompressDone : msgDownloadFailed);
	}

	@Override
	public void onFileDownFinish(boolean bSuccess, int errorCode) {
		if (bSuccess) {
			handler.sendEmptyMessage(msgDownloadDone);
		} else {
			handler.sendEmptyMessage(msgDownloadFailed);
		}
	}

	@Override
	public void onStatusChange(int errorCode, int size, int chunk) {
		// Only the directory-creation error is handled; other status codes, including progress
		// updates, are ignored.
		if (ERROR_DIR_MAKE_FAIL == errorCode) {
			handler.sendEmptyMessage(msgNoStorage);
		}
	}
    public void halt(){
    	// Checks isHeld so that calling halt twice, or after a failed acquire, does not release
    	// the lock again.
    	if(wakeLock != null && wakeLock.isHeld()) {            	
    		wakeLock.release();            	
    	}
    }

	@Override
	public void onSpeakerAni(Button speakerBtn) {
		// Stored before posting so that handler case 990 animates this button.
		this.speakingButton = speakerBtn;
    	handler.sendEmptyMessage(msgSpeakerAnim);
		
	}
}
