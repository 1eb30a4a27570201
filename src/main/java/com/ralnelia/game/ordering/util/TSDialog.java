/*
 * Shows a translucent full-screen Dialog whose layout and wiring are chosen by an integer mode.
 * Callers store the mode, texts, listeners, prices and store list through setters before showing
 * it. onCreate then reads those fields once, inflates the layout named for the mode through
 * TSResourceManager, and runs the matching setup method, so setter calls made after creation do
 * not change the built views. Ad modes build an AdMob view through the shared helper, using a
 * default drawable whose name comes from the stored language preferences. onDetachedFromWindow
 * destroys that view.
 */
package com.ralnelia.game.ordering.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralnelia.admob.TSAdmobHelperImple;
import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.google.admob.TSAdViewParam;
import com.ralnelia.inappbilling.ItemStoreProduct;

import java.util.ArrayList;

public class TSDialog extends Dialog
{
	Context context;
	
	/**
	 * Defaults to MODE_DIALOG, so a dialog shown without setDialog or setProgressBar gets the
	 * "popupdialog" layout. Any value not matched in onCreate also lands there, but
	 * setupPopupButtons fills views only for MODE_DIALOG.
	 */
	private int mode = MODE_DIALOG;
	 
	public static final int MODE_DIALOG = 0;	//Dialog mode
	public static final int MODE_PROGRESS = 1;	//Message popup mode
	public static final int MODE_EVENT = 2;	//Event popup mode
	public static final int MODE_AD = 3;//Ad Event popup mode
	public static final int MODE_AD_FINISH = 4;//Ad finish popup mode
	public static final int MODE_AD_LUX = 5;//Ad lux popup mode
	public static final int MODE_ITEM_STORE = 6;//item store
	 
	private String title;
	private String contents;
	private String leftBtnText;
	private String rightBtnText;
	private String middleBtnText;
	private String checkOptionText;
	
	private View.OnClickListener leftClickListener = null;
	private View.OnClickListener rightClickListener = null;
	private View.OnClickListener middleClickListener = null;
	private CompoundButton.OnCheckedChangeListener checkChangeListener = null;
	TSAdViewParam.onDefaultAdClickListner defaultAdClickListener;
	
	private String defaultPrice = null;
	private String eventPrice = null;
	/**
	 * Read only by onBackPressed; the setCancelable override stores it here instead of passing it
	 * to Dialog.
	 */
	private boolean cancelable = true;
	
	AdView adView = null;
	LinearLayout adContainer;	
	TSAdmobHelperImple adHelper;
	ArrayList<ItemStoreProduct> itemStoreList;
	View.OnClickListener itemStoreClickListener = null;
	FrameLayout adLayout = null;
	
	/**
	 * Static cache filled from whichever context first reaches dipToPx, then shared by every
	 * instance.
	 */
	static DisplayMetrics displayMetrics;
	
	public TSDialog(Context context) 
	{
		// The translucent theme without a title bar lets the transparent window background set at
		// the end of onCreate show the dimmed activity behind.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		WindowManager.LayoutParams windowParam = new WindowManager.LayoutParams();
		// Copies the current window attributes first so that only the fields set below change.
		windowParam.copyFrom(getWindow().getAttributes());
		// Plain assignment replaces any flags copied above rather than adding to them. The window
		// ends up fullscreen, laid out in screen, and dimming what is behind it by dimAmount 0.8.
		windowParam.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		windowParam.dimAmount = 0.8f;
		windowParam.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		// Each branch calls setContentView before its setup method, because setup looks views up
		// with findViewById and would get null without the layout.
		if(mode == MODE_PROGRESS)
		{ 
			setContentView(TSResourceManager.getLayout(context, "popupdialog_progress"));
			setupProgressView();
		}
		else if(mode == MODE_ITEM_STORE)
		{
			setContentView(TSResourceManager.getLayout(context, "item_store"));	
			setupItemStoreView();;
		}
		else if(mode == MODE_EVENT)
		{
			// no content is set up for event mode
		}
		else if(mode == MODE_AD || mode == MODE_AD_FINISH || mode == MODE_AD_LUX)
		{
			if(mode == MODE_AD)
				setContentView(TSResourceManager.getLayout(context, "ad"));
			else if(mode == MODE_AD_LUX)
			{
				// Only the lux layout fills the whole screen; the other modes keep WRAP_CONTENT.
				windowParam.width = WindowManager.LayoutParams.MATCH_PARENT;
				windowParam.height = WindowManager.LayoutParams.MATCH_PARENT;
				setContentView(TSResourceManager.getLayout(context, "ad_lux"));
			}
			else if(mode == MODE_AD_FINISH)			
				setContentView(TSResourceManager.getLayout(context, "popupfinish"));			
			// Looked up the same way for all three ad layouts before the mode-specific setup runs.
			adContainer = (LinearLayout)findViewById(TSResourceManager.r(context, "id", "ll_ad_container"));
			if(mode == MODE_AD)
				setupAdDialog();
			else if(mode == MODE_AD_LUX)
				setupAdLuxDialog();
			else if(mode == MODE_AD_FINISH)
				setupAdPopupButtons();
		}
		else
		{
			setContentView(TSResourceManager.getLayout(context, "popupdialog"));	
			setupPopupButtons();
		}
		
		// Applied after the content is set so the width and height chosen for the mode take
		// effect.
		getWindow().setAttributes(windowParam);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
	@Override
	public void setCancelable(boolean cancelable)
	{
		this.cancelable = cancelable;
	}
	
	/**
	 * Must be called before the first show, because onCreate reads mode, title and contents only
	 * once.
	 */
	public void setDialog(int mode, String title, String contents)
	{
		this.mode = mode; 
		this.title = title;
		this.contents = contents; 
	}
	
	/**
	 * Switches to progress mode; only contents is displayed, in tv_contents.
	 */
	public void setProgressBar(String contents)
	{
		mode = MODE_PROGRESS;
		this.contents = contents;
	}
	
	/**
	 * The checkbox is shown only in MODE_DIALOG and only when the listener is non-null; otherwise
	 * it is hidden.
	 */
	public void setCheckOption(String checkOptionText, CompoundButton.OnCheckedChangeListener checkChangeListener)
	{
		this.checkOptionText = checkOptionText;
		this.checkChangeListener = checkChangeListener;
	}
	
	/**
	 * In MODE_DIALOG and MODE_AD_FINISH a null listener hides the button's whole container. In
	 * MODE_AD and MODE_AD_LUX the button keeps fixed localized text, and a null listener only
	 * leaves it without a click handler.
	 */
	public void setLeftBtn(String leftBtnText, View.OnClickListener leftClickListener)
	{
		this.leftBtnText = leftBtnText;
		this.leftClickListener = leftClickListener;
	}
	
	public void setRightBtn(String rightBtnText, View.OnClickListener rightClickListener)
	{
		this.rightBtnText = rightBtnText;
		this.rightClickListener = rightClickListener;
	}
	
	/**
	 * The middle listener is used in MODE_DIALOG. In MODE_AD_LUX it goes to the view labelled
	 * "ok".
	 */
	public void setMiddleBtn(String middleBtnText, View.OnClickListener middleClickListener)
	{
		this.middleBtnText = middleBtnText;
		this.middleClickListener = middleClickListener;
	}
	
	public void setonDefaultAdClickListner(TSAdViewParam.onDefaultAdClickListner defaultAdClickListener)
	{
		this.defaultAdClickListener = defaultAdClickListener;
	}
	
	public void setEventPrice(String eventPrice)
	{
		this.eventPrice = eventPrice;
	}
	
	public void setDefaultPrice(String defaultPrice)
	{
		// When non-null, the ad layouts format it into the ad message and show it in tv_price.
		// When null, tv_price is hidden.
		this.defaultPrice = defaultPrice;
	}
	
	public void setItemStoreList(ArrayList<ItemStoreProduct> list)
	{
		this.itemStoreList = list;
	}
	
	public void setItemStoreClickListener(View.OnClickListener clickListener)
	{
		this.itemStoreClickListener = clickListener;
	}
	
	/**
	 * The cancel label gets the white-to-yellow gradient and dismisses the dialog. The list
	 * adapter is built with this dialog passed in.
	 */
	private void setupItemStoreView()
	{	
		ListView lv = (ListView)findViewById(TSResourceManager.r(context, "id", "lv_list"));
		TextView rightBtn = (TextView)findViewById(TSResourceManager.r(context, "id", "tv_right_btn"));		
		Paint paint = rightBtn.getPaint();
		// Vertical gradient from white at y=0 to yellow at twice the text size. CLAMP keeps
		// everything below that pure yellow. For example, with 30px text, yellow is reached at
		// 60px.
		Shader shader = new LinearGradient(0, 0, 0, paint.getTextSize()*2, Color.WHITE, Color.YELLOW, TileMode.CLAMP);
		paint.setShader(shader);
		rightBtn.setText(MultiLangRcs.getString(context, "cancel"));
		rightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				dismiss();
			}
		});
		StoreItemAdapter adapter = new StoreItemAdapter(this);
		lv.setAdapter(adapter);
	}
	
	/**
	 * Picks the icon drawable from the package suffix, then sets the ad message. The plain
	 * lite-version text is written first and replaced by the price-formatted message only when
	 * defaultPrice is set.
	 */
	private void bindPriceAndIcon(boolean isAdNExtDialog)
	{			
        ImageView iv = (ImageView)findViewById(TSResourceManager.r(context, "id", "iv_icon"));		
		String packageSuffix = getPackageSuffix();
		iv.setImageResource(TSResourceManager.r(context, "drawable", getIconName(packageSuffix)));
		
		TextView tvPrice = (TextView)findViewById(TSResourceManager.r(context, "id", "tv_price"));

		TextView adMsgCnt = (TextView)findViewById(TSResourceManager.r(context, "id", "tv_ad_contents"));
		adMsgCnt.setText(MultiLangRcs.getString(context, "msg_lite_version_ad"));
		if(defaultPrice != null)
		{
			adMsgCnt.setText(String.format(MultiLangRcs.getString(context, "msg_ad_free_ad"), defaultPrice));
			tvPrice.setText(defaultPrice);
		}
		else
		{
			tvPrice.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Casting context to Activity means a non-Activity context throws inside the try. The
	 * exception is printed, adView stays null, and no ad request is made.
	 */
	private void setupAdDialog()
	{
		adLayout = (FrameLayout)findViewById(TSResourceManager.r(context, "id", "fl_ad_main"));
		
        adHelper = TSAdmobHelperImple.getInstance();
        try
        {
        	// >>>> default ad
        	TSAdViewParam adParam = new TSAdViewParam((Activity)context, adLayout, AdSize.MEDIUM_RECTANGLE);        				
        	String defaultAdSlotId = buildAdSlotId();
        	// The drawable resolved from the built slot name is passed to the helper as the
        	// default ad, along with defaultAdClickListener.
        	adParam.setDefaultAd(TSResourceManager.r(context, "drawable", defaultAdSlotId), 0, defaultAdClickListener); // Default ad
        	
        	// <<<< default ad
        	
        	adView = adHelper.createAdView(adParam);
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
        
        // Requests an ad only when the helper returned a view, so a failed creation skips the
        // request rather than failing.
        if(adView != null)
        	adHelper.requestAd(adView);
        
        bindPriceAndIcon(false);
        
        // Texts are fixed localized strings ("buy_now", "buy_next"), not leftBtnText or
        // rightBtnText.
        TextView leftBtn = (TextView)findViewById(TSResourceManager.r(context, "id", "ib_event_purchase"));
        TextView rightBtn = (TextView)findViewById(TSResourceManager.r(context, "id", "ib_event_cancel")); 
        
        Paint paint = leftBtn.getPaint();
		paint.setShader(new LinearGradient(0, 0, 0, paint.getTextSize()*2, Color.WHITE, Color.YELLOW, TileMode.CLAMP));
		leftBtn.setText(MultiLangRcs.getString(context, "buy_now"));
        if(leftClickListener != null)
        	leftBtn.setOnClickListener(leftClickListener);
        
        paint = rightBtn.getPaint();
		paint.setShader(new LinearGradient(0, 0, 0, paint.getTextSize()*2, Color.WHITE, Color.YELLOW, TileMode.CLAMP));
		rightBtn.setText(MultiLangRcs.getString(context, "buy_next"));
		if(rightClickListener != null)
			rightBtn.setOnClickListener(rightClickListener);
	}
	
	/**
	 * Unlike the other ad modes, no AdView is created here, so onDetachedFromWindow has nothing to
	 * destroy. The contents string goes into tv_ad.
	 */
	private void setupAdLuxDialog()
	{
		adLayout = (FrameLayout)findViewById(TSResourceManager.r(context, "id", "fl_ad_main"));
		
        bindPriceAndIcon(false);
        
        TextView tvAd = (TextView)findViewById(TSResourceManager.r(context, "id", "tv_ad"));
        tvAd.setText(contents);
        
        // The variable names cross the ids: rightBtn is ib_event_ok and middleBtn is
        // ib_event_cancel.
        TextView leftBtn = (TextView)findViewById(TSResourceManager.r(context, "id", "ib_event_purchase"));
        TextView rightBtn = (TextView)findViewById(TSResourceManager.r(context, "id", "ib_event_ok"));  
        TextView middleBtn = (TextView)findViewById(TSResourceManager.r(context, "id", "ib_event_cancel"));
        
        leftBtn.setText(MultiLangRcs.getString(context, "buy_now"));
        if(leftClickListener != null)
        	leftBtn.setOnClickListener(leftClickListener);
        Paint paint = leftBtn.getPaint();
       
        paint = middleBtn.getPaint();
		paint.setShader(new LinearGradient(0, 0, 0, paint.getTextSize()*2, Color.WHITE, Color.YELLOW, TileMode.CLAMP));
		middleBtn.setText(MultiLangRcs.getString(context, "cancel"));
		// rightClickListener is attached to the "cancel" view (ib_event_cancel).
		if(rightClickListener != null)
			middleBtn.setOnClickListener(rightClickListener);
		
        paint = rightBtn.getPaint();
		paint.setShader(new LinearGradient(0, 0, 0, paint.getTextSize()*2, Color.WHITE, Color.YELLOW, TileMode.CLAMP));
		rightBtn.setText(MultiLangRcs.getString(context, "ok"));
        // middleClickListener is attached to the "ok" view (ib_event_ok).
        if(middleClickListener != null)
        	rightBtn.setOnClickListener(middleClickListener); 
      
	}
	
	/**
	 * Builds a drawable name as "ts_ad_" + target language + "_300_250_" + main language. Game
	 * type 0 always uses "10lang". Otherwise target indexes 1 to 10 pick a three-letter code, and
	 * any other index keeps "eng". Main indexes 1 to 4 pick a two-letter code, and any other keeps
	 * "en". For example, game type 1, target 3 and main 1 give "ts_ad_jpn_300_250_kr".
	 */
	private String buildAdSlotId()
    {
    	StringBuffer buffer = new StringBuffer();
	    	
	    	int targetLanIdx = TSPreference.getInstance(context).getTargetLanguage();
	    	String targetLanguage = "eng";
	    	
	    	if(TSPreference.getInstance(context).getGameType() == 0)
	    		targetLanguage = "10lang";
	    	else
	    	{
	    		switch(targetLanIdx)
		    	{
			    	case 1:
			    		targetLanguage = "kor";break;
			    	case 2:
			    		targetLanguage = "eng";break;
			    	case 3:
			    		targetLanguage = "jpn";break;
			    	case 4:
			    		targetLanguage = "chn";break;
			    	case 5:
			    		targetLanguage = "fra";break;
			    	case 6:
			    		targetLanguage = "deu";break;
			    	case 7:
			    		targetLanguage = "spa";break;
			    	case 8:
			    		targetLanguage = "vie";break;
			    	case 9:
			    		targetLanguage = "ind";break;
			    	case 10:
			    		targetLanguage = "tha";break;
		    	}
	    	}
	    	
	    	buffer.append("ts_ad_").append(targetLanguage).append("_300_250_");
	    	
	    	int mainLanIdx = TSPreference.getInstance(context).getMainLanguage();
	    	String mainLanguage = "en";
	    	switch(mainLanIdx)
	    	{
	    		case 1:
	    			mainLanguage = "kr";break;
	    		case 2:
	    			mainLanguage = "en";break;
	    		case 3:
	    			mainLanguage = "jp";break;
	    		case 4:
	    			mainLanguage = "cn";break;
	    	}
	    	
	    	buffer.append(mainLanguage);
	    	
	    	return buffer.toString();
    }
	
	/**
	 * Suffixes "pro" and "lite" map straight to their icons; other suffixes become "icon_" +
	 * suffix, except "korean", which becomes "icon_kor". When the stored market equals
	 * GameManager.MARKET_Ollehappfree, "_a" is appended. For example, "lite" gives "icon_lite_a".
	 */
	private String getIconName(String packageSuffix)
	{
		String iconName;
        if(packageSuffix.equalsIgnoreCase("pro"))
        	iconName = "icon_pro";
        else if(packageSuffix.equalsIgnoreCase("lite"))
        	iconName = "icon_lite";
        else
        {
        	iconName = "icon_" + packageSuffix;
	        if(packageSuffix.equalsIgnoreCase("korean"))
	        	iconName = "icon_kor";
        }
        
        int targetMarket = TSPreference.getInstance(context).getMarket();
        if(targetMarket == GameManager.MARKET_Ollehappfree)
        	iconName += "_a";
        
        return iconName;
	}
	
	/**
	 * Splits the package name on dots and scans from the last segment back. The first segment
	 * equal to "pro" or "lite", ignoring case, is returned as written. If neither appears, the
	 * fourth segment (index 3) is returned, and a package name with fewer than four segments
	 * throws ArrayIndexOutOfBoundsException. For example, "a.b.c.lite" gives "lite" and
	 * "a.b.c.korean" gives "korean".
	 */
	private String getPackageSuffix()
	{
		String packageName = context.getPackageName();
		
		String[] token = packageName.split("\\.");
		int len = token.length;
		String packageSuffix = null;
		for(int i = len - 1; i >= 0; i--)
		{
			packageSuffix = token[i];
			if(packageSuffix.equalsIgnoreCase("pro") || packageSuffix.equalsIgnoreCase("lite"))
			{ 
				return packageSuffix;
			}
		}
		
		packageSuffix = token[3];
		
		return packageSuffix;
	}
	
	/**
	 * Builds the same medium-rectangle ad as setupAdDialog, but first makes fl_ad_main visible. It
	 * then fills contents and the optional left and right buttons with the caller's texts.
	 */
	private void setupAdPopupButtons()
	{
		adLayout = (FrameLayout)findViewById(TSResourceManager.r(context, "id", "fl_ad_main"));
		adLayout.setVisibility(View.VISIBLE);
		
        adHelper = TSAdmobHelperImple.getInstance();
        try
        {
        	// >>>> default ad
        	TSAdViewParam adParam = new TSAdViewParam((Activity)context, adLayout, AdSize.MEDIUM_RECTANGLE);        				
        	String defaultAdSlotId = buildAdSlotId();
        	adParam.setDefaultAd(TSResourceManager.r(context, "drawable", defaultAdSlotId), 0, defaultAdClickListener); // Default ad
        	
        	// <<<< default ad
        	
        	adView = adHelper.createAdView(adParam);
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
        
        if(adView != null)
        	adHelper.requestAd(adView);
        
    	final TextView tvContents = (TextView) findViewById(TSResourceManager.r(context, "id", "tv_contents"));
    	tvContents.setText(contents);
    	
    	final LinearLayout ll_left_btn = (LinearLayout) findViewById(TSResourceManager.r(context, "id", "ll_left_btn"));    	
    	if(leftClickListener != null) 
    	{
    		TextView leftBtn = (TextView)findViewById(TSResourceManager.r(context, "id", "tv_left_btn"));
    		Paint paint = leftBtn.getPaint();
    		Shader shader = new LinearGradient(0, 0, 0, paint.getTextSize()*2, Color.WHITE, Color.YELLOW, TileMode.CLAMP);
    		paint.setShader(shader);
    		leftBtn.setText(leftBtnText);
    		leftBtn.setOnClickListener(leftClickListener);
    	}
    	else
    	{
    		ll_left_btn.setVisibility(View.GONE);
    	}
    	
    	final LinearLayout ll_right_btn = (LinearLayout) findViewById(TSResourceManager.r(context, "id", "ll_right_btn"));    	
    	if(rightClickListener != null) 
    	{
    		TextView rightBtn = (TextView)findViewById(TSResourceManager.r(context, "id", "tv_right_btn"));
    		Paint paint = rightBtn.getPaint();
    		Shader shader = new LinearGradient(0, 0, 0, paint.getTextSize()*2, Color.WHITE, Color.YELLOW, TileMode.CLAMP);
    		paint.setShader(shader);
    		rightBtn.setText(rightBtnText);
    		rightBtn.setOnClickListener(rightClickListener);
    	}
    	else
    	{
    		ll_right_btn.setVisibility(View.GONE);
    	}    	
    	
		// Only the finish popup registers this cancel listener, which is constructed with this
		// dialog.
		setOnCancelListener(new DestroyOnCancelListener(this));
	}
	
	/**
	 * Converts dip to pixels with the cached metrics. For example, at density 2.0, 10dip becomes
	 * 20px. If no metrics are available, the value is returned unchanged.
	 */
	private static float dipToPx(Context context, float dip) 
	{
		if(displayMetrics == null)
			displayMetrics = context.getResources().getDisplayMetrics();
		
		if(displayMetrics  != null)
			return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, displayMetrics);
		else
			return dip;
	}
	
	/**
	 * Any exception thrown while filling views, such as a missing view id, is printed and stops
	 * the remaining setup, leaving later views as the layout defines them.
	 */
	private void setupPopupButtons()
	{
		try
		{
			switch(mode)
			{
				// The braces scope this paint and shader so the button blocks below can reuse the
				// same names.
				case MODE_DIALOG:	
					{
						TextView titleText = (TextView) findViewById(TSResourceManager.r(context, "id", "tv_popup_title"));
						titleText.setText(title);		
					
						Paint paint = titleText.getPaint();
						Shader shader = new LinearGradient(0, 0, 0, paint.getTextSize()*2, Color.WHITE, Color.YELLOW, TileMode.CLAMP);
						paint.setShader(shader);
					}
					
					final TextView tvContents = (TextView) findViewById(TSResourceManager.r(context, "id", "tv_contents"));
					tvContents.setText(contents);
					
					final LinearLayout ll_left_btn = (LinearLayout) findViewById(TSResourceManager.r(context, "id", "ll_left_btn"));    	
			    	if(leftClickListener != null) 
			    	{
			    		TextView leftBtn = (TextView)findViewById(TSResourceManager.r(context, "id", "tv_left_btn"));
			    		Paint paint = leftBtn.getPaint();
			    		Shader shader = new LinearGradient(0, 0, 0, paint.getTextSize()*2, Color.WHITE, Color.YELLOW, TileMode.CLAMP);
			    		paint.setShader(shader);
			    		leftBtn.setText(leftBtnText);
			    		leftBtn.setOnClickListener(leftClickListener);
			    	}
			    	else
			    	{
			    		ll_left_btn.setVisibility(View.GONE);
			    	}
			    	
			    	final LinearLayout ll_right_btn = (LinearLayout) findViewById(TSResourceManager.r(context, "id", "ll_right_btn"));    	
			    	if(rightClickListener != null) 
			    	{
			    		TextView rightBtn = (TextView)findViewById(TSResourceManager.r(context, "id", "tv_right_btn"));
			    		Paint paint = rightBtn.getPaint();
			    		Shader shader = new LinearGradient(0, 0, 0, paint.getTextSize()*2, Color.WHITE, Color.YELLOW, TileMode.CLAMP);
			    		paint.setShader(shader);
			    		rightBtn.setText(rightBtnText);
			    		rightBtn.setOnClickListener(rightClickListener);
			    	}
			    	else
			    	{
			    		ll_right_btn.setVisibility(View.GONE);
			    	}
			    	
			    	final LinearLayout ll_middle_btn = (LinearLayout) findViewById(TSResourceManager.r(context, "id", "ll_middle_btn"));    	
			    	if(middleClickListener != null) 
			    	{
			    		TextView middleBtn = (TextView)findViewById(TSResourceManager.r(context, "id", "tv_middle_btn"));
			    		Paint paint = middleBtn.getPaint();
			    		Shader shader = new LinearGradient(0, 0, 0, paint.getTextSize()*2, Color.WHITE, Color.YELLOW, TileMode.CLAMP);
			    		paint.setShader(shader);
			    		middleBtn.setText(middleBtnText);
			    		middleBtn.setOnClickListener(middleClickListener);
			    	}
			    	else
			    	{
			    		ll_middle_btn.setVisibility(View.GONE);
			    	}
			    	
			    	CheckBox cb_option = (CheckBox) findViewById(TSResourceManager.r(context, "id", "cb_option"));
			    	if(checkChangeListener != null) 
			    	{
			    		cb_option.setOnCheckedChangeListener(checkChangeListener);
			    		cb_option.setText(checkOptionText);
			    	}
			    	else
			    	{
			    		cb_option.setVisibility(View.GONE);
			    	}
			    
					break;				
					
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void setupProgressView()
	{
		final TextView tvContents = (TextView) findViewById(TSResourceManager.r(context, "id", "tv_contents"));
		tvContents.setText(contents);
	}
	
	@Override
	public void onBackPressed() 
	{
		// With cancelable false the back key is ignored; with true, Dialog's default back handling
		// runs.
		if(cancelable)
			super.onBackPressed();
	}
	
	@Override
	public void onDetachedFromWindow()
	{
		try
		{
			// Destroys the ad view before the window goes away. Failures are printed so that
			// detaching still completes.
			if(adView != null)
				adView.destroy();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) 
	{
		super.onWindowAttributesChanged(params);
	}
	
	@Override
	public void show() 
	{
		try
		{
			// Any exception from Dialog.show is swallowed, so a failed show leaves the dialog
			// hidden without the caller seeing an error.
			super.show();
		}
		catch(Exception e) {}
	}
	
}
