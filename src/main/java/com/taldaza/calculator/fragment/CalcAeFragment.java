/*
 * Lets the user work with a nominal and an effective annual rate and a compounding count. Tapping
 * a field selects it and opens a small or big on-screen keyboard, and the APR and EAR buttons fill
 * the matching field from FinancialCalcUtils.CalcAe. Each key edits three shared buffers: the
 * operand being typed and two expression strings, which are split from utility results at "@".
 * Every new operand value goes through ShowGetValueTv to setTextView, which checks it and writes
 * it to whichever field is selected. The rate fields show percent while the keyboards and MAeCol
 * work on fractions, so values are multiplied or divided by 100 at each crossing. Every click
 * first copies the fields into mAeCol through setCalcMAeCol, and the decimal count, the
 * cancel-opposite flags and tempYRoot are static, so they are shared beyond this instance.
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
import android.widget.TextView;
import android.widget.Toast;

import com.taldaza.calculator.R;
import com.taldaza.calculator.calcutils.FinancialCalcUtils;
import com.taldaza.calculator.calcutils.OtherCalculateUtil;
import com.taldaza.calculator.model.CalcEnum;
import com.taldaza.calculator.model.MAeCol;
import com.taldaza.calculator.utils.BigKeyBoardUtils;
import com.taldaza.calculator.utils.NumberValidationUtils;
import com.taldaza.calculator.utils.SmallKeyBoardUtils;

import org.javia.arity.SyntaxException;

/**
 * Implements View.OnClickListener so every field, button, radio button and keyboard key ends up in
 * the single onClick switch below, keyed by view id.
 */
public class CalcAeFragment extends BaseFragment implements View.OnClickListener {

	protected static final String TAG = "CalcAeFragment";
	/**
	 * Static, so one value is shared by all instances; it is copied from
	 * BigKeyBoardUtils.tempYRoot right after the y-th root key returns normally.
	 */
	private static String tempYRoot = "";// 存储y的根质
	public int mAeRequset;
	/**
	 * Holds the rate in percent, as shown in the field (5.0 for 5%). setCalcMAeCol divides it by
	 * 100 for mAeCol, and setEditText reformats it whenever the decimal count changes.
	 */
	private double m_ARP_Text; /* 保存apr的textview中的数字 */
	/**
	 * Effective-rate counterpart of m_ARP_Text, kept in percent and filled either from the
	 * keyboard through setTextView or from the EAR button's result.
	 */
	private double m_ERP_Text;
	private View mView;
	private RadioButton mNianFuliciShuRb;/* 非连续复利 */
	private RadioButton mNianLianXuFuLiRb;/* 连续复利 */
	private TextView mARPBtn;/* ar按钮 */
	private TextView mERPBtn;/* er按钮 */
	private TextView mNianFuCiShu;/* 年复利次数 */
	private TextView mAprCalcaeEt;/* ar显示框 */
	private TextView mEarCalcaeEt;/* er显示框 */
	private TextView mResetBtn;/* 重置 */
	private TextView mAddDecimalsBtn;/* 加号 */
	private TextView mMinusBtn;/* 减号 */
	/**
	 * Input and output record for FinancialCalcUtils.CalcAe. It is replaced by the returned object
	 * after each APR or EAR calculation and recreated by resetAe.
	 */
	private MAeCol mAeCol;
	/**
	 * Keyboard containers; their visibility decides which keyboard a field tap pops up again and
	 * whether the keyboard-switch keys do anything.
	 */
	private LinearLayout mSmallLLKeyboard;
	private LinearLayout mBigLLKeyboard;
	private RelativeLayout mCalcRelativeLayout;
	/**
	 * Holds the operand currently being typed. Operator and function keys clear it so the next
	 * digit starts a new number, and its text is what gets pushed to the selected field.
	 */
	private StringBuilder inputExpression = new StringBuilder();// 经过中缀表达式转后缀表达式计算器的参数
	private StringBuilder mCalculateExpressionStr = new StringBuilder();// 记录子串-->
																		// 为中缀表达式,例如1+2
	private StringBuilder mTempCalculateExpressionStr = new StringBuilder();// 记录子串-->
																			// 为最终输入的中缀表达式
	private boolean isFristInput = false;

	/**
	 * Checks a keyboard value and writes it to one field, chosen by the code sendMessage passes:
	 * 4000 for the APR field, 4001 for EAR and 4002 for the compounding count. The two rate cases
	 * scale the fraction to percent, store it and show it, or show a toast if isThreeInteger
	 * rejects it. The count case only checks isEightInteger and silently keeps the old text on
	 * rejection.
	 */
	private void setTextView(int what, String getData) {
		switch (what) {
		case 4000:
			// Keyboard values are fractions and the field shows percent. For example "0.05" gives
			// 5.0, which is then shown rounded to RESERVEDECIMALSAE places. A rejected value is
			// neither shown nor stored.
			double apr = Double.valueOf(getData) * 100;
			if (OtherCalculateUtil.isThreeInteger(apr)) {
				m_ARP_Text = apr;
				mAprCalcaeEt.setText(
						OtherCalculateUtil.reserveDecimalsByFragment(
								m_ARP_Text,
								OtherCalculateUtil.RESERVEDECIMALSAE));
			} else {
				Toast.makeText(getActivity(), "百分比默认值是0%,实数，最大长度整数3位。",
						Toast.LENGTH_SHORT).show();
			}
			break;
		// Same path as 4000 for the EAR field: the fraction is scaled to percent, checked, stored
		// in m_ERP_Text and shown, or rejected with the same toast.
		case 4001:
			double ear = Double.valueOf(getData) * 100;
			if (OtherCalculateUtil.isThreeInteger(ear)) {
				m_ERP_Text = ear;
				mEarCalcaeEt.setText(OtherCalculateUtil
						.reserveDecimalsByFragment(m_ERP_Text,
								OtherCalculateUtil.RESERVEDECIMALSAE));
			} else {
				Toast.makeText(getActivity(), "百分比默认值是0%,实数，最大长度整数3位。",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 4002:/* 年复利次数 */
			// The count is not kept in a field; mNianFuCiShu's text is itself the value that
			// setCalcMAeCol parses on the next click, so a rejected count leaves the old text in
			// force.
			if (OtherCalculateUtil.isEightInteger(Double.valueOf(getData))) {
				double tempValue = Double.valueOf(getData);
				String tempData = OtherCalculateUtil
						.reserveDecimalsByFragment(Double.valueOf(getData), 0);
				// The value is first formatted with 0 decimals. calSymbolArisenCountDot on the
				// double's text then picks whether that formatted value is shown through
				// doubleTransitionInt or as a double.
				if (OtherCalculateUtil
						.calSymbolArisenCountDot(String.valueOf(tempValue))) {
					mNianFuCiShu.setText(String.valueOf(OtherCalculateUtil
							.doubleTransitionInt(Double.valueOf(tempData))));
				} else {
					mNianFuCiShu.setText(String.valueOf(Double
							.valueOf(tempData)));
				}
			}
			break;
		}
	}

	/**
	 * Looks up the views from mView, so it must run after inflation. initialSmallKeyBoard is
	 * called on mView before the small keyboard container is looked up.
	 */
	private void initView() {
		mCalcRelativeLayout = (RelativeLayout) mView
				.findViewById(R.id.rv_fragment_calcae_arporear);
		mNianFuliciShuRb = (RadioButton) mView
				.findViewById(R.id.rb_nianfulicishu_fragment_calcae);
		mNianLianXuFuLiRb = (RadioButton) mView
				.findViewById(R.id.rb_lianxufuli_fragment_calcae);
		mARPBtn = (TextView) mView.findViewById(R.id.bt_fragment_apr_calcae);
		mERPBtn = (TextView) mView.findViewById(R.id.bt_fragment_ear_calcae);
		mNianFuCiShu = (TextView) mView
				.findViewById(R.id.et_nianfucishu_fragment_calcae);
		mAprCalcaeEt = (TextView) mView.findViewById(R.id.et_fragment_apr_calcae);
		mEarCalcaeEt = (TextView) mView.findViewById(R.id.et_fragment_ear_calcae);
		mResetBtn = (TextView) mView.findViewById(R.id.bt_fragment_calcae_reset);
		mAddDecimalsBtn = (TextView) mView
				.findViewById(R.id.bt_fragment_calcae_add);
		mMinusBtn = (TextView) mView.findViewById(R.id.bt_fragment_calcae_minus);
		initialSmallKeyBoard(mView);
		mSmallLLKeyboard = (LinearLayout) mView.findViewById(R.id.ll_keyboard);
	}

	/**
	 * Registers this fragment on every view found by initView, so it must run after initView;
	 * before that the fields are null and setOnClickListener would throw NullPointerException. It
	 * then calls initListener.
	 */
	private void listen() {
		mCalcRelativeLayout.setOnClickListener(this);
		mARPBtn.setOnClickListener(this);
		mERPBtn.setOnClickListener(this);
		mResetBtn.setOnClickListener(this);
		mMinusBtn.setOnClickListener(this);
		mAddDecimalsBtn.setOnClickListener(this);
		mNianLianXuFuLiRb.setOnClickListener(this);
		mNianFuliciShuRb.setOnClickListener(this);
		mAprCalcaeEt.setOnClickListener(this);
		mEarCalcaeEt.setOnClickListener(this);
		mNianFuCiShu.setOnClickListener(this);
		initListener();
	}

	/**
	 * Calls the inherited initBigView on mView and then looks up the big keyboard container, which
	 * setBigOrSmallKeyBoard and both keyboard-switch methods read for visibility.
	 */
	public void initBigView() {
		this.initBigView(mView);
		mBigLLKeyboard = (LinearLayout) mView.findViewById(R.id.bg_ll_keyboard);
	}

	private void initialBigListener() {
		this.initBigListener();
	}

	/**
	 * Must run before the first click, since onClick writes into mAeCol through setCalcMAeCol
	 * before anything else.
	 */
	private void initData() {
		mAeCol = new MAeCol();
	}

	/**
	 * 根据pReturnResult更新小键盘表达式并计算结果。
	 * 
	 * @param pReturnResult
	 */
	private void clickSmallOperate(StringBuilder pReturnResult) {
		// The utility result packs two expressions around "@". The part before goes to
		// mCalculateExpressionStr, and the part after goes to mTempCalculateExpressionStr, which
		// is the one calResult evaluates.
		mCalculateExpressionStr = new StringBuilder(new String(pReturnResult)
				.split("@")[0]);
		mTempCalculateExpressionStr = new StringBuilder(new String(
				pReturnResult).split("@")[1]);
		try {
			// The same expression is evaluated twice, once for the operand and once for the small
			// display, and the operand is pushed to the selected field. A SyntaxException from
			// either call leaves the field and the display untouched.
			inputExpression = new StringBuilder(SmallKeyBoardUtils
					.calResult(mTempCalculateExpressionStr));
			mBaseFragmentInputExpressionTv.setText(SmallKeyBoardUtils
					.calResult(mTempCalculateExpressionStr));
			ShowGetValueTv(new String(inputExpression));
		} catch (SyntaxException e2) {
			// 表达式无效时不更新显示
		} finally {
			// Cleared whether or not evaluation worked, so the next digit starts a new operand.
			inputExpression = null;
			inputExpression = new StringBuilder();
		}
	}

	/**
	 * Inflates the layout without a parent and prepares the fragment in a fixed order. The views
	 * come first, then the listeners that use them, then mAeCol, then the big keyboard, whose
	 * container the visibility checks need. Last come the rate fields, formatted from their stored
	 * values, which are 0 on a fresh instance.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v(TAG, "onCreateView");
		mView = inflater.inflate(R.layout.fragment_calcae, null);
		initView();
		listen();
		initData();
		initBigView();
		initialBigListener();
		setEditText();
		return mView;
	}

	/**
	 * Handles every click on the screen. setCalcMAeCol runs first on every click, digits included,
	 * so mAeCol always matches the current fields and radio buttons when the APR or EAR button
	 * computes. It parses the compounding field, so that field must hold a number or
	 * Double.valueOf throws NumberFormatException before any case runs. Big-keyboard cases write
	 * to the big displays and small-keyboard cases to the small ones, but both share the same
	 * three buffers.
	 */
	@Override
	public void onClick(View v) {
		setCalcMAeCol();
		switch (v.getId()) {
       //点击平方
		case R.id.x2:
            // Most big-keyboard function keys clear this static flag before calling
            // BigKeyBoardUtils; the flag is shared with every other user of that class.
            BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnX2Result = BigKeyBoardUtils
                    .x2(inputExpression, mCalculateExpressionStr,
                            mTempCalculateExpressionStr,
                            mBigBaseFragmentExpressionTv,
                            mBigBaseFragmentInputExpressionTv);
			clickBigOperate(returnX2Result);
			break;
			//点击平方根
		case R.id.x_kaifang:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			// Starts as null, so a failed call still reaches clickBigOperate. Its first step
			// throws on the null result and returns without changing anything, which leaves the
			// error text on the display.
			StringBuilder returnKaiFangResult = null;
			try {
				returnKaiFangResult = BigKeyBoardUtils
						.kaiFang(inputExpression, mCalculateExpressionStr,
								mTempCalculateExpressionStr,
								mBigBaseFragmentExpressionTv,
								mBigBaseFragmentInputExpressionTv);
			} catch (NumberFormatException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			} catch (SyntaxException e) {
				mBigBaseFragmentInputExpressionTv.setText("表达式错误");
			} catch (Exception e) {
				mBigBaseFragmentInputExpressionTv.setText("无效输入");
			}
			clickBigOperate(returnKaiFangResult);
			break;
			//点击x的y次方
		case R.id.x_cimi:
            BigKeyBoardUtils.isBigCancelOpposite = false;
            StringBuilder returnX_CiMiResult = null;
        try {
                returnX_CiMiResult = BigKeyBoardUtils.ciMi(inputExpression,
                        mCalculateExpressionStr, mTempCalculateExpressionStr,
                        mBigBaseFragmentExpressionTv,
                        mBigBaseFragmentInputExpressionTv);
            } catch (NumberFormatException e) {
                mBigBaseFragmentInputExpressionTv.setText("表达式错误");
            } catch (SyntaxException e) {
                mBigBaseFragmentInputExpressionTv.setText("表达式错误");
            }
            // x^y needs a second operand, so the result only updates the expressions and is not
            // evaluated. A null result from a failed call is ignored there.
            clickBigOperateNoCalResult(returnX_CiMiResult);
            break;
		//点击x的y次方根
		case R.id.x_kaifangcimi:
            BigKeyBoardUtils.isBigCancelOpposite = false;
            StringBuilder returnX_KaiFangCiMiResult = null;
        try {
                returnX_KaiFangCiMiResult = BigKeyBoardUtils.kaiFangCimi(
                        inputExpression, mCalculateExpressionStr,
                        mTempCalculateExpressionStr,
                        mBigBaseFragmentExpressionTv,
                        mBigBaseFragmentInputExpressionTv);
                // Copied only when kaiFangCimi returns normally, so a failure keeps the previous
                // root value.
                tempYRoot = BigKeyBoardUtils.tempYRoot;
                clickBigOperateNoCalResult(returnX_KaiFangCiMiResult);
            } catch (NumberFormatException e) {
                mBigBaseFragmentInputExpressionTv.setText("表达式错误");
            } catch (Exception e) {
                mBigBaseFragmentInputExpressionTv.setText("无效输入");
            }
            break;
		//除以12
		case R.id.big_tv_chuyi12:
            BigKeyBoardUtils.isBigCancelOpposite = false;
        try {
                StringBuilder returnChuYi12Result = BigKeyBoardUtils.chuYi12(
                        inputExpression, mCalculateExpressionStr,
                        mTempCalculateExpressionStr,
                        mBigBaseFragmentExpressionTv,
                        mBigBaseFragmentInputExpressionTv);
                // clickBigOperate runs inside the try, so a NumberFormatException or
                // SyntaxException from chuYi12 skips it and the expressions keep their previous
                // content.
                clickBigOperate(returnChuYi12Result);
            } catch (NumberFormatException e1) {
                mBigBaseFragmentInputExpressionTv.setText("表达式错误");
            } catch (SyntaxException e1) {
                mBigBaseFragmentInputExpressionTv.setText("表达式错误");
            }
            break;
		//click ln
		case R.id.tv_big_ln:
            BigKeyBoardUtils.isBigCancelOpposite = false;
            StringBuilder returnLnResult;
        try {
                returnLnResult = BigKeyBoardUtils.ln(inputExpression,
                        mCalculateExpressionStr, mTempCalculateExpressionStr,
                        mBigBaseFragmentExpressionTv,
                        mBigBaseFragmentInputExpressionTv);
            } catch (IllegalArgumentException e) {
                // NumberFormatException is a subclass of IllegalArgumentException, so both end the
                // whole click here, before clickBigOperate, leaving buffers and displays as they
                // were.
                return;
            }
            clickBigOperate(returnLnResult);
            break;
		//e的X次幂
		case R.id.e_xcimi:
            BigKeyBoardUtils.isBigCancelOpposite = false;
            StringBuilder returnEXCiMiResult = null;
        try {
                returnEXCiMiResult = BigKeyBoardUtils.e_XCimi(inputExpression,
                        mCalculateExpressionStr, mTempCalculateExpressionStr,
                        mBigBaseFragmentExpressionTv,
                        mBigBaseFragmentInputExpressionTv);
            } catch (NumberFormatException e1) {
                mBigBaseFragmentInputExpressionTv.setText("表达式错误");
            } catch (SyntaxException e1) {
                mBigBaseFragmentInputExpressionTv.setText("表达式错误");
            }
            // Uses the same null path as the square root: a failed call leaves the result null,
            // and clickBigOperate returns at its first step.
            clickBigOperate(returnEXCiMiResult);
            break;
        //log
		case R.id.log:
            BigKeyBoardUtils.isBigCancelOpposite = false;
            StringBuilder returnLogResult;
        try {
                returnLogResult = BigKeyBoardUtils.log(inputExpression,
                        mCalculateExpressionStr, mTempCalculateExpressionStr,
                        mBigBaseFragmentExpressionTv,
                        mBigBaseFragmentInputExpressionTv);
            } catch (IllegalArgumentException e) {
                return;
            }
            clickBigOperate(returnLogResult);
            break;
			//点击倒数
		case R.id.x_fenzhi1:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			StringBuilder returnRecirocalResult;
			try {
				returnRecirocalResult = BigKeyBoardUtils.recirocal(
						inputExpression, mCalculateExpressionStr,
						mTempCalculateExpressionStr,
						mBigBaseFragmentExpressionTv,
						mBigBaseFragmentInputExpressionTv);
			} catch (IllegalArgumentException e) {
				return;
			} catch (Exception e) {
				return;
			}
			// The check reads mBaseFragmentInputExpressionTv, the small keyboard's display, and
			// skips the update when it shows the invalid-input text.
			if (!"无效输入"
					.equals(String.valueOf(mBaseFragmentInputExpressionTv
							.getText()))) {/* 判断是否是数字。 */
				clickBigOperate(returnRecirocalResult);
			}
			break;
		//乘以12
		case R.id.big_tv_cheng12:
            BigKeyBoardUtils.isBigCancelOpposite = false;
            StringBuilder returnChnegYi12Result = BigKeyBoardUtils.chengYi12(
                    inputExpression, mCalculateExpressionStr,
                    mTempCalculateExpressionStr,
                    mBigBaseFragmentExpressionTv,
                    mBigBaseFragmentInputExpressionTv);
            clickBigOperate(returnChnegYi12Result);
            break;
		//正负号
		case R.id.big_tv_zhengfu:
            // Unlike the other big function keys, the sign key leaves isBigCancelOpposite as it
            // was, so opposite sees the value set by earlier keys.
            StringBuilder returnZhnegFuResult = BigKeyBoardUtils.opposite(
                    inputExpression, mCalculateExpressionStr,
                    mTempCalculateExpressionStr,
                    mBigBaseFragmentExpressionTv,
                    mBigBaseFragmentInputExpressionTv);
            clickBigOperate(returnZhnegFuResult);
            break;
            //click baifenbi
		case R.id.big_tv_percent:
            BigKeyBoardUtils.isBigCancelOpposite = false;
            StringBuilder returnBaiFenHaoResult = BigKeyBoardUtils.baiFenHao(
                    inputExpression, mCalculateExpressionStr,
                    mTempCalculateExpressionStr,
                    mBigBaseFragmentExpressionTv,
                    mBigBaseFragmentInputExpressionTv);
            clickBigOperate(returnBaiFenHaoResult);
            break;
            //click left
		case R.id.tv_left:
            StringBuilder pReturnLfetResult;
        try {
                BigKeyBoardUtils.isBigCancelOpposite = false;
                pReturnLfetResult = BigKeyBoardUtils
                        .isPermissionInputleftKuoHao("(",
                                mCalculateExpressionStr, inputExpression,
                                mTempCalculateExpressionStr,
                                mBigBaseFragmentInputExpressionTv,
                                mBigBaseFragmentExpressionTv);
            } catch (Exception e) {
                mBigBaseFragmentInputExpressionTv.setText("无效输入");
                return;
            }
            // A parenthesis only changes the expressions and nothing is evaluated. The operand is
            // cleared so digits after "(" begin a new number.
            mCalculateExpressionStr = new StringBuilder(new String(
                    pReturnLfetResult).split("@")[0]);
            mTempCalculateExpressionStr = new StringBuilder(new String(
                    pReturnLfetResult).split("@")[1]);
            inputExpression = null;
            inputExpression = new StringBuilder();
            break;
            //click right
		case R.id.tv_right:
        // Any exception from the call or from either split shows the invalid-input text and ends
        // the click before the operand is cleared. A result without "@" has already replaced the
        // first expression when the second split throws.
        try {
                BigKeyBoardUtils.isBigCancelOpposite = false;
                StringBuilder pReturnRightResult = BigKeyBoardUtils
                        .isPermissionInputRightKuoHao(")",
                                mCalculateExpressionStr, inputExpression,
                                mTempCalculateExpressionStr,
                                mBigBaseFragmentInputExpressionTv,
                                mBigBaseFragmentExpressionTv);
                mCalculateExpressionStr = new StringBuilder(new String(pReturnRightResult).split("@")[0]);
                mTempCalculateExpressionStr = new StringBuilder(new String(pReturnRightResult).split("@")[1]);
                inputExpression = null;
                inputExpression = new StringBuilder();
            } catch (Exception e) {
                mBigBaseFragmentInputExpressionTv.setText("无效输入");
                return;
            }
            break;
            //切换小键盘
		case R.id.tv_tab_smallkeyboard:
			isShowSmallKeyBoard();
			break;
		//7
		case R.id.big_tv_digit7:
			// Every big-keyboard digit and the dot go through isBigKeyBoardNumberz, which decides
			// from the current expression whether input is allowed.
			isBigKeyBoardNumberz("7");
			break;
		//8
		case R.id.big_tv_digit8:
			isBigKeyBoardNumberz("8");
			break;
		//9
		case R.id.big_tv_digit9:
			isBigKeyBoardNumberz("9");
			break;
		//除以
		case R.id.big_tv_chuyi:
			// Basic operators on the big keyboard go through clickOperate, which passes their own
			// view id on to BigKeyBoardUtils.showExpression.
			clickOperate(R.id.big_tv_chuyi);// 除以
			break;
		//delete
		case R.id.big_tv_clearone:
			BigKeyBoardUtils.isBigCancelOpposite = false;
			inputExpression = SmallKeyBoardUtils.clearOne(inputExpression,
					mBigBaseFragmentInputExpressionTv);// 字符创有可能会为空。
			// An emptied operand pushes 0 to the selected field, and the next digit replaces it. A
			// non-empty remainder is only pushed when it parses as a real number.
			if (inputExpression.length() == 0) {
				isFristInput = true;
				ShowGetValueTv(new String("0"));// 删除键删除后，显示框为空。在这边进行赋值为0。
			} else if (NumberValidationUtils.isRealNumber(new String(
					inputExpression))) {
				ShowGetValueTv(new String(inputExpression));
			}
			break;
		//4
		case R.id.big_tv_digit4:
			isBigKeyBoardNumberz("4");
			break;
		//5
		case R.id.big_tv_digit5:
			isBigKeyBoardNumberz("5");
			break;
		//6
		case R.id.big_tv_digit6:
			isBigKeyBoardNumberz("6");
			break;
		//乘以。
		case R.id.tv_chengyi:
			clickOperate(R.id.tv_chengyi);// 乘以
			break;
		//清除
		case R.id.big_tv_clearall:
			// Resets both keyboards' buffers, displays and flags, then pushes "0" to whichever
			// field is selected.
			clearKeyBoardVar();
			ShowGetValueTv("0");
			break;
		//1
		case R.id.big_tv_digit1:
			isBigKeyBoardNumberz("1");
			break;
			//2
		case R.id.big_tv_digit2:
			isBigKeyBoardNumberz("2");
			break;
			//3
		case R.id.big_tv_digit3:
			isBigKeyBoardNumberz("3");
			break;
			//减
		case R.id.tv_min:
			clickOperate(R.id.tv_min);// 减
			break;
			//0
		case R.id.big_tv_digit0:
			isBigKeyBoardNumberz("0");
			break;
		//点
		case R.id.big_tv_dot:
			isBigKeyBoardNumberz(".");
			break;
		//加
		case R.id.big_tv_add:
			clickOperate(R.id.big_tv_add);// 加
			break;
			//等于
		case R.id.big_tv_equals:
			bigCalResult();
			break;
		//点击空白区域关闭小键盘
		case R.id.rv_fragment_calcae_arporear:
			// A tap on the background closes only the small keyboard, and only when it is showing.
			// The field selection and all buffers are reset with it, while an open big keyboard
			// stays.
			if (mSmallLLKeyboard.getVisibility() == View.VISIBLE) {
				SmallKeyBoardUtils.closeKeyBoradAnimation(mSmallLLKeyboard,
						getActivity());
				cancelSelectAll();
				clearKeyBoardVar();
			}
			break;
		case R.id.rb_lianxufuli_fragment_calcae:
			// Choosing continuous compounding sets the count to 1. The other radio button has no
			// case of its own and only passes through setCalcMAeCol.
			mNianFuCiShu.setText("1");
			break;
			//年复利次数
		case R.id.et_nianfucishu_fragment_calcae:
			selectEffect(R.id.et_nianfucishu_fragment_calcae);
			// The count's text becomes the operand, so the keyboard starts from the current value.
			// selectEffect has already set isFristInput, so the first digit still replaces it.
			inputExpression = new StringBuilder(
					String.valueOf(mNianFuCiShu.getText()));
			setBigOrSmallKeyBoard(inputExpression);
			break;
			//表示选中apr
		case R.id.et_fragment_apr_calcae:
			selectEffect(R.id.et_fragment_apr_calcae);
			// The field shows percent and the keyboard works on the fraction: "5.00" gives 0.05.
			inputExpression = new StringBuilder(String.valueOf(
					Double.valueOf(String.valueOf(mAprCalcaeEt.getText())) / 100));
			setBigOrSmallKeyBoard(inputExpression);
			break;
			//apr按钮
		case R.id.bt_fragment_apr_calcae:
			// Marks APR as the value to compute from the inputs setCalcMAeCol copied at the top of
			// onClick. The object CalcAe returns then replaces mAeCol.
			mAeCol.setCalcEnum(CalcEnum.APR);
			mAeCol = getMAeCol(mAeCol);
			if (!hintMathException(mAeCol)) {
				// The fraction is scaled back to percent and cut to 8 decimals before it is
				// stored, so 0.0488 becomes 4.88, which is then shown at the current decimal
				// count. When hintMathException has shown its toast, the field keeps its old
				// value.
				m_ARP_Text = OtherCalculateUtil.reserveDecimals(
						mAeCol.getApr() * 100, 8);
				mAprCalcaeEt.setText(OtherCalculateUtil.reserveDecimalsByFragment(m_ARP_Text, OtherCalculateUtil.RESERVEDECIMALSAE));
			}
			break;
			//表示选中er 
		case R.id.et_fragment_ear_calcae:
			selectEffect(R.id.et_fragment_ear_calcae);
			// The field shows percent, so the value is divided back into a fraction, for example
			// "5.00" becomes 0.05, for both keyboards and the buffer they edit.
			inputExpression = new StringBuilder(String.valueOf(
					Double.valueOf(String.valueOf(mEarCalcaeEt.getText())) / 100));
			setBigOrSmallKeyBoard(inputExpression);/*
																															 * double / double
																															 * 出现精度展示。
																															 */
			break;
			//er按钮
		case R.id.bt_fragment_ear_calcae:
			// Mirrors the APR button for the effective rate, writing m_ERP_Text and its field.
			mAeCol.setCalcEnum(CalcEnum.EAR);
			mAeCol = getMAeCol(mAeCol);
			if (!hintMathException(mAeCol)) {
				m_ERP_Text = OtherCalculateUtil.reserveDecimals(
						mAeCol.getEar() * 100, 8);
				mEarCalcaeEt.setText(OtherCalculateUtil
						.reserveDecimalsByFragment(m_ERP_Text,
								OtherCalculateUtil.RESERVEDECIMALSAE));
			}
			break;
			//加号
		case R.id.bt_fragment_calcae_add:
			addEcimals();
			break;
			//减号
		case R.id.bt_fragment_calcae_minus:
			minus();
			break;
			//重置
		case R.id.bt_fragment_calcae_reset:
			resetAe();
			break;
			//-/+号
		case R.id.tv_zhengfu:
			// Small-keyboard function keys only act when there is an operand or a pending
			// expression, so on an empty keyboard they do nothing.
			if (inputExpression.length() != 0
					|| mCalculateExpressionStr.length() != 0) {
				StringBuilder returnResultOpposite = SmallKeyBoardUtils
						.oppositeNew(inputExpression, mCalculateExpressionStr,
								mTempCalculateExpressionStr,
								mBaseFragmentExpressionTv);
				// The result is split here and again inside clickSmallOperate, which also
				// evaluates it. The operand is cleared in between, so clickSmallOperate's
				// evaluation replaces it.
				mCalculateExpressionStr = new StringBuilder(new String(
						returnResultOpposite).split("@")[0]);
				mTempCalculateExpressionStr = new StringBuilder(new String(
						returnResultOpposite).split("@")[1]);
				inputExpression = null;
				inputExpression = new StringBuilder();
				clickSmallOperate(returnResultOpposite);
			}
			break;
			//%
		case R.id.tv_percent:
            // Percent, times 12 and divided by 12 on the small keyboard clear both static
            // cancel-opposite flags before calling SmallKeyBoardUtils.
            BigKeyBoardUtils.isBigCancelOpposite = false;
            SmallKeyBoardUtils.isCancelOpposite = false;
            if (inputExpression.length() != 0
                    || mCalculateExpressionStr.length() != 0) {
            StringBuilder returnResultPercent = SmallKeyBoardUtils
                        .baiFenHao(inputExpression, mCalculateExpressionStr,
                                mTempCalculateExpressionStr,
                                mBaseFragmentExpressionTv);
                clickSmallOperate(returnResultPercent);
            }
            break;
            //乘以12
		case R.id.tv_cheng12:
            SmallKeyBoardUtils.isCancelOpposite = false;
            BigKeyBoardUtils.isBigCancelOpposite = false;
            if (inputExpression.length() != 0
                    || mCalculateExpressionStr.length() != 0) {
            StringBuilder returnResultChneg12 = SmallKeyBoardUtils
                        .chengYi12(inputExpression, mCalculateExpressionStr,
                                mTempCalculateExpressionStr,
                                mBaseFragmentExpressionTv);
                clickSmallOperate(returnResultChneg12);
            }
            break;
            //除以12
		case R.id.tv_chuyi12:
            SmallKeyBoardUtils.isCancelOpposite = false;
            BigKeyBoardUtils.isBigCancelOpposite = false;
            if (inputExpression.length() != 0
                    || mCalculateExpressionStr.length() != 0) {
            StringBuilder returnResultChuyi12 = SmallKeyBoardUtils
                        .chuYi12(inputExpression, mCalculateExpressionStr,
                                mTempCalculateExpressionStr,
                                mBaseFragmentExpressionTv);
                clickSmallOperate(returnResultChuyi12);
            }
            break;
            //7
		case R.id.tv_digit7:
			// Small digits go through isSmallKeyBoardNumber, which refuses them while the
			// expression is longer than one character.
			isSmallKeyBoardNumber("7");
			break;
			//8
		case R.id.tv_digit8:
			isSmallKeyBoardNumber("8");
			break;
			//9
		case R.id.tv_digit9:
			isSmallKeyBoardNumber("9");
			break;
			//删除一位
		case R.id.tv_clearone:
			inputExpression = SmallKeyBoardUtils.clearOne(inputExpression,
					mBaseFragmentInputExpressionTv);// 字符创有可能会为空。
			if (inputExpression.length() == 0) {
				isFristInput = true;
				ShowGetValueTv(new String("0"));// 删除键删除后，显示框为空。在这边进行赋值为0。
			} else if (NumberValidationUtils.isRealNumber(new String(
					inputExpression))) {
				ShowGetValueTv(new String(inputExpression));
			}
			break;
			//4
		case R.id.tv_digit4:
			isSmallKeyBoardNumber("4");
			break;
			//5
		case R.id.tv_digit5:
			isSmallKeyBoardNumber("5");
			break;
			//6
		case R.id.tv_digit6:
			isSmallKeyBoardNumber("6");
			break;
			//清除
		case R.id.tv_clearall:
			clearKeyBoardVar();
			ShowGetValueTv("0");
			break;
			//1
		case R.id.tv_digit1:
			isSmallKeyBoardNumber("1");
			break;
			//2
		case R.id.tv_digit2:
			isSmallKeyBoardNumber("2");
			break;
			//3
		case R.id.tv_digit3:
			isSmallKeyBoardNumber("3");
			break;
			//0
		case R.id.tv_digit0:
			isSmallKeyBoardNumber("0");
			break;
			//小数点
		case R.id.tv_dot:
			isSmallKeyBoardNumber(".");
			break;
			//等于
		case R.id.tv_equals:
			// Equals marks the next digit as a fresh first input, then evaluates only if an
			// expression is pending. With just a typed number, nothing is recomputed.
			isFristInput = true;
			if (SmallKeyBoardUtils.isCancelOpposite) {
				SmallKeyBoardUtils.isCancelOpposite = false;
			}
			if (1 <= mCalculateExpressionStr.length()) {
				try {
					if (mTempCalculateExpressionStr != null
							&& mTempCalculateExpressionStr.length() != 0) {
						// The same double evaluation as in clickSmallOperate. The result becomes
						// the operand, so an operator pressed next continues from it.
						inputExpression = new StringBuilder(
								SmallKeyBoardUtils
										.calResult(mTempCalculateExpressionStr));
						mBaseFragmentInputExpressionTv
								.setText(SmallKeyBoardUtils
										.calResult(mTempCalculateExpressionStr));
					}
				} catch (SyntaxException e1) {
					// On a syntax error the display shows "0", but inputExpression keeps its
					// earlier content, and the finally block still pushes that content to the
					// selected field unless it is empty.
					mBaseFragmentInputExpressionTv.setText("0");
				} finally {
					// Runs on success and on a syntax error alike. It clears both expressions, the
					// small expression display and both flags, and pushes the operand when it is
					// non-empty.
					mCalculateExpressionStr = null;
					mCalculateExpressionStr = new StringBuilder();
					mTempCalculateExpressionStr = null;
					mTempCalculateExpressionStr = new StringBuilder();
					mBaseFragmentExpressionTv.setText("0");
					SmallKeyBoardUtils.isCancelOpposite = false;
					BigKeyBoardUtils.isBigCancelOpposite = false;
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
	 * 复杂计算：根据输入的框内容传递给显示框。
	 */
	private void bigCalResult() {
		// The next digit after equals replaces the result instead of appending to it.
		isFristInput = true;
		String calResult = null;
		try {
			// BigKeyBoardUtils.calResult gets both expressions, the operand and both big displays.
			// A result that isn't a real number shows the invalid-input text, and finally then
			// clears everything instead of pushing it.
			calResult = BigKeyBoardUtils.calResult(mCalculateExpressionStr,
					mTempCalculateExpressionStr, inputExpression,
					mBigBaseFragmentInputExpressionTv,
					mBigBaseFragmentExpressionTv);
			if (NumberValidationUtils.isRealNumber(calResult)) {// 判断计算是否满足规则
			} else {
				mBigBaseFragmentInputExpressionTv.setText("无效输入");
			}
		} catch (Exception e1) {
			// When the operand exists, an exception sets it and the big input display to "0" and
			// clears both expressions and the expression display. calResult stays null, so finally
			// then takes the clearing branch and empties the operand again.
			if (inputExpression == null && inputExpression.length() <= 0) {
				inputExpression = new StringBuilder("0");
			}
			if (inputExpression != null || inputExpression.length() == 0)
				inputExpression = new StringBuilder("0");
			mBigBaseFragmentInputExpressionTv.setText(inputExpression);
			mCalculateExpressionStr = null;
			mCalculateExpressionStr = new StringBuilder();
			mBigBaseFragmentExpressionTv.setText("0");
			mTempCalculateExpressionStr = null;
			mTempCalculateExpressionStr = new StringBuilder();
		} finally {
			// A valid result such as "12" is pushed to the selected field and kept as the operand,
			// so an operator pressed next works on 12. Both expressions are emptied on either
			// branch.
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
				BigKeyBoardUtils.isBigCancelOpposite = false; // 左括号可用
			} else {
				inputExpression = null;
				inputExpression = new StringBuilder();
				mCalculateExpressionStr = null;
				mCalculateExpressionStr = new StringBuilder();
				mBigBaseFragmentExpressionTv.setText("0");
				mTempCalculateExpressionStr = null;
				mTempCalculateExpressionStr = new StringBuilder();
				BigKeyBoardUtils.isBigCancelOpposite = false; // 左括号可用。
			}
		}
	}

	/**
	 * Appends an operator on the big keyboard. showExpression receives the id, both expressions
	 * and the operand, and returns the two new expressions joined by "@". Failures are swallowed,
	 * but the operand is cleared in every case, so after typing 5 and pressing + the next digit
	 * starts a new number.
	 */
	private void clickOperate(int operateId) {
		try {
			StringBuilder returnResult = BigKeyBoardUtils.showExpression(
					operateId, mCalculateExpressionStr,
					mTempCalculateExpressionStr,
					mBigBaseFragmentExpressionTv, inputExpression,
					mBigBaseFragmentInputExpressionTv);
			mCalculateExpressionStr = new StringBuilder(new String(
					returnResult).split("@")[0]);
			mTempCalculateExpressionStr = new StringBuilder(new String(
					returnResult).split("@")[1]);
		} catch (Exception e) {
			;
		}
		inputExpression = null;
		inputExpression = new StringBuilder();
		BigKeyBoardUtils.isBigCancelOpposite = false; // 基本默认值为false.
													  // 复杂符可用左括号。
	}

	/**
	 * 根据pReturnResult返回值更新表达式，不计算结果。
	 * 
	 * @param pReturnResult
	 */
	private void clickBigOperateNoCalResult(StringBuilder pReturnResult) {
		if (pReturnResult == null) return;
		// Used for x^y and the y-th root, where the second operand is still to be typed, so
		// nothing is evaluated yet. A null result, left when the key's operation threw, changes
		// nothing; a result without "@" keeps the previous expression.
		try {
			mCalculateExpressionStr = new StringBuilder(new String(
					pReturnResult).split("@")[0]);
			mTempCalculateExpressionStr = new StringBuilder(new String(
					pReturnResult).split("@")[1]);
		} catch (ArrayIndexOutOfBoundsException e) {
			// 返回值不含表达式分隔符时保持原表达式
		}
		// The operand is cleared even when the split failed, so the next digit starts the second
		// operand.
		inputExpression = null;
		inputExpression = new StringBuilder();
		BigKeyBoardUtils.isBigCancelOpposite = false; // 复杂符可用左括号。
	}

	/**
	 * 根据pReturnResult返回值更新表达式并计算结果。
	 * 
	 * @param pReturnResult
	 */
	private void clickBigOperate(StringBuilder pReturnResult) {
		try {
			// A null result throws before anything is assigned. A result without "@" replaces the
			// first expression and then fails on index 1. Both cases end the method with the
			// operand untouched.
			mCalculateExpressionStr = new StringBuilder(new String(
					pReturnResult).split("@")[0]);
			mTempCalculateExpressionStr = new StringBuilder(new String(
					pReturnResult).split("@")[1]);
		} catch (Exception e) {
			return;
		}
		try {
			// The evaluated result becomes the operand. When it is a real number it goes to the
			// selected field, while the big display shows SmallKeyBoardUtils' evaluation of the
			// same expression.
			inputExpression = new StringBuilder(BigKeyBoardUtils.calResult(
					mCalculateExpressionStr, mTempCalculateExpressionStr,
					inputExpression, mBigBaseFragmentInputExpressionTv,
					mBigBaseFragmentExpressionTv));
			if (NumberValidationUtils.isRealNumber(new String(inputExpression))) {
				mBigBaseFragmentInputExpressionTv
						.setText(SmallKeyBoardUtils
								.calResult(mTempCalculateExpressionStr));
				ShowGetValueTv(new String(inputExpression));
			} else {
				mBigBaseFragmentInputExpressionTv.setText("无效输入");
			}
		} catch (SyntaxException e1) {
			mBigBaseFragmentInputExpressionTv.setText("无效输入");
		} finally {
			// Cleared whatever happened, so the result lives on only in the field and the display.
			inputExpression = null;
			inputExpression = new StringBuilder();
		}
	}

	/**
	 * 判断是否符合规格。
	 * 
	 * @param pNumber
	 */
	public void isBigKeyBoardNumberz(String pNumber) {
		// A digit is accepted when isOperatorInput holds for subDomainExpression of the
		// expression, or when subDomainExpression returns "-1". Otherwise the big display shows
		// the invalid-input text and the operand is left as it is.
		if(BigKeyBoardUtils.isOperatorInput(BigKeyBoardUtils.subDomainExpression(mCalculateExpressionStr))) {
			clickBigNumberListener(pNumber);// 传递输入的字符。
		} else if(BigKeyBoardUtils.subDomainExpression(mCalculateExpressionStr).equals("-1")) {
			clickBigNumberListener(pNumber);
		} else {
			mBigBaseFragmentInputExpressionTv.setText("无效输入");
		}
	}

	/**
	 * 显示输入框。
	 * 
	 * @param clickNumber
	 *            ：输入的字符。
	 */
	private void clickBigNumberListener(String clickNumber) {
        // showInputExpression appends the key first. On the first input after a field selection or
        // equals, that result is dropped and the operand becomes just the key, with "." turned
        // into "0.". With the APR field showing 5.00 the operand starts as 0.05, and pressing 7
        // replaces it with 7, which setTextView scales to 700 before its isThreeInteger check.
        try {
        	showInputExpression(clickNumber);
			if(isFristInput) {// true：表示是第一次输入
				isFristInput = false;
				inputExpression = new StringBuilder(clickNumber);
				if(inputExpression.length() == 1 && OtherCalculateUtil.calSymbolArisenCountDot(new String(inputExpression))) {
					inputExpression = new StringBuilder("0.");
					mBigBaseFragmentInputExpressionTv.setText(inputExpression);
					ShowGetValueTv(new String(inputExpression));// 第一次
				}
				mBigBaseFragmentInputExpressionTv.setText(inputExpression);// 进去
																			  // 先显示第一次数字。
				ShowGetValueTv(new String(inputExpression)); // 第一次
			} 
		} catch (IllegalArgumentException e) {
			return;
		}
        // Reached on both paths, so a first input is pushed again with the same value. An
        // IllegalArgumentException from the steps above ends the method before this push.
        ShowGetValueTv(new String(inputExpression)); // 第N次。
	}

	/**
	 * 小键盘响应事件。
	 */
	public void isSmallKeyBoardNumber(String pNumber) {
		BigKeyBoardUtils.isBigCancelOpposite = false;
		// Digits are refused while mCalculateExpressionStr is longer than one character; only then
		// does the small display show the invalid-input text.
		if (SubLength()) {
			mBaseFragmentInputExpressionTv.setText("无效输入");
		} else {
			clickSmallNumberListener(pNumber);// 传递输入的字符。
		}
	}

	/**
	 * 小键盘事件监听。
	 * 
	 * @param clickNumber
	 */
	private void clickSmallNumberListener(String clickNumber) {
		// SmallKeyBoardUtils.showInputExpression returns the updated operand, which replaces the
		// buffer here.
		inputExpression = SmallKeyBoardUtils.showInputExpression(clickNumber,
				inputExpression, mBaseFragmentInputExpressionTv);
		// As on the big keyboard, the first input replaces the operand with just the key, and "."
		// becomes "0.".
		if (isFristInput) {// true：表示是第一次输入
			isFristInput = false;
			inputExpression = new StringBuilder(clickNumber);
			if (inputExpression.length() == 1
					&& OtherCalculateUtil
							.calSymbolArisenCountDot(new String(inputExpression))) {
				inputExpression = new StringBuilder("0.");
				mBaseFragmentInputExpressionTv.setText(inputExpression);
				ShowGetValueTv(new String(inputExpression));// 第一次
			}
			mBaseFragmentInputExpressionTv.setText(inputExpression);// 进去 先显示第一次数字。
			ShowGetValueTv(new String(inputExpression)); // 第一次
		} else {
			// If the utility returned an empty operand on a later key, the operand becomes "0."
			// and the display shows it.
			if (inputExpression.length() == 0) {
				inputExpression = new StringBuilder("0.");
				mBaseFragmentInputExpressionTv.setText(inputExpression);
			}
			ShowGetValueTv(new String(inputExpression)); // 第N次。
		}
	}

	/**
	 * 根据第一次点击的输入框弹出相应的键盘。
	 */
	private void setBigOrSmallKeyBoard(StringBuilder pInputExpression) {
		// With no keyboard showing, a field tap opens the small one, and an open keyboard is
		// popped up again with the new field's value. The small keyboard gets a new builder copied
		// from the operand, while the big one gets the passed builder itself.
		if (mSmallLLKeyboard.getVisibility() == View.GONE
				&& mBigLLKeyboard.getVisibility() == View.GONE) {
			SmallKeyBoardUtils.popupKeyBoard(mSmallLLKeyboard, getActivity(),
					new StringBuilder(inputExpression),
					mBaseFragmentInputExpressionTv, "", null);
		}
		if (mSmallLLKeyboard.getVisibility() == View.VISIBLE) {
			SmallKeyBoardUtils.popupKeyBoard(mSmallLLKeyboard, getActivity(),
					new StringBuilder(inputExpression),
					mBaseFragmentInputExpressionTv, "", null);
		}
		if (mBigLLKeyboard.getVisibility() == View.VISIBLE) {
			SmallKeyBoardUtils.popupKeyBoard(mBigLLKeyboard, getActivity(),
					pInputExpression, mBigBaseFragmentInputExpressionTv, "",
					null);
		}
	}

	/**
	 * 切换大键盘。
	 */
	private void isShowBigKeyBoard() {
		// Acts only while the small keyboard is showing. Its display value carries over as the
		// operand if it is a real number; otherwise the big keyboard starts at "0". The pending
		// small expression is dropped, so switching in the middle of an expression keeps only the
		// displayed number.
		if (mSmallLLKeyboard.getVisibility() == View.VISIBLE) {// 显示小键盘数字，点击切换成大键盘
			SmallKeyBoardUtils.closeKeyBoradAnimation(mSmallLLKeyboard,
					getActivity());
			inputExpression = new StringBuilder(
					mBaseFragmentInputExpressionTv.getText());
			if(NumberValidationUtils.isRealNumber(new String(inputExpression))) {
				SmallKeyBoardUtils.popupKeyBoard(mBigLLKeyboard, getActivity(),
						inputExpression, mBigBaseFragmentInputExpressionTv, 
						"G", null);
			} else {
				inputExpression = new StringBuilder("0");
				SmallKeyBoardUtils.popupKeyBoard(mBigLLKeyboard, getActivity(),
						new StringBuilder("0"), mBigBaseFragmentInputExpressionTv, 
						"G", null);
			}
			clearSmallSubExpressionVar();
			SmallKeyBoardUtils.isCancelOpposite = false;
		}
	}

	/**
	 * 切换小键盘
	 */
	private void isShowSmallKeyBoard() {
		// Mirror of isShowBigKeyBoard: it carries the big display's value to the small keyboard
		// and drops the pending big expression.
		if (mBigLLKeyboard.getVisibility() == View.VISIBLE) {// 显示大键盘，点击切换成小键盘
			SmallKeyBoardUtils.closeKeyBoradAnimation(mBigLLKeyboard,
					getActivity());
			inputExpression = new StringBuilder(
					mBigBaseFragmentInputExpressionTv.getText());
			if (NumberValidationUtils.isRealNumber(new String(inputExpression))) {/* 判断是否符合规则 */
				SmallKeyBoardUtils.popupKeyBoard(mSmallLLKeyboard, getActivity(),
						new StringBuilder(mBigBaseFragmentInputExpressionTv.getText()),
						mBaseFragmentInputExpressionTv, "G", null);
			} else {
				inputExpression = new StringBuilder("0");
				SmallKeyBoardUtils.popupKeyBoard(mSmallLLKeyboard, getActivity(),
						new StringBuilder("0"), mBaseFragmentInputExpressionTv, 
						"G", null);
			}
			clearBigSubExpressionVar();
			BigKeyBoardUtils.isBigCancelOpposite = false;
		}
	}

	/**
	 * 判断表达式子串长度是否大于1
	 * 
	 * @return
	 */
	private boolean SubLength() {
		// True for any expression longer than one character, which makes isSmallKeyBoardNumber
		// refuse digits.
		return mCalculateExpressionStr.length() > 1;
	}

	/**
	 * Routes a keyboard value to the selected field through sendMessage and setTextView: 4002 for
	 * the count, 4000 for APR and 4001 for EAR. With no field selected, selectTVId gives -1 and
	 * the value is dropped.
	 */
	private void ShowGetValueTv(String getKeyBoardValue) {
		switch (selectTVId()) {
		case R.id.et_nianfucishu_fragment_calcae:
			sendMessage(4002, getKeyBoardValue);
			break;
		case R.id.et_fragment_apr_calcae:
			sendMessage(4000, getKeyBoardValue);
			break;
		case R.id.et_fragment_ear_calcae:
			sendMessage(4001, getKeyBoardValue);
			break;
		}
	}

	/**
	 * Calls setTextView directly, so the field is updated before the click handler returns.
	 */
	private void sendMessage(int what, String getKeyBoardValue) {
		setTextView(what, getKeyBoardValue);
	}

	/**
	 * Checks APR first, then EAR, then the count, and returns the first selected field's id, or -1
	 * when none is selected.
	 */
	private int selectTVId() {
		return (mAprCalcaeEt.isSelected()) ? mAprCalcaeEt.getId() : (mEarCalcaeEt
				.isSelected()) ? (mEarCalcaeEt.getId()) : (mNianFuCiShu.isSelected()) ? mNianFuCiShu
				.getId() : -1;
	}

	/**
	 * Sets isFristInput so the first key replaces the loaded value, clears both flags and both
	 * keyboards' expressions, and marks only the chosen field as selected. For any other id, only
	 * the two flags and isFristInput change.
	 */
	private void selectEffect(int selectId) {
		isFristInput = true;
		SmallKeyBoardUtils.isCancelOpposite = false;
		BigKeyBoardUtils.isBigCancelOpposite = false;
		switch (selectId) {
		case R.id.et_nianfucishu_fragment_calcae:
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();
			mNianFuCiShu.setSelected(true);/* 选中效果 */
			mEarCalcaeEt.setSelected(false);
			mAprCalcaeEt.setSelected(false);
			break;
		case R.id.et_fragment_apr_calcae:
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();
			mAprCalcaeEt.setSelected(true);
			mEarCalcaeEt.setSelected(false);
			mNianFuCiShu.setSelected(false);
			break;
		case R.id.et_fragment_ear_calcae:
			clearBigSubExpressionVar();
			clearSmallSubExpressionVar();
			mEarCalcaeEt.setSelected(true);
			mAprCalcaeEt.setSelected(false);
			mNianFuCiShu.setSelected(false);
			break;
		}
	}

	/**
	 * 清空大键盘的相关参数。
	 */
	private void clearBigSubExpressionVar() {
		// Resets the same two buffers as clearSmallSubExpressionVar; the two methods differ only
		// in which expression display is set to "0".
		mCalculateExpressionStr = null;
		mCalculateExpressionStr = new StringBuilder();
		mTempCalculateExpressionStr = null;
		mTempCalculateExpressionStr = new StringBuilder();
		mBigBaseFragmentExpressionTv.setText("0");
	}

	/**
	 * 清空小键盘的相关参数。
	 */
	private void clearSmallSubExpressionVar() {
		mCalculateExpressionStr = null;
		mCalculateExpressionStr = new StringBuilder();
		mTempCalculateExpressionStr = null;
		mTempCalculateExpressionStr = new StringBuilder();
		mBaseFragmentExpressionTv.setText("0");
	}

	/**
	 * Copies the screen into mAeCol before each click. This covers both radio states, the count
	 * parsed with Double.valueOf and passed through doubleTransitionInt, and both rates divided
	 * from percent into fractions, so a stored 5.0 becomes 0.05. Count text that isn't a number
	 * makes Double.valueOf throw NumberFormatException.
	 */
	private void setCalcMAeCol() {
		boolean lvIsNianFuliciShuRbChecked = mNianFuliciShuRb.isChecked();
		boolean lvIsNianLianXuFuLiRbCkecked = mNianLianXuFuLiRb.isChecked();
		mAeCol.setContinuousCompounding(lvIsNianLianXuFuLiRbCkecked);
		mAeCol.setNoContinuousCompounding(lvIsNianFuliciShuRbChecked);
		mAeCol.setCompoundingPeriod(OtherCalculateUtil.doubleTransitionInt(Double.valueOf(mNianFuCiShu.getText().toString())));
		mAeCol.setEar(m_ERP_Text / 100);// 实际利率
		mAeCol.setApr(m_ARP_Text / 100);// 名义利率
	}

	/**
	 * Returns whatever FinancialCalcUtils.CalcAe returns. The callers replace mAeCol with it and
	 * then read the error state and the computed rate from it.
	 */
	private MAeCol getMAeCol(MAeCol pMAeCol) {
		return FinancialCalcUtils.CalcAe(pMAeCol);
	}

	/**
	 * Restores defaults: two decimals, count 1, the non-continuous option, a fresh mAeCol and zero
	 * rates. The blank texts on the rate fields are overwritten by setEditText with the zero rates
	 * at two decimals. Closing the keyboards then also clears the buffers and the selection.
	 */
	public void resetAe() {
		OtherCalculateUtil.RESERVEDECIMALSAE = 2;// 默认保留2位小数
		mNianFuCiShu.setText("1");
		mAprCalcaeEt.setText("");
		mEarCalcaeEt.setText("");
		mNianFuliciShuRb.setChecked(true);
		mNianLianXuFuLiRb.setChecked(false);
		mAeCol = null;
		mAeCol = new MAeCol();
		m_ARP_Text = 0;
		m_ERP_Text = 0;
		setEditText();
		closeAeKeyBoard();
	}

	/**
	 * 关闭键盘，初始化参数
	 */
	public void closeAeKeyBoard() {
		// Closes both keyboards whichever is showing, then resets buffers, displays, flags and
		// field selection.
		SmallKeyBoardUtils.closeKeyBoradAnimation(mSmallLLKeyboard,
				getActivity());
		SmallKeyBoardUtils
				.closeKeyBoradAnimation(mBigLLKeyboard, getActivity());
		clearKeyBoardVar();
		cancelSelectAll();
	}

	/**
	 * Unlike the per-keyboard clear methods, this leaves the operand as "0" rather than empty and
	 * zeroes all four displays. It pushes nothing to the selected field itself.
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
		SmallKeyBoardUtils.isCancelOpposite = false; // 当所有值初始化，相反符置false
		BigKeyBoardUtils.isBigCancelOpposite = false; // 当所有值初始化，相反符置false
	}

	/**
	 * With no field selected, ShowGetValueTv drops any later keyboard value.
	 */
	private void cancelSelectAll() {
		mEarCalcaeEt.setSelected(false);
		mAprCalcaeEt.setSelected(false);
		mNianFuCiShu.setSelected(false);
	}

	/**
	 * Raises the shown decimal count by one up to 4 and reformats both rate fields from their
	 * stored values, so 2 goes to 3, then to 4, and stays at 4. The count is a static in
	 * OtherCalculateUtil, so other code reading it sees the change.
	 */
	private void addEcimals() {
		if (OtherCalculateUtil.RESERVEDECIMALSAE != 4) {
			OtherCalculateUtil.RESERVEDECIMALSAE++;
		}
		setEditText();
	}

	/**
	 * Lowers the decimal count by one, down to 0, then reformats both rate fields. The stored
	 * rates keep their full precision.
	 */
	private void minus() {
		if (OtherCalculateUtil.RESERVEDECIMALSAE != 0) {
			OtherCalculateUtil.RESERVEDECIMALSAE--;
		}
		setEditText();
	}

	/**
	 * Formats from m_ARP_Text and m_ERP_Text rather than from the field text, so changing the
	 * decimal count never loses digits.
	 */
	private void setEditText() {
		mAprCalcaeEt.setText(OtherCalculateUtil.reserveDecimalsByFragment(
				m_ARP_Text, OtherCalculateUtil.RESERVEDECIMALSAE));
		mEarCalcaeEt.setText(OtherCalculateUtil.reserveDecimalsByFragment(
				m_ERP_Text, OtherCalculateUtil.RESERVEDECIMALSAE));
	}

	/**
	 * 错误提示
	 * 
	 * @param pMAeCol
	 * @return
	 */
	private boolean hintMathException(MAeCol pMAeCol) {
		// Only an error with exactly this description is reported and stops the caller from
		// updating the field. Its flag is cleared so the reused mAeCol starts the next calculation
		// without it. Any other error returns false.
		boolean lvError = pMAeCol.isError();
		String lvExceptionDesc = pMAeCol.getErrorDesc();
		if (lvError && lvExceptionDesc.equals("无法计算出结果！")) {
			showToast("无法计算出结果！");
			pMAeCol.setError(false);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 显示输入框数字。
	 */
	private void showInputExpression(String pNumber) {
		// "." on an empty operand gives "0.".
		if (pNumber.equals(".") && inputExpression.length() == 0) {
			inputExpression.append("0.");// 数字小数点
			mBigBaseFragmentInputExpressionTv.setText(inputExpression);
		} else {
			// A lone "0" is dropped before a digit, so "0" then 7 gives "7", while "0" then "."
			// keeps the zero and gives "0.".
			if (new String(inputExpression).startsWith("0")
					&& inputExpression.length() == 1 && !pNumber.equals(".")) {
				inputExpression = null;
				inputExpression = new StringBuilder();
			}
			// A second dot is ignored, so "1.5" followed by "." stays "1.5".
			if (pNumber.equals(".")
					&& OtherCalculateUtil.calSymbolArisenCount(
							new String(inputExpression), '.') < 1) {
				inputExpression.append(".");
				mBigBaseFragmentInputExpressionTv.setText(inputExpression);
			} 
			if (!pNumber.equals(".")) {
				this.inputExpression.append(pNumber);
				mBigBaseFragmentInputExpressionTv.setText(
						new String(this.inputExpression));
			}
		}
	}
}
