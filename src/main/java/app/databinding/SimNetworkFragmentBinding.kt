/*
 * Finds the six text fields and two ad views of the SIM network page at construction. A missing id
 * throws there rather than on first use. inflate builds the layout and wraps it in one call.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import android.widget.TextView
import com.google.android.ads.nativetemplates.TemplateView
import com.santodev.simcardinfo.R
import com.startapp.sdk.ads.banner.Banner

/**
 * View binding of fragment_sim_network.xml, the SIM network page.
 */
class SimNetworkFragmentBinding(val root: View) {
    val countryText: TextView = ViewCompat.requireViewById(root, R.id.country_text)
    /**
     * Shows "Yes" or "No" from the global airplane-mode setting, which the tests set to 1 for
     * "Yes".
     */
    val airplaneModeText: TextView = ViewCompat.requireViewById(root, R.id.airplane_mode_text)
    /**
     * Shows "Yes" or "No" for the subscription's data roaming flag. In the tests, 0 gives "No" and
     * 1 gives "Yes".
     */
    val dataRoamingText: TextView = ViewCompat.requireViewById(root, R.id.data_roaming_text)
    val networkOperatorText: TextView = ViewCompat.requireViewById(root, R.id.network_operator_text)
    val networkTypeText: TextView = ViewCompat.requireViewById(root, R.id.network_type_text)
    val mccMncText: TextView = ViewCompat.requireViewById(root, R.id.mcc_mnc_text)
    /**
     * Only one of nativeAdmob and bannerStartapp is visible at a time, as on the info page.
     */
    val nativeAdmob: TemplateView = ViewCompat.requireViewById(root, R.id.native_admob)
    val bannerStartapp: Banner = ViewCompat.requireViewById(root, R.id.banner_startapp)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SimNetworkFragmentBinding(inflater.inflate(R.layout.fragment_sim_network, parent, attachToParent))
    }
}
