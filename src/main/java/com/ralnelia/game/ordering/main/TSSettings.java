/*
 * Runs the settings screen, which shows six image buttons. Clicks reach onClick, which either
 * starts another activity (language picker, mail composer, app listing) or calls showDialog; the
 * framework then calls onCreateDialog with the chosen id. onPrepareDialog drops each dialog from
 * the activity's cache, so every later showDialog builds it again from current preferences. The
 * sound panel keeps its toggle state and icon views in fields that updateToggleIcon repaints, and
 * the listener classes get this activity so they can act on it. onResume restores music volume and
 * localized button images, and onPause mutes the music.
 */
package com.ralnelia.game.ordering.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnelia.admob.TSAdmobHelperImple;
import com.ralnelia.game.ordering.database.TSLevelDB;
import com.ralnelia.game.ordering.database.TSMySentenceDB;
import com.ralnelia.game.ordering.database.TSRankingDB;
import com.ralnelia.game.ordering.database.TSStageDB;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.SoundManager;
import com.ralnelia.game.ordering.util.TSDialog;
import com.ralnelia.game.ordering.util.TSGameBGMPlayer;
import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.game.ordering.util.TSUtil;
import com.ralnelia.game.ordering.view.TSLanguageSelDialog;
import com.ralnelia.inappbilling.ItemStoreProduct;

public class TSSettings extends Activity implements View.OnClickListener {
	/**
	 * Dialog ids passed to showDialog and matched by the switch in onCreateDialog; each id needs a
	 * distinct value or one case would capture another's request.
	 */
	private static final int INFO_DIALOG = 1;
	private static final int ALERT_DIALOG_INIT = 2;
	private static final int ALERT_DIALOG_NO_MARKET = 3;
	private static final int SOUND_SETTING_DIALOG = 4;
	private static final int PROGRESS_DIALOG = 1004;	
	private static final int SUGGESTION_DIALOG = 1005;
	private static final int RESET_DIALOG = 1003;
	
	private static final int SETTING = 999;
	private static final int INAPPS_DIALOG = 998;
	private static final int MAKE_DIALOG = 997;	
	private static final int LANGUAGE_DIALOG = 996;
	private static final int LANGUAGE_SCREEN = 1000;			
	Context context;
	/**
	 * Built fresh by each SOUND_SETTING_DIALOG request and returned to the framework as its
	 * managed dialog.
	 */
	Dialog soundDialog = null; 
	ImageView languageButton;
	ImageView makeButton;
	ImageView otherAppsButton;
	ImageView soundButton;
	ImageView infoButton;
	ImageView initializeButton;		
	/**
	 * Holds whichever TSDialog was built last, so the confirm-purchase case can dismiss the one
	 * still open before replacing it.
	 */
	TSDialog dialog;
	TextView titleText;
		
	/**
	 * Snapshot of the three sound preferences, taken each time the sound panel is built and used
	 * to pick the on/off icons.
	 */
	boolean backMusicOn;
	boolean soundOn;
	boolean vibrationOn;
	
	TextView backgroundLabel;
	/**
	 * Set only when the sound panel is built, so updateToggleIcon must not run before that or
	 * these views are still null.
	 */
	ImageView backgroundIcon;
	TextView effectLabel;
	ImageView effectIcon;
	TextView vibrationLabel;
	ImageView vibrationIcon;
	TextView okButton;
	
	TSDialog suggestionDialog;
	
	SoundManager soundManager;
	
	private AudioManager mAudioManager;
	
	Dialog progressDialog;
	/**
	 * Must be non-null for the confirm-purchase dialog; when it is null that case builds nothing.
	 */
	ItemStoreProduct storeProduct;
	/**
	 * Set to true whenever this screen starts an activity outside itself (language picker, mail or
	 * listing).
	 */
	boolean launchedExternalIntent = false;
	Handler handler = new SettingsMessageHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
		context = this;
		// The application context is used so the shared SoundManager is not tied to this
		// activity's lifetime.
		soundManager = SoundManager.getInstance(context.getApplicationContext());		
		
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Layout and view ids are looked up by name at runtime through TSResourceManager.r rather
		// than through generated constants.
		View view  = getLayoutInflater().inflate(TSResourceManager.r(context, "layout", "settings"), null);		
		setContentView(view);
		
		languageButton = (ImageView)this.findViewById(TSResourceManager.r(context, "id", "iv_language"));
		languageButton.setOnClickListener(this);
		makeButton = (ImageView)this.findViewById(TSResourceManager.r(context, "id", "iv_make"));
		makeButton.setOnClickListener(this);
		otherAppsButton = (ImageView)this.findViewById(TSResourceManager.r(context, "id", "iv_other_apps"));
		otherAppsButton.setOnClickListener(this);
		soundButton = (ImageView)this.findViewById(TSResourceManager.r(context, "id", "iv_sound"));
		soundButton.setOnClickListener(this);
		infoButton = (ImageView)this.findViewById(TSResourceManager.r(context, "id", "iv_info"));
		infoButton.setOnClickListener(this);
		initializeButton = (ImageView)this.findViewById(TSResourceManager.r(context, "id", "iv_initialize"));
		initializeButton.setOnClickListener(this);		
			
	    // The banner is placed in the root view inflated above, so it must run after
	    // setContentView.
	    TSAdmobHelperImple.requestBanner(context, view, new AdFreeClickListener(this));	
	    
	    /// check if has new version game
		if (GameManager.hasNewVersion) {
			// The new-version flag is checked once at creation, so the update notice appears each
			// time this screen opens while the flag is set.
			showDialog(GameManager.DIALOG_UPDATE);
		}
	}	

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Removing the cached dialog here still lets the current show go ahead, but it forces the
		// next showDialog for this id to call onCreateDialog again, so text and toggle state are
		// read afresh each time.
		removeDialog(id);
		super.onPrepareDialog(id, dialog);
	}
		
	@Override
	protected Dialog onCreateDialog(int id) {
		// Every case reads from the same preference instance, so the market, game type and
		// language are read at build time.
		TSPreference tsPreference = TSPreference.getInstance(this);
		switch (id) {
			case PROGRESS_DIALOG:
				GameManager.e("PROGRESS_DIALOG");
				// continues with the info dialog
			case INFO_DIALOG:				
				LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View qview = null;
				qview = li.inflate(TSResourceManager.r(context, "layout", "info"), null);
				ImageView iconImageView = (ImageView) qview.findViewById(TSResourceManager.r(context, 
						"id", "iv_info_icon"));
				TextView titleTextView = (TextView) qview.findViewById(TSResourceManager.r(context, 
						"id", "tv_title"));
				
				String icon = "info_icon";
				// Only non-full game types get a language-specific icon; target language values 1
				// through 10 each pick a suffixed name, and any other value keeps info_icon.
				if (tsPreference.getGameType() != GameManager.GAME_TYPE_FULL) {
					int lang = tsPreference.getTargetLanguage();
					if(lang == 2) {
						icon = "info_icon_eng";
					} else if(lang == 1) {
						icon = "info_icon_kor";
					} else if(lang == 3) {
						icon = "info_icon_jpn";
					} else if(lang == 4) {
						icon = "info_icon_chn";
					} else if(lang == 5) {
						icon = "info_icon_fra";
					} else if(lang == 6) {
						icon = "info_icon_deu";
					} else if(lang == 7) {
						icon = "info_icon_spa";
					} else if(lang == 8) {
						icon = "info_icon_vie";
					} else if(lang == 9) {
						icon = "info_icon_ind";
					} else if(lang == 10) {
						icon = "info_icon_tha";
					}
				}
						
				iconImageView.setImageResource(TSResourceManager.r(context, 
						"drawable", icon));				
				// The title is built by getAppName, which follows the same game-type and language
				// rules as the icon.
				titleTextView.setText(getAppName());

				TextView infoTv = (TextView) qview.findViewById(TSResourceManager.r(context, 
						"id", "tv_info"));
				PackageInfo packInfo = null;
				try {
					packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}			
				String site = "http://m.vendor.example";
				// The info text formats the site into the localized info_str, with a path suffix
				// added for one market value.
				if(tsPreference.getMarket() == GameManager.MARKET_TSTORE) {
					site += "/t";
				}							
				
				// The version line needs packInfo; if the package lookup above throws, packInfo
				// stays null when it reaches this line.
				infoTv.setText(" Ver. " + packInfo.versionName + "\n" + String.format(MultiLangRcs.getString(context, "info_str"), site));
				
				// For this market the dialog offers only OK; every other market also gets a
				// recommend button handled by ShareClickListener.
				if(tsPreference.getMarket() == GameManager.MARKET_TSTORE) { 
					return new AlertDialog.Builder(TSSettings.this)
					.setView(qview)
					.setPositiveButton(
							MultiLangRcs.getRcsId(context, "string", "ok"),
							new NoopDialogClickListener(this))
					.create();
			} else {
					
					return new AlertDialog.Builder(TSSettings.this)
					.setView(qview)
					.setPositiveButton(
							MultiLangRcs.getRcsId(context, "string", "ok"),
							new NoopDialogClickListener(this))
					.setNegativeButton(
							MultiLangRcs.getRcsId(context, "string",
									"setting_recommend"), new ShareClickListener(this))
					.create();
					
			}

			case GameManager.DIALOG_UPDATE:
			{
				// The localized template takes the current version string first and the latest
				// version string second.
				String msg = String.format(
						MultiLangRcs.getString(context, "dialog_msg_has_update_version"),
						GameManager.curVer.mVersionString, GameManager.latestVer.mVersionString);
				
				dialog = new TSDialog(this);
				dialog.setDialog(
						0, 
						MultiLangRcs.getString(context, "dialog_title_notify"), msg);
											
				dialog.setLeftBtn(
						MultiLangRcs.getString(context, "title_update_btn"), 
						new UpdateClickListener(this));
				dialog.setRightBtn(
						MultiLangRcs.getString(context, "title_close_btn"), 
						new CloseDialogClickListener(this));
				// This TSDialog is shown directly and not returned, so the framework keeps no
				// managed dialog for this id; closing it is left to the button listeners.
				dialog.show();
				
				return super.onCreateDialog(id);
			}
												
			case SUGGESTION_DIALOG:
				dialog = new TSDialog(this);

				dialog.setDialog(0, MultiLangRcs.getString(context, "title_suggestion"), 
						MultiLangRcs.getString(context, "dialog_suggestion"));
				dialog.setLeftBtn(MultiLangRcs.getString(context, "ok"), new FeedbackMailClickListener(this));
				dialog.setRightBtn(MultiLangRcs.getString(context, "cancel"), new CloseDialogClickListener(this));				
				dialog.show();
				return super.onCreateDialog(id);	
				
			case ALERT_DIALOG_INIT:
				dialog = new TSDialog(this);

				dialog.setDialog(0, MultiLangRcs.getString(context, "dialog_title_notify"), 
						MultiLangRcs.getString(context, "init_warning"));
				dialog.setLeftBtn(MultiLangRcs.getString(context, "ok"), new InitClickListener(this));
				dialog.setRightBtn(MultiLangRcs.getString(context, "cancel"), new CloseDialogClickListener(this));				
				dialog.show();						
				return super.onCreateDialog(id);

			case ALERT_DIALOG_NO_MARKET:
				dialog = new TSDialog(this);

				dialog.setDialog(0, MultiLangRcs.getString(context, "dialog_title_notify"), 
						MultiLangRcs.getString(context, "warning_no_market"));
				dialog.setMiddleBtn(MultiLangRcs.getString(context, "ok"), new CloseDialogClickListener(this));				
				dialog.show();						
				return super.onCreateDialog(id);
				
			case GameManager.DIALOG_CONFIRM_PURCHASE:
			{
				// Any TSDialog still on screen is closed before the purchase prompt replaces the
				// shared field.
				if(dialog!=null)
					dialog.dismiss();
				if(storeProduct==null)
					break;
				
				dialog = new TSDialog(this);
				// Turning off cancel means the prompt ends only through the buy or close buttons.
				dialog.setCancelable(false);
				
				String msg = String.format(MultiLangRcs.getString(context,
						"inapp_purchase_ad_free_confirm"), storeProduct.mProductName,
						storeProduct.mProductPrice);
				
				// An in-app type of 1 swaps the ad-free wording for the hint-purchase wording;
				// both templates take the product name then the price.
				if(storeProduct.mInappType == 1)
				{
					String name = storeProduct.mProductName;
					String price = storeProduct.mProductPrice;
					
					msg = String.format(MultiLangRcs.getString(context,
								"inapp_purchase_hint_confirm"), name, price);
				}

				dialog.setDialog(0, MultiLangRcs.getString(
						context, "buy"), msg);
				
				dialog.setLeftBtn(MultiLangRcs.getString(context, "buy"),
						new PurchaseClickListener(this));
				dialog.setRightBtn(MultiLangRcs.getString(context,
						"title_close_btn"), new CloseDialogClickListener(this));				
				dialog.show();	
			}
				break;
				
			case SOUND_SETTING_DIALOG:
				// A translucent, title-less dialog, with window attributes changed below to dim
				// the screen behind it.
				soundDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);				
				soundDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.copyFrom(soundDialog.getWindow().getAttributes());
				lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND |
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;					
				// With FLAG_DIM_BEHIND set, a dimAmount of 0.8 darkens the activity behind the
				// panel to 80 percent.
				lp.dimAmount = 0.8f;
				lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
						
				soundDialog.getWindow().setAttributes(lp);

				View soundView = getLayoutInflater().inflate(TSResourceManager.r(context, 
						"layout", "sound"), null);
				
				// The toggles start from stored preferences each time, because onPrepareDialog
				// discards the previous panel.
				backMusicOn = tsPreference.isOnBackMusic();				
				soundOn = tsPreference.isOnSound();
				vibrationOn = tsPreference.isOnVibration();
				
				TextView text = (TextView)soundView.findViewById(TSResourceManager.r(context, 
						"id", "tv_title"));
				text.setText(MultiLangRcs.getString(context, "set_sound"));
				
				backgroundLabel = ((TextView)soundView.findViewById(
						TSResourceManager.r(context, "id", "tv_background")));
				backgroundLabel.setText(MultiLangRcs.getString(context, "backmusic_str"));
				backgroundIcon = (ImageView)soundView.findViewById(TSResourceManager.r(context, 
						"id", "iv_background"));
				// The three icons and the OK button share one listener type; it gets this activity
				// and can reach the toggle fields and updateToggleIcon.
				backgroundIcon.setOnClickListener(new SettingsToggleClickListener(this));
										
				effectLabel = (TextView)soundView.findViewById(TSResourceManager.r(context, 
						"id", "tv_effect"));
				effectLabel.setText(MultiLangRcs.getString(context, "sound_str"));			
				effectIcon = (ImageView)soundView.findViewById(TSResourceManager.r(context, 
						"id", "iv_effect"));
				effectIcon.setOnClickListener(new SettingsToggleClickListener(this));
				
				vibrationLabel =  (TextView)soundView.findViewById(TSResourceManager.r(context, 
						"id", "tv_vibration"));
				vibrationLabel.setText(MultiLangRcs.getString(context, "set_vibration"));
				vibrationIcon = (ImageView)soundView.findViewById(TSResourceManager.r(context, 
						"id", "iv_vibration"));
				vibrationIcon.setOnClickListener(new SettingsToggleClickListener(this));
				
				// This must come after all three icon views are found, because updateToggleIcon
				// writes straight to those fields.
				updateToggleIcon("back_music_value", backMusicOn);
				updateToggleIcon("other_sound_value", soundOn);
				updateToggleIcon("vibration_value", vibrationOn);
				
				okButton = (TextView)soundView.findViewById(TSResourceManager.r(context, 
						"id", "btn_ok"));
				okButton.setOnClickListener(new SettingsToggleClickListener(this));

				soundDialog.setContentView(soundView);				
				// Cancelling with back or an outside touch goes to DialogCancelListener rather
				// than through the OK button.
				soundDialog.setOnCancelListener(new DialogCancelListener(this));
				
				return soundDialog;
		}
		return super.onCreateDialog(id);
	}
	
	/**
	 * Builds the title from a localized string name. For a non-full game type it returns the
	 * language-specific name unchanged. For the full type it appends " Lite" when the package name
	 * contains ".lite", otherwise " Pro"; for example, a package ending in ".lite" yields the pro
	 * name string plus " Lite".
	 */
	final String getAppName()
	{
		String app_name;
		TSPreference tsPreference = TSPreference.getInstance(this);
		
		String nameString = "app_name_pro";
		// Target values 1 to 10 select a suffixed name key; any other value, or the full game
		// type, keeps app_name_pro.
		if (tsPreference.getGameType() != GameManager.GAME_TYPE_FULL) {
			int target = tsPreference.getTargetLanguage();
			if(target == 2) {
				nameString = "app_name_eng";
			} else if(target == 1) {
				nameString = "app_name_kor";
			} else if(target == 3) {
				nameString = "app_name_jpn";
			} else if(target == 4) {
				nameString = "app_name_chn";					
			} else if(target == 5) {
				nameString = "app_name_fra";
			} else if(target == 6) {
				nameString = "app_name_deu";
			} else if(target == 7) {
				nameString = "app_name_spa";
			} else if(target == 8) {
				nameString = "app_name_vie";
			} else if(target == 9) {
				nameString = "app_name_ind";
			} else if(target == 10) {
				nameString = "app_name_tha";
			}
		}
			
		app_name = MultiLangRcs.getString(context, nameString);
		
		if (tsPreference.getGameType() != GameManager.GAME_TYPE_FULL) {
			return app_name;
		} else {
			if (context.getPackageName().indexOf(".lite") >= 0) {
				return app_name + " Lite";
			} else {				
				return app_name + " Pro";
			}			
		}	
	}
		
	/**
	 * Maps a preference key, compared without case, to its icon and shows the on or off drawable.
	 * A key that matches none of the three leaves every icon as it was.
	 */
	final void updateToggleIcon(String key, boolean value)
	{
		if(key.equalsIgnoreCase("back_music_value"))
		{
			if(value == true)
			{				
				backgroundIcon.setImageResource(TSResourceManager.r(context, 
						"drawable", "on"));
			}
			else
			{
				backgroundIcon.setImageResource(TSResourceManager.r(context, 
						"drawable", "off"));
			}
		}
		else if(key.equalsIgnoreCase("other_sound_value"))
		{
			if(value == true)
			{				
				effectIcon.setImageResource(TSResourceManager.r(context, 
						"drawable", "on"));
			}
			else
			{
				effectIcon.setImageResource(TSResourceManager.r(context, 
						"drawable", "off"));
			}										
		}
		else if(key.equalsIgnoreCase("vibration_value"))
		{
			if(value == true)
			{				
				vibrationIcon.setImageResource(TSResourceManager.r(context, 
						"drawable", "on"));
			}
			else
			{
				vibrationIcon.setImageResource(TSResourceManager.r(context, 
						"drawable", "off"));
			}
		}						
	}
	
	final void sendFeedbackEmail() {	
		// The subject first carries the target language name; for the full game type it is
		// formatted again with "Lite" or "Pro", chosen by the same ".lite" package test as
		// getAppName.
		String title = String.format(MultiLangRcs.getString(context, "email_suggetion_title"), 
				TSUtil.getLanguageNameByTargetLang(TSPreference.getInstance(context).getTargetLanguage()) );
		TSPreference tsPreference = TSPreference.getInstance(context);		
		if (tsPreference.getGameType() == GameManager.GAME_TYPE_FULL) {
			if (context.getPackageName().indexOf(".lite") >= 0) {
				title = String.format(MultiLangRcs.getString(context, "email_suggetion_title"), "Lite");
			} else {
				title = String.format(MultiLangRcs.getString(context, "email_suggetion_title"), "Pro");				
			}
		}	
		
		String body = MultiLangRcs.getString(context, "email_suggestion");
			
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// The message/rfc822 type limits the chooser to apps that handle mail.
		intent.setType("message/rfc822");		
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		
		TelephonyManager manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// If the package lookup fails the version stays an empty string, so the mail body still
		// builds.
		String version = "";
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// Turns the stored market constant into a readable label for the mail body; any value not
		// listed gets the default label.
		int market = tsPreference.getMarket();
		String marketName;
		
		if(market == GameManager.MARKET_TSTORE) {
			marketName = "TStore";
		}
		else if(market == GameManager.MARKET_Naver) {
			marketName = "Naver";
		}
		else if(market == GameManager.MARKET_Ollehappfree) {
			marketName = "Olleh Appfree";
		}
		else if(market == GameManager.MARKET_J) {
			marketName = "JMarket";
		}
		else if(market == GameManager.MARKET_SAMSUNG) {
			marketName = "Samsung GALAXY Apps";
		}
		else if(market == GameManager.MARKET_Amos) {
			marketName = "Amos";
		}
		else {
			marketName = "Google";
		}
		
		// Html.fromHtml turns the markup into styled text, so the body shows the localized request
		// followed by a block of device details: network country, brand, model, device, app
		// version, locale, OS release and market.
		intent.putExtra(Intent.EXTRA_TEXT, 
		Html.fromHtml("<FONT COLOR=BLUE><b>" + body + "</b></FONT>" + "<br><br><br>" + 
				"<FONT COLOR=GREY><b>" + "----------------------------------- " + "</b></FONT>" + "<br>" + 
				"<FONT COLOR=GREY>" + "Country: " + "</FONT>" + manager.getNetworkCountryIso() + "<br>" +
				"<FONT COLOR=GREY>" + "Brand: " + "</FONT>" + Build.BRAND + "<br>" +
				"<FONT COLOR=GREY>" + "Model: " + "</FONT>" + Build.MODEL + "<br>" +
				"<FONT COLOR=GREY>" + "Device: " + "</FONT>" + Build.DEVICE + "<br>" +
				"<FONT COLOR=GREY>" + "Version: " + "</FONT>" + version + "<br>" +
				"<FONT COLOR=GREY>" + "Locale: " + "</FONT>" + getResources().getConfiguration().locale.getDisplayName() + "<br>" +
				"<FONT COLOR=GREY>" + "Android version: " + "</FONT>" + Build.VERSION.RELEASE + "<br>" +
				"<FONT COLOR=GREY>" + "Market: " + "</FONT>" + marketName + "<br>" +
				"<FONT COLOR=GREY><b>" + "----------------------------------- " + "</b></FONT>" + "<br>"));
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"mobile@vendor.example"});
		
		// No chooser is wrapped around the intent, so the system decides how to pick among mail
		// apps.
		startActivity(intent);
		
		launchedExternalIntent = true;
	}
		
	/**
	 * Resets game progress to its starting state. It is called through the initialize confirmation
	 * dialog's listener (InitClickListener).
	 */
	public void initValues()
	{
		TSMySentenceDB mySentenceDb = new TSMySentenceDB(this);
		TSStageDB stageDb = TSStageDB.getInstance(this);
		TSRankingDB rankingDb = new TSRankingDB(this);
		TSPreference tsPreference = TSPreference.getInstance(this);
		TSLevelDB levelDb = new TSLevelDB(this);
		
		// The hint count is changed through increments, first by minus the current count and then
		// by the basic count; for example, 7 current hints and a basic count of 3 give calls with
		// -7 and then 3.
		tsPreference.setIncreseHint(-tsPreference.getNumberOfHint());
		tsPreference.setIncreseHint(TSPreference.BASIC_HINT_NUMBER);
		
		// Each database is opened, reset and closed in turn, so no connection stays open after the
		// reset.
		mySentenceDb.open();
		mySentenceDb.initValues();		
		mySentenceDb.close();		
		
		// The stage database comes from a shared instance, while the other three are created here
		// for this reset only.
		stageDb.open();
		stageDb.initValues();		
		stageDb.close();
		
		rankingDb.open();
		rankingDb.initValues();
		rankingDb.close();
		
		levelDb.open();
		levelDb.initValues();
		levelDb.close();		
		
		// Music and sound effects go back on, while the vibration preference is not touched here.
		tsPreference.setOnBackMusic(true);
		tsPreference.setOnSound(true);
	}		
		
	@Override
	protected void onResume() {
		super.onResume();				

		TSPreference tsPreference = TSPreference.getInstance(this);		
		if(tsPreference.isOnBackMusic()) 
		{					
			// Volume is restored only when background music is enabled, undoing the mute applied
			// in onPause.
			TSGameBGMPlayer.getInstance(context).setVolume(TSGameBGMPlayer.VOLUME_RESTORE);
		}
		
		// The images are applied again on every resume, so a language picked in the language
		// screen shows once the user comes back.
		updateButtonImages();
	}
	
	// applies the localized button images
	private void updateButtonImages() {
		// getRcsId resolves each drawable name for the current language, and each drawable is a
		// selector, so the pressed state still works.
		languageButton.setImageResource(MultiLangRcs.getRcsId(context, "drawable", "set_language_selector"));
		makeButton.setImageResource(MultiLangRcs.getRcsId(context, "drawable", "set_make_selector"));
		otherAppsButton.setImageResource(MultiLangRcs.getRcsId(context, "drawable", "set_other_apps_selector"));
		soundButton.setImageResource(MultiLangRcs.getRcsId(context, "drawable", "set_sound_selector"));
		infoButton.setImageResource(MultiLangRcs.getRcsId(context, "drawable", "set_info_selector"));
		initializeButton.setImageResource(MultiLangRcs.getRcsId(context, "drawable", "set_initialize_selector"));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Muting instead of stopping lets onResume bring the same player back by restoring its
		// volume.
		TSGameBGMPlayer.getInstance(context).setVolume(TSGameBGMPlayer.VOLUME_MUTE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		// Keys other than back and the two volume keys return false and are not passed to the
		// superclass handler.
		boolean bRet = false;
		switch(keyCode)
		{			
		case KeyEvent.KEYCODE_BACK :
			bRet = true;
			
			finish();
			break;			
		case KeyEvent.KEYCODE_VOLUME_UP:
			bRet = true;			
			// The volume keys always change the music stream, even when no sound is playing, so
			// they control the game's audio on this screen.
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 
					AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			bRet = true;
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 
					AudioManager.FLAG_SHOW_UI);
			break;
		}				
		
		return bRet;
	}
		
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The button sound plays before the id is checked, so any click on a registered view makes
		// it.
		soundManager.playSound(SoundManager.BUTTON_SOUND);
		
		if(id == TSResourceManager.r(context, "id", "iv_language"))
		{
			Intent intent = new Intent(context, TSLanguageSelDialog.class);
			// The picker is started with the LANGUAGE_DIALOG code in the INTENT_MSG extra.
			intent.putExtra("INTENT_MSG", LANGUAGE_DIALOG);			
			startActivity(intent);					
			launchedExternalIntent = true;
		}
		else if(id == TSResourceManager.r(context, "id", "iv_make"))
		{
			showDialog(SUGGESTION_DIALOG);
		}
		else if(id == TSResourceManager.r(context, "id", "iv_other_apps"))
		{
			try
			{
				TSPreference tsPreference = TSPreference.getInstance(context);
									
					Intent intent2 = null;
					// Each known market constant gets its own listing address; any other value
					// falls through to a market search by publisher.
					int market = tsPreference.getMarket();
					if(market == GameManager.MARKET_TSTORE) {
						Uri uri = Uri.parse("http://m.vendor.example/kor/?from=tstore");
						intent2 = new Intent(Intent.ACTION_VIEW, uri);
					} else if(market == GameManager.MARKET_Naver) {
						Uri uri = Uri.parse("http://nstore.naver.com/search/search.nhn?t=apps&q=Sample%20Publisher&page=2");
						intent2 = new Intent(Intent.ACTION_VIEW, uri);
					} else if(market == GameManager.MARKET_Ollehappfree) {
						Uri uri = Uri.parse("http://m.vendor.example/kor/?from=olleh");
						intent2 = new Intent(Intent.ACTION_VIEW, uri);
					} else if(market == GameManager.MARKET_Amos) {						
						Uri uri = Uri.parse("http://m.vendor.example/kor/");
						intent2 = new Intent(Intent.ACTION_VIEW, uri);
					} else if(market == GameManager.MARKET_SAMSUNG) {
						Uri uri = Uri.parse("http://apps.samsung.com/venus/topApps/getSellerList.as?sellerId=SELLER_ID"); 
						intent2 = new Intent(Intent.ACTION_VIEW, uri);
					} else {	
						intent2 = new Intent(Intent.ACTION_VIEW);
						intent2.setData(Uri.parse("market://search?q=pub%3A%22Sample Publisher%22"));
					}
					
					// If no installed activity can handle the intent, startActivity throws, and
					// the catch below shows the no-market alert instead.
					startActivity(intent2);					

					// The external-launch flag is set only after startActivity returns, so a
					// failed launch leaves it unchanged.
					launchedExternalIntent = true;												
			} catch(Exception e) {				
				showDialog(ALERT_DIALOG_NO_MARKET);
			}
		}
		else if(id == TSResourceManager.r(context, "id", "iv_sound"))
		{
			showDialog(SOUND_SETTING_DIALOG);
		}
		else if(id == TSResourceManager.r(context, "id", "iv_info"))
		{
			showDialog(INFO_DIALOG);
		}
		else if(id == TSResourceManager.r(context, "id", "iv_initialize"))
		{
			showDialog(ALERT_DIALOG_INIT);
		} 
											
	}		
}
