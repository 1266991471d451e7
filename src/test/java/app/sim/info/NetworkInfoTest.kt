/*
 * Checks two helpers in sim.info. getOperatorName picks the per-subscription operator name for a
 * slot, falling back to the carrier name. networkTypeToString turns TelephonyManager network type
 * constants into names.
 */
package app.sim.info

import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

@RunWith(RobolectricTestRunner::class)
class NetworkInfoTest {
    @Test
    fun operatorNameFallsBackToTheCarrierNameAndNetworkTypesAreNamed() {
        val context = RuntimeEnvironment.getApplication()
        val sm = context.getSystemService(SubscriptionManager::class.java)!!
        val tm = context.getSystemService(TelephonyManager::class.java)!!
        // Only subscription id 7, in slot 0, exists. Slot 1 therefore has no subscription.
        shadowOf(sm).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(0).setCarrierName("Carrier").buildSubscriptionInfo()
        )
        val simTm = Shadow.newInstanceOf(TelephonyManager::class.java)
        // getOperatorName must reach the network operator name through the manager for
        // subscription 7, not the default one.
        shadowOf(tm).setTelephonyManagerForSubscriptionId(7, simTm)

        shadowOf(simTm).setNetworkOperatorName("")
        // An empty network operator name falls back to the subscription's carrier name.
        assertEquals("Carrier", getOperatorName(context, tm, sm, 0))
        shadowOf(simTm).setNetworkOperatorName("Network")
        assertEquals("Network", getOperatorName(context, tm, sm, 0))
        // A slot with no subscription gives "Not available".
        assertEquals("Not available", getOperatorName(context, tm, sm, 1))

        assertEquals("LTE", networkTypeToString(TelephonyManager.NETWORK_TYPE_LTE))
        // NR, not one of the named types, falls back to "Unknown".
        assertEquals("Unknown", networkTypeToString(TelephonyManager.NETWORK_TYPE_NR))
    }
}
