/*
 * Builds the consent holder and interstitial helper and starts an interstitial load before any
 * screen is shown. On a fresh start it shows the SIM 1 tabs through the helper. Each SIM 1 or SIM
 * 2 menu choice increments the shared counter `choices`. On every showFrequency-th choice with a
 * loaded ad, the ad is shown and its callback makes the fragment swap; otherwise the helper swaps
 * at once.
 */
package app

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.ads.ConsentHolder
import app.ads.InterstitialCallback
import app.ads.InterstitialHelper
import app.sim.network.TabsFragment
import app.sim.pager.SimTabFragment
import com.santodev.simcardinfo.R

/**
 * The start: shows the SIM 1 screen, and the SIM 1 or SIM 2 screen that the user chooses from the
 * options menu, every InterstitialHelper.showFrequency-th choice behind a loaded interstitial.
 */
class MainActivity : AppCompatActivity() {
    lateinit var consentHolder: ConsentHolder
    lateinit var interstitialHelper: InterstitialHelper
    /**
     * Counts SIM 1 and SIM 2 choices together, so the ad rhythm runs across both items rather than
     * per item.
     */
    var choices = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        consentHolder = ConsentHolder(this)
        interstitialHelper = InterstitialHelper(this)
        interstitialHelper.loadInterstitialAd()
        // After recreation the fragment manager restores the shown fragment itself, so adding one
        // again here would put a second copy on screen.
        if (savedInstanceState == null) {
            interstitialHelper.showFragment(supportFragmentManager, TabsFragment())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any other menu item goes to the superclass and is not counted toward the ad rhythm.
        val fragment = when (item.itemId) {
            R.id.sim_1 -> TabsFragment()
            R.id.sim_2 -> SimTabFragment()
            else -> return super.onOptionsItemSelected(item)
        }
        choices++
        val ad = interstitialHelper.interstitialAd
        // With a frequency of 2, choice 1 gives 1 % 2 = 1 and swaps directly, and choice 2 gives 0
        // and goes through the ad. If no ad has loaded (null), the swap happens directly even on a
        // counted choice.
        if (choices % InterstitialHelper.showFrequency == 0 && ad != null) {
            // The callback is given the helper, the fragment manager and the chosen fragment so
            // the swap happens there, when the ad reports it has ended, and not on this path.
            ad.fullScreenContentCallback = InterstitialCallback(interstitialHelper, supportFragmentManager, fragment)
            ad.show(this)
        } else {
            interstitialHelper.showFragment(supportFragmentManager, fragment)
        }
        return true
    }
}
