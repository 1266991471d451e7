/*
 * Builds the SIM information screen for the first active subscription in one pass of onCreateView.
 * It inflates the view binding, starts the native ad load, asks for phone-state access if it is
 * missing, then reads the subscription list and a TelephonyManager scoped to the first
 * subscription and writes each value into a text view of the binding. The subscription manager and
 * the list are kept in fields set during this pass. Failures become short toasts: a failed
 * telephony read blanks the software version, a failed IMSI lookup shows "Not available", and any
 * other exception inside the main block shows "Permission error" and leaves the remaining views as
 * inflated.
 */
package app.sim.network

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.ads.NativeAdLoader
import app.databinding.FragmentSimInfoBinding
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.santodev.simcardinfo.R
import java.util.Locale

class SimInfoFragment : Fragment() {
    lateinit var binding: FragmentSimInfoBinding
    /**
     * Request code passed along with the phone-state permission request.
     */
    val permissionRequestCode = 100
    lateinit var subscriptionManager: SubscriptionManager
    /**
     * Entries are nullable; every read of index 0 below happens only after the list has been
     * checked to be non-empty.
     */
    lateinit var activeSubscriptionInfoList: List<SubscriptionInfo?>

    @SuppressLint("MissingPermission", "HardwareIds")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSimInfoBinding.inflate(inflater, container, false)
        // apply on the nullable context means the ad load starts only while the fragment is
        // attached; both ad views of the binding are handed to it.
        context?.apply {
            NativeAdLoader.loadNativeAd(this, binding.nativeAdmob, binding.bannerStartapp)

        }
        subscriptionManager =
            context?.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        // The request does not block: the reads below run at once in this same call, and if access
        // is still denied their SecurityException reaches the outer catch and shows "Permission
        // error".
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            activity?.let {
                ActivityCompat.requestPermissions(
                    it,
                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                    permissionRequestCode
                )
            }


        }
        try {
            // A null list from the system becomes an empty one, and with no active subscription
            // nothing is bound, so the views keep their inflated text.
            activeSubscriptionInfoList = subscriptionManager.activeSubscriptionInfoList ?: emptyList()
            if (subscriptionManager.activeSubscriptionInfoList != null) {
                if (activeSubscriptionInfoList.isNotEmpty()) {
                    var networkCountry: String? = null
                    // On a throw here the fragment returns the layout with only the ad load
                    // started, skipping every later read.
                    try {
                        networkCountry = activeSubscriptionInfoList[0]?.countryIso
                    } catch (e: Exception) {
                        Toast.makeText(
                            context,
                            "SIM 1 Not Available",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        return binding.root
                    }


                    val mPhoneNumber: String
                    var voiceMailNumber: String? = ""
                    var lineNumber: String? = ""
                    var deviceSwVer: String? = ""
                    var mgr = requireContext().getSystemService(Context.TELEPHONY_SERVICE)
                        as TelephonyManager
                    // From N on, the reads below are of the first SIM, not the default one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mgr = mgr.createForSubscriptionId(activeSubscriptionInfoList[0]!!.subscriptionId)
                    }


                    // ok ends true only when all three reads succeeded and the software version
                    // was non-null.
                    var ok: Boolean
                    try {
                        deviceSwVer = mgr.deviceSoftwareVersion
                        lineNumber = mgr.line1Number
                        voiceMailNumber = mgr.voiceMailNumber
                        // a missing software version counts as an error
                        deviceSwVer!!
                        ok = true
                    } catch (e: Exception) {
                        ok = false
                    }
                    // If a read threw, deviceSwVer is cleared, but lineNumber and voiceMailNumber keep any value read
                    // before the failure. For example, if line1Number threw, lineNumber stays "" and
                    // shows as "Not stored on SIM", and voice mail shows empty.
                    if (!ok) {
                        Toast.makeText(
                            context,
                            "Error",
                            Toast.LENGTH_SHORT
                        ).show()
                        deviceSwVer = ""
                    }

                    // The note check below compares against this exact text, so change both together.
                    mPhoneNumber =
                        if (lineNumber == null || lineNumber == "") "Not stored on SIM" else lineNumber
                    // Only null maps to "Not available"; an empty voice-mail number is shown as
                    // empty text.
                    val voiceMail = if (voiceMailNumber == null) "Not available" else voiceMailNumber
                    // Only an empty ISO code falls back to the country of the registered network;
                    // a null one is kept as is.
                    if (networkCountry.equals("", false)) {
                        networkCountry = mgr.networkCountryIso
                    }



                    // info stays null, leaving the state view empty, when the fragment has no
                    // activity; otherwise it names the state of SIM slot 0 from O on, or of the
                    // default SIM before that, since getSimState(int) needs API 26.
                    val info = activity?.let {
                        it.let {
                            val telephonyManager: TelephonyManager =
                                it.getSystemService(
                                    Context.TELEPHONY_SERVICE
                                ) as TelephonyManager
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                when (telephonyManager.getSimState(0)) {
                                    TelephonyManager.SIM_STATE_ABSENT -> "Absent"
                                    TelephonyManager.SIM_STATE_NETWORK_LOCKED -> "Network Locked"
                                    TelephonyManager.SIM_STATE_PIN_REQUIRED -> "PIN Required"
                                    TelephonyManager.SIM_STATE_PUK_REQUIRED -> "PUK Required"
                                    TelephonyManager.SIM_STATE_READY -> "Ready"
                                    TelephonyManager.SIM_STATE_UNKNOWN -> "Unknown"
                                    else -> "Not ready"
                                }
                            } else {
                                when (telephonyManager.simState) {
                                    TelephonyManager.SIM_STATE_ABSENT -> "Absent"
                                    TelephonyManager.SIM_STATE_NETWORK_LOCKED -> "Network Locked"
                                    TelephonyManager.SIM_STATE_PIN_REQUIRED -> "PIN Required"
                                    TelephonyManager.SIM_STATE_PUK_REQUIRED -> "PUK Required"
                                    TelephonyManager.SIM_STATE_READY -> "Ready"
                                    TelephonyManager.SIM_STATE_UNKNOWN -> "Unknown"
                                    else -> "Not ready"
                                }
                            }

                        }
                    }

                    binding.simState.text = info
                    binding.phoneNumber.text = mPhoneNumber
                    // The note view is set only here, so when a number is present it keeps its
                    // inflated text.
                    if (mPhoneNumber == "Not stored on SIM") {
                        binding.phoneNumberNote.text =
                            "Your carrier stores your line number on their central system not in the SIM."
                    }
                    binding.voiceMail.text = voiceMail
                    binding.iccId.text = activeSubscriptionInfoList[0]?.iccId

                    // The IMSI is resolved in two steps: the first yields the subscription id of
                    // slot 0 as an Int, or the text "Not available" when that lookup throws, for
                    // example when slot 0 has no active subscription and the result is null; the
                    // second passes a String through unchanged and otherwise asks for that
                    // subscription's IMSI.
                    val mImsi = activity?.let { activity2 ->
                        activity2.let {
                            val subscriptions: SubscriptionManager =
                                subscriptionManager
                            try {
                                ContextCompat.checkSelfPermission(
                                    activity2,
                                    Manifest.permission.READ_PHONE_STATE
                                )

                                subscriptions
                                    .getActiveSubscriptionInfoForSimSlotIndex(0)
                                    .subscriptionId
                            } catch (e: Exception) {
                                "Not available"
                            }
                        }.let { subscriptionId ->
                            if (subscriptionId is String) {
                                subscriptionId
                            } else {
                                try {
                                    // getSubscriberId(int) is looked up by reflection
                                    val method =
                                        Class.forName(
                                            "android.telephony.TelephonyManager"
                                        ).getMethod(
                                            "getSubscriberId",
                                            Int::class.javaPrimitiveType
                                        )

                                    // Any failure, including a denied call or a null result
                                    // failing the String cast, prints the stack trace and yields
                                    // "Not available".
                                    method.invoke(
                                        activity2.getSystemService(
                                            Context.TELEPHONY_SERVICE
                                        ),
                                        subscriptionId
                                    ) as String
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                    "Not available"
                                }
                            }
                        }
                    }

                    binding.imsi.text = mImsi
                    binding.carrierName.text = activeSubscriptionInfoList[0]?.carrierName

                    // Locale upper-cases the ISO code, so "us" gives a display name such as
                    // "United States" in the device language.
                    val locale = Locale("", networkCountry)
                    binding.country.text =
                        locale.displayCountry
                    // The MCC and MNC strings need API 29; below that the view keeps its inflated
                    // text. For example "310" and "260" show as "310260".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        binding.mccMnc.text =
                            activeSubscriptionInfoList[0]?.mccString + activeSubscriptionInfoList[0]?.mncString
                    }
                    binding.softwareVersion.text = deviceSwVer


                }
            }
        } catch (e: Exception) {
            Toast.makeText(context, "Permission error", Toast.LENGTH_SHORT)
                .show()
        }
        return binding.root
    }


}
