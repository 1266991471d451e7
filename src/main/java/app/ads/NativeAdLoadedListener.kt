/*
 * Passes each native ad that the loader delivers straight into the given template view, which then
 * holds it for display.
 */
package app.ads

import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.formats.UnifiedNativeAd

/**
 * Hands a loaded native ad to the template view that shows it.
 */
class NativeAdLoadedListener(val nativeView: TemplateView) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
        nativeView.setNativeAd(ad)
    }
}
