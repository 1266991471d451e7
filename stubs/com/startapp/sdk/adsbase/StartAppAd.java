// Stand-in for the StartApp SDK, which is not served here: there is no ad network, so loading
// an ad does nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public enum AdMode {
        AUTOMATIC
    }

    public StartAppAd(Context context) {
    }

    public void loadAd(AdMode mode) {
    }
}
