/*
 * Shows the side menu as a list of eight icon-and-label rows and turns a tap into a screen switch.
 * The tapped row's position goes to MainActivity.setCurrentFragment, so row order is the index
 * that method receives. The adapter is attached in onActivityCreated, once the inflated list
 * layout exists.
 */
package com.taldaza.calculator.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldaza.calculator.R;
import com.taldaza.calculator.activity.MainActivity;

public class LeftMenuFragment extends ListFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.leftfragment_list, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LeftMenuFragmentAdapter lvLeftMenuFragmentAdapter = new LeftMenuFragmentAdapter();
		setListAdapter(lvLeftMenuFragmentAdapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// getActivity returns null once the fragment is detached, so a late click is ignored. The
		// cast assumes the host is MainActivity.
		if (getActivity() != null) {
			MainActivity activity = (MainActivity) getActivity();
			activity.setCurrentFragment(position);
		}
	}

	private class LeftMenuFragmentAdapter extends BaseAdapter {

		/**
		 * Icons and labels are parallel arrays. getCount uses the icon count and getView indexes
		 * both arrays by position, so the label array must be at least as long.
		 */
		private int[] mLeftMenuIcons = { R.drawable.leftmeun_1, R.drawable.leftmeun_2, R.drawable.leftmeun_3,
				R.drawable.leftmeun_4, R.drawable.leftmeun_5, R.drawable.leftmeun_6, R.drawable.leftmeun_7,
				R.drawable.leftmeun_8 , };
		private String[] mLeftMenuIconDis = { "货币时间价值", "利率转换", "房贷摊销", "现金流计算器", "日期转换", "债券计算器", "统计计算器",
				"普通计算器", };

		@Override
		public int getCount() {
			return mLeftMenuIcons.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the icon's drawable resource id, boxed as an Integer.
			return mLeftMenuIcons == null ? null : mLeftMenuIcons[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused and only rebound; a new row is inflated only when none is
			// passed in.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.leftfragment_list_item, null);
			}
			
			ImageView lvLeftIcon = (ImageView) convertView.findViewById(R.id.iv_leftfragment_list_item_icon);
			lvLeftIcon.setImageResource(mLeftMenuIcons[position]);
			
			TextView lvLeftIconDescription = (TextView) convertView.findViewById(R.id.tv__leftfragment_list_item_icon_description);
			lvLeftIconDescription.setText(mLeftMenuIconDis[position]);
			return convertView;
		}

	}
}
