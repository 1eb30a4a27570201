/*
 * Runs on its own thread. It sleeps for delay milliseconds, then cancels the toast and clears its
 * cooldown so the next two-argument makeToast can show. If the thread is interrupted, both steps
 * are skipped.
 */
package com.ralnelia.game.ordering.util;

class ToastCancelTask implements Runnable {
    final TsToast toast;
    private final int delay;
    ToastCancelTask(TsToast toast, int delay) { 
        this.toast = toast;
        this.delay=delay;
    }
    
    public void run() 
    {
        
        try {
            Thread.sleep(delay);
            toast.mToast.cancel();
            toast.mCoolingDown = false;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
    }
}
