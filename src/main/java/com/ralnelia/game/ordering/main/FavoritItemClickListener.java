/*
 * Toggles an item's checked state in the favourites list and keeps the adapter's selectedItems in
 * step. It then passes the whole selection to the adapter's listener. Unchecking removes the first
 * entry whose voice id equals the item's sentence id. Checking inserts a new entry so that the
 * list stays sorted by position.
 */
package com.ralnelia.game.ordering.main;

import android.view.View;
import android.widget.AdapterView;

class FavoritItemClickListener implements AdapterView.OnItemClickListener
{
	final FavoritAdapter adapter;
	
	FavoritItemClickListener(final FavoritAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id)
	{
		final FavoritAdapter.FavoritViewHolder holder = (FavoritAdapter.FavoritViewHolder) view.getTag();
		
		if (this.adapter.selectedItems == null)
		{
			// restoreSelectedItem is called when selectedItems is null, before either branch reads
			// the list.
			this.adapter.restoreSelectedItem();
		}
		
		if (this.adapter.getItem(position).isChecked())
		{
			for (int idx = 0; idx < this.adapter.selectedItems.size(); idx++)
			{
				if (this.adapter.selectedItems.get(idx).mVoiceId == this.adapter.getItem(position).getSenId())
				{
					this.adapter.selectedItems.remove(idx);
					break;
				}
			}
			
			this.adapter.getItem(position).setChecked(false);
			holder.getDeleteCheck().setChecked(false);
		}
		else
		{
			int idx;
			
			if (this.adapter.selectedItems == null || this.adapter.selectedItems.size() == 0)
			{
				this.adapter.selectedItems.add(this.adapter.new SelectedItems(position, this.adapter.getItem(position).getSenId()));
			}
			else
			{
				// Keep the selection ordered by item position
				for (idx = 0; idx < this.adapter.selectedItems.size(); idx++)
				{
					if (this.adapter.selectedItems.get(idx).mItemId > position)
					{
						this.adapter.selectedItems.add(idx, this.adapter.new SelectedItems(position, this.adapter.getItem(position).getSenId()));
						break;
					}
				}
				
				// If no entry has a larger position, the loop runs to the end and leaves idx equal
				// to the size, so the new entry is appended. For example, with positions 2 and 5,
				// a click on 7 appends and a click on 3 inserts at index 1.
				if (idx == this.adapter.selectedItems.size())
				{
					this.adapter.selectedItems.add(idx, this.adapter.new SelectedItems(position, this.adapter.getItem(position).getSenId()));
				}
			}
			
			this.adapter.getItem(position).setChecked(true);
			holder.getDeleteCheck().setChecked(true);
		}
		
		this.adapter.listener.onCheck(this.adapter.selectedItems);
	}
}
