/*
 * Shows FavoritVo sentence pairs in a ListView, building each row fresh and drawing the row at
 * mCurPosition in bold while bIsPlaying is set. Each FavoritVo holds its own check state, and
 * setCheckAll mirrors it in selectedItems, a list of (position, sentence id) pairs kept sorted by
 * position. Speaker clicks and list item clicks go to FavoritPlayClickListener and
 * FavoritItemClickListener. The OnDeleteItemCheckedListener passed to the constructor receives
 * check updates and speaker animation requests.
 */
package com.ralnelia.game.ordering.main;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelia.game.ordering.database.TSSentenceDB;
import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.game.ordering.vo.FavoritVo;
import com.ralnelia.game.ordering.vo.Sentence;

import java.util.ArrayList;

public class FavoritAdapter extends ArrayAdapter<FavoritVo>
{
	/**
	 * Together with mCurPosition, picks the row drawn bold and handed to listener.onSpeakerAni;
	 * getView reads both only when a row is drawn, so the list must be redrawn after either
	 * changes.
	 */
	public boolean 				bIsPlaying	 		= false;
	public int 					mCurPosition		= 0;
	
	TSSentenceDB 				sentenceDB			= null;
	Context 					mContext			= null;
	ArrayList<FavoritVo> 		items				= null;
	ArrayList<SelectedItems> 	selectedItems		= null; 
	OnDeleteItemCheckedListener listener			= null;
	
	/**
	 * Stays 0 unless TARGET_DEVICE is 1, and it is applied to views only in that same case.
	 */
	private float 				textSize;
	private TextView 			userTextView;
	private TextView			targetTextView;
	private CheckBox			deleteCheck;
	private Button				speakerButton;
	private TextView			numberTextView;
	private FavoritViewHolder	viewHolder;
	
	public FavoritAdapter(Context context, ArrayList<FavoritVo> selItems, OnDeleteItemCheckedListener selListener)
	{
		super(context, 0, selItems);
		
		items 	= selItems;
		mContext 	= context;
		listener 	= selListener;		
		selectedItems = new ArrayList<SelectedItems>();
		sentenceDB = TSSentenceDB.getInstance(context);
		
		if(GameManager.TARGET_DEVICE == 1)
		{
			textSize = 20;
		}
	}
	
	public void restoreSelectedItem()
	{
		selectedItems = new ArrayList<SelectedItems>();
	}
	
	/**
	 * Shallow copy: the returned list is new, but the FavoritVo objects are the same ones the
	 * adapter holds.
	 */
	public ArrayList<FavoritVo> getAllItem()
	{
		return (ArrayList<FavoritVo>)items.clone();
	}
	
	/**
	 * Checks or unchecks rows 0..count-1 and returns selectedItems; count must not exceed the item
	 * count, since getItem is called for each index. Checking inserts each missing index at its
	 * sorted place and skips indexes already present. Example: with {1, 4} and count 3, 0 goes
	 * before 1, 1 is found, and 2 goes before 4, giving {0, 1, 2, 4}.
	 */
	public ArrayList<SelectedItems> setCheckAll(int count, boolean check)
	{
		if(selectedItems == null)
		{
			restoreSelectedItem();
		}
		
		if(check)
		{
			for(int idx = 0; idx < count; idx++)
			{
				if(selectedItems == null || selectedItems.size() == 0)
				{
					selectedItems.add(new SelectedItems(idx, getItem(idx).getSenId()));
				}
				else
				{
					int pos = 0;
					
					for(pos = 0; pos < selectedItems.size(); pos++)
					{
						// already selected: keep the one entry
						if(selectedItems.get(pos).mItemId == idx)
						{
							break;
						}
						
						if(selectedItems.get(pos).mItemId > idx)
						{
							selectedItems.add(pos, new SelectedItems(idx, getItem(idx).getSenId()));
							break;
						}
					}
					
					// The scan reaches the end only when no equal or larger index exists, so the
					// new entry is appended last.
					if(pos == selectedItems.size())
					{
						selectedItems.add(pos, new SelectedItems(idx, getItem(idx).getSenId()));
					}
				}
				
				getItem(idx).setChecked(check);
			}
		}
		else
		{
			for(int idx = 0; idx < count; idx++)
			{
				getItem(idx).setChecked(check);
			}

			// Empties the existing list in place, so a caller holding the list returned earlier
			// sees it cleared.
			selectedItems.removeAll(selectedItems);
		}
		
		return selectedItems;
	}
	
	/**
	 * Inflates a new row on every call, so the convertView passed in is not reused and a new
	 * holder is tagged each time.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = vi.inflate(TSResourceManager.r(mContext, "layout", "favorit_item"), null);
		
		viewHolder 		= new FavoritViewHolder(convertView);
		convertView.setTag(viewHolder);
		
		numberTextView	= (TextView)convertView.findViewById(TSResourceManager.r(mContext, "id", "tv_number"));
		numberTextView.setText(Integer.toString(getItem(position).order_no));
		
		deleteCheck		= (CheckBox)convertView.findViewById(TSResourceManager.r(mContext, "id", "deleteCheck"));
		
		if(getItem(position).isChecked())
		{
			deleteCheck.setChecked(true);
		}
		else
		{
			deleteCheck.setChecked(false);
		}
		
		TSPreference pref 		= TSPreference.getInstance(mContext);
		
		String 		originText	= getItem(position).getTargetText();
		String 		exampText 	= getItem(position).getUserText();
		
		String targetText		= originText;
		String userText			= exampText;
		
		// These languages are shown without spaces between words
		if(pref.getTargetLanguage() == Sentence.CHINIESE			|| 
		   pref.getTargetLanguage() == Sentence.JAPANESE		||
		   pref.getTargetLanguage() == Sentence.THAI)
		{
			targetText 	= originText.replace(" ", "");
		}

		// The main-language text is checked separately, because the main and target languages can
		// differ.
		if(pref.getMainLanguage() == Sentence.CHINIESE				|| 
		   pref.getMainLanguage() == Sentence.JAPANESE			|| 
		   pref.getMainLanguage() == Sentence.THAI)
		{
			userText 	= exampText.replace(" ", "");
		}
		
		userTextView = (TextView)convertView.findViewById(TSResourceManager.r(mContext, "id", "user_text"));
		userTextView.setText(userText);

		targetTextView = (TextView)convertView.findViewById(TSResourceManager.r(mContext, "id", "target_text"));
		targetTextView.setText(targetText);
		
		if(GameManager.TARGET_DEVICE == 1)
		{
			targetTextView	.setTextSize(textSize);
			userTextView	.setTextSize(textSize);
			numberTextView	.setTextSize(textSize);
		}
		
		if(bIsPlaying == true && mCurPosition == position)
		{
			userTextView	.setTypeface(Typeface.DEFAULT_BOLD);
			targetTextView	.setTypeface(Typeface.DEFAULT_BOLD);
		}
		else
		{
			userTextView	.setTypeface(Typeface.DEFAULT);
			targetTextView	.setTypeface(Typeface.DEFAULT);
		}
		
		speakerButton = (Button)convertView.findViewById(TSResourceManager.r(mContext, "id", "listenBtn"));
		speakerButton.setBackgroundResource(TSResourceManager.r(mContext, "drawable", "btn_speak"));
		
		if(bIsPlaying == true && mCurPosition == position)
		{
			// Asks the listener to start the speaker animation on the row that is currently
			// playing.
			listener.onSpeakerAni(speakerButton);
		}

		speakerButton.setOnClickListener(new FavoritPlayClickListener(this, position));
		
		// The parent must be a ListView; every row draw sets the item click listener again,
		// replacing the previous one.
		final ListView listView = (ListView) parent;
		listView.setOnItemClickListener(new FavoritItemClickListener(this));

		return convertView;
	}
	
	/**
	 * Drops the selection and notifies the listener with null; a later setCheckAll starts a new
	 * empty list.
	 */
	public void setNullSelectedItems()
	{
		selectedItems = null;
		listener.onCheck(null);
	}

	public interface OnDeleteItemCheckedListener {
		public void onCheck(ArrayList<SelectedItems> ids);
		public void onSinglePlay(String[] texts, View view);
		public void onSpeakerAni(Button speaker);
	}

	/**
	 * mItemId is the row position that setCheckAll sorts by, and mVoiceId holds the item's
	 * getSenId value.
	 */
	public class SelectedItems {
		SelectedItems(int position, int selVoiceId)
		{
			mItemId		= position;
			mVoiceId	= selVoiceId;
		}

		public int mItemId;
		public int mVoiceId;
	}

	/**
	 * Each getter looks up its child view on first request and caches it, so the row is searched
	 * only once per view.
	 */
	public class FavoritViewHolder {
		public View				mView			= null;
		private TextView		userText		= null;
		private TextView		targetText		= null;
		private CheckBox		deleteCheck 	= null;
		private Button			speaker			= null;
		final FavoritAdapter	adapter;

		public FavoritViewHolder(View view)
		{
			this.adapter	= FavoritAdapter.this;
			mView 		= view;
		}

		public TextView getUserText()
		{
			if(userText == null)
			{
				userText = (TextView)mView.findViewById(TSResourceManager.r(adapter.mContext, "id", "user_text"));
			}

			return userText;
		}

		public TextView getTargetText()
		{
			if(targetText == null)
			{
				targetText = (TextView)mView.findViewById(TSResourceManager.r(adapter.mContext, "id", "target_text"));
			}

			return targetText;
		}

		public CheckBox getDeleteCheck()
		{
			if(deleteCheck == null)
			{
				deleteCheck = (CheckBox)mView.findViewById(TSResourceManager.r(adapter.mContext, "id", "deleteCheck"));
			}

			return deleteCheck;
		}

		public	Button getSpeaker()
		{
			if(speaker == null)
			{
				speaker		= (Button)mView.findViewById(TSResourceManager.r(adapter.mContext, "id", "listenBtn"));
			}

			return speaker;
		}
	}
}
