/*
 * Stand-in for the SlidingMenu library's ActionBarSherlock activity (not served by any registry):
 * the activity's content and its behind (menu) view both live in one SlidingMenu.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends SherlockFragmentActivity {
	private SlidingMenu mSlidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
		mSlidingMenu.addView(new FrameLayout(this));
		mSlidingMenu.addView(new FrameLayout(this));
		mSlidingMenu.getChildAt(0).setVisibility(FrameLayout.INVISIBLE);
		super.setContentView(mSlidingMenu);
	}

	@Override
	public void setContentView(int layoutResID) {
		getLayoutInflater().inflate(layoutResID, (FrameLayout) mSlidingMenu.getChildAt(1));
	}

	public void setBehindContentView(int layoutResID) {
		getLayoutInflater().inflate(layoutResID, (FrameLayout) mSlidingMenu.getChildAt(0));
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}
}
