// Stand-in for the StartApp banner, whose SDK is not served here: a solid box with the word "Ad".
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class Banner extends TextView {
    /**
     * Loads no ad, unlike the real StartApp banner.
     */
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(0xF2, 0xC1, 0x4E));
        setMinHeight(100);
    }
}
