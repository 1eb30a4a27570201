/*
 * Runs once an in-app product lookup finishes. It ends the pending check and the progress
 * indicator, then either asks the user to confirm buying the returned product or reports an
 * invalid product id.
 */
package com.ralnelia.game.ordering.dialogs;

import android.widget.Toast;

import com.ralnelia.game.ordering.main.Command;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.TSDialog;
import com.ralnelia.inappbilling.InappProduct;

class InappPurchaseCommand implements Command
{
	final GMain main;
	private final InappProduct product;

	InappPurchaseCommand(GMain main, InappProduct product)
	{
		this.main = main;
		this.product = product;
	}

	@Override
	public void execute()
	{
		// Acts only while a check is pending; clearing the flag first makes further execute calls
		// do nothing until GMain sets it again.
		if (main.isInaapItemCkecking)
		{
			main.isInaapItemCkecking = false;

			if (main.mProgressBar != null)
			{
				main.mProgressBar.dismiss();
			}

			if (product != null)
			{
				// Any dialog already showing is dismissed before the field is replaced, so the old
				// one is not left open without a reference.
				if(main.mTSDialog != null)
				{
					main.mTSDialog.dismiss();
				}
				// The format string receives the product name first and the price second.
				String msg = String.format(MultiLangRcs.getString(main.mContext, "inapp_purchase_ad_free_confirm"), product.mProductName, product.mProductPrice);
				main.mTSDialog = new TSDialog(main.mContext);
				main.mTSDialog.setDialog(TSDialog.MODE_DIALOG, MultiLangRcs.getString(main.mContext, "buy"), msg);
				main.mTSDialog.setLeftBtn(MultiLangRcs.getString(main.mContext, "ok"), new GoPurchaseClickListener(this));
				main.mTSDialog.setRightBtn(MultiLangRcs.getString(main.mContext, "cancel"), new DismissClickListener(main));
				main.mTSDialog.show();
			}
			else
			{
				Toast.makeText(main.mContext, MultiLangRcs.getString(main.mContext, "dialog_msg_ivailid_inapp_product_id"), Toast.LENGTH_LONG).show();
			}
		}
	}
}
