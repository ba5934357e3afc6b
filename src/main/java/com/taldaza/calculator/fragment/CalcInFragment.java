/*
 * Computes two results, shown from MInCol's getIrr and getNpv, from a form of three fixed inputs
 * (discount, guess, cfj_0) and a variable list of rows, each holding a cfj and an nj field. A
 * small or big on-screen keyboard edits whichever field is selected. Each accepted key reaches
 * ShowGetValueTv, which routes the value through sendMessage to setTextView; that method stores it
 * in a double field or in cfjMap/njMap and reformats the text. Either equals button runs
 * setCalcMInCol, then FinancialCalcUtils.CalcIn, then shows both results. Buffer and expression
 * state, isFristInput, the static keyboard flags and the static decimal count are shared by every
 * handler.
 */
package com.taldaza.calculator.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldaza.calculator.R;
import com.taldaza.calculator.calcutils.FinancialCalcUtils;
import com.taldaza.calculator.calcutils.OtherCalculateUtil;
import com.taldaza.calculator.model.InItem;
import com.taldaza.calculator.model.MInCol;
import com.taldaza.calculator.myview.InnerScrollView;
import com.taldaza.calculator.utils.BigKeyBoardUtils;
import com.taldaza.calculator.utils.NumberValidationUtils;
import com.taldaza.calculator.utils.SmallKeyBoardUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import org.javia.arity.SyntaxException;

/**
 * Its onClick handles the form's fixed views and every keyboard key by view id. The cfj, nj and
 * delete views of each dynamic row get their own anonymous listeners in dynamicAddLayout.
 */
public class CalcInFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = "CalcInFragment";
	/**
	 * Copied from BigKeyBoardUtils.tempYRoot after a successful kaiFangCimi key press.
	 */
	private static String tempYRoot = "";
	private  View mCalcInFragmentView;
	private RelativeLayout mCalcInFragmentRl;
	private TextView mCalcInFragmentAddTV;
	private LinearLayout mCalcInFragmentLinearLayout;
	
	private TextView mCalcInFragmentEtCalcinDiscount;
	private TextView mCalcInFragmentEtCalcinPredictiveValue;
	private TextView mCalcInFragmentEtCalcInAddCfj_0;
	private TextView mCalcInFragmentNeibuhuibaoluEquals;
	private TextView mCalcInFragmentJinxianZhiEquals;
	
	private ScrollView mSV;
	private InnerScrollView mInnerScrollView;
	private LinearLayout mLLADDSV;
	
	private LinearLayout mSmallLLKeyboard;
	private LinearLayout mBigLLKeyboard;
	
	private TextView mCalcInFragmentSettingReset;
	private TextView mCalcInFragmentXiaoShuweiSettingAdd;
	private TextView mCalcInFragmentXiaoShuweiSettingMinus;
	private TextView mCalcInFragmentNeibuhuibaoluResult;
	private TextView mCalcInFragmentJinxianZhiResult;
	
	private LayoutInflater mCalcInFragmentLayoutInflater;
	/**
	 * Maps each row's container id to its row view. Its insertion order is the order rows were
	 * added, and every loop that matches cfj/nj ids to rows walks it.
	 */
	private LinkedHashMap<Integer,View> mAddOrRemoveHashMap;
	/**
	 * Holds the percent form of the rate, for example 5 for a typed 0.05. setCalcMInCol divides it
	 * by 100 again.
	 */
	private double mCalcInFragmentDiscount = 0.00;
	/**
	 * The default guess, restored by resetIn. It is sent unchanged to MInCol.setGuess.
	 */
	private double mCalcInFragmentPredictiveValue = 0.10;
	private double mCalcInFragmentCFJ_0 = 0.00;
	/**
	 * Counts the live rows. It is pre-incremented by each add and decremented by each delete, so
	 * it also gives the serial number for the next row.
	 */
	private int mCalcInFragmentDynamicAddLayoutSetIdCount;
	/**
	 * Serial number written into the row being created. The delete handler also resyncs it to the
	 * counter.
	 */
	private int mCalcInFragmentTempDynamicAddLayoutSetIdCount = 1;
	private MInCol mCalcInFragmentMInCol;
	private InItem mCalcInFragmentInItem;
	private List<InItem> mCalcInFragmentInItems;
	/**
	 * Key is the random id given to a row's cfj TextView; value is its number as a string. A new
	 * row starts at "0". setCalcMInCol parses these strings, not the TextView text.
	 */
	private LinkedHashMap<Integer,String> cfjMap = new LinkedHashMap<Integer,String>();
	/**
	 * Same as cfjMap, but for nj fields. A new row starts at "1".
	 */
	private LinkedHashMap<Integer,String> njMap = new LinkedHashMap<Integer,String>();

	/**
	 * Id of the dynamic field tapped last. Only the row listeners write it.
	 */
	public int mInRequset;
	/**
	 * The number being typed. ShowGetValueTv pushes it into the selected field after each accepted
	 * key.
	 */
	private StringBuilder inputExpression = new StringBuilder();
	
	/**
	 * Expression built so far from operator keys. The keyboard utilities return it joined to the
	 * evaluable form with "@", and each caller splits the two apart again.
	 */
	private StringBuilder mCalculateExpressionStr = new StringBuilder();
	/**
	 * The form of the expression that calResult evaluates.
	 */
	private StringBuilder mTempCalculateExpressionStr = new StringBuilder();
	/**
	 * When true, the next digit replaces the buffer instead of appending to it. It is set whenever
	 * a field is selected and after an equals key.
	 */
	private boolean isFristInput = false;
	
	/**
	 * Ids already handed out to rows and their fields. getUniqueRandom consults it when choosing a
	 * new row id.
	 */
	private ArrayList<Integer> mInDynamicIdList = new ArrayList<Integer>();
	
	// what: 3000 discount, 3001 predictive value, 3002 cfj_0, otherwise the id of a dynamic cfj/nj field
	private void setTextView(int what,String getData){
		switch (what) {
		case 3000:
			// The keyboard value is stored ×100 and setCalcMInCol divides by 100 again: typing
			// 0.05 stores 5 and sends a rate of 0.05. The field and its text change only when
			// isThreeInteger accepts the value.
			double discount = Double.valueOf(getData) * 100;
			if (OtherCalculateUtil.isThreeInteger(discount)) {
				mCalcInFragmentDiscount = discount;
				mCalcInFragmentEtCalcinDiscount.setText(OtherCalculateUtil.reserveDecimalsByFragment(mCalcInFragmentDiscount,OtherCalculateUtil.RESERVEDECIMALSIN));
			}else {
				Toast.makeText(getActivity(), "百分比默认值是0%,实数，最大长度整数3位。", Toast.LENGTH_SHORT).show();
			}
			break;

		// No range check here, unlike the discount case: the guess is stored exactly as
		// Double.valueOf parses it.
		case 3001:
			mCalcInFragmentPredictiveValue = Double.valueOf(getData);
			mCalcInFragmentEtCalcinPredictiveValue.setText(OtherCalculateUtil.reserveDecimalsByFragment(mCalcInFragmentPredictiveValue,OtherCalculateUtil.RESERVEDECIMALSIN));
			break;
		case 3002:
			mCalcInFragmentCFJ_0 = Double.valueOf(getData);
			mCalcInFragmentEtCalcInAddCfj_0.setText(OtherCalculateUtil.reserveDecimalsByFragment(mCalcInFragmentCFJ_0,OtherCalculateUtil.RESERVEDECIMALSIN));
			break;

		default:
			break;
		}
		
		// Runs for every call, including the fixed codes. For each row, the inner loop stops at
		// the first cfjMap key found inside that row; the value is written only when that key
		// equals what. So each row looks only at its own cfj field.
		Set<Entry<Integer,View>> map = mAddOrRemoveHashMap.entrySet();
		for (Entry<Integer, View> entry : map) {
			View viewValue = entry.getValue();
			Set<Entry<Integer, String>> cfjMapRef = cfjMap.entrySet();
			for (Entry<Integer, String> cfjMapRefentry : cfjMapRef) {
				Integer cfjIdKey = cfjMapRefentry.getKey();
				// findViewById searches only this row's subtree, and instanceof is false for null.
				// This test therefore tells whether the cfj id belongs to this row.
				if (viewValue.findViewById(cfjIdKey) instanceof TextView) {
					if (cfjIdKey == what) {
						double tempCfj = Double.valueOf(getData);
						// Stored as String.valueOf(double), for example "12.0". setCalcMInCol and
						// setEditText parse it back later.
						cfjMap.put(cfjIdKey, String.valueOf(tempCfj));
						TextView mCfjEt = (TextView)viewValue.findViewById(cfjIdKey);
						mCfjEt.setText(OtherCalculateUtil.reserveDecimalsByFragment(tempCfj, OtherCalculateUtil.RESERVEDECIMALSIN));
					}
					
					break;
				}
			}
		}
		
		// Second pass, for nj fields. A value that isEightInteger rejects is dropped without a
		// toast, and the field keeps its old number.
		for (Entry<Integer, View> entry : map) {
			View viewValue = entry.getValue();
			Set<Entry<Integer, String>> njMapRef = njMap.entrySet();
			for (Entry<Integer, String> njMapRefentry : njMapRef) {
				Integer njIdKey = njMapRefentry.getKey();
				if (viewValue.findViewById(njIdKey) instanceof TextView) {
					if (OtherCalculateUtil.isEightInteger(Double.valueOf(getData)) && njIdKey == what) {
						double tempNj = Double.valueOf(getData);
						TextView mNjEt = (TextView)viewValue.findViewById(njIdKey);
						// When calSymbolArisenCountDot accepts the double's string form, the value
						// rounded to 0 decimals is converted by doubleTransitionInt and stored and
						// shown as an integer string. Otherwise the raw double string is used.
						String tempData = OtherCalculateUtil.reserveDecimalsByFragment(Double.valueOf(getData), 0);
						if (OtherCalculateUtil.calSymbolArisenCountDot(String.valueOf(tempNj))) {
							String tempNjInt = String.valueOf(OtherCalculateUtil.doubleTransitionInt(Double.valueOf(tempData)));
							njMap.put(njIdKey, tempNjInt);
							mNjEt.setText(tempNjInt);
							// This break leaves only the inner loop; the outer loop goes on with
							// the remaining rows.
							break;
						}
						njMap.put(njIdKey, String.valueOf(tempNj));
						mNjEt.setText(String.valueOf(tempNj));
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Looks up all fixed views on the inflated root, so it needs mCalcInFragmentView to be set
	 * first.
	 */
	private void initializeView() {
		mCalcInFragmentRl = (RelativeLayout)mCalcInFragmentView.findViewById(R.id.rl_innner_calcin);
		mCalcInFragmentAddTV = (TextView)mCalcInFragmentView.findViewById(R.id.tv_calcin__add);
		
		mCalcInFragmentLinearLayout = (LinearLayout)mCalcInFragmentView.findViewById(R.id.ll_calcin__add);
		
		mCalcInFragmentEtCalcinDiscount = (TextView)mCalcInFragmentView.findViewById(R.id.et_calcin_discount);
		mCalcInFragmentEtCalcinPredictiveValue = (TextView)mCalcInFragmentView.findViewById(R.id.et_calcin_predictive_value);
		mCalcInFragmentEtCalcInAddCfj_0 = (TextView)mCalcInFragmentView.findViewById(R.id.et_calcin__add_cfj_0);
		
		mCalcInFragmentNeibuhuibaoluEquals = (TextView)mCalcInFragmentView.findViewById(R.id.tv_calcin__neibuhuibaolu_equals);
		mCalcInFragmentJinxianZhiEquals = (TextView)mCalcInFragmentView.findViewById(R.id.tv_calcin__jinxianzhi_equals);
		
		mCalcInFragmentSettingReset = (TextView)mCalcInFragmentView.findViewById(R.id.tv_calcin__xiaoshuwei_setting_reset);
		mCalcInFragmentXiaoShuweiSettingAdd = (TextView)mCalcInFragmentView.findViewById(R.id.tv_calcin__xiaoshuwei_setting_add);
		mCalcInFragmentXiaoShuweiSettingMinus = (TextView)mCalcInFragmentView.findViewById(R.id.tv_calcin__xiaoshuwei_setting_minus);
		
		mCalcInFragmentNeibuhuibaoluResult = (TextView)mCalcInFragmentView.findViewById(R.id.tv_calcin__neibuhuibaolu_result);
		mCalcInFragmentJinxianZhiResult = (TextView)mCalcInFragmentView.findViewById(R.id.tv_calcin__jinxianzhi_result);

		mSV = (ScrollView)mCalcInFragmentView.findViewById(R.id.sv_tvmsv);
		mInnerScrollView = (InnerScrollView)mCalcInFragmentView.findViewById(R.id.innerScrollView);
		// Gives the inner scroll view a reference to the outer ScrollView.
		mInnerScrollView.parentScrollView = mSV;
		mLLADDSV = (LinearLayout)mCalcInFragmentView.findViewById(R.id.add_keyboarder);
		
		mSmallLLKeyboard = (LinearLayout)mCalcInFragmentView.findViewById(R.id.ll_keyboard);
		// Inherited setup for the small keyboard. It takes the same root view.
		initialSmallKeyBoard(mCalcInFragmentView);
		
	}

	/**
	 * Every fixed field and button reports to this fragment's onClick. Fields must already be
	 * looked up, so this runs after initializeView.
	 */
	private void initializeListener() {
		mCalcInFragmentSettingReset.setOnClickListener(this);
		mCalcInFragmentAddTV.setOnClickListener(this);
		mCalcInFragmentRl.setOnClickListener(this);
		mCalcInFragmentNeibuhuibaoluEquals.setOnClickListener(this);
		mCalcInFragmentJinxianZhiEquals.setOnClickListener(this);
		
		mCalcInFragmentXiaoShuweiSettingAdd.setOnClickListener(this);
		mCalcInFragmentXiaoShuweiSettingMinus.setOnClickListener(this);
		
		mCalcInFragmentEtCalcinDiscount.setOnClickListener(this);
		mCalcInFragmentEtCalcinPredictiveValue.setOnClickListener(this);
		mCalcInFragmentEtCalcInAddCfj_0.setOnClickListener(this);
		
		
		// Inherited listener setup, called after the fragment's own views are wired.
		initListener();
		
	}
	
	/**
	 * Needs the activity's inflater before dynamicAddLayout runs. The counter starts at 0, so the
	 * four starting rows are numbered 1 to 4.
	 */
	private void initializeData() {
		mCalcInFragmentLayoutInflater = getActivity().getLayoutInflater();
		mAddOrRemoveHashMap = new LinkedHashMap<Integer, View>();
		mCalcInFragmentMInCol = new MInCol();
		mCalcInFragmentInItems = new ArrayList<InItem>();
		mCalcInFragmentDynamicAddLayoutSetIdCount = 0;
		mCalcInFragmentTempDynamicAddLayoutSetIdCount = 1;
		for (int i = 0; i < 4; i++) {
			dynamicAddLayout();
		}
	}
	

	/**
	 * Inherited big-keyboard setup, then a lookup of its container, which setBigOrSmallKeyBoard
	 * and the close paths check and animate.
	 */
	public void initBigView() {
		initBigView(mCalcInFragmentView);
		mBigLLKeyboard = (LinearLayout)mCalcInFragmentView.findViewById(R.id.bg_ll_keyboard);
		
	}
	
	private void initialBigListener() {
		initBigListener();
	}

	/**
	 * Order matters: views are looked up, then listeners attached, then rows created (which needs
	 * the inflater and the maps), then the big keyboard. setEditText formats the fixed fields
	 * last, with the current decimal count.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mCalcInFragmentView = inflater.inflate(R.layout.fragment_calcin, null);
		initializeView();
		initializeListener();
		initializeData();
		initBigView();
		initialBigListener();
		setEditText();
		return mCalcInFragmentView;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Big-keyboard function keys follow one pattern. They clear isBigCancelOpposite and pass
		// the buffer and both expressions to a BigKeyBoardUtils function, which returns
		// "expression@evaluable". clickBigOperate then splits and evaluates it.
		case R.id.x2:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnX2Result = BigKeyBoardUtils.x2(this.inputExpression,mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,mBigBaseFragmentInputExpressionTv);
			clickBigOperate(returnX2Result);
			break;

		// If kaiFang throws, the result stays null. clickBigOperate catches the failure of new
		// String(null) in its first try and returns with both expressions unchanged.
		case R.id.x_kaifang:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnKaiFangResult = null;
			try {
				returnKaiFangResult = BigKeyBoardUtils.kaiFang(this.inputExpression,mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,mBigBaseFragmentInputExpressionTv);
			} catch (NumberFormatException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			}catch (SyntaxException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			}
			catch (Exception e) {
				mBigBaseFragmentInputExpressionTv.setText("无效输入");
			}
			clickBigOperate(returnKaiFangResult);
			break;

		// The power key stores the new expression pair and empties the buffer through
		// clickBigOperateNoCalResult, without evaluating anything.
		case R.id.x_cimi:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnX_CiMiResult = null;
			try {
				returnX_CiMiResult = BigKeyBoardUtils.ciMi(this.inputExpression,mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,mBigBaseFragmentInputExpressionTv);
			} catch (NumberFormatException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			}catch (SyntaxException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			}
			clickBigOperateNoCalResult(returnX_CiMiResult);
			break;
			
		// The copy of tempYRoot and the expression update both sit inside the try, so any
		// exception leaves the state as it was and shows an error text.
		case R.id.x_kaifangcimi:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnX_KaiFangCiMiResult;
			try {
				returnX_KaiFangCiMiResult = BigKeyBoardUtils.kaiFangCimi(this.inputExpression,mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,mBigBaseFragmentInputExpressionTv);
				tempYRoot = BigKeyBoardUtils.tempYRoot;
				clickBigOperateNoCalResult(returnX_KaiFangCiMiResult);
			} catch (NumberFormatException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			} catch (Exception e) {
				mBigBaseFragmentInputExpressionTv.setText("无效输入");
			}
			
			break;
			
		case R.id.big_tv_chuyi12:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnChuYi12Result = null;
			try {
				returnChuYi12Result = BigKeyBoardUtils.chuYi12(this.inputExpression,mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,mBigBaseFragmentInputExpressionTv);
			} catch (NumberFormatException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			} catch (SyntaxException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			}
			clickBigOperate(returnChuYi12Result);
			break;
		// An IllegalArgumentException from ln leaves every buffer and expression untouched,
		// because the break skips clickBigOperate.
		case R.id.tv_big_ln:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnLnResult;
			try {
				returnLnResult = BigKeyBoardUtils.ln(this.inputExpression,mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,mBigBaseFragmentInputExpressionTv);
			} catch (IllegalArgumentException e) {
				break;
			}
			clickBigOperate(returnLnResult);
			break;
			
		case R.id.e_xcimi:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnEXCiMiResult = null;
			try {
				returnEXCiMiResult = BigKeyBoardUtils.e_XCimi(this.inputExpression,mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,mBigBaseFragmentInputExpressionTv);
			} catch (NumberFormatException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			}catch (SyntaxException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			}
			clickBigOperate(returnEXCiMiResult);
			break;
		case R.id.log:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnLogResult;
			try {
				returnLogResult = BigKeyBoardUtils.log(this.inputExpression,mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,mBigBaseFragmentInputExpressionTv);
			} catch (IllegalArgumentException e) {
				break;
			}
			clickBigOperate(returnLogResult);
			break;
			
		// Any exception from recirocal is swallowed with no message and no state change.
		case R.id.x_fenzhi1:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnRecirocalResult;
			try {
				returnRecirocalResult = BigKeyBoardUtils.recirocal(this.inputExpression,mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,mBigBaseFragmentInputExpressionTv);
			} catch (IllegalArgumentException e) {
				break;
			}catch (Exception e) {			
				break;
			}
			clickBigOperate(returnRecirocalResult);
			break;
			
		case R.id.big_tv_cheng12:
			
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnChnegYi12Result = BigKeyBoardUtils.chengYi12(this.inputExpression,mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,mBigBaseFragmentInputExpressionTv);
			clickBigOperate(returnChnegYi12Result);
			break;
		// Unlike the other keys, this one does not clear isBigCancelOpposite first, so opposite
		// sees whatever value the previous key left.
		case R.id.big_tv_zhengfu:
			StringBuilder returnZhnegFuResult = BigKeyBoardUtils.opposite(this.inputExpression,mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,mBigBaseFragmentInputExpressionTv);
			clickBigOperate(returnZhnegFuResult);
			break;
		case R.id.big_tv_percent:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnBaiFenHaoResult = BigKeyBoardUtils.baiFenHao(this.inputExpression,mCalculateExpressionStr,mTempCalculateExpressionStr,mBigBaseFragmentExpressionTv,mBigBaseFragmentInputExpressionTv);
			clickBigOperate(returnBaiFenHaoResult);
			break;
		// Parenthesis keys take the returned pair straight from the utility instead of evaluating
		// it. The buffer is emptied so the next digit starts a new operand. Any exception only
		// shows "无效输入".
		case R.id.tv_left:
			try {
				BigKeyBoardUtils.isBigCancelOpposite = false;
				StringBuilder pReturnLfetResult = BigKeyBoardUtils.isPermissionInputleftKuoHao("(", mCalculateExpressionStr, 
						this.inputExpression,mTempCalculateExpressionStr,
						mBigBaseFragmentInputExpressionTv,
						mBigBaseFragmentExpressionTv);
				mCalculateExpressionStr = new StringBuilder(new String(pReturnLfetResult).split("@")[0]);
				mTempCalculateExpressionStr = new StringBuilder(new String(pReturnLfetResult).split("@")[1]);
				this.inputExpression = null;this.inputExpression = new StringBuilder();
			} catch (Exception e) {
				mBigBaseFragmentInputExpressionTv.setText("无效输入");
			}
			break;
		case R.id.tv_right:
			try {
				BigKeyBoardUtils.isBigCancelOpposite = false;
				StringBuilder pReturnRightResult = BigKeyBoardUtils.isPermissionInputRightKuoHao(")", mCalculateExpressionStr, 
						this.inputExpression,mTempCalculateExpressionStr,
						mBigBaseFragmentInputExpressionTv,mBigBaseFragmentExpressionTv);
				mCalculateExpressionStr = new StringBuilder(new String(pReturnRightResult).split("@")[0]);
				mTempCalculateExpressionStr = new StringBuilder(new String(pReturnRightResult).split("@")[1]);
				this.inputExpression = null;this.inputExpression = new StringBuilder();
			} catch (Exception e) {
				mBigBaseFragmentInputExpressionTv.setText("无效输入");
			}
			
			break;
		// Big-keyboard digits go through isBigKeyBoardNumberz, which first checks where the
		// expression ends.
		case R.id.big_tv_digit7:
			isBigKeyBoardNumberz("7");
			break;
		case R.id.big_tv_digit8:
			isBigKeyBoardNumberz("8");
			break;
		case R.id.big_tv_digit9:
			isBigKeyBoardNumberz("9");
			break;
		// Arithmetic operators pass their own view id to clickOperate, which builds the
		// expression.
		case R.id.big_tv_chuyi:
			clickOperate(R.id.big_tv_chuyi);
			break;
		// The buffer loses one character. Once empty, the next digit starts fresh and the field is
		// set to 0. A non-empty buffer is pushed only if isRealNumber accepts it.
		case R.id.big_tv_clearone:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			this.inputExpression = SmallKeyBoardUtils.clearOne(this.inputExpression,mBigBaseFragmentInputExpressionTv);
			if (this.inputExpression.length() == 0) {
				isFristInput = true;
				ShowGetValueTv(new String("0"));
				break;
			}
			if (NumberValidationUtils.isRealNumber(new String(this.inputExpression))) {
				ShowGetValueTv(new String(this.inputExpression));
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
		// Resets the buffer to "0", empties both expressions and all four keyboard displays, and
		// writes 0 into the selected field.
		case R.id.big_tv_clearall:
			clearKeyBoardVar();
			ShowGetValueTv(new String("0"));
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
		// A tap on the form background closes both keyboards. closeSmallOrBigKeyBoard already
		// deselects the fixed fields and clears the buffers; the extra call here also deselects
		// the row fields.
		case R.id.rl_innner_calcin:
			closeSmallOrBigKeyBoard();
			cancelSelectAll();
			cancelDynamicselectEffectCfjOrNj();
			clearKeyBoardVar();
			break;
		// Dynamic fields are deselected before a fixed one is selected, so ShowGetValueTv cannot
		// route to a row. The buffer is preloaded with the field's text, the discount's percent as
		// the fraction the keyboard works on.
		case R.id.et_calcin_discount:
			cancelDynamicselectEffectCfjOrNj();
		    selectEffect(R.id.et_calcin_discount);
		    // Example: shown text "5.00" parses to 5.0 and divides to 0.05. The buffer "0.05" then
		    // goes back through setTextView's ×100 as 5.
		    this.inputExpression = new StringBuilder(String.valueOf(Double.valueOf(String.valueOf(mCalcInFragmentEtCalcinDiscount.getText())) / 100));
		    setBigOrSmallKeyBoard(false, this.inputExpression);
			break;
		case R.id.et_calcin_predictive_value:
			cancelDynamicselectEffectCfjOrNj();
			selectEffect(R.id.et_calcin_predictive_value);
			this.inputExpression = new StringBuilder(String.valueOf(mCalcInFragmentEtCalcinPredictiveValue.getText()));
			setBigOrSmallKeyBoard(false, this.inputExpression);
			break;
		// Appends one more row below the existing ones.
		case R.id.tv_calcin__add:
			dynamicAddLayout();
			break;
		case R.id.et_calcin__add_cfj_0:
			cancelDynamicselectEffectCfjOrNj();
			selectEffect(R.id.et_calcin__add_cfj_0);
			this.inputExpression = new StringBuilder(String.valueOf(mCalcInFragmentEtCalcInAddCfj_0.getText()));
			setBigOrSmallKeyBoard(false, this.inputExpression);
			break;
		// If hintMathException reports the iteration-limit error, it toasts it and neither result
		// text is touched.
		// The "无法计算结果" error is shown in red and its flag is cleared on the kept MInCol, which is
		// reused on the next press.
		case R.id.tv_calcin__jinxianzhi_equals:
		case R.id.tv_calcin__neibuhuibaolu_equals:
			// setCalcMInCol must run first so the kept MInCol holds the current inputs. The object
			// that CalcIn returns then replaces the field, and setEditText later reads it.
			setCalcMInCol();
			mCalcInFragmentMInCol = getMInCol(mCalcInFragmentMInCol);
			if (!hintMathException(mCalcInFragmentMInCol)) {
				boolean lvError = mCalcInFragmentMInCol.isError();
				String lvExceptionDesc = mCalcInFragmentMInCol.getErrorDesc();
				if (lvError && lvExceptionDesc.equals("无法计算结果")) {
					mCalcInFragmentMInCol.setError(false);
					mCalcInFragmentNeibuhuibaoluResult.setText("无法计算出结果");
					mCalcInFragmentNeibuhuibaoluResult.setTextColor(Color.RED);
				}else {
					mCalcInFragmentNeibuhuibaoluResult.setTextColor(getActivity().getResources().getColor(R.color.text_result_color));
					// The rate is multiplied by 100 before formatting, so 0.1234 at two decimals
					// becomes "12.34" with "%" appended.
					mCalcInFragmentNeibuhuibaoluResult.setText(OtherCalculateUtil.reserveDecimalsByFragment((mCalcInFragmentMInCol.getIrr() * 100), OtherCalculateUtil.RESERVEDECIMALSIN) + "%");
				}
				// The second result is written in both branches, even when the first could not be
				// computed.
				mCalcInFragmentJinxianZhiResult.setText(OtherCalculateUtil.reserveDecimalsByFragment(mCalcInFragmentMInCol.getNpv(), OtherCalculateUtil.RESERVEDECIMALSIN));
			}
			break;
		// The decimal count stays within 0 to 4, and every shown number is reformatted.
		case R.id.tv_calcin__xiaoshuwei_setting_add:
			addEcimals();
			break;
		case R.id.tv_calcin__xiaoshuwei_setting_minus:
			minus();
			break;
		// Restores default inputs and four fresh rows, then closes the keyboards.
		case R.id.tv_calcin__xiaoshuwei_setting_reset:
			resetIn();
			break;
			
		// Does nothing with an empty buffer and expression. The pair from oppositeNew is stored
		// here, and clickSmallOperate splits it again and evaluates it.
		case R.id.tv_zhengfu:
			
			if (this.inputExpression.length() == 0 
			&& mCalculateExpressionStr.length() == 0) {
				break;
			}
			StringBuilder returnResultOpposite = SmallKeyBoardUtils.oppositeNew(this.inputExpression, mCalculateExpressionStr, mTempCalculateExpressionStr, mBaseFragmentExpressionTv);
			mCalculateExpressionStr = new StringBuilder(new String(returnResultOpposite).split("@")[0]);
			mTempCalculateExpressionStr = new StringBuilder(new String(returnResultOpposite).split("@")[1]);
			this.inputExpression = null;this.inputExpression = new StringBuilder();
			clickSmallOperate(returnResultOpposite);
				
			break;
		// Small-keyboard function keys share the same empty-state guard and hand the returned pair
		// to clickSmallOperate.
		case R.id.tv_percent:
			SmallKeyBoardUtils.isCancelOpposite = false;
			if (this.inputExpression.length() == 0 
			&& mCalculateExpressionStr.length() == 0) {
				break;
			}
			StringBuilder returnResultPercent = SmallKeyBoardUtils.baiFenHao(this.inputExpression, mCalculateExpressionStr, mTempCalculateExpressionStr, mBaseFragmentExpressionTv);
			clickSmallOperate(returnResultPercent);
			
			break;
		case R.id.tv_cheng12:
			SmallKeyBoardUtils.isCancelOpposite = false;
			if (this.inputExpression.length() == 0 
			&& mCalculateExpressionStr.length() == 0) {
				break;
			}
			StringBuilder returnResultChneg12 = SmallKeyBoardUtils.chengYi12(this.inputExpression, mCalculateExpressionStr, mTempCalculateExpressionStr, mBaseFragmentExpressionTv);
			clickSmallOperate(returnResultChneg12);
			
			break;
		case R.id.tv_chuyi12:
			SmallKeyBoardUtils.isCancelOpposite = false;
			if (this.inputExpression.length() == 0 
			&& mCalculateExpressionStr.length() == 0) {
				break;
			}
			StringBuilder returnResultChuyi12 = SmallKeyBoardUtils.chuYi12(this.inputExpression, mCalculateExpressionStr, mTempCalculateExpressionStr, mBaseFragmentExpressionTv);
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
		// Same as the big-keyboard clear-one, but it writes to the small keyboard's display.
		case R.id.tv_clearone:
			this.inputExpression = SmallKeyBoardUtils.clearOne(this.inputExpression,mBaseFragmentInputExpressionTv);
			if (this.inputExpression.length() == 0) {
				isFristInput = true;
				ShowGetValueTv(new String("0"));
				break;
			}
			if (NumberValidationUtils.isRealNumber(new String(this.inputExpression))) {
				ShowGetValueTv(new String(this.inputExpression));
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
			ShowGetValueTv(new String("0"));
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
		// The break for an empty evaluable expression still runs the finally block, so both
		// expressions are cleared and the current buffer, unless empty, is still pushed into the
		// selected field.
		case R.id.tv_equals:
			isFristInput = true;
			// With no expression built, only isFristInput changes. The digits typed so far were
			// already pushed into the field as they were entered.
			if (mCalculateExpressionStr.length() >= 1) {
				try {
					if (mTempCalculateExpressionStr == null || mTempCalculateExpressionStr.length() == 0  ) {  
						break;  
					}
					// Evaluated twice, once for the buffer and once for the display. On a
					// SyntaxException the display shows 0, but the buffer keeps its previous text,
					// and the finally block still pushes that text.
					this.inputExpression = new StringBuilder(SmallKeyBoardUtils.calResult(mTempCalculateExpressionStr));
					mBaseFragmentInputExpressionTv.setText(SmallKeyBoardUtils.calResult(mTempCalculateExpressionStr));
				} catch (SyntaxException e) {
					mBaseFragmentInputExpressionTv.setText("0");
				}
				finally {
					mCalculateExpressionStr = null;
					mCalculateExpressionStr = new StringBuilder();
					mTempCalculateExpressionStr = null;
					mTempCalculateExpressionStr = new StringBuilder();
					mBaseFragmentExpressionTv.setText("0");
					SmallKeyBoardUtils.isCancelOpposite = false;
					if (this.inputExpression.length() > 0)
						ShowGetValueTv(new String(this.inputExpression));
				}
			}
			break;
		// Tab keys switch keyboards. Each only acts when the other keyboard is the one shown.
		case R.id.tv_tab_bigkeyboard:
			isShowBigKeyBoard();
			break;
		case R.id.tv_tab_smallkeyboard:
			isShowSmallKeyBoard();
			break;

		default:
			break;
		}
		
	}
	/**
	 * On a real-number result, the selected field receives it and the buffer keeps it, so a
	 * following operator continues from that value. In every other case the buffer and both
	 * expressions are emptied.
	 */
	private void bigCalResult() {
		isFristInput = true;
		String calResult = null;
		try {
			
			calResult = BigKeyBoardUtils.calResult(this.mCalculateExpressionStr,this.mTempCalculateExpressionStr,
					this.inputExpression,this.mBigBaseFragmentInputExpressionTv,this.mBigBaseFragmentExpressionTv);
			
			// A result that isRealNumber rejects shows "无效输入". The finally block then clears
			// state, because the result is not real.
			if (!NumberValidationUtils.isRealNumber(calResult)) {
				mBigBaseFragmentInputExpressionTv.setText("无效输入");
			}
			
		} catch (Exception e) {
			if (this.inputExpression == null && this.inputExpression.length() <= 0) {
				this.inputExpression = new StringBuilder("0");
			}
			// This test is true for any non-null buffer, so the catch always shows "0". The
			// finally block then empties the buffer, because calResult is still null.
			if (this.inputExpression != null || this.inputExpression.length() == 0) {
				this.inputExpression = new StringBuilder("0");
			}
			
			mBigBaseFragmentInputExpressionTv.setText(this.inputExpression);
			mCalculateExpressionStr = null;mCalculateExpressionStr = new StringBuilder();
			mBigBaseFragmentExpressionTv.setText("0");
			mTempCalculateExpressionStr = null;mTempCalculateExpressionStr = new StringBuilder();
		}
		finally {
			if (calResult == null || !NumberValidationUtils.isRealNumber(calResult)) {
				this.inputExpression = null;
				this.inputExpression = new StringBuilder();
				mCalculateExpressionStr = null;
				mCalculateExpressionStr = new StringBuilder();
				mBigBaseFragmentExpressionTv.setText("0");
				mTempCalculateExpressionStr = null;
				mTempCalculateExpressionStr = new StringBuilder();
				BigKeyBoardUtils.isBigCancelOpposite = false;
			} else {
				this.ShowGetValueTv(new String(calResult));
				this.inputExpression = null;
				this.inputExpression = new StringBuilder(calResult);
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
	 * showExpression returns "expression@evaluable". If it throws, the old pair is kept silently.
	 * After any Exception the buffer is emptied anyway, so the next digit starts the second
	 * operand.
	 */
	private void clickOperate(int operateId) {
		try {
			StringBuilder returnResult = BigKeyBoardUtils.showExpression(operateId, mCalculateExpressionStr, 
					mTempCalculateExpressionStr, mBigBaseFragmentExpressionTv, 
					this.inputExpression, 
					mBigBaseFragmentInputExpressionTv);
			mCalculateExpressionStr = new StringBuilder(new String(returnResult).split("@")[0]);
			mTempCalculateExpressionStr = new StringBuilder(new String(returnResult).split("@")[1]);
		} catch (Exception e) {
		}
		this.inputExpression = null;
		this.inputExpression = new StringBuilder();
		BigKeyBoardUtils.isBigCancelOpposite = false;
	}
	/**
	 * A null or "@"-less result returns at once and leaves the buffer untouched. Otherwise the new
	 * pair is evaluated and, if real, pushed into the selected field.
	 */
	private void clickBigOperate(StringBuilder pReturnResult) {
		try {
			mCalculateExpressionStr = new StringBuilder(new String(pReturnResult).split("@")[0]);
			mTempCalculateExpressionStr = new StringBuilder(new String(pReturnResult).split("@")[1]);
		} catch (Exception e) {
			return;
		}
		
		try {
			this.inputExpression = new StringBuilder(BigKeyBoardUtils.calResult(this.mCalculateExpressionStr,this.mTempCalculateExpressionStr,
					this.inputExpression,this.mBigBaseFragmentInputExpressionTv,this.mBigBaseFragmentExpressionTv));
			
			if (NumberValidationUtils.isRealNumber(new String(this.inputExpression))) {
				// The display shows SmallKeyBoardUtils' evaluation of the evaluable form, while
				// the field receives the BigKeyBoardUtils result held in the buffer.
				mBigBaseFragmentInputExpressionTv.setText(SmallKeyBoardUtils.calResult(mTempCalculateExpressionStr));
				this.ShowGetValueTv(new String(this.inputExpression));
				return;
			}
			mBigBaseFragmentInputExpressionTv.setText("无效输入");
		} catch (SyntaxException e) {
			this.inputExpression = null;
			this.inputExpression = new StringBuilder();
			return;
		}
		finally {
			this.inputExpression = null;
			this.inputExpression = new StringBuilder();
		}
			
	}
	/**
	 * A null result returns before the buffer is cleared. A result with no second part leaves the
	 * evaluable form as it was.
	 */
	private void clickBigOperateNoCalResult(StringBuilder pReturnResult) {
			if (pReturnResult == null) return;
			mCalculateExpressionStr = new StringBuilder(new String(pReturnResult).split("@")[0]);
			try {
				mTempCalculateExpressionStr = new StringBuilder(new String(pReturnResult).split("@")[1]);
			} catch (ArrayIndexOutOfBoundsException e) {
			}
		this.inputExpression = null;
		this.inputExpression = new StringBuilder();
		BigKeyBoardUtils.isBigCancelOpposite = false;
			
	}
	/**
	 * A digit is taken only when the last segment of the expression passes isOperatorInput, or
	 * when subDomainExpression returns "-1". Anything else shows "无效输入".
	 */
	public void isBigKeyBoardNumberz(String pNumber) {
		BigKeyBoardUtils.isBigCancelOpposite = false;
		if (BigKeyBoardUtils.isOperatorInput(BigKeyBoardUtils.subDomainExpression(mCalculateExpressionStr))) {
			clickBigNumberListener(pNumber);
		}else if (BigKeyBoardUtils.subDomainExpression(mCalculateExpressionStr).equals("-1")) {
			clickBigNumberListener(pNumber);
		}else {
			mBigBaseFragmentInputExpressionTv.setText("无效输入");
		}
	}

	/**
	 * On first input the buffer becomes just the key, and a lone "." becomes "0.". ShowGetValueTv
	 * also runs after the if, so on first input the same value is pushed twice.
	 */
	private void clickBigNumberListener(String clickNumber) {
		try {
			showInputExpression(clickNumber);
			if (isFristInput) {
				isFristInput = !isFristInput;
				this.inputExpression = new StringBuilder(clickNumber);
				if (this.inputExpression.length() == 1 
						&& OtherCalculateUtil.calSymbolArisenCountDot(new String(this.inputExpression))) {
					this.inputExpression = new StringBuilder("0.");
					mBigBaseFragmentInputExpressionTv.setText(this.inputExpression);
					this.ShowGetValueTv(new String(this.inputExpression));
				}
				
				mBigBaseFragmentInputExpressionTv.setText(this.inputExpression);
				this.ShowGetValueTv(new String(this.inputExpression));
			
			}
		} catch (IllegalArgumentException e) {
			return;
		}
		this.ShowGetValueTv(new String(this.inputExpression));
	}
	/**
	 * Animates both keyboards closed, then clears the fixed-field selection, the buffers and both
	 * static flags.
	 */
	private void closeSmallOrBigKeyBoard() {
		SmallKeyBoardUtils.closeKeyBoradAnimation(mSmallLLKeyboard,getActivity(),mLLADDSV);
		SmallKeyBoardUtils.closeKeyBoradAnimation(mBigLLKeyboard,getActivity(),mLLADDSV);
		cancelSelectAll();
		clearKeyBoardVar();
		BigKeyBoardUtils.isBigCancelOpposite = false;
		SmallKeyBoardUtils.isCancelOpposite = false;
	}

	/**
	 * Stores the pair, evaluates the evaluable form, writes the value to the display and the
	 * selected field, and then empties the buffer in every case.
	 */
	private void clickSmallOperate(StringBuilder pReturnResult) {
			mCalculateExpressionStr = new StringBuilder(new String(pReturnResult).split("@")[0]);
			mTempCalculateExpressionStr = new StringBuilder(new String(pReturnResult).split("@")[1]);
		
		try {

			this.inputExpression = new StringBuilder(SmallKeyBoardUtils.calResult(mTempCalculateExpressionStr));
			mBaseFragmentInputExpressionTv.setText(SmallKeyBoardUtils.calResult(mTempCalculateExpressionStr));
			this.ShowGetValueTv(new String(this.inputExpression));
		} catch (SyntaxException e) {
			return;
		} finally {
			this.inputExpression = null;
			this.inputExpression = new StringBuilder();
		}
			
	}
	/**
	 * Digits are refused once the expression is two or more characters long; a one-character
	 * expression still accepts them.
	 */
	public void isSmallKeyBoardNumber(String pNumber) {
		if (!SubLength()) {
			clickSmallNumberListener(pNumber);
		}else {
			mBaseFragmentInputExpressionTv.setText("无效输入");
		}
	}
	/**
	 * SmallKeyBoardUtils.showInputExpression returns the new buffer. On first input it is replaced
	 * by the key alone. If the utility returns an empty buffer, "0." is used instead.
	 */
	private void clickSmallNumberListener(String clickNumber) {
		this.inputExpression = SmallKeyBoardUtils.showInputExpression(clickNumber,this.inputExpression,mBaseFragmentInputExpressionTv);
		if (isFristInput) {
			isFristInput = !isFristInput;
			this.inputExpression = new StringBuilder(clickNumber);
			if (this.inputExpression.length() == 1 
					&& OtherCalculateUtil.calSymbolArisenCountDot(new String(this.inputExpression))) {
				this.inputExpression = new StringBuilder("0.");
				mBaseFragmentInputExpressionTv.setText(this.inputExpression);
				this.ShowGetValueTv(new String(this.inputExpression));
			}
			
			mBaseFragmentInputExpressionTv.setText(this.inputExpression);
			this.ShowGetValueTv(new String(this.inputExpression));
		}else {
			if (this.inputExpression.length() == 0) {
				this.inputExpression = new StringBuilder("0.");
				mBaseFragmentInputExpressionTv.setText(this.inputExpression);
			}
			this.ShowGetValueTv(new String(this.inputExpression));
		}
	}
	
	/**
	 * If neither keyboard is shown, the small one opens. If one is already shown, it is reloaded
	 * with the new buffer. The checks run one after another, not as else-if, so later checks
	 * re-read visibility after the first popup.
	 */
	private void setBigOrSmallKeyBoard(boolean isPopuLayout,StringBuilder pInputExpression){
		if (mSmallLLKeyboard.getVisibility() ==  View.GONE && mBigLLKeyboard.getVisibility() ==  View.GONE ) {
			SmallKeyBoardUtils.popupKeyBoard(isPopuLayout,mSmallLLKeyboard, getActivity(), pInputExpression, mBaseFragmentInputExpressionTv, "", null, mSV,mLLADDSV);
		}
		if (mSmallLLKeyboard.getVisibility() ==  View.VISIBLE ) {
			SmallKeyBoardUtils.popupKeyBoard(isPopuLayout, mSmallLLKeyboard, getActivity(), pInputExpression, mBaseFragmentInputExpressionTv, "", null, mSV,mLLADDSV);
		}
		if (mBigLLKeyboard.getVisibility() ==  View.VISIBLE ) {
			SmallKeyBoardUtils.popupKeyBoard(isPopuLayout,mBigLLKeyboard, getActivity(), pInputExpression, mBigBaseFragmentInputExpressionTv, "", null, mSV,mLLADDSV);
		}
	}
	/**
	 * Both clear helpers reset the same two expressions. They differ only in which keyboard's
	 * expression display is set to "0".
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
	
		/**
		 * Carries the big keyboard's shown number into the small keyboard, or 0 if it is not a
		 * real number. It also sets the keyboard area height to the smalladdsv dimension.
		 */
		private void isShowSmallKeyBoard() {
			if (mBigLLKeyboard.getVisibility() ==  View.VISIBLE ) {
				SmallKeyBoardUtils.closeKeyBoradAnimation(mBigLLKeyboard, getActivity(), mLLADDSV);
				RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mLLADDSV.getLayoutParams();
				 linearParams.height = (int)getActivity().getResources().getDimension(R.dimen.smalladdsv);
				this.inputExpression = new StringBuilder(mBigBaseFragmentInputExpressionTv.getText());
				if (NumberValidationUtils.isRealNumber(new String(this.inputExpression))) {
					SmallKeyBoardUtils.popupKeyBoard(mSmallLLKeyboard,getActivity(),new StringBuilder(mBigBaseFragmentInputExpressionTv.getText()),mBaseFragmentInputExpressionTv,"G",null);
				}else {
					this.inputExpression = new StringBuilder("0");
					SmallKeyBoardUtils.popupKeyBoard(mSmallLLKeyboard,getActivity(),new StringBuilder("0"),mBaseFragmentInputExpressionTv,"G",null);
				}
				clearBigSubExpressionVar();
				BigKeyBoardUtils.isBigCancelOpposite = false;
			}
			
		}
		
		/**
		 * The mirror of isShowSmallKeyBoard: it carries the small keyboard's number into the big
		 * keyboard and uses the bigaddsv height.
		 */
		private void isShowBigKeyBoard() {
			
			if (mSmallLLKeyboard.getVisibility() ==  View.VISIBLE ) {
					
				SmallKeyBoardUtils.closeKeyBoradAnimation(mSmallLLKeyboard,getActivity(),mLLADDSV);
				
				
				RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mLLADDSV.getLayoutParams();
				 linearParams.height = (int)getActivity().getResources().getDimension(R.dimen.bigaddsv);
				this.inputExpression = new StringBuilder(mBaseFragmentInputExpressionTv.getText());
				if (NumberValidationUtils.isRealNumber(new String(this.inputExpression))) {
					SmallKeyBoardUtils.popupKeyBoard(true,mBigLLKeyboard,getActivity(),this.inputExpression,mBigBaseFragmentInputExpressionTv,"G",null,mSV,mLLADDSV);
				}else {
					this.inputExpression = new StringBuilder("0");
					SmallKeyBoardUtils.popupKeyBoard(true,mBigLLKeyboard,getActivity(),new StringBuilder("0"),mBigBaseFragmentInputExpressionTv,"G",null,mSV,mLLADDSV);
				}
				clearSmallSubExpressionVar();
				SmallKeyBoardUtils.isCancelOpposite = false;
			}
		}
	
	private boolean SubLength() {
		return mCalculateExpressionStr.length() > 1;
	}
	
	
	/**
	 * A selected row field takes priority. Otherwise the selected fixed field is mapped to code
	 * 3000, 3001 or 3002. With nothing selected, the value is dropped.
	 */
	private void ShowGetValueTv(String getKeyBoardValue) {
		
		int dynamicgetselectEffectCfjOrNjId = getselectEffectCfjOrNj();
		if (dynamicgetselectEffectCfjOrNjId == -1) {
			switch (selectInId()) {
			case R.id.et_calcin_discount:
				sendMessage(3000, getKeyBoardValue);
				break;
			case R.id.et_calcin_predictive_value:
				sendMessage(3001, getKeyBoardValue);
				break;
			case R.id.et_calcin__add_cfj_0:
				sendMessage(3002, getKeyBoardValue);
				break;

			default:
				break;
			}
		}else {
			sendMessage(dynamicgetselectEffectCfjOrNjId, getKeyBoardValue);
		}
		
	
	}
	
	
	/**
	 * Checks the fixed fields in a set order (discount, guess, cfj_0) and returns the id of the
	 * first selected one, or -1.
	 */
	private int selectInId() {
		return mCalcInFragmentEtCalcinDiscount.isSelected() ? mCalcInFragmentEtCalcinDiscount.getId() : 
		mCalcInFragmentEtCalcinPredictiveValue.isSelected() ? mCalcInFragmentEtCalcinPredictiveValue.getId() :
		mCalcInFragmentEtCalcInAddCfj_0.isSelected() ? mCalcInFragmentEtCalcInAddCfj_0.getId() : -1;
	}
	
	/**
	 * Calls setTextView directly, on the same thread.
	 */
	private void sendMessage(int what,String getKeyBoardValue) {
			setTextView(what, getKeyBoardValue);
	}
	
	private void cancelSelectAll() {
		mCalcInFragmentEtCalcinDiscount.setSelected(false);
		mCalcInFragmentEtCalcinPredictiveValue.setSelected(false);
		mCalcInFragmentEtCalcInAddCfj_0.setSelected(false);
	}
	
	/**
	 * Marks exactly one fixed field and clears both keyboards' expressions. isFristInput is set so
	 * the first key replaces the preloaded text.
	 */
	private void selectEffect(int selectId) {
		isFristInput = true;
		SmallKeyBoardUtils.isCancelOpposite = false;
		BigKeyBoardUtils.isBigCancelOpposite = false;
		switch (selectId) {
		case R.id.et_calcin_discount:
			mCalcInFragmentEtCalcinDiscount.setSelected(true);
			mCalcInFragmentEtCalcinPredictiveValue.setSelected(false);
			mCalcInFragmentEtCalcInAddCfj_0.setSelected(false);
			
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();
			break;
		case R.id.et_calcin_predictive_value:
			mCalcInFragmentEtCalcinPredictiveValue.setSelected(true);
			mCalcInFragmentEtCalcinDiscount.setSelected(false);
			mCalcInFragmentEtCalcInAddCfj_0.setSelected(false);
			
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();
			break;
		case R.id.et_calcin__add_cfj_0:
			mCalcInFragmentEtCalcInAddCfj_0.setSelected(true);
			mCalcInFragmentEtCalcinPredictiveValue.setSelected(false);
			mCalcInFragmentEtCalcinDiscount.setSelected(false);
			
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Removes the old rows using the old map before replacing it. The counters reset before rows
	 * are recreated, so numbering starts again at 1.
	 */
	public void resetIn() {
		
		OtherCalculateUtil.RESERVEDECIMALSIN = 2;
		mCalcInFragmentEtCalcinDiscount.setText("0");
		mCalcInFragmentEtCalcinPredictiveValue.setText("0.1");
		mCalcInFragmentEtCalcInAddCfj_0.setText("0");
		mCalcInFragmentJinxianZhiResult.setText("0");
		// A new MInCol drops the last results. closeInKeyBoard's setEditText then shows whatever
		// values a fresh MInCol returns.
		mCalcInFragmentMInCol = new MInCol();
		
		cfjMap = null;
		cfjMap = new LinkedHashMap<Integer,String>();
		njMap = null;
		njMap = new LinkedHashMap<Integer,String>();
		
		Set<Entry<Integer,View>> map = mAddOrRemoveHashMap.entrySet();
		for (Entry<Integer, View> entry : map) {
			View viewValue = entry.getValue();
			mCalcInFragmentLinearLayout.removeView(viewValue);
		}
		mAddOrRemoveHashMap = null;
		mAddOrRemoveHashMap = new LinkedHashMap<Integer, View>();
		mCalcInFragmentDiscount = 0.00;
		mCalcInFragmentPredictiveValue = 0.10;
		mCalcInFragmentCFJ_0 = 0.00;
		mCalcInFragmentDynamicAddLayoutSetIdCount = 0;
		mCalcInFragmentTempDynamicAddLayoutSetIdCount = 1;
		
		mCalcInFragmentNeibuhuibaoluResult.setText("0%");
		mCalcInFragmentNeibuhuibaoluResult.setTextColor(getActivity().getResources().getColor(R.color.text_result_color));
		mInDynamicIdList = null;
		mInDynamicIdList = new ArrayList<Integer>(); 
		for (int i = 0; i < 4; i++) {
			dynamicAddLayout();
		}
		
		closeInKeyBoard();
		
	}
	
	/**
	 * Closes both keyboards, clears every buffer and selection, and reformats all fields. The
	 * keyboard area height goes back to the smalladdsv dimension.
	 */
	public void closeInKeyBoard() {
		SmallKeyBoardUtils.closeKeyBoradAnimation(mSmallLLKeyboard,getActivity(),mLLADDSV);
		SmallKeyBoardUtils.closeKeyBoradAnimation(mBigLLKeyboard,getActivity(),mLLADDSV);
		clearKeyBoardVar();
		cancelSelectAll();
		cancelDynamicselectEffectCfjOrNj();
		setEditText();
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mLLADDSV.getLayoutParams();
		 linearParams.height = (int)getActivity().getResources().getDimension(R.dimen.smalladdsv);
	}
	
	private void clearKeyBoardVar() {
		// The buffer becomes "0", not empty. The next digit, for example 7, replaces it in
		// showInputExpression ("0" becomes "7"), while "." extends it to "0.".
		this.inputExpression = null;this.inputExpression = new StringBuilder("0");
		mCalculateExpressionStr = null;mCalculateExpressionStr = new StringBuilder();
		mTempCalculateExpressionStr = null;mTempCalculateExpressionStr = new StringBuilder();
		mBaseFragmentExpressionTv.setText("0");
		mBaseFragmentInputExpressionTv.setText("0");
		mBigBaseFragmentExpressionTv.setText("0");
		mBigBaseFragmentInputExpressionTv.setText("0");
		SmallKeyBoardUtils.isCancelOpposite = false;
		BigKeyBoardUtils.isBigCancelOpposite = false;
	}
	
	private MInCol getMInCol(MInCol pMInCol) {
		
		return FinancialCalcUtils.CalcIn(pMInCol);
	}
	
	private void setCalcMInCol() {
		
		// Items are rebuilt from scratch on every equals, in row order. Example: rows (cfj 100, nj
		// 1) and (cfj 200, nj 2), with a stored discount of 5, give items [(100,1),(200,2)] and a
		// rate of 0.05.
		mCalcInFragmentInItems.clear();
		mCalcInFragmentMInCol.setDiscountRate((mCalcInFragmentDiscount / 100));
		mCalcInFragmentMInCol.setGuess(mCalcInFragmentPredictiveValue);
		mCalcInFragmentMInCol.setCf0(mCalcInFragmentCFJ_0);
		
		Set<Entry<Integer,View>> map = mAddOrRemoveHashMap.entrySet();
		for (Entry<Integer, View> entry : map) {
			
			
			mCalcInFragmentInItem = new InItem();
			View viewValue = entry.getValue();
			Set<Entry<Integer, String>> cfjMapRef = cfjMap.entrySet();
			Iterator<Entry<Integer, String>> iterator = cfjMapRef.iterator();
			while (iterator.hasNext()) {
				Entry<Integer, String> cfjMapRefentry = iterator.next();
				String cfjTextValue = cfjMapRefentry.getValue();
				Integer cfjIdKey = cfjMapRefentry.getKey();
				// Only the first cfjMap key found inside the row is used. A row with no matching
				// key adds an InItem that was never given a cfj.
				if (viewValue.findViewById(cfjIdKey) instanceof TextView) {
					mCalcInFragmentInItem.setCFJ(Double.valueOf(cfjTextValue));
					
					break;
				}
			}
			
			Set<Entry<Integer, String>> njMapRef = njMap.entrySet();
			iterator = njMapRef.iterator();
			while (iterator.hasNext()) {
				Entry<Integer, String> njMapRefentry = iterator.next();
				String njTextValue = njMapRefentry.getValue();
				Integer njIdKey = njMapRefentry.getKey();
				if (viewValue.findViewById(njIdKey) instanceof TextView) {
					mCalcInFragmentInItem.setNJ(Double.valueOf(njTextValue));
					break;
				}
			}
			mCalcInFragmentInItems.add(mCalcInFragmentInItem);
		}
		// Writes each item's pair to the verbose log.
		for (int i = 0; i < mCalcInFragmentInItems.size(); i++) {
			InItem InItemRef = mCalcInFragmentInItems.get(i);
			Log.v(TAG, "cfj===" + InItemRef.getCFJ() + "  nj===" + InItemRef.getNJ());
		}
		
		mCalcInFragmentMInCol.setInItems(mCalcInFragmentInItems);
	}
	
	private void dynamicAddLayout() {
			// Pre-increment: with 4 rows the counter becomes 5, and the new row is numbered 5.
			this.mCalcInFragmentTempDynamicAddLayoutSetIdCount = ++this.mCalcInFragmentDynamicAddLayoutSetIdCount;
			if (this.mCalcInFragmentTempDynamicAddLayoutSetIdCount  == 0) {
					mAddOrRemoveHashMap.clear();
			}

			// inflate with a root attaches the row to the container and returns the container.
			// Earlier rows had the parent id replaced by setId, so this lookup finds only the row
			// just attached.
			final View add_Patent = mCalcInFragmentLayoutInflater.inflate(R.layout.calcin_add, (ViewGroup)mCalcInFragmentView.findViewById(R.id.ll_calcin__add)).findViewById(R.id.ll_calcin__add_dynamic_parent);
			int add_PatentId = OtherCalculateUtil.getUniqueRandom(mInDynamicIdList);
			add_Patent.setId(add_PatentId);
			mInDynamicIdList.add(add_PatentId);
			
			final TextView dynamicAddLayoutDel = (TextView) add_Patent.findViewById(R.id.tv_calcin__add_dynamic_delete);
			final TextView dynamicAddLayoutXuHao = (TextView) add_Patent.findViewById(R.id.tv_calcin__add_dynamic_xuhao);
			final TextView dynamicAddLayoutCfj = (TextView) add_Patent.findViewById(R.id.et_calcin__add_cfj_1);
			final TextView dynamicAddLayoutNj = (TextView) add_Patent.findViewById(R.id.et_calcin__add_nj_dynamic);
			
			dynamicAddLayoutXuHao.setText(String.valueOf(mCalcInFragmentTempDynamicAddLayoutSetIdCount));
			dynamicAddLayoutXuHao.setTextColor(getResources().getColor(R.color.calcin_textcolor));
			
			// The cfj field gets a random id in place of its layout id. That id is the key in
			// cfjMap and the way every later loop finds the field.
			int cfjId = OtherCalculateUtil.random();
			mInDynamicIdList.add(cfjId);
			dynamicAddLayoutCfj.setId(cfjId);
			dynamicAddLayoutCfj.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			dynamicAddLayoutCfj.setText(OtherCalculateUtil.reserveDecimals(0.00));
			cfjMap.put(dynamicAddLayoutCfj.getId(), "0");
			dynamicAddLayoutCfj.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    // Deselects the fixed fields and selects only this field. The buffer is
				    // preloaded with the shown text, and the keyboard is asked for the
				    // layout-changing popup (true), unlike the fixed fields.
				    mInRequset = dynamicAddLayoutCfj.getId();
				    cancelSelectAll();
					dynamicselectEffectCfjOrNj(dynamicAddLayoutCfj.getId());

					inputExpression = new StringBuilder(String.valueOf(dynamicAddLayoutCfj.getText()));
					setBigOrSmallKeyBoard(true, inputExpression);
				}
			});

			int njId = OtherCalculateUtil.random();
			mInDynamicIdList.add(njId);
			dynamicAddLayoutNj.setId(njId);
			// The nj field starts at 1, in both its text and njMap.
			dynamicAddLayoutNj.setText("1");
			njMap.put(dynamicAddLayoutNj.getId(), String.valueOf(1));
			dynamicAddLayoutNj.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    mInRequset = dynamicAddLayoutNj.getId();
				    cancelSelectAll();
					dynamicselectEffectCfjOrNj(dynamicAddLayoutNj.getId());
					inputExpression = new StringBuilder(String.valueOf(dynamicAddLayoutNj.getText()));
					setBigOrSmallKeyBoard(true, inputExpression);
				}
			});

			mAddOrRemoveHashMap.put(add_Patent.getId(), add_Patent);
			dynamicAddLayoutDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes the row's cfj/nj entries, lowers the counter and drops the row from
					// the map and the screen. Example: with rows 1 to 4, deleting 2 renumbers 3
					// and 4 to 2 and 3, and the counter becomes 3.
					cfjMap.remove(Integer.valueOf(dynamicAddLayoutCfj.getId()));
					njMap.remove(Integer.valueOf(dynamicAddLayoutNj.getId()));
					--mCalcInFragmentDynamicAddLayoutSetIdCount;
					mCalcInFragmentTempDynamicAddLayoutSetIdCount = mCalcInFragmentDynamicAddLayoutSetIdCount;
					int deleteLayoutXuHao = Integer.parseInt(dynamicAddLayoutXuHao.getText().toString());
					
					// The entry set is a live view of the map, so the loop below no longer sees
					// the removed row.
					Set<Entry<Integer, View>> map = mAddOrRemoveHashMap.entrySet();
					Iterator<Entry<Integer, View>> it = mAddOrRemoveHashMap.entrySet().iterator();
					while(it.hasNext()){
						Integer key = it.next().getKey();
						if(key==add_Patent.getId()){
						    it.remove();
						}
					}
					mCalcInFragmentLinearLayout.removeView(add_Patent);
					// renumber the rows that followed the deleted one
					for (Entry<Integer, View> entry : map) {
						View viewValue = entry.getValue();
						TextView xuhaoItemTV = (TextView)viewValue.findViewById(R.id.tv_calcin__add_dynamic_xuhao);
						int zhengshiXuHao = Integer.parseInt(xuhaoItemTV.getText().toString());
						if (zhengshiXuHao > deleteLayoutXuHao) {
							xuhaoItemTV.setText("" + (zhengshiXuHao - 1));
						}
					}
				}
			});

	}
	/**
	 * Unlike setTextView, it checks every cfj key against every row, and returns the first
	 * selected cfj id, then the first selected nj id, else -1.
	 */
	private int getselectEffectCfjOrNj() {
		Set<Entry<Integer,View>> map = mAddOrRemoveHashMap.entrySet();
		for (Entry<Integer, View> entry : map) {
			View viewValue = entry.getValue();
			Set<Entry<Integer, String>> cfjMapRef = cfjMap.entrySet();
			for (Entry<Integer, String> cfjMapRefentry : cfjMapRef) {
				Integer cfjIdKey = cfjMapRefentry.getKey();
				if (viewValue.findViewById(cfjIdKey) instanceof TextView) {
					if (((TextView)viewValue.findViewById(cfjIdKey)).isSelected()) {
						return cfjIdKey;
					}
				}
			}
		}
		
		for (Entry<Integer, View> entry : map) {
			View viewValue = entry.getValue();
			Set<Entry<Integer, String>> njMapRef = njMap.entrySet();
			for (Entry<Integer, String> njMapRefentry : njMapRef) {
				Integer njIdKey = njMapRefentry.getKey();
				if (viewValue.findViewById(njIdKey) instanceof TextView) {
					if (((TextView)viewValue.findViewById(njIdKey)).isSelected()) {
						return njIdKey;
					}
				}
			}
		}
		return -1;
	}
	/**
	 * Clears the selection on every cfj and nj field in every row. It leaves the fixed fields
	 * alone.
	 */
	private void cancelDynamicselectEffectCfjOrNj() {
		Set<Entry<Integer,View>> map = mAddOrRemoveHashMap.entrySet();
		for (Entry<Integer, View> entry : map) {
			View viewValue = entry.getValue();
			Set<Entry<Integer, String>> cfjMapRef = cfjMap.entrySet();
			for (Entry<Integer, String> cfjMapRefentry : cfjMapRef) {
				Integer cfjIdKey = cfjMapRefentry.getKey();
				if (viewValue.findViewById(cfjIdKey) instanceof TextView) {
					((TextView)viewValue.findViewById(cfjIdKey)).setSelected(false);
				}
			}
		}
		for (Entry<Integer, View> entry : map) {
			View viewValue = entry.getValue();
			Set<Entry<Integer, String>> njMapRef = njMap.entrySet();
			for (Entry<Integer, String> njMapRefentry : njMapRef) {
				Integer njIdKey = njMapRefentry.getKey();
				if (viewValue.findViewById(njIdKey) instanceof TextView) {
					((TextView)viewValue.findViewById(njIdKey)).setSelected(false);
				}
			}
		}
	}
	/**
	 * Selects the field whose id matches and deselects every other row field. isFristInput is set
	 * whenever a row field exists, and the expressions are cleared on the match.
	 */
	private void dynamicselectEffectCfjOrNj(int selectId) {
		SmallKeyBoardUtils.isCancelOpposite = false;
		BigKeyBoardUtils.isBigCancelOpposite = false;
		Set<Entry<Integer,View>> map = mAddOrRemoveHashMap.entrySet();
		for (Entry<Integer, View> entry : map) {
			View viewValue = entry.getValue();
			Set<Entry<Integer, String>> cfjMapRef = cfjMap.entrySet();
			for (Entry<Integer, String> cfjMapRefentry : cfjMapRef) {
				Integer cfjIdKey = cfjMapRefentry.getKey();
				if (viewValue.findViewById(cfjIdKey) instanceof TextView) {
					isFristInput = true;
					if (selectId == cfjIdKey) {
						((TextView)viewValue.findViewById(cfjIdKey)).setSelected(true);
						
						clearBigSubExpressionVar();
						clearSmallSubExpressionVar();
						continue;
					}
					((TextView)viewValue.findViewById(cfjIdKey)).setSelected(false);
				}
			}
		}
		for (Entry<Integer, View> entry : map) {
			View viewValue = entry.getValue();
			Set<Entry<Integer, String>> njMapRef = njMap.entrySet();
			for (Entry<Integer, String> njMapRefentry : njMapRef) {
				Integer njIdKey = njMapRefentry.getKey();
				if (viewValue.findViewById(njIdKey) instanceof TextView) {
					isFristInput = true;
					if (selectId == njIdKey) {
						((TextView)viewValue.findViewById(njIdKey)).setSelected(true);
						
						clearBigSubExpressionVar();
						clearSmallSubExpressionVar();
						continue;
					}
					((TextView)viewValue.findViewById(njIdKey)).setSelected(false);
				}
			}
		
		}
		
	}
	
	/**
	 * Example: 2 becomes 3; at 4 it stays 4.
	 */
	private void addEcimals() {
		if (OtherCalculateUtil.RESERVEDECIMALSIN != 4) {
			OtherCalculateUtil.RESERVEDECIMALSIN++;
		}
		setEditText();
	}
	private void minus() {
		if (OtherCalculateUtil.RESERVEDECIMALSIN != 0) {
			OtherCalculateUtil.RESERVEDECIMALSIN--;
		}
		setEditText();
		
	}
	
	/**
	 * Rebuilds every text from stored numbers, not from the shown text, so lowering and raising
	 * the decimal count loses no digits. The first result is reformatted only when one of the
	 * three checks accepts its current text.
	 */
	private void setEditText() {
		if ((OtherCalculateUtil.isNumber(String.valueOf(mCalcInFragmentNeibuhuibaoluResult.getText())) || OtherCalculateUtil.calSymbolArisenCountDot(String.valueOf(mCalcInFragmentNeibuhuibaoluResult.getText()))
				|| OtherCalculateUtil.calSymbolArisenCountPerCent(String.valueOf(mCalcInFragmentNeibuhuibaoluResult.getText())))) {
			mCalcInFragmentNeibuhuibaoluResult.setText(OtherCalculateUtil.reserveDecimalsByFragment((mCalcInFragmentMInCol.getIrr() * 100), OtherCalculateUtil.RESERVEDECIMALSIN) + "%");
		}
		mCalcInFragmentJinxianZhiResult.setText(OtherCalculateUtil.reserveDecimalsByFragment(mCalcInFragmentMInCol.getNpv(), OtherCalculateUtil.RESERVEDECIMALSIN));
		mCalcInFragmentEtCalcinDiscount.setText(OtherCalculateUtil.reserveDecimalsByFragment(mCalcInFragmentDiscount, OtherCalculateUtil.RESERVEDECIMALSIN));
		mCalcInFragmentEtCalcinPredictiveValue.setText(OtherCalculateUtil.reserveDecimalsByFragment(mCalcInFragmentPredictiveValue, OtherCalculateUtil.RESERVEDECIMALSIN));
		mCalcInFragmentEtCalcInAddCfj_0.setText(OtherCalculateUtil.reserveDecimalsByFragment(mCalcInFragmentCFJ_0, OtherCalculateUtil.RESERVEDECIMALSIN));
		
		Set<Entry<Integer,View>> map = mAddOrRemoveHashMap.entrySet();
		for (Entry<Integer, View> entry : map) {
			View viewValue = entry.getValue();
			Set<Entry<Integer, String>> cfjMapRef = cfjMap.entrySet();
			for (Entry<Integer, String> cfjMapRefentry : cfjMapRef) {
				String cfjTextValue = cfjMapRefentry.getValue();
				Integer cfjIdKey = cfjMapRefentry.getKey();
				if (viewValue.findViewById(cfjIdKey) instanceof TextView) {
					TextView mCfjEt = (TextView)viewValue.findViewById(cfjIdKey);
					// nj fields are not touched here. Only the cfj fields are reformatted, one per
					// row, from their stored strings.
					mCfjEt.setText(OtherCalculateUtil.reserveDecimalsByFragment(Double.valueOf(cfjTextValue), OtherCalculateUtil.RESERVEDECIMALSIN));
					break;
				}
			}
		}
	}
	
	/**
	 * Handles only the iteration-limit error: it shows the toast, clears the flag and returns
	 * true. Every other state returns false without changing the flag.
	 */
	private boolean hintMathException(MInCol pMInCol) {
		boolean lvError = pMInCol.isError();
		String lvExceptionDesc = pMInCol.getErrorDesc();
		if (lvError && lvExceptionDesc.equals("超出迭代限制，请输入猜想值重新计算！")) {
			showToast("超出迭代限制，请输入猜想值重新计算！");
			pMInCol.setError(false);
			return true;
		}
		return false;
	}	
	
	
	/**
	 * Examples: an empty buffer plus "." gives "0."; "0" plus "5" gives "5"; "1.2" plus "." stays
	 * "1.2"; "12" plus "3" gives "123".
	 */
	private void showInputExpression(String pNumber) {
		if (pNumber.equals(".") && this.inputExpression.length() == 0) {
			this.inputExpression.append("0.");
			mBigBaseFragmentInputExpressionTv.setText(this.inputExpression);
		}else {
			if (new String(this.inputExpression).startsWith("0") 
			&& this.inputExpression.length() == 1 && !pNumber.equals(".")) {
				this.inputExpression = null;this.inputExpression = new StringBuilder();
			}

			if (pNumber.equals(".") && 
					(OtherCalculateUtil.calSymbolArisenCount(new String(this.inputExpression), '.') < 1)) {
				this.inputExpression.append(".");
				mBigBaseFragmentInputExpressionTv.setText(this.inputExpression);
			}
			
			if (!pNumber.equals(".")) {
				this.inputExpression.append(pNumber);
				mBigBaseFragmentInputExpressionTv.setText(new String(this.inputExpression));
			}
		}
	}
	
}
