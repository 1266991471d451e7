// Stand-in for the Google Mobile Ads SDK, which is not served here: there is no ad network.
// A loaded native ad is a placeholder with no content.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
