/*
 * Adds nothing to TextView; its one constructor is the two-argument form that layout inflation
 * calls.
 */
package com.dornelor.file.manager.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView the layouts use for their texts.
 */
public class CustomerTypefaceTextView extends TextView {

    public CustomerTypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
