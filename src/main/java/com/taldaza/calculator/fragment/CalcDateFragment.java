/*
 * Runs a day-count screen. Two text views hold the start and end dates as yyyy-MM-dd text. One
 * DatePicker inside a pop-up panel edits whichever date is selected, and the equals view asks
 * FinancialCalcUtils.CalcDate for the interval and shows it. Every click first pulls focus to the
 * parent layout and copies both date texts and the two radio buttons into an MDateCol, so the
 * model matches the screen before any case runs. Which date the picker callbacks update depends on
 * the selected state of the two text views, not on focus.
 */
package com.taldaza.calculator.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldaza.calculator.R;
import com.taldaza.calculator.calcutils.FinancialCalcUtils;
import com.taldaza.calculator.calcutils.OtherCalculateUtil;
import com.taldaza.calculator.model.CalcEnum;
import com.taldaza.calculator.model.MDateCol;
import com.taldaza.calculator.utils.DateTools;
import com.taldaza.calculator.utils.KeyBoardDateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Silences lint's NewApi check for the whole class, including the smallestScreenWidthDp read that
 * showDatePicker guards with an SDK test.
 */
@SuppressLint("NewApi")
public class CalcDateFragment extends Fragment implements OnClickListener, OnFocusChangeListener {
	private static final String TAG = "CalcDateFragment";
	/**
	 * Picker callbacks overwrite only year, month and day here, so the other calendar fields keep
	 * the values taken at construction.
	 */
	private Calendar mStartDateTimeDate;
	private Calendar mEndDateTimeDate;
	private View mCalcDateFragmentView;
	private RadioButton mCalcDateFragmentActualDayRb;
	private RadioButton mCalcDateFragment360DayRb;
	private TextView mCalcDateFragmentStartEt;
	private TextView mCalcDateFragmentEndEt;
	private TextView mCalcDateFragmentApartDatTv;

	private Date mCalcDateFragmentCurrentTimeDate;
	private TextView mCalcDateFragmentAddBtn;
	private TextView mCalcDateFragmentMinusBtn;
	private MDateCol mCalcDateFragmentDateCol;
	private RelativeLayout mCalcDateFragmentRLParent;
	private TextView mCalcDateFragmentResetTv;
	private TextView mCalcDateFragmentEqualTv;
	private LinearLayout mKeyBoardDateLL;
	private DatePicker mDatePicker;

	// 记录弹出前的日期
	private String tempStartTemp;
	/**
	 * Parsed from the start text each time it is clicked. The month is 1-based as in the text and
	 * is lowered by one when handed to the DatePicker.
	 */
	private int startYear;
	private int startMonth;
	private int startDay;

	private String tempEndTemp;
	private int endYear;
	private int endMonth;
	private int endDay;

	public CalcDateFragment() {
		// Both calendars start at the current moment and are built with Locale.CHINA rather than
		// the device locale.
		mStartDateTimeDate = Calendar.getInstance(Locale.CHINA);
		mEndDateTimeDate = Calendar.getInstance(Locale.CHINA);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null root, so no container supplies layout params for the root of
		// fragment_calcdate.
		mCalcDateFragmentView = inflater.inflate(R.layout.fragment_calcdate, null);

		// Views must be looked up before data and listeners touch them, and initializeData creates
		// the MDateCol that every click fills.
		initializeView();
		initializeData();
		initializeListener();
		return mCalcDateFragmentView;
	}

	private void initializeListener() {
		mCalcDateFragmentResetTv.setOnClickListener(this);
		mCalcDateFragmentRLParent.setOnClickListener(this);
		mCalcDateFragmentEqualTv.setOnClickListener(this);
		mCalcDateFragmentAddBtn.setOnClickListener(this);
		mCalcDateFragmentMinusBtn.setOnClickListener(this);
		mCalcDateFragmentStartEt.setOnClickListener(this);
		mCalcDateFragmentEndEt.setOnClickListener(this);
	}

	private void initializeData() {
		mCalcDateFragmentDateCol = new MDateCol();
		mCalcDateFragmentCurrentTimeDate = new Date();
		mCalcDateFragmentStartEt.setText(DateTools.getCurrentDate());
		mCalcDateFragmentEndEt.setText(DateTools.getCurrentDate());
	}

	private void initializeView() {
		mCalcDateFragmentRLParent = (RelativeLayout) mCalcDateFragmentView.findViewById(R.id.rl_calcdate);
		mCalcDateFragmentActualDayRb = (RadioButton) mCalcDateFragmentView.findViewById(R.id.rb_calcdate_Actual_day);
		mCalcDateFragment360DayRb = (RadioButton) mCalcDateFragmentView.findViewById(R.id.rb_calcdate_360_day);
		mCalcDateFragmentStartEt = (TextView) mCalcDateFragmentView.findViewById(R.id.et_calcdate_startdate);
		mCalcDateFragmentEndEt = (TextView) mCalcDateFragmentView.findViewById(R.id.et_calcdate_enddate);
		mCalcDateFragmentApartDatTv = (TextView) mCalcDateFragmentView.findViewById(R.id.tv_calcdate_xiangeday_result);
		mCalcDateFragmentEqualTv = (TextView) mCalcDateFragmentView.findViewById(R.id.tv_calcdate_equals);
		mCalcDateFragmentAddBtn = (TextView) mCalcDateFragmentView.findViewById(R.id.bt_calcdate_xiaoshuweisetting_add);
		mCalcDateFragmentMinusBtn = (TextView) mCalcDateFragmentView
				.findViewById(R.id.bt_calcdate_xiaoshuweisetting_minus);
		mCalcDateFragmentResetTv = (TextView) mCalcDateFragmentView.findViewById(R.id.tv_calcdate_xiaoshuweisetting_reset);
		mKeyBoardDateLL = (LinearLayout) mCalcDateFragmentView.findViewById(R.id.ll_keyboard);
		mDatePicker = (DatePicker) mCalcDateFragmentView.findViewById(R.id.datePicker);
	}

	@Override
	public void onClick(View v) {
		// These two steps run for every click, including the add and minus views, which then reach
		// only the default branch. Because of this, the text views lose focus and the model is
		// refilled from the screen before any case.
		isEtReqFocus(v);
		setCalcMDateCol();
		switch (v.getId()) {
		// Tapping the background hides the date panel and deselects both dates, after which picker
		// changes update neither text.
		case R.id.rl_calcdate:
			KeyBoardDateUtils.closeKeyBoradAnimation(mKeyBoardDateLL, getActivity());
			cancelSelectAll();
			break;
		case R.id.et_calcdate_startdate:
			selectEffect(R.id.et_calcdate_startdate);
			tempStartTemp = String.valueOf(mCalcDateFragmentStartEt.getText());
			// The text must hold three integers separated by '-'. A shorter or non-numeric text
			// makes the array index or parseInt throw.
			startYear = Integer.parseInt(tempStartTemp.split("-")[0]);
			startMonth = Integer.parseInt(tempStartTemp.split("-")[1]);
			startDay = Integer.parseInt(tempStartTemp.split("-")[2]);
			// The picker is initialised from the parsed values before the panel pops up with its
			// title text.
			showStartDatePicker(mCalcDateFragmentStartEt);
			KeyBoardDateUtils.popupKeyBoardDate(mKeyBoardDateLL, getActivity(), "开始日期", null);
			break;
		case R.id.et_calcdate_enddate:
			selectEffect(R.id.et_calcdate_enddate);
			tempEndTemp = String.valueOf(mCalcDateFragmentEndEt.getText());
			endYear = Integer.parseInt(tempEndTemp.split("-")[0]);
			endMonth = Integer.parseInt(tempEndTemp.split("-")[1]);
			endDay = Integer.parseInt(tempEndTemp.split("-")[2]);
			showEndDatePicker(mCalcDateFragmentEndEt);
			KeyBoardDateUtils.popupKeyBoardDate(mKeyBoardDateLL,  getActivity(),"结束日期",null);
			break;
		case R.id.tv_calcdate_equals:
			// The calculation kind is set before CalcDate runs. The returned MDateCol replaces the
			// field, so later clicks refill that returned object.
			mCalcDateFragmentDateCol.setCalcEnum(CalcEnum.INTERVAL_DAYS);
			mCalcDateFragmentDateCol = getMDateCol(mCalcDateFragmentDateCol);
			// The interval comes back as a double and passes through doubleTransitionInt before it
			// is shown.
			mCalcDateFragmentApartDatTv.setText(String
					.valueOf(OtherCalculateUtil.doubleTransitionInt(mCalcDateFragmentDateCol.getIntervalDays())));
			break;
		case R.id.tv_calcdate_xiaoshuweisetting_reset:
			resetDate();
			break;
		default:
			break;
		}
	}

	/**
	 * 返回被选中的tv的ID，无则返回-1
	 */
	private int selectTVId() {
		// Start is checked first. A result of -1 means neither is selected, and then both picker
		// callbacks fall to their default branch and change nothing.
		return mCalcDateFragmentStartEt.isSelected() ? mCalcDateFragmentStartEt.getId() : mCalcDateFragmentEndEt
				.isSelected() ? mCalcDateFragmentEndEt.getId() : -1;
	}

	/**
	 * Marks exactly one of the two text views as selected. That flag drives selectTVId and so
	 * decides which date a picker change writes; an unknown id leaves both flags as they were.
	 */
	private void selectEffect(final int selectId) {
		switch (selectId) {
		case R.id.et_calcdate_startdate:
			mCalcDateFragmentStartEt.setSelected(true);
			mCalcDateFragmentEndEt.setSelected(false);
			break;
		case R.id.et_calcdate_enddate:
			mCalcDateFragmentStartEt.setSelected(false);
			mCalcDateFragmentEndEt.setSelected(true);
			break;
		default:
			break;
		}
	}

	private void cancelSelectAll() {
		mCalcDateFragmentStartEt.setSelected(false);
		mCalcDateFragmentEndEt.setSelected(false);
	}

	private void showDatePicker() { 
		boolean showCalendar;
        // From API 13 the smallest width in dp decides: 600 or more shows the calendar view, so a
        // 720dp tablet gets it and a 360dp phone does not. Older versions fall back to the
        // screen-size bucket and show it only for xlarge.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR2){
            Configuration config = getResources().getConfiguration();
            int smallestScreenWidthDp = config.smallestScreenWidthDp;
            if(smallestScreenWidthDp>=600){
                showCalendar = true;
            }else{
                showCalendar = false;
            }
        }else{
            int layout = getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK;
            if(layout >= Configuration.SCREENLAYOUT_SIZE_XLARGE){
                showCalendar = true;
            }else{
                showCalendar = false;
            }
        }
        mDatePicker.setCalendarViewShown(showCalendar);
	}

	private void showStartDatePicker(final TextView startOrEndDate) {
		showDatePicker();
		// DatePicker months are zero-based, so the month from the text is reduced by one; text
		// month 3 becomes 2. The listener given to init replaces the one set by any earlier init.
		mDatePicker.init(startYear, startMonth - 1, startDay, new OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				switch (selectTVId()) {
				// Only the start branch takes the picked values. The end branch rewrites the end
				// text from mEndDateTimeDate and ignores the picker's arguments.
				case R.id.et_calcdate_startdate:
					mStartDateTimeDate.set(Calendar.YEAR, year);
					mStartDateTimeDate.set(Calendar.MONTH, monthOfYear);
					mStartDateTimeDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					// setDate receives the Calendar's zero-based month, not the 1-based month
					// shown in the text.
					OtherCalculateUtil.setDate(mCalcDateFragmentStartEt,
							mStartDateTimeDate.get(Calendar.YEAR), mStartDateTimeDate.get(Calendar.MONTH),
							mStartDateTimeDate.get(Calendar.DAY_OF_MONTH));
					break;
				case R.id.et_calcdate_enddate:
					OtherCalculateUtil.setDate(mCalcDateFragmentEndEt,
							mEndDateTimeDate.get(Calendar.YEAR), mEndDateTimeDate.get(Calendar.MONTH),
							mEndDateTimeDate.get(Calendar.DAY_OF_MONTH));
					break;
				default:
					break;
				}
			}
		});
	}

	private void showEndDatePicker(final TextView startOrEndDate) {
		showDatePicker();
		mDatePicker.init(endYear, endMonth - 1, endDay, new OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				switch (selectTVId()) {
				case R.id.et_calcdate_startdate:
					OtherCalculateUtil.setDate(mCalcDateFragmentStartEt,
							mStartDateTimeDate.get(Calendar.YEAR), mStartDateTimeDate.get(Calendar.MONTH),
							mStartDateTimeDate.get(Calendar.DAY_OF_MONTH));
					break;
				case R.id.et_calcdate_enddate:
					// Mirror of the start picker: only this branch stores the picked year, month
					// and day, while the start branch rewrites the start text from the stored
					// calendar.
					mEndDateTimeDate.set(Calendar.YEAR, year);
					mEndDateTimeDate.set(Calendar.MONTH, monthOfYear);
					mEndDateTimeDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					OtherCalculateUtil.setDate(mCalcDateFragmentEndEt, mEndDateTimeDate.get(Calendar.YEAR),
							mEndDateTimeDate.get(Calendar.MONTH), mEndDateTimeDate.get(Calendar.DAY_OF_MONTH));
					break;
				default:
					break;
				}
			}
		});
	}

	private MDateCol getMDateCol(MDateCol pDateCol) {
		// Delegates the whole computation; the result depends on the CalcEnum and the flags
		// already set on the object.
		return FinancialCalcUtils.CalcDate(pDateCol);
	}

	private void setCalcMDateCol() {

		String startDate = mCalcDateFragmentStartEt.getText().toString();
		String endDate = mCalcDateFragmentEndEt.getText().toString();

		// Both texts are parsed with the same pattern they are displayed in, and the two radio
		// states are stored as separate flags.
		mCalcDateFragmentDateCol.setStartDate(DateTools.getDate(startDate, "yyyy-MM-dd"));
		mCalcDateFragmentDateCol.setEndDate(DateTools.getDate(endDate, "yyyy-MM-dd"));
		mCalcDateFragmentDateCol.setActualDays(mCalcDateFragmentActualDayRb.isChecked());
		mCalcDateFragmentDateCol.setIs360(mCalcDateFragment360DayRb.isChecked());
	}

	private void isEtReqFocus(View v) {
		// Clearing both text views and pulling focus onto the now focusable parent layout keeps
		// either text view from holding focus after a click.
		mCalcDateFragmentStartEt.clearFocus();
		mCalcDateFragmentEndEt.clearFocus();
		mCalcDateFragmentRLParent.setFocusable(true);
		mCalcDateFragmentRLParent.setFocusableInTouchMode(true);
		mCalcDateFragmentRLParent.requestFocus();
		mCalcDateFragmentRLParent.requestFocusFromTouch();
	}

	public void resetDate() {
		mCalcDateFragmentActualDayRb.setChecked(true);
		mCalcDateFragment360DayRb.setChecked(false);
		// Writes a static field on OtherCalculateUtil, so the value 2 applies to every user of
		// that class, not only this fragment.
		OtherCalculateUtil.RESERVEDECIMALSDATE = 2;
		mCalcDateFragmentStartEt.setText(DateTools.getCurrentDate());
		mCalcDateFragmentEndEt.setText(DateTools.getCurrentDate());
		mCalcDateFragmentApartDatTv.setText("0");
		// A fresh MDateCol drops the last calculation result, and the next click refills its dates
		// and flags before use. The two Calendar fields are not reset here.
		mCalcDateFragmentDateCol = null;
		mCalcDateFragmentDateCol = new MDateCol();
		// 关闭日期键盘
		closeDateKeyBoard();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	/**
	 * Hides the date panel with its animation and clears both selections, after which picker
	 * changes update neither text.
	 */
	public void closeDateKeyBoard() {
		KeyBoardDateUtils.closeKeyBoradAnimation(mKeyBoardDateLL, getActivity());
		cancelSelectAll();
	}
}
