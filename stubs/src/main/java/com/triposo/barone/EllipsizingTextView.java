// Stand-in for the EllipsizingTextView of an outside library that cannot be had here. It is a
// plain TextView; only the constructor that layout inflation calls is given.
package com.triposo.barone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Unlike the library's view, adds no multi-line ellipsizing.
 */
public class EllipsizingTextView extends TextView {

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
