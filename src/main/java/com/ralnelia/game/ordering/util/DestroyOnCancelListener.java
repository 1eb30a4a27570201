/*
 * On cancel, destroys the TSDialog's ad view if there is one, then dismisses the dialog. An
 * exception thrown while destroying the ad is printed and does not stop the dismiss.
 */
package com.ralnelia.game.ordering.util;

import android.content.DialogInterface;

class DestroyOnCancelListener implements DialogInterface.OnCancelListener {
    final TSDialog dialog;

    DestroyOnCancelListener(TSDialog dialog) { 
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        try{
            if(dialog.adView!=null){
                dialog.adView.destroy();
                
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        dialogInterface.dismiss();
    }
}
