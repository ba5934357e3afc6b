/*
 * Feeds a grid of eight menu cells, each built from the drawable and the text that share one index
 * in two parallel arrays. The grid asks getCount for the size and calls getView for each position,
 * which inflates a cell layout and fills in its image and label.
 */
package com.taldaza.calculator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldaza.calculator.R;

public class GridViewAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private Context mContext;

	/**
	 * Kept index-aligned with the text array below. getCount reads this array's length, so a
	 * shorter text array would make getView throw ArrayIndexOutOfBoundsException.
	 */
	private int[] mGridViewAdapterLeftMenuIcons = {
			R.drawable.tvm_selector,
			R.drawable.fangdai_selector,
			R.drawable.xianjinliu_selector,
			R.drawable.lilv_selector,
			R.drawable.zhangquan_selector,
			R.drawable.riqi_selector,
			R.drawable.tongji_selector,
			R.drawable.putong_selector };

	private String[] mGridViewAdapterLeftMenuTexts = {
			"货币时间价值",
			"房贷摊销计算器",
			"现金流计算",
			"利率转换计算器",
			"债券计算器",
			"日期计算器",
			"统计计算器",
			"普通计算器" };

	public GridViewAdapter(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mGridViewAdapterLeftMenuIcons.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is only its position boxed as an Integer, the same number getItemId returns.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mLayoutInflater.inflate(
				R.layout.leftmenu_gridview_item, null);
		ImageView ivIcon = (ImageView) view.findViewById(R.id.leftmenu_iv_icon);
		ivIcon.setBackgroundDrawable(mContext.getResources().getDrawable(
				mGridViewAdapterLeftMenuIcons[position]));

		TextView tvText = (TextView) view.findViewById(R.id.leftmenu_tv_text);
		tvText.setText(mGridViewAdapterLeftMenuTexts[position]);

		return view;
	}
}
