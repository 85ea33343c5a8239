package com.startapp.android.publish.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for StartApp's banner view, which is not served here: a grey bar with the word "Ad",
 * hidden until showBanner is called.
 */
public class Banner extends TextView {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        setVisibility(INVISIBLE);
    }

    public void showBanner() {
        setVisibility(VISIBLE);
    }
}
