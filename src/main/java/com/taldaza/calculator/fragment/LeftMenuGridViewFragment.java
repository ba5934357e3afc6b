/*
 * Shows the side menu as a grid backed by GridViewAdapter and sends a tapped cell's position to
 * MainActivity.setCurrentFragment. Setup runs view lookup, then the adapter, then the click
 * listener, because the later steps need the grid found first.
 */
package com.taldaza.calculator.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.taldaza.calculator.R;
import com.taldaza.calculator.activity.MainActivity;
import com.taldaza.calculator.adapter.GridViewAdapter;

public class LeftMenuGridViewFragment extends Fragment {
	private View mLeftMenuGridViewFragmentView;
	private GridViewAdapter mGridViewAdapter;
	private GridView mLeftMenuGridView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mLeftMenuGridViewFragmentView = inflater.inflate(R.layout.fragment_leftmenu, null);
		initizlizeView();
		initializelData();
		initializeListener();
		return mLeftMenuGridViewFragmentView;
	}

	private void initizlizeView() {
		mLeftMenuGridView = (GridView) mLeftMenuGridViewFragmentView.findViewById(R.id.gv_leftmenu);
		// A ColorDrawable of color 0 is fully transparent, so pressing a cell draws no selector
		// highlight.
		mLeftMenuGridView.setSelector(new ColorDrawable(0));
	}

	private void initializelData() {
		mGridViewAdapter = new GridViewAdapter(getActivity());
		mLeftMenuGridView.setAdapter(mGridViewAdapter);
	}

	private void initializeListener() {
		mLeftMenuGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks after the fragment is detached find no activity and are ignored. The cast
				// assumes a MainActivity host.
				if (getActivity() != null) {
					MainActivity activity = (MainActivity) getActivity();
					activity.setCurrentFragment(position);
				}
			}
		});

	}
}
