/*
 * Drives the launcher activity under Robolectric and checks the screens it shows: the SIM 1
 * titles, tabs and pages at start, tab-pager syncing, swaps between the two SIMs, and the
 * interstitial rhythm. It uses launchApp, choose and pages, and relies on the interstitial loading
 * at once for a non-blank unit id and reporting itself dismissed as soon as it is shown.
 */
package app

import android.os.Looper
import androidx.viewpager.widget.ViewPager
import app.ads.InterstitialCallback
import app.sim.network.TabsFragment
import com.google.android.material.tabs.TabLayout
import com.santodev.simcardinfo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The title names the SIM and the subtitle holds the app name.
     */
    private fun MainActivity.titles() =
        listOf(supportActionBar!!.title.toString(), supportActionBar!!.subtitle.toString())

    @Test
    fun startShowsTheSim1Screen() {
        val activity = launchApp()
        assertEquals(listOf("SIM 1", activity.getString(R.string.app_name)), activity.titles())
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)!!
        assertEquals(listOf("SIM Info", "Network"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // SIM 1 pages come from the sim.network package and SIM 2 pages from sim.pager, so the
        // class checks tell the two screens apart.
        assertTrue(activity.pages().first() is app.sim.network.SimInfoFragment)
        assertTrue(activity.pages()[1] is app.sim.network.SimNetworkFragment)
    }

    @Test
    fun tabsAndPagerFollowEachOther() {
        val activity = launchApp()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)!!
        val pager = activity.findViewById<ViewPager>(R.id.pager)!!
        // Selecting a tab moves the pager at once. The reverse change below reaches the tab strip
        // only after the main looper runs its queued work.
        tabs.getTabAt(1)!!.select()
        assertEquals(1, pager.currentItem)
        pager.currentItem = 0
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, tabs.selectedTabPosition)
    }

    @Test
    fun sim2IsChosenAndSim1ComesBack() {
        val activity = launchApp()
        val sim1Page = activity.pages()[0]
        activity.choose(R.id.sim_2)
        // The old SIM 1 page is detached, not kept behind the SIM 2 screen.
        assertFalse(sim1Page.isAdded)
        assertEquals(listOf("SIM 2", activity.getString(R.string.app_name)), activity.titles())
        assertTrue(activity.pages()[0] is app.sim.pager.SimInfoFragment)
        assertTrue(activity.pages()[1] is app.sim.pager.SimNetworkFragment)
        val sim2Page = activity.pages()[0]
        activity.choose(R.id.sim_1)
        assertFalse(sim2Page.isAdded)
        assertEquals("SIM 1", activity.titles()[0])
        assertTrue(activity.pages()[0] is app.sim.network.SimInfoFragment)
    }

    @Test
    fun everySecondChoiceGoesThroughTheInterstitial() {
        val activity = launchApp()
        // An ad is present right after launch because the load callback runs synchronously.
        val firstAd = activity.interstitialHelper.interstitialAd!!
        activity.choose(R.id.sim_2)
        // Choice 1 gives 1 % 2 = 1, so the ad is neither shown nor given a callback.
        assertSame(firstAd, activity.interstitialHelper.interstitialAd)
        assertEquals(null, firstAd.fullScreenContentCallback)

        activity.choose(R.id.sim_1)
        // Choice 2 gives 0, so the ad gets a callback and is shown. Showing reports it dismissed
        // at once, and the callback then puts TabsFragment on screen.
        val callback = firstAd.fullScreenContentCallback as InterstitialCallback
        assertTrue(callback.fragment is TabsFragment)
        assertSame(callback.fragment, activity.supportFragmentManager.findFragmentById(R.id.view_pager))
        // After the dismissal the helper holds a different ad object.
        assertNotSame(firstAd, activity.interstitialHelper.interstitialAd)
    }
}
