/*
 * List adapter for the score screen. Each row shows one sentence from activity.sentences with its
 * target and user texts, a wrong-answer mark, and an add checkbox whose state lives in
 * activity.addItemIds at the same index. For the row matching activity.selectedIndex, it hands the
 * listen button back to the activity. Checkbox and row clicks go to SentenceAddCheckListener and
 * SentenceClickListener, which find the row through the position kept as the view tag.
 */
package com.ralnelia.game.ordering.main;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.game.ordering.vo.Sentence;

class SentenceListAdapter extends BaseAdapter {
	/**
	 * These fields hold the views of the row built most recently by getView. Each call overwrites
	 * them, so they never refer to earlier rows.
	 */
	CheckBox addCheckBox;
	LinearLayout mainLayout;
	TextView userTextView;
	TextView targetTextView;
	Button listenButton;
	ImageView oxImage;
	final TSScoreActivity activity;

	SentenceListAdapter(TSScoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// A null sentence list yields an empty list rather than an exception.
		return activity.sentences != null ? activity.sentences.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return activity.sentences != null ? activity.sentences.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated from sentence_list_item on every call and convertView is not
		// used, so no state carries over between rows.
		View view = activity.layoutInflater.inflate(TSResourceManager.getResourceId(activity.context, "layout", "sentence_list_item"), null);
		
		try {
			Sentence vo = (Sentence) getItem(position);
			String targetText = vo.getTargetText();
			String userText = vo.getUserText();
	
			TSPreference preference = TSPreference.getInstance(activity.context);
			addCheckBox = (CheckBox)view.findViewById(TSResourceManager.getResourceId(activity.context, "id", "cb_add"));
			mainLayout = (LinearLayout)view.findViewById(TSResourceManager.getResourceId(activity.context, "id", "ll_main"));
			oxImage = (ImageView)view.findViewById(TSResourceManager.getResourceId(activity.context, "id", "iv_ox"));
			targetTextView = (TextView)view.findViewById(TSResourceManager.getResourceId(activity.context, "id", "targetText"));
			userTextView = (TextView)view.findViewById(TSResourceManager.getResourceId(activity.context, "id", "userText"));
			listenButton = (Button)view.findViewById(TSResourceManager.getResourceId(activity.context, "id", "listenBtn"));	
	
			// these languages are shown without spaces
			String targetString = targetText;
			// For example, with a target language of JAPANESE, stored text "A B C" is shown as
			// "ABC". The main language governs the user text separately below.
			if (preference.getTargetLanguage() == Sentence.CHINIESE || preference.getTargetLanguage() == Sentence.JAPANESE || preference.getTargetLanguage() == Sentence.THAI) {
				targetString = targetText.replace(" ", "");
			}
			String userString = userText;
			if (preference.getMainLanguage() == Sentence.CHINIESE || preference.getMainLanguage() == Sentence.JAPANESE || preference.getMainLanguage() == Sentence.THAI) {
				userString = userText.replace(" ", "");
			}
	
			targetTextView.setText(targetString);
			userTextView.setText(userString);
			
			// The selected row gets bold text, and its listen button is stored as
			// activity.actionButton before message 0 is sent to activity.handler. Other rows get
			// the plain btn_speak background back.
			if (activity.selectedIndex == position) {
				targetTextView.setTypeface(Typeface.DEFAULT_BOLD);
				userTextView.setTypeface(Typeface.DEFAULT_BOLD);
				activity.actionButton = listenButton;
				activity.handler.sendEmptyMessage(0);
			} else {
				targetTextView.setTypeface(Typeface.DEFAULT);
				userTextView.setTypeface(Typeface.DEFAULT);
				if (listenButton != null) {
					listenButton.setBackgroundResource(TSResourceManager.getResourceId(activity.context, "drawable", "btn_speak"));
				}
			}
			
			// Only wrong answers set the mark. Nothing clears it, which is fine because each row
			// starts from a newly inflated layout.
			if (activity.addItemIds[position].isWrong) {
				oxImage.setImageDrawable(activity.xDrawable);
			}
			
			// The checked state is restored before the change listener is attached, so restoring
			// it never writes back into addItemIds.
			if (activity.addItemIds[position].isAdded) {
				addCheckBox.setChecked(true);
			} else {
				addCheckBox.setChecked(false);
			}
			
			addCheckBox.setTag(position);
			addCheckBox.setClickable(true);
			addCheckBox.setOnCheckedChangeListener(new SentenceAddCheckListener(this));
			
			mainLayout.setTag(position);
			mainLayout.setOnClickListener(new SentenceClickListener(this));
			
		} catch (Exception e) {
			if (GameManager.DEBUG)
				e.printStackTrace();
			e.printStackTrace();
		}
		return view;
	}
}
