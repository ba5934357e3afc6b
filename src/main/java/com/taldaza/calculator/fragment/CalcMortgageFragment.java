/*
 * Runs a mortgage calculator screen whose inputs are tapped rather than typed. Tapping a field
 * selects it and opens a small or big on-screen keyboard, and each key edits three shared buffers:
 * the operand being typed, the displayed expression and its evaluable form. Each intermediate
 * value flows through ShowGetValueTv and setTextView into the selected field's backing number and
 * text. Every click first copies those numbers into the MMortgageCol model; the mortgage equals
 * button passes it to FinancialCalcUtils.CalcMortgage, screens known errors and shows four
 * results. The static decimal count in OtherCalculateUtil and the static keyboard sign flags are
 * shared state that several methods reset.
 */
package com.taldaza.calculator.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldaza.calculator.R;
import com.taldaza.calculator.calcutils.FinancialCalcUtils;
import com.taldaza.calculator.calcutils.OtherCalculateUtil;
import com.taldaza.calculator.model.MMortgageCol;
import com.taldaza.calculator.utils.BigKeyBoardUtils;
import com.taldaza.calculator.utils.NumberValidationUtils;
import com.taldaza.calculator.utils.SmallKeyBoardUtils;

import org.javia.arity.SyntaxException;

/**
 * Acts as the one click listener for the mortgage fields, the control buttons and both keyboards'
 * keys, and dispatches on the view id in onClick. The keyboards' input-line and expression-line
 * text views (the mBaseFragment... and mBigBaseFragment... fields) are not declared here, so they
 * come from BaseFragment.
 */
public class CalcMortgageFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = "CalcMortgageFragment";

	/**
	 * Receives BigKeyBoardUtils.tempYRoot after the y-th root key. As a static field, its value is
	 * shared by every instance of this fragment.
	 */
	private static String tempYRoot = "";

	/**
	 * 房贷计算界面的根视图
	 */
	private View mCalcMortgageFragmentView;

	/**
	 * Period count field. Case 2000 of setTextView and setEditText write it as a whole number, and
	 * its text seeds inputExpression when it is tapped.
	 */
	private TextView mCalcMortgageFragmentET_N;

	/**
	 * Rate field; it shows the stored percent, not the fraction the keyboard edits.
	 */
	private TextView mCalcMortgageFragmentET_I;

	/**
	 * Written by case 2002 and by setEditText; its text seeds the operand buffer when it is
	 * tapped.
	 */
	private TextView mCalcMortgageFragmentET_PV;

	/**
	 * Written by case 2003, which handles it exactly like the PV field.
	 */
	private TextView mCalcMortgageFragmentET_FV;

	/**
	 * P_Y field, written by case 2004, which also copies the same integer into the C_Y field.
	 */
	private TextView mCalcMortgageFragmentET_P_Y;

	/**
	 * C_Y field, written by case 2005 and also by case 2004 whenever P_Y changes.
	 */
	private TextView mCalcMortgageFragmentET_C_Y;
	// 开始期数
	private TextView mCalcMortgageFragmentETStartQiShu;
	// 结束期数
	private TextView mCalcMortgageFragmentETEndQiShu;

	/**
	 * Kept as a double although it is shown as an integer through doubleTransitionInt. It starts
	 * at 1, returns to 1 on reset, and reaches the model unchanged in setCalcMMortgageCol.
	 */
	private double mCalcMortgageFragmentN = 1;

	/**
	 * Stored as a percent, so 5 means 5%. setCalcMMortgageCol divides by 100 before handing it to
	 * the model, so 5 reaches the model as 0.05.
	 */
	private double mCalcMortgageFragmentI;

	/**
	 * Case 2002 accepts it without any range check, so any parseable number, negatives included,
	 * is stored.
	 */
	private double mCalcMortgageFragmentPV;

	/**
	 * Starts at zero, like the rate and PV, and is reset to zero by resetMortgage.
	 */
	private double mCalcMortgageFragmentFV;

	/**
	 * Starts at 1. Only integer values are stored, through case 2004.
	 */
	private int mCalcMortgageFragmentP_Y = 1;

	/**
	 * Overwritten whenever P_Y is set. A different C_Y therefore has to be entered after P_Y to
	 * survive.
	 */
	private int mCalcMortgageFragmentC_Y = 1;

	/**
	 * First period of the range the model reports on. It starts at 1 and is set by case 2006.
	 */
	private int mCalcMortgageFragmentStart = 1;

	/**
	 * Last period of that range. Case 2000 sets it equal to N, so entering N = 360 also moves the
	 * end to 360 until case 2007 changes it.
	 */
	private int mCalcMortgageFragmentEnd = 1;

	// 等额本息
	private RadioButton mCalcMortgageFragmentRBInterest;
	// 等额本金
	private RadioButton mCalcMortgageFragmentRBPrincipal;

	/**
	 * Shown or hidden together with the C_Y row by isPullDownPyCy. While the toggle flag is false
	 * that method treats the rows as hidden, so the first tap shows them.
	 */
	private LinearLayout mCalcMortgageFragmentLLP_Y;

	private LinearLayout mCalcMortgageFragmentLLC_Y;

	/**
	 * Arrow toggle for the P_Y and C_Y rows; its background switches between the up and down
	 * drawables.
	 */
	private TextView mCalcMortgageFragmentTVXiaLa;

	/**
	 * The four result numbers are kept apart from their text views so setEditText can reformat
	 * them without recalculating when the decimal count changes.
	 */
	private double mCalcMortgageFragmentResultInterestBalanceAmount;

	private TextView mCalcMortgageFragmentResultInterestBalanceAmountResultTV;

	private double mCalcMortgageFragmentResultInterestPeriodAmount;

	private TextView mCalcMortgageFragmentResultInterestPeriodAmountResultTV;

	private double mCalcMortgageFragmentResultrepayAmount;

	private TextView mCalcMortgageFragmentResultrepayAmountResultTV;

	private double mCalcMortgageFragmentResultrepayInterest;

	private TextView mCalcMortgageFragmentResultrepayInterestResultTV;

	/**
	 * Equals button for the mortgage result, separate from the equals keys of the two keyboards.
	 */
	private TextView mCalcMortgageFragmentTVEqual;

	// false:隐藏布局
	// true:打开布局
	private boolean mCalcMortgageFragmentIsPullDownPyCy;
	// 本金/每期还款本金：
	private TextView mCalcMortgageFragmentResultInterestBalanceAmountTitleTV;

	/**
	 * Registered in listen but has no case in onClick, so a tap on it only refreshes the model
	 * through setCalcMMortgageCol.
	 */
	private RelativeLayout mCalcMortgageFragmentRLPartent;

	/**
	 * A tap on this layout reaches the ll_caclmortgage case, which closes both keyboards and
	 * deselects every field.
	 */
	private LinearLayout mCalcMortgageFragmentLLPartent;

	// 重置按钮
	private TextView mCalcMortgageFragmentResetBtn;

	/**
	 * Raises the shared decimal count by one, up to 4.
	 */
	private TextView mCalcMortgageFragmentAddBtn;

	/**
	 * Lowers the shared decimal count by one, down to 0.
	 */
	private TextView mCalcMortgageFragmentMinusBtn;

	/**
	 * Refilled from the backing fields at the start of every click and replaced by the object
	 * CalcMortgage returns. A fresh instance takes its place after a successful result or a reset.
	 */
	private MMortgageCol mCalcMortgageFragmentMMortgageCol;

	public int mMortgageRequset;

	// 用户输入的表达式字符串
	private StringBuilder inputExpression = new StringBuilder();

	// 用于计算的表达式字符串
	private StringBuilder mCalculateExpressionStr = new StringBuilder();

	// 用于暂时计算的表达式字符串
	private StringBuilder mTempCalculateExpressionStr = new StringBuilder();

	/**
	 * True means the next digit starts a new number instead of extending the buffer. It is set
	 * when a field is selected, on equals, and when clear-one empties the buffer.
	 */
	private boolean isFristInput = false;

	/**
	 * Small keyboard container. setBigOrSmallKeyBoard reads GONE on both keyboards as no keyboard
	 * being open.
	 */
	private LinearLayout mSmallLLKeyboard;

	private LinearLayout mBigLLKeyboard;

	private ScrollView mSV;

	/**
	 * Spacer whose height switches between the smalladdsv and bigaddsv dimensions as the keyboards
	 * change.
	 */
	private LinearLayout mLLADDSV;

	/**
	 * Writes a keyboard value into one field: the code picks the field, Double.valueOf parses the
	 * text, and the parsed value updates both the backing number and the displayed text. Text that
	 * Double.valueOf cannot parse throws NumberFormatException out of this method. The integer
	 * fields (codes 2000 and 2004 to 2007) change only when OtherCalculateUtil.isEightInteger
	 * accepts the number; otherwise they keep their old value with no message.
	 */
	private void setTextView(int what, String getData) {
		switch (what) {
		// 得到的期数：
		case 2000:
			if (OtherCalculateUtil.isEightInteger(Double.valueOf(getData))) {
				// reserveDecimalsByFragment with zero decimals produces the whole-number text that
				// both branches below parse.
				String tempData = OtherCalculateUtil.reserveDecimalsByFragment(
						Double.valueOf(getData), 0);
				// The branch chooses between parsing as a double and converting with
				// doubleTransitionInt, or Integer.valueOf, which throws NumberFormatException on
				// any text that holds a decimal point.
				if (OtherCalculateUtil.calSymbolArisenCountDot(getData)) {
					mCalcMortgageFragmentN = OtherCalculateUtil
							.doubleTransitionInt(Double.valueOf(tempData));
				} else {
					mCalcMortgageFragmentN = Integer.valueOf(tempData);
				}
				// The text is rebuilt from the stored number, not copied from getData, so the
				// field shows the integer form.
				mCalcMortgageFragmentET_N.setText(String
						.valueOf(OtherCalculateUtil.doubleTransitionInt(mCalcMortgageFragmentN)));
				// The end period follows N: entering 360 here sets both the period count and the
				// end field to 360.
				mCalcMortgageFragmentEnd = OtherCalculateUtil
						.doubleTransitionInt(mCalcMortgageFragmentN);
				mCalcMortgageFragmentETEndQiShu.setText(String
						.valueOf(mCalcMortgageFragmentEnd));
			}
			break;
		case 2001:
			// Keyboard values arrive as fractions and are stored as percents, so 0.05 becomes 5.
			// When the length check fails, the stored rate and the text keep their old value and
			// only the toast appears.
			double i = Double.valueOf(getData) * 100;
			// The product can carry binary error (0.07 * 100 is 7.000000000000001), and that error
			// stays in the stored rate. Only the displayed text is rounded to the shared decimal
			// count.
			if (OtherCalculateUtil.isThreeInteger(i)) {
				mCalcMortgageFragmentI = i;
				mCalcMortgageFragmentET_I
						.setText(String
								.valueOf(OtherCalculateUtil.reserveDecimalsByFragment(
										mCalcMortgageFragmentI,
										OtherCalculateUtil.RESERVEDECIMALSMortgage)));
			} else {
				Toast.makeText(getActivity(),
						"百分比默认值是0%,实数，最大长度整数3位。", 1000).show();
			}

			break;
		case 2002:
			// No range or length check here, unlike the rate field and the integer fields.
			mCalcMortgageFragmentPV = Double.valueOf(getData);
			mCalcMortgageFragmentET_PV
					.setText(String
							.valueOf(OtherCalculateUtil.reserveDecimalsByFragment(
									mCalcMortgageFragmentPV,
									OtherCalculateUtil.RESERVEDECIMALSMortgage)));
			break;
		case 2003:
			// Handled exactly like PV in case 2002.
			mCalcMortgageFragmentFV = Double.valueOf(getData);
			mCalcMortgageFragmentET_FV.setText(String
					.valueOf(OtherCalculateUtil.reserveDecimalsByFragment(
							mCalcMortgageFragmentFV,
							OtherCalculateUtil.RESERVEDECIMALSMortgage)));
			break;
		case 2004:
			// Codes 2004 and 2005 differ in one way: setting P_Y also sets C_Y to the same
			// integer, while setting C_Y leaves P_Y alone.
			if (OtherCalculateUtil.isEightInteger(Double.valueOf(getData))) {
				String tempDataPy = OtherCalculateUtil
						.reserveDecimalsByFragment(Double.valueOf(getData), 0);
				if (OtherCalculateUtil.calSymbolArisenCountDot(String
						.valueOf(getData))) {
					mCalcMortgageFragmentP_Y = OtherCalculateUtil
							.doubleTransitionInt(Double.valueOf(tempDataPy));
				} else {
					mCalcMortgageFragmentP_Y = Integer.valueOf(tempDataPy);
				}
				mCalcMortgageFragmentET_P_Y.setText(String
						.valueOf(mCalcMortgageFragmentP_Y));
				// 设置P_Y时C_Y同步取相同的值
				if (OtherCalculateUtil.calSymbolArisenCountDot(String .valueOf(getData))) {
					mCalcMortgageFragmentC_Y = OtherCalculateUtil.doubleTransitionInt(Double.valueOf(tempDataPy));
				} else {
					mCalcMortgageFragmentC_Y = Integer.valueOf(tempDataPy);
				}
				mCalcMortgageFragmentET_C_Y.setText(String .valueOf(mCalcMortgageFragmentC_Y));
			}
			break;
		case 2005:
			// Here the rounding runs before the length check, and its result is discarded when the
			// check fails.
			String tempDataCy = OtherCalculateUtil.reserveDecimalsByFragment(
					Double.valueOf(getData), 0);
			if (OtherCalculateUtil.isEightInteger(Double.valueOf(getData))) {
				if (OtherCalculateUtil.calSymbolArisenCountDot(String
						.valueOf(getData))) {
					mCalcMortgageFragmentC_Y = OtherCalculateUtil
							.doubleTransitionInt(Double.valueOf(tempDataCy));
				} else {
					mCalcMortgageFragmentC_Y = Integer.valueOf(tempDataCy);
				}
				mCalcMortgageFragmentET_C_Y.setText(String
						.valueOf(mCalcMortgageFragmentC_Y));
			}
			break;
		case 2006:
			// The start period is stored once isEightInteger accepts it. Nothing here compares it
			// with the end period; that is left to the model's error check at calculation time.
			if (OtherCalculateUtil.isEightInteger(Double.valueOf(getData))) {
				String tempDataStart = OtherCalculateUtil
						.reserveDecimalsByFragment(Double.valueOf(getData), 0);
				if (OtherCalculateUtil.calSymbolArisenCountDot(String
						.valueOf(getData))) {
					mCalcMortgageFragmentStart = Integer
							.parseInt(OtherCalculateUtil
									.reserveDecimalsByFragment(Double
											.valueOf(tempDataStart), 0));
				} else {
					mCalcMortgageFragmentStart = Integer.valueOf(tempDataStart);
				}
				// 得到的结果转换后设置上去
				mCalcMortgageFragmentETStartQiShu.setText(String
						.valueOf(mCalcMortgageFragmentStart));
			}
			break;
		case 2007:
			// The end period is parsed the same way as the start period. Case 2000 also rewrites
			// it whenever N changes, so it has to be set after N.
			if (OtherCalculateUtil.isEightInteger(Double.valueOf(getData))) {
				String tempDataEnd = OtherCalculateUtil
						.reserveDecimalsByFragment(Double.valueOf(getData), 0);
				if (OtherCalculateUtil.calSymbolArisenCountDot(String
						.valueOf(getData))) {
					mCalcMortgageFragmentEnd = Integer
							.parseInt(OtherCalculateUtil
									.reserveDecimalsByFragment(Double
											.valueOf(tempDataEnd), 0));
				} else {
					mCalcMortgageFragmentEnd = Integer.valueOf(tempDataEnd);
				}

				mCalcMortgageFragmentETEndQiShu.setText(String
						.valueOf(mCalcMortgageFragmentEnd));
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 找到房贷计算所需的视图控件<br>
	 */
	private void initView() {
		// Binds every field to its view in the inflated root, so it must run after inflate and
		// before listen or setEditText touch any field. initialSmallKeyBoard receives the root
		// before the small keyboard container and the spacer are looked up.
		mCalcMortgageFragmentLLPartent = (LinearLayout) mCalcMortgageFragmentView
				.findViewById(R.id.ll_caclmortgage);
		mCalcMortgageFragmentET_N = (TextView) mCalcMortgageFragmentView
				.findViewById(R.id.et_caclmortgage_n);
		mCalcMortgageFragmentET_I = (TextView) mCalcMortgageFragmentView
				.findViewById(R.id.et_caclmortgage_i);
		mCalcMortgageFragmentET_PV = (TextView) mCalcMortgageFragmentView
				.findViewById(R.id.et_caclmortgage_pv);
		mCalcMortgageFragmentET_FV = (TextView) mCalcMortgageFragmentView
				.findViewById(R.id.et_caclmortgage_fv);
		mCalcMortgageFragmentET_P_Y = (TextView) mCalcMortgageFragmentView
				.findViewById(R.id.et_caclmortgage_fv_py);
		mCalcMortgageFragmentET_C_Y = (TextView) mCalcMortgageFragmentView
				.findViewById(R.id.et_caclmortgage_fv_cy);
		mCalcMortgageFragmentETStartQiShu = (TextView) mCalcMortgageFragmentView
				.findViewById(R.id.et_caclmortgage_kaishiqishu);
		mCalcMortgageFragmentETEndQiShu = (TextView) mCalcMortgageFragmentView
				.findViewById(R.id.et_caclmortgage_endshiqishu);
		mCalcMortgageFragmentRBInterest = (RadioButton) mCalcMortgageFragmentView
				.findViewById(R.id.rb_caclmortgage_repayment_interest);
		mCalcMortgageFragmentRBPrincipal = (RadioButton) mCalcMortgageFragmentView
				.findViewById(R.id.rb_caclmortgage_repayment_principal);
		mCalcMortgageFragmentLLP_Y = (LinearLayout) mCalcMortgageFragmentView
				.findViewById(R.id.ll_caclmortgage_fv_py);
		mCalcMortgageFragmentLLC_Y = (LinearLayout) mCalcMortgageFragmentView
				.findViewById(R.id.ll_caclmortgage_fv_cy);
		mCalcMortgageFragmentTVXiaLa = (TextView) mCalcMortgageFragmentView
				.findViewById(R.id.tv_caclmortgage_fv_xiala);
		mCalcMortgageFragmentTVEqual = (TextView) mCalcMortgageFragmentView
				.findViewById(R.id.tv_caclmortgage_meiqitanhuane_dengyu);
		// 本金/每期偿还本金
		mCalcMortgageFragmentResultInterestBalanceAmountTitleTV = (TextView) mCalcMortgageFragmentView
				.findViewById(R.id.tv_caclmortgage_meiqitanhuane);
		mCalcMortgageFragmentRLPartent = (RelativeLayout) mCalcMortgageFragmentView
				.findViewById(R.id.rl_caclmortgage);
		mCalcMortgageFragmentLLPartent = (LinearLayout) mCalcMortgageFragmentView
				.findViewById(R.id.ll_caclmortgage);
		mCalcMortgageFragmentResetBtn = (TextView) mCalcMortgageFragmentView
				.findViewById(R.id.bt_caclmortgage_reset);
		mCalcMortgageFragmentAddBtn = (TextView) mCalcMortgageFragmentView
				.findViewById(R.id.bt_caclmortgage_add);
		mCalcMortgageFragmentMinusBtn = (TextView) mCalcMortgageFragmentView
				.findViewById(R.id.bt_caclmortgage_minus);
		mCalcMortgageFragmentResultInterestBalanceAmountResultTV = (TextView) mCalcMortgageFragmentView
				.findViewById(R.id.tv_caclmortgage_shengyudaikuanbenjin_result);
		mCalcMortgageFragmentResultInterestPeriodAmountResultTV = (TextView) mCalcMortgageFragmentView
				.findViewById(R.id.tv_caclmortgage_meiqitanhuane_result);
		mCalcMortgageFragmentResultrepayAmountResultTV = (TextView) mCalcMortgageFragmentView
				.findViewById(R.id.tv_caclmortgage_leijichanhuanbenjin_result);
		mCalcMortgageFragmentResultrepayInterestResultTV = (TextView) mCalcMortgageFragmentView
				.findViewById(R.id.tv_caclmortgage_leijichanhuanlixi_result);

		initialSmallKeyBoard(mCalcMortgageFragmentView);
		mSV = (ScrollView) mCalcMortgageFragmentView
				.findViewById(R.id.sv_mortgagesv);
		mSmallLLKeyboard = (LinearLayout) mCalcMortgageFragmentView
				.findViewById(R.id.ll_keyboard);
		mLLADDSV = (LinearLayout) mCalcMortgageFragmentView
				.findViewById(R.id.add_keyboarder);
	}

	/**
	 * 给房贷计算所需的视图控件 设置监听<br>
	 */
	private void listen() {

		// Registers this fragment as the listener on every field, button and parent layout, so
		// onClick is the single dispatcher. initListener is called last.
		mCalcMortgageFragmentLLPartent.setOnClickListener(this);
		mCalcMortgageFragmentET_N.setOnClickListener(this);
		mCalcMortgageFragmentET_I.setOnClickListener(this);
		mCalcMortgageFragmentET_PV.setOnClickListener(this);
		mCalcMortgageFragmentET_FV.setOnClickListener(this);
		mCalcMortgageFragmentET_P_Y.setOnClickListener(this);
		mCalcMortgageFragmentET_C_Y.setOnClickListener(this);
		mCalcMortgageFragmentETStartQiShu.setOnClickListener(this);
		mCalcMortgageFragmentETEndQiShu.setOnClickListener(this);
		mCalcMortgageFragmentRLPartent.setOnClickListener(this);
		mCalcMortgageFragmentTVEqual.setOnClickListener(this);
		mCalcMortgageFragmentTVXiaLa.setOnClickListener(this);
		mCalcMortgageFragmentResetBtn.setOnClickListener(this);
		mCalcMortgageFragmentAddBtn.setOnClickListener(this);
		mCalcMortgageFragmentMinusBtn.setOnClickListener(this);
		mCalcMortgageFragmentRBInterest.setOnClickListener(this);
		mCalcMortgageFragmentRBPrincipal.setOnClickListener(this);

		initListener();
	}

	/**
	 * 初始化房贷计算对象<br>
	 */
	private void initData() {
		// Gives the screen its first empty model; resetMortgage and a successful result replace it
		// the same way.
		mCalcMortgageFragmentMMortgageCol = new MMortgageCol();
	}

	public void initBigView() {
		// Runs the inherited initBigView overload on the root view, then finds the big keyboard
		// container. mBigLLKeyboard stays null until this runs, and setBigOrSmallKeyBoard reads
		// its visibility.
		initBigView(mCalcMortgageFragmentView);
		mBigLLKeyboard = (LinearLayout) mCalcMortgageFragmentView
				.findViewById(R.id.bg_ll_keyboard);
	}

	private void initialBigListener() {
		// Delegates to initBigListener; onCreateView calls it right after initBigView.
		initBigListener();
	}

	private void closeSmallOrBigKeyBoard() {
		// Closes both keyboards, whichever is open, deselects every field and resets the buffers
		// and both sign flags. With no field selected, selectMortgageId returns -1 and later
		// values reach no field. Unlike closeMortgageKeyBoard, this leaves the spacer height as it
		// is.
		SmallKeyBoardUtils.closeKeyBoradAnimation(mSmallLLKeyboard,
				getActivity(), mLLADDSV);
		SmallKeyBoardUtils.closeKeyBoradAnimation(mBigLLKeyboard,
				getActivity(), mLLADDSV);
		cancelSelectAll();
		clearKeyBoardVar();
		BigKeyBoardUtils.isBigCancelOpposite = false;
		SmallKeyBoardUtils.isCancelOpposite = false;
	}

	/**
	 * 用户点击时的操作<br>
	 * 每次点击前先用当前输入更新房贷计算对象，再按点击的控件处理键盘输入、选中输入项或计算结果。<br>
	 */
	@Override
	public void onClick(View v) {
		// Runs before the switch, so the model mirrors the backing fields on every tap, digit keys
		// included. An edit made during this click reaches the model on the next one.
		setCalcMMortgageCol();
		switch (v.getId()) {
		case R.id.big_tv_zhengfu:
			// Sign change on the big keyboard. The returned text carries both expressions joined
			// by '@', and clickBigOperate splits and evaluates it.
			StringBuilder returnZhnegFuResult = BigKeyBoardUtils.opposite(
					inputExpression, mCalculateExpressionStr,
					mTempCalculateExpressionStr, mBigBaseFragmentExpressionTv,
					mBigBaseFragmentInputExpressionTv);
			clickBigOperate(returnZhnegFuResult);
			break;
		case R.id.x2:
			// 平方
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnX2Result = BigKeyBoardUtils.x2(inputExpression,
					mCalculateExpressionStr, mTempCalculateExpressionStr,
					mBigBaseFragmentExpressionTv, mBigBaseFragmentInputExpressionTv);
			clickBigOperate(returnX2Result);
			break;
		case R.id.x_kaifang:
			// 开方
			BigKeyBoardUtils.isBigCancelOpposite = false;
			// Starts null. If kaiFang throws, clickBigOperate fails on the null while splitting
			// and returns at once, so the error message set below stays on screen and the buffers
			// are unchanged.
			StringBuilder returnKaiFangResult = null;
			try {
				returnKaiFangResult = BigKeyBoardUtils.kaiFang(inputExpression,
						mCalculateExpressionStr, mTempCalculateExpressionStr,
						mBigBaseFragmentExpressionTv, mBigBaseFragmentInputExpressionTv);
			} catch (java.lang.NumberFormatException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			} catch (SyntaxException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			}
			clickBigOperate(returnKaiFangResult);
			break;
		case R.id.x_cimi:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			// A power needs a second operand, so the expressions are stored without being
			// evaluated.
			StringBuilder returnX_CiMiResult = null;
			try {
				returnX_CiMiResult = BigKeyBoardUtils.ciMi(inputExpression,
						mCalculateExpressionStr, mTempCalculateExpressionStr,
						mBigBaseFragmentExpressionTv, mBigBaseFragmentInputExpressionTv);
			} catch (java.lang.NumberFormatException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			} catch (SyntaxException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			}
			clickBigOperateNoCalResult(returnX_CiMiResult);
			break;
		case R.id.x_kaifangcimi:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			// tempYRoot is copied only when kaiFangCimi returns normally. Any other exception
			// shows 无效输入 and leaves the expressions as they were.
			try {
				StringBuilder returnX_KaiFangCiMiResult = BigKeyBoardUtils
						.kaiFangCimi(inputExpression, mCalculateExpressionStr,
								mTempCalculateExpressionStr, mBigBaseFragmentExpressionTv,
								mBigBaseFragmentInputExpressionTv);
				tempYRoot = BigKeyBoardUtils.tempYRoot;
				clickBigOperateNoCalResult(returnX_KaiFangCiMiResult);
			} catch (java.lang.NumberFormatException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			} catch (Exception e) {
				mBigBaseFragmentInputExpressionTv.setText("无效输入");
			}
			break;
		case R.id.x_fenzhi1:
			// 直接是数时的倒数的结果
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnRecirocalResult;
			// Any exception from recirocal ends the case with no message, and the buffers and
			// display are left untouched.
			try {
				returnRecirocalResult = BigKeyBoardUtils.recirocal(
						inputExpression, mCalculateExpressionStr,
						mTempCalculateExpressionStr, mBigBaseFragmentExpressionTv,
						mBigBaseFragmentInputExpressionTv);
			} catch (IllegalArgumentException e) {
				break;
			} catch (Exception e) {
				break;
			}
			clickBigOperate(returnRecirocalResult);
			break;
		case R.id.tv_min:
			// The four operator keys share clickOperate, which rebuilds both expressions through
			// showExpression and empties the operand buffer.
			clickOperate(R.id.tv_min);
			break;
		case R.id.tv_left:
			// 判别是否输入左括号
			try {
				BigKeyBoardUtils.isBigCancelOpposite = false;
				StringBuilder pReturnLfetResult = BigKeyBoardUtils
						.isPermissionInputleftKuoHao("(",
								mCalculateExpressionStr, inputExpression,
								mTempCalculateExpressionStr,
								mBigBaseFragmentInputExpressionTv, mBigBaseFragmentExpressionTv);
				// The util answers with the display and evaluable expressions joined by '@'. An
				// answer without an '@' part makes index 1 throw, and the catch shows 无效输入
				// instead.
				mCalculateExpressionStr = new StringBuilder(new String(
						pReturnLfetResult).split("@")[0]);
				mTempCalculateExpressionStr = new StringBuilder(new String(
						pReturnLfetResult).split("@")[1]);
				// Emptying the operand buffer makes the next digit start a new operand after the
				// bracket.
				inputExpression = null;
				inputExpression = new StringBuilder();
			} catch (Exception e) {
				mBigBaseFragmentInputExpressionTv.setText("无效输入");
			}
			break;
		case R.id.tv_right:
			// 判别右括号是否允许输入
			try {
				BigKeyBoardUtils.isBigCancelOpposite = false;
				StringBuilder pReturnRightResult = BigKeyBoardUtils
						.isPermissionInputRightKuoHao(")",
								mCalculateExpressionStr, inputExpression,
								mTempCalculateExpressionStr,
								mBigBaseFragmentInputExpressionTv, mBigBaseFragmentExpressionTv);
				mCalculateExpressionStr = new StringBuilder(new String(
						pReturnRightResult).split("@")[0]);
				mTempCalculateExpressionStr = new StringBuilder(new String(
						pReturnRightResult).split("@")[1]);
				inputExpression = null;
				inputExpression = new StringBuilder();
			} catch (Exception e) {
				mBigBaseFragmentInputExpressionTv.setText("无效输入");
			}
			break;
		case R.id.tv_chengyi:
			clickOperate(R.id.tv_chengyi);
			break;
		case R.id.big_tv_chuyi:
			clickOperate(R.id.big_tv_chuyi);
			break;
		case R.id.big_tv_add:
			clickOperate(R.id.big_tv_add);
			break;
		case R.id.big_tv_percent:
			// 百分比
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnBaiFenHaoResult = BigKeyBoardUtils.baiFenHao(
					inputExpression, mCalculateExpressionStr,
					mTempCalculateExpressionStr, mBigBaseFragmentExpressionTv,
					mBigBaseFragmentInputExpressionTv);
			clickBigOperate(returnBaiFenHaoResult);
			break;
		case R.id.big_tv_cheng12:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnChnegYi12Result = BigKeyBoardUtils.chengYi12(
					inputExpression, mCalculateExpressionStr,
					mTempCalculateExpressionStr, mBigBaseFragmentExpressionTv,
					mBigBaseFragmentInputExpressionTv);
			clickBigOperate(returnChnegYi12Result);
			break;
		case R.id.big_tv_chuyi12:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnChuYi12Result = null;
			// As with the square root, a thrown error leaves a null result that clickBigOperate
			// drops after the message has been shown.
			try {
				returnChuYi12Result = BigKeyBoardUtils.chuYi12(inputExpression,
						mCalculateExpressionStr, mTempCalculateExpressionStr,
						mBigBaseFragmentExpressionTv, mBigBaseFragmentInputExpressionTv);
			} catch (java.lang.NumberFormatException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			} catch (SyntaxException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			}
			clickBigOperate(returnChuYi12Result);
			break;
		case R.id.big_tv_equals:
			// bigCalResult does the evaluation, clears the buffers and pushes the result to the
			// field.
			bigCalResult();

			break;
		case R.id.tv_tab_bigkeyboard:
			// The tab keys move the typed value between keyboards; each method acts only when the
			// other keyboard is visible.
			isShowBigKeyBoard();
			break;
		case R.id.tv_tab_smallkeyboard:
			isShowSmallKeyBoard();
			break;
		case R.id.big_tv_clearall:
			// clearKeyBoardVar leaves the operand as '0', so the next digit replaces it; the
			// selected field is also set to 0.
			clearKeyBoardVar();
			ShowGetValueTv(new String("0"));
			break;
		case R.id.big_tv_clearone:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			// Deleting the last character sets isFristInput and writes 0 to the field. A shorter
			// buffer reaches the field only if isRealNumber accepts it.
			inputExpression = SmallKeyBoardUtils.clearOne(inputExpression,
					mBigBaseFragmentInputExpressionTv);
			if (inputExpression.length() == 0) {
				isFristInput = true;
				ShowGetValueTv(new String("0"));
			} else {
				if (NumberValidationUtils.isRealNumber(new String(
						inputExpression))) {
					ShowGetValueTv(new String(inputExpression));
				}
			}
			break;
		case R.id.big_tv_digit1:
			// Big-keyboard digits and the dot all pass through isBigKeyBoardNumberz, which may
			// refuse them.
			isBigKeyBoardNumberz("1");
			break;
		case R.id.big_tv_digit2:
			isBigKeyBoardNumberz("2");
			break;
		case R.id.big_tv_digit3:
			isBigKeyBoardNumberz("3");
			break;
		case R.id.big_tv_digit4:
			isBigKeyBoardNumberz("4");

			break;
		case R.id.big_tv_digit5:
			isBigKeyBoardNumberz("5");
			break;
		case R.id.big_tv_digit6:
			isBigKeyBoardNumberz("6");
			break;
		case R.id.big_tv_digit7:
			isBigKeyBoardNumberz("7");
			break;
		case R.id.big_tv_digit8:
			isBigKeyBoardNumberz("8");
			break;
		case R.id.big_tv_digit9:
			isBigKeyBoardNumberz("9");
			break;
		case R.id.big_tv_digit0:
			isBigKeyBoardNumberz("0");
			break;
		case R.id.big_tv_dot:
			isBigKeyBoardNumberz(".");
			break;
		case R.id.tv_big_ln:
			// For the logarithm keys, an IllegalArgumentException ends the case without touching
			// the buffers or the display.
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnLnResult;
			try {
				returnLnResult = BigKeyBoardUtils.ln(inputExpression,
						mCalculateExpressionStr, mTempCalculateExpressionStr,
						mBigBaseFragmentExpressionTv, mBigBaseFragmentInputExpressionTv);
			} catch (IllegalArgumentException e) {
				break;
			}
			clickBigOperate(returnLnResult);
			break;
		case R.id.log:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnLogResult;
			try {
				returnLogResult = BigKeyBoardUtils.log(inputExpression,
						mCalculateExpressionStr, mTempCalculateExpressionStr,
						mBigBaseFragmentExpressionTv, mBigBaseFragmentInputExpressionTv);
			} catch (IllegalArgumentException e) {
				break;
			}
			clickBigOperate(returnLogResult);
			break;
		case R.id.e_xcimi:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnEXCiMiResult = null;
			try {
				returnEXCiMiResult = BigKeyBoardUtils.e_XCimi(inputExpression,
						mCalculateExpressionStr, mTempCalculateExpressionStr,
						mBigBaseFragmentExpressionTv, mBigBaseFragmentInputExpressionTv);
			} catch (java.lang.NumberFormatException e1) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			} catch (SyntaxException e1) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			}
			clickBigOperate(returnEXCiMiResult);
			break;
		case R.id.ll_caclmortgage:
			// 收起键盘
			closeSmallOrBigKeyBoard();
			break;

		case R.id.tv_dot:
			// Small-keyboard digits and the dot all go through isSmallKeyBoardNumber, which
			// refuses them once the expression holds more than one character.
			isSmallKeyBoardNumber(".");
			break;
		case R.id.tv_digit0:
			isSmallKeyBoardNumber("0");
			break;
		case R.id.tv_digit1:
			isSmallKeyBoardNumber("1");
			break;
		case R.id.tv_digit2:
			isSmallKeyBoardNumber("2");
			break;
		case R.id.tv_digit3:
			isSmallKeyBoardNumber("3");
			break;
		case R.id.tv_digit4:
			isSmallKeyBoardNumber("4");
			break;
		case R.id.tv_digit5:
			isSmallKeyBoardNumber("5");
			break;
		case R.id.tv_digit6:
			isSmallKeyBoardNumber("6");
			break;
		case R.id.tv_digit7:
			isSmallKeyBoardNumber("7");
			break;
		case R.id.tv_digit8:
			isSmallKeyBoardNumber("8");
			break;
		case R.id.tv_digit9:
			isSmallKeyBoardNumber("9");
			break;
		case R.id.tv_clearone:
			// Same rule as the big keyboard's clear-one, applied to the small keyboard's input
			// line.
			inputExpression = SmallKeyBoardUtils.clearOne(inputExpression,
					mBaseFragmentInputExpressionTv);
			if (inputExpression.length() == 0) {
				isFristInput = true;
				ShowGetValueTv(new String("0"));
			} else {
				if (NumberValidationUtils.isRealNumber(new String(
						inputExpression)))
					ShowGetValueTv(new String(inputExpression));
			}
			break;
		case R.id.tv_clearall:
			clearKeyBoardVar();
			ShowGetValueTv(new String("0"));
			break;
		case R.id.tv_equals:
			// Setting isFristInput first means the next digit replaces the result. When the
			// expression buffer is empty, nothing else happens.
			isFristInput = true;
			if (mCalculateExpressionStr.length() >= 1) {
				try {
					if (mTempCalculateExpressionStr == null
							|| mTempCalculateExpressionStr.length() == 0) {
						// This break still runs the finally block. An empty temporary expression
						// therefore also clears both expression buffers and pushes the current
						// input, unless empty, to the selected field.
						break;
					}
					// calResult runs twice on the same text: once for the buffer and once for the
					// input line.
					inputExpression = new StringBuilder(
							SmallKeyBoardUtils.calResult(mTempCalculateExpressionStr));
					mBaseFragmentInputExpressionTv
							.setText(SmallKeyBoardUtils.calResult(mTempCalculateExpressionStr));
				} catch (SyntaxException e) {
					// After a SyntaxException the operand buffer keeps its previous text, and the
					// finally block below writes that text to the selected field.
					mBaseFragmentInputExpressionTv.setText("0");
				} finally {
					mCalculateExpressionStr = null;
					mCalculateExpressionStr = new StringBuilder();
					mTempCalculateExpressionStr = null;
					mTempCalculateExpressionStr = new StringBuilder();
					mBaseFragmentExpressionTv.setText("0");
					SmallKeyBoardUtils.isCancelOpposite = false;
					if (inputExpression.length() > 0)
						ShowGetValueTv(new String(inputExpression));
				}
			}
			break;
		case R.id.tv_percent:
			// The percent, ×12 and ÷12 keys do nothing while both the operand and the expression
			// are empty.
			SmallKeyBoardUtils.isCancelOpposite = false;
			if (inputExpression.length() == 0
					&& mCalculateExpressionStr.length() == 0) {

			} else {
				StringBuilder returnResultPercent = SmallKeyBoardUtils
						.baiFenHao(inputExpression, mCalculateExpressionStr,
								mTempCalculateExpressionStr, mBaseFragmentExpressionTv);
				clickSmallOperate(returnResultPercent);
			}
			break;
		case R.id.tv_cheng12:
			SmallKeyBoardUtils.isCancelOpposite = false;
			if (inputExpression.length() == 0
					&& mCalculateExpressionStr.length() == 0) {
			} else {
				StringBuilder returnResultChneg12 = SmallKeyBoardUtils
						.chengYi12(inputExpression, mCalculateExpressionStr,
								mTempCalculateExpressionStr, mBaseFragmentExpressionTv);
				clickSmallOperate(returnResultChneg12);
			}
			break;
		case R.id.tv_chuyi12:
			SmallKeyBoardUtils.isCancelOpposite = false;
			if (inputExpression.length() == 0
					&& mCalculateExpressionStr.length() == 0) {

			} else {
				StringBuilder returnResultChuyi12 = SmallKeyBoardUtils.chuYi12(
						inputExpression, mCalculateExpressionStr,
						mTempCalculateExpressionStr, mBaseFragmentExpressionTv);
				clickSmallOperate(returnResultChuyi12);
			}
			break;
		case R.id.tv_zhengfu:
			// The sign change splits the '@' answer here, then again in clickSmallOperate, which
			// also evaluates it and writes the value to the field. Unlike the other small keys, it
			// does not clear isCancelOpposite.
			if (inputExpression.length() == 0
					&& mCalculateExpressionStr.length() == 0) {
			} else {
				StringBuilder returnResultOpposite = SmallKeyBoardUtils
						.oppositeNew(inputExpression, mCalculateExpressionStr,
								mTempCalculateExpressionStr, mBaseFragmentExpressionTv);
				mCalculateExpressionStr = new StringBuilder(new String(
						returnResultOpposite).split("@")[0]);
				mTempCalculateExpressionStr = new StringBuilder(new String(
						returnResultOpposite).split("@")[1]);
				inputExpression = null;
				inputExpression = new StringBuilder();
				clickSmallOperate(returnResultOpposite);
			}
			break;

		case R.id.bt_caclmortgage_minus:
			// The decimal buttons only change the shared count and re-render through setEditText;
			// the stored values keep full precision.
			minusEcimals();
			break;
		// 本金/每期偿还本金
		case R.id.rb_caclmortgage_repayment_interest:
			// The interest radio shows the per-period title and value. The principal radio hides
			// them with INVISIBLE, so the layout keeps their space.
			ShowInterestBalanceLayout();

			break;

		case R.id.rb_caclmortgage_repayment_principal:
			HiddenInterestBalanceLayout();
			break;
		case R.id.et_caclmortgage_n:
			// Tapping a field selects it, loads its current text into the operand buffer and opens
			// or refreshes a keyboard with that text. The first popupKeyBoard argument is false
			// for N, I, PV, FV and P_Y, and true for C_Y and both period fields.
			selectEffect(R.id.et_caclmortgage_n);
			inputExpression = new StringBuilder(
					String.valueOf(mCalcMortgageFragmentET_N.getText()));
			setBigOrSmallKeyBoard(false, inputExpression);
			break;
		case R.id.et_caclmortgage_i:
			selectEffect(R.id.et_caclmortgage_i);
			// The field shows a percent, but the keyboard and its input work on the fraction. A
			// displayed "5" opens the keyboard with 0.05, and case 2001 in setTextView multiplies
			// by 100 on the way back, so these two conversions must stay inverse.
			inputExpression = new StringBuilder(String.valueOf(Double.valueOf(String
					.valueOf(mCalcMortgageFragmentET_I.getText())) / 100));
			setBigOrSmallKeyBoard(false, inputExpression);
			break;
		case R.id.et_caclmortgage_pv:
			selectEffect(R.id.et_caclmortgage_pv);
			inputExpression = new StringBuilder(String.valueOf(mCalcMortgageFragmentET_PV.getText()));
			setBigOrSmallKeyBoard(false, inputExpression);
			break;
		case R.id.et_caclmortgage_fv:
			selectEffect(R.id.et_caclmortgage_fv);
			inputExpression = new StringBuilder(String.valueOf(mCalcMortgageFragmentET_FV .getText()));
			setBigOrSmallKeyBoard(false, inputExpression);
			break;
		case R.id.tv_caclmortgage_fv_xiala:
			// Shows or hides the P_Y and C_Y rows.
			isPullDownPyCy();
			break;
		case R.id.et_caclmortgage_fv_py:
			selectEffect(R.id.et_caclmortgage_fv_py);
			inputExpression = new StringBuilder(String.valueOf(mCalcMortgageFragmentET_P_Y.getText()));
			setBigOrSmallKeyBoard(false, inputExpression);
			break;
		case R.id.et_caclmortgage_fv_cy:
			selectEffect(R.id.et_caclmortgage_fv_cy);
			inputExpression = new StringBuilder(String.valueOf( mCalcMortgageFragmentET_C_Y.getText()));
			setBigOrSmallKeyBoard(true, inputExpression);
			break;
		case R.id.et_caclmortgage_kaishiqishu:
			selectEffect(R.id.et_caclmortgage_kaishiqishu);
			inputExpression = new StringBuilder(String .valueOf(mCalcMortgageFragmentETStartQiShu.getText()));
			setBigOrSmallKeyBoard(true, inputExpression);
			break;
		case R.id.et_caclmortgage_endshiqishu:
			selectEffect(R.id.et_caclmortgage_endshiqishu);
			inputExpression = new StringBuilder(String .valueOf(mCalcMortgageFragmentETEndQiShu.getText()));
			setBigOrSmallKeyBoard(true, inputExpression);
			break;
		case R.id.tv_caclmortgage_meiqitanhuane_dengyu:
			// The model was filled by setCalcMMortgageCol at the start of this click, so the result
			// reflects the fields as currently shown.
			mCalcMortgageFragmentMMortgageCol = getMMortgageCol(mCalcMortgageFragmentMMortgageCol);
			// A recognised error shows a toast and leaves the previous results on screen. In that
			// case the model is not replaced, so the next click refills the same object.
			if (hintMathException(mCalcMortgageFragmentMMortgageCol)) {
			} else {
				double temp_InterestBalanceAmount = mCalcMortgageFragmentMMortgageCol
						.getInterestBalanceAmount();
				double temp_InterestPeriodAmount = mCalcMortgageFragmentMMortgageCol
						.getInterestPeriodAmount();
				double temp_RepayAmount = mCalcMortgageFragmentMMortgageCol
						.getRepayAmount();
				double temp_RepayInterest = mCalcMortgageFragmentMMortgageCol
						.getRepayInterest();
				// Stored before formatting so that the decimal buttons can reformat these results
				// later.
				mCalcMortgageFragmentResultInterestBalanceAmount = temp_InterestBalanceAmount;
				mCalcMortgageFragmentResultInterestPeriodAmount = temp_InterestPeriodAmount;
				mCalcMortgageFragmentResultrepayAmount = temp_RepayAmount;
				mCalcMortgageFragmentResultrepayInterest = temp_RepayInterest;

				mCalcMortgageFragmentResultInterestBalanceAmountResultTV
						.setText(OtherCalculateUtil
								.reserveDecimalsByFragment(
										mCalcMortgageFragmentResultInterestBalanceAmount,
										OtherCalculateUtil.RESERVEDECIMALSMortgage));

				mCalcMortgageFragmentResultInterestPeriodAmountResultTV
						.setText(OtherCalculateUtil
								.reserveDecimalsByFragment(
										mCalcMortgageFragmentResultInterestPeriodAmount,
										OtherCalculateUtil.RESERVEDECIMALSMortgage));

				mCalcMortgageFragmentResultrepayAmountResultTV
						.setText(OtherCalculateUtil
								.reserveDecimalsByFragment(
										mCalcMortgageFragmentResultrepayAmount,
										OtherCalculateUtil.RESERVEDECIMALSMortgage));
				mCalcMortgageFragmentResultrepayInterestResultTV
						.setText(OtherCalculateUtil
								.reserveDecimalsByFragment(
										mCalcMortgageFragmentResultrepayInterest,
										OtherCalculateUtil.RESERVEDECIMALSMortgage));
				// 得到结果以后重新创建计算对象
				mCalcMortgageFragmentMMortgageCol = new MMortgageCol();
			}
			break;
		case R.id.bt_caclmortgage_add:
			addEcimals();
			break;
		case R.id.bt_caclmortgage_reset:
			resetMortgage();
			break;
		default:
			break;
		}
	}

	// 大键盘数字输入：只有在表达式允许时才接收数字
	public void isBigKeyBoardNumberz(String pNumber) {
		// Accepts a big-keyboard digit only when isOperatorInput accepts the last part of the
		// expression returned by subDomainExpression, or when that part is the string "-1".
		// Otherwise the input line shows 无效输入 and the digit is dropped. Both paths clear the sign
		// flag first.
		BigKeyBoardUtils.isBigCancelOpposite = false;
		if (!BigKeyBoardUtils.isOperatorInput(BigKeyBoardUtils
				.subDomainExpression(mCalculateExpressionStr))) {
			if (BigKeyBoardUtils
					.subDomainExpression(mCalculateExpressionStr).equals("-1")) {
				clickBigNumberListener(pNumber);
			} else {
				mBigBaseFragmentInputExpressionTv.setText("无效输入");
			}
		} else {
			clickBigNumberListener(pNumber);
		}
	}

	/**
	 * Appends the key through showInputExpression. If this is the first key since selection or
	 * equals, the buffer is then replaced by that key alone. Example with the PV field selected
	 * and isFristInput true: pressing 5 makes the buffer "5" and the field 5; pressing 0 next
	 * appends, giving "50" and a field of 50. The field is written again at the end, so one key
	 * can update it more than once.
	 */
	private void clickBigNumberListener(String clickNumber) {
		try {
			showInputExpression(clickNumber);
			if (isFristInput) {
				isFristInput = false;
				inputExpression = new StringBuilder(clickNumber);
				if (inputExpression.length() == 1) {
					// A first key of one character becomes "0." when calSymbolArisenCountDot
					// accepts it.
					if (OtherCalculateUtil.calSymbolArisenCountDot(new String(
							inputExpression))) {
						inputExpression = new StringBuilder("0.");
						mBigBaseFragmentInputExpressionTv
								.setText(inputExpression);
						ShowGetValueTv(new String(inputExpression));
					}
				}
				mBigBaseFragmentInputExpressionTv.setText(inputExpression);
				ShowGetValueTv(new String(inputExpression));
			}
		} catch (IllegalArgumentException e) {
			// IllegalArgumentException also covers the NumberFormatException that setTextView can
			// throw while parsing, so such a key skips the final field update.
			return;
		}
		ShowGetValueTv(new String(inputExpression));
	}

	/**
	 * Splits the display and evaluable answer of a big-keyboard function and evaluates it with
	 * BigKeyBoardUtils.calResult. If that result passes isRealNumber, the input line shows
	 * SmallKeyBoardUtils.calResult of the evaluable text and the field gets the first result. A
	 * null answer returns before anything changes; an answer without '@' returns after only the
	 * display expression has been replaced. The finally block empties the operand buffer, so the
	 * next digit begins a new number.
	 */
	private void clickBigOperate(StringBuilder pReturnResult) {
		try {
			mCalculateExpressionStr = new StringBuilder(new String(
					pReturnResult).split("@")[0]);
			mTempCalculateExpressionStr = new StringBuilder(new String(
					pReturnResult).split("@")[1]);
		} catch (Exception e) {
			return;
		}
		try {
			inputExpression = new StringBuilder(
					BigKeyBoardUtils.calResult(mCalculateExpressionStr,
							mTempCalculateExpressionStr, inputExpression,
							mBigBaseFragmentInputExpressionTv, mBigBaseFragmentExpressionTv));

			if (!NumberValidationUtils.isRealNumber(new String(inputExpression))) {
				mBigBaseFragmentInputExpressionTv.setText("无效输入");
			} else {
				mBigBaseFragmentInputExpressionTv
						.setText(SmallKeyBoardUtils
								.calResult(mTempCalculateExpressionStr));
				ShowGetValueTv(new String(inputExpression));
			}
		} catch (SyntaxException e) {
		} finally {
			inputExpression = null;
			inputExpression = new StringBuilder();
		}

	}

	// 只更新表达式，不计算结果
	private void clickBigOperateNoCalResult(StringBuilder pReturnResult) {
		// A null answer from a failed key is ignored, and the buffers stay as they were.
		if (pReturnResult == null) return;
		mCalculateExpressionStr = new StringBuilder(new String(pReturnResult)
				.split("@")[0]);
		// Without an '@' part, the evaluable expression keeps its previous text while the display
		// expression is replaced.
		try {
			mTempCalculateExpressionStr = new StringBuilder(new String(
					pReturnResult).split("@")[1]);
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		inputExpression = null;
		inputExpression = new StringBuilder();
		BigKeyBoardUtils.isBigCancelOpposite = false;
	}

	/**
	 * Evaluates the whole big-keyboard expression. On success the result goes to the selected
	 * field and stays in the operand buffer, so the next operator continues from it while
	 * isFristInput makes the next digit replace it. On failure, including a result that
	 * isRealNumber rejects, both expressions and the operand are cleared.
	 */
	private void bigCalResult() {
		isFristInput = true;
		String calResult = null;
		try {
			calResult = BigKeyBoardUtils.calResult(mCalculateExpressionStr,
					mTempCalculateExpressionStr, inputExpression,
					mBigBaseFragmentInputExpressionTv, mBigBaseFragmentExpressionTv);
			if (!NumberValidationUtils.isRealNumber(calResult)) {
				mBigBaseFragmentInputExpressionTv.setText("无效输入");
			}
		} catch (Exception e) {
			if (inputExpression == null && inputExpression.length() < 1) {
				inputExpression = new StringBuilder("0");
			}
			// This test holds for any non-null buffer, so after an exception the input line shows
			// 0.
			if (inputExpression != null || inputExpression.length() ==0) {
				inputExpression = new StringBuilder("0");
			}
			mBigBaseFragmentInputExpressionTv.setText(inputExpression);
			mCalculateExpressionStr = null;
			mCalculateExpressionStr = new StringBuilder();
			mBigBaseFragmentExpressionTv.setText("0");
			mTempCalculateExpressionStr = null;
			mTempCalculateExpressionStr = new StringBuilder();
		} finally {
			// Only a result that passes isRealNumber is kept and sent to the field. The else
			// branch clears every buffer, so a rejected result reaches no field.
			if (calResult != null
					&& NumberValidationUtils.isRealNumber(calResult)) {
				ShowGetValueTv(new String(calResult));
				inputExpression = null;
				inputExpression = new StringBuilder(calResult);
				mCalculateExpressionStr = null;
				mCalculateExpressionStr = new StringBuilder();
				mBigBaseFragmentExpressionTv.setText("0");
				mTempCalculateExpressionStr = null;
				mTempCalculateExpressionStr = new StringBuilder();
				BigKeyBoardUtils.isBigCancelOpposite = false;
			}else{
				inputExpression = null;
				inputExpression = new StringBuilder();
				mCalculateExpressionStr = null;
				mCalculateExpressionStr = new StringBuilder();
				mBigBaseFragmentExpressionTv.setText("0");
				mTempCalculateExpressionStr = null;
				mTempCalculateExpressionStr = new StringBuilder();
				BigKeyBoardUtils.isBigCancelOpposite = false;
			}

		}
	}

	/**
	 * Rebuilds both expressions for an operator key through showExpression. Any failure is
	 * swallowed, but the operand buffer is still emptied and the sign flag cleared, so the next
	 * digit starts a new operand either way.
	 */
	private void clickOperate(int operateId) {

		try {
			StringBuilder returnResult = BigKeyBoardUtils.showExpression(
					operateId, mCalculateExpressionStr,
					mTempCalculateExpressionStr, mBigBaseFragmentExpressionTv,
					inputExpression, mBigBaseFragmentInputExpressionTv);
			mCalculateExpressionStr = new StringBuilder(new String(
					returnResult).split("@")[0]);
			mTempCalculateExpressionStr = new StringBuilder(new String(
					returnResult).split("@")[1]);
		} catch (Exception e) {
		}
		inputExpression = null;
		inputExpression = new StringBuilder();
		BigKeyBoardUtils.isBigCancelOpposite = false;
	}

	/**
	 * 小键盘的运算操作
	 * 
	 * @param pReturnResult
	 */
	private void clickSmallOperate(StringBuilder pReturnResult) {
		// Splits the small keyboard's display and evaluable answer, evaluates the evaluable part
		// with SmallKeyBoardUtils.calResult and pushes the value to the field. The answer must
		// contain '@': the split runs outside any try, and a missing part throws
		// ArrayIndexOutOfBoundsException to onClick.
		mCalculateExpressionStr = new StringBuilder(new String(pReturnResult)
				.split("@")[0]);
		mTempCalculateExpressionStr = new StringBuilder(new String(
				pReturnResult).split("@")[1]);

		// A SyntaxException leaves the field and the input line unchanged; the finally block still
		// empties the operand buffer.
		try {
			inputExpression = new StringBuilder(
					SmallKeyBoardUtils
							.calResult(mTempCalculateExpressionStr));
			mBaseFragmentInputExpressionTv.setText(SmallKeyBoardUtils
					.calResult(mTempCalculateExpressionStr));
			ShowGetValueTv(new String(inputExpression));
		} catch (SyntaxException e) {
		} finally {
			inputExpression = null;
			inputExpression = new StringBuilder();
		}
	}

	//小键盘数字输入
	public void isSmallKeyBoardNumber(String pNumber) {
		// SubLength is true once the expression holds more than one character. In that state the
		// digit is refused and the small input line shows 无效输入.
		if (SubLength()) {
			mBaseFragmentInputExpressionTv.setText("无效输入");
		} else {
			clickSmallNumberListener(pNumber);
		}
	}

	/**
	 * SmallKeyBoardUtils.showInputExpression returns the updated buffer, and a first key then
	 * replaces it with the key alone. On a later key, an empty returned buffer becomes "0." on
	 * screen. Every path pushes the buffer to the selected field.
	 */
	private void clickSmallNumberListener(String clickNumber) {
			  inputExpression = SmallKeyBoardUtils.showInputExpression( clickNumber, inputExpression, mBaseFragmentInputExpressionTv);
    
			if (isFristInput) {
				isFristInput = false;
				inputExpression = new StringBuilder(clickNumber);
				if (inputExpression.length() == 1) {
					if (OtherCalculateUtil.calSymbolArisenCountDot(new String(inputExpression))) {
						inputExpression = new StringBuilder("0.");
						mBaseFragmentInputExpressionTv 	.setText(inputExpression);
						ShowGetValueTv(new String(inputExpression));
					}
				}
				mBaseFragmentInputExpressionTv.setText(inputExpression);
				ShowGetValueTv(new String(inputExpression));
			} else {
				if (inputExpression.length()==0){
					inputExpression = new StringBuilder("0.");
					mBaseFragmentInputExpressionTv .setText(inputExpression);
				}
				ShowGetValueTv(new String(inputExpression));
			}

	}

	/**
	 * Opens the small keyboard when neither keyboard is showing. A keyboard that is already
	 * visible receives the new text through popupKeyBoard, and the big keyboard is bound to its
	 * own input line.
	 */
	private void setBigOrSmallKeyBoard(boolean isPopuLayout,
			StringBuilder pInputExpression) {
		if (mSmallLLKeyboard.getVisibility() == View.GONE
				&& mBigLLKeyboard.getVisibility() == View.GONE) {
			SmallKeyBoardUtils.popupKeyBoard(isPopuLayout, mSmallLLKeyboard,
					getActivity(), pInputExpression,
					mBaseFragmentInputExpressionTv, "", null, mSV, mLLADDSV);
		}
		if (mSmallLLKeyboard.getVisibility() == View.VISIBLE) {
			SmallKeyBoardUtils.popupKeyBoard(isPopuLayout, mSmallLLKeyboard,
					getActivity(), pInputExpression,
					mBaseFragmentInputExpressionTv, "", null, mSV, mLLADDSV);
		}
		if (mBigLLKeyboard.getVisibility() == View.VISIBLE) {
			SmallKeyBoardUtils
					.popupKeyBoard(isPopuLayout, mBigLLKeyboard, getActivity(),
							pInputExpression,
							mBigBaseFragmentInputExpressionTv, "", null, mSV,
							mLLADDSV);
		}
	}

	/**
	 * Switches from the small keyboard to the big one. It closes the small one, sets the spacer to
	 * the bigaddsv height, and carries over the small input line if isRealNumber accepts it, or
	 * "0" otherwise. It then clears the small keyboard's expressions. Nothing happens unless the
	 * small keyboard is visible.
	 */
	private void isShowBigKeyBoard() {
		if (mSmallLLKeyboard.getVisibility() == View.VISIBLE) {
			SmallKeyBoardUtils.closeKeyBoradAnimation(mSmallLLKeyboard,
					getActivity(), mLLADDSV);
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mLLADDSV
					.getLayoutParams();
			// getDimension returns pixels as a float, and the cast drops any fraction.
			linearParams.height = (int) getActivity().getResources()
					.getDimension(R.dimen.bigaddsv);
			inputExpression = new StringBuilder(
					mBaseFragmentInputExpressionTv.getText());
			if (NumberValidationUtils.isRealNumber(new String(inputExpression))) {
				SmallKeyBoardUtils.popupKeyBoard(true, mBigLLKeyboard,
						getActivity(), inputExpression,
						mBigBaseFragmentInputExpressionTv, "G", null, mSV, mLLADDSV);
			} else {
				inputExpression = new StringBuilder("0");
				SmallKeyBoardUtils.popupKeyBoard(true, mBigLLKeyboard,
						getActivity(), new StringBuilder("0"),
						mBigBaseFragmentInputExpressionTv, "G", null, mSV, mLLADDSV);
			}
			clearSmallSubExpressionVar();
			SmallKeyBoardUtils.isCancelOpposite = false;
		}
	}

	/**
	 * The reverse switch, using the smalladdsv height and the popupKeyBoard overload that takes no
	 * scroll view or spacer arguments.
	 */
	private void isShowSmallKeyBoard() {
		if (mBigLLKeyboard.getVisibility() == View.VISIBLE) {
			SmallKeyBoardUtils.closeKeyBoradAnimation(mBigLLKeyboard,
					getActivity(), mLLADDSV);
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mLLADDSV
					.getLayoutParams();
			linearParams.height = (int) getActivity().getResources()
					.getDimension(R.dimen.smalladdsv);
			inputExpression = new StringBuilder(
					mBigBaseFragmentInputExpressionTv.getText());
			if (NumberValidationUtils.isRealNumber(new String(inputExpression))) {
				SmallKeyBoardUtils.popupKeyBoard(mSmallLLKeyboard,
						getActivity(), new StringBuilder(
								mBigBaseFragmentInputExpressionTv.getText()),
						mBaseFragmentInputExpressionTv, "G", null);
			} else {
				inputExpression = new StringBuilder("0");
				SmallKeyBoardUtils.popupKeyBoard(mSmallLLKeyboard,
						getActivity(), new StringBuilder("0"),
						mBaseFragmentInputExpressionTv, "G", null);
			}
			clearBigSubExpressionVar();
			BigKeyBoardUtils.isBigCancelOpposite = false;
		}
	}

	/**
	 * Clears both expression buffers but resets only the big keyboard's expression line;
	 * clearSmallSubExpressionVar does the same for the small keyboard.
	 */
	private void clearBigSubExpressionVar() {
		mCalculateExpressionStr = null;
		mCalculateExpressionStr = new StringBuilder();
		mTempCalculateExpressionStr = null;
		mTempCalculateExpressionStr = new StringBuilder();
		mBigBaseFragmentExpressionTv.setText("0");
	}

	private void clearSmallSubExpressionVar() {
		mCalculateExpressionStr = null;
		mCalculateExpressionStr = new StringBuilder();
		mTempCalculateExpressionStr = null;
		mTempCalculateExpressionStr = new StringBuilder();
		mBaseFragmentExpressionTv.setText("0");
	}

	// 表达式长度初步判断。
	private boolean SubLength() {
		// Example: an expression buffer of "12" gives true, while "7" or an empty buffer gives
		// false.
		return mCalculateExpressionStr.length() > 1;
	}

	/**
	 * Routes a keyboard value to the selected field by mapping its id to a setTextView code. With
	 * no field selected the id is -1 and the value is dropped.
	 */
	private void ShowGetValueTv(String getKeyBoardValue) {
		switch (selectMortgageId()) {
		case R.id.et_caclmortgage_n:
			sendMessage(2000, getKeyBoardValue);
			break;
		case R.id.et_caclmortgage_i:
			sendMessage(2001, getKeyBoardValue);
			break;
		case R.id.et_caclmortgage_pv:
			sendMessage(2002, getKeyBoardValue);
			break;
		case R.id.et_caclmortgage_fv:
			sendMessage(2003, getKeyBoardValue);
			break;
		case R.id.et_caclmortgage_fv_py:
			sendMessage(2004, getKeyBoardValue);
			break;
		case R.id.et_caclmortgage_fv_cy:
			sendMessage(2005, getKeyBoardValue);
			break;
		case R.id.et_caclmortgage_kaishiqishu:
			sendMessage(2006, getKeyBoardValue);
			break;
		case R.id.et_caclmortgage_endshiqishu:
			sendMessage(2007, getKeyBoardValue);
			break;
		default:
			break;
		}
	}

	/**
	 * Calls setTextView directly on the current thread; the codes serve only as switch keys.
	 */
	private void sendMessage(int what, String getKeyBoardValue) {
		setTextView(what, getKeyBoardValue);
	}

	/**
	 * Returns the id of the first selected field in a fixed order, N first and the end period
	 * last, or -1 if none is selected. selectEffect leaves exactly one field selected for each id
	 * it knows.
	 */
	private int selectMortgageId() {
		return mCalcMortgageFragmentET_N.isSelected() ? mCalcMortgageFragmentET_N
				.getId()
				: mCalcMortgageFragmentET_I.isSelected() ? mCalcMortgageFragmentET_I
						.getId()
						: mCalcMortgageFragmentET_PV.isSelected() ? mCalcMortgageFragmentET_PV
								.getId()
								: mCalcMortgageFragmentET_FV.isSelected() ? mCalcMortgageFragmentET_FV
										.getId()
										: mCalcMortgageFragmentET_P_Y
												.isSelected() ? mCalcMortgageFragmentET_P_Y
												.getId()
												: mCalcMortgageFragmentET_C_Y
														.isSelected() ? mCalcMortgageFragmentET_C_Y
														.getId()
														: mCalcMortgageFragmentETStartQiShu
																.isSelected() ? mCalcMortgageFragmentETStartQiShu
																.getId()
																: mCalcMortgageFragmentETEndQiShu
																		.isSelected() ? mCalcMortgageFragmentETEndQiShu
																		.getId()
																		: -1;
	}

	/**
	 * Deselecting every field makes selectMortgageId return -1, which stops keyboard values from
	 * reaching any field.
	 */
	private void cancelSelectAll() {
		mCalcMortgageFragmentET_N.setSelected(false);
		mCalcMortgageFragmentET_I.setSelected(false);
		mCalcMortgageFragmentET_PV.setSelected(false);
		mCalcMortgageFragmentET_FV.setSelected(false);
		mCalcMortgageFragmentET_P_Y.setSelected(false);
		mCalcMortgageFragmentET_C_Y.setSelected(false);
		mCalcMortgageFragmentETStartQiShu.setSelected(false);
		mCalcMortgageFragmentETEndQiShu.setSelected(false);
	}

	/**
	 * Prepares a field for fresh input. The next digit will replace the buffer, both sign flags
	 * are cleared, exactly one field is marked selected, and both keyboards' expressions are
	 * emptied so a half-typed expression does not carry over to the new field. An unknown id only
	 * resets the flags and isFristInput.
	 */
	private void selectEffect(int selectId) {
		isFristInput = true;
		SmallKeyBoardUtils.isCancelOpposite = false;
		BigKeyBoardUtils.isBigCancelOpposite = false;
		switch (selectId) {
		case R.id.et_caclmortgage_n:
			mCalcMortgageFragmentET_N.setSelected(true);
			mCalcMortgageFragmentET_I.setSelected(false);
			mCalcMortgageFragmentET_PV.setSelected(false);
			mCalcMortgageFragmentET_FV.setSelected(false);
			mCalcMortgageFragmentET_P_Y.setSelected(false);
			mCalcMortgageFragmentET_C_Y.setSelected(false);
			mCalcMortgageFragmentETStartQiShu.setSelected(false);
			mCalcMortgageFragmentETEndQiShu.setSelected(false);
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();
			break;
		case R.id.et_caclmortgage_i:
			mCalcMortgageFragmentET_I.setSelected(true);
			mCalcMortgageFragmentET_N.setSelected(false);
			mCalcMortgageFragmentET_PV.setSelected(false);
			mCalcMortgageFragmentET_FV.setSelected(false);
			mCalcMortgageFragmentET_P_Y.setSelected(false);
			mCalcMortgageFragmentET_C_Y.setSelected(false);
			mCalcMortgageFragmentETStartQiShu.setSelected(false);
			mCalcMortgageFragmentETEndQiShu.setSelected(false);
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();
			break;
		case R.id.et_caclmortgage_pv:
			mCalcMortgageFragmentET_PV.setSelected(true);
			mCalcMortgageFragmentET_N.setSelected(false);
			mCalcMortgageFragmentET_I.setSelected(false);
			mCalcMortgageFragmentET_FV.setSelected(false);
			mCalcMortgageFragmentET_P_Y.setSelected(false);
			mCalcMortgageFragmentET_C_Y.setSelected(false);
			mCalcMortgageFragmentETStartQiShu.setSelected(false);
			mCalcMortgageFragmentETEndQiShu.setSelected(false);
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();
			break;
		case R.id.et_caclmortgage_fv:
			mCalcMortgageFragmentET_FV.setSelected(true);
			mCalcMortgageFragmentET_N.setSelected(false);
			mCalcMortgageFragmentET_I.setSelected(false);
			mCalcMortgageFragmentET_PV.setSelected(false);
			mCalcMortgageFragmentET_P_Y.setSelected(false);
			mCalcMortgageFragmentET_C_Y.setSelected(false);
			mCalcMortgageFragmentETStartQiShu.setSelected(false);
			mCalcMortgageFragmentETEndQiShu.setSelected(false);
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();
			break;
		case R.id.et_caclmortgage_fv_py:
			mCalcMortgageFragmentET_P_Y.setSelected(true);
			mCalcMortgageFragmentET_N.setSelected(false);
			mCalcMortgageFragmentET_I.setSelected(false);
			mCalcMortgageFragmentET_PV.setSelected(false);
			mCalcMortgageFragmentET_FV.setSelected(false);
			mCalcMortgageFragmentET_C_Y.setSelected(false);
			mCalcMortgageFragmentETStartQiShu.setSelected(false);
			mCalcMortgageFragmentETEndQiShu.setSelected(false);
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();
			break;
		case R.id.et_caclmortgage_fv_cy:
			mCalcMortgageFragmentET_C_Y.setSelected(true);
			mCalcMortgageFragmentET_N.setSelected(false);
			mCalcMortgageFragmentET_I.setSelected(false);
			mCalcMortgageFragmentET_PV.setSelected(false);
			mCalcMortgageFragmentET_FV.setSelected(false);
			mCalcMortgageFragmentET_P_Y.setSelected(false);
			mCalcMortgageFragmentETStartQiShu.setSelected(false);
			mCalcMortgageFragmentETEndQiShu.setSelected(false);
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();
			break;
		case R.id.et_caclmortgage_kaishiqishu:
			mCalcMortgageFragmentETStartQiShu.setSelected(true);
			mCalcMortgageFragmentET_N.setSelected(false);
			mCalcMortgageFragmentET_I.setSelected(false);
			mCalcMortgageFragmentET_PV.setSelected(false);
			mCalcMortgageFragmentET_FV.setSelected(false);
			mCalcMortgageFragmentET_P_Y.setSelected(false);
			mCalcMortgageFragmentET_C_Y.setSelected(false);
			mCalcMortgageFragmentETEndQiShu.setSelected(false);
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();
			break;
		case R.id.et_caclmortgage_endshiqishu:
			mCalcMortgageFragmentETEndQiShu.setSelected(true);
			mCalcMortgageFragmentET_N.setSelected(false);
			mCalcMortgageFragmentET_I.setSelected(false);
			mCalcMortgageFragmentET_PV.setSelected(false);
			mCalcMortgageFragmentET_FV.setSelected(false);
			mCalcMortgageFragmentET_P_Y.setSelected(false);
			mCalcMortgageFragmentET_C_Y.setSelected(false);
			mCalcMortgageFragmentETStartQiShu.setSelected(false);
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();
			break;

		default:
			break;
		}
	}

	// 利息本金结果展示布局隐藏
	private void HiddenInterestBalanceLayout() {
		// INVISIBLE, rather than GONE, keeps the row's space in the layout.
		mCalcMortgageFragmentResultInterestBalanceAmountTitleTV
				.setVisibility(View.INVISIBLE);
		mCalcMortgageFragmentResultInterestPeriodAmountResultTV
				.setVisibility(View.INVISIBLE);
	}

	// 利息本金结果展示布局
	private void ShowInterestBalanceLayout() {
		mCalcMortgageFragmentResultInterestBalanceAmountTitleTV
				.setVisibility(View.VISIBLE);
		mCalcMortgageFragmentResultInterestPeriodAmountResultTV
				.setVisibility(View.VISIBLE);
	}

	/**
	 * The order matters. Views must be found before listeners are attached. The model from
	 * initData must exist before any click, since onClick calls setCalcMMortgageCol first. setEditText
	 * runs last so it writes into views that already exist.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the inflater does not apply the layout_ attributes of the
		// layout's root.
		mCalcMortgageFragmentView = inflater.inflate(
				R.layout.fragment_calcmortgagexml, null);
		initView();
		initData();
		listen();
		initBigView();
		initialBigListener();
		setEditText();
		return mCalcMortgageFragmentView;
	}

	/**
	 * Formats the backing numbers into their fields at the current decimal count. N is written as
	 * an integer; the rate, PV, FV and the four results go through reserveDecimalsByFragment; P_Y
	 * and C_Y are plain integers. The start and end period fields are not written here, so they
	 * keep whatever text they last received.
	 */
	private void setEditText() {
		mCalcMortgageFragmentET_N.setText(String
				.valueOf(OtherCalculateUtil
						.doubleTransitionInt(mCalcMortgageFragmentN)));
		mCalcMortgageFragmentET_I
				.setText(OtherCalculateUtil.reserveDecimalsByFragment(
						mCalcMortgageFragmentI,
						OtherCalculateUtil.RESERVEDECIMALSMortgage));
		mCalcMortgageFragmentET_PV
				.setText(OtherCalculateUtil.reserveDecimalsByFragment(
						mCalcMortgageFragmentPV,
						OtherCalculateUtil.RESERVEDECIMALSMortgage));
		mCalcMortgageFragmentET_FV
				.setText(OtherCalculateUtil.reserveDecimalsByFragment(
						mCalcMortgageFragmentFV,
						OtherCalculateUtil.RESERVEDECIMALSMortgage));
		mCalcMortgageFragmentET_P_Y
				.setText(String.valueOf(mCalcMortgageFragmentP_Y));
		mCalcMortgageFragmentET_C_Y
				.setText(String.valueOf(mCalcMortgageFragmentC_Y));
		mCalcMortgageFragmentResultInterestBalanceAmountResultTV
				.setText(OtherCalculateUtil
						.reserveDecimalsByFragment(
								mCalcMortgageFragmentResultInterestBalanceAmount,
								OtherCalculateUtil.RESERVEDECIMALSMortgage));
		mCalcMortgageFragmentResultInterestPeriodAmountResultTV
				.setText(OtherCalculateUtil
						.reserveDecimalsByFragment(
								mCalcMortgageFragmentResultInterestPeriodAmount,
								OtherCalculateUtil.RESERVEDECIMALSMortgage));
		mCalcMortgageFragmentResultrepayAmountResultTV
				.setText(OtherCalculateUtil.reserveDecimalsByFragment(
						mCalcMortgageFragmentResultrepayAmount,
						OtherCalculateUtil.RESERVEDECIMALSMortgage));
		mCalcMortgageFragmentResultrepayInterestResultTV
				.setText(OtherCalculateUtil
						.reserveDecimalsByFragment(
								mCalcMortgageFragmentResultrepayInterest,
								OtherCalculateUtil.RESERVEDECIMALSMortgage));
	}

	// 设置mCalcMMortgageCol
	private void setCalcMMortgageCol() {
		// Copies every backing value into the model. It turns the percent rate into a fraction (5
		// becomes 0.05) and passes both radio states and the shared decimal count.
		mCalcMortgageFragmentMMortgageCol.setN(mCalcMortgageFragmentN);
		mCalcMortgageFragmentMMortgageCol.setI(mCalcMortgageFragmentI / 100);
		mCalcMortgageFragmentMMortgageCol.setPv(mCalcMortgageFragmentPV);
		mCalcMortgageFragmentMMortgageCol.setFv(mCalcMortgageFragmentFV);
		mCalcMortgageFragmentMMortgageCol.setPy(mCalcMortgageFragmentP_Y);
		mCalcMortgageFragmentMMortgageCol.setCy(mCalcMortgageFragmentC_Y);
		mCalcMortgageFragmentMMortgageCol.setStartPhases(mCalcMortgageFragmentStart);
		mCalcMortgageFragmentMMortgageCol.setEndPhases(mCalcMortgageFragmentEnd);
		mCalcMortgageFragmentMMortgageCol.setMatchingInterest(mCalcMortgageFragmentRBInterest.isChecked());
		mCalcMortgageFragmentMMortgageCol.setMatchingPrincipal(mCalcMortgageFragmentRBPrincipal.isChecked());
		mCalcMortgageFragmentMMortgageCol.setDecimalCounts(OtherCalculateUtil.RESERVEDECIMALSMortgage);
	}

	// 计算房贷结果
	private MMortgageCol getMMortgageCol(
			MMortgageCol pMMortgageCol) {
		// The caller replaces its model with the returned object, so results and the error flag
		// are read from whatever CalcMortgage returns.
		return FinancialCalcUtils.CalcMortgage(pMMortgageCol);
	}

	// 显示或者隐藏P_Y和C_Y的布局
	private void isPullDownPyCy() {
		// The flag tracks the rows' state. Each tap flips both rows, the flag and the arrow
		// drawable together.
		if (mCalcMortgageFragmentIsPullDownPyCy == false) {
			mCalcMortgageFragmentLLP_Y.setVisibility(View.VISIBLE);
			mCalcMortgageFragmentLLC_Y.setVisibility(View.VISIBLE);
			mCalcMortgageFragmentIsPullDownPyCy = true;
			mCalcMortgageFragmentTVXiaLa.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.up));
		} else {
			mCalcMortgageFragmentLLP_Y.setVisibility(View.GONE);
			mCalcMortgageFragmentLLC_Y.setVisibility(View.GONE);
			mCalcMortgageFragmentIsPullDownPyCy = false;
			mCalcMortgageFragmentTVXiaLa.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.down));
		}
	}

	// 重置房贷计算的所有输入和结果
	public void resetMortgage() {
		// Restores defaults: two decimals, the interest radio checked, the P_Y and C_Y rows
		// hidden, every backing value back to its starting number, a new model, and closed
		// keyboards. The literal texts written first are overwritten by setEditText for every
		// field except the start and end periods, which keep their "1" because setEditText does
		// not write them. The decimal count is static, so any other code reading
		// RESERVEDECIMALSMortgage also sees 2.
		OtherCalculateUtil.RESERVEDECIMALSMortgage = 2;
		mCalcMortgageFragmentET_N.setText("0");
		mCalcMortgageFragmentET_I.setText("0");
		mCalcMortgageFragmentET_PV.setText("0");
		mCalcMortgageFragmentET_FV.setText("0");
		mCalcMortgageFragmentET_P_Y.setText("0");
		mCalcMortgageFragmentET_C_Y.setText("0");
		mCalcMortgageFragmentETStartQiShu.setText("1");
		mCalcMortgageFragmentETEndQiShu.setText("1");
		mCalcMortgageFragmentETStartQiShu.setText("1");
		mCalcMortgageFragmentETEndQiShu.setText("1");
		mCalcMortgageFragmentET_P_Y.setText("1");
		mCalcMortgageFragmentET_C_Y.setText("1");
		mCalcMortgageFragmentRBInterest.setChecked(true);
		mCalcMortgageFragmentRBPrincipal.setChecked(false);

		mCalcMortgageFragmentMMortgageCol = null;
		mCalcMortgageFragmentMMortgageCol = new MMortgageCol();

		if (mCalcMortgageFragmentIsPullDownPyCy == true) {
			// 当下拉的时候隐藏布局的情况
			mCalcMortgageFragmentLLP_Y.setVisibility(View.GONE);
			mCalcMortgageFragmentLLC_Y.setVisibility(View.GONE);
			mCalcMortgageFragmentIsPullDownPyCy = false;
		}

		// 贷款期数
		mCalcMortgageFragmentN = 1;
		// 年利率
		mCalcMortgageFragmentI = 00;
		// 贷款金额
		mCalcMortgageFragmentPV = 00;
		// 终值
		mCalcMortgageFragmentFV = 00;
		mCalcMortgageFragmentP_Y = 1;
		mCalcMortgageFragmentC_Y = 1;
		// 开始期数
		mCalcMortgageFragmentStart = 1;
		// 结束期数
		mCalcMortgageFragmentEnd = 1;

		// The interest radio was just checked, so its result rows are shown to match.
		ShowInterestBalanceLayout();
		mCalcMortgageFragmentResultInterestBalanceAmount = 00;
		mCalcMortgageFragmentResultInterestPeriodAmount = 00;
		mCalcMortgageFragmentResultrepayAmount = 00;
		mCalcMortgageFragmentResultrepayInterest = 00;

		setEditText();
		// Closing the keyboard also deselects every field, so leftover keyboard values cannot land
		// in a field after the reset.
		closeMortgageKeyBoard();
	}

	// 隐藏键盘
	public void closeMortgageKeyBoard() {
		// Closes both keyboards, empties the buffers, deselects every field and returns the spacer
		// to the smalladdsv height.
		SmallKeyBoardUtils.closeKeyBoradAnimation(mSmallLLKeyboard,
				getActivity(), mLLADDSV);
		SmallKeyBoardUtils.closeKeyBoradAnimation(mBigLLKeyboard,
				getActivity(), mLLADDSV);
		clearKeyBoardVar();
		cancelSelectAll();
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mLLADDSV
				.getLayoutParams();
		linearParams.height = (int) getActivity().getResources().getDimension(
				R.dimen.smalladdsv);
	}

	/**
	 * Resets the operand to "0" rather than to empty, both expression buffers to empty, all four
	 * keyboard text lines to "0", and both sign flags. With the operand at "0",
	 * showInputExpression replaces it on the next digit, so "0" followed by 7 gives "7".
	 */
	private void clearKeyBoardVar() {
		inputExpression = null;
		inputExpression = new StringBuilder("0");
		mCalculateExpressionStr = null;
		mCalculateExpressionStr = new StringBuilder();
		mTempCalculateExpressionStr = null;
		mTempCalculateExpressionStr = new StringBuilder();
		mBaseFragmentExpressionTv.setText("0");
		mBaseFragmentInputExpressionTv.setText("0");
		mBigBaseFragmentExpressionTv.setText("0");
		mBigBaseFragmentInputExpressionTv.setText("0");
		SmallKeyBoardUtils.isCancelOpposite = false;
		BigKeyBoardUtils.isBigCancelOpposite = false;
	}

	/**
	 * One tap moves the shared count from 2 to 3, and the count stays at 4 once it gets there.
	 * setEditText then reformats every formatted field from the stored numbers.
	 */
	private void addEcimals() {
		if (OtherCalculateUtil.RESERVEDECIMALSMortgage != 4) {
			OtherCalculateUtil.RESERVEDECIMALSMortgage++;
		}
		setEditText();
	}

	/**
	 * Mirror of addEcimals, with a floor of 0.
	 */
	private void minusEcimals() {
		if (OtherCalculateUtil.RESERVEDECIMALSMortgage != 0)
			OtherCalculateUtil.RESERVEDECIMALSMortgage--;

		setEditText();
	}

	// 数学异常情况的提示
	private boolean hintMathException(MMortgageCol pMMortgageCol) {
		// Returns true and shows a toast only for the three error descriptions matched here. It
		// clears the model's error flag so that the same object, which is kept after an error,
		// starts clean next time. An error with any other description falls through to false, and
		// the caller then shows the model's results. The && short-circuits, so a null description
		// causes no exception when no error is set.
		boolean hasException = true;
		boolean lvError = pMMortgageCol.isError();
		String lvExceptionDesc = pMMortgageCol.getErrorDesc();
		if (lvError == true
				&& lvExceptionDesc.equals("结束期数必须大于等于开始期数")) {
			showToast("结束期数必须大于等于开始期数");
			pMMortgageCol.setError(false);
		} else if (lvError == true && lvExceptionDesc.equals("计算结果太大！")) {
			showToast("计算结果太大 ！");
			pMMortgageCol.setError(false);
		} else if (lvError == true && lvExceptionDesc.equals("无法计算出结果！"))

		{
			showToast("无法计算出结果！");
			pMMortgageCol.setError(false);
		} else {
			hasException = false;
		}
		return hasException;
	}

	/**
	 * Appends a big-keyboard key to the operand buffer and echoes it on the big input line. A dot
	 * on an empty buffer gives "0.", and a lone "0" is dropped before a digit, so "0" followed by
	 * 3 gives "3". A dot is appended only while calSymbolArisenCount returns less than 1 for '.'
	 * in the buffer.
	 */
	private void showInputExpression(String pNumber) {
		if (pNumber.equals(".") && this.inputExpression.length() == 0) {
			this.inputExpression.append("0.");
			mBigBaseFragmentInputExpressionTv.setText(this.inputExpression);
		} else {
			if (new String(this.inputExpression).startsWith("0")
					&& this.inputExpression.length() == 1
					&& !pNumber.equals(".")) {
				this.inputExpression = null;
				this.inputExpression = new StringBuilder();
			}
			if (pNumber.equals(".")
					&& OtherCalculateUtil.calSymbolArisenCount(new String(
							this.inputExpression), '.') < 1) {
				this.inputExpression.append(".");
				mBigBaseFragmentInputExpressionTv.setText(this.inputExpression);
			}
			if (pNumber.equals(".")) {
			} else {
				this.inputExpression.append(pNumber);
				mBigBaseFragmentInputExpressionTv.setText(new String(
						this.inputExpression));
			}
		}
	}
}
