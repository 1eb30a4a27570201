/*
 * Dialog whose only content is a ProgressBar, with the title bar removed.
 */
package com.ralnelia.game.ordering.main;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class TSProgressDialog extends Dialog {

	public TSProgressDialog(Context context) {
		super(context);
	}

	// the "loading" spinner; every caller passes no title and no message
	public static TSProgressDialog show(Context context, CharSequence title, CharSequence message) {
		TSProgressDialog dialog = new TSProgressDialog(context);
		// requestWindowFeature must come before setContentView; once content is set, Android
		// throws AndroidRuntimeException for a feature request.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(new ProgressBar(context));
		dialog.show();
		return dialog;
	}
}
