/*
 * Cancelling the progress dialog dismisses it and calls showError with code "00000000" and no
 * message, which toasts and finishes the client.
 */
package com.ralnelia.inappbilling.amos;

import android.content.DialogInterface;

class AmosCancelListener implements DialogInterface.OnCancelListener
{
	final AmosClient client;
	
	AmosCancelListener(AmosClient client)
	{
		this.client = client;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) 
	{
		if(client.progressDialog != null)
		{
			client.progressDialog.dismiss();
		}
		client.showError("00000000", null);
	}
}
