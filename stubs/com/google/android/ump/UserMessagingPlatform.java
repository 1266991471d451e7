// Stand-in for the User Messaging Platform SDK, which is not served here: no consent form is shown.
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
    private static final ConsentInformation CONSENT_INFORMATION = new ConsentInformation() {
    };

    public static ConsentInformation getConsentInformation(Context context) {
        return CONSENT_INFORMATION;
    }
}
