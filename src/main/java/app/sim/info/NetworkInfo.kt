/*
 * Reads each SIM slot's operator name and radio network type from the telephony services, and
 * styles the action bar titles. Each lookup tries the newest API the device supports first and
 * then falls back to older ones. It returns the text "Not available" when nothing usable is found
 * or a runtime exception occurs.
 */
package app.sim.info

import android.Manifest
import android.content.Context
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.text.Html

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

/**
 * On API 24+ the name comes from a TelephonyManager bound to the slot's subscription. A name of
 * one character or less falls through to the carrier name on API 22+, and then to the unbound
 * manager's operator name for slot 0.
 */
fun getOperatorName(context: Context, tm: TelephonyManager, sm: SubscriptionManager, slotId: Int): String {
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        try{
            // The result is not used: without the permission the call below throws and ends up in the catch
            ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
            val operName: String = tm.createForSubscriptionId(
                sm.getActiveSubscriptionInfoForSimSlotIndex(slotId).subscriptionId
            ).networkOperatorName
            if(operName.length > 1)
            {
                return operName
            }
        }
        catch (e: RuntimeException){
            // An empty slot or a missing permission throws here and ends the lookup at once,
            // without trying the older paths.
            return "Not available"
        }
    }
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        var operatorName: String
        try {
            operatorName = sm.getActiveSubscriptionInfoForSimSlotIndex(slotId).carrierName.toString()
            if(operatorName.length > 1)
            {
                return operatorName
            }
        }
        catch (e: RuntimeException){
            return "Not available"
        }

    }
    // This is reached on old API levels or when the newer paths gave a name that is too short. The
    // unbound manager is not tied to any slot, so only slot 0 reads it.
    if(slotId == 0)
    {
        try{
            val operName: String = tm.networkOperatorName
            if(operName.length > 1)
            {
                return operName
            }
        }
        catch (e: RuntimeException){
        }
    }

    return "Not available"
}

fun getNetworkTypeName(context: Context, tm: TelephonyManager, sm: SubscriptionManager, slotId: Int): String {
    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        try{
            // The result is not used: without the permission the call below throws and ends up in the catch
            ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
            val networkType: String = networkTypeToString(tm.createForSubscriptionId(
                sm.getActiveSubscriptionInfoForSimSlotIndex(slotId).subscriptionId
            ).networkType)
            if(networkType.length > 1)
            {
                return networkType
            }
        }
        catch (e: RuntimeException){
            return "Not available"
        }
    }
    // From API 22 upward this returns directly, so the slot-0 fallback below runs only on older
    // releases.
    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        return "Not available"
    }
    if(slotId == 0)
    {
        try{
            val networkType: String = networkTypeToString(tm.networkType)
            if(networkType.length > 1)
            {
                return networkType
            }
        }
        catch (e: RuntimeException){
        }
    }

    return "Not available"
}

/**
 * Maps the numeric network type codes 1 through 15 to labels, for example 13 gives "LTE". A 0 or
 * any value above 15 gives "Unknown".
 */
fun networkTypeToString(networkType: Int): String {
    when (networkType) {
        1 -> return "GPRS"
        2 -> return "EDGE"
        3 -> return "UMTS"
        4 -> return "CDMA: Either IS95A or IS95B"
        5 -> return "EVDO revision 0"
        6 -> return "EVDO revision A"
        7 -> return "1xRTT"
        8 -> return "HSDPA"
        9 -> return "HSUPA"
        10 -> return "HSPA"
        11 -> return "IDEN"
        12 -> return "EVDO revision B"
        13 -> return "LTE"
        14 -> return "eHRPD"
        15 -> return "HSPA+"
        else -> return "Unknown"
    }
}

/**
 * The activity is cast to AppCompatActivity, so a null or non-AppCompat activity throws. A missing
 * action bar just leaves both titles unset.
 */
fun setToolbarTitles(activity: FragmentActivity?, title: String, subtitle: String)
{
    val appCompatActivity : AppCompatActivity = activity as AppCompatActivity
    val actionBar: androidx.appcompat.app.ActionBar? = appCompatActivity.supportActionBar

    // Each text is wrapped in small white-font HTML. The fromHtml overload that takes a flag
    // exists only from API 24, which is why the code branches here.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        actionBar?.title = Html.fromHtml("<small><font color='#FFFFFF'>" + title + "</font></small>", Html.FROM_HTML_MODE_LEGACY)
        actionBar?.subtitle = Html.fromHtml("<small><font color='#FFFFFF'>" + subtitle + "</font></small>", Html.FROM_HTML_MODE_LEGACY)
    } else {
        actionBar?.title = Html.fromHtml("<small><font color='#FFFFFF'>" + title + "</font></small>")
        actionBar?.subtitle = Html.fromHtml("<small><font color='#FFFFFF'>" + subtitle + "</font></small>")
    }
}
