/*
 * Backs a ViewPager with fragments from a SparseArray, using each page position as the key;
 * positions 0 to size−1 are looked up, so a gap in the keys yields a null fragment.
 */
package com.taldaza.calculator.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

/**
 * 主界面各计算器页面的Adapter
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {
	private SparseArray<Fragment> mFragments;

	public MyViewPagerAdapter(FragmentManager fm, SparseArray<Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
