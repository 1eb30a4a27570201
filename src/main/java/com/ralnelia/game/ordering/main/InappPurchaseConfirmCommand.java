/*
 * Command that turns a product lookup into a buy dialog; OK starts the purchase and Cancel only
 * closes it. It acts only while activity.billingEnabled is true and clears that flag first. A
 * repeat execute, or one after ScoreDialogCancelListener has run, therefore does nothing.
 */
package com.ralnelia.game.ordering.main;

import android.widget.Toast;

import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.TSDialog;
import com.ralnelia.inappbilling.InappProduct;

class InappPurchaseConfirmCommand implements Command {
	private final InappProduct product;
	final TSScoreActivity activity;

	InappPurchaseConfirmCommand(TSScoreActivity activity, InappProduct product) {
		this.activity = activity;
		this.product = product;
	}
	
	@Override
	public void execute() {
		if (activity.billingEnabled) {
			activity.billingEnabled = false;
			
			// The progress dialog is closed whether or not a product arrived.
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			
			// A null product shows an invalid-product toast instead of a dialog.
			if (product != null) {
				if (activity.dialog != null) {
					activity.dialog.dismiss();
				}
				// The localized template gets the product name first and the price second.
				String msg = String.format(MultiLangRcs.getString(activity.context, "inapp_purchase_ad_free_confirm"), product.mProductName, product.mProductPrice);
				activity.dialog = new TSDialog(activity.context);
				activity.dialog.setDialog(0, MultiLangRcs.getString(activity.context, "buy"), msg);
				activity.dialog.setLeftBtn(MultiLangRcs.getString(activity.context, "ok"), new PurchaseConfirmClickListener(this));
				activity.dialog.setRightBtn(MultiLangRcs.getString(activity.context, "cancel"), new PurchaseCancelClickListener(this));
				activity.dialog.show();
			} else {
				Toast.makeText(activity.context, MultiLangRcs.getString(activity.context, "dialog_msg_ivailid_inapp_product_id"), Toast.LENGTH_LONG).show();
			}
		}
	}
}
