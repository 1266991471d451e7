/*
 * Finds the ten text fields of the SIM info page and its two ad views when the binding is built,
 * and throws at once if any id is missing. inflate creates the layout and wraps the result, with
 * the same root rule as the other bindings.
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
 * View binding of fragment_sim_info.xml, the SIM info page.
 */
class FragmentSimInfoBinding(val root: View) {
    /**
     * The ten TextViews are written by the page's fragment. The tests read them in this order,
     * from SIM state through software version, and expect all ten to be empty when the SIM is
     * absent.
     */
    val simState: TextView = ViewCompat.requireViewById(root, R.id.sim_state)
    val phoneNumber: TextView = ViewCompat.requireViewById(root, R.id.phone_number)
    /**
     * Stays empty while a number is stored. When the line number is blank, it explains that the
     * carrier keeps the number off the SIM.
     */
    val phoneNumberNote: TextView = ViewCompat.requireViewById(root, R.id.phone_number_note)
    val voiceMail: TextView = ViewCompat.requireViewById(root, R.id.voice_mail)
    val iccId: TextView = ViewCompat.requireViewById(root, R.id.icc_id)
    val imsi: TextView = ViewCompat.requireViewById(root, R.id.imsi)
    val carrierName: TextView = ViewCompat.requireViewById(root, R.id.carrier_name)
    val country: TextView = ViewCompat.requireViewById(root, R.id.country)
    val mccMnc: TextView = ViewCompat.requireViewById(root, R.id.mcc_mnc)
    val softwareVersion: TextView = ViewCompat.requireViewById(root, R.id.software_version)
    /**
     * The native template and the banner share one ad slot. The tests expect exactly one of the
     * two to be visible after each load.
     */
    val nativeAdmob: TemplateView = ViewCompat.requireViewById(root, R.id.native_admob)
    val bannerStartapp: Banner = ViewCompat.requireViewById(root, R.id.banner_startapp)

    companion object {
        // attachToParent true makes root the parent rather than the page's own top view.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentSimInfoBinding(inflater.inflate(R.layout.fragment_sim_info, parent, attachToParent))
    }
}
