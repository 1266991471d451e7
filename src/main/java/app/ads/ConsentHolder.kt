/*
 * Holds the context it was built with and the User Messaging Platform consent information fetched
 * for that context at construction.
 */
package app.ads

import android.content.Context

import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentHolder(context: Context) {
    lateinit var context: Context
    lateinit var consentInformation: ConsentInformation

    init {
        this.context = context
        consentInformation = UserMessagingPlatform.getConsentInformation(context)
    }
}
