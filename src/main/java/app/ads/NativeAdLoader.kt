/*
 * Builds AdMob ad requests and fills a native ad slot, falling back to a StartApp banner.
 * loadNativeAd picks a source at random. On the AdMob path, the load listener switches visibility
 * between the template view and the banner, so once the outcome is known one is visible and the
 * other gone.
 */
package app.ads

import android.content.Context
import android.view.View

import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.santodev.simcardinfo.R
import com.startapp.sdk.ads.banner.Banner

fun buildAdRequest(context: Context): AdRequest
{
    val builder: AdRequest.Builder = AdRequest.Builder()
    // The is_debug string resource is parsed with toBoolean, so only the text "true", in any
    // letter case, turns on test-device mode.
    val is_debug = context.getString(R.string.is_debug).toBoolean()
    if(is_debug)
    {
        val listOfDevice = arrayListOf<String>()
        val defaultDeviceList = listOf<String>(
            context.getString(R.string.ads_admob_test_device_id)
        )
        listOfDevice.apply {
            clear()
            addAll(defaultDeviceList)
        }
        var requestConfiguration = RequestConfiguration.Builder()
            .setTestDeviceIds(listOfDevice)
            .build()
        // This sets the global Mobile Ads configuration as a side effect, so every later request,
        // not just the one returned here, carries the test device list.
        MobileAds.setRequestConfiguration(requestConfiguration)
    }

    return builder.build()
}

object NativeAdLoader {
    fun loadNativeAd(ctx: Context, nativeView: TemplateView, startAppBanner: Banner)
    {
        // The draw is from 1 to 5 inclusive; only 2 and 4 are even, so AdMob is tried two times in
        // five and the banner is shown three times in five.
        val x = (1..5).random()
        // An even draw tries the AdMob native ad, any other shows the StartApp banner
        if(x % 2 == 0)
        {
            val admobId: String = ctx.getString(R.string.ads_admob_native_id)
            val builder = AdLoader.Builder(ctx, admobId)
            builder.forUnifiedNativeAd(NativeAdLoadedListener(nativeView))
            val adListener = object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError?) {
                    startAppBanner.setVisibility(View.VISIBLE)
                    nativeView.setVisibility(View.GONE)
                }

                override fun onAdLoaded() {
                    startAppBanner.setVisibility(View.GONE)
                    nativeView.setVisibility(View.VISIBLE)
                }
            }
            val adLoader: AdLoader = builder
                .withAdListener(adListener)
                .build()
            adLoader.loadAd(buildAdRequest(ctx))
        }
        else
        {
            startAppBanner.setVisibility(View.VISIBLE)
            nativeView.setVisibility(View.GONE)
        }
    }
}
