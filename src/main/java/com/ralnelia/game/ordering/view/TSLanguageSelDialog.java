/*
 * Activity where the user picks a main language and, in the full game type, a study language, with
 * each choice kept from matching the other. On startup it may open a dialog named by the intent
 * and hide the main layout. The choice list is rebuilt each time and leaves out languages marked
 * as fixed. The static helpers check whether the target language's voice file exists at its
 * expected size; a file that fails the check is recorded in pendingVoiceLang, which feeds the
 * warning and download dialogs. Download callbacks post GameManager codes to LanguageSelHandler.
 */
package com.ralnelia.game.ordering.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnelia.game.ordering.database.FileSystem;
import com.ralnelia.game.ordering.main.FileDownload;
import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.net.FileDownloadStatusListener;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.SoundManager;
import com.ralnelia.game.ordering.util.TSGameBGMPlayer;
import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.game.ordering.voice.VoiceFile;

import java.io.File;

public class TSLanguageSelDialog extends Activity implements
		FileDownloadStatusListener {
	
	/*
	 * + 기능
	 *   - 메인화면 이전에 메인언어와 목표언어를 선택한다.
	 *   - 메인 언어와 목표언어가 같을 수 없으므로 이를 확인 및 수정하는 로직을 포함한다.
	 *   - 오디오파일을 체크, 다운받도록 한다.
	 */
	
	TSPreference pref;
	TextView selectedMyLang;
	String[] languages;
	private TextView myLangLabel;
	private TextView okButton;
	private LinearLayout mainLayout;
	TextView selectedStudyLang;
	private TextView studyLangLabel;
	private ImageView myLangIcon;
	private ImageView studyLangIcon;
	SoundManager soundMgr;
	
	AlertDialog dialog;
	int msgCode;
	int actionCode;
	/**
	 * Set to this activity in onCreate; instance methods read resources and build dialogs from it.
	 */
	static Context context;
	
	/**
	 * When set, buildRows leaves the target or main language out of the choice list.
	 */
	boolean targetFixed = false;
	boolean mainFixed = false;
	
	/**
	 * Static, so the static hasVoiceFile can record the file that needs downloading for the
	 * dialogs built later.
	 */
	private static String pendingVoiceLang = null;
	LanguageItem[] rows;
	String[] rowLabels;
	Handler handler = new LanguageSelHandler(this);
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		context = this;
		
		setContentView( TSResourceManager.r(context, "layout", "language_sel_dialog"));
		// init must run before the views are set up, because pref is read below and refreshLabels
		// uses mainLang.
		init();
		mainLayout	= (LinearLayout) findViewById(TSResourceManager.r(context, "id", "ll_main"));
		msgCode = getIntent().getIntExtra("INTENT_MSG", GameManager.CHANGE_LANG_DIALOG); 
		actionCode = getIntent().getIntExtra("INTENT_ACTIONT_MSG", GameManager.ACTION_NOTHING); 
        
		languages = getResources().getStringArray(MultiLangRcs.getRcsId(context, "array", "languages"));
		
		// Any code other than the two change-language ones hides the layout and opens that dialog
		// at once.
		if (msgCode != GameManager.CHANGE_LANG_DIALOG) {
			
			// 들어올때 메시지 띄우라는 요구가 있을경우
			// 게임에리어를 invisible 상태로 만듦. 
			if (msgCode != GameManager.CHANGE_LANG_DIALOG_AND_DOWNLOAD) {
				mainLayout.setVisibility(View.INVISIBLE);
				showDialog(msgCode); 
			}     

		}
		////////// 뷰 세팅. /////////////
		myLangLabel        = (TextView) findViewById(TSResourceManager.r(context, "id", "tv_mylang"));
		selectedMyLang        = (TextView) findViewById(TSResourceManager.r(context, "id", "tv_selected_mylang"));
		selectedMyLang.setOnTouchListener(new LanguageTouchListener(TSLanguageSelDialog.this));
		
		myLangIcon   = (ImageView) findViewById(TSResourceManager.r(context, "id", "iv_mylang"));
		myLangIcon.setOnTouchListener(new LanguageTouchListener(TSLanguageSelDialog.this));

		// Outside the full game type the study row is hidden and selectedStudyLang stays null;
		// refreshLabels repeats this check before using it.
		if( pref.getGameType() != GameManager.GAME_TYPE_FULL){
			LinearLayout studyLayout = (LinearLayout)findViewById(TSResourceManager.r(context, "id", "ll_studylang"));
			studyLayout.setVisibility(View.GONE);			
		}
		else {
			studyLangLabel     = (TextView) findViewById(TSResourceManager.r(context, "id", "tv_studylang"));
			selectedStudyLang     = (TextView) findViewById(TSResourceManager.r(context, "id", "tv_selected_studylang"));
			selectedStudyLang.setOnTouchListener(new LanguageTouchListener(TSLanguageSelDialog.this));
		}
		// The study icon is looked up and given a listener in both game types.
		studyLangIcon   = (ImageView) findViewById(TSResourceManager.r(context, "id", "iv_studylang"));
		studyLangIcon.setOnTouchListener(new LanguageTouchListener(TSLanguageSelDialog.this));
		 
		okButton           = (TextView)  findViewById(TSResourceManager.r(context, "id", "btn_ok"));
		okButton.setOnClickListener(new StartClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 리소스 갱신.
		refreshLabels();	
		
		// Music is restored on resume only when the preference is on, and always muted in onPause.
		if(TSPreference.getInstance(this).isOnBackMusic())
			TSGameBGMPlayer.getInstance(context).setVolume(TSGameBGMPlayer.VOLUME_RESTORE);		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		TSGameBGMPlayer.getInstance(context).setVolume(TSGameBGMPlayer.VOLUME_MUTE);
	}

	
	final void showLanguageDialog(){
		soundMgr.playSound(SoundManager.BUTTON_SOUND);		
		buildRows();
		
		dialog = new LanguageListDialogBuilder(this, context)
			.buildLanguageList(rows, this.rowLabels, new LanguageChoiceListener(TSLanguageSelDialog.this))
			.setOnCancelListener(new LanguageCancelListener(TSLanguageSelDialog.this))
			.create();
		dialog.show();
	}
	 
	private void buildRows(){		
		// Sized for exactly one excluded language. Example: 10 languages with mainFixed and
		// mainLang 3: index 2 is skipped and nine rows get indices 0, 1, 3 to 9.
		this.rows = new LanguageItem[this.languages.length - 1];
		rowLabels = new String[this.languages.length - 1];
		
		for(int i=0; i < rows.length; i++){
			rows[i] = new LanguageItem(this);
		}
		
		for(int i=0, j=0; i < languages.length; i++){
			/*
			 * 원어/학습 언어와 먼저 선택된 언어를 제외하고 롤 추가.
			 */
			if( (targetFixed && (targetLang - 1 == i)) || (mainFixed && (mainLang - 1 == i)))
				continue;
			else{
				rows[j].setLangId(i);
				rows[j].setLangName(languages[i]);
				rowLabels[j] = languages[i];
				j = j + 1;
			}
		}	
	}
	
	int mainLang;
	int targetLang; 
	protected void init(){
		soundMgr = SoundManager.getInstance(context.getApplicationContext());
		pref = TSPreference.getInstance(context);
		this.mainLang   = pref.getMainLanguage();    
		this.targetLang = pref.getTargetLanguage(); 

		// A main language of 0 means none saved yet, so one is chosen from the device locale.
		if(this.mainLang == 0 ) {
			this.mainLang = pickMainLanguage(this.targetLang);
		}
	}
	
	 
	
	private void refreshLabels(){
		myLangLabel.setText(MultiLangRcs.getString(context, "my_lang"));
		selectedMyLang.setText(languages[mainLang - 1]);     	
		if(pref.getGameType() == GameManager.GAME_TYPE_FULL) {			
			selectedStudyLang.setText(languages[targetLang - 1]);
			studyLangLabel.setText(MultiLangRcs.getString(context, "target_lang"));
		}
		
	}

	
	
	private int pickMainLanguage(int studyLang) {
		Configuration config = getResources().getConfiguration();
		// Uses the first two characters of the locale string, e.g. ko from ko_KR.
		String locale = config.locale.toString().substring(0, 2); 
		
		int mainLang = 2;
		final int defaultLang = 2;
		
		if(locale.equals( "ko" )) {
			mainLang = 1;
		} else if(locale.equals("ja")) {
			mainLang = 3;
		} else if(locale.equals("de")) {
			mainLang = 6;
		} else if(locale.equals("zh")) {
			mainLang = 4;
		} else if(locale.equals("es")) {
			mainLang = 7;
		} else if(locale.equals("fr")) {
			mainLang = 5;
		}else if(locale.equals("id")){
			mainLang = 9;
		}else if(locale.equals("vi")){
			mainLang = 8;
		}else if(locale.equals("th")) {
			mainLang = 10;
		}else {
			mainLang = defaultLang;
		}
		
		// Avoids matching the study language. Example: locale ko gives 1; if the study language is
		// also 1, the default 2 is returned; if that matches too, 1 is returned.
		if(mainLang != studyLang) return mainLang;
		else if(defaultLang != studyLang) return defaultLang;
		else return 1;  
	}
	
/////////////////////////////////////////////// 음성 다운로드 ///////////////////////////////
	private static boolean hasVoiceFile(Context context, String filename){
		boolean isOk = false;
		// Cleared on every check, so after a passing check no file is pending.
		pendingVoiceLang = null;
		String vFilename = VoiceFile.getVoiceFilePath(context, filename);
		
		if(!FileSystem.isFileExists(context, vFilename)){
			isOk = false;
			pendingVoiceLang = filename;
		}else{
			// 파일 크기를 비교하여 다운로드 받을지 여부 결정.
			isOk = checkSize(context, filename);
			
			if(!isOk){
				pendingVoiceLang = filename;
			}
		}
		return isOk;
	}
	
	private  String buildWarningMessage(){
		// [CHINESISE] Download voice file in 3G network?
		final int langId = MultiLangRcs.getRcsId(context, "array", "languages");
		languages = getResources().getStringArray(langId);
		
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		for(int i=0; i < FileSystem.mLangVoiceFiles.length; i++){
			// Requires a pending file; its position in mLangVoiceFiles selects the label at the
			// same position in languages. If no entry matches, the brackets stay empty.
			if(pendingVoiceLang.equals(FileSystem.mLangVoiceFiles[i])){
				sb.append(languages[i]);
				break;
			}
		}
		sb.append("]").append(" ").append(MultiLangRcs.getString(context, "warning_download_in_3g"));
		
		return sb.toString();
	}
	
	static public boolean checkSize(Context context, String filename){

		String vFilename = VoiceFile.getVoiceFilePath(context, filename);
		int expected = FileSystem.getFileSize(filename);
		// File.length is 0 for a missing file, so a missing file fails unless the expected size is
		// also 0.
		int found = (int) (new File(vFilename)).length();
		
		return expected == found;
	}
	
	static public boolean checkVoiceFile(Context context) {
		boolean voiceReady = false;
		
		try {
			TSPreference pref = TSPreference.getInstance(context);
			int targetLanguage = pref.getTargetLanguage();
			
			final String filename = FileSystem.mLangVoiceFiles[targetLanguage - 1];
			voiceReady = hasVoiceFile(context, filename);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, such as a target language out of range, counts as ready, so no
			// download is offered.
			voiceReady = true;
		}
		return voiceReady;
	}
	
	
	@Override
	public void onStatusChange(int errorCode, int size, int chunk) {
		if(ERROR_DIR_MAKE_FAIL == errorCode){
			handler.sendEmptyMessage(GameManager.NO_SDCARD_DIALOG);
		}		
	}

	@Override
	public void onFileDownFinish(boolean bSuccess, int errorCode) {
		if (bSuccess) {
			handler.sendEmptyMessage(GameManager.FILE_DOWN_FINISH);
		} else {
			handler.sendEmptyMessage(GameManager.DOWNLOAD_FAIL);
		}
	}

	@Override
	public void onDecompressComplete(int state, boolean success) {
		handler.sendEmptyMessage(success ? GameManager.DECOMPRESS_FINISH : GameManager.DOWNLOAD_FAIL);
	}     
	//<------------- 음성 다운 끝    ------------->

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// 다이얼로그 재사용을 위해서 기존 다이얼로그 제거하고 다시 생성을 유도함.
		removeDialog(id);
		// The removeDialog call above throws away the cached instance, so onCreateDialog builds it
		// again, for example with the current pendingVoiceLang in the warning.
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		final Dialog dialog;

		switch(id) {
		
		case GameManager.DOWNLOAD_PROGRESS_DIALOG:
			FileDownload downloadDialog = new FileDownload(this);            	
        	downloadDialog.setOnKeyListener(new DownloadKeyExitListener(this, downloadDialog));
        	downloadDialog.setTitle(MultiLangRcs.getString(context, "down_progress_title"));
        	// Downloads the pending file and sends its progress back through this activity's
        	// listener methods.
        	downloadDialog.makeView(new String[]{pendingVoiceLang}, this);
        	dialog = downloadDialog.create();
        	// Outside touches do not close the dialog; only its buttons, or back through the key
        	// listener, do.
        	dialog.setCanceledOnTouchOutside(false);
           
        	return dialog;            
            
		case GameManager.NO_SDCARD_DIALOG: // 디스크 크기가 모자랄때..
			dialog = new AlertDialog.Builder(this)
            .setMessage(MultiLangRcs.getString(context, "no_storage"))
            .setPositiveButton(MultiLangRcs.getString(context, "ok"), new ExitErrorListener(this))
            .create();
			
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		
		case GameManager.DOWNLOAD_FAIL: // 다운로드 실패
			dialog = new AlertDialog.Builder(this)
            .setMessage(MultiLangRcs.getString(context, "download_fail"))
            .setPositiveButton(MultiLangRcs.getString(context, "ok"), new ExitOkListener(this))            
            .create();
					
			dialog.setCanceledOnTouchOutside(false);			
			return dialog;

		case GameManager.DOWNLOAD_CONFIRM_DIALOG: // 오디오 다운로드메시지
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this)
            .setMessage(buildWarningMessage())
            .setPositiveButton(MultiLangRcs.getString(context, "ok"), new DownloadConfirmListener(this))
            .setNegativeButton(MultiLangRcs.getString(context, "cancel"), new ExitConfirmListener(this))
            .setOnCancelListener(new ExitCancelListener(this));
			dialog = alertBuilder.create();
			dialog.setCanceledOnTouchOutside(false);
            return dialog;
		default:
		}
		
		// Ids not handled here are left to the Activity default.
		return super.onCreateDialog(id);
	}
	 
}
