/*
 * Fills the network tab for the first active SIM. It starts a native ad load, asks for the
 * phone-state permission when it is missing, and then reads the first entry of the active
 * subscription list into the text fields: country, roaming, operator, network type and MCC/MNC. It
 * also shows the device's airplane mode. Operator and network type come from shared helpers that
 * get the same TelephonyManager and SubscriptionManager and the index 0. The permission request
 * does not wait for an answer, so the reads run at once and a SecurityException ends them.
 */
package app.sim.network

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.databinding.SimNetworkFragmentBinding
import app.ads.NativeAdLoader
import app.sim.info.getNetworkTypeName
import app.sim.info.getOperatorName
import com.santodev.simcardinfo.R
import java.util.Locale

class SimNetworkFragment : Fragment() {

    lateinit var binding: SimNetworkFragmentBinding

    lateinit var subscriptionManager: SubscriptionManager
    /**
     * Set to the manager's list, or to an empty list when that is null, and read only at index 0,
     * treated as SIM 1.
     */
    lateinit var activeSubscriptionInfoList: List<SubscriptionInfo?>
    /**
     * Assigned only when at least one active subscription exists; on any other path it stays
     * uninitialized.
     */
    lateinit var telephonyManager: TelephonyManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SimNetworkFragmentBinding.inflate(inflater, container, false)


        // Skipped when the fragment has no context, so no ad is requested.
        context?.let {
            NativeAdLoader.loadNativeAd(
                it,
                binding.nativeAdmob,
                binding.bannerStartapp,
            )
        }

        // Request code 101; the dialog result arrives later, so the code below runs before the
        // user answers.
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            activity?.let { ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.READ_PHONE_STATE), 101) }
        }

        subscriptionManager = context?.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager

        try {
            // The fallback list lets the isNotEmpty check below work without a null test.
            activeSubscriptionInfoList = subscriptionManager.activeSubscriptionInfoList ?: emptyList()

            if (subscriptionManager.activeSubscriptionInfoList != null) {
                if (activeSubscriptionInfoList.isNotEmpty()) {
                    telephonyManager = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                    // SIM Country
                    val countryIso = try {
                        // Any exception here shows a toast and returns the view with only the ad
                        // load started.
                        activeSubscriptionInfoList[0]?.countryIso
                    } catch (e: Exception) {
                        Toast.makeText(
                            context, "SIM 1 Not Available", Toast.LENGTH_SHORT
                        ).show()
                        return binding.root
                    }
                    // An empty language plus the ISO code as region makes displayCountry give a
                    // country name, e.g. "us" gives "United States".
                    val locale = Locale("", countryIso)
                    binding.countryText.text = locale.displayCountry

                    // Airplane Mode
                    binding.airplaneModeText.text = context?.let {
                        // AIRPLANE_MODE_ON reads 0 when off and defaults to 0 when unset, so true
                        // here means airplane mode is off; a stored 1 gives false and shows "Yes".
                        val airplaneStatus =
                            if (Build.VERSION.SDK_INT < 17) Settings.System.getInt(
                                it.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0
                            ) == 0
                            else Settings.Global.getInt(
                                it.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0
                            ) == 0
                        // When context is null the whole block yields null and that null becomes
                        // the text.
                        if (airplaneStatus) "No" else "Yes"
                    }

                    // Data Roaming
                    binding.dataRoamingText.text =
                        if (activeSubscriptionInfoList[0]?.dataRoaming == 0) "No" else "Yes"

                    // Operator Name
                    binding.networkOperatorText.text =
                        getOperatorName(requireContext(), telephonyManager, subscriptionManager, 0)

                    // Like the operator name, the type name comes from a shared helper given 0,
                    // the same first position used for the other fields.
                    binding.networkTypeText.text =
                        getNetworkTypeName(requireContext(), telephonyManager, subscriptionManager, 0)

                    // mccString and mncString exist only from API 29, hence the version gate.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Both codes are joined as text, e.g. mcc 310 and mnc 260 show
                        // "310260"; below Q the field is left unchanged.
                        binding.mccMncText.text =
                            activeSubscriptionInfoList[0]?.mccString + activeSubscriptionInfoList[0]?.mncString
                    }
                }
            }
        } catch (e: SecurityException) {
            // Before the phone-state permission is granted the reads throw, and every field
            // keeps its layout text.
        }


        // Also reached after a caught SecurityException, with whatever fields were set before the
        // throw.
        return binding.root
    }
}
