// Stand-in for the Google Mobile Ads SDK, which is not served here: there is no ad network.
// A blank ad unit id fails with an invalid-request error; any other id loads a placeholder ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Calls the listeners at once on the calling thread, unlike the SDK, which loads over the
     * network and reports back later.
     */
    public void loadAd(AdRequest request) {
        if (builder.adUnitId.trim().isEmpty()) {
            builder.adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST));
            return;
        }
        builder.nativeAdListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
        builder.adListener.onAdLoaded();
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        private AdListener adListener = new AdListener() {
        };

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
