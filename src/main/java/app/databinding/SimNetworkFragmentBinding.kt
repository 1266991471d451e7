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
    val country: TextView = ViewCompat.requireViewById(root, R.id.country)
    val airplaneMode: TextView = ViewCompat.requireViewById(root, R.id.airplane_mode)
    val roaming: TextView = ViewCompat.requireViewById(root, R.id.roaming)
    val operatorName: TextView = ViewCompat.requireViewById(root, R.id.operator_name)
    val networkType: TextView = ViewCompat.requireViewById(root, R.id.network_type)
    val mccMnc: TextView = ViewCompat.requireViewById(root, R.id.mcc_mnc)
    val nativeAdmob: TemplateView = ViewCompat.requireViewById(root, R.id.native_admob)
    val bannerStartapp: Banner = ViewCompat.requireViewById(root, R.id.banner_startapp)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SimNetworkFragmentBinding(inflater.inflate(R.layout.fragment_sim_network, parent, attachToParent))
    }
}
