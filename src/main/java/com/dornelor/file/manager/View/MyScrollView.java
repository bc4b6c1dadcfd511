/*
 * Adds nothing to ScrollView; it has only the two-argument constructor that inflation from a
 * layout uses.
 */
package com.dornelor.file.manager.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The ScrollView that holds the junk lists of the clean screen.
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
