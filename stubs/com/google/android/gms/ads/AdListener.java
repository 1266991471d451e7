// Stand-in for the Google Mobile Ads SDK, which is not served here: there is no ad network.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
