/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu, not served by any registry):
 * a frame holding the menu (child 0, behind) and the content (child 1, above). showMenu() moves the
 * content aside, leaving the behind offset of it in view, and shows the menu; showContent() covers
 * the menu again. It has no dragging and no fading.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private OnOpenListener mOpenListener;
	private OnCloseListener mCloseListener;
	private Drawable mShadow;
	private int mShadowWidth;
	private int mBehindOffset;
	private boolean mMenuShowing;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnCloseListener {
		void onClose();
	}

	public SlidingMenu(Context context) {
		super(context);
	}

	public void showMenu() {
		if (!mMenuShowing) {
			mMenuShowing = true;
			if (mOpenListener != null) {
				mOpenListener.onOpen();
			}
			update();
		}
	}

	public void showContent() {
		if (mMenuShowing) {
			mMenuShowing = false;
			if (mCloseListener != null) {
				mCloseListener.onClose();
			}
			update();
		}
	}

	public void setOnOpenListener(OnOpenListener listener) {
		mOpenListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		mCloseListener = listener;
	}

	public void setShadowDrawable(int resId) {
		mShadow = getResources().getDrawable(resId);
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float degree) {
	}

	public void setTouchModeAbove(int mode) {
	}

	private void update() {
		getChildAt(0).setVisibility(mMenuShowing ? VISIBLE : INVISIBLE);
		getChildAt(1).setTranslationX(mMenuShowing ? getWidth() - mBehindOffset : 0);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		update();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mMenuShowing && mShadow != null) {
			int left = (int) getChildAt(1).getTranslationX();
			mShadow.setBounds(left - mShadowWidth, 0, left, getHeight());
			mShadow.draw(canvas);
		}
	}
}
