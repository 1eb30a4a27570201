/*
 * Loads a new interstitial ad whenever one is closed, using a default AdRequest, so GMain's
 * interstitial is refilled after each display.
 */
package com.ralnelia.game.ordering.dialogs;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class InterstitialReloadListener extends AdListener {
    final GMain main;

    InterstitialReloadListener(GMain main) {
        this.main = main;
    }

    @Override
    public void onAdClosed() {
        this.main.interstitial.loadAd(new AdRequest.Builder().build());
        super.onAdClosed();
    }
}
