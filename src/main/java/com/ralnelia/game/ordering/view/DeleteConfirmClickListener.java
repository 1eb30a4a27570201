/*
 * Confirms deletion of the favourites view's selected items, then resets the selection and
 * dismisses the dialog.
 */
package com.ralnelia.game.ordering.view;

import android.content.DialogInterface;

import java.util.ArrayList;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener{
	final TSFavoritView view;
	
	DeleteConfirmClickListener(TSFavoritView view) {
		this.view = view;
	}
	
	public void onClick(DialogInterface dialog, int id) {
		// With no selection list, nothing is deleted, but the dialog is still dismissed.
		if(this.view.selectedItems != null) {
			this.view.deleteItems(this.view.selectedItems);

			this.view.selectedItems = new ArrayList<>();
			this.view.adapter.restoreSelectedItem();
		}
		dialog.dismiss();
	}
}
