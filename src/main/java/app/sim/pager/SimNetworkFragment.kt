/*
 * Shows network details for the second active subscription: country, airplane mode, data roaming,
 * operator name, network type and MCC/MNC. onCreateView inflates the binding, starts the ad load,
 * requests READ_PHONE_STATE if it is missing, then reads at once. If index 1 is absent, a toast
 * appears and the method returns early. Operator and network type come from shared helpers called
 * with index 1. The outer try catches only SecurityException.
 */
package app.sim.pager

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
import app.ads.NativeAdLoader
import app.databinding.SimNetworkFragmentBinding
import app.sim.info.getNetworkTypeName
import app.sim.info.getOperatorName
import java.util.Locale

/**
 * Network details for the second active subscription, index 1.
 */
class SimNetworkFragment : Fragment() {

    lateinit var binding: SimNetworkFragmentBinding
    private lateinit var subscriptionInfos: List<SubscriptionInfo?>
    lateinit var subscriptionManager: SubscriptionManager
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding= SimNetworkFragmentBinding.inflate(inflater,container,false)

        context?.let {
            NativeAdLoader.loadNativeAd(it,binding.nativeAdmob,binding.bannerStartapp)
        }
        // Request code sent with the permission request below.
        val REQUEST_CODE_READ_PHONE_STATE = 101
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            val activity1=activity
            if(activity1!=null) ActivityCompat.requestPermissions(activity1, arrayOf(Manifest.permission.READ_PHONE_STATE), REQUEST_CODE_READ_PHONE_STATE)
        }
        subscriptionManager=context?.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        try {
            subscriptionInfos = subscriptionManager.activeSubscriptionInfoList ?: emptyList()

            // The list is queried again, so the body runs only if this second call is also
            // non-null.
            if(subscriptionManager.activeSubscriptionInfoList!=null) {
                if (subscriptionInfos.isNotEmpty()) {

                    // This is the default TelephonyManager; the helpers receive it together with
                    // index 1.
                    val telephonyManager =
                        requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                    var countryCode: String? = null

                    try {

                        // With one subscription, index 1 throws IndexOutOfBoundsException, and the
                        // fragment returns with its layout text.
                        countryCode = subscriptionInfos[1]?.countryIso

                    } catch (e: Exception) {
                        Toast.makeText(context,"SIM 2 Not Available",Toast.LENGTH_SHORT).show()
                        return binding.root
                    }

                    var countryName = Locale("",  countryCode).displayCountry

                    binding.countryText.setText(countryName)


                    // Settings.Global is used from API 17 and Settings.System before it, under the
                    // same key; a missing setting defaults to 0 and is shown as "No".
                    binding.airplaneModeText.setText(context?.let {
                        if(if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)Settings.Global.getInt(
                            it.getContentResolver(),
                            Settings.Global.AIRPLANE_MODE_ON, 0)==0 else  android.provider.Settings.System.getInt(
                            it.getContentResolver(),
                            android.provider.Settings.Global.AIRPLANE_MODE_ON, 0)==0 )"No" else "Yes"
                    })
                    // Only a value of exactly 0 shows "No"; any other value, including null when
                    // the entry is null, shows "Yes".
                    binding.dataRoamingText.setText(if(subscriptionInfos[1]?.dataRoaming==0)"No" else "Yes")


                    binding.networkOperatorText.setText(
                        getOperatorName(requireContext(), telephonyManager, subscriptionManager, 1)
                    )

                    binding.networkTypeText.setText(
                        getNetworkTypeName(requireContext(), telephonyManager, subscriptionManager, 1)
                    )

                    // MCC and MNC are joined without a separator, e.g. "310" and "260" give
                    // "310260".
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) binding.mccMncText.setText(""+ subscriptionInfos[1]?.mccString+""+subscriptionInfos[1]?.mncString)

                }
            }
        } catch (e: SecurityException) {
            // Before the phone-state permission is granted the reads throw, and every field
            // keeps its layout text.
        }

        return binding.root
    }

}
