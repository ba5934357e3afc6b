/*
 * Implements the calculator keypad screen as a Fragment whose onClick routes every button to digit
 * entry, operator, bracket, function, clear, equals or decimal-place handlers. All handlers share
 * three buffers. inputExpression holds the number being typed. mCalculateExpressionStr holds the
 * expression shown to the user, with labels such as sqr( or percent(. mTempCalculateExpressionStr
 * holds a parallel string that arity's Symbols can evaluate, so every handler must extend both
 * expressions in step. A typed number only joins the expressions when an operator, bracket,
 * function or equals key runs, and calResult evaluates the evaluable copy and leaves the rounded
 * result in inputExpression.
 */
package com.taldaza.calculator.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldaza.calculator.R;
import com.taldaza.calculator.calcutils.OtherCalculateUtil;
import com.taldaza.calculator.utils.NumberValidationUtils;

import java.text.DecimalFormat;

import org.javia.arity.Symbols;
import org.javia.arity.SyntaxException;

/**
 * One onClick switch serves every button, because initializeListener registers this fragment as
 * the listener of each view found in initializeView.
 */
public class CommonFragment extends Fragment implements View.OnClickListener{
	//视图界面对象
	private View mCommonFragmentView;
	
	//日志打印标签
	private static final String TAG = "CommonFragment";
	
	//x的平方 
	private TextView mCommonFragmentX2;
	
	//开根号
	private TextView mCommonFragmentKaiGenHao;
	
	//次幂
	private TextView mCommonFragmentX_Y;
	
	//开X次幂根号
	private TextView mCommonFragmentKaiGenHao_X_Y;
	
	//除以12
	private TextView mCommonFragmentChuYi12;
	
	//ln
	private TextView mCommonFragmentIn;
	
	//e的x次幂
	private TextView mCommonFragment_E_X;
	
	//log
	private TextView mCommonFragmentLog;
	
	//x分之1
	private TextView mCommonFragment_X_1;
	
	//乘以12
	private TextView mCommonFragmentChengYi12;
	
	//正负
	private TextView mCommonFragmentZhengFu;
	
	//百分号
	private TextView mCommonFragmentPercent;
	
	//左括号
	private TextView mCommonFragmentLeftParen;
	
	//右括号
	private TextView mCommonFragmentRightParen;
	
	//清除
	private TextView mCommonFragmentClear;
	
	//删除
	private TextView mCommonFragmentDelete;
	
	//数字7
	private TextView mCommonFragmentDigit7;
	
	//数字8
	private TextView mCommonFragmentDigit8;
	
	//数字9
	private TextView mCommonFragmentDigit9;
	
	//除号
	private TextView mCommonFragmentChuYi;
	
	//数字6
	private TextView mCommonFragmentDigit6;
	
	//数字5
	private TextView mCommonFragmentDigit5;
	
	//数字4
	private TextView mCommonFragmentDigit4;
	
	//乘号
	private TextView mCommonFragmentChengYi;
	
	//数字1
	private TextView mCommonFragmentDigit1;
	
	//数字2
	private TextView mCommonFragmentDigit2;
	
	//数字3
	private TextView mCommonFragmentDigit3;
	
	//减号
	private TextView mCommonFragmentMinus;
	
	//数字0
	private TextView mCommonFragmentDigit0;
	
	//点
	private TextView mCommonFragmentDot;
	
	//等号
	private TextView mCommonFragmentEqual;
	
	//加号
	private TextView mCommonFragmentPlus;
	
	//输入的表达式
	private TextView mCommonFragmentExpressionTv;
	
	//展示计算结果
	private TextView mCommonFragmentInputExpressionTv;
	
	//小数位增减的设置
	private TextView mCommonFragmentAdd;
	/**
	 * Paired with mCommonFragmentAdd; pressing it lowers the shared decimal precision through
	 * minus().
	 */
	private TextView mCommonFragmentMin;
	//重置按钮
	private TextView mResetTV;
	
	
	//计算展示表达式的存储容器、包含顺序
	private StringBuilder mCalculateExpressionStr = new StringBuilder();
	
	/**
	 * arity evaluator; evaluate() runs it on the evaluable copy, and recirocal and x2 also call
	 * eval directly.
	 */
	private Symbols mSymbols = new Symbols();
	
	//临时表达式针对计算的字符串
	private StringBuilder mTempCalculateExpressionStr = new StringBuilder();
	

	//记录是否启动取反功能
	private boolean isCancelOpposite = false;
	
	//求反的分割的起始点
	private int startPostion = 0;
	
	/**
	 * End of the negated span in the display expression; together with startPostion it lets
	 * calculateExpressionStr remove the "(-" and ")" wrapper when the sign key is pressed a second
	 * time.
	 */
	private int endPostion = 0;
	
	//临时表达式的起点
	private int tempStartPostion = 0;
	/**
	 * Same span for the evaluable copy, tracked separately because its text can differ in length
	 * from the display once functions have been applied.
	 */
	private int tempEndPostion = 0;
	
	//是否为第一次输入
	private boolean isFristInput = false;
	
	//操作符
	private String[] mOperator = new String[]{"+","-","*","/","^"};
	
	//临时根号的右边存储
	private static String tempYRoot = "";
	
	private boolean isYoot = false;
	
	//次幂分割
	private StringBuilder tempYRootAfter = new StringBuilder();
	
	/**
	 * Snapshot taken by opposite() just before it appends a negated typed number, so a later sign
	 * press with empty input can rebuild both expressions from the state before that append.
	 */
	private String lastInputExpressStr;
	private String lastCalExpressStr;
	private String lastTempCalExpressStr;
	/**
	 * 输入的表达式
	 */
	private StringBuilder inputExpression ;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The three init calls must run in this order: listeners and text need the views found by
		// initializeView, and initializeData creates inputExpression, which every click handler
		// dereferences.
		mCommonFragmentView = inflater.inflate(R.layout.fragment_common, null);
		initializeView();
		initializeListener();
		initializeData();
		return mCommonFragmentView;
	}

	@Override
	public void onClick(View v) {
		// Function keys go through showComplexCal, the four arithmetic operators through
		// showExpression, and digits and the dot through showInputExpression.
		switch (v.getId()) {
		// 复杂运算
		case R.id.x2:
			showComplexCal(R.id.x2);
			break;
		case R.id.x_kaifang:
			showComplexCal(R.id.x_kaifang);
			break;
		case R.id.x_cimi:
			showComplexCal(R.id.x_cimi);
			break;
		case R.id.x_kaifangcimi:
			showComplexCal(R.id.x_kaifangcimi);
			break;

		case R.id.chuyi12:
			showComplexCal(R.id.chuyi12);
			break;
		case R.id.in:
			showComplexCal(R.id.in);
			break;
		case R.id.e_xcimi:
			showComplexCal(R.id.e_xcimi);
			break;
		case R.id.log:
			showComplexCal(R.id.log);
			break;
		case R.id.x_fenzhi1:
			showComplexCal(R.id.x_fenzhi1);
			break;
		case R.id.chengyi12:
			showComplexCal(R.id.chengyi12);
			break;
		case R.id.zhengfu:
			showComplexCal(R.id.zhengfu);
			break;
		case R.id.baifenhao:
			showComplexCal(R.id.baifenhao);
			break;
		//括号
		case R.id.leftkuohao:
			// Bracket keys first join any typed number to the expression, then decide whether the
			// bracket may follow it.
			isPermissionInputleftKuoHao("(");
			break;
		case R.id.rightkuohao:
			isPermissionInputRightKuoHao(")");
			break;
		//清除按钮
		case R.id.c:
			// The "c" id clears everything, while the "clear" id removes one character of the
			// typed number.
			clearAll();
			break;
		//backspace
		case R.id.clear:
			clearOne();
			break;
		//数字按钮
		case R.id.digit7:
			showInputExpression("7");
			break;
		case R.id.digit8:
			showInputExpression("8");
			break;
		case R.id.digit9:
			showInputExpression("9");
			break;
		//symbol
		case R.id.chuyi:
			showExpression(R.id.chuyi);	
			break;
		case R.id.digit4:
			showInputExpression("4");
			break;
		case R.id.digit5:
			showInputExpression("5");
			break;
		case R.id.digit6:
			showInputExpression("6");
			break;
		case R.id.chengyi:
			showExpression(R.id.chengyi);
			break;
		case R.id.digit1:
			showInputExpression("1");
			break;
		case R.id.digit2:
			showInputExpression("2");
			break;
		case R.id.digit3:
			showInputExpression("3");
			break;
		case R.id.min:
			//减号
			showExpression(R.id.min);	
			break;
		case R.id.digit0:
			showInputExpression("0");
			break;
		case R.id.dot:
			showInputExpression(".");
			break;
		case R.id.equals:
			//等于
			calResult();
			break;
		case R.id.add:
			//加号
			showExpression(R.id.add);	
			break;
		// Add and minus change only the display precision; reset also empties both expressions
		// through resetCommon.
		case R.id.tv_common__xiaoshuwei_setting_add:
			addEcimals();
			break;
		case R.id.tv_common__xiaoshuwei_setting_minus:
			minus();
			break;
		case R.id.tv_common__xiaoshuwei_setting_reset:
			resetCommon();
			break;
		default:
			break;
		}	
	}

	/**
	 * 科学计算
	 */
	private void showComplexCal(int pId) {
		// Most function keys are followed by calResultInTime to refresh the live result; the power
		// and y-root keys leave an operand pending and skip it. Exceptions, such as input that
		// Double.valueOf cannot parse, are swallowed, so the buffers stay as far as the handler
		// got.
		switch (pId) {
		case R.id.x2:
			try {
				x2();
				calResultInTime();
			} catch (Exception e) {
			}
			break;
		case R.id.x_kaifang:
			try {
				kaiFang();
				calResultInTime();
			} catch (NumberFormatException e) {
			} catch (Exception e) {
			}
			break;
		case R.id.x_cimi:
			try {
				ciMi();
			} catch (NumberFormatException e) {
			} catch (Exception e) {
			}
			break;
		case R.id.x_kaifangcimi:
			try {
				//开X次幂的根号
				kaiFangCimi();
			} catch (Exception e) {
			}
			break;
		case R.id.e_xcimi:
			try {
				e_XCimi();
				calResultInTime();
			} catch (NumberFormatException e) {
			} catch (Exception e) {
			}
			break;
		case R.id.log:
			// log() declares no checked exception, so it is called outside a try block.
			log();
			calResultInTime();
			break;
		case R.id.x_fenzhi1:
			try {
				recirocal();
				calResultInTime();
			} catch (Exception e) {
			}
			break;
		case R.id.chuyi12:
			try {
				chuYi12();
				calResultInTime();
			} catch (NumberFormatException e) {
			} catch (Exception e) {
			}
			break;
		case R.id.in:
			try {
				ln();
				calResultInTime();
			} catch (Exception e) {
			}
			break;
		case R.id.chengyi12:
			try {
				chengYi12();
				calResultInTime();
			} catch (Exception e) {
			}
			break;
		case R.id.zhengfu:
			try {
				opposite();
				calResultInTime();
			} catch (Exception e) {
			}
			break;
		case R.id.baifenhao:
			try {
				baiFenHao();
				calResultInTime();
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}


	/**
	 * 处理取反功能
	 */
	private void opposite() {
		// The sign key toggles. The first press wraps the current operand as "(-x)" in both
		// expressions and records the span. A second press, while that span still ends the
		// expression, strips the wrapper again. The last display character decides which operand
		// is wrapped.
		String calculateExpressionStrLastOperator = subDomainExpression();
		//取反区间不在表达式末尾时，重置取反状态
		if(endPostion != mCalculateExpressionStr.length() && endPostion < mCalculateExpressionStr.length()){
			isCancelOpposite = false;
		}

		if(!isCancelOpposite){
			isCancelOpposite = true;
			//如果输入框内容为空并且公式的最后一位不是数字
			if((inputExpression.length() == 0
					&& !OtherCalculateUtil.isNumber(calculateExpressionStrLastOperator))){
				// "-1" is subDomainExpression's marker for an empty display expression, so there
				// is nothing to negate.
				if(calculateExpressionStrLastOperator.equals("-1")){
					isCancelOpposite = false;
					return;
				}
				// The outer test has already excluded a trailing number, so only a closing bracket
				// reaches the wrap below.
				if(calculateExpressionStrLastOperator.equals(")") || OtherCalculateUtil.isNumber(calculateExpressionStrLastOperator)){
					// Brackets must balance, so that the closing bracket ends a complete group
					// that can be wrapped.
					if (OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), '(') != OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), ')')) {
						mCommonFragmentInputExpressionTv.setText("无效输入");
						isCancelOpposite = false;
						return;
					}
					// addFuHao's result is split on '_' into a prefix and a trailing operand, and
					// only the operand is wrapped; for example, pieces "3*" and "(2+1)" give
					// "3*(-(2+1))".
					String tempLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mCalculateExpressionStr));
					String leftExpression = tempLeftAndRightStr.split("_")[0];
					String rightExpression = tempLeftAndRightStr.split("_")[1];
					
					StringBuilder appendOpposite = new StringBuilder(leftExpression+"(-"+rightExpression+")");
					mCalculateExpressionStr = appendOpposite;
					
					//重新分隔
					String tempLeftAndRightStrAfter = OtherCalculateUtil.addFuHao(new String(mCalculateExpressionStr));
					String leftExpressionAfter = tempLeftAndRightStrAfter.split("_")[0];
					String rightExpressionAfter = tempLeftAndRightStrAfter.split("_")[1];
					// Positions come from a fresh split of the new string, so they match the text
					// that calculateExpressionStr will cut later.
					startPostion = leftExpressionAfter.length() + 2;
					endPostion = leftExpressionAfter.length()+rightExpressionAfter.length();
					mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));
					
					//临时的表达式
					String finalLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mTempCalculateExpressionStr));
					String finalleftExpression = finalLeftAndRightStr.split("_")[0];
					String finalRightExpression = finalLeftAndRightStr.split("_")[1];
					StringBuilder appendTempOpposite = new StringBuilder(finalleftExpression+"(-"+finalRightExpression+")");
					mTempCalculateExpressionStr = appendTempOpposite;
					
					//重新分隔
					String LeftAndRightStrAfter = OtherCalculateUtil.addFuHao(new String(mTempCalculateExpressionStr));
					String templeftExpressionAfter = LeftAndRightStrAfter.split("_")[0];
					String temprightExpressionAfter = LeftAndRightStrAfter.split("_")[1];
					
					//临时表达式的起点
					tempStartPostion = templeftExpressionAfter.length() + 2;
					tempEndPostion = templeftExpressionAfter.length()+temprightExpressionAfter.length();	
					Log.v(TAG, "mTempCalculateExpressionStr==="+mTempCalculateExpressionStr);
				}else{
					mCommonFragmentInputExpressionTv.setText("无效输入");
					isCancelOpposite = false;
					return;
				}
			}else{
				//处理表达式本身是数字的情况
				if(inputExpression.length() == 0 && NumberValidationUtils.isRealNumber(new String(mCalculateExpressionStr))){
					mCalculateExpressionStr = new StringBuilder("(-"+mCalculateExpressionStr+")");
					mTempCalculateExpressionStr = new StringBuilder("(-"+mTempCalculateExpressionStr+")");
				}else{
					//输入框为空时，用上一次记录的表达式重新取反
					if(inputExpression.length() == 0 && NumberValidationUtils.isRealNumber(subDomainExpression())){
						mCalculateExpressionStr = new StringBuilder(lastCalExpressStr+"(-"+new String(lastInputExpressStr)+")");
						mTempCalculateExpressionStr = new StringBuilder(lastTempCalExpressStr+"(-"+new String(lastInputExpressStr)+")");
					}
					//非第一次进入取反
					if(inputExpression.length() > 0){
						//记录取反前的表达式和输入
						lastInputExpressStr = new String(inputExpression);
						lastCalExpressStr  = new String(mCalculateExpressionStr);
						lastTempCalExpressStr = new String(mTempCalculateExpressionStr);
						
						mCalculateExpressionStr.append(new StringBuilder("(-"+new String(inputExpression)+")"));
						mTempCalculateExpressionStr.append(new StringBuilder("(-"+new String(inputExpression)+")"));
					}
				}
				//左右index分割
				String tempLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mCalculateExpressionStr));
				String leftExpression = tempLeftAndRightStr.split("_")[0];
				String rightExpression = tempLeftAndRightStr.split("_")[1];
				startPostion = leftExpression.length() + 2;
				endPostion = leftExpression.length()+rightExpression.length();
				
				//临时的表达式
				String LeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mTempCalculateExpressionStr));
				String templeftExpression = LeftAndRightStr.split("_")[0];
				String temprightExpression = LeftAndRightStr.split("_")[1];
				tempStartPostion = templeftExpression.length() + 2;
				tempEndPostion = templeftExpression.length()+temprightExpression.length();	
				
				Log.v(TAG, "temp=="+mTempCalculateExpressionStr);
				
				//赋值mCalculateExpressionStr
				mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));	
			}
				// The typed number is now part of both expressions, so the input buffer restarts
				// empty.
				inputExpression = null;
				inputExpression = new StringBuilder();		
		}else{
			// isCancelOpposite was set by the wrap, so this press removes the wrapper at the
			// stored positions in both strings.
			isCancelOpposite = false;
			
			//真正的切割
			calculateExpressionStr();
			//临时表达式的切割
			tempCalculateExpressionStr();
		}
	}


	/**
	 *  临时表达式的切割
	 */
	private void tempCalculateExpressionStr() {
		 // Mirror of calculateExpressionStr for the evaluable copy. It uses tempStartPostion and
		 // tempEndPostion and does not touch the display.
		 String calculateExpressionStrahead = "";
		 // A start below 2 would make the prefix end negative, so the prefix stays empty.
		 if(tempStartPostion >= 2){
			 calculateExpressionStrahead = mTempCalculateExpressionStr.substring(0, tempStartPostion-2);
		 }
		 // When the span ends the string, nothing follows it; otherwise the tail after the closing
		 // bracket is kept.
		 if(tempEndPostion == mTempCalculateExpressionStr.length()){
			 mTempCalculateExpressionStr = new StringBuilder(calculateExpressionStrahead+mTempCalculateExpressionStr.substring(tempStartPostion, tempEndPostion - 1));
		 }else{
			 String calculateEndStr = mTempCalculateExpressionStr.substring(tempEndPostion, mTempCalculateExpressionStr.length());
			 mTempCalculateExpressionStr = new StringBuilder(calculateExpressionStrahead+mTempCalculateExpressionStr.substring(tempStartPostion, tempEndPostion - 1)+calculateEndStr);
		 }
		 Log.v(TAG, "截取之后的mTempCalculateExpressionStr=="+mTempCalculateExpressionStr);
		 // Zeroed positions mark that no negated span is active.
		 tempStartPostion = 0;
		 tempEndPostion = 0;
	}


	/**
	 * 真正的切割
	 */
	private void calculateExpressionStr() {
		// Removes the negation wrapper by keeping the text before "(-", the text up to the closing
		// bracket, and any tail. With "2+(-5)", startPostion 4 and endPostion 6, it keeps "2+" and
		// "5", which gives "2+5".
		String calculateExpressionStrahead = "";
		if(startPostion >=2){
			calculateExpressionStrahead = mCalculateExpressionStr.substring(0, startPostion - 2);
		}
		if(endPostion == mCalculateExpressionStr.length()){
			mCalculateExpressionStr = new StringBuilder(calculateExpressionStrahead+mCalculateExpressionStr.substring(startPostion, endPostion - 1));
		}else{
			String calculateEndStr = mCalculateExpressionStr.substring(endPostion, mCalculateExpressionStr.length());
			mCalculateExpressionStr = new StringBuilder(calculateExpressionStrahead+mCalculateExpressionStr.substring(startPostion, endPostion - 1)+calculateEndStr);
		}
		//后台切割区间
		startPostion = 0;
		endPostion = 0;	
		// Only the display is refreshed here; tempCalculateExpressionStr handles the evaluable
		// copy.
		mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));
	}

	
	/**
	 * 处理百分号运算
	 */
	private void baiFenHao() {
		// With pending input, the display gets "(percent(x))" while the evaluable string gets
		// "(x/100)", so 50 becomes "(50/100)", which is 0.5. The brackets keep it one operand
		// after any operator, as in "2^(50/100)".
		String calculateExpressionStrLastOperator = "";
		if(inputExpression.length() != 0){
			mCalculateExpressionStr.append(new StringBuilder("(percent("+new String(inputExpression)+"))"));
			//处理临时的表达式
			mTempCalculateExpressionStr.append("("+inputExpression+"/100)");
			
			//赋值mCalculateExpressionStr
			Log.v(TAG, "temp=="+mTempCalculateExpressionStr);
			mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));
		}else{
			//如提示为无效输入，说明上一个字符不是.或者数字
			calculateExpressionStrLastOperator = subDomainExpression();
			// An empty display expression with no typed number leaves nothing to take a percent
			// of.
			if (calculateExpressionStrLastOperator.equals("-1")) {
				return;
			}else{
				// A function key with no typed number applies to the trailing operand of the
				// display expression instead. The last character must close a group, and the
				// brackets must balance, before that operand is split off and wrapped.
				if(calculateExpressionStrLastOperator.equals(")") || calculateExpressionStrLastOperator.equals(OtherCalculateUtil.isNumber(calculateExpressionStrLastOperator))){
					if (OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), '(') != OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), ')')) {
						mCommonFragmentInputExpressionTv.setText("无效输入");
						return;
					}
					//左右index分割
					String tempLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mCalculateExpressionStr));
					String leftExpression = tempLeftAndRightStr.split("_")[0];
					String rightExpression = tempLeftAndRightStr.split("_")[1];
					
					StringBuilder appendBaifenHao = new StringBuilder(leftExpression+"(percent("+rightExpression+"))");
					mCalculateExpressionStr = appendBaifenHao;
					
					//赋值mCalculateExpressionStr
					mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));	
					
					
					//临时表达式的左右index分割
					String finalLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mTempCalculateExpressionStr));
					String finalleftExpression = finalLeftAndRightStr.split("_")[0];
					String finalRightExpression = finalLeftAndRightStr.split("_")[1];
					
					// The evaluable copy divides the trailing operand by 100 inside brackets, so
					// operand R becomes prefix + "(R/100)".
					StringBuilder appendBaiFenHaoTempBaiFenHao = new StringBuilder(finalleftExpression).append("(").append(finalRightExpression+"/100").append(")");
					mTempCalculateExpressionStr = appendBaiFenHaoTempBaiFenHao;	
					Log.v(TAG, "mTempCalculateExpressionStr==="+mTempCalculateExpressionStr);
				}else{
					mCommonFragmentInputExpressionTv.setText("无效输入");
					return;
				}
			}
		}
		//清空该区间
		inputExpression = null;
		// The input has been consumed, so the next digits start a new number; the early returns
		// above skip this and keep the input.
		inputExpression = new StringBuilder();
	}
	
	

	/**
	 * 乘以12运算
	 */
	private void chengYi12() {
		String calculateExpressionStrLastOperator = "";
		if(inputExpression.length() != 0){
			// The display shows m12(x), while the evaluable copy gets the product already
			// computed.
			mCalculateExpressionStr.append(new StringBuilder("(m12("+new String(inputExpression)+"))"));
			//处理临时的表达式
			String tempResult;
			try {
				// evaluate returns six decimals, so input 5 adds "60.000000". The append changes
				// inputExpression, which is reset at the end anyway.
				tempResult = evaluate(new String(inputExpression.append("*12")));
				mTempCalculateExpressionStr.append(tempResult);
			} catch (SyntaxException e) {
			}
			
			//赋值mCalculateExpressionStr
			Log.v(TAG, "temp=="+mTempCalculateExpressionStr);
			mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));
		}else{
			//如提示为无效输入，说明上一个字符不是.或者数字
			calculateExpressionStrLastOperator = subDomainExpression();
			if (calculateExpressionStrLastOperator.equals("-1")) {
				return;
			}else{
				if(calculateExpressionStrLastOperator.equals(")") || calculateExpressionStrLastOperator.equals(OtherCalculateUtil.isNumber(calculateExpressionStrLastOperator))){
					if (OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), '(') != OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), ')')) {
						mCommonFragmentInputExpressionTv.setText("无效输入");
						return;
					}
					//左右index分割
					String tempLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mCalculateExpressionStr));
					String leftExpression = tempLeftAndRightStr.split("_")[0];
					String rightExpression = tempLeftAndRightStr.split("_")[1];
					
					StringBuilder appendChengYi12 = new StringBuilder(leftExpression+"(m12("+rightExpression+"))");
					mCalculateExpressionStr = appendChengYi12;
					
					//赋值mCalculateExpressionStr
					mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));	
					
					//临时的表达式
					String finalLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mTempCalculateExpressionStr));
					String finalleftExpression = finalLeftAndRightStr.split("_")[0];
					String finalRightExpression = finalLeftAndRightStr.split("_")[1];
					String tempResult;
					try {
						// The trailing operand is multiplied by 12 now and put back in brackets,
						// so prefix "1+" and operand "(2+3)" give "1+(60.000000)".
						tempResult = evaluate(new String(new StringBuilder(finalRightExpression).append("*12")));
						mTempCalculateExpressionStr.append(tempResult);
						StringBuilder appendChengYiTempChengYi12 = new StringBuilder(finalleftExpression).append("(").append(tempResult).append(")");
						mTempCalculateExpressionStr = appendChengYiTempChengYi12;
					} catch (SyntaxException e) {
					}
				}else{
					mCommonFragmentInputExpressionTv.setText("无效输入");
					return;
				}
			}
		}
		//清空该区间
		inputExpression = null;
		inputExpression = new StringBuilder();
	}
	
	
	
	/**
	 * 求倒数
	 */
	private void recirocal() throws SyntaxException {
		String calculateExpressionStrLastOperator = "";
		if(inputExpression.length() != 0){
			// The display shows reciproc(x); the evaluable copy gets the value of 1/x from
			// Symbols, so input 4 adds 0.25.
			mCalculateExpressionStr.append(new StringBuilder("(reciproc("+new String(inputExpression)+"))"));
			//处理临时的表达式
			mTempCalculateExpressionStr.append(mSymbols.eval("1/"+inputExpression));
			
			//赋值mCalculateExpressionStr
			Log.v(TAG, "temp=="+mTempCalculateExpressionStr);
			mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));
		}else{
			//如提示为无效输入，说明上一个字符不是.或者数字
			calculateExpressionStrLastOperator = subDomainExpression();
			if (calculateExpressionStrLastOperator.equals("-1")) {
				return;
			}else{
				if(calculateExpressionStrLastOperator.equals(")") || calculateExpressionStrLastOperator.equals(OtherCalculateUtil.isNumber(calculateExpressionStrLastOperator))){
					if (OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), '(') != OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), ')')) {
						mCommonFragmentInputExpressionTv.setText("无效输入");
						return;
					}
					//左右index分割
					String tempLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mCalculateExpressionStr));
					String leftExpression = tempLeftAndRightStr.split("_")[0];
					String rightExpression = tempLeftAndRightStr.split("_")[1];
					
					StringBuilder appendReciprocal = new StringBuilder(leftExpression+"(reciproc("+rightExpression+"))");
					mCalculateExpressionStr = appendReciprocal;
					
					//赋值mCalculateExpressionStr
					mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));	
					//求得临时表达式
					String finalLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mTempCalculateExpressionStr));
					String finalleftExpression = finalLeftAndRightStr.split("_")[0];
					String finalRightExpression = finalLeftAndRightStr.split("_")[1];
					
					// Here the division stays as text in the evaluable copy, so operand R becomes
					// prefix + "(1/R)".
					StringBuilder appendTempReciprocal = new StringBuilder(finalleftExpression).append("(").append("1/"+finalRightExpression).append(")");
					mTempCalculateExpressionStr = appendTempReciprocal;	
					Log.v(TAG, "mTempCalculateExpressionStr==="+mTempCalculateExpressionStr);
				}else{
					mCommonFragmentInputExpressionTv.setText("无效输入");
					return;
				}
			}
		}
		//清空该区间
		inputExpression = null;
		inputExpression = new StringBuilder();
	}
	
	
	
	/**
	 * 处理log
	 */
	private void log() {
		String calculateExpressionStrLastOperator = "";
		if(inputExpression.length() != 0){
			// log stays symbolic in both strings and is resolved only when Symbols evaluates the
			// evaluable copy.
			mCalculateExpressionStr.append(new StringBuilder("(log("+new String(inputExpression)+"))"));
			//处理临时的表达式
			mTempCalculateExpressionStr.append(new StringBuilder("(log("+new String(inputExpression)+"))"));
			
			//赋值mCalculateExpressionStr
			Log.v(TAG, "temp=="+mTempCalculateExpressionStr);
			mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));
		}else{
			//如提示为无效输入，说明上一个字符不是.或者数字
			calculateExpressionStrLastOperator = subDomainExpression();
			if (calculateExpressionStrLastOperator.equals("-1")) {
				return;
			}else{
				if(calculateExpressionStrLastOperator.equals(")") || calculateExpressionStrLastOperator.equals(OtherCalculateUtil.isNumber(calculateExpressionStrLastOperator))){
					if (OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), '(') != OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), ')')) {
						mCommonFragmentInputExpressionTv.setText("无效输入");
						return;
					}
					//左右index分割
					String tempLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mCalculateExpressionStr));
					String leftExpression = tempLeftAndRightStr.split("_")[0];
					String rightExpression = tempLeftAndRightStr.split("_")[1];
					
					StringBuilder appendLog = new StringBuilder(leftExpression+"(log("+rightExpression+"))");
					mCalculateExpressionStr = appendLog;
					
					//赋值mCalculateExpressionStr
					mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));	
					//log的运算
					String finalLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mTempCalculateExpressionStr));
					String finalleftExpression = finalLeftAndRightStr.split("_")[0];
					String finalRightExpression = finalLeftAndRightStr.split("_")[1];
					// The evaluable copy gets an extra outer bracket, so operand R becomes
					// "((log(R)))" after the prefix.
					StringBuilder appendTempLog = new StringBuilder(finalleftExpression).append("(").append(new StringBuilder("(log("+finalRightExpression+"))")).append(")");
					mTempCalculateExpressionStr = appendTempLog;	
					Log.v(TAG, "mTempCalculateExpressionStr==="+mTempCalculateExpressionStr);
				}else{
					mCommonFragmentInputExpressionTv.setText("无效输入");
					return;
				}
			}
		}
		inputExpression = null;
		inputExpression = new StringBuilder();
	}
	
	
	
	/**
	 * 处理e的x次幂
	 */
	private void e_XCimi() throws NumberFormatException, SyntaxException {
		String calculateExpressionStrLastOperator = "";
		if(inputExpression.length() != 0){
			// The evaluable copy gets e raised to the typed number as a Java double, so input 1
			// adds 2.718281828459045. Unparsable input throws NumberFormatException to
			// showComplexCal.
			mCalculateExpressionStr.append(new StringBuilder("(exp("+new String(inputExpression)+"))"));
			//处理临时的表达式
			mTempCalculateExpressionStr.append(Math.exp(Double.valueOf(new String(inputExpression))));
			//赋值mCalculateExpressionStr
			Log.v(TAG, "temp=="+mTempCalculateExpressionStr);
			mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));
		}else{
			//如提示为无效输入，说明上一个字符不是.或者数字
			calculateExpressionStrLastOperator = subDomainExpression();
			if (calculateExpressionStrLastOperator.equals("-1")) {
				return;
			}else{
				if(calculateExpressionStrLastOperator.equals(")") || calculateExpressionStrLastOperator.equals(OtherCalculateUtil.isNumber(calculateExpressionStrLastOperator))){
					if (OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), '(') != OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), ')')) {
						mCommonFragmentInputExpressionTv.setText("无效输入");
						return;
					}
					//左右index分割
					String tempLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mCalculateExpressionStr));
					String leftExpression = tempLeftAndRightStr.split("_")[0];
					String rightExpression = tempLeftAndRightStr.split("_")[1];
					
					StringBuilder appendExp = new StringBuilder(leftExpression+"(exp("+rightExpression+"))");
					mCalculateExpressionStr = appendExp;
					
					//赋值mCalculateExpressionStr
					mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));	
					//临时的表达式
					String finalLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mTempCalculateExpressionStr));
					String finalleftExpression = finalLeftAndRightStr.split("_")[0];
					String finalRightExpression = finalLeftAndRightStr.split("_")[1];
					
					Double expTemp;
					// The operand is evaluated to text, parsed back, and then exp is applied and
					// bracketed; operand 2 gives "(7.38905609893065)".
					expTemp = Double.valueOf(evaluate(finalRightExpression));
					StringBuilder appendEcimi = new StringBuilder(finalleftExpression).append("(").append(Math.exp(expTemp)).append(")");
					mTempCalculateExpressionStr = appendEcimi;
				}else{
					mCommonFragmentInputExpressionTv.setText("无效输入");
					return;
				}
			}
		}
		//清空该区间
		inputExpression = null;
		inputExpression = new StringBuilder();
	}
	
	

	/**
	 * 处理ln
	 */
	private void ln() {
		String calculateExpressionStrLastOperator = "";
		if(inputExpression.length() != 0){
			// Like log, ln stays symbolic in both strings and is resolved by Symbols at
			// evaluation.
			mCalculateExpressionStr.append(new StringBuilder("(ln("+new String(inputExpression)+"))"));
			//处理临时的表达式
			mTempCalculateExpressionStr.append(new StringBuilder("(ln("+new String(inputExpression)+"))"));
			
			//赋值mCalculateExpressionStr
			Log.v(TAG, "temp=="+mTempCalculateExpressionStr);
			mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));
		}else{
			//如提示为无效输入，说明上一个字符不是.或者数字
			calculateExpressionStrLastOperator = subDomainExpression();
			if (calculateExpressionStrLastOperator.equals("-1")) {
				return;
			}else{
				if(calculateExpressionStrLastOperator.equals(")") || calculateExpressionStrLastOperator.equals(OtherCalculateUtil.isNumber(calculateExpressionStrLastOperator))){
					if (OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), '(') != OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), ')')) {
						mCommonFragmentInputExpressionTv.setText("无效输入");
						return;
					}
					//左右index分割
					String tempLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mCalculateExpressionStr));
					String leftExpression = tempLeftAndRightStr.split("_")[0];
					String rightExpression = tempLeftAndRightStr.split("_")[1];
					
					StringBuilder appendLn = new StringBuilder(leftExpression+"(ln("+rightExpression+"))");
					mCalculateExpressionStr = appendLn;
					
					//赋值mCalculateExpressionStr
					mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));	
					//ln的临时运算
					String finalLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mTempCalculateExpressionStr));
					String finalleftExpression = finalLeftAndRightStr.split("_")[0];
					String finalRightExpression = finalLeftAndRightStr.split("_")[1];
					
					// Operand R becomes "((ln(R)))" after the prefix, matching the log key.
					StringBuilder appendTempLn = new StringBuilder(finalleftExpression).append("(").append(new StringBuilder("(ln("+finalRightExpression+"))")).append(")");
					mTempCalculateExpressionStr = appendTempLn;	
					Log.v(TAG, "mTempCalculateExpressionStr==="+mTempCalculateExpressionStr);
				}else{
					mCommonFragmentInputExpressionTv.setText("无效输入");
					return;
				}
			}
		}
		inputExpression = null;
		inputExpression = new StringBuilder();
	}
	
	

	/**
	 * 处理除以12运算
	 */
	private void chuYi12() throws NumberFormatException, SyntaxException {
		String calculateExpressionStrLastOperator = "";
		if(inputExpression.length() != 0){
			mCalculateExpressionStr.append(new StringBuilder("(d12("+new String(inputExpression)+"))"));
			//处理临时的表达式
			String tempResult = evaluate(new String(inputExpression.append("/12")));
			mTempCalculateExpressionStr.append(tempResult);
			
			//赋值mCalculateExpressionStr
			Log.v(TAG, "temp=="+mTempCalculateExpressionStr);
			mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));
		}else{
			//如提示为无效输入，说明上一个字符不是.或者数字
			calculateExpressionStrLastOperator = subDomainExpression();
			if (calculateExpressionStrLastOperator.equals("-1")) {
				return;
			}else{
				if(calculateExpressionStrLastOperator.equals(")") || calculateExpressionStrLastOperator.equals(OtherCalculateUtil.isNumber(calculateExpressionStrLastOperator))){
					if (OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), '(') != OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), ')')) {
						mCommonFragmentInputExpressionTv.setText("无效输入");
						return;
					}
					//左右index分割
					String tempLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mCalculateExpressionStr));
					String leftExpression = tempLeftAndRightStr.split("_")[0];
					String rightExpression = tempLeftAndRightStr.split("_")[1];
					
					StringBuilder appendChuYi12 = new StringBuilder(leftExpression+"(d12("+rightExpression+"))");
					mCalculateExpressionStr = appendChuYi12;
					
					//赋值mCalculateExpressionStr
					mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));	
					
					//处理chuyi12的临时表达式
					String finalLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mTempCalculateExpressionStr));
					String finalleftExpression = finalLeftAndRightStr.split("_")[0];
					String finalRightExpression = finalLeftAndRightStr.split("_")[1];

					String tempResult;
					// The operand is divided by 12 now and put back in brackets, so operand 24
					// gives "(2.000000)".
					tempResult = evaluate(new String(new StringBuilder(finalRightExpression).append("/12")));
					
					StringBuilder appendTempChuYi12 = new StringBuilder(finalleftExpression).append("(").append(tempResult).append(")");
					mTempCalculateExpressionStr = appendTempChuYi12;	
					Log.v(TAG, "mTempCalculateExpressionStr==="+mTempCalculateExpressionStr);
				}else{
					mCommonFragmentInputExpressionTv.setText("无效输入");
					return;
				}
			}
		}
		//清空该区间
		inputExpression = null;
		inputExpression = new StringBuilder();
	}
	
	/**
	 * 处理开X次幂的根号
	 */
	private void kaiFangCimi() {
		String calculateExpressionStrLastOperator = "";
		if(inputExpression.length() != 0){
			// The display gets the typed base followed by "yroot". The base is kept in tempYRoot,
			// and nothing goes into the evaluable copy until the degree is typed, which
			// appendCalculateExpression detects from the trailing "t".
			mCalculateExpressionStr.append(new StringBuilder(new String(inputExpression)+"yroot"));
			//处理临时的表达式
			tempYRoot = new String(inputExpression);
			
			//赋值mCalculateExpressionStr
			mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));
		}else{
			//如提示为无效输入，说明上一个字符不是.或者数字
			calculateExpressionStrLastOperator = subDomainExpression();
			if (calculateExpressionStrLastOperator.equals("-1")) {
				return;
			}else{
				if(calculateExpressionStrLastOperator.equals(")") || calculateExpressionStrLastOperator.equals(OtherCalculateUtil.isNumber(calculateExpressionStrLastOperator))){
					if (OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), '(') != OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), ')')) {
						mCommonFragmentInputExpressionTv.setText("无效输入");
						return;
					}
					//左右index分割
					String tempLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mCalculateExpressionStr));
					String leftExpression = tempLeftAndRightStr.split("_")[0];
					String rightExpression = tempLeftAndRightStr.split("_")[1];
					
					// With no typed number, the trailing operand of the display becomes the base.
					StringBuilder appendkaiyXCimiRoot = new StringBuilder(leftExpression+rightExpression+"yroot");
					mCalculateExpressionStr = appendkaiyXCimiRoot;
					
					//赋值mCalculateExpressionStr
					mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));	
					
					//临时的表达式，保留分隔符供后续开方计算
					String finalLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mTempCalculateExpressionStr));
					String finalleftExpression = finalLeftAndRightStr.split("_")[0];
					String finalRightExpression = finalLeftAndRightStr.split("_")[1];
					// The evaluable copy keeps addFuHao's '_' marker, so appendCalculateExpression
					// can later split off the base and raise it to 1/n.
					mTempCalculateExpressionStr = new StringBuilder(finalLeftAndRightStr);
					Log.v(TAG, "mTempCalculateExpressionStr==="+mTempCalculateExpressionStr);
				}else{
					mCommonFragmentInputExpressionTv.setText("无效输入");
					return;
				}
			}
		}
		//清空该区间
		inputExpression = null;
		inputExpression = new StringBuilder();
	}
	
	
	/**
	 *  输入框数字的X次幂运算
	 * （输入框不计算，只是临时表达式参加计算）
	 */
	private void ciMi() throws NumberFormatException, SyntaxException {
		String calculateExpressionStrLastOperator = "";
		if(inputExpression.length() != 0){
			// Both strings get the base and "^". The exponent is joined later by
			// appendCalculateExpression, because "^" counts as an operator there.
			mCalculateExpressionStr.append(new StringBuilder(new String(inputExpression)+"^"));
			//处理临时的表达式
			mTempCalculateExpressionStr.append(new StringBuilder(new String(inputExpression)+"^"));
			
			//赋值mCalculateExpressionStr
			mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));
		}else{
			//如提示为无效输入，说明上一个字符不是.或者数字
			calculateExpressionStrLastOperator = subDomainExpression();
			if (calculateExpressionStrLastOperator.equals("-1")) {
				return;
			}else{
				if(calculateExpressionStrLastOperator.equals(")") || calculateExpressionStrLastOperator.equals(OtherCalculateUtil.isNumber(calculateExpressionStrLastOperator))){
					if (OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), '(') != OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), ')')) {
						mCommonFragmentInputExpressionTv.setText("无效输入");
						return;
					}
					//左右index分割
					String tempLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mCalculateExpressionStr));
					String leftExpression = tempLeftAndRightStr.split("_")[0];
					String rightExpression = tempLeftAndRightStr.split("_")[1];
					
					StringBuilder appendXCIMi = new StringBuilder(leftExpression+rightExpression+"^");
					mCalculateExpressionStr = appendXCIMi;
					
					//赋值mCalculateExpressionStr
					mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));	
					
					//临时的表达式
					String finalLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mTempCalculateExpressionStr));
					String finalleftExpression = finalLeftAndRightStr.split("_")[0];
					String finalRightExpression = finalLeftAndRightStr.split("_")[1];
					
					// The operand is bracketed in the evaluable copy so the power applies to all
					// of it: operand R becomes prefix + "(R)^".
					StringBuilder appendTempXCIMi = new StringBuilder(finalleftExpression).append("(").append(finalRightExpression).append(")").append("^");
					mTempCalculateExpressionStr = appendTempXCIMi;	
					Log.v(TAG, "mTempCalculateExpressionStr==="+mTempCalculateExpressionStr);
				}else{
					mCommonFragmentInputExpressionTv.setText("无效输入");
					return;
				}
			}
		}
		inputExpression = null;
		inputExpression = new StringBuilder();
	}
	

	/**
	 * 处理开平方
	 */
	private void kaiFang() throws NumberFormatException, SyntaxException {
		String calculateExpressionStrLastOperator = "";
		if(inputExpression.length() != 0){
			// The evaluable copy gets the square root as a double, so input 9 adds 3.0.
			mCalculateExpressionStr.append(new StringBuilder("(root("+new String(inputExpression)+"))"));
			//处理临时的表达式
			mTempCalculateExpressionStr.append(Math.sqrt(Double.valueOf(new String(inputExpression))));
			
			//赋值mCalculateExpressionStr
			Log.v(TAG, "temp=="+mTempCalculateExpressionStr);
			mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));
		}else{
			//如提示为无效输入，说明上一个字符不是.或者数字
			calculateExpressionStrLastOperator = subDomainExpression();
			if (calculateExpressionStrLastOperator.equals("-1")) {
				return;
			}else{
				if(calculateExpressionStrLastOperator.equals(")") || calculateExpressionStrLastOperator.equals(OtherCalculateUtil.isNumber(calculateExpressionStrLastOperator))){
					if (OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), '(') != OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), ')')) {
						mCommonFragmentInputExpressionTv.setText("无效输入");
						return;
					}
					//左右index分割
					String tempLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mCalculateExpressionStr));
					String leftExpression = tempLeftAndRightStr.split("_")[0];
					String rightExpression = tempLeftAndRightStr.split("_")[1];
					
					StringBuilder appendKaiX = new StringBuilder(leftExpression+"(root("+rightExpression+"))");
					mCalculateExpressionStr = appendKaiX;
					
					//赋值mCalculateExpressionStr
					mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));	
					//开根号运算
					String finalLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mTempCalculateExpressionStr));
					String finalleftExpression = finalLeftAndRightStr.split("_")[0];
					String finalRightExpression = finalLeftAndRightStr.split("_")[1];
					
					Double kaifangTemp;
					// The operand passes through evaluate's six-decimal text and is parsed back,
					// so operand 2 becomes 2.0 and gives "(1.4142135623730951)".
					kaifangTemp = Double.valueOf(evaluate(finalRightExpression));
					StringBuilder appendTempKaifang = new StringBuilder(finalleftExpression).append("(").append(Math.sqrt(kaifangTemp)).append(")");
					mTempCalculateExpressionStr = appendTempKaifang;	
					Log.v(TAG, "mTempCalculateExpressionStr==="+mTempCalculateExpressionStr+" doubleTemp=="+kaifangTemp);
				}else{
					mCommonFragmentInputExpressionTv.setText("无效输入");
					return;
				}
			}
		}
		inputExpression = null;
		inputExpression = new StringBuilder();
	}



	/**
	 * 处理X2运算
	 */
	private void x2()throws SyntaxException {
		String calculateExpressionStrLastOperator = "";
		if(inputExpression.length() != 0){
			// The display shows sqr(x); the evaluable copy gets the square as a double, so input 3
			// adds 9.0.
			mCalculateExpressionStr.append(new StringBuilder("(sqr("+new String(inputExpression)+"))"));
			//处理临时的表达式
			mTempCalculateExpressionStr.append(Math.pow(Double.valueOf(new String(inputExpression)), 2));
			
			//赋值mCalculateExpressionStr
			Log.v(TAG, "temp=="+mTempCalculateExpressionStr);
			mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));
		}else{
			//如提示为无效输入，说明上一个字符不是.或者数字
			calculateExpressionStrLastOperator = subDomainExpression();
			// "-1" means the display expression is empty, so there is no operand to square.
			if (calculateExpressionStrLastOperator.equals("-1")) {
				return;
			}else{
				// Same rule as the other function keys: the last display character must close a
				// group, and the brackets must balance, before the trailing operand is split off.
				if(calculateExpressionStrLastOperator.equals(")") || calculateExpressionStrLastOperator.equals(OtherCalculateUtil.isNumber(calculateExpressionStrLastOperator))){
					if (OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), '(') != OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), ')')) {
						mCommonFragmentInputExpressionTv.setText("无效输入");
						return;
					}
					//左右index分割
					String tempLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mCalculateExpressionStr));
					String leftExpression = tempLeftAndRightStr.split("_")[0];
					String rightExpression = tempLeftAndRightStr.split("_")[1];
					
					StringBuilder appendSQR = new StringBuilder(leftExpression+"(sqr("+rightExpression+"))");
					mCalculateExpressionStr = appendSQR;
					
					//赋值mCalculateExpressionStr
					mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));	
					
					//临时的表达式
					String finalLeftAndRightStr = OtherCalculateUtil.addFuHao(new String(mTempCalculateExpressionStr));
					String finalleftExpression = finalLeftAndRightStr.split("_")[0];
					String finalRightExpression = finalLeftAndRightStr.split("_")[1];
					
					// Unlike the other keys, the squared operand is appended without brackets, so
					// prefix "2+" and operand 3 give "2+9.0".
					StringBuilder appendTempSQR = new StringBuilder(finalleftExpression).append(Math.pow(mSymbols.eval(finalRightExpression), 2));
					mTempCalculateExpressionStr = appendTempSQR;
					Log.v(TAG, "mTempCalculateExpressionStr==="+mTempCalculateExpressionStr);
				}else{
					mCommonFragmentInputExpressionTv.setText("无效输入");
					return;
				}
			}
		}
		//清空该区间
		inputExpression = null;
	    // Reached only on success; the early returns above leave the typed input in place.
	    inputExpression = new StringBuilder();
	}
	
	
	/**
	 * 计算按钮的运算(mCalculateExpressionStr)
	 */
	private void calResult() {
		String calculateExpressionStrLastOperator = "";
		// Equals acts only once a display expression exists; a number typed with no operator or
		// function has not yet joined it.
		if(mCalculateExpressionStr.length() != 0){
			String result = null;
			try {
				//如提示为无效输入，说明上一个字符不是.或者数字
				calculateExpressionStrLastOperator = subDomainExpression();
				//当表达式以运算符或yroot结尾时，拼接输入框内容
				if((isOperator(calculateExpressionStrLastOperator) || "t".equals(calculateExpressionStrLastOperator))&& inputExpression != null && inputExpression.length() > 0){
					appendCalculateExpression();
				}
				
				if (mTempCalculateExpressionStr != null && mTempCalculateExpressionStr.length() != 0) {
					// Unbalanced brackets end the method here, but the finally block still runs
					// and empties both expressions.
					if (OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), '(') != OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), ')')) {
						return;
					}
					// Result text has six decimals, so "1/3" gives "0.333333". It is then rounded
					// for display to the current precision.
					result = evaluate(new String(mTempCalculateExpressionStr));
					if(NumberValidationUtils.isRealNumber(result)){
						//处理多余的小数
						mCommonFragmentInputExpressionTv.setText(OtherCalculateUtil.reserveDecimalsByFragment(Double.valueOf(result), OtherCalculateUtil.RESERVEDECIMALSCOMMON));
					}else{
						//无效输入
						mCommonFragmentInputExpressionTv.setText("无效输入");
					}
				}
			} catch (SyntaxException e) {
				mCommonFragmentInputExpressionTv.setText("无效输入，计算公式错误");
			}catch(Exception e){
				if (inputExpression == null && inputExpression.length() <= 0) {
					inputExpression = new StringBuilder("0");
				}
				if (inputExpression != null || inputExpression.length() == 0) {
					inputExpression = new StringBuilder("0");
				}
				mCommonFragmentInputExpressionTv.setText(inputExpression);
				mCalculateExpressionStr = null;
				mCalculateExpressionStr = new StringBuilder();
				mCommonFragmentExpressionTv.setText("0");
				mTempCalculateExpressionStr = null;
				//清空屏幕，计算公式
				mTempCalculateExpressionStr = new StringBuilder();
			}finally{
				/**
				 * 计算完之后，使用inputExpression来接收计算好的表达式，便于小数位增与减的处理
				*/
				if(result != null && NumberValidationUtils.isRealNumber(result)){
					// The shown result becomes the new input, so an operator pressed next
					// continues from it, and the decimal keys can reformat it.
					inputExpression = null;
					inputExpression = new StringBuilder(OtherCalculateUtil.reserveDecimalsByFragment(Double.valueOf(result), OtherCalculateUtil.RESERVEDECIMALSCOMMON));
				}else{
					inputExpression = null;
					inputExpression = new StringBuilder();
				}
				mCalculateExpressionStr = null;
				mCalculateExpressionStr = new StringBuilder();
				mCommonFragmentExpressionTv.setText("0");
				mTempCalculateExpressionStr = null;
				//清空屏幕，计算公式
				mTempCalculateExpressionStr = new StringBuilder();
				// Clearing isCancelOpposite drops any pending sign toggle. The flag set next makes
				// the next digit replace the result instead of extending it.
				isCancelOpposite = false;
				//输入框刷新
				isFristInput = true;
			}
		}
	}
	
	
	/**
	 * 及时计算运算
	 */
	private void calResultInTime() {
		// Uses the same evaluation as calResult but keeps both expressions afterwards, so the live
		// result updates after a function key without ending the calculation.
		String calculateExpressionStrLastOperator = "";
		if(mCalculateExpressionStr.length() != 0){
			String result = null;
			try {
				//如提示为无效输入，说明上一个字符不是.或者数字
				calculateExpressionStrLastOperator = subDomainExpression();
				//当表达式以运算符或yroot结尾时，拼接输入框内容
				if((isOperator(calculateExpressionStrLastOperator) || "t".equals(calculateExpressionStrLastOperator))&& inputExpression != null && inputExpression.length() > 0){
					appendCalculateExpression();
				}
				if (mTempCalculateExpressionStr != null && mTempCalculateExpressionStr.length() != 0) {
					// While a group is still open, the live result is simply not refreshed.
					if (OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), '(') != OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), ')')) {
						return;
					}
					result = evaluate(new String(mTempCalculateExpressionStr));
					if(NumberValidationUtils.isRealNumber(result)){
						//处理多余的小数
						mCommonFragmentInputExpressionTv.setText(OtherCalculateUtil.reserveDecimalsByFragment(Double.valueOf(result), OtherCalculateUtil.RESERVEDECIMALSCOMMON));
					}else{
						//无效输入
						mCommonFragmentInputExpressionTv.setText("无效输入");
					}
				}
			} catch (SyntaxException e) {
				//说明该表达式计算不出来
				mCommonFragmentInputExpressionTv.setText("无效输入，计算公式错误");
			}catch(Exception e){
				//非法输入的处理方案
				if (inputExpression == null && inputExpression.length() <= 0) {
					inputExpression = new StringBuilder("0");
				}
				if (inputExpression != null || inputExpression.length() == 0) {
					inputExpression = new StringBuilder("0");
				}
				mCommonFragmentInputExpressionTv.setText(inputExpression);
				mCalculateExpressionStr = null;
				mCalculateExpressionStr = new StringBuilder();
				mCommonFragmentExpressionTv.setText("0");
				mTempCalculateExpressionStr = null;
				//清空屏幕，计算公式
				mTempCalculateExpressionStr = new StringBuilder();
			}
		}
	}
	
	
	
	/**
	 * 处理运算表达式，以及简单输入表达式
	 */
	private void appendCalculateExpression() {
		//处理除数
		if(subDomainExpression().equals("/") && !TextUtils.isEmpty(inputExpression) && Double.valueOf(String.valueOf(inputExpression)) == 0){
			// A zero typed after "/" only shows a message; nothing is appended here.
			mCommonFragmentInputExpressionTv.setText("除数不能为0");
		}else{
			/**
			 * 处理开X次幂根运算
			 */
			if(mCalculateExpressionStr.length() > 0 && subDomainExpression().equals("t")){
				/**
				 * 处理整数
				 */
				if(NumberValidationUtils.isWholeNumber(String.valueOf(inputExpression))){
					// Only whole-number degrees are handled; others add nothing to the evaluable
					// copy. Without the '_' marker, the base comes from tempYRoot and the root is
					// appended as a number, so base 9 and degree 2 give 3.0.
					if(OtherCalculateUtil.calSymbolArisenCount(new String(mTempCalculateExpressionStr), '_') == 0){
						mTempCalculateExpressionStr = mTempCalculateExpressionStr.append(Math.pow(Double.valueOf(tempYRoot), (1/Double.valueOf(String.valueOf(inputExpression)))));
					}else{
						// With the marker, the text after '_' is the base operand; it is evaluated
						// and replaced by its n-th root, which drops the marker.
						String []arrayTemp = new String(mTempCalculateExpressionStr).split("_");
						String leftStr = arrayTemp[0];
						String right = arrayTemp[1];
						Double kaifangTemp;
						try {
							kaifangTemp = Double.valueOf(evaluate(right));
							mTempCalculateExpressionStr = new StringBuilder(leftStr+Math.pow(kaifangTemp, (1/Double.valueOf(String.valueOf(inputExpression)))));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (SyntaxException e) {
							e.printStackTrace();
						}
					}
				}
			}
			//表达式结尾为运算符、左括号或yroot时才拼接输入
			if(mCalculateExpressionStr.length() > 1 && inputExpression.length() > 0){
				// A display expression of one character or less, such as "" or "-", takes the else
				// branch and is extended without this ending check.
				String subDomainLast = subDomainExpression(); 
				if(isOperator(subDomainLast) 
						|| subDomainLast.equals("(")
						|| subDomainLast.equals("t")){
					mCalculateExpressionStr.append(new String(inputExpression));
					// 开X次幂根的次数已在上面算入临时表达式
					if(!subDomainLast.equals("t")){
						mTempCalculateExpressionStr.append(inputExpression);
					}
				}else{
					// A number typed after ")" or a digit is not joined; only the message shows.
					mCommonFragmentInputExpressionTv.setText("无效输入");
				}
			}else{//当第一次输入时直接append
				if(inputExpression != null && inputExpression.length() > 0){
					//如果为0， 执行归零操作
					try {
						// A display expression that parses as zero, such as "0", is replaced
						// rather than extended. Text that Double.valueOf rejects, including an
						// empty string, throws and is kept as it is.
						if(Double.valueOf(new String(mCalculateExpressionStr)) == 0){
							mCalculateExpressionStr = null;
							mCalculateExpressionStr = new StringBuilder();
						}
					} catch (Exception e) {
					}
					mCalculateExpressionStr.append(new String(inputExpression));
					mTempCalculateExpressionStr.append(inputExpression);
				}
			}
		}
	}


	/**
	 * 右括号显示及运算
	 * @param pRight
	 */
	private void isPermissionInputRightKuoHao(String pRight) {
		// The pending number is joined first, so the test below sees the finished operand.
		appendCalculateExpression();
		mCommonFragmentExpressionTv.setText(mCalculateExpressionStr);
		if(mCalculateExpressionStr.length() == 0){
			mCommonFragmentExpressionTv.setText("0");
		}
		//清空该区间
		inputExpression = null;
		inputExpression = new StringBuilder();
		String subDomainLast = subDomainExpression(); 
		// ")" may only follow a character that OtherCalculateUtil.isNumber accepts or another ")",
		// and only while '(' outnumbers ')'. So "(2+3" accepts it, while "2+3" does not.
		if(!OtherCalculateUtil.isNumber(subDomainLast) && !subDomainLast.equals(")")){
			mCommonFragmentInputExpressionTv.setText("无效输入");
		}else{
			if(OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr),'(') > OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr),')')){
				mCalculateExpressionStr.append(pRight);
				mTempCalculateExpressionStr.append(pRight);
				mCommonFragmentExpressionTv.setText(mCalculateExpressionStr);
			}else{
				mCommonFragmentInputExpressionTv.setText("无效输入");
			}
		}
	}


	
	/**
	 * 左括号显示及运算
	 * @param pLeftKuoHao
	 */
	private void isPermissionInputleftKuoHao(String pLeftKuoHao) {
		// The pending number is joined first, so a bracket typed after digits is judged against
		// those digits.
		appendCalculateExpression();
		mCommonFragmentExpressionTv.setText(mCalculateExpressionStr);
		if(mCalculateExpressionStr.length() == 0){
			mCommonFragmentExpressionTv.setText("0");
		}
		//清空该区间
		inputExpression = null;
		inputExpression = new StringBuilder();
		String subDomainLast = subDomainExpression(); 
		// After an operator or "(", the bracket is appended. After anything else, it is accepted
		// only when the whole display is "0", which it replaces.
		if(!isOperator(subDomainLast) && !subDomainLast.equals("(")){
			if (mCalculateExpressionStr.length() != 0) {
				if (String.valueOf(mCalculateExpressionStr).equals("0")) {
					mCalculateExpressionStr = new StringBuilder();
					mCalculateExpressionStr.append(pLeftKuoHao);
					mTempCalculateExpressionStr = new StringBuilder();
					mTempCalculateExpressionStr.append(pLeftKuoHao);
					mCommonFragmentExpressionTv.setText(mCalculateExpressionStr);
				}else{
					mCommonFragmentInputExpressionTv.setText("无效输入");
				}
			}
		}else{
			mCalculateExpressionStr.append(pLeftKuoHao);
			mTempCalculateExpressionStr.append(pLeftKuoHao);
			mCommonFragmentExpressionTv.setText(mCalculateExpressionStr);
		}
		
		/**
		 * 当表达式为空时
		 */
		if(mCalculateExpressionStr.length() == 0){
			// An empty display expression passes the test above unchanged, because
			// subDomainExpression gives "-1", and is started here.
			mCalculateExpressionStr.append(pLeftKuoHao);
			mTempCalculateExpressionStr.append(pLeftKuoHao);
			mCommonFragmentExpressionTv.setText(mCalculateExpressionStr);
		}
	}


	/**
	 * 结果计算
	 * @param input
	 * @return
	 * @throws SyntaxException
	 */
	private String evaluate(String input) throws SyntaxException {
		// DecimalFormat fixes six decimals, so 2.5 becomes "2.500000", and results parsed back
		// elsewhere carry this rounding.
		double value = mSymbols.eval(input);
		DecimalFormat df = new DecimalFormat("0.000000");
		return df.format(value);
	}

	/**
	 * 结算表达式结尾
	 * @return 表达式的最后一个字符，表达式为空时返回"-1"
	 */
	private String subDomainExpression() {
		// Callers compare this single character with operators, brackets, or "t" for the end of
		// "yroot". "-1" has two characters, so it cannot be mistaken for a real ending.
		return (mCalculateExpressionStr != null && mCalculateExpressionStr.length() > 0?mCalculateExpressionStr.substring(mCalculateExpressionStr.length()-1) : "-1");
	}

	/*
	 * 检查是存在运算符
	 * @param pOperator
	 */
	private boolean isOperator(String pOperator) {
		// The list includes "^", so a pending power counts as an operator ending, and its exponent
		// is joined like any right operand.
		for(int i = 0; i < mOperator.length;i++){
			if(mOperator[i].equals(pOperator)){
				return true;
			}
		}
		return false;
	}

	/**
	 * 显示表达式，及运算
	 * @param pId
	 */
	private void showExpression(int pId) {
		// Only the four arithmetic keys arrive here; the power key goes through showComplexCal.
		switch (pId) {
		case R.id.chuyi:
			//除号
			calculateExpression("/");
			break;
		case R.id.chengyi:
			//乘号
			calculateExpression("*");
			break;
		case R.id.min:
			//减号
			calculateExpression("-");
			break;
		case R.id.add:
			//加号
			calculateExpression("+");
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 运算符计算
	 * @param pOperator
	 */
	private void calculateExpression(String pOperator) {
		// The pending number is joined first, so display "2+" with input "3" becomes "2+3" before
		// the new operator is added.
		appendCalculateExpression();
		String tempStr = new String(mCalculateExpressionStr); 
		// A leading operator is refused except "-", which starts a negative number, and a display
		// holding only "-" takes no further operator.
		if (!(mCalculateExpressionStr.length() == 0 && !pOperator.equals("-"))
				&& !(mCalculateExpressionStr.length() == 1
				&& tempStr.startsWith("-"))) {
			//获取当前表达式结尾
			String calculateExpressionStrLastOperator = subDomainExpression(); 
			// After "(", only "-" may follow, as the sign of the first operand.
			if(!calculateExpressionStrLastOperator.equals("(")
					|| pOperator.equals("-")){
				//运算符处理，现处理当前如果结尾是运算符的话，直接处理
				if(isOperator(calculateExpressionStrLastOperator)){
					// A different operator replaces the trailing one in both strings, so "2+"
					// followed by "*" gives "2*". The same operator is left as it is.
					if(!pOperator.equals(calculateExpressionStrLastOperator)){
						//运算符不相同，截取重新运算
						mCalculateExpressionStr = new StringBuilder(mCalculateExpressionStr.substring(0,mCalculateExpressionStr.length()-1));
						mCalculateExpressionStr.append(pOperator);
						
						//临时表达式重新赋值
						mTempCalculateExpressionStr = new StringBuilder(mTempCalculateExpressionStr.substring(0,mTempCalculateExpressionStr.length()-1));
						mTempCalculateExpressionStr.append(pOperator);
						mCommonFragmentExpressionTv.setText(mCalculateExpressionStr);
					}else{
						//运算符相同直接显示
						mCommonFragmentExpressionTv.setText(mCalculateExpressionStr);
					}
				}else{
					mCalculateExpressionStr.append(pOperator);
					
					mTempCalculateExpressionStr.append(pOperator);
					mCommonFragmentExpressionTv.setText(String.valueOf(mCalculateExpressionStr));
				}
				// The input is cleared only when the operator was taken.
				inputExpression = null;
				inputExpression = new StringBuilder();
			}
		}
	}

	
	
	
	/**
	 * 显示用户输入的数字以及符号
	 * ！a、dot，未输入表达式时，直接为0.
	 * ！b、已经输入了dot，无法继续输入
	 * @param pNumber
	 */
	private void showInputExpression(String pNumber) {
		//输入点且输入框为空的时候
		if(pNumber.equals(".") && inputExpression.length() == 0){
			// A dot on empty input starts "0.", so ".5" is entered as "0.5".
			inputExpression.append("0.");
			mCommonFragmentInputExpressionTv.setText(inputExpression);		
		}else{
			//去掉开头单独的0
			if(new String(inputExpression).startsWith("0")
					&& inputExpression.length() == 1
					&& !pNumber.equals(".")){
				// A lone leading 0 is dropped before a digit, so 0 then 7 gives "7", while 0 then
				// a dot keeps "0.".
				inputExpression = null;
				inputExpression = new StringBuilder();
			}
			//dot
			if(pNumber.equals(".") && OtherCalculateUtil.calSymbolArisenCount(new String(inputExpression), '.') < 1){
				// calSymbolArisenCount counts the dots already typed, so a second dot is ignored.
				inputExpression.append(".");
				mCommonFragmentInputExpressionTv.setText(inputExpression);
			}
			if(!pNumber.equals(".")){
				inputExpression.append(pNumber);
				mCommonFragmentInputExpressionTv.setText(new String(inputExpression));
			}
			//输入符合条件展示
			if(isFristInput){
				// After equals or reset, the key starts a new number: the buffer is replaced by
				// this single key, which discards the shown result.
				isFristInput = false;
				
				inputExpression = new StringBuilder(pNumber);
				//当是第一次进入，第一次插入值的时候
				if(inputExpression.length() == 1 && OtherCalculateUtil.calSymbolArisenCountDot(new String(inputExpression))){
					//则为0.
					inputExpression = new StringBuilder("0.");
					mCommonFragmentInputExpressionTv.setText(inputExpression);
				}
				mCommonFragmentInputExpressionTv.setText(inputExpression);
			}else{
				//后续归为0的时候
				if(inputExpression.length() == 0){
					//则为0.
					inputExpression = new StringBuilder("0.");
					mCommonFragmentInputExpressionTv.setText(inputExpression);
				}
			}
		}
	}
	
	
	/**
	 * 清除单个字符
	 */
	private void clearOne() {
		// Backspace works only on the typed number. Removing its last digit leaves "0" rather than
		// an empty buffer, so the next digit replaces that zero in showInputExpression.
		int clearIndex = inputExpression.length();
		clearIndex = clearIndex-1;
		if(inputExpression.length() == 1){
			inputExpression = new StringBuilder(inputExpression.substring(0,clearIndex));
			inputExpression = null;
			inputExpression = new StringBuilder("0");
			mCommonFragmentInputExpressionTv.setText(OtherCalculateUtil.reserveDecimalsByFragment(0 , 0));
		}else if(inputExpression.length()>0){
			inputExpression = new StringBuilder(inputExpression.substring(0,clearIndex));
			mCommonFragmentInputExpressionTv.setText(inputExpression);
		}else{
			inputExpression = null;
			inputExpression = new StringBuilder("0");
			mCommonFragmentInputExpressionTv.setText("0");
		}
	}

	
	/**
	 * 清除全部
	 */
	private void clearAll() {
		//输入框首位0的处理
		inputExpression = null;
		// The input restarts at "0", which showInputExpression drops when the next digit arrives.
		inputExpression = new StringBuilder("0");
		mCalculateExpressionStr = null;
		mCalculateExpressionStr = new StringBuilder();
		mTempCalculateExpressionStr = null;
		//临时表达式针对计算的字符串
		mTempCalculateExpressionStr = new StringBuilder();
		//展示计算的表达式
		mCommonFragmentExpressionTv.setText("0");
		//展示算的表达式
		mCommonFragmentInputExpressionTv.setText(OtherCalculateUtil.reserveDecimalsByFragment(0, 0));
		
		// The negation state and its positions are cleared too, so a later sign press starts a new
		// wrap.
		isCancelOpposite = false;
		
		startPostion = 0;
		endPostion = 0;
		
		tempStartPostion = 0;
		tempEndPostion = 0;
	}
	
	
	/**
	 * 增加小数位数的处理
	 */
	private void addEcimals(){
		// The precision lives in a static field of OtherCalculateUtil, so all instances share it.
		// Each press raises it by one, up to 4.
		if(OtherCalculateUtil.RESERVEDECIMALSCOMMON != 4){
			OtherCalculateUtil.RESERVEDECIMALSCOMMON++;
		}
		setEditText();
	}
	
	/**
	 * 减少小数位数的处理
	 */
	private void minus(){
		// Each press lowers the precision by one, down to 0 decimals.
		if(OtherCalculateUtil.RESERVEDECIMALSCOMMON != 0){
			OtherCalculateUtil.RESERVEDECIMALSCOMMON--;
		}
		setEditText();
	}
	
	/**
	 * 小数位数处理
	 */
	private void setEditText() {
		//输入框
		String tempInputValue = new String(inputExpression);
		if(tempInputValue != null && tempInputValue.length() > 0){
			// Only a real number in the input is reformatted, so a result left by calResult can be
			// shown with more or fewer decimals without recalculating.
			boolean isOk = NumberValidationUtils.isRealNumber(tempInputValue);
			if(isOk){
				//输入框展示处理
				mCommonFragmentInputExpressionTv.setText(OtherCalculateUtil.reserveDecimalsByFragment(Double.valueOf(new String(inputExpression)), OtherCalculateUtil.RESERVEDECIMALSCOMMON));
			}
		}
	}


	


	/**
	 * 初始化数据
	 */
	private void initializeData() {
		//输入框首位0的处理
		inputExpression = new StringBuilder();
		// inputExpression must exist before any click. It starts empty here, unlike the "0" that
		// clearAll sets.
		mCommonFragmentExpressionTv.setText(OtherCalculateUtil.reserveDecimalsByFragment(0 , 0));
		//展示算的表达式
		mCommonFragmentInputExpressionTv.setText(OtherCalculateUtil.reserveDecimalsByFragment(0, OtherCalculateUtil.RESERVEDECIMALSCOMMON));
	}

	/**
	 * 初始化组件
	 */
	private void initializeView() {
		// Each id must exist in fragment_common; findViewById returns null otherwise, and
		// initializeListener would then fail.
		mCommonFragmentX2 = (TextView) mCommonFragmentView.findViewById(R.id.x2);
		mCommonFragmentKaiGenHao = (TextView) mCommonFragmentView.findViewById(R.id.x_kaifang);
		mCommonFragmentX_Y = (TextView) mCommonFragmentView.findViewById(R.id.x_cimi);
		mCommonFragmentKaiGenHao_X_Y = (TextView) mCommonFragmentView.findViewById(R.id.x_kaifangcimi);
		mCommonFragmentChuYi12 = (TextView) mCommonFragmentView.findViewById(R.id.chuyi12);
		mCommonFragmentIn = (TextView) mCommonFragmentView.findViewById(R.id.in);
		mCommonFragment_E_X = (TextView) mCommonFragmentView.findViewById(R.id.e_xcimi);
		mCommonFragmentLog = (TextView) mCommonFragmentView.findViewById(R.id.log);
		mCommonFragment_X_1 = (TextView) mCommonFragmentView.findViewById(R.id.x_fenzhi1);
		mCommonFragmentChengYi12 = (TextView) mCommonFragmentView.findViewById(R.id.chengyi12);
		mCommonFragmentZhengFu = (TextView) mCommonFragmentView.findViewById(R.id.zhengfu);
		mCommonFragmentPercent = (TextView) mCommonFragmentView.findViewById(R.id.baifenhao);
		mCommonFragmentLeftParen = (TextView) mCommonFragmentView.findViewById(R.id.leftkuohao);
		mCommonFragmentRightParen = (TextView) mCommonFragmentView.findViewById(R.id.rightkuohao);
		mCommonFragmentClear = (TextView) mCommonFragmentView.findViewById(R.id.c);
		mCommonFragmentDelete = (TextView) mCommonFragmentView.findViewById(R.id.clear);
		mCommonFragmentDigit7 = (TextView) mCommonFragmentView.findViewById(R.id.digit7);
		mCommonFragmentDigit8 = (TextView) mCommonFragmentView.findViewById(R.id.digit8);
		mCommonFragmentDigit9 = (TextView) mCommonFragmentView.findViewById(R.id.digit9);
		mCommonFragmentChuYi = (TextView) mCommonFragmentView.findViewById(R.id.chuyi);
		mCommonFragmentDigit6 = (TextView) mCommonFragmentView.findViewById(R.id.digit6);
		mCommonFragmentDigit5 = (TextView) mCommonFragmentView.findViewById(R.id.digit5);
		mCommonFragmentDigit4 = (TextView) mCommonFragmentView.findViewById(R.id.digit4);
		mCommonFragmentChengYi = (TextView) mCommonFragmentView.findViewById(R.id.chengyi);
		mCommonFragmentDigit1 = (TextView) mCommonFragmentView.findViewById(R.id.digit1);
		mCommonFragmentDigit2 = (TextView) mCommonFragmentView.findViewById(R.id.digit2);
		mCommonFragmentDigit3 = (TextView) mCommonFragmentView.findViewById(R.id.digit3);
		mCommonFragmentMinus = (TextView) mCommonFragmentView.findViewById(R.id.min);
		mCommonFragmentDigit0 = (TextView) mCommonFragmentView.findViewById(R.id.digit0);
		mCommonFragmentDot = (TextView) mCommonFragmentView.findViewById(R.id.dot);
		mCommonFragmentEqual = (TextView) mCommonFragmentView.findViewById(R.id.equals);
		mCommonFragmentPlus = (TextView) mCommonFragmentView.findViewById(R.id.add);
		mCommonFragmentExpressionTv = (TextView) mCommonFragmentView.findViewById(R.id.expression);
		
		// Both displays start at "0" before initializeData overwrites them with formatted zeros.
		mCommonFragmentExpressionTv.setText("0");
		mCommonFragmentInputExpressionTv = (TextView) mCommonFragmentView.findViewById(R.id.inputexpression);
		mCommonFragmentInputExpressionTv.setText("0");
		
		mCommonFragmentAdd = (TextView) mCommonFragmentView.findViewById(R.id.tv_common__xiaoshuwei_setting_add);
		mCommonFragmentMin = (TextView) mCommonFragmentView.findViewById(R.id.tv_common__xiaoshuwei_setting_minus);
		mResetTV = (TextView) mCommonFragmentView.findViewById(R.id.tv_common__xiaoshuwei_setting_reset);
	}

	/**
	 * 初始化监听
	 */
	private void initializeListener() {
		// Includes the three decimal-setting keys, so they also reach onClick.
		mCommonFragmentX2.setOnClickListener(this);
		mCommonFragmentKaiGenHao.setOnClickListener(this);
		mCommonFragmentX_Y.setOnClickListener(this);
		mCommonFragmentKaiGenHao_X_Y.setOnClickListener(this);
		mCommonFragmentChuYi12.setOnClickListener(this);
		mCommonFragmentIn.setOnClickListener(this);
		mCommonFragment_E_X.setOnClickListener(this);
		mCommonFragmentLog.setOnClickListener(this);
		mCommonFragment_X_1.setOnClickListener(this);
		mCommonFragmentChengYi12.setOnClickListener(this);
		mCommonFragmentZhengFu.setOnClickListener(this);
		mCommonFragmentPercent.setOnClickListener(this);
		mCommonFragmentLeftParen.setOnClickListener(this);
		mCommonFragmentRightParen.setOnClickListener(this);
		mCommonFragmentClear.setOnClickListener(this);
		mCommonFragmentDelete.setOnClickListener(this);
		mCommonFragmentDigit7.setOnClickListener(this);
		mCommonFragmentDigit8.setOnClickListener(this);
		mCommonFragmentDigit9.setOnClickListener(this);
		mCommonFragmentChuYi.setOnClickListener(this);
		mCommonFragmentDigit6.setOnClickListener(this);
		mCommonFragmentDigit5.setOnClickListener(this);
		mCommonFragmentDigit4.setOnClickListener(this);
		mCommonFragmentChengYi.setOnClickListener(this);
		mCommonFragmentDigit1.setOnClickListener(this);
		mCommonFragmentDigit2.setOnClickListener(this);
		mCommonFragmentDigit3.setOnClickListener(this);
		mCommonFragmentMinus.setOnClickListener(this);
		mCommonFragmentDigit0.setOnClickListener(this);
		mCommonFragmentDot.setOnClickListener(this);
		mCommonFragmentEqual.setOnClickListener(this);
		mCommonFragmentPlus.setOnClickListener(this);
		mCommonFragmentAdd.setOnClickListener(this);
		mCommonFragmentMin.setOnClickListener(this);
		mResetTV.setOnClickListener(this);
	}
	
	/**
	 * 重置开关，重新计算
	 */
	public void resetCommon() {
		// Public, so code outside this class may call it too. The flag makes the next digit
		// replace the formatted zero placed in inputExpression.
		isFristInput = true;
		//输入框首位0的处理
		inputExpression = null;
		inputExpression = new StringBuilder(OtherCalculateUtil.reserveDecimalsByFragment(0 , OtherCalculateUtil.RESERVEDECIMALSCOMMON));
		mCalculateExpressionStr = null;
		mCalculateExpressionStr = new StringBuilder();
		mTempCalculateExpressionStr = new StringBuilder();
		isCancelOpposite = false;
		//展示计算的表达式
		mCommonFragmentExpressionTv.setText(OtherCalculateUtil.reserveDecimalsByFragment(0 , 0));
		//展示算的表达式
		mCommonFragmentInputExpressionTv.setText(OtherCalculateUtil.reserveDecimalsByFragment(0, OtherCalculateUtil.RESERVEDECIMALSCOMMON));
		// Reformats the zero input to the current precision, the same text set on the line above.
		setEditText();
	}
}
