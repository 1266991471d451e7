// Stand-in for the Google Mobile Ads SDK, which is not served here: there is no ad network.
package com.google.android.gms.ads;

public class LoadAdError {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final int code;

    public LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
