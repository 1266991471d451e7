/*
 * Keeps an AdMob interstitial and a StartApp ad loaded, and swaps fragments into the view pager
 * container. loadInterstitialAd starts both loads. The AdMob result arrives asynchronously in
 * interstitialAd, which stays null until a load succeeds and is reset to null on failure.
 */
package app.ads

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.santodev.simcardinfo.R
import com.startapp.sdk.adsbase.StartAppAd

class InterstitialHelper(context: Context)
{
    companion object {
        var showFrequency: Int = 2
    }
    var interstitialAd: InterstitialAd? = null
    val context: Context = context
    lateinit var startAppAd : StartAppAd


    init {
        startAppAd = StartAppAd(context)
    }

    fun showFragment(fragmentManager: FragmentManager, fragment: Fragment?)
    {
        // A null fragment skips the transaction entirely; otherwise the fragment replaces whatever
        // is in the view pager container.
        if(fragment != null) {
            fragmentManager
                ?.beginTransaction()
                ?.replace(R.id.view_pager, fragment)
                ?.commit()
        }
    }

    fun loadInterstitialAd(){
        var adUnitId:String = context.getString(R.string.ads_admob_interstitial_id)

        // The request is built by buildAdRequest, so debug builds register the test device first.
        // The callback assigns through this@InterstitialHelper because onAdLoaded's parameter
        // shadows the field.
        this.context.let{ it -> InterstitialAd.load(it as Context, adUnitId, buildAdRequest(it as Context), object: InterstitialAdLoadCallback(){

                override fun onAdFailedToLoad(adError: LoadAdError) {
                        interstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd)
                    {
                        this@InterstitialHelper.interstitialAd = interstitialAd
                    }
                })
        }

        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC)
    }
}
