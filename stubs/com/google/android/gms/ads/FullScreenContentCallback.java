// Stand-in for the Google Mobile Ads SDK, which is not served here: there is no ad network.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
