/*
 * A full-screen ad callback that, once an interstitial is dismissed, asks the helper to load the
 * next ad and then shows the stored fragment.
 */
package app.ads

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialCallback(helper: InterstitialHelper, fragmentManager: FragmentManager, fragment: Fragment?): FullScreenContentCallback() {
    public val helper: InterstitialHelper
    val fragment: Fragment?
    val fragmentManager: FragmentManager
    init {
        this.helper = helper
        this.fragment = fragment
        this.fragmentManager = fragmentManager
    }

    /**
     * If the fragment is null, showFragment does nothing, so only the reload happens.
     */
    override fun onAdDismissedFullScreenContent() {
        helper.loadInterstitialAd()
        helper.showFragment(fragmentManager, fragment)
    }
}
