/*
 * Lets a ScrollView placed inside another ScrollView scroll first: on touch-down it stops the
 * outer view from taking the gesture, and while moving it lets the outer view take over once this
 * view cannot scroll further in the drag's direction. If parentScrollView is null it behaves like
 * a plain ScrollView.
 */
package com.taldaza.calculator.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 嵌在外层ScrollView中的可滚动列表：触摸时先由自己滚动，滚到尽头或抬起后交还外层
 */
public class InnerScrollView extends ScrollView {
	/** 外层的ScrollView */
	public ScrollView parentScrollView;
	private float lastY;

	public InnerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (parentScrollView != null) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				parentScrollView.requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				// A finger moving up (lastY greater than the new y) scrolls content down,
				// direction 1; when this view can still scroll that way the parent stays blocked,
				// otherwise it may intercept.
				parentScrollView.requestDisallowInterceptTouchEvent(canScrollVertically(lastY > ev.getY() ? 1 : -1));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				parentScrollView.requestDisallowInterceptTouchEvent(false);
				break;
			}
			// Stored on every event so each move is compared with the one just before it.
			lastY = ev.getY();
		}
		return super.dispatchTouchEvent(ev);
	}
}
