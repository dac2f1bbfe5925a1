/*
 * Wraps ViewPager so that errors raised while it decides whether to take a touch gesture do not
 * crash the app. On old platform versions it also keeps parents from taking gestures.
 */
package com.ct.utils;

import android.content.Context;
import android.os.Build;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CTZoomViewPager extends ViewPager {

	public CTZoomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CTZoomViewPager(Context context) {
		super(context);
	}

	@Override 
	public boolean onInterceptTouchEvent(MotionEvent ev) { 
		boolean b; 

		try {
			// Either exception from the pager's own check is treated as not intercepting, so the
			// touch goes on to the child views.
			b = super.onInterceptTouchEvent(ev); 

		} catch (IllegalArgumentException e) {
			b = false; 
		} catch (ArrayIndexOutOfBoundsException e) {
			b = false; 
		}

		return b; 
	}


	@Override 
	public boolean dispatchTouchEvent(MotionEvent ev) { 
		// Below Honeycomb, every touch asks the parent not to intercept, so the pager keeps its
		// own swipes.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			getParent().requestDisallowInterceptTouchEvent(true); 
		}

		return super.dispatchTouchEvent(ev); 
	} 
}
