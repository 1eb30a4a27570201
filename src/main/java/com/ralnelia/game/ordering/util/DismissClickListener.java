/*
 * Click listener that dismisses the given TSDialog whenever the view it is set on is clicked.
 */
package com.ralnelia.game.ordering.util;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final TSDialog dialog;
    
    DismissClickListener(TSDialog dialog) { 
        this.dialog = dialog;
    }
    public void onClick(View v) {
        dialog.dismiss();
    }
}
