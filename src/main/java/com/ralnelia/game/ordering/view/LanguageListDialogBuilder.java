/*
 * Builds an alert dialog whose content is a custom ListView of languages with flags, rather than
 * the builder's own item list. buildLanguageList stores the items, labels and click listener on
 * the builder, and the adapter reads them from there as shared state. The flag drawable ids are
 * resolved once, in the constructor, by name.
 */
package com.ralnelia.game.ordering.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelia.game.ordering.util.TSResourceManager;

class LanguageListDialogBuilder extends AlertDialog.Builder {
	final TSLanguageSelDialog dialog;

	Context context;

	CharSequence[] labels;
	public String[] langNames;
	public String selectedName;

	LanguageItem[] languageItems;
	DialogInterface.OnClickListener itemClickListener;
	TextView selectedText;
/**
 * Indexed by language id, so the order of these drawables must match the ids held in each
 * LanguageItem.
 */
Integer[] flagIds;
	
	public LanguageListDialogBuilder(TSLanguageSelDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
		
		this.context = context;
		
		// fill the resource id
		flagIds = new Integer[]{ 
				TSResourceManager.getResourceId(this.context, "drawable", "img_kor"),
				TSResourceManager.getResourceId(this.context, "drawable", "img_ame"),
				TSResourceManager.getResourceId(this.context, "drawable", "img_jap"),
				TSResourceManager.getResourceId(this.context, "drawable", "img_chi"),
				TSResourceManager.getResourceId(this.context, "drawable", "img_fra"),
				TSResourceManager.getResourceId(this.context, "drawable", "img_ger"),
				TSResourceManager.getResourceId(this.context, "drawable", "img_spa"),
				TSResourceManager.getResourceId(this.context, "drawable", "img_va"),
				TSResourceManager.getResourceId(this.context, "drawable", "img_ind"),
				TSResourceManager.getResourceId(this.context, "drawable", "img_ta")
		};
	}

	/**
	 * Returns this builder so the caller can go on configuring it or create the dialog. The click
	 * listener is stored after the adapter is attached, which works because the adapter reads it
	 * only when a row is tapped.
	 */
	public AlertDialog.Builder buildLanguageList(LanguageItem[] items, CharSequence[] labels, DialogInterface.OnClickListener clickListener) {
		this.setInverseBackgroundForced(true);
		this.languageItems = items;
		this.labels = labels;
		
		ListView listView = new ListView(this.context);
		listView.setFastScrollEnabled(false);
		
		setView(listView);

		listView.setAdapter(new LanguageListAdapter(this, this.context, 0));

		this.itemClickListener = clickListener;
		return this;
	}
}
