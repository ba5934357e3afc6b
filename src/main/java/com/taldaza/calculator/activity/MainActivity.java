/*
 * Hosts the financial calculators as pages of a pager behind a sliding side menu, and checks for
 * app updates in the background. onCreate may first send the user to Login based on the stored
 * login dates. It then starts a network version check and builds the menu, title bar and pager, in
 * that order. The update thread parses an XML channel list into mVersionInfoList and posts message
 * 1. The main-thread handler then compares that list with the installed version code and shows a
 * forced or optional update dialog.
 */
package com.taldaza.calculator.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.taldaza.calculator.CYTX_CalculatorApplication;
import com.taldaza.calculator.Constants;
import com.taldaza.calculator.R;
import com.taldaza.calculator.adapter.MyViewPagerAdapter;
import com.taldaza.calculator.calcutils.OtherCalculateUtil;
import com.taldaza.calculator.dialog.VersionUpdatingDialog;
import com.taldaza.calculator.dialog.VersionsUpDialog;
import com.taldaza.calculator.fragment.CalcAeFragment;
import com.taldaza.calculator.fragment.CalcBondFragment;
import com.taldaza.calculator.fragment.CalcDateFragment;
import com.taldaza.calculator.fragment.CalcInFragment;
import com.taldaza.calculator.fragment.CalcMortgageFragment;
import com.taldaza.calculator.fragment.CalcStatisticsFragment;
import com.taldaza.calculator.fragment.CalcTvmFragment;
import com.taldaza.calculator.fragment.CommonFragment;
import com.taldaza.calculator.fragment.LeftMenuGridViewFragment;
import com.taldaza.calculator.model.Channel;
import com.taldaza.calculator.model.LoginResult;
import com.taldaza.calculator.myview.MyViewPager;
import com.taldaza.calculator.utils.DetectionMobileNetWork;
import com.taldaza.db.CALSharedPreferences;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("NewApi")
public class MainActivity extends SlidingFragmentActivity {

	private static final String TAG = "MainActivity";
	/**
	 * Page indexes in the pager; the same values key the SparseArray in initdata and pick the
	 * cases in setCurrentFragment and in both title-bar listeners, so they must stay in step.
	 */
	private static final int COMMON_TVM_POSITION = 0;// 货币时间价值计算器
	private static final int COMMON_MORTGAGE_POSITION = 1;// 房贷摊销
	private static final int COMMON_IN_POSITION = 2;// 内部回报率计算器
	private static final int COMMON_AE_POSITION = 3;// APR与EAR换算
	private static final int COMMON_BOND_POSITION = 4;// 债券计算器
	private static final int COMMON_DATE_POSITION = 5;// 日期计算器
	private static final int COMMON_STATISTICS_POSITION = 6;// 统计计算器 
	private static final int COMMON_COMMON_POSITION = 7;// 普通计算器
	
	private SlidingMenu mSlidingMenu;
	private View mLayoutInflaterView;
	
	private CalcTvmFragment mCalcTvmFragment;
	private CalcInFragment mCalcInFragment;
	private CalcMortgageFragment mCalcMortgageFragment;
	private CalcStatisticsFragment mCalcStatisticsFragment;
	private CalcDateFragment mCalcDateFragment;
	private CalcAeFragment mCalcAeFragment;
	private CalcBondFragment mCalcBondFragment;
	private CommonFragment mCommonFragment;
	/**
	 * Channel matched by the handler for the update dialog; its update name, update items and url
	 * feed showNewVersionDialog and its buttons.
	 */
	private Channel mChannel;

	/** 当前界面在第几页 */
	private int mCurrentCommondPositon;
	/** 当前的Fragment显示的是哪一个页面 */
	private int mCurrentFragmentPostion;
	/** 标题 */
	private TextView mTitleText;

	private MyViewPagerAdapter mMyViewPAdapter;
	private MyViewPager mMyViewPager;
	/**
	 * Written by CheckVersionThread on its own thread and read by mHandler only after message 1
	 * arrives.
	 */
	private ArrayList<Channel> mVersionInfoList;
	/**
	 * Built as a field while the activity is constructed, so it delivers to the main thread and
	 * may show dialogs there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Only channels whose name equals the channel_id string resource are compared; a
				// non-numeric version string throws NumberFormatException, which is printed, and
				// that channel is passed over.
				String channelId = getResources().getString(R.string.channel_id);
				for (Channel channel : mVersionInfoList) {
					if (channelId.equals(channel.getChannelName())) {
						try {
							PackageManager packageManager = getPackageManager();
							PackageInfo packInfo = packageManager.getPackageInfo(
									getPackageName(), 0);
							int versionCode = packInfo.versionCode;
							// An installed code below SupportVersionCode forces an update, e.g.
							// installed 5 with support 6 shows the non-cancelable dialog; continue
							// skips the optional check for that channel.
							if (versionCode < Integer.parseInt(channel
									.getSupportVersionCode())) {
								mChannel = channel;
								showNewVersionDialog(true);
								continue;
							}
							// Otherwise an installed code below versioncode offers the optional
							// dialog, e.g. installed 6 with versioncode 7.
							if (versionCode < Integer.parseInt(channel
									.getVersioncode())) {
								mChannel = channel;
								showNewVersionDialog(false);
								continue;
							}
							// When the installed code is not below either value, a package file
							// left at this external-storage path is deleted.
							File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/financialcalc_android"+File.separator, "FinancialCalc_Android.apk");
							if(file.exists()){
								file.delete();
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};
	private CALSharedPreferences sp=null;
	/**
	 * Zero until the menu first opens; the TVM case of the open listener skips resetTvm while it
	 * is zero, so the first open on the TVM page leaves that page as is and every later open
	 * resets it.
	 */
	private int isResetTVM=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// isShowMainActivity may start Login and call finish(), yet the rest of onCreate still
		// runs. initSlidingMenu must come before the setText below because it assigns mTitleText,
		// and initView must come before initdata, which sets the adapter on mMyViewPager.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		sp=new CALSharedPreferences(this);
		isShowMainActivity();
		checkVersions();
		MobclickAgent.updateOnlineConfig(this);

		initSlidingMenu();
		initView();
		initdata();
		
		//默认tvm计算器
		mTitleText.setText("TVM计算器");
	}

	private void initView() {

		mMyViewPager = (MyViewPager)findViewById(R.id.mvp_main_commondpage);
	}
	
	/**
	 * Opens Login when both the official start date and the trial end date are empty, or when the
	 * official start date is empty and trialEndOutOfDate returns false; a non-empty official start
	 * date always keeps the user here.
	 */
	private void isShowMainActivity(){
		LoginResult loginResult=CYTX_CalculatorApplication.loadLoginResult();
		Log.v(TAG, "OfficialStartDate=="+loginResult.getPlannerEntity().getOfficialStartDate()+"  TrialEndDate=="+loginResult.getPlannerEntity().getTrialEndDate());
		if(TextUtils.isEmpty(loginResult.getPlannerEntity().getOfficialStartDate())&&TextUtils.isEmpty(loginResult.getPlannerEntity().getTrialEndDate())){
			Intent startMainActivityIntent =new Intent(MainActivity.this,Login.class);
 			startActivity(startMainActivityIntent);
 			finish();
		}else if(TextUtils.isEmpty(loginResult.getPlannerEntity().getOfficialStartDate())&&!trialEndOutOfDate(loginResult.getPlannerEntity().getTrialEndDate())){
			Intent startMainActivityIntent =new Intent(MainActivity.this,Login.class);
 			startActivity(startMainActivityIntent);
 			finish();
		}
	}
	
	/**
	 * Returns true only when the current time is before the trial end date parsed as yyyy-MM-dd; a
	 * string that does not parse falls into the empty catch and yields false, which makes the
	 * caller open Login.
	 */
	private boolean trialEndOutOfDate(String pTrialEndDate){
		boolean isOutOfDate=false;
		try {
			Date nowDate=new Date();
			String trialEndDate=pTrialEndDate;
			SimpleDateFormat trialEndSDF=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			Date trialEndDt=trialEndSDF.parse(trialEndDate);
			boolean flag=nowDate.before(trialEndDt);
			if(flag){
				isOutOfDate=true;
			}
			
		} catch (ParseException e) {

		}
		return isOutOfDate;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Posted to the main queue so the side menu opens after onPostCreate returns, leaving the
		// menu showing when the activity starts.
		new Handler().post(new Runnable() {
			
			public void run() {
				mSlidingMenu.showMenu();
			}
		});
	}

	private void initdata() {

		// Fragments are created only while the fields are still null, then registered in a
		// SparseArray keyed by the position constants. The pager starts at mCurrentCommondPositon,
		// which is 0 (TVM) on a fresh activity and matches the title set in onCreate. An offscreen
		// limit of 1 keeps one neighbouring page on each side alive.
		if (mCalcTvmFragment == null) {

			mCalcTvmFragment = new CalcTvmFragment();
		}
		if (mCalcAeFragment == null) {

			mCalcAeFragment = new CalcAeFragment();
		}
		if (mCalcBondFragment == null) {

			mCalcBondFragment = new CalcBondFragment();
		}
		if (mCalcDateFragment == null) {

			mCalcDateFragment = new CalcDateFragment();
		}
		if (mCalcInFragment == null) {

			mCalcInFragment = new CalcInFragment();
		}
		if (mCalcMortgageFragment == null) {

			mCalcMortgageFragment = new CalcMortgageFragment();
		}
		if (mCalcStatisticsFragment == null) {

			mCalcStatisticsFragment = new CalcStatisticsFragment();
		}
		if (mCommonFragment == null) {
			mCommonFragment = new CommonFragment();
		}
		
		SparseArray<Fragment> lvCommondLstFragment = new SparseArray<Fragment>();
		lvCommondLstFragment.put(COMMON_TVM_POSITION, mCalcTvmFragment);
		lvCommondLstFragment.put(COMMON_AE_POSITION, mCalcAeFragment);
		lvCommondLstFragment.put(COMMON_BOND_POSITION, mCalcBondFragment);
		lvCommondLstFragment.put(COMMON_DATE_POSITION, mCalcDateFragment);
		lvCommondLstFragment.put(COMMON_IN_POSITION, mCalcInFragment);
		lvCommondLstFragment.put(COMMON_MORTGAGE_POSITION,
				mCalcMortgageFragment);
		lvCommondLstFragment.put(COMMON_STATISTICS_POSITION,
				mCalcStatisticsFragment);
		lvCommondLstFragment.put(COMMON_COMMON_POSITION, mCommonFragment);

		mMyViewPAdapter = new MyViewPagerAdapter(getSupportFragmentManager(),
				lvCommondLstFragment);
		mMyViewPager.setAdapter(mMyViewPAdapter);
		mMyViewPager.setCurrentItem(mCurrentCommondPositon,false);
		mMyViewPager.setOffscreenPageLimit(1);
	}

	/**
	 * 设置当前Fragment显示的是第几页
	 * 
	 * @param pCurrentCommondPositon
	 * */
	public void setCurrentFragment(int pCurrentCommondPositon) {

		// Each case moves the pager without animation, records the position in both fields, closes
		// the menu and sets the title; a position outside 0 to 7 changes nothing.
		switch (pCurrentCommondPositon) {
		case COMMON_TVM_POSITION:
			mMyViewPager.setCurrentItem(COMMON_TVM_POSITION,false);
			mCurrentCommondPositon = COMMON_TVM_POSITION;
			mSlidingMenu.showContent();
			mTitleText.setText("TVM计算器");
			mCurrentFragmentPostion = COMMON_TVM_POSITION;
			break;
		case COMMON_MORTGAGE_POSITION:
			mMyViewPager.setCurrentItem(COMMON_MORTGAGE_POSITION,false);
			mCurrentCommondPositon = COMMON_MORTGAGE_POSITION;
			mSlidingMenu.showContent();
			mTitleText.setText("房贷摊销");
			mCurrentFragmentPostion =COMMON_MORTGAGE_POSITION;
			break;
		case COMMON_IN_POSITION:
			mMyViewPager.setCurrentItem(COMMON_IN_POSITION,false);
			mCurrentCommondPositon = COMMON_IN_POSITION;
			mSlidingMenu.showContent();
			mTitleText.setText("IRR与NPV计算");
			mCurrentFragmentPostion = COMMON_IN_POSITION;
			break;
		case COMMON_AE_POSITION:
			mMyViewPager.setCurrentItem(COMMON_AE_POSITION,false);
			mCurrentCommondPositon = COMMON_AE_POSITION;
			mSlidingMenu.showContent();
			mTitleText.setText("APR与EAR换算");
			mCurrentFragmentPostion = COMMON_AE_POSITION;
			break;
		case COMMON_BOND_POSITION:
			mMyViewPager.setCurrentItem(COMMON_BOND_POSITION,false);
			mCurrentCommondPositon = COMMON_BOND_POSITION;
			mSlidingMenu.showContent();
			mTitleText.setText("债券计算器");
			mCurrentFragmentPostion = COMMON_BOND_POSITION;
			break;
		case COMMON_DATE_POSITION:
			mMyViewPager.setCurrentItem(COMMON_DATE_POSITION,false);
			mCurrentCommondPositon = COMMON_DATE_POSITION;
			mSlidingMenu.showContent();
			mTitleText.setText("日期计算");
			mCurrentFragmentPostion = COMMON_DATE_POSITION;
			break;
		case COMMON_STATISTICS_POSITION:
			mMyViewPager.setCurrentItem(COMMON_STATISTICS_POSITION,false);
			mCurrentCommondPositon = COMMON_STATISTICS_POSITION;
			mSlidingMenu.showContent();
			mTitleText.setText("统计计算器");
			mCurrentFragmentPostion = COMMON_STATISTICS_POSITION;
			break;
		case COMMON_COMMON_POSITION:
			mMyViewPager.setCurrentItem(COMMON_COMMON_POSITION,false);
			mCurrentCommondPositon = COMMON_COMMON_POSITION;
			mSlidingMenu.showContent();
			mTitleText.setText("普通计算器");
			mCurrentFragmentPostion = COMMON_COMMON_POSITION;
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// The home item opens the side menu; every item is still passed on to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			mSlidingMenu.showMenu();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/** 初始化侧边栏 */
	private void initSlidingMenu() {
		
		// set the Behind View
		setBehindContentView(R.layout.left_menu_frame);
		// Fills the behind view's menu_frame with a LeftMenuGridViewFragment; replace leaves a
		// single fragment in that container.
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new LeftMenuGridViewFragment()).commit();

		// customize the SlidingMenu
		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setShadowDrawable(R.drawable.shadow);
		mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setFadeDegree(0.35f);
		// Full-screen touch mode lets a swipe anywhere on the content slide the menu.
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		// 显示自定义布局
		mLayoutInflaterView = LayoutInflater.from(this).inflate(R.layout.title_layout, null);
		// The inflated title_layout takes the place of the action bar's own title and home icon,
		// so mTitleText is the title the user sees.
		getSupportActionBar().setCustomView(mLayoutInflaterView);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		//点击标题栏时关闭当前计算器的键盘
		mLayoutInflaterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A title click asks the page currently shown to close its keyboard; the common
				// calculator page has no case and is left as is. mMyViewPAdapter is only set later
				// in initdata, but that happens within onCreate, before any click can arrive.
				Fragment fragment = mMyViewPAdapter.getItem(mCurrentFragmentPostion);
				if (fragment != null) {
					switch (mCurrentFragmentPostion) {
					case COMMON_TVM_POSITION:
						((CalcTvmFragment) fragment).clcikTitleCloseKeyBoard();
						break;
					case COMMON_MORTGAGE_POSITION:
						((CalcMortgageFragment) fragment).closeMortgageKeyBoard();
						break;
					case COMMON_IN_POSITION:
						((CalcInFragment) fragment).closeInKeyBoard();
						break;
					case COMMON_AE_POSITION:
						((CalcAeFragment) fragment).closeAeKeyBoard();
						break;
					case COMMON_BOND_POSITION:
						((CalcBondFragment) fragment).closeBondKeyBoard();
						break;
					case COMMON_DATE_POSITION:
						((CalcDateFragment) fragment).closeDateKeyBoard();
						break;
					case COMMON_STATISTICS_POSITION:
						((CalcStatisticsFragment) fragment).closeStatisticsKeyBoard();
						break;
					default:
						break;
					}
				}
			}
		});
			

		// The back icon in the custom title opens the side menu, just as the home item does.
		TextView mBackIcon = (TextView)mLayoutInflaterView.findViewById(R.id.tv_title_back);
		mBackIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSlidingMenu.showMenu();
			}
		});

		TextView view = (TextView)mLayoutInflaterView.findViewById(R.id.tv_title_set);
		mTitleText = (TextView)mLayoutInflaterView.findViewById(R.id.tv_title_text);

		mSlidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
			
			@Override
			public void onClose() {
				Log.v(TAG, "onClose");
			}
		});

		mSlidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
			
			
			@Override
			public void onOpen() {
				// Each menu open resets the page shown and sets that page's static field on
				// OtherCalculateUtil back to 2, and isResetTVM becomes nonzero. The one exception
				// is the TVM page while isResetTVM is still zero, as noted at its field.
				Fragment fragment = mMyViewPAdapter.getItem(mCurrentFragmentPostion);
				if (fragment != null) {
					switch (mCurrentFragmentPostion) {
					case COMMON_TVM_POSITION:
						if(isResetTVM!=0){
							((CalcTvmFragment) fragment).resetTvm();
						}
						isResetTVM=10;
						OtherCalculateUtil.RESERVEDECIMALSTVM=2;
						break;
					case COMMON_MORTGAGE_POSITION:
						isResetTVM=1;
						((CalcMortgageFragment) fragment).resetMortgage();
						OtherCalculateUtil.RESERVEDECIMALSMortgage=2;
						break;
					case COMMON_IN_POSITION:
						isResetTVM=2;
						((CalcInFragment) fragment).resetIn();
						OtherCalculateUtil.RESERVEDECIMALSIN=2;
						break;
					case COMMON_AE_POSITION:
						isResetTVM=3;
						((CalcAeFragment) fragment).resetAe();
						OtherCalculateUtil.RESERVEDECIMALSAE=2;
						break;
					case COMMON_BOND_POSITION:
						isResetTVM=4;
						((CalcBondFragment) fragment).resetBond();
						OtherCalculateUtil.RESERVEDECIMALSBOND=2;
						break;
					case COMMON_DATE_POSITION:
						isResetTVM=5;
						((CalcDateFragment) fragment).resetDate();
						OtherCalculateUtil.RESERVEDECIMALSDATE=2;
						break;
					case COMMON_STATISTICS_POSITION:
						isResetTVM=6;
						((CalcStatisticsFragment) fragment).resetStatistics();
						OtherCalculateUtil.RESERVEDECIMALSStatistics=2;
						break;
					case COMMON_COMMON_POSITION:
						isResetTVM=6;
						((CommonFragment) fragment).resetCommon();
						OtherCalculateUtil.RESERVEDECIMALSCOMMON=2;
						break;	
					default:
						break;
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the activity; returning false for every key reports the event as not
		// handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
		}

		return false;
	}
	
	private void checkVersions(){
		// The update check starts only when DetectionMobileNetWork reports an open network;
		// otherwise no update dialog can appear in this activity.
		if(DetectionMobileNetWork.isOpenNetWork(this)){
			CheckVersionThread thread = new CheckVersionThread();
			thread.start();
		}
	}

	/**
	 *          
	 * @Description: 弹出更新提示框           
	 */
	private void showNewVersionDialog(boolean qiangZhiUpdate) {
		// mChannel must already hold the matched channel, which the handler sets before calling
		// here. A forced update cannot be dismissed: its left button ends the whole process and
		// its right button starts a download with force set to true.
		final VersionsUpDialog dialog = new VersionsUpDialog(this, mChannel.getUpdateName(), mChannel.getUpdateItem());
		if(qiangZhiUpdate){
			dialog.setLeftButtonTxt("退出");
			dialog.setRightButtonTxt("更新");
			dialog.setCancelable(false);	
			dialog.show();
			dialog.setCallBack(new VersionsUpDialog.VersionsUpDialogCallBack() {
				@Override
				public void onUpVersion() {
					VersionUpdatingDialog versionUpdatingDialog =  new VersionUpdatingDialog(MainActivity.this);
					versionUpdatingDialog.setUrl(mChannel.getUrl().trim());
					versionUpdatingDialog.setForce(true);
					versionUpdatingDialog.show();
				}
				@Override
				public void onCancelDialog() {
					System.exit(0);
				}
			});
		} else{
			// The optional dialog is skipped once the user has chosen ignore, which stores true
			// under IS_SHOWED_VERSION_UP; choosing update stores false, so the offer comes back on
			// the next check.
			final CALSharedPreferences calSp=new CALSharedPreferences(this);
			boolean isShow=calSp.getBoolean("IS_SHOWED_VERSION_UP", false);
			if(!isShow){
				dialog.setLeftButtonTxt("忽略");
				dialog.setRightButtonTxt("更新");
				dialog.setCancelable(true);	
				dialog.show();
				dialog.setCallBack(new VersionsUpDialog.VersionsUpDialogCallBack() {
					@Override
					public void onUpVersion() {
						VersionUpdatingDialog versionUpdatingDialog =  new VersionUpdatingDialog(MainActivity.this);
						versionUpdatingDialog.setUrl(mChannel.getUrl().trim());
						versionUpdatingDialog.setForce(false);
						versionUpdatingDialog.show();
						calSp.putBoolean("IS_SHOWED_VERSION_UP", false);
					}
					@Override
					public void onCancelDialog() {
						calSp.putBoolean("IS_SHOWED_VERSION_UP", true);
					}
				});
			}
		}
	}

	/**
	 * Downloads the XML at Constants.UPDATE_CHECK_PATH off the main thread. Each channel element
	 * becomes a Channel named by its first attribute, and its child tags fill fields from the text
	 * that follows them. An updateViews block gathers updateView texts, which are attached to the
	 * channel at the updateViews closing tag. Network and parse errors are only printed, so in
	 * that case no list is published and no dialog appears.
	 */
	class CheckVersionThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				URL url = new URL(Constants.UPDATE_CHECK_PATH);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				InputStream is = conn.getInputStream();
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(is, "UTF-8");
				int eventType = parser.getEventType(); 
				ArrayList<Channel> list = new ArrayList<Channel>();
				ArrayList<String> updateItems = new ArrayList<String>();
				Channel channel = null;
				while (eventType != XmlPullParser.END_DOCUMENT) {
					Log.v(TAG, "eventType");
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						list = new ArrayList<Channel>();
						break;
					case XmlPullParser.START_TAG:
						if (parser.getName().equals("channel")) {
							channel = new Channel();
							// The child tags below write to the current channel, so they must
							// appear inside a channel element.
							channel.setChannelName(parser.getAttributeValue(0));
						} else if (parser.getName().equals("versioncode")) {
							// next() steps to the text event so getText returns the element's
							// content; the loop's own next() at the bottom then reaches the
							// matching end tag.
							parser.next();
							channel.setVersioncode(parser.getText());
						} else if (parser.getName().equals("SupportVersionCode")) {
							parser.next();
							channel.setSupportVersionCode(parser.getText());
						} else if (parser.getName().equals("name")) {
							parser.next();
							channel.setName(parser.getText());
						} else if (parser.getName().equals("url")) {
							parser.next();
							channel.setUrl(parser.getText());
						} else if (parser.getName().equals("updateName")) {
							parser.next();
							channel.setUpdateName(parser.getText());
						} else if (parser.getName().equals("updateViews")) {
							updateItems = new ArrayList<String>();
						} else if (parser.getName().equals("updateView")) {
							parser.next();
							updateItems.add(parser.getText());
						}
						break;
					case XmlPullParser.END_TAG:
						if (parser.getName().equals("channel")) {
							list.add(channel);
							channel = null;
						}
						// updateViews must close before its channel does, because channel is set
						// to null at the channel end tag.
						if(parser.getName().equals("updateViews")){
							channel.setUpdateItem(updateItems);
						}
						break;
					default:
						break;
					}
					eventType = parser.next(); 
				}
				is.close();
				// Assigned before the message is sent, so the handler reads the freshly parsed
				// list.
				mVersionInfoList = list;
				mHandler.sendEmptyMessage(1);

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
		};
	}
}
