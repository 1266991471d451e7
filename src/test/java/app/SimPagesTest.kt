/*
 * Checks the text on the SIM 1 and SIM 2 info and network pages against telephony data faked with
 * Robolectric shadows. It also checks what the pages show with one SIM, no SIMs, or without the
 * phone-state permission, and that the ad slot shows exactly one ad. Each test shapes the shadows
 * first and then calls launchApp again, because pages read their data only when they are built.
 */
package app

import android.Manifest
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.ads.NativeAdLoader
import app.databinding.FragmentSimInfoBinding
import app.databinding.SimNetworkFragmentBinding
import com.google.android.gms.ads.MobileAds
import com.santodev.simcardinfo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SimPagesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * This default manager holds values that differ from the per-SIM managers, such as
     * "+15550000". Expectations such as "+15550001" therefore prove that the pages read the
     * per-subscription manager.
     */
    private val telephonyManager = context.getSystemService(TelephonyManager::class.java)!!

    @Before
    fun grantPhoneState() {
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(telephonyManager).setLine1Number("+15550000")
        shadowOf(telephonyManager).setVoiceMailNumber("+15559000")
        shadowOf(telephonyManager).setDeviceSoftwareVersion("07")
        // SIM state is read by slot: slot 0 is "Ready" and slot 1 is "PIN Required".
        shadowOf(telephonyManager).setSimState(0, TelephonyManager.SIM_STATE_READY)
        shadowOf(telephonyManager).setSimState(1, TelephonyManager.SIM_STATE_PIN_REQUIRED)
    }

    /** Puts SIMs in slots 0.. with subscription ids 1.., each with its own network. */
    private fun insertSims(count: Int) {
        // For id 1: slot 0, LTE, "us", MCC "310" + MNC "01" = "31001", and roaming 0. For id 2:
        // slot 1, EDGE, "de", "26202", and roaming 1.
        val sims = (1..count).map { id ->
            val simTelephonyManager = Shadow.newInstanceOf(TelephonyManager::class.java)
            shadowOf(simTelephonyManager).setNetworkOperatorName("Operator $id")
            shadowOf(simTelephonyManager).setLine1Number("+1555000$id")
            shadowOf(simTelephonyManager).setVoiceMailNumber("+1555900$id")
            shadowOf(simTelephonyManager).setDeviceSoftwareVersion("07")
            shadowOf(simTelephonyManager).setNetworkType(if (id == 1) TelephonyManager.NETWORK_TYPE_LTE else TelephonyManager.NETWORK_TYPE_EDGE)
            shadowOf(telephonyManager).setTelephonyManagerForSubscriptionId(id, simTelephonyManager)
            SubscriptionInfoBuilder.newBuilder().setId(id).setSimSlotIndex(id - 1).setIccId("8901000$id")
                .setCarrierName("Carrier $id").setCountryIso(if (id == 1) "us" else "de")
                .setMcc(if (id == 1) "310" else "262").setMnc("0$id").setDataRoaming(id - 1).buildSubscriptionInfo()
        }
        // Replaces the whole list, so a later insertSims(1) leaves only slot 0 and SIM 2
        // disappears.
        shadowOf(context.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList(sims)
    }

    /**
     * Same order as the expected lists in the tests below.
     */
    private fun FragmentSimInfoBinding.texts() = listOf(simState, phoneNumber, phoneNumberNote, voiceMail, iccId, imsi,
        carrierName, country, mccMnc, softwareVersion).map { it.text.toString() }

    private fun SimNetworkFragmentBinding.texts() =
        listOf(countryText, airplaneModeText, dataRoamingText, networkOperatorText, networkTypeText, mccMncText).map { it.text.toString() }

    /** The permission is not granted yet, so the subscription reads throw. */
    private fun withoutPhoneState() {
        shadowOf(context).denyPermissions(Manifest.permission.READ_PHONE_STATE)
        // Both the context permission and the subscription manager's own check are turned off, so
        // the subscription reads throw.
        shadowOf(context.getSystemService(SubscriptionManager::class.java)).setReadPhoneStatePermission(false)
    }

    private fun MainActivity.showNetworkTab() {
        findViewById<ViewPager>(R.id.pager)!!.currentItem = 1
    }

    @Test
    fun sim1InfoPage() {
        insertSims(2)
        // Expected values: IMSI is never set and reads "Not available". The note stays empty while
        // a number is stored.
        val page = launchApp().pages()[0] as app.sim.network.SimInfoFragment
        assertEquals(listOf("Ready", "+15550001", "", "+15559001", "89010001", "Not available", "Carrier 1",
            "United States", "31001", "07"), page.binding.texts())

        // createForSubscriptionId(1) returns the manager registered in insertSims, so blanking its
        // number affects the next launch.
        shadowOf(telephonyManager.createForSubscriptionId(1)).setLine1Number("")
        val unstored = launchApp().pages()[0] as app.sim.network.SimInfoFragment
        assertEquals("Not stored on SIM", unstored.binding.phoneNumber.text.toString())
        assertEquals("Your carrier stores your line number on their central system not in the SIM.",
            unstored.binding.phoneNumberNote.text.toString())
    }

    @Test
    fun sim1NetworkPage() {
        insertSims(2)
        // Airplane mode 1 reads "Yes". The data roaming value 0 for SIM 1 reads "No".
        Settings.Global.putInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 1)
        val activity = launchApp()
        activity.showNetworkTab()
        val page = activity.pages()[1] as app.sim.network.SimNetworkFragment
        assertEquals(listOf("United States", "Yes", "No", "Operator 1", "LTE", "31001"), page.binding.texts())

        withoutPhoneState()
        // With the reads denied, the network page leaves all six fields empty instead of failing.
        assertEquals(List(6) { "" }, (launchApp().pages()[1] as app.sim.network.SimNetworkFragment).binding.texts())
    }

    @Test
    fun sim2InfoPage() {
        insertSims(2)
        val activity = launchApp()
        activity.choose(R.id.sim_2)
        val page = activity.pages()[0] as app.sim.pager.SimInfoFragment
        assertEquals(listOf("PIN Required", "+15550002", "", "+15559002", "89010002", "Not available", "Carrier 2",
            "Germany", "26202", "07"), page.binding.texts())

        // With only slot 0 filled, choosing SIM 2 shows a toast and leaves all ten info fields
        // blank.
        insertSims(1)
        val oneSim = launchApp()
        oneSim.choose(R.id.sim_2)
        assertEquals("SIM 2 Not Available", ShadowToast.getTextOfLatestToast())
        assertEquals(List(10) { "" }, (oneSim.pages()[0] as app.sim.pager.SimInfoFragment).binding.texts())
    }

    @Test
    fun sim2NetworkPage() {
        insertSims(2)
        val activity = launchApp()
        activity.choose(R.id.sim_2)
        activity.showNetworkTab()
        val page = activity.pages()[1] as app.sim.pager.SimNetworkFragment
        assertEquals(listOf("Germany", "No", "Yes", "Operator 2", "EDGE", "26202"), page.binding.texts())

        // A null subscription list is handled like an empty one: the SIM 2 network page stays
        // blank.
        shadowOf(context.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList(null)
        val noSim = launchApp()
        noSim.choose(R.id.sim_2)
        assertEquals(List(6) { "" }, (noSim.pages()[1] as app.sim.pager.SimNetworkFragment).binding.texts())

        insertSims(2)
        withoutPhoneState()
        val denied = launchApp()
        denied.choose(R.id.sim_2)
        assertEquals(List(6) { "" }, (denied.pages()[1] as app.sim.pager.SimNetworkFragment).binding.texts())
    }

    @Test
    fun adSlotShowsOneOfTheTwoAds() {
        val page = launchApp().pages()[0] as app.sim.network.SimInfoFragment
        val template = page.binding.nativeAdmob
        val banner = page.binding.bannerStartapp
        repeat(60) {
            // Clearing the ad first means that a non-null ad below must come from this round's
            // load.
            template.setNativeAd(null)
            NativeAdLoader.loadNativeAd(context, template, banner)
            // Exactly one of the two views is visible after each load.
            assertNotEquals(template.visibility, banner.visibility)
            // The loop allows for a loader whose choice varies between calls. It returns on the
            // first round that shows the template and fails only if all 60 rounds show the banner.
            if (template.visibility == View.VISIBLE) {
                assertNotNull(template.nativeAd)
                // An AdMob load must have registered this test device id first.
                assertEquals(listOf(context.getString(R.string.ads_admob_test_device_id)),
                    MobileAds.getRequestConfiguration().testDeviceIds)
                return
            }
        }
        throw AssertionError("the AdMob native ad was never drawn")
    }
}
