/*
 * Takes the clicked view's tag as the selected store product and shows dialog 1014, so each
 * product view must carry an ItemStoreProduct tag.
 */
package com.ralnelia.game.ordering.dialogs;

import android.view.View;

import com.ralnelia.inappbilling.ItemStoreProduct;

class ProductSelectClickListener  implements View.OnClickListener {
	final GMain owner;

	ProductSelectClickListener(GMain owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.mSelectedItemStoreProduct = (ItemStoreProduct) v.getTag();

		owner.doShowDialog(1014);
	}
}
