/*
 * Supplies rows to the language list dialog: each row shows a label from the owning builder plus a
 * flag image, and a tap is passed to the builder's click listener with the row position. The row
 * count comes from the builder's labels rather than the ArrayAdapter's own items, so
 * buildLanguageList must have set the labels before the list is drawn. Rows passed back by the
 * list are reused instead of being inflated again.
 */
package com.ralnelia.game.ordering.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelia.game.ordering.util.TSResourceManager;

class LanguageListAdapter extends ArrayAdapter<String> implements AdapterView.OnItemClickListener {
	final LanguageListDialogBuilder owner;

	public LanguageListAdapter(LanguageListDialogBuilder owner, Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.owner = owner;
	}

	public int getCount() {
		return this.owner.labels.length;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) this.owner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The layout is looked up by name at run time and inflated without a parent.
			convertView = vi.inflate(TSResourceManager.getResourceId(this.owner.context,"layout","lang_list_items"), null);
		}

		ImageView img = (ImageView) convertView.findViewById(TSResourceManager.getResourceId(this.owner.context,"id","change_word_image"));
		this.owner.selectedText = (TextView) convertView.findViewById(TSResourceManager.getResourceId(this.owner.context,"id","change_word"));
		if(this.owner.selectedText != null) {
			this.owner.selectedText.setText(this.owner.labels[position]);
			
			// indent the label from the left
			this.owner.selectedText.setPadding(50, 0, 0, 0);
			this.owner.langNames = this.owner.dialog.rowLabels;
			this.owner.selectedName = this.owner.selectedText.getText().toString();
			// The flag is picked by language id, not by row position: the shown label is matched
			// case-insensitively against each item's name. For example, a row at position 0 whose
			// label matches the item with id 4 gets flagIds[4]; if no name matches, the row
			// position is used.
			for(int i = 0, end = this.owner.languageItems.length; i < end; i++) {
				if(this.owner.languageItems[i].getLangName().equalsIgnoreCase(this.owner.selectedName) ) {
					position = this.owner.languageItems[i].getLangId();
					break;
				}
			}
			img.setImageResource(this.owner.flagIds[position]);
		}
		
		ListView listView = (ListView) parent;
		// The item click listener is set on the parent list again every time a row is drawn.
		listView.setOnItemClickListener(this);

		return convertView;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
		// The dialog argument is null; only the row position is passed on as the choice.
		this.owner.itemClickListener.onClick(null, position);
	}
}
