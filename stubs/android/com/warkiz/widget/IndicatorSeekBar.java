// Stand-in for IndicatorSeekBar (com.warkiz.widget, not served): the app only binds it from its
// layouts and calls none of its members, so it is a plain View.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorSeekBar extends View {
    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
