/*
 * A frame layout whose height is forced to its width divided by ratio; with ratio 1, a width of
 * 720 px gives an exact 720 px height, a square.
 */
package com.dornelor.file.manager.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MyFrameLayout extends FrameLayout {

	private float ratio = 1;

	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMs = heightMeasureSpec;

		// A zero ratio keeps the parent's height spec rather than dividing by zero.
		if (ratio != 0) {

			heightMs = MeasureSpec.makeMeasureSpec((int) (widthSize / ratio),
					MeasureSpec.EXACTLY);

		}

		super.onMeasure(widthMeasureSpec, heightMs);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

}
