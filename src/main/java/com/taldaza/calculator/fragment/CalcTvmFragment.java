/*
 * Drives a time-value-of-money calculator screen with eight number fields: N, I/Y, PV, PMT, FV,
 * P/Y, C/Y and G. Tapping a field marks it as the only selected one and loads its text into the
 * typed operand. A small or big on-screen keyboard then builds and evaluates expressions, and each
 * result goes through ShowGetValueTv and setTextView into the selected field and its backing
 * double. Every click first copies those doubles and the period-mode radio buttons into an
 * MTvmCol, so a solve button always works on what is on screen. The solve button passes the model
 * to FinancialCalcUtils.CalcTvm and writes the solved value back unless hintMathException reports
 * an error.
 */
package com.taldaza.calculator.fragment;

import android.os.Bundle;
import android.util.Log;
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
import com.taldaza.calculator.model.CalcEnum;
import com.taldaza.calculator.model.MTvmCol;
import com.taldaza.calculator.utils.BigKeyBoardUtils;
import com.taldaza.calculator.utils.NumberValidationUtils;
import com.taldaza.calculator.utils.SmallKeyBoardUtils;

import org.javia.arity.SyntaxException;

/**
 * A single OnClickListener serves the solve buttons, the fields, the radio buttons and the keys of
 * both keyboards, and onClick dispatches on the view id.
 */
public class CalcTvmFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * The five solve buttons, one for each unknown, plus the toggle that shows or hides the P/Y,
	 * C/Y and G panel.
	 */
	private TextView m_N_Btn, m_I_Btn, m_PV_Btn, m_PMT_Btn, m_FV_Btn,mXiaLaBtn;
	private TextView mResetBtn, mAddDecimals, mMinus;
	/**
	 * The fields that display the values; clicks on them select them as the keyboard target.
	 */
	private TextView mTVM_N_ET, mTVM_IY_ET, mTVM_PV_ET, mTVM_PMT_ET, mTVM_FV_ET,
			mTVM_PY_ET, mTVM_CY_ET, mTVM_G_ET;
	private TextView mCalcTVMITV;
	private double m_N_Text, m_I_Text, m_PV_Text, m_PMT_Text, m_FV_Text,
			m_G_Text;
	/**
	 * P/Y and C/Y start at 1 and resetTvm restores 1, never 0.
	 */
	private int m_PY_Text = 1, m_CY_Text = 1;
	/**
	 * True while the P/Y, C/Y and G panel is shown; isXiaLaFv flips it and resetTvm clears it.
	 */
	private boolean isXiaLaFV;
	private static final String TAG = "CalcTvmFragment";
	private View mView;
	private RelativeLayout mCalcTvmRL;
	/**
	 * Refilled on every click by setCalcMTvmCol and replaced by the object CalcTvm returns after
	 * each solve.
	 */
	private MTvmCol mTvmCol;
	private LinearLayout mXiaLaFVLinearLayout;
	private RadioButton m_QiMo_RB, m_QiChu_RB;
	/**
	 * The operand currently being typed. Selecting a field loads it from the field text, and
	 * operators, evaluation and clearing replace it.
	 */
	private StringBuilder inputExpression = new StringBuilder();
	/**
	 * Keyboard helpers return a pair "display@evaluable". Index 0 of the split goes here and index
	 * 1 into mTempCalculateExpressionStr, which calResult evaluates.
	 */
	private StringBuilder mCalculateExpressionStr = new StringBuilder();
	private StringBuilder mTempCalculateExpressionStr = new StringBuilder();
	private LinearLayout mSmallLLKeyboard,mBigLLKeyboard;
	/**
	 * Set when a field is selected and after an equals key, so the next digit replaces the operand
	 * instead of being appended to the loaded value.
	 */
	private boolean isFristInput = false;
	private ScrollView mSV;
	public int mTvmRequset;
	/**
	 * Copied from BigKeyBoardUtils.tempYRoot after each press of the y-th root key.
	 */
	private static String tempYRoot = "";
    /**
     * Passed to keyboard pop-up and close calls. Its height is switched between the bigaddsv and
     * smalladdsv dimensions when the keyboards change.
     */
    private LinearLayout mLLADDSV;
	/**
	 * Codes 1000 to 1007 stand for N, I, PV, PMT, FV, P/Y, C/Y and G, as ShowGetValueTv assigns
	 * them. Double.valueOf throws NumberFormatException on text that is not a number, and that
	 * exception leaves this method.
	 */
	private void setTextView(int what, String getData) {
		switch (what) {
		case 1000:
			m_N_Text = Double.valueOf(getData);
			mTVM_N_ET.setText(OtherCalculateUtil.reserveDecimalsByFragment(
					m_N_Text, OtherCalculateUtil.RESERVEDECIMALSTVM));
			break;
		case 1001:
			// The keyboard works on the fraction, so an input of 0.05 becomes 5 and shows as 5.00
			// at two decimals. A value failing isThreeInteger raises a toast, and both the field
			// and m_I_Text keep their old values.
			double i = Double.valueOf(getData) * 100;
			if (OtherCalculateUtil.isThreeInteger(i)) {
				m_I_Text = i;
				mTVM_IY_ET.setText(String
						.valueOf(OtherCalculateUtil.reserveDecimalsByFragment(
								m_I_Text, OtherCalculateUtil.RESERVEDECIMALSTVM)));
			} else {
				// The toast says the percentage defaults to 0% and allows at most three integer
				// digits.
				Toast.makeText(getActivity(), "百分比默认值是0%,实数，最大长度整数3位。",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 1002:
			m_PV_Text = Double.valueOf(getData);
			mTVM_PV_ET.setText(OtherCalculateUtil.reserveDecimalsByFragment(m_PV_Text, OtherCalculateUtil.RESERVEDECIMALSTVM));
			break;
		case 1003:
			m_PMT_Text = Double.valueOf(getData);

			mTVM_PMT_ET.setText(String
					.valueOf(OtherCalculateUtil.reserveDecimalsByFragment(
							m_PMT_Text, OtherCalculateUtil.RESERVEDECIMALSTVM)));
			break;
		case 1004:
			m_FV_Text = Double.valueOf(getData);
			mTVM_FV_ET.setText(String.valueOf(OtherCalculateUtil
					.reserveDecimalsByFragment(m_FV_Text, OtherCalculateUtil.RESERVEDECIMALSTVM)));
			break;
		// P/Y is accepted only when it passes isEightInteger and is rounded to zero decimals. The
		// same rounded value is also written to C/Y, so entering P/Y 12 sets C/Y to 12 as well.
		case 1005:
			if (OtherCalculateUtil.isEightInteger(Double.valueOf(getData))) {
				String tempData = OtherCalculateUtil.reserveDecimalsByFragment(
						Double.valueOf(getData), 0);
				// The value is converted either through doubleTransitionInt on a double or through
				// Integer.valueOf on the text. Integer.valueOf throws NumberFormatException on
				// text that contains a decimal point.
				if (OtherCalculateUtil.calSymbolArisenCountDot(String.valueOf(Double.valueOf(tempData)))) {
					m_PY_Text = OtherCalculateUtil.doubleTransitionInt(Double.valueOf(tempData));
				} else {
					m_PY_Text = Integer.valueOf(tempData);
				}

				mTVM_PY_ET.setText(String.valueOf(m_PY_Text));
				// The dot test here checks the rounded text itself, not its value parsed and
				// printed again as a double.
				if (OtherCalculateUtil.calSymbolArisenCountDot(String.valueOf(tempData))) {
					m_CY_Text = OtherCalculateUtil.doubleTransitionInt(Double.valueOf(tempData));
				} else {
					m_CY_Text = Integer.valueOf(tempData);
				}
				mTVM_CY_ET.setText(String.valueOf(m_CY_Text));
			}
			break;
		// C/Y alone changes. The dot test looks at the raw input, while the conversion uses the
		// text rounded to zero decimals.
		case 1006:
			if (OtherCalculateUtil.isEightInteger(Double.valueOf(getData))) {
				String tempDataCy = OtherCalculateUtil.reserveDecimalsByFragment(Double.valueOf(getData), 0);
				if (OtherCalculateUtil.calSymbolArisenCountDot(String.valueOf(getData))) {
					m_CY_Text = OtherCalculateUtil.doubleTransitionInt(Double.valueOf(tempDataCy));
				} else {
					m_CY_Text = Integer.valueOf(tempDataCy);
				}
				mTVM_CY_ET.setText(String.valueOf(m_CY_Text));
			}
			break;
		// G follows the same rules as I: the fraction is scaled to percent and must pass
		// isThreeInteger.
		case 1007:
			double g = Double.valueOf(getData) * 100;
			if (OtherCalculateUtil.isThreeInteger(g)) {
			m_G_Text = g;
			mTVM_G_ET.setText(OtherCalculateUtil.reserveDecimalsByFragment(m_G_Text, OtherCalculateUtil.RESERVEDECIMALSTVM));
			} else {
				Toast.makeText(getActivity(), "百分比默认值是0%,实数，最大长度整数3位。",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Binds every view from the inflated mView. It must run before initData, listen and
	 * setEditText, which all use these references.
	 */
	private void initView() {
		isXiaLaFV = false;
		mCalcTvmRL = (RelativeLayout) mView
				.findViewById(R.id.rv_fragment_calctvm_tvm);
		m_N_Btn = (TextView) mView.findViewById(R.id.bt_fragment_calctvm_tvm_n);
		m_I_Btn = (TextView) mView.findViewById(R.id.bt_fragment_calctvm_tvm_i);
		m_PV_Btn = (TextView) mView
				.findViewById(R.id.bt_fragment_calctvm_tvm_pv);
		m_PMT_Btn = (TextView) mView
				.findViewById(R.id.bt_fragment_calctvm_tvm_pmt);
		m_FV_Btn = (TextView) mView
				.findViewById(R.id.bt_fragment_calctvm_tvm_fv);
		mXiaLaBtn = (TextView) mView.findViewById(R.id.bt_fragment_calctvm_tvm_fv_xiala);
		mResetBtn = (TextView) mView
				.findViewById(R.id.bt_fragment_calctvm_tvm_reset);
		mXiaLaFVLinearLayout = (LinearLayout) mView
				.findViewById(R.id.ll_inner_fv_xiala);
		mTVM_N_ET = (TextView) mView.findViewById(R.id.et_fragment_calctvm_tvm_n);
		mTVM_IY_ET = (TextView) mView.findViewById(R.id.et_fragment_calctvm_tvm_i);
		mTVM_PV_ET = (TextView) mView.findViewById(R.id.et_fragment_calctvm_tvm_pv);
		mTVM_PMT_ET = (TextView) mView.findViewById(R.id.et_fragment_calctvm_tvm_pmt);
		mTVM_FV_ET = (TextView) mView.findViewById(R.id.et_fragment_calctvm_tvm_fv);
		mTVM_PY_ET = (TextView) mView.findViewById(R.id.et_fragment_calctvm_tvm_fv_xiala_py);
		mTVM_CY_ET = (TextView) mView.findViewById(R.id.et_fragment_calctvm_tvm_fv_xiala_cy);
		mTVM_G_ET = (TextView) mView.findViewById(R.id.et_fragment_calctvm_tvm_fv_xiala_g);
		m_QiMo_RB = (RadioButton) mView.findViewById(R.id.rg_nianjing_model_qimo);
		m_QiChu_RB = (RadioButton) mView.findViewById(R.id.rg_nianjing_model_qichu);

		mAddDecimals = (TextView) mView.findViewById(R.id.bt_fragment_calctvm_tvm_add);
		mMinus = (TextView) mView.findViewById(R.id.bt_fragment_calctvm_tvm_minus);
		mCalcTVMITV = (TextView) mView.findViewById(R.id.tv_fragment_calctvm_tvm_i);

		initialSmallKeyBoard(mView);
		mSV = (ScrollView) mView.findViewById(R.id.sv_tvmsv);
		mSmallLLKeyboard = (LinearLayout) mView.findViewById(R.id.ll_keyboard);
		mLLADDSV = (LinearLayout) mView.findViewById(R.id.add_keyboarder);
	}

	/**
	 * Registers this fragment for the buttons, fields, radio buttons and root layout, then calls
	 * initListener for the remaining keys.
	 */
	private void listen() {
		m_N_Btn.setOnClickListener(this);
		m_I_Btn.setOnClickListener(this);
		m_PV_Btn.setOnClickListener(this);
		m_PMT_Btn.setOnClickListener(this);
		m_FV_Btn.setOnClickListener(this);
		mXiaLaBtn.setOnClickListener(this);
		mResetBtn.setOnClickListener(this);
		mAddDecimals.setOnClickListener(this);
		mMinus.setOnClickListener(this);

		// A tap on the background layout reaches closeSmallOrBigKeyBoard through onClick.
		mCalcTvmRL.setOnClickListener(this);
		// onClick has no case for the radio buttons. Because onClick calls setCalcMTvmCol first, a
		// tap on either one still copies the chosen period mode into the model.
		m_QiMo_RB.setOnClickListener(this);
		m_QiChu_RB.setOnClickListener(this);
		mTVM_N_ET.setOnClickListener(this);
		mTVM_IY_ET.setOnClickListener(this);
		mTVM_PV_ET.setOnClickListener(this);
		mTVM_PMT_ET.setOnClickListener(this);
		mTVM_FV_ET.setOnClickListener(this);
		mTVM_PY_ET.setOnClickListener(this);
		mTVM_CY_ET.setOnClickListener(this);
		mTVM_G_ET.setOnClickListener(this);
		initListener();
	}
	/**
	 * Binds the big keyboard. mBigLLKeyboard must be set before any click, because
	 * setBigOrSmallKeyBoard and the switching methods read its visibility.
	 */
	public void initBigView(){
		initBigView(mView);
		mBigLLKeyboard = (LinearLayout)mView.findViewById(R.id.bg_ll_keyboard);
	}
	private void initialBigListener(){
		initBigListener();
	}

	/**
	 * The label "I" belongs to the collapsed state of the panel, and isXiaLaFv changes it to "I/Y"
	 * when the panel opens.
	 */
	private void initData() {
		mTvmCol = new MTvmCol();
		mCalcTVMITV.setText("I");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Log.v(TAG, "onCreateView");
		mView = inflater.inflate(R.layout.fragment_calctvm, null);
		// The order matters: views first, then the model and label, listeners, the big keyboard,
		// and finally setEditText, which shows the starting values (zeros, with P/Y and C/Y at 1).
		initView();
		initData();
		listen();
		initBigView();
		initialBigListener();
		setEditText();
		return mView;
	}
	/**
	 * Opens the small keyboard when neither keyboard is visible, otherwise reopens whichever one
	 * is showing, and passes it the field value. isPopuLayout is true for FV, P/Y, C/Y and G and
	 * false for N, I, PV and PMT.
	 */
	private void setBigOrSmallKeyBoard(boolean isPopuLayout,
			StringBuilder pInputExpression) {
		if (mSmallLLKeyboard.getVisibility() == View.GONE&&mBigLLKeyboard.getVisibility() ==View.GONE) {
			SmallKeyBoardUtils.popupKeyBoard(isPopuLayout, mSmallLLKeyboard,
					getActivity(),  pInputExpression,
					mBaseFragmentInputExpressionTv, "",  null,mSV,mLLADDSV);
		}
		if (mSmallLLKeyboard.getVisibility() == View.VISIBLE) {
			SmallKeyBoardUtils.popupKeyBoard(isPopuLayout, mSmallLLKeyboard,
					getActivity(),  pInputExpression,
					mBaseFragmentInputExpressionTv, "",  null,mSV,mLLADDSV);
		}
		if(mBigLLKeyboard.getVisibility() == View.VISIBLE){
			SmallKeyBoardUtils.popupKeyBoard(isPopuLayout, mBigLLKeyboard,
					getActivity(),  pInputExpression,
					mBigBaseFragmentInputExpressionTv, "",  null,mSV,mLLADDSV);
		}
	}
	/**
	 * SmallKeyBoardUtils.showInputExpression appends the key first. On the first key after a
	 * selection the operand is replaced by that key alone: selecting N showing 10.00 and pressing
	 * 5 gives "5" and N becomes 5. A later 3 gives "53".
	 */
	private void clickSmallNumberListener(String clickNumber) {

		inputExpression = SmallKeyBoardUtils.showInputExpression(clickNumber,
				inputExpression, mBaseFragmentInputExpressionTv);
		if (isFristInput) {
			isFristInput = false;
			inputExpression = new StringBuilder(clickNumber);
			// A single key that calSymbolArisenCountDot flags becomes "0." before it is shown and
			// pushed to the field.
			if (inputExpression.length() == 1 && 
					OtherCalculateUtil.calSymbolArisenCountDot(new String(inputExpression))) {
				inputExpression = new StringBuilder("0.");
				mBaseFragmentInputExpressionTv.setText(inputExpression);
				ShowGetValueTv(new String(inputExpression));
			} 
			mBaseFragmentInputExpressionTv.setText(inputExpression);
			ShowGetValueTv(new String(inputExpression));
		} else {
			// If the helper returned an empty operand, "0." is shown in its place before the value
			// is pushed.
			if (inputExpression.length() == 0) {
				inputExpression = new StringBuilder("0.");
				mBaseFragmentInputExpressionTv.setText(inputExpression);
			}
			ShowGetValueTv(new String(inputExpression));
		}
	}
	/**
	 * Builds the operand with the local showInputExpression. An IllegalArgumentException, which
	 * includes NumberFormatException from Double.valueOf in setTextView, ends the method before
	 * the final push.
	 */
	private void clickBigNumberListener(String clickNumber) {
		try {
		showInputExpression(clickNumber);

		if (isFristInput) {
			isFristInput = false;
			inputExpression = new StringBuilder(clickNumber);
			if (inputExpression.length() == 1 && 
					OtherCalculateUtil.calSymbolArisenCountDot(new String(inputExpression))) {
				inputExpression = new StringBuilder("0.");
				mBigBaseFragmentInputExpressionTv.setText(inputExpression);
				ShowGetValueTv(new String(inputExpression));
			} 
			mBigBaseFragmentInputExpressionTv.setText(inputExpression);
			ShowGetValueTv(new String(inputExpression));
		} 
		}catch(IllegalArgumentException e){
			return;
		}
			// Reached on every key that did not throw, so the selected field follows each digit as
			// it is typed.
			ShowGetValueTv(new String(inputExpression));
	}

	/**
	 * Evaluates the part after "@" and makes the result the new operand, the display text and the
	 * field value. The finally block empties the operand, so the next digit starts a new number. A
	 * result without "@" throws ArrayIndexOutOfBoundsException at the second split.
	 */
	private void clickSmallOperate(StringBuilder pReturnResult) {
		mCalculateExpressionStr = new StringBuilder(
				new String(pReturnResult).split("@")[0]);
		mTempCalculateExpressionStr = new StringBuilder(
				new String(pReturnResult).split("@")[1]);
		try {
			inputExpression = new StringBuilder(
					SmallKeyBoardUtils.calResult(mTempCalculateExpressionStr));
			mBaseFragmentInputExpressionTv
					.setText(SmallKeyBoardUtils
							.calResult(mTempCalculateExpressionStr));
			ShowGetValueTv(new String(inputExpression));

		} catch (SyntaxException e) {
			mBaseFragmentInputExpressionTv.setText("无效输入");
		} finally {
			inputExpression = null;
			inputExpression = new StringBuilder();
		}

	}
	/**
	 * A null or malformed result makes the first try return at once. The error text the caller
	 * already set stays on screen and the operand is left as it was.
	 */
	private void clickBigOperate(StringBuilder pReturnResult) {
		   
		try {
			mCalculateExpressionStr = new StringBuilder(
					new String(pReturnResult).split("@")[0]);
			mTempCalculateExpressionStr = new StringBuilder(
					new String(pReturnResult).split("@")[1]);
		}catch(Exception e){
			return;
		}
		try {
			inputExpression = new StringBuilder(
					BigKeyBoardUtils.calResult(mCalculateExpressionStr,
							mTempCalculateExpressionStr, inputExpression,mBigBaseFragmentInputExpressionTv,mBigBaseFragmentExpressionTv));
			
			// The combined result must be a real number. Only then is the evaluated part after "@"
			// shown and the operand pushed to the field. Otherwise the invalid-input text appears.
			if (NumberValidationUtils.isRealNumber(new String(inputExpression))) {
				mBigBaseFragmentInputExpressionTv
				.setText(SmallKeyBoardUtils
						.calResult(mTempCalculateExpressionStr));
				ShowGetValueTv(new String(inputExpression));
			} else {
				mBigBaseFragmentInputExpressionTv.setText(
						"无效输入");
				return;
			}
		} catch (SyntaxException e) {
		} finally {
			// The finally block also runs after the early return above, so every path past the
			// split ends with an empty operand. A SyntaxException is swallowed here.
			inputExpression = null;
			inputExpression = new StringBuilder();
		}

	}
	/**
	 * Used by two-operand keys (x^y, y-th root), where no value exists yet. The split is stored
	 * and the operand cleared without evaluating. A missing part after "@" keeps the previous temp
	 * expression. A null result, which the caller passes when the key handler threw, changes
	 * nothing, so the error text set by the caller stays on screen.
	 */
	private void clickBigOperateNoCalResult(StringBuilder pReturnResult) {
		if (pReturnResult == null) return;
		mCalculateExpressionStr = new StringBuilder(
				new String(pReturnResult).split("@")[0]);
		try{
			mTempCalculateExpressionStr = new StringBuilder(
				new String(pReturnResult).split("@")[1]);
		}catch(ArrayIndexOutOfBoundsException e){
			
		}
			inputExpression = null;
			inputExpression = new StringBuilder();
		// The flag is cleared here, as it is on almost every big-keyboard key.
		BigKeyBoardUtils.isBigCancelOpposite=false;
	}

	@Override
	public void onClick(View v) {
		// Runs before the switch on every click, so the model always matches the displayed values
		// and the radio buttons before a solve button reads it.
		setCalcMTvmCol();
		switch (v.getId()) {
		case R.id.x2:
			// Single-operand big keys use the same pattern: clear isBigCancelOpposite, let
			// BigKeyBoardUtils build the pair, then evaluate it with clickBigOperate.
			BigKeyBoardUtils.isBigCancelOpposite=false;
			StringBuilder returnX2Result = BigKeyBoardUtils
					.x2(inputExpression, mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,
							mBigBaseFragmentInputExpressionTv);
			clickBigOperate(returnX2Result);
			break;
		// Each catch writes an error text and leaves the result null. clickBigOperate then returns
		// early and the error text stays.
		case R.id.x_kaifang:
			BigKeyBoardUtils.isBigCancelOpposite=false;
			StringBuilder returnKaiFangResult = null;
			try {
				returnKaiFangResult = BigKeyBoardUtils
						.kaiFang(inputExpression, mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,
								mBigBaseFragmentInputExpressionTv);
			} catch (NumberFormatException e) {
				mBigBaseFragmentInputExpressionTv.setText(
						"表达式错误");
			} catch (SyntaxException e) {
				mBigBaseFragmentInputExpressionTv.setText(
						"表达式错误");
			}catch(Exception e){
				mBigBaseFragmentInputExpressionTv.setText(
						"无效输入");
			}
			clickBigOperate(returnKaiFangResult);
			break;
		// x^y needs a second operand, so the pair is stored without evaluating it.
		case R.id.x_cimi:
			BigKeyBoardUtils.isBigCancelOpposite=false;
			StringBuilder returnX_CiMiResult = null;
			try {
				returnX_CiMiResult = BigKeyBoardUtils
						.ciMi(inputExpression, mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,
								mBigBaseFragmentInputExpressionTv);
			} catch (NumberFormatException e) {
				mBigBaseFragmentInputExpressionTv.setText(
						"表达式错误");
			} catch (SyntaxException e) {
				mBigBaseFragmentInputExpressionTv.setText(
						"表达式错误");
			}
			clickBigOperateNoCalResult(returnX_CiMiResult);
			break;
		
		// The y-th root key also stores its pair without evaluating and copies tempYRoot. Any
		// exception shows the invalid-input text.
		case R.id.x_kaifangcimi:
			BigKeyBoardUtils.isBigCancelOpposite=false;
			try{
			StringBuilder returnX_KaiFangCiMiResult = BigKeyBoardUtils
					.kaiFangCimi(inputExpression, mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,
							mBigBaseFragmentInputExpressionTv);
			tempYRoot=BigKeyBoardUtils.tempYRoot;
			clickBigOperateNoCalResult(returnX_KaiFangCiMiResult);
			}catch(NumberFormatException e){
				mBigBaseFragmentInputExpressionTv.setText(
						"表达式错误");
			}catch(Exception e){
				mBigBaseFragmentInputExpressionTv.setText(
						"无效输入");
			}
			break;
		case R.id.big_tv_chuyi12:
			BigKeyBoardUtils.isBigCancelOpposite=false;
			StringBuilder returnChuYi12Result =null;
			try {
				returnChuYi12Result = BigKeyBoardUtils
						.chuYi12(inputExpression, mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,
								mBigBaseFragmentInputExpressionTv);
				} catch (NumberFormatException e) {
					mBigBaseFragmentInputExpressionTv.setText(
							"表达式错误");
				} catch (SyntaxException e) {
					mBigBaseFragmentInputExpressionTv.setText(
							"表达式错误");
				}
				clickBigOperate(returnChuYi12Result);
			break;
		// An IllegalArgumentException from ln or log leaves onClick at once and writes nothing
		// here.
		case R.id.tv_big_ln:
			BigKeyBoardUtils.isBigCancelOpposite=false;
			StringBuilder returnLnResult =null;
			try {
				returnLnResult = BigKeyBoardUtils
						.ln(inputExpression, mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,
								mBigBaseFragmentInputExpressionTv);
				} catch (IllegalArgumentException e) {
					return;
				}
				clickBigOperate(returnLnResult);
			break;
		case R.id.e_xcimi:
			BigKeyBoardUtils.isBigCancelOpposite=false;
			StringBuilder returnEXCiMiResult =null;
			try {
				returnEXCiMiResult = BigKeyBoardUtils
						.e_XCimi(inputExpression, mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,
								mBigBaseFragmentInputExpressionTv);
				} catch (NumberFormatException e) {
					mBigBaseFragmentInputExpressionTv.setText(
							"表达式错误");
				} catch (SyntaxException e) {
					mBigBaseFragmentInputExpressionTv.setText(
							"表达式错误");
				}
				clickBigOperate(returnEXCiMiResult);
			break;
		case R.id.log:
			BigKeyBoardUtils.isBigCancelOpposite=false;
			StringBuilder returnLogResult =null;
			try {
				returnLogResult = BigKeyBoardUtils
						.log(inputExpression, mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,
								mBigBaseFragmentInputExpressionTv);
				} catch (IllegalArgumentException e) {
					return;
				}
				clickBigOperate(returnLogResult);
			break;
		// The reciprocal key leaves onClick silently on any exception.
		case R.id.x_fenzhi1:
			BigKeyBoardUtils.isBigCancelOpposite=false;
			StringBuilder returnRecirocalResult =null;
			try {
				returnRecirocalResult = BigKeyBoardUtils
						.recirocal(inputExpression, mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,
								mBigBaseFragmentInputExpressionTv);
				} catch (IllegalArgumentException e) {
					return;
				} catch (Exception e) {
					return;
				}
				clickBigOperate(returnRecirocalResult);
			break;
		case R.id.big_tv_cheng12:
			BigKeyBoardUtils.isBigCancelOpposite=false;
			StringBuilder returnChnegYi12Result =BigKeyBoardUtils
						.chengYi12(inputExpression, mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,
								mBigBaseFragmentInputExpressionTv);
			clickBigOperate(returnChnegYi12Result);
			break;
		// The ± key is the only big function key that does not clear isBigCancelOpposite first, so
		// the flag carries across consecutive presses of this key.
		case R.id.big_tv_zhengfu:
			StringBuilder returnZhnegFuResult =BigKeyBoardUtils
				.opposite(inputExpression, mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,
						mBigBaseFragmentInputExpressionTv);
			clickBigOperate(returnZhnegFuResult);
			break;
		case R.id.big_tv_percent:
			BigKeyBoardUtils.isBigCancelOpposite=false;
			StringBuilder returnBaiFenHaoResult =BigKeyBoardUtils
			.baiFenHao(inputExpression, mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,
					mBigBaseFragmentInputExpressionTv);
			clickBigOperate(returnBaiFenHaoResult);
			break;
		// Parentheses only update the pending expression and clear the operand. Any failure,
		// including a result without "@", shows the invalid-input text.
		case R.id.tv_left:
			try {
				BigKeyBoardUtils.isBigCancelOpposite=false;
				StringBuilder pReturnLfetResult = BigKeyBoardUtils
						.isPermissionInputleftKuoHao("(",
								mCalculateExpressionStr,inputExpression,mTempCalculateExpressionStr,mBigBaseFragmentInputExpressionTv,mBigBaseFragmentExpressionTv);
				mCalculateExpressionStr = new StringBuilder(
						new String(pReturnLfetResult).split("@")[0]);
				mTempCalculateExpressionStr = new StringBuilder(
						new String(pReturnLfetResult).split("@")[1]);
					inputExpression = null;
					inputExpression = new StringBuilder();
			} catch (Exception e) {
				mBigBaseFragmentInputExpressionTv.setText(
						"无效输入");
				return;
			}
			break;
		case R.id.tv_right:
			try {
				BigKeyBoardUtils.isBigCancelOpposite=false;
				StringBuilder pReturnRightResult =BigKeyBoardUtils
						.isPermissionInputRightKuoHao(")",
								mCalculateExpressionStr,inputExpression,mTempCalculateExpressionStr,mBigBaseFragmentInputExpressionTv,mBigBaseFragmentExpressionTv);
				mCalculateExpressionStr = new StringBuilder(
						new String(pReturnRightResult).split("@")[0]);
				mTempCalculateExpressionStr = new StringBuilder(
						new String(pReturnRightResult).split("@")[1]);
				inputExpression = null;
				inputExpression = new StringBuilder();
			} catch (Exception e) {
				mBigBaseFragmentInputExpressionTv.setText(
						"无效输入");
				return;
			}
			break;
		case R.id.tv_tab_smallkeyboard:
			isShowSmallKeyBoard();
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
		case R.id.big_tv_chuyi:
			clickOperate(R.id.big_tv_chuyi);
			break;
		// Deletes the last character. An empty operand pushes 0 to the field and sets
		// isFristInput. Text that is not a real number, such as "0." or "-", leaves the field
		// unchanged until typing continues.
		case R.id.big_tv_clearone:
			BigKeyBoardUtils.isBigCancelOpposite=false;
			inputExpression = SmallKeyBoardUtils
					.clearOne(inputExpression,
							mBigBaseFragmentInputExpressionTv);
			if (inputExpression.length() == 0) {
				isFristInput = true;
				ShowGetValueTv(new String("0"));
			} else {
				if (NumberValidationUtils
						.isRealNumber(new String(inputExpression))) {
					ShowGetValueTv(new String(inputExpression));
				}
			}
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
		case R.id.tv_chengyi:
			clickOperate(R.id.tv_chengyi);
			break;
		// Resets both keyboards' expressions and displays, then writes 0 to the selected field.
		case R.id.big_tv_clearall:
			clearKeyBoardVar();
			ShowGetValueTv("0");
			break;
		case R.id.big_tv_digit1:
			isBigKeyBoardNumberz("1");
			break;
		case R.id.big_tv_digit2:
			isBigKeyBoardNumberz("2");
			break;
		case R.id.big_tv_digit3:
			isBigKeyBoardNumberz("3");
			break;
		case R.id.tv_min:
			clickOperate(R.id.tv_min);
			break;
		case R.id.big_tv_digit0:
			isBigKeyBoardNumberz("0");
			break;
		case R.id.big_tv_dot:
			isBigKeyBoardNumberz(".");
			break;
		case R.id.big_tv_add:
			clickOperate(R.id.big_tv_add);
			break;
		case R.id.big_tv_equals:
			bigCalResult();
			break;
		case R.id.rv_fragment_calctvm_tvm:
			closeSmallOrBigKeyBoard();
			break;
		// Selecting a field clears pending expressions, loads the field text as the operand and
		// opens a keyboard. The field text must parse as a number wherever it is passed through
		// Double.valueOf.
		case R.id.et_fragment_calctvm_tvm_n:
			selectEffect(R.id.et_fragment_calctvm_tvm_n);
			inputExpression =new StringBuilder(String.valueOf(mTVM_N_ET.getText()));
			setBigOrSmallKeyBoard(false,inputExpression);
			break;
		case R.id.bt_fragment_calctvm_tvm_n:
			onClickN();
			break;
		case R.id.et_fragment_calctvm_tvm_i:
			selectEffect(R.id.et_fragment_calctvm_tvm_i);
			// The field shows percent and the keyboard and its input work on the fraction: "5.00" gives 0.05.
			inputExpression =new StringBuilder(
					String.valueOf(Double.valueOf(String.valueOf(mTVM_IY_ET.getText()))/100));
			setBigOrSmallKeyBoard(false,inputExpression);
			break;
		case R.id.bt_fragment_calctvm_tvm_i:
			onClickI();
			break;
		case R.id.et_fragment_calctvm_tvm_pv:
			selectEffect(R.id.et_fragment_calctvm_tvm_pv);
			inputExpression =new StringBuilder(String.valueOf(mTVM_PV_ET.getText()));
			setBigOrSmallKeyBoard(false,inputExpression);

			break;
		case R.id.bt_fragment_calctvm_tvm_pv:
			onClickPV();

			break;
		case R.id.et_fragment_calctvm_tvm_pmt:
			selectEffect(R.id.et_fragment_calctvm_tvm_pmt);
			inputExpression =new StringBuilder(String.valueOf(mTVM_PMT_ET.getText()));		
			setBigOrSmallKeyBoard(false,inputExpression);

			break;
		case R.id.bt_fragment_calctvm_tvm_pmt:
			onClickPMT();
			break;
		case R.id.et_fragment_calctvm_tvm_fv:
			selectEffect(R.id.et_fragment_calctvm_tvm_fv);
			inputExpression =new StringBuilder(String.valueOf(mTVM_FV_ET.getText()));		

			setBigOrSmallKeyBoard(true,inputExpression);

			break;
		case R.id.bt_fragment_calctvm_tvm_fv:
			onClickFV();
			break;
		// Shows or hides the panel with P/Y, C/Y and G.
		case R.id.bt_fragment_calctvm_tvm_fv_xiala:
			isXiaLaFv();

			break;
		case R.id.et_fragment_calctvm_tvm_fv_xiala_py:
			selectEffect(R.id.et_fragment_calctvm_tvm_fv_xiala_py);
			inputExpression =new StringBuilder(String.valueOf(mTVM_PY_ET.getText()));		
			setBigOrSmallKeyBoard(true,inputExpression);

			break;
		case R.id.et_fragment_calctvm_tvm_fv_xiala_cy:
			selectEffect(R.id.et_fragment_calctvm_tvm_fv_xiala_cy);
			inputExpression =new StringBuilder(String.valueOf(mTVM_CY_ET.getText()));		
			setBigOrSmallKeyBoard(true,inputExpression);
			break;
		case R.id.et_fragment_calctvm_tvm_fv_xiala_g:	
			selectEffect(R.id.et_fragment_calctvm_tvm_fv_xiala_g);
			// The field shows percent and the keyboard and its input work on the fraction: "5.00" gives 0.05.
			inputExpression =new StringBuilder(
					String.valueOf(Double.valueOf(String.valueOf(mTVM_G_ET.getText()))/100));
			setBigOrSmallKeyBoard(true,inputExpression);
			break;
		case R.id.bt_fragment_calctvm_tvm_add:
			addEcimals();
			break;
		case R.id.bt_fragment_calctvm_tvm_minus:
			minus();
			break;
		case R.id.bt_fragment_calctvm_tvm_reset:
			resetTvm();
			break;
		// Closes only the small keyboard, deselects every field and resets the keyboard state.
		case R.id.tv_keyboard_close:
			SmallKeyBoardUtils
					.closeKeyBoradAnimation(mSmallLLKeyboard, getActivity(),mLLADDSV);
			cancelSelectAll();
			clearKeyBoardVar();

			break;
		// Does nothing when there is no operand and no pending expression. The pair is stored
		// first and then split again and evaluated by clickSmallOperate.
		case R.id.tv_zhengfu:
			if(inputExpression.length()==0&&mCalculateExpressionStr.length()==0){
				return;
			}
			StringBuilder returnResultOpposite = SmallKeyBoardUtils
					.oppositeNew(inputExpression, mCalculateExpressionStr,
							mTempCalculateExpressionStr, mBaseFragmentExpressionTv);
			
			mCalculateExpressionStr = new StringBuilder(
					new String(returnResultOpposite).split("@")[0]);
			mTempCalculateExpressionStr = new StringBuilder(
					new String(returnResultOpposite).split("@")[1]);
			inputExpression = null;
			inputExpression = new StringBuilder();
			clickSmallOperate(returnResultOpposite);
			break;
		// The small-keyboard percent, ×12 and ÷12 keys share the same guard and then evaluate at
		// once through clickSmallOperate.
		case R.id.tv_percent:
			SmallKeyBoardUtils.isCancelOpposite = false;
			if(inputExpression.length()==0&&mCalculateExpressionStr.length()==0){
				return;
			}
			StringBuilder returnResultPercent = SmallKeyBoardUtils
					.baiFenHao(inputExpression, mCalculateExpressionStr,
							mTempCalculateExpressionStr, mBaseFragmentExpressionTv);
			clickSmallOperate(returnResultPercent);
			break;
		case R.id.tv_cheng12:
			SmallKeyBoardUtils.isCancelOpposite = false;
			if(inputExpression.length()==0&&mCalculateExpressionStr.length()==0){
				return;
			}
			StringBuilder returnResultChneg12 = SmallKeyBoardUtils
					.chengYi12(inputExpression, mCalculateExpressionStr,
							mTempCalculateExpressionStr, mBaseFragmentExpressionTv);
			clickSmallOperate(returnResultChneg12);
			break;
		case R.id.tv_chuyi12:
			SmallKeyBoardUtils.isCancelOpposite = false;
			if(inputExpression.length()==0&&mCalculateExpressionStr.length()==0){
				return;
			}
			StringBuilder returnResultChuyi12 = SmallKeyBoardUtils
					.chuYi12(inputExpression, mCalculateExpressionStr,
							mTempCalculateExpressionStr, mBaseFragmentExpressionTv);
			clickSmallOperate(returnResultChuyi12);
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
		// Same as the big clear-one key, except that isCancelOpposite is not reset here.
		case R.id.tv_clearone:
			inputExpression = SmallKeyBoardUtils
					.clearOne(inputExpression, mBaseFragmentInputExpressionTv);
			if (inputExpression.length() == 0) {
				isFristInput = true;
				ShowGetValueTv(new String("0"));
			} else {
				if (NumberValidationUtils
						.isRealNumber(new String(inputExpression))) {
					ShowGetValueTv(new String(inputExpression));
				}
			}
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
		case R.id.tv_clearall:	
			clearKeyBoardVar();
			ShowGetValueTv("0");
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
		case R.id.tv_digit0:
			isSmallKeyBoardNumber("0");

			break;
		case R.id.tv_dot:
			isSmallKeyBoardNumber(".");

			break;
		// isFristInput is set even when nothing is evaluated, so the next digit starts a fresh
		// operand.
		case R.id.tv_equals:
			isFristInput = true;
			// With no pending expression the key only sets the flag. With an expression but an
			// empty evaluable part the return still runs the finally block, so the state is
			// cleared.
			if(mCalculateExpressionStr.length()>=1){
			try {
				if (mTempCalculateExpressionStr == null
						|| mTempCalculateExpressionStr.length() == 0) {
					return;
				} else {
					inputExpression = new StringBuilder(
							SmallKeyBoardUtils
									.calResult(mTempCalculateExpressionStr));
					mBaseFragmentInputExpressionTv
							.setText(SmallKeyBoardUtils
									.calResult(mTempCalculateExpressionStr));
				}
			} catch (SyntaxException e) {
				mBaseFragmentInputExpressionTv.setText("0");
				
			} finally {
				// On a SyntaxException inputExpression keeps its previous content. That content,
				// not "0", is what reaches the field; an empty operand leaves the field as it is.
				mCalculateExpressionStr = null;
				mCalculateExpressionStr = new StringBuilder();
				mTempCalculateExpressionStr = null;
				mTempCalculateExpressionStr = new StringBuilder();
				mBaseFragmentExpressionTv.setText("0");
				SmallKeyBoardUtils.isCancelOpposite=false;
				if (inputExpression.length() > 0)
					ShowGetValueTv(new String(inputExpression));
			}
			}
			break;
		case R.id.tv_tab_bigkeyboard:
			isShowBigKeyBoard();
			break;
		}

	}

	/**
	 * Digits are refused with the invalid-input text once the pending expression holds more than
	 * one character.
	 */
	public void isSmallKeyBoardNumber(String pNumber){
		if (SubLength()) {
			mBaseFragmentInputExpressionTv.setText("无效输入");
			return;
		} else {
			clickSmallNumberListener(pNumber);
		}
	}
	/**
	 * A digit is accepted only when the last segment of the pending expression, as
	 * subDomainExpression returns it, passes isOperatorInput or equals the text "-1". Any other
	 * segment shows the invalid-input text.
	 */
	public void isBigKeyBoardNumberz(String pNumber){
		BigKeyBoardUtils.isBigCancelOpposite=false;
		if (BigKeyBoardUtils.isOperatorInput(BigKeyBoardUtils.subDomainExpression(mCalculateExpressionStr))) {
			clickBigNumberListener(pNumber);
		}else if (BigKeyBoardUtils.subDomainExpression(mCalculateExpressionStr).equals("-1")) { 
			clickBigNumberListener(pNumber);
		} else {
			mBigBaseFragmentInputExpressionTv.setText("无效输入");
			return;
		}
	}
	/**
	 * Reached by tapping the background. It closes both keyboards, deselects all fields, resets
	 * the shared expression state and clears both helper flags.
	 */
	private void closeSmallOrBigKeyBoard() {
		SmallKeyBoardUtils.closeKeyBoradAnimation(mSmallLLKeyboard, getActivity(),mLLADDSV);
		SmallKeyBoardUtils.closeKeyBoradAnimation(mBigLLKeyboard, getActivity(),mLLADDSV);
		cancelSelectAll();
		clearKeyBoardVar();
		BigKeyBoardUtils.isBigCancelOpposite=false;
		SmallKeyBoardUtils.isCancelOpposite=false;
	}
	
	/**
	 * Evaluates the pending big-keyboard expression. A real-number result goes to the selected
	 * field and stays as the operand, so later keys can continue from it. Anything else leaves an
	 * empty operand. Both outcomes clear the pending expression.
	 */
	private void bigCalResult(){
		isFristInput = true;
		String calResult = null;
		try{
		calResult = BigKeyBoardUtils.calResult(mCalculateExpressionStr,
				mTempCalculateExpressionStr,inputExpression,mBigBaseFragmentInputExpressionTv,mBigBaseFragmentExpressionTv);
		// A result that is not a real number shows the invalid-input text. calResult stays
		// non-real, so the finally block takes the clearing branch.
		if(NumberValidationUtils.isRealNumber(calResult)){			
		}else{
			mBigBaseFragmentInputExpressionTv.setText("无效输入");
		}
		} catch (Exception e) {
			// When evaluation throws, the input display is set to "0" and the expression is
			// cleared. calResult is still null, so the finally block clears the operand as well.
			if (inputExpression == null && inputExpression.length() <= 0) {
				inputExpression = new StringBuilder("0");
			}
			if (inputExpression != null || inputExpression.length() == 0) {
				inputExpression = new StringBuilder("0");
			}
			mBigBaseFragmentInputExpressionTv.setText(inputExpression);

			mCalculateExpressionStr = null;
			mCalculateExpressionStr = new StringBuilder();
			mBigBaseFragmentExpressionTv.setText("0");
			mTempCalculateExpressionStr = null;
			mTempCalculateExpressionStr = new StringBuilder();
		} finally {
			if (calResult != null&&NumberValidationUtils.isRealNumber(calResult)) {
				ShowGetValueTv(new String(calResult));
				inputExpression = null;
				inputExpression = new StringBuilder(calResult);
				mCalculateExpressionStr = null;
				mCalculateExpressionStr = new StringBuilder();
				mBigBaseFragmentExpressionTv.setText("0");
				mTempCalculateExpressionStr = null;
				mTempCalculateExpressionStr = new StringBuilder();
				BigKeyBoardUtils.isBigCancelOpposite=false;
			} else {
				inputExpression = null;
				inputExpression = new StringBuilder();
				mCalculateExpressionStr = null;
				mCalculateExpressionStr = new StringBuilder();
				mBigBaseFragmentExpressionTv.setText("0");
				mTempCalculateExpressionStr = null;
				mTempCalculateExpressionStr = new StringBuilder();
				BigKeyBoardUtils.isBigCancelOpposite=false;
			}
		}
	}
	/**
	 * Hands the operator key to BigKeyBoardUtils and stores the returned pair. A failure is
	 * ignored and the previous expression is kept, but the operand is emptied in every case so the
	 * next digit starts a new number.
	 */
	private void clickOperate(int operateId) {
		try {
			StringBuilder returnResult = BigKeyBoardUtils.showExpression(operateId,
					mCalculateExpressionStr,mTempCalculateExpressionStr, mBigBaseFragmentExpressionTv,inputExpression,
					mBigBaseFragmentInputExpressionTv);
			mCalculateExpressionStr = new StringBuilder(
					new String(returnResult).split("@")[0]);
			mTempCalculateExpressionStr = new StringBuilder(
					new String(returnResult).split("@")[1]);
		} catch (Exception e) {

		}
		inputExpression = null;
		inputExpression = new StringBuilder();
		BigKeyBoardUtils.isBigCancelOpposite=false;
	}
	/**
	 * Acts only while the small keyboard is open. The small keyboard's display value moves to the
	 * big one when it is a real number, and "0" moves otherwise. The small keyboard's pending
	 * expression is dropped.
	 */
	private void isShowBigKeyBoard(){
		if (mSmallLLKeyboard.getVisibility() == View.VISIBLE) {
			SmallKeyBoardUtils.closeKeyBoradAnimation(mSmallLLKeyboard, getActivity(),mLLADDSV);
			RelativeLayout.LayoutParams linearParams = 
					(RelativeLayout.LayoutParams) mLLADDSV.getLayoutParams();		
			linearParams.height = (int) getActivity().getResources().getDimension(R.dimen.bigaddsv);
			inputExpression =new StringBuilder( mBaseFragmentInputExpressionTv.getText());
			if(NumberValidationUtils.isRealNumber(new String(inputExpression))){
				SmallKeyBoardUtils.popupKeyBoard(true, mBigLLKeyboard,
						getActivity(),  inputExpression,
						mBigBaseFragmentInputExpressionTv, "G",  null,mSV,mLLADDSV);		
			}else{
				inputExpression = new StringBuilder("0");
				SmallKeyBoardUtils.popupKeyBoard(true, mBigLLKeyboard,
						getActivity(),  new StringBuilder("0"),
						mBigBaseFragmentInputExpressionTv, "G",  null,mSV,mLLADDSV);
			}
			clearSmallSubExpressionVar();
			SmallKeyBoardUtils.isCancelOpposite=false;
		}
	
	}
	/**
	 * The reverse of isShowBigKeyBoard. It acts only while the big keyboard is open, carries the
	 * big keyboard's value across and drops the big keyboard's pending expression.
	 */
	private void isShowSmallKeyBoard(){
		if (mBigLLKeyboard.getVisibility() == View.VISIBLE) {
			SmallKeyBoardUtils.closeKeyBoradAnimation(mBigLLKeyboard, getActivity(),mLLADDSV);
			RelativeLayout.LayoutParams linearParams = 
					(RelativeLayout.LayoutParams) mLLADDSV.getLayoutParams();		
			linearParams.height = (int) getActivity().getResources().getDimension(R.dimen.smalladdsv);
			inputExpression =new StringBuilder( mBigBaseFragmentInputExpressionTv.getText());
			if(NumberValidationUtils.isRealNumber(new String(inputExpression))){
				SmallKeyBoardUtils.popupKeyBoard(mSmallLLKeyboard,
						getActivity(),  new StringBuilder(mBigBaseFragmentInputExpressionTv.getText()),
						mBaseFragmentInputExpressionTv, "G",  null);		
			}else{
				inputExpression = new StringBuilder("0");
				SmallKeyBoardUtils.popupKeyBoard(mSmallLLKeyboard,
						getActivity(),  new StringBuilder("0"),
						mBaseFragmentInputExpressionTv, "G",  null);
			}
			clearBigSubExpressionVar();
			BigKeyBoardUtils.isBigCancelOpposite=false;
		}
	
	}
	private boolean SubLength() {
		if (mCalculateExpressionStr.length() > 1) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Routes a keyboard value to the selected field's setTextView code. With no field selected
	 * selectTVId returns -1, and the value goes nowhere.
	 */
	private void ShowGetValueTv(String getKeyBoardValue) {
		switch (selectTVId()) {
		case R.id.et_fragment_calctvm_tvm_n:
			sendMessage(1000, getKeyBoardValue);
			break;
		case R.id.et_fragment_calctvm_tvm_i:
			sendMessage(1001, getKeyBoardValue);
			break;
		case R.id.et_fragment_calctvm_tvm_pv:
			sendMessage(1002, getKeyBoardValue);
			break;
		case R.id.et_fragment_calctvm_tvm_pmt:
			sendMessage(1003, getKeyBoardValue);
			break;
		case R.id.et_fragment_calctvm_tvm_fv:
			sendMessage(1004, getKeyBoardValue);
			break;
		case R.id.et_fragment_calctvm_tvm_fv_xiala_py:
			sendMessage(1005, getKeyBoardValue);	
			break;
		case R.id.et_fragment_calctvm_tvm_fv_xiala_cy:
			sendMessage(1006, getKeyBoardValue);
			break;
		case R.id.et_fragment_calctvm_tvm_fv_xiala_g:
			sendMessage(1007, getKeyBoardValue);
			break;
		}

	}
	private void clearBigSubExpressionVar(){
		mCalculateExpressionStr = null;
		mCalculateExpressionStr = new StringBuilder();
		mTempCalculateExpressionStr = null;
		mTempCalculateExpressionStr = new StringBuilder();
		mBigBaseFragmentExpressionTv.setText("0");
	}
	private void clearSmallSubExpressionVar(){
		mCalculateExpressionStr = null;
		mCalculateExpressionStr = new StringBuilder();
		mTempCalculateExpressionStr = null;
		mTempCalculateExpressionStr = new StringBuilder();
		mBaseFragmentExpressionTv.setText("0");
	}

	private void sendMessage(int what, String getKeyBoardValue) {
		setTextView(what, getKeyBoardValue);
	}

	/**
	 * Returns the id of the first selected field in the order N, I, PV, PMT, FV, P/Y, C/Y, G, or
	 * -1 when none is selected. selectEffect keeps at most one selected.
	 */
	private int selectTVId() {
		return mTVM_N_ET.isSelected() ? mTVM_N_ET.getId()
				: mTVM_IY_ET.isSelected() ? mTVM_IY_ET.getId()
						: mTVM_PV_ET.isSelected() ? mTVM_PV_ET.getId()
								: mTVM_PMT_ET.isSelected() ? mTVM_PMT_ET
										.getId() : mTVM_FV_ET.isSelected() ? mTVM_FV_ET
										.getId() : mTVM_PY_ET.isSelected() ? mTVM_PY_ET
										.getId() : mTVM_CY_ET.isSelected() ? mTVM_CY_ET
										.getId() : mTVM_G_ET.isSelected() ? mTVM_G_ET
										.getId() : -1;
	}

	/**
	 * Selects exactly one field and clears both keyboards' pending expressions. Setting
	 * isFristInput makes the first digit replace the loaded value.
	 */
	private void selectEffect(int selectId) {
		isFristInput = true;
		SmallKeyBoardUtils.isCancelOpposite=false;
		BigKeyBoardUtils.isBigCancelOpposite=false;
		
		switch (selectId) {
		case R.id.et_fragment_calctvm_tvm_n:
			mTVM_N_ET.setSelected(true);
			mTVM_IY_ET.setSelected(false);
			mTVM_PV_ET.setSelected(false);
			mTVM_PMT_ET.setSelected(false);
			mTVM_FV_ET.setSelected(false);
			mTVM_PY_ET.setSelected(false);
			mTVM_CY_ET.setSelected(false);
			mTVM_G_ET.setSelected(false);
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();
			break;
		case R.id.et_fragment_calctvm_tvm_i:
			mTVM_IY_ET.setSelected(true);
			mTVM_N_ET.setSelected(false);
			mTVM_PV_ET.setSelected(false);
			mTVM_PMT_ET.setSelected(false);
			mTVM_FV_ET.setSelected(false);
			mTVM_PY_ET.setSelected(false);
			mTVM_CY_ET.setSelected(false);
			mTVM_G_ET.setSelected(false);
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();

			break;
		case R.id.et_fragment_calctvm_tvm_pv:
			mTVM_PV_ET.setSelected(true);
			mTVM_IY_ET.setSelected(false);
			mTVM_N_ET.setSelected(false);
			mTVM_PMT_ET.setSelected(false);
			mTVM_FV_ET.setSelected(false);
			mTVM_PY_ET.setSelected(false);
			mTVM_CY_ET.setSelected(false);
			mTVM_G_ET.setSelected(false);
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();

			break;
		case R.id.et_fragment_calctvm_tvm_pmt:
			mTVM_PMT_ET.setSelected(true);
			mTVM_IY_ET.setSelected(false);
			mTVM_N_ET.setSelected(false);
			mTVM_PV_ET.setSelected(false);
			mTVM_FV_ET.setSelected(false);
			mTVM_PY_ET.setSelected(false);
			mTVM_CY_ET.setSelected(false);
			mTVM_G_ET.setSelected(false);
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();

			break;
		case R.id.et_fragment_calctvm_tvm_fv:
			mTVM_FV_ET.setSelected(true);
			mTVM_PMT_ET.setSelected(false);
			mTVM_IY_ET.setSelected(false);
			mTVM_N_ET.setSelected(false);
			mTVM_PV_ET.setSelected(false);
			mTVM_PY_ET.setSelected(false);
			mTVM_CY_ET.setSelected(false);
			mTVM_G_ET.setSelected(false);
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();

			break;
		case R.id.et_fragment_calctvm_tvm_fv_xiala_py:
			mTVM_PY_ET.setSelected(true);
			mTVM_FV_ET.setSelected(false);
			mTVM_PMT_ET.setSelected(false);
			mTVM_IY_ET.setSelected(false);
			mTVM_N_ET.setSelected(false);
			mTVM_PV_ET.setSelected(false);
			mTVM_CY_ET.setSelected(false);
			mTVM_G_ET.setSelected(false);
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();

			break;
		case R.id.et_fragment_calctvm_tvm_fv_xiala_cy:
			mTVM_CY_ET.setSelected(true);
			mTVM_PY_ET.setSelected(false);
			mTVM_FV_ET.setSelected(false);
			mTVM_PMT_ET.setSelected(false);
			mTVM_IY_ET.setSelected(false);
			mTVM_N_ET.setSelected(false);
			mTVM_PV_ET.setSelected(false);
			mTVM_G_ET.setSelected(false);
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();

			break;
		case R.id.et_fragment_calctvm_tvm_fv_xiala_g:
			mTVM_G_ET.setSelected(true);
			mTVM_PY_ET.setSelected(false);
			mTVM_FV_ET.setSelected(false);
			mTVM_PMT_ET.setSelected(false);
			mTVM_IY_ET.setSelected(false);
			mTVM_N_ET.setSelected(false);
			mTVM_PV_ET.setSelected(false);
			mTVM_CY_ET.setSelected(false);
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();
			break;

		}
	}

	/**
	 * After this no field is selected, so later keyboard values do not reach any field.
	 */
	private void cancelSelectAll() {
		mTVM_G_ET.setSelected(false);
		mTVM_PY_ET.setSelected(false);
		mTVM_FV_ET.setSelected(false);
		mTVM_PMT_ET.setSelected(false);
		mTVM_IY_ET.setSelected(false);
		mTVM_N_ET.setSelected(false);
		mTVM_PV_ET.setSelected(false);
		mTVM_CY_ET.setSelected(false);
	}

	/**
	 * Returns the object CalcTvm gives back. Each caller stores it in mTvmCol before reading the
	 * result and the error flags.
	 */
	private MTvmCol getMTvmCol(MTvmCol pTvmCol) {
		return FinancialCalcUtils.CalcTvm(pTvmCol);
	}

	/**
	 * Reformats every field from its backing value at the current decimal count. P/Y and C/Y are
	 * shown as plain integers.
	 */
	private void setEditText() {
		mTVM_N_ET.setText(OtherCalculateUtil.reserveDecimalsByFragment(
				m_N_Text, OtherCalculateUtil.RESERVEDECIMALSTVM));
		mTVM_IY_ET.setText(OtherCalculateUtil.reserveDecimalsByFragment(
				m_I_Text, OtherCalculateUtil.RESERVEDECIMALSTVM));
		mTVM_PV_ET.setText(OtherCalculateUtil.reserveDecimalsByFragment(
				m_PV_Text, OtherCalculateUtil.RESERVEDECIMALSTVM));
		mTVM_PMT_ET.setText(OtherCalculateUtil.reserveDecimalsByFragment(
				m_PMT_Text, OtherCalculateUtil.RESERVEDECIMALSTVM));
		mTVM_FV_ET.setText(OtherCalculateUtil.reserveDecimalsByFragment(
				m_FV_Text, OtherCalculateUtil.RESERVEDECIMALSTVM));
		mTVM_PY_ET.setText(String.valueOf(m_PY_Text));
		mTVM_CY_ET.setText(String.valueOf(m_CY_Text));
		mTVM_G_ET
				.setText(OtherCalculateUtil.reserveDecimalsByFragment(m_G_Text,
						OtherCalculateUtil.RESERVEDECIMALSTVM));
	}

	private void setCalcMTvmCol() {
		mTvmCol.setN(m_N_Text);
		mTvmCol.setI((m_I_Text) / 100);
		mTvmCol.setPv(m_PV_Text);
		mTvmCol.setPmt(m_PMT_Text);
		mTvmCol.setFv(m_FV_Text);
		mTvmCol.setPy(m_PY_Text);
		mTvmCol.setCy(m_CY_Text);
		mTvmCol.setG(m_G_Text / 100);
		mTvmCol.setBeginOfPeriod(m_QiChu_RB.isChecked());
		mTvmCol.setEndOfPeriod(m_QiMo_RB.isChecked());
	}

	public void resetTvm() {
		// RESERVEDECIMALSTVM is a static field, so the change applies to every reader in the
		// process, not only this screen.
		OtherCalculateUtil.RESERVEDECIMALSTVM = 2;
		mTVM_N_ET.setText("0");
		mTVM_IY_ET.setText("0");
		mTVM_PV_ET.setText("0");
		mTVM_PMT_ET.setText("0");
		mTVM_FV_ET.setText("0");
		mTVM_PY_ET.setText(OtherCalculateUtil.reserveDecimals(1.0));
		mTVM_CY_ET.setText(OtherCalculateUtil.reserveDecimals(1.0));
		mTVM_G_ET.setText("0");

		m_QiMo_RB.setChecked(true);
		m_QiChu_RB.setChecked(false);
		mTvmCol = null;
		mTvmCol = new MTvmCol();

		// Reset hides the panel with GONE, while the toggle in isXiaLaFv hides it with INVISIBLE.
		if (isXiaLaFV) {
			mXiaLaFVLinearLayout.setVisibility(View.GONE);
			isXiaLaFV = false;
		}
		m_N_Text = 0;
		m_I_Text = 0;
		m_PV_Text = 0;
		m_PMT_Text = 0;
		m_FV_Text = 0;
		m_PY_Text = 1;
		m_CY_Text = 1;
		m_G_Text = 0;
		// Rewrites every field from the reset backing values, so P/Y and C/Y end as "1".
		setEditText();
		isXiaLaFV = false;
		mXiaLaBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.down));
		clcikTitleCloseKeyBoard();
	}

	/**
	 * Closes both keyboards, resets keyboard state, deselects all fields and restores the
	 * small-keyboard height of mLLADDSV.
	 */
	public void clcikTitleCloseKeyBoard() {
		SmallKeyBoardUtils
				.closeKeyBoradAnimation(mSmallLLKeyboard, getActivity(),mLLADDSV);
		SmallKeyBoardUtils.closeKeyBoradAnimation(mBigLLKeyboard, getActivity(),mLLADDSV);
		clearKeyBoardVar();
		cancelSelectAll();
		RelativeLayout.LayoutParams linearParams = 
				(RelativeLayout.LayoutParams) mLLADDSV.getLayoutParams();		
		linearParams.height = (int) getActivity().getResources().getDimension(R.dimen.smalladdsv);
	}

	/**
	 * The operand becomes "0", not empty. On the big keyboard showInputExpression replaces a lone
	 * "0" with the next digit, so pressing 7 gives "7".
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
		SmallKeyBoardUtils.isCancelOpposite=false;
		BigKeyBoardUtils.isBigCancelOpposite=false;
	}

	/**
	 * Raises the displayed decimal count up to a maximum of 4 and reformats the fields. The stored
	 * values are not rounded by this.
	 */
	private void addEcimals() {
		if (OtherCalculateUtil.RESERVEDECIMALSTVM != 4) {
			OtherCalculateUtil.RESERVEDECIMALSTVM++;
		}
		setEditText();
	}

	/**
	 * Lowers the displayed decimal count down to a minimum of 0 and reformats the fields.
	 */
	private void minus() {
		if (OtherCalculateUtil.RESERVEDECIMALSTVM != 0) {
			OtherCalculateUtil.RESERVEDECIMALSTVM--;
		}
		setEditText();
	}

	/**
	 * Solves for FV. The result is rounded to 8 decimals for storage and then formatted to the
	 * display count. On a reported error the field and m_FV_Text keep their old values.
	 */
	private void onClickFV() {
		
		mTvmCol.setCalcEnum(CalcEnum.FV);
		mTvmCol = getMTvmCol(mTvmCol);
		Double lvTvmFv = mTvmCol.getFv();
		if (!hintMathException(mTvmCol)) {
			m_FV_Text = Double.valueOf(OtherCalculateUtil.reserveDecimals(lvTvmFv, 8));
			mTVM_FV_ET.setText(OtherCalculateUtil.reserveDecimalsByFragment(
					m_FV_Text, OtherCalculateUtil.RESERVEDECIMALSTVM));
		}
	}

	private void onClickPMT() {
		mTvmCol.setCalcEnum(CalcEnum.PMT);
		mTvmCol = getMTvmCol(mTvmCol);
		Double lvTvmPmt = mTvmCol.getPmt();
		if (!hintMathException(mTvmCol)) {
			m_PMT_Text = Double.valueOf(OtherCalculateUtil.reserveDecimals(lvTvmPmt, 8));
			mTVM_PMT_ET.setText(OtherCalculateUtil
					.reserveDecimalsByFragment(m_PMT_Text, OtherCalculateUtil.RESERVEDECIMALSTVM));
		}
	}

	private void onClickPV() {
		mTvmCol.setCalcEnum(CalcEnum.PV);
		mTvmCol = getMTvmCol(mTvmCol);
		Double lvTvmPv = mTvmCol.getPv();
		if (!hintMathException(mTvmCol)) {
			// An infinite PV is not stored. A toast appears instead and the previous value stays.
			if (lvTvmPv.isInfinite()) {
				showToast("计算结果太大！");
			} else {
				m_PV_Text = Double.valueOf(OtherCalculateUtil.reserveDecimals(lvTvmPv, 8));
				mTVM_PV_ET.setText(OtherCalculateUtil.reserveDecimalsByFragment(
						m_PV_Text, OtherCalculateUtil.RESERVEDECIMALSTVM));
			}
		}
	}

	private void onClickI() {
		mTvmCol.setCalcEnum(CalcEnum.I);
		mTvmCol = getMTvmCol(mTvmCol);
		Double lvTvmI = mTvmCol.getI();
		if (!hintMathException(mTvmCol)) {
			// The solved rate is a fraction, so 0.0625 becomes 6.25 percent. Unlike the other
			// solves, it is not rounded to 8 decimals before storage.
			m_I_Text = (lvTvmI) * 100;
			mTVM_IY_ET.setText(OtherCalculateUtil.reserveDecimalsByFragment(
					m_I_Text, OtherCalculateUtil.RESERVEDECIMALSTVM));
		}
	}

	private void onClickN() {
		mTvmCol.setCalcEnum(CalcEnum.N);
		mTvmCol = getMTvmCol(mTvmCol);
		Double lvTvmN = mTvmCol.getN();

		// N is rounded up and then made positive. For example, 9.2 gives 10 and -9.2 gives ceil
		// -9, shown as 9.
		lvTvmN = Math.abs(Math.ceil(lvTvmN));
		if (!hintMathException(mTvmCol)) {
			m_N_Text = Double.valueOf(OtherCalculateUtil.reserveDecimals(lvTvmN, 8));
			mTVM_N_ET.setText(OtherCalculateUtil.reserveDecimalsByFragment(
					m_N_Text, OtherCalculateUtil.RESERVEDECIMALSTVM));		
		}
	}

	/**
	 * Returns true and shows a toast only when the error flag is set and the description matches
	 * one of five known texts. In those cases it also clears the flag on mTvmCol, which callers
	 * have just set to the same object. Any other description returns false, and the caller writes
	 * the result.
	 */
	private boolean hintMathException(MTvmCol pMTvmCol) {
		boolean result = true;
		boolean lvError = pMTvmCol.isError();
		String lvExceptionDesc = pMTvmCol.getErrorDesc();
		if (lvError
				&& lvExceptionDesc.equals("无法计算出结果,g必须为0 ！"))
		{
			showToast("无法计算出结果,g必须为0 ！");
			mTvmCol.setError(false);
		} else if (lvError
				&& lvExceptionDesc.equals("无法计算出结果"))
		{
			showToast("无法计算出结果！");
			mTvmCol.setError(false);
		} else if (lvError
				&& lvExceptionDesc.equals("现金流符号相同，无法计算出结果"))
		{
			showToast(
					"现金流符号相同，无法计算出结果 ！");
			mTvmCol.setError(false);
		} else if (lvError
				&& lvExceptionDesc
						.equals("无法计算出结果，PV和FV之一必须为0 ！"))
		{
			showToast(
					"无法计算出结果，PV和FV之一必须为0 ！");
			mTvmCol.setError(false);
		}else if (lvError
				&& lvExceptionDesc
						.equals("计算结果太大！"))
		{
			showToast(
					"计算结果太大 ！");
			mTvmCol.setError(false);
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * The label of the rate field reads "I/Y" while the panel is open and "I" while it is closed.
	 */
	private void isXiaLaFv() {
		if (!isXiaLaFV) {
			mXiaLaFVLinearLayout.setVisibility(View.VISIBLE);
			isXiaLaFV = true;
			mXiaLaBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.up));
			mCalcTVMITV.setText("I/Y");
		} else {
			mXiaLaFVLinearLayout.setVisibility(View.INVISIBLE);
			isXiaLaFV = false;
			mXiaLaBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.down));
			mCalcTVMITV.setText("I");

		}
	}
	/**
	 * Operand rules for the big keyboard: "." on an empty operand gives "0.", a lone "0" is
	 * replaced by the next digit, a second "." is ignored, and digits are appended. For example,
	 * "0" then "." gives "0.", and "0" then "3" gives "3".
	 */
	private void showInputExpression(String pNumber){
		if(pNumber.equals(".")&&inputExpression.length()==0){
			inputExpression.append("0.");
			mBigBaseFragmentInputExpressionTv.setText(inputExpression);
		} else{
		if(new String(inputExpression).startsWith("0")&&inputExpression.length()==1&&!pNumber.equals(".")){
			inputExpression = null;
			inputExpression = new StringBuilder();
		}	
		if(pNumber.equals(".")&&OtherCalculateUtil.calSymbolArisenCount(new String(inputExpression), '.')<1){
			inputExpression.append(".");
			mBigBaseFragmentInputExpressionTv.setText(inputExpression);
		}if(!pNumber.equals(".")){
			inputExpression.append(pNumber);
			mBigBaseFragmentInputExpressionTv.setText(new String(inputExpression));
		}
		}
	}
}
