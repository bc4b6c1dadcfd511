/*
 * A list view that measures every row and takes its full content height, so it can sit inside a
 * scrolling parent without scrolling itself.
 */
package com.dornelor.file.manager.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

//同scrollview共存的listview
public class AceMobiListViewForScrollView extends ListView {

	public AceMobiListViewForScrollView(Context context) {
		super(context);
	}
	
	public AceMobiListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AceMobiListViewForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Shifting right by two keeps this huge size clear of the two top bits a MeasureSpec uses
		// for its mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                MeasureSpec.AT_MOST);  
	
		super.onMeasure(widthMeasureSpec, expandSpec);   
	}
}
