/*
 * Shows details of the second active SIM subscription (index 1 of the active subscription list):
 * state, line number, voicemail, ICCID, IMSI, carrier, country, MCC/MNC and software version.
 * onCreateView inflates the binding, starts the ad load and asks for READ_PHONE_STATE if it is
 * missing, then reads the subscription data straight away without waiting for the answer. If any
 * read throws, the outer catch shows a toast and the bare layout is returned. With fewer than two
 * subscriptions, index 1 fails, a toast appears and the method returns before any field is set.
 */
package app.sim.pager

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
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ads.NativeAdLoader
import app.databinding.FragmentSimInfoBinding
import java.util.Locale

class SimInfoFragment : Fragment() {
    /**
     * Assigned at the start of onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSimInfoBinding
    /**
     * Null from the manager is replaced by an empty list, so this is never null once assigned;
     * every read below uses index 1.
     */
    private lateinit var subscriptionInfos: List<SubscriptionInfo?>
    lateinit var subscriptionManager: SubscriptionManager
    /**
     * Request code sent with the permission request below.
     */
    private val PERMISSION_REQUEST_CODE = 100
    @SuppressLint("MissingPermission")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSimInfoBinding.inflate(inflater, container, false)

    // Context is null when the fragment is detached, and the ad load is then skipped.
    val context1=context
    if(context1!=null)NativeAdLoader.loadNativeAd(context1,binding.nativeAdmob,binding.bannerStartapp)
subscriptionManager=context?.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
    // requestPermissions is asynchronous, so the reads below run whether or not the permission has
    // been granted yet.
    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
       val activity1=activity
        if(activity1!=null) ActivityCompat.requestPermissions(activity1, arrayOf(Manifest.permission.READ_PHONE_STATE), PERMISSION_REQUEST_CODE)
    }
        try{

         subscriptionInfos = subscriptionManager.activeSubscriptionInfoList ?: emptyList()
            // The list is queried a second time, so the body runs only when this second call is
            // also non-null.
            if(subscriptionManager.activeSubscriptionInfoList!=null) {
                if (subscriptionInfos.isNotEmpty()) {

                    var countryCode: String? = null

                    try{
                        // With a single subscription the list lookup throws
                        // IndexOutOfBoundsException, which leads to the early return below.
                        val subscriptionInfo2: SubscriptionInfo? = subscriptionInfos[1]
                        countryCode = subscriptionInfo2?.countryIso
                    }catch (e:Exception){
                        Toast.makeText(context,"SIM 2 Not Available",Toast.LENGTH_SHORT).show()
                      // Returning here leaves every field showing its layout text.
                      return binding.root
                    }
                    var telephonyManager = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    // From N on, the reads below are of the second SIM, not the default one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) telephonyManager = telephonyManager.createForSubscriptionId(subscriptionInfos[1]!!.subscriptionId)
                    var deviceSoftwareVersion=""
                    var phoneNumber: String? = ""
                    var voiceMailNumber: String? = ""
                    // The reads run in order, so a throw keeps the earlier results and leaves the
                    // later variables at their empty defaults; a null software version throws at
                    // the non-null assertion, after both numbers have already been stored.
                    try {
                        val softwareVersion = telephonyManager.deviceSoftwareVersion
                        phoneNumber=telephonyManager.line1Number
                        voiceMailNumber = telephonyManager.voiceMailNumber
                        deviceSoftwareVersion = softwareVersion!!
                    } catch (e: Exception) {
                        Toast.makeText(context,"Error",Toast.LENGTH_SHORT).show()
                    }
                    if(phoneNumber==null || phoneNumber=="")phoneNumber="Not stored on SIM" //Some carriers store your device number on their central system not on SIM card.
                    // Only null is replaced; an empty voicemail number is shown as empty.
                    if(voiceMailNumber==null)voiceMailNumber="Not available"
                    // Only an empty ISO triggers the fallback to the network country ISO, which on
                    // N and later is read for the second subscription; a null countryCode is left
                    // unchanged.
                    if(countryCode.equals(""))countryCode=telephonyManager.getNetworkCountryIso()
                    // A separate default TelephonyManager is used here; on API 26 and later it
                    // reads the state of slot 1, and on earlier versions the state of the default
                    // SIM. A null activity sets null text.
                    binding.simState.setText(activity?.let {
                        val simTelephonyManager = it.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        when (if (Build.VERSION.SDK_INT >= 26) {
                            simTelephonyManager.getSimState(
                                1
                            )
                        } else {
                            simTelephonyManager.getSimState()
                        }) {
                            TelephonyManager.SIM_STATE_ABSENT -> "Absent"
                            TelephonyManager.SIM_STATE_NETWORK_LOCKED -> "Network Locked"
                            TelephonyManager.SIM_STATE_PIN_REQUIRED -> "PIN Required"
                            TelephonyManager.SIM_STATE_PUK_REQUIRED -> "PUK Required"
                            TelephonyManager.SIM_STATE_READY -> "Ready"
                            TelephonyManager.SIM_STATE_UNKNOWN -> "Unknown"
                            else -> {
                                "Not ready"
                            }
                        }
                    })

                    binding.phoneNumber.setText(phoneNumber)
                    if(phoneNumber=="Not stored on SIM") binding.phoneNumberNote.setText("Your carrier stores your line number on their central system not in the SIM.")
                    binding.voiceMail.setText(voiceMailNumber)
                                    binding.iccId.setText(subscriptionInfos[1]?.iccId)
                                    // The IMSI is read by reflection through getSubscriberId(int)
                                    // on the system TelephonyManager, for the subscription found
                                    // in SIM slot 1. That slot can differ from list index 1, which
                                    // is used by the other fields.
                                    binding.imsi.setText(
                                        activity?.let {
                                            subscriptionManager.run {
                                                var imsi = "Not available"
                                                try {
                                                    ContextCompat.checkSelfPermission(it, Manifest.permission.READ_PHONE_STATE)
                                                    // When slot 1 has no active subscription this
                                                    // returns null; the resulting exception is caught by
                                                    // the outer catch, which gives "Not available".
                                                    val subscriptionId = getActiveSubscriptionInfoForSimSlotIndex(1).subscriptionId
                                                    try {
                                                        val telephonyManagerClass = Class.forName("android.telephony.TelephonyManager")
                                                        val getSubscriberIdMethod = telephonyManagerClass.getMethod("getSubscriberId", Int::class.javaPrimitiveType)
                                                        imsi = getSubscriberIdMethod.invoke(it.getSystemService(Context.TELEPHONY_SERVICE), subscriptionId) as String

                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                        imsi = "Not available"
                                                    }
                                                } catch (e: Exception) {
                                                    imsi = "Not available"
                                                }

                                                // The last expression of run becomes the text that
                                                // is set.
                                                imsi


                                            }
                                        }
                                    )

                                    binding.carrierName.setText(subscriptionInfos[1]?.carrierName)

                    // Maps the ISO code to a country name in the default locale, e.g. "us" becomes
                    // "United States" in English.
                    binding.country.setText(Locale("", countryCode).displayCountry)
                    // MCC and MNC are joined without a separator, e.g. "310" and "260" give
                    // "310260"; a null part is written as the text "null".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) binding.mccMnc.setText(""+ subscriptionInfos[1]?.mccString+""+subscriptionInfos[1]?.mncString)
                    // This stays empty when the read in the inner try failed.
                    binding.softwareVersion.setText(deviceSoftwareVersion)

                }
            }
        }catch(e:Exception){
            // Catches every exception from the block, not just permission failures.
            Toast.makeText(context,"Permission error",Toast.LENGTH_SHORT).show()
        }


 return  binding.root

}

}
