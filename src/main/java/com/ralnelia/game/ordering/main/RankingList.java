/*
 * Shows a paged ranking list and the user's own rank, filtered by a target language picked from a
 * dialog. onCreate binds the views and listeners; init then checks the ranking network status,
 * reads the current score from TSStageDB and requires a real nickname. Only if all of that passes
 * is the loading dialog shown and a RankingLoadThread started. loadRankPage submits the score,
 * fetches the user rank, fetches the first or next page of 50 entries into rankList, and reports
 * success or failure to the handler as a message. pageNumber, endReached, loadingRequested and
 * userRank carry the paging state from one loadRankPage call to the next.
 */
package com.ralnelia.game.ordering.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnelia.game.ordering.database.TSStageDB;
import com.ralnelia.game.ordering.ranking.RankInfo;
import com.ralnelia.game.ordering.ranking.TSRankinSystem;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.SoundManager;
import com.ralnelia.game.ordering.util.TSResourceManager;

import java.util.Vector;

public class RankingList extends Activity {

	/**
	 * Ids passed to showDialog and resolved in onCreateDialog.
	 */
	static final int DIALOG_LOADING = 10;
	static final int DIALOG_NICK_CHANGE = 12;

	private ImageButton dropButton;
	private ImageButton closeButton;
	private TextView titleText;
	TextView targetLangText;
	private LinearLayout langSelectLayout;
	
	
	private String[] languageLabels;			
	String[] languageNames;
	/**
	 * Built by buildLanguageItems in the same order as languageNames, so an item's position is
	 * also its code.
	 */
	ValueHolder[] languageItems;
	
	ListView rankListView;
	RankingListAdapter rankAdapter;
	Vector<RankInfo> rankList;
	LinearLayout loadingFooter;
	LinearLayout emptyView;
	int loadedRankCount;			
	
	TextView userRankText;
	TextView userNickText;
	TextView userLanguageText;
	TextView userScoreText;
	ImageView userCountryImage;
		
	Context context;
	TSPreference preference;
	SoundManager soundManager;
	
	int targetLanguage;
	/**
	 * A returned page shorter than this marks the end of the list.
	 */
	private final int pageSize = 50;

	/**
	 * The last page fetched, counted from 1. The first load uses it as is, and each later load
	 * asks for the page after it.
	 */
	int pageNumber = 1;
	String languageKey = "lang";
	
	final int MSG_LOAD_SUCCESS = 0;
	private final int MSG_LOAD_FAILED = 1;
	
	RankInfo userRank;
	/**
	 * When set, the next loadRankPage fetches the user rank again even if one is already held,
	 * then clears the flag.
	 */
	boolean loadingRequested = false;
	boolean refreshing = false;
	boolean endReached = false;
	
	private int userScore;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);

		context = this;
		setContentView(TSResourceManager.r(context, "layout", "ranking_list"));
		
		titleText = (TextView) findViewById(TSResourceManager.r(context, "id", "tv_ranking_title"));
		preference = TSPreference.getInstance(context);
		targetLanguage = preference.getTargetLanguage();
		
		soundManager = SoundManager.getInstance(context.getApplicationContext());				
		
		langSelectLayout = (LinearLayout) findViewById(TSResourceManager.r(context, "id", "ll_lang_sel"));
		langSelectLayout.setOnClickListener(new LanguageDialogClickListener(this));
		
		dropButton =  (ImageButton) findViewById(TSResourceManager.r(context, "id", "ib_drop"));
		dropButton.setOnClickListener(new LanguageDialogClickListener(this));
		targetLangText = (TextView) findViewById(TSResourceManager.r(context, "id", "tv_target_lang"));
		
		closeButton =  (ImageButton) findViewById(TSResourceManager.r(context, "id", "ib_close"));
		closeButton.setOnClickListener(new BackClickListener(this));
				
		
		rankList = new Vector<RankInfo>();		
		rankListView = (ListView) findViewById(TSResourceManager.r(context, "id", "lv_rank_item"));		
		
		// The loading footer starts invisible and is added before setAdapter, which older ListView
		// versions require for footers.
		loadingFooter = (LinearLayout) View.inflate(context, 
				      TSResourceManager.r(context, "layout", "ranking_list_item_loading"), 
				      null);
		loadingFooter.setVisibility(View.INVISIBLE);
		rankListView.addFooterView(loadingFooter);
		
		emptyView = (LinearLayout) View.inflate(context, 
			      TSResourceManager.r(context, "layout", "ranking_list_item_empty"), 
			      null);
		emptyView.setVisibility(View.VISIBLE);
		
		// The adapter receives the same Vector instance that loadRankPage appends to on later
		// pages.
		rankAdapter = new RankingListAdapter(this, context, TSResourceManager.r(context, "layout", "ranking_list_item"), rankList);
		
		
		rankListView.setAdapter(rankAdapter);		
		
		rankListView.setOnScrollListener(new RankingScrollListener(this));
		userRankText = (TextView) findViewById(TSResourceManager.r(context, "id", "tv_user_rank")); 
		userLanguageText = (TextView) findViewById(TSResourceManager.r(context, "id", "tv_user_language")); 
		userNickText = (TextView) findViewById(TSResourceManager.r(context, "id", "tv_user_nick")); 
		userScoreText = (TextView) findViewById(TSResourceManager.r(context, "id", "tv_user_score")); 
		userCountryImage = (ImageView) findViewById(TSResourceManager.r(context, "id", "iv_user_country"));
		
		
		// Loading starts only when init passes; otherwise init has already shown a toast or the
		// nickname dialog.
		if(init()){
			showDialog(DIALOG_LOADING);					
			Thread thread = new RankingLoadThread(this);
			thread.start();		
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshLanguageLabels();
	}
	
	/**
	 * Runs on every resume, so the title and language names are reloaded from resources each time
	 * the activity returns.
	 */
	private void refreshLanguageLabels(){
		titleText.setText(MultiLangRcs.getString(context, "ranking_str"));
		String[] temp = getResources().getStringArray(MultiLangRcs.getRcsId(context, "array", "languages"));
		// Index 0 is the "all" entry and the resource array shifts up by one. With three
		// languages, languageNames has four entries and targetLanguage 2 shows the second resource
		// entry.
		languageNames = new String[temp.length+1];
		languageNames[0] = MultiLangRcs.getString(context, "ranking_all");
		for(int i=1;i<temp.length+1;i++){
			languageNames[i] =temp[i-1];
		}		
		targetLangText.setText(languageNames[targetLanguage]);
	}

	/**
	 * Needs languageNames, which refreshLanguageLabels fills during onResume.
	 */
	final void showLanguageDialog(){
		buildLanguageItems();

		AlertDialog dialog = new AlertDialog.Builder(context)
				.setItems(languageLabels, new RankTypeDialogListener(this)).create();

		dialog.show();
	}	
	
	private void buildLanguageItems(){
		// A fresh array is built on every call, so the dialog reflects the labels from the latest
		// resume.
		ValueHolder[] items = new ValueHolder[languageNames.length];
		
		languageItems = items; 
		languageLabels = new String[items.length];
		
		for(int i=0;i<items.length;i++){
			items[i] = new ValueHolder(this);
		}
		
		int index = 0;
		
		for(int i=0;i<languageNames.length;i++){				
				items[index].setCode(i);
				items[index].setStringValue(languageNames[i]);
				languageLabels[index] = languageNames[i];
				index++;
		}
	}
	
	public boolean isNetworkAvailable() {
		TSRankinSystem ranking = TSRankinSystem.getInstance(context);
		// status 2: network unavailable
		return ranking.mNetowrkStatus != 2;
	}

	/**
	 * Returns false without loading when the ranking status reports no network, or when the
	 * nickname is null or equals "Player" in any letter case; in the nickname case the nickname
	 * dialog opens instead.
	 */
	public boolean init() {
		if(!isNetworkAvailable()){
			Toast.makeText(context, MultiLangRcs.getString(context, "get_rank_error"),
					Toast.LENGTH_LONG).show();
			return false;
		}
		
		
		// The stage DB is opened only for this read and closed right after; loadRankPage later
		// submits this score.
		TSStageDB tsStageDB = TSStageDB.getInstance(context);
		tsStageDB.open();
		userScore = tsStageDB.getCurrScore();
		tsStageDB.close();
		
		if(preference.getNickname() != null && !preference.getNickname().equalsIgnoreCase("Player") )
		{
		    return true;
		}
		else
		{
			showDialog(DIALOG_NICK_CHANGE);
			return false;
		}		

	}	

	/**
	 * Each step runs only if the earlier ones succeeded. getLastErrCode is read right after each
	 * ranking call because it reflects the most recent call.
	 */
	final void loadRankPage(){
		boolean isErrorOccured = false;
		TSRankinSystem ranking = TSRankinSystem.getInstance(context);
		
		// The score is submitted first. If that fails, the preference's ranking-info flag is set
		// to true and nothing is fetched.
		ranking.setScore(userScore, "lang");
		if (ranking.getLastErrCode() != 0)
		{
			if(!preference.isHasRankingInfo()){
				preference.setHasRnkingInfo(true);				
			}
			isErrorOccured = true;
		}
		
		if(!isErrorOccured){
			// The user rank is fetched on the first load or when a reload was requested. A failed
			// fetch leaves userRank null, so the next call tries again.
			if(loadingRequested || userRank == null){
				userRank = ranking.getUserRank(languageKey, this.targetLanguage);
				
				if(loadingRequested){
					loadingRequested = false;
				}
				if (ranking.getLastErrCode() != 0)
				{
					GameManager.e("getUserRank is failied : " + ranking.getLastErrCode());
					userRank = null;
					isErrorOccured = true;
				}
			}
		}
		
		if(!isErrorOccured){
			// The first load replaces rankList with the returned Vector; later loads append page
			// pageNumber+1. Example: with 50 entries held and page 2 returning 30, the list grows
			// to 80, pageNumber becomes 2 and endReached is set.
			if(rankList == null || rankList.size() == 0) {
				rankList = ranking.getRankList(pageNumber, this.pageSize, languageKey, this.targetLanguage);					
			} else {
				Vector<RankInfo> rankInfoTmp = ranking.getRankList((pageNumber+1), this.pageSize, languageKey, this.targetLanguage);					
				// A null page leaves pageNumber unchanged, so the same page is requested again on
				// the next load.
				if(rankInfoTmp != null){
					for(int i=0;i<rankInfoTmp.size();i++){
						rankList.add(rankInfoTmp.get(i));
					}
					pageNumber += 1;	
					if(rankInfoTmp.size() < pageSize){
						endReached = true;
					}
				} 
			}
			
			if (ranking.getLastErrCode() != 0)
			{
				GameManager.e("getUserRank is failied : " + ranking.getLastErrCode());
				isErrorOccured = true;
			}
		}
		
		if(!isErrorOccured){
			handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
		} else {
			handler.sendEmptyMessage(MSG_LOAD_FAILED);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder = null;
	
		switch (id) {
		case DIALOG_LOADING:
			return TSProgressDialog.show(this, null, null);
			
		case DIALOG_NICK_CHANGE:
			
			LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflate.inflate(
					TSResourceManager.r(context, "layout", "change_nick_layout"),
					null);																	
			
			TextView nickInfoText = (TextView) layout.findViewById(TSResourceManager.r(context, "id", "tv_nick_info"));
			nickInfoText.setText(MultiLangRcs.getString(context, "input_nickname"));
			
			final EditText newNickText = (EditText) layout.findViewById(TSResourceManager.r(context, "id", "input_nick"));
			// The field starts with the stored nickname, which may be null or the default name.
			newNickText.setText(preference.getNickname());
			// The length filter rejects input beyond 15 characters.
			InputFilter filter = new InputFilter.LengthFilter(15);
			newNickText.setFilters(new InputFilter[]{ filter });
		
			builder = new AlertDialog.Builder(this);
			builder.setTitle(MultiLangRcs
					.getString(context, "change_nick"));
			builder.setView(layout);
			
			builder.setPositiveButton(MultiLangRcs.getString(context, "ok"), new NickConfirmClickListener(this, newNickText));
			builder.setNegativeButton(MultiLangRcs.getString(context, "cancel"), new NickCancelClickListener(this, newNickText));
						
			
    							
	    	dialog = builder.create();								
		    break;
		default :
	    	dialog = super.onCreateDialog(id);
	    	break;
		}
	
		return dialog;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				        // Back removes the managed loading dialog and finishes. Returning true
				        // stops the default back handling from also running.
				        removeDialog(DIALOG_LOADING);
				finish();
				break;
			default:
				return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	/**
	 * Declared last, but as an instance field initializer it is created during construction,
	 * before onCreate runs.
	 */
	Handler handler = new RankLoadHandler(this);	
}
