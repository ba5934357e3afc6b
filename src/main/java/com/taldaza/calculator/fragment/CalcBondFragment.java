/*
 * Implements the bond calculator screen as a fragment, with fields for redemption price, nominal
 * annual rate, buy and sell dates, yield to maturity, bond price and accrued interest. Tapping a
 * field selects it and opens the small keyboard, the big keyboard or the date picker. Each key
 * result reaches the selected field through ShowGetValueTv, sendMessage and setTextView, which
 * check the value and store it in the double fields. The yield and price buttons copy the fields
 * into the shared MBondCol, pass it to FinancialCalcUtils.CalcBond, then show the result or a
 * toast. Keyboard state lives in three StringBuilder buffers, in each field's selected flag and in
 * static flags and the static decimal count on the helper classes.
 */
package com.taldaza.calculator.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldaza.calculator.R;
import com.taldaza.calculator.calcutils.FinancialCalcUtils;
import com.taldaza.calculator.calcutils.OtherCalculateUtil;
import com.taldaza.calculator.model.CalcEnum;
import com.taldaza.calculator.model.MBondCol;
import com.taldaza.calculator.utils.BigKeyBoardUtils;
import com.taldaza.calculator.utils.DateTools;
import com.taldaza.calculator.utils.KeyBoardDateUtils;
import com.taldaza.calculator.utils.NumberValidationUtils;
import com.taldaza.calculator.utils.SmallKeyBoardUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.javia.arity.SyntaxException;

/**
 * 债 券
 */

@SuppressLint("NewApi")
public class CalcBondFragment extends BaseFragment implements
        View.OnClickListener {
    private static final String TAG = "CalcBondFragment";
    /**
     * 输入表达式变量
     */
    private StringBuilder inputExpression = new StringBuilder();
    /**
     * Nominal annual rate as a percent, so 5 means 5%. It changes only through setTextView code
     * 5001 or resetBond, and setCalcMBondCol divides it by 100 before it reaches the model.
     */
    private double mNominalAeValue;
    /**
     * Yield to maturity as a percent. It is written by keyboard input (code 5002) or by
     * yieldMaturity, which scales the model's fraction by 100, and setCalcMBondCol divides it by
     * 100 again on the way back.
     */
    private double mYieldToMaturityValue;
    /**
     * Bond price as entered, with no percent scaling. It comes from keyboard input (code 5003) or
     * from bondPriceResultDispose, and setCalcMBondCol passes it to the model unchanged.
     */
    private double mBondPriceValue;
    /**
     * Last accrued interest returned by the calculator. It is kept unrounded so setEditText can
     * show it again at a new decimal count, and resetBond sets it back to 0.
     */
    private double accruedInterestResultValue;
    /**
     * 债券公共属性对象
     */
    private MBondCol mCalcBondFragmentMBondCol;
    /**
     * 债券界面
     */
    private View mCalcBondFragmentView;
    /**
     * 赎回价
     */
    private TextView mCalcBondFragmentredemptionprice;
    /**
     * 名义年收益率
     */
    private TextView mCalcBondFragmentNominalAe;
    /**
     * 买入日
     */
    private TextView mCalcBondFragmentToBuy;
    /**
     * 卖出日
     */
    private TextView mCalcBondFragmentToSell;
    /**
     * 到期收益率
     */
    private TextView mCalcBondFragmentYieldToMaturity;
    /**
     * 到期收益率等于
     */
    private TextView mCalcBondFragmentYieldToMaturityEquals;
    /**
     * 债券价格
     */
    private TextView mCalcBondFragmentBondPrice;
    /**
     * 债券价格等于
     */
    private TextView mCalcBondFragmentBondPriceEquals;
    /**
     * 大键盘
     */
    private LinearLayout mBigLLKeyboard;
    /**
     * 应计利息
     */
    private TextView mCalcBondFragmentAccruedInterestResult;
    /**
     * 公共父控件
     */
    private LinearLayout mCalcBondFragmentParentLayout;
    /**
     * add_keyboarder 动画View对象
     */
    private LinearLayout mLLADDSV;
    /**
     * 小数位数设置 +
     */
    private TextView mCalcBondFragmentDecimalsAdd;
    /**
     * 小数位数设置 -
     */
    private TextView mCalcBondFragmentDecimalsMinus;
    /**
     * 小数位数设置 重置
     */
    private TextView mCalcBondFragmentReset;
    /**
     * 日期模式 实际天
     */
    private RadioButton mCalcBondFragmentPracticalDay;
    /**
     * 日期模式 30/360
     */
    private RadioButton mCalcBondFragmentPractical30_360;
    /**
     * 年付息次数 1
     */
    private RadioButton mCalcBondFragmentNumberOfYearsServiceRB_1;
    /**
     * 年付息次数 2
     */
    private RadioButton mCalcBondFragmentNumberOfYearsServiceRB_2;
    /**
     * 年付息次数 4
     */
    private RadioButton mCalcBondFragmentNumberOfYearsServiceRB_4;
    /**
     * 年付息次数 12
     */
    private RadioButton mCalcBondFragmentNumberOfYearsServiceRB_12;
    /**
     * 日期
     */
    private Calendar mStartDateTimeDate = Calendar.getInstance(Locale.CHINA);
    /**
     * 日期
     */
    private Calendar mEndDateTimeDate = Calendar.getInstance(Locale.CHINA);
    /**
     * 年，月，日
     */
    private int startYear, startMonth, startDay;
    /**
     * 年，月，日
     */
    private int endYear, endMonth, endDay;
    /**
     * ll_keyboard_bond
     */
    private LinearLayout mDateLayout;
    /**
     * datePicker控件
     */
    private DatePicker mDatePicker;
    /**
     * Static, so one value is shared by every instance of this fragment. The y-root key copies
     * BigKeyBoardUtils.tempYRoot into it right after kaiFangCimi returns.
     */
    private static String tempYRoot = "";
    /**
     * 系统当前日期
     */
    private Date mCalcBondFragmentCurrentTimeDate;
    /**
     * Scroll view handed to the keyboard and date popup helpers along with mLLADDSV.
     */
    private ScrollView mSV;
    /**
     * Small keyboard container. setBigOrSmallKeyBoard reads its visibility together with
     * mBigLLKeyboard's to pick which keyboard gets the seeded input.
     */
    private LinearLayout mSmallLLKeyboard;
    /**
     * When true, the next digit replaces the whole input instead of being appended. selectEffect,
     * the small equals key and bigCalResult set it, and the first digit typed after that clears
     * it.
     */
    private boolean isFristInput = false;

    // ////////////////////小键盘全局变量////////////////////////////////
    /**
     * 记录显示的算式:{1+asinx+cosx+a}
     */
    private StringBuilder mCalculateExpressionStr = new StringBuilder();
    /**
     * 记录显示的算式:{1+sinx+cosx+a}(临时计算用)
     */
    private StringBuilder mTempCalculateExpressionStr = new StringBuilder();

    /**
     * Maps a keyboard value to one of four fields by code: 5000 redemption price, 5001 nominal
     * rate, 5002 yield, 5003 bond price. ShowGetValueTv picks the code from the selected field.
     * getData must be numeric text, because Double.valueOf throws NumberFormatException otherwise
     * and this method does not catch it.
     */
    private void setTextView(int what, String getData){
        switch (what) {
            case 5000:
                // The redemption price changes only when isEightInteger accepts the value. A
                // refused value is dropped with no message, unlike the two rate cases, which show
                // a toast.
                if (OtherCalculateUtil.isEightInteger(Double.valueOf(getData))){
                    double tempValue = Double.valueOf(getData);
                    // Rounds the value to zero decimals through the same formatter the other
                    // fields use.
                    String tempData = OtherCalculateUtil.reserveDecimalsByFragment(Double.valueOf(getData), 0);
                    // The dot test runs on String.valueOf of the double, which Java writes with a
                    // decimal point (100 becomes "100.0"). The text that gets shown is built from
                    // the rounded tempData.
                    if(OtherCalculateUtil.calSymbolArisenCountDot(String.valueOf(
                            tempValue))){
                        // The redemption price is kept only as text. setCalcMBondCol later parses
                        // it back from this TextView, so no double field mirrors it.
                        mCalcBondFragmentredemptionprice.setText(String.valueOf(OtherCalculateUtil
                                .doubleTransitionInt(Double.valueOf(
                                        tempData).doubleValue())));
                    }else{
                        mCalcBondFragmentredemptionprice.setText(String.valueOf(Double.valueOf(
                                tempData)));
                    }
                }
                break;
            case 5001:
                // The keyboard works in fractions and the field shows percent, so an entry of 0.05
                // becomes 5. A value the three-digit check refuses is neither shown nor stored.
                double nominalAe = Double.valueOf(getData) * 100;
                if (OtherCalculateUtil.isThreeInteger(nominalAe)){
                    mNominalAeValue = nominalAe;
                    // The field shows the rate rounded to RESERVEDECIMALSBOND places while
                    // mNominalAeValue keeps full precision, so setEditText can redraw it exactly
                    // when the decimal count changes.
                    mCalcBondFragmentNominalAe.setText(OtherCalculateUtil
                            .reserveDecimalsByFragment(
                                    mNominalAeValue,
                                    OtherCalculateUtil.RESERVEDECIMALSBOND));
                }else{
                    // After a refused entry, both the displayed rate and mNominalAeValue keep
                    // their previous values.
                    Toast.makeText(getActivity(), "百分比默认值是0%,实数，最大长度整数3位。",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 5002:
                // Same fraction-to-percent scaling as the nominal rate: a keyboard value of 0.034
                // becomes 3.4 before the check and the store.
                double yieldToMaturity = Double.valueOf(getData) * 100;
                if(OtherCalculateUtil.isThreeInteger(yieldToMaturity)){
                    mYieldToMaturityValue = yieldToMaturity;
                    mCalcBondFragmentYieldToMaturity.setText(OtherCalculateUtil.reserveDecimalsByFragment(
                                    mYieldToMaturityValue,
                                    OtherCalculateUtil.RESERVEDECIMALSBOND));
                }else{
                    Toast.makeText(getActivity(), "百分比默认值是0%,实数，最大长度整数3位。",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 5003:
                // The price is stored as typed, with no range check and no scaling, so 98.5 stays
                // 98.5. Validation happens only later, when the calculator reports its errors.
                mBondPriceValue = Double.valueOf(getData);
                mCalcBondFragmentBondPrice.setText(OtherCalculateUtil
                        .reserveDecimalsByFragment(mBondPriceValue, OtherCalculateUtil.RESERVEDECIMALSBOND));
                break;
            // ShowGetValueTv sends only the four codes above. Date fields never reach this method.
            default:
                break;
        }
    }
    /**
     * 初始化控件
     */
    private void initializeView() {
        // Every view lookup here must finish before initializeListener, initBigView and
        // setEditText run, because those methods dereference these fields without null checks.
        mCalcBondFragmentParentLayout = (LinearLayout) mCalcBondFragmentView
                .findViewById(R.id.ll_calcbond);
        mCalcBondFragmentredemptionprice = (TextView) mCalcBondFragmentView
                .findViewById(R.id.et_calcbond_redemptionprice);
        mCalcBondFragmentNominalAe = (TextView) mCalcBondFragmentView
                .findViewById(R.id.et_calcbond_nominal_ae);
        mCalcBondFragmentToBuy = (TextView) mCalcBondFragmentView
                .findViewById(R.id.et_calcbond_tobuy);
        // Both date fields start at today's date. The tap handlers split this text on "-" into
        // year, month and day, and setCalcMBondCol parses it as "yyyy-MM-dd", so the text must
        // keep that three-part form.
        mCalcBondFragmentToBuy.setText(DateTools.getCurrentDate());

        mCalcBondFragmentToSell = (TextView) mCalcBondFragmentView
                .findViewById(R.id.et_calcbond_tosell);
        mCalcBondFragmentToSell.setText(DateTools.getCurrentDate());

        mCalcBondFragmentYieldToMaturity = (TextView) mCalcBondFragmentView
                .findViewById(R.id.et_calcbond_daoqishouyilv);
        mCalcBondFragmentBondPrice = (TextView) mCalcBondFragmentView
                .findViewById(R.id.et_calcbond_bond_price);
        mCalcBondFragmentYieldToMaturityEquals = (TextView) mCalcBondFragmentView
                .findViewById(R.id.btn_calcbond_daoqishouyilv);
        mCalcBondFragmentBondPriceEquals = (TextView) mCalcBondFragmentView
                .findViewById(R.id.btn_calcbond_bond_price);
        mCalcBondFragmentAccruedInterestResult = (TextView) mCalcBondFragmentView
                .findViewById(R.id.tv_calcbond_Accrued_interest_result);
        mCalcBondFragmentDecimalsAdd = (TextView) mCalcBondFragmentView
                .findViewById(R.id.tv_calcbond__xiaoshuwei_setting_add);
        mCalcBondFragmentDecimalsMinus = (TextView) mCalcBondFragmentView
                .findViewById(R.id.tv_calcbond__xiaoshuwei_setting_minus);
        mCalcBondFragmentReset = (TextView) mCalcBondFragmentView
                .findViewById(R.id.tv_calcbond__xiaoshuwei_setting_reset);
        mCalcBondFragmentPracticalDay = (RadioButton) mCalcBondFragmentView
                .findViewById(R.id.rg_calcbond_datemodel_practicalday);
        mCalcBondFragmentPractical30_360 = (RadioButton) mCalcBondFragmentView
                .findViewById(R.id.rg_calcbond_datemodel_30_360);
        // The default par value of 100. resetBond restores the same text, and setCalcMBondCol
        // reads it back as the bond's par value.
        mCalcBondFragmentredemptionprice.setText("100");
        mCalcBondFragmentNumberOfYearsServiceRB_1 = (RadioButton) mCalcBondFragmentView
                .findViewById(R.id.rg_calcbond_nianfuxicishu_1);
        mCalcBondFragmentNumberOfYearsServiceRB_2 = (RadioButton) mCalcBondFragmentView
                .findViewById(R.id.rg_calcbond_nianfuxicishu_2);
        // The third and fourth radio ids stand for 4 and 12 payments a year, as the checks in
        // setCalcMBondCol show.
        mCalcBondFragmentNumberOfYearsServiceRB_4 = (RadioButton) mCalcBondFragmentView
                .findViewById(R.id.rg_calcbond_nianfuxicishu_3);
        mCalcBondFragmentNumberOfYearsServiceRB_12 = (RadioButton) mCalcBondFragmentView
                .findViewById(R.id.rg_calcbond_nianfuxicishu_4);

        // 初始化小键盘
        initialSmallKeyBoard(mCalcBondFragmentView);
        // These two views are fields inherited from BaseFragment. clearKeyBoardVar,
        // clearSmallSubExpressionVar and the small keyboard handlers write to them, so they must
        // be bound before any small keyboard click.
        mBaseFragmentExpressionTv = (TextView) mCalcBondFragmentView
                .findViewById(R.id.tv_keyboard_expression); // 计算结果
        mBaseFragmentExpressionTv.setText("0");

        mBaseFragmentInputExpressionTv = (TextView) mCalcBondFragmentView
                .findViewById(R.id.tv_keyboard_inputexpression); // 计算输入表达式
        mBaseFragmentInputExpressionTv.setText("0");
        mSV = (ScrollView) mCalcBondFragmentView.findViewById(R.id.sv_tvmsv);
        mSmallLLKeyboard = (LinearLayout) mCalcBondFragmentView
                .findViewById(R.id.ll_keyboard);
        // The animated spacer whose height the keyboard switches set to the smalladdsv or bigaddsv
        // dimension before a popup opens.
        mLLADDSV = (LinearLayout) mCalcBondFragmentView
                .findViewById(R.id.add_keyboarder);
        mDateLayout = (LinearLayout) mCalcBondFragmentView
                .findViewById(R.id.ll_keyboard_bond);
        // A single picker serves both date fields. showStartDatePicker and showEndDatePicker
        // re-initialise it with a new date and listener on each tap.
        mDatePicker = (DatePicker) mCalcBondFragmentView
                .findViewById(R.id.datePicker);
    }

    /**
     * 初始化公共属性对象数据
     */
    private void initializeData() {
        // The model is replaced again after each successful calculation, so results from one run
        // never carry into the next.
        mCalcBondFragmentMBondCol = new MBondCol();
        mCalcBondFragmentCurrentTimeDate = new Date();
    }

    /**
     * 初始化控件监听
     */
    private void initializeListener() {
        // Field taps and the calculate and decimal buttons all route to onClick. The keyboard keys
        // are registered separately by initListener and initBigListener.
        mCalcBondFragmentToBuy.setOnClickListener(this);
        mCalcBondFragmentToSell.setOnClickListener(this);
        mCalcBondFragmentYieldToMaturityEquals.setOnClickListener(this);
        mCalcBondFragmentBondPriceEquals.setOnClickListener(this);
        mCalcBondFragmentDecimalsAdd.setOnClickListener(this);
        mCalcBondFragmentDecimalsMinus.setOnClickListener(this);
        mCalcBondFragmentReset.setOnClickListener(this);
        // A tap on the background layout closes every keyboard and deselects all fields through
        // closeSmallOrBigKeyBoard.
        mCalcBondFragmentParentLayout.setOnClickListener(this);
        mCalcBondFragmentredemptionprice.setOnClickListener(this);
        mCalcBondFragmentNominalAe.setOnClickListener(this);
        mCalcBondFragmentYieldToMaturity.setOnClickListener(this);
        mCalcBondFragmentBondPrice.setOnClickListener(this);

        // 小键盘
        initListener();
    }

    public void initBigView() {
        // The base class builds the big keyboard from the root view first. The container lookup
        // follows because isShowSmallKeyBoard, setBigOrSmallKeyBoard and closeBondKeyBoard read
        // mBigLLKeyboard.
        initBigView(mCalcBondFragmentView);
        mBigLLKeyboard = (LinearLayout) mCalcBondFragmentView
                .findViewById(R.id.bg_ll_keyboard);
    }

    private void initialBigListener() {
        // 大键盘ui相关
        initBigListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so it is not attached to the container here
        // and the fragment framework adds the returned view itself.
        mCalcBondFragmentView = inflater.inflate(R.layout.fragment_calcbond,
                null);
        // 初始化全部控件
        initializeView();
        // 初始化控件监听
        initializeListener();
        // 初始化公共属性对象
        initializeData();
        //初始化Big控件
        initBigView();
        //大键盘监听
        initialBigListener();
        // 设置UI数据
        setEditText();
        // setEditText has already drawn the four numeric fields from zeroed doubles at the current
        // decimal count.
        return mCalcBondFragmentView;
    }

    // ////////////////////////////////////////////////////////////////////////
    /**
     * 设置债券公共属性对象
     */
    private void setCalcMBondCol() {
        // Copies the screen into the shared model before a calculation. The par value is parsed
        // from the redemption text, so "100" becomes 100.0, and non-numeric text makes
        // Double.valueOf throw.
        mCalcBondFragmentMBondCol.setParValueBonds(Double
                .valueOf(mCalcBondFragmentredemptionprice.getText().toString()));
        // Percent to fraction for the model: a stored 5 becomes 0.05.
        mCalcBondFragmentMBondCol.setCouponRate(mNominalAeValue / 100);
        // Both date-mode flags are sent, one from each of the two radio buttons.
        mCalcBondFragmentMBondCol
                .setIs360(mCalcBondFragmentPractical30_360.isChecked());
        mCalcBondFragmentMBondCol
                .setActualDays(mCalcBondFragmentPracticalDay.isChecked());
        String startDate = mCalcBondFragmentToBuy.getText().toString();
        String endDate = mCalcBondFragmentToSell.getText().toString();

        // DateTools.getDate uses the same pattern the date fields are written in.
        mCalcBondFragmentMBondCol.setStartDate(DateTools
                .getDate(startDate, "yyyy-MM-dd"));
        mCalcBondFragmentMBondCol.setEndDate(DateTools.getDate(endDate,
                "yyyy-MM-dd"));
        // If none of the four buttons is checked, the model's annual payment count stays at its
        // current value.
        if (mCalcBondFragmentNumberOfYearsServiceRB_1.isChecked())
            mCalcBondFragmentMBondCol.setAnnualInterestCount(1);
        if (mCalcBondFragmentNumberOfYearsServiceRB_2.isChecked())
            mCalcBondFragmentMBondCol.setAnnualInterestCount(2);
        if (mCalcBondFragmentNumberOfYearsServiceRB_4.isChecked())
            mCalcBondFragmentMBondCol.setAnnualInterestCount(4);
        if (mCalcBondFragmentNumberOfYearsServiceRB_12.isChecked())
            mCalcBondFragmentMBondCol.setAnnualInterestCount(12);
        // Yield and price are both sent whatever the target. The CalcEnum set in onClick decides
        // which of them the calculator computes.
        mCalcBondFragmentMBondCol.setYieldMaturity(mYieldToMaturityValue / 100);
        mCalcBondFragmentMBondCol.setBondPrices(mBondPriceValue);
    }

    /*
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // One switch handles all clicks: big keyboard keys, small keyboard keys, field taps, the
        // two calculate buttons and the decimal buttons. The keyboard helpers return text of the
        // form "display@calc", and callers split it on "@" into mCalculateExpressionStr and
        // mTempCalculateExpressionStr.
        switch (v.getId()) {
            // ------------------------大键盘控件事件-----------------------------------
            // x²
            case R.id.x2:
                // clickBigOperate splits the helper's "display@calc" result, evaluates it and
                // sends a numeric value to the selected field.
                StringBuilder returnX2Result = BigKeyBoardUtils.x2(inputExpression,
                        mCalculateExpressionStr, mTempCalculateExpressionStr,
                        mBigBaseFragmentExpressionTv,
                        mBigBaseFragmentInputExpressionTv);
                clickBigOperate(returnX2Result);
                break;
            // x√
            case R.id.x_kaifang:
                // 如果连续点击，不允许取反
                BigKeyBoardUtils.isBigCancelOpposite = false;
                // Stays null if kaiFang throws. clickBigOperate then fails on toString inside its
                // first try and returns without changing the buffers.
                StringBuilder returnKaiFangResult = null;
                try {
                    returnKaiFangResult = BigKeyBoardUtils.kaiFang(inputExpression,
                            mCalculateExpressionStr, mTempCalculateExpressionStr,
                            mBigBaseFragmentExpressionTv,
                            mBigBaseFragmentInputExpressionTv);
                } catch (NumberFormatException | SyntaxException e) {
                    // inputExpression 中数字与字符串或其它字符相乘
                    mBigBaseFragmentInputExpressionTv.setText("表达式错误");
                } catch (Exception e) {
                    // Any other exception from the helper lands here. It also leaves the result
                    // null for clickBigOperate.
                    mBigBaseFragmentInputExpressionTv.setText("无效输入");
                }
                clickBigOperate(returnKaiFangResult);
                break;
            // xy
            case R.id.x_cimi:
                // 如果连续点击，不允许取反
                BigKeyBoardUtils.isBigCancelOpposite = false;
                StringBuilder returnX_CiMiResult = null;
                try {
                    // Only NumberFormatException and SyntaxException are caught here.
                    // clickBigOperateNoCalResult ignores a null result, so a failed power key
                    // changes nothing.
                    returnX_CiMiResult = BigKeyBoardUtils.ciMi(inputExpression,
                            mCalculateExpressionStr, mTempCalculateExpressionStr,
                            mBigBaseFragmentExpressionTv,
                            mBigBaseFragmentInputExpressionTv);
                } catch (NumberFormatException | SyntaxException e) {
                    // inputExpression 中数字与字符串或其它字符相乘
                    mBigBaseFragmentInputExpressionTv.setText("表达式错误");
                }
                // 求指数时，只显示按钮的排列结果，并不显示计算结果，减少用户点击满意度
                clickBigOperateNoCalResult(returnX_CiMiResult);
                break;
            // y√
            case R.id.x_kaifangcimi:
                // 如果连续点击，不允许取反
                BigKeyBoardUtils.isBigCancelOpposite = false;
                try {
                    StringBuilder returnX_KaiFangCiMiResult = BigKeyBoardUtils
                            .kaiFangCimi(inputExpression, mCalculateExpressionStr,
                                    mTempCalculateExpressionStr,
                                    mBigBaseFragmentExpressionTv,
                                    mBigBaseFragmentInputExpressionTv);
                    // Copies the helper's static tempYRoot right after the call, while it still
                    // holds the value from this key press.
                    tempYRoot = BigKeyBoardUtils.tempYRoot;
                    // 求指数时，只显示按钮的排列结果，并不显示计算结果，减少用户点击满意度
                    clickBigOperateNoCalResult(returnX_KaiFangCiMiResult);
                } catch (NumberFormatException e) {
                    // inputExpression 中数字与字符串或其它字符相乘
                    mBigBaseFragmentInputExpressionTv.setText("表达式错误");
                } catch (Exception e) {
                    mBigBaseFragmentInputExpressionTv.setText("无效输入");
                }
                break;
            // x / 12
            case R.id.big_tv_chuyi12:
                BigKeyBoardUtils.isBigCancelOpposite = false;
                // Stays null if chuYi12 throws, and clickBigOperate then returns early.
                StringBuilder returnChuYi12Result = null;
                try{
                    returnChuYi12Result = BigKeyBoardUtils.chuYi12(
                            inputExpression, mCalculateExpressionStr,
                            mTempCalculateExpressionStr, mBigBaseFragmentExpressionTv,
                            mBigBaseFragmentInputExpressionTv);
                }  catch (NumberFormatException | SyntaxException e) {
                    // inputExpression 中数字与字符串或其它字符相乘
                    mBigBaseFragmentInputExpressionTv.setText("表达式错误");
                }
                clickBigOperate(returnChuYi12Result);
                break;
            // ln
            case R.id.tv_big_ln:
                BigKeyBoardUtils.isBigCancelOpposite = false;
                StringBuilder returnLnResult = null;
                try{
                    // An IllegalArgumentException from ln ends this case at the break in the
                    // catch, so clickBigOperate is skipped and the field is left alone.
                    returnLnResult = BigKeyBoardUtils.ln(inputExpression, mCalculateExpressionStr,
                            mTempCalculateExpressionStr, mBigBaseFragmentExpressionTv,
                            mBigBaseFragmentInputExpressionTv);
                }catch (IllegalArgumentException e){
                    break;
                }
                clickBigOperate(returnLnResult);
                break;
            // e^x
            case R.id.e_xcimi:
                // 如果连续点击，不允许取反
                BigKeyBoardUtils.isBigCancelOpposite = false;
                StringBuilder returnEXCiMiResult = null;
                try {
                    returnEXCiMiResult = BigKeyBoardUtils.e_XCimi(
                            inputExpression, mCalculateExpressionStr,
                            mTempCalculateExpressionStr,
                            mBigBaseFragmentExpressionTv,
                            mBigBaseFragmentInputExpressionTv);
                } catch (NumberFormatException | SyntaxException e) {
                    // inputExpression 中数字与字符串或其它字符相乘
                    mBigBaseFragmentInputExpressionTv.setText("表达式错误");
                }
                clickBigOperate(returnEXCiMiResult);
                break;
            case R.id.log:
                BigKeyBoardUtils.isBigCancelOpposite = false;
                StringBuilder returnLogResult = null;
                try{
                    returnLogResult = BigKeyBoardUtils.log(inputExpression, mCalculateExpressionStr,
                            mTempCalculateExpressionStr, mBigBaseFragmentExpressionTv,
                            mBigBaseFragmentInputExpressionTv);
                }catch (IllegalArgumentException e){
                    break;
                }
                clickBigOperate(returnLogResult);
                break;
            // 1/x
            case R.id.x_fenzhi1:
                BigKeyBoardUtils.isBigCancelOpposite = false;
                StringBuilder returnRecirocalResult = null;
                try{
                    // Any exception from recirocal ends the case the same way, before
                    // clickBigOperate.
                    returnRecirocalResult = BigKeyBoardUtils.recirocal(inputExpression, mCalculateExpressionStr,
                            mTempCalculateExpressionStr, mBigBaseFragmentExpressionTv,
                            mBigBaseFragmentInputExpressionTv);
                }catch (IllegalArgumentException e){
                    break;
                } catch (Exception e){
                    break;
                }
                clickBigOperate(returnRecirocalResult);
                break;
            // 12 * x
            case R.id.big_tv_cheng12:
                BigKeyBoardUtils.isBigCancelOpposite = false;
                // The only big-keyboard function call here without a try. An exception from
                // chengYi12 leaves onClick uncaught.
                StringBuilder returnChnegYi12Result = BigKeyBoardUtils.chengYi12(
                        inputExpression, mCalculateExpressionStr,
                        mTempCalculateExpressionStr, mBigBaseFragmentExpressionTv,
                        mBigBaseFragmentInputExpressionTv);
                clickBigOperate(returnChnegYi12Result);
                break;
            // 正负
            case R.id.big_tv_zhengfu:
                // Unlike the keys around it, this case leaves BigKeyBoardUtils.isBigCancelOpposite
                // as it is before calling opposite.
                StringBuilder returnZhnegFuResult = BigKeyBoardUtils.opposite(
                        inputExpression, mCalculateExpressionStr,
                        mTempCalculateExpressionStr, mBigBaseFragmentExpressionTv,
                        mBigBaseFragmentInputExpressionTv);
                clickBigOperate(returnZhnegFuResult);
                break;
            // 百分号
            case R.id.big_tv_percent:
                // 如果连续点击，不允许取反
                BigKeyBoardUtils.isBigCancelOpposite = false;
                StringBuilder returnBaiFenHaoResult = BigKeyBoardUtils.baiFenHao(
                        inputExpression, mCalculateExpressionStr,
                        mTempCalculateExpressionStr, mBigBaseFragmentExpressionTv,
                        mBigBaseFragmentInputExpressionTv);
                clickBigOperate(returnBaiFenHaoResult);
                break;
            // (
            case R.id.tv_left:
                // Bracket keys only extend the expression. Nothing is evaluated and the selected
                // field does not change until equals or a function key.
                try {
                    // 如果连续点击，不允许取反
                    BigKeyBoardUtils.isBigCancelOpposite = false;
                    StringBuilder pReturnLfetResult = BigKeyBoardUtils
                            .isPermissionInputleftKuoHao("(",
                                    mCalculateExpressionStr, inputExpression,
                                    mTempCalculateExpressionStr,
                                    mBigBaseFragmentInputExpressionTv,
                                    mBigBaseFragmentExpressionTv);
                    // A helper result without "@" makes split(...)[1] throw, and the catch below
                    // shows "无效输入". The display buffer has already been replaced by then.
                    mCalculateExpressionStr = new StringBuilder(pReturnLfetResult
                            .toString().split("@")[0]);
                    mTempCalculateExpressionStr = new StringBuilder(
                            pReturnLfetResult.toString().split("@")[1]);
                    // Input is reset after the bracket, so the next digit starts a new operand.
                    inputExpression = null;
                    inputExpression = new StringBuilder();
                } catch (Exception e) {
                    mBigBaseFragmentInputExpressionTv.setText("无效输入");
                }
                break;
            // )
            case R.id.tv_right:
                try {
                    // 如果连续点击，不允许取反
                    BigKeyBoardUtils.isBigCancelOpposite = false;
                    StringBuilder pReturnRightResult = BigKeyBoardUtils
                            .isPermissionInputRightKuoHao(")",
                                    mCalculateExpressionStr, inputExpression,
                                    mTempCalculateExpressionStr,
                                    mBigBaseFragmentInputExpressionTv,
                                    mBigBaseFragmentExpressionTv);
                    mCalculateExpressionStr = new StringBuilder(pReturnRightResult
                            .toString().split("@")[0]);
                    mTempCalculateExpressionStr = new StringBuilder(pReturnRightResult
                            .toString().split("@")[1]);
                    inputExpression = null;
                    inputExpression = new StringBuilder();
                } catch (Exception e) {
                    mBigBaseFragmentInputExpressionTv.setText("无效输入");
                }
                break;
            // 显示小键盘
            case R.id.tv_tab_smallkeyboard:
                isShowSmallKeyBoard();
                break;
            // 数字7键
            case R.id.big_tv_digit7:
                // Each digit and the dot go through isBigKeyBoardNumberz, which checks the last
                // piece of the expression before accepting the key.
                isBigKeyBoardNumberz("7");
                break;
            // 数字8键
            case R.id.big_tv_digit8:
                isBigKeyBoardNumberz("8");
                break;
            // 数字9键
            case R.id.big_tv_digit9:
                isBigKeyBoardNumberz("9");
                break;
            // 除号键
            case R.id.big_tv_chuyi:
                // The four arithmetic keys all go through clickOperate, which appends the operator
                // and starts a new operand.
                clickOperate(R.id.big_tv_chuyi);
                break;
            //退一位
            case R.id.big_tv_clearone:
                BigKeyBoardUtils.isBigCancelOpposite = false;
                // clearOne returns the edited input. An empty result sends 0 to the selected
                // field. A non-empty one is sent only if isRealNumber accepts it, otherwise it
                // stays on the keyboard.
                inputExpression = SmallKeyBoardUtils.clearOne(inputExpression, mBigBaseFragmentInputExpressionTv);
                if(inputExpression.length() == 0){
                    // After these two writes the flag is false, so the next digit appends to the
                    // emptied input instead of replacing it.
                    isFristInput = true;
                    isFristInput = false;
                    ShowGetValueTv(new String("0"));
                }else{
                    if(NumberValidationUtils.isRealNumber(inputExpression.toString())){
                        ShowGetValueTv(inputExpression.toString());
                    }
                }
                break;
            // 数字4键
            case R.id.big_tv_digit4:
                isBigKeyBoardNumberz("4");
                break;
            // 数字5键
            case R.id.big_tv_digit5:
                isBigKeyBoardNumberz("5");
                break;
            // 数字6键
            case R.id.big_tv_digit6:
                isBigKeyBoardNumberz("6");
                break;
            // 乘号键
            case R.id.tv_chengyi:
                clickOperate(R.id.tv_chengyi);
                break;
            // 全清
            case R.id.big_tv_clearall:
                // Clears both keyboards and pushes 0 into the selected field. For a rate field
                // that 0 passes through the percent scaling and stores 0.
                clearKeyBoardVar();
                ShowGetValueTv(new String("0"));
                break;
            // 数字1键
            case R.id.big_tv_digit1:
                isBigKeyBoardNumberz("1");
                break;
            // 数字2键
            case R.id.big_tv_digit2:
                isBigKeyBoardNumberz("2");
                break;
            // 数字3键
            case R.id.big_tv_digit3:
                isBigKeyBoardNumberz("3");
                break;
            // 减号键
            case R.id.tv_min:
                clickOperate(R.id.tv_min);
                break;
            // 数字0键
            case R.id.big_tv_digit0:
                isBigKeyBoardNumberz("0");
                break;
            // . 小数点
            case R.id.big_tv_dot:
                isBigKeyBoardNumberz(".");
                break;
            // + 加
            case R.id.big_tv_add:
                clickOperate(R.id.big_tv_add);
                break;
            // 等号
            case R.id.big_tv_equals:
                bigCalResult();
                break;

            // Background tap: closes all keyboards, deselects every field and clears the buffers.
            case R.id.ll_calcbond:
                closeSmallOrBigKeyBoard();
                break;
            case R.id.et_calcbond_redemptionprice:
                // Closes the date keyboard first so only one input panel is open.
                KeyBoardDateUtils.closeKeyBoradAnimation(mSmallLLKeyboard,
                        getActivity(), mLLADDSV, mDateLayout);
                // selectEffect must run before the seed below. It selects this field, sets
                // isFristInput and clears both expression buffers.
                selectEffect(R.id.et_calcbond_redemptionprice);
                // Seeds the keyboard with the current text. Because isFristInput is set, the first
                // digit typed replaces this seed.
                inputExpression = new StringBuilder(mCalcBondFragmentredemptionprice.getText() + "");
                setBigOrSmallKeyBoard(false, inputExpression);
                break;
            case R.id.et_calcbond_nominal_ae:
                KeyBoardDateUtils.closeKeyBoradAnimation(mSmallLLKeyboard,
                        getActivity(), mLLADDSV, mDateLayout);
                selectEffect(R.id.et_calcbond_nominal_ae);
                // The field shows percent, so the keyboard and its input start from the fraction. A
                // field showing 5 opens the keyboard with 0.05, and setTextView scales that back to 5.
                inputExpression = new StringBuilder(Double.valueOf(
                        mCalcBondFragmentNominalAe.getText() + "").doubleValue() / 100 + "");
                // The rate fields pass false and the yield and price fields pass true as the popup
                // layout flag.
                setBigOrSmallKeyBoard(false, inputExpression);
                break;
            case R.id.et_calcbond_tobuy:
                // Only the small keyboard is closed here. The big one is closed a few steps later.
                SmallKeyBoardUtils.closeKeyBoradAnimation(mSmallLLKeyboard,
                        getActivity(), mLLADDSV);
                selectEffect(R.id.et_calcbond_tobuy);
                String tempBuyTemp = String.valueOf(mCalcBondFragmentToBuy
                        .getText());
                // Reads the three "-" separated parts of the field as numbers. A part with a
                // leading zero such as "07" parses to 7.
                startYear = Integer.parseInt(tempBuyTemp.split("-")[0]);
                startMonth = Integer.parseInt(tempBuyTemp.split("-")[1]);
                startDay = Integer.parseInt(tempBuyTemp.split("-")[2]);
                // Must follow the parsing above, because showStartDatePicker initialises the
                // picker from startYear, startMonth and startDay.
                showStartDatePicker(mCalcBondFragmentToBuy);
                SmallKeyBoardUtils.closeKeyBoradAnimation(mSmallLLKeyboard,
                        getActivity(), mLLADDSV);
                SmallKeyBoardUtils.closeKeyBoradAnimation(mBigLLKeyboard,
                        getActivity(), mLLADDSV);
                // The spacer is set to the small keyboard height before the date popup opens,
                // whichever keyboard was open before.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mLLADDSV
                        .getLayoutParams();
                linearParams.height = (int) getActivity().getResources()
                        .getDimension(R.dimen.smalladdsv);
                // Opens the date panel titled "买入日". The picker's listener writes the chosen date
                // straight into the buy field.
                KeyBoardDateUtils.popupKeyBoardDate(true, mSmallLLKeyboard,
                        getActivity(), "买入日", null, mSV, mLLADDSV, mDateLayout);
                break;

            case R.id.et_calcbond_tosell:
                SmallKeyBoardUtils.closeKeyBoradAnimation(mSmallLLKeyboard,
                        getActivity(), mLLADDSV);
                selectEffect(R.id.et_calcbond_tosell);
                String tempSellTemp = String.valueOf(mCalcBondFragmentToSell
                        .getText());
                // Same parsing as the buy date, into the end fields that showEndDatePicker reads.
                endYear = Integer.parseInt(tempSellTemp.split("-")[0]);
                endMonth = Integer.parseInt(tempSellTemp.split("-")[1]);
                endDay = Integer.parseInt(tempSellTemp.split("-")[2]);
                showEndDatePicker(mCalcBondFragmentToSell);
                SmallKeyBoardUtils.closeKeyBoradAnimation(mSmallLLKeyboard,
                        getActivity(), mLLADDSV);
                SmallKeyBoardUtils.closeKeyBoradAnimation(mBigLLKeyboard,
                        getActivity(), mLLADDSV);
                LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) mLLADDSV
                        .getLayoutParams();
                linearParams2.height = (int) getActivity().getResources()
                        .getDimension(R.dimen.smalladdsv);
                // Opens the date panel titled "卖出日" for the sell field.
                KeyBoardDateUtils.popupKeyBoardDate(true, mSmallLLKeyboard,
                        getActivity(), "卖出日", null, mSV, mLLADDSV, mDateLayout);
                break;
            case R.id.et_calcbond_daoqishouyilv:
                KeyBoardDateUtils.closeKeyBoradAnimation(mSmallLLKeyboard,
                        getActivity(), mLLADDSV, mDateLayout);
                selectEffect(R.id.et_calcbond_daoqishouyilv);
                // Percent on screen, fraction on the keyboard, as for the nominal yield.
                inputExpression = new StringBuilder(Double.valueOf(
                        mCalcBondFragmentYieldToMaturity.getText() + "").doubleValue() / 100 + "");
                // Yield and price fields pass true as the popup flag, unlike the rate and
                // redemption fields.
                setBigOrSmallKeyBoard(true, inputExpression);
                break;
            case R.id.btn_calcbond_daoqishouyilv:
                // The calculation target is set on the model before setCalcMBondCol fills in the
                // inputs. Both write to the same MBondCol instance that yieldMaturity hands to the
                // calculator.
                mCalcBondFragmentMBondCol.setCalcEnum(CalcEnum.YIELD_MATURITY);
                setCalcMBondCol();
                // Runs the calculator and shows yield and accrued interest, or shows a toast and
                // keeps the old values.
                yieldMaturity();
                break;
            case R.id.et_calcbond_bond_price:
                KeyBoardDateUtils.closeKeyBoradAnimation(mSmallLLKeyboard,
                        getActivity(), mLLADDSV, mDateLayout);
                selectEffect(R.id.et_calcbond_bond_price);
                // The price is seeded unscaled, unlike the two percent fields.
                inputExpression = new StringBuilder(mCalcBondFragmentBondPrice.getText() + "");
                setBigOrSmallKeyBoard(true, inputExpression);
                break;
            case R.id.btn_calcbond_bond_price:
                // Same order as the yield button: set the target first, then fill the inputs, then
                // compute.
                mCalcBondFragmentMBondCol.setCalcEnum(CalcEnum.BOND_PRICES);
                setCalcMBondCol();
                bondPriceResultDispose();
                break;
            case R.id.tv_calcbond__xiaoshuwei_setting_add:
                // The decimal buttons change the static decimal count and redraw the numeric
                // fields from their stored values.
                addEcimals();
                break;
            case R.id.tv_calcbond__xiaoshuwei_setting_minus:
                minus();
                break;
            case R.id.tv_calcbond__xiaoshuwei_setting_reset:
                // Restores every field and option to its default and closes all keyboards.
                resetBond();
                break;
            case R.id.tv_zhengfu:
                // With no input and no expression the sign key does nothing. The return leaves
                // onClick at once.
                if (inputExpression.length() == 0
                        && mCalculateExpressionStr.length() == 0)
                    return;
                StringBuilder returnResultOpposite = SmallKeyBoardUtils
                        .oppositeNew(inputExpression,
                                mCalculateExpressionStr,
                                mTempCalculateExpressionStr,
                                mBaseFragmentExpressionTv);
                // The small keyboard helpers also return "display@calc"; both halves replace the
                // current buffers.
                mCalculateExpressionStr = new StringBuilder(returnResultOpposite
                        .toString().split("@")[0]);
                mTempCalculateExpressionStr = new StringBuilder(returnResultOpposite
                        .toString().split("@")[1]);
                // Input is reset before clickSmallOperate, which splits the same result again and
                // evaluates it.
                inputExpression = null;
                inputExpression = new StringBuilder();
                clickSmallOperate(returnResultOpposite);
                break;
            // 百分号
            case R.id.tv_percent:
                // Each small-keyboard function key resets the cancel-opposite flag before doing
                // its work.
                SmallKeyBoardUtils.isCancelOpposite = false;
                if (inputExpression.length() == 0
                        && mCalculateExpressionStr.length() == 0)
                    return;
                StringBuilder returnResultPercent = SmallKeyBoardUtils.baiFenHao(
                        inputExpression, mCalculateExpressionStr,
                        mTempCalculateExpressionStr, mBaseFragmentExpressionTv);
                clickSmallOperate(returnResultPercent);
                break;
            // 12 * x
            case R.id.tv_cheng12:
                SmallKeyBoardUtils.isCancelOpposite = false;
                if (inputExpression.length() == 0
                        && mCalculateExpressionStr.length() == 0)
                    return;
                StringBuilder returnResultChneg12 = SmallKeyBoardUtils.chengYi12(
                        inputExpression, mCalculateExpressionStr,
                        mTempCalculateExpressionStr, mBaseFragmentExpressionTv);
                clickSmallOperate(returnResultChneg12);
                break;
            // x / 12
            case R.id.tv_chuyi12:
                SmallKeyBoardUtils.isCancelOpposite = false;
                if (inputExpression.length() == 0
                        && mCalculateExpressionStr.length() == 0)
                    return;
                StringBuilder returnResultChuyi12 = SmallKeyBoardUtils.chuYi12(
                        inputExpression, mCalculateExpressionStr,
                        mTempCalculateExpressionStr, mBaseFragmentExpressionTv);
                clickSmallOperate(returnResultChuyi12);
                break;
            case R.id.tv_digit7:
                // Small keyboard digits go through isSmallKeyBoardNumber, which refuses input once
                // the expression buffer holds more than one character.
                isSmallKeyBoardNumber("7");
                break;
            case R.id.tv_digit8:
                isSmallKeyBoardNumber("8");
                break;
            case R.id.tv_digit9:
                isSmallKeyBoardNumber("9");
                break;
            //退一位
            case R.id.tv_clearone:
                // Same rule as the big keyboard: empty input sends 0, and non-empty input is sent
                // only if isRealNumber accepts it.
                inputExpression = SmallKeyBoardUtils.clearOne(inputExpression, mBaseFragmentInputExpressionTv);
                if(inputExpression.length() == 0){
                    isFristInput = false;
                    ShowGetValueTv(new String("0"));
                }else{
                    if(NumberValidationUtils.isRealNumber(inputExpression.toString())){
                        ShowGetValueTv(inputExpression.toString());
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
                // Resets both keyboards and sends 0 to the selected field.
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
            case R.id.tv_equals:
                // Set before evaluating, so the first digit typed after the result starts a new
                // number.
                isFristInput = true;
                // 有算式时才计算
                if (mCalculateExpressionStr.length() >= 1) {
                    try {
                        // Returning here still runs the finally block below. The expression
                        // buffers are cleared and the current input, unless empty, is pushed to the
                        // selected field even when nothing is computed.
                        if(mTempCalculateExpressionStr == null ||mTempCalculateExpressionStr.length() == 0){
                            return;
                        }
                        // The calculation string is evaluated twice, once to keep the result as
                        // input and once for the display.
                        inputExpression = new StringBuilder(
                                SmallKeyBoardUtils
                                        .calResult(mTempCalculateExpressionStr));
                        mBaseFragmentInputExpressionTv.setText(SmallKeyBoardUtils
                                .calResult(mTempCalculateExpressionStr));
                    } catch (SyntaxException e) {
                        // 当计算公式不符合运算法则时，异常，此时直接清空所有变量
                        mBaseFragmentInputExpressionTv.setText("0");
                    }  finally {
                        // Both buffers are emptied whatever the outcome, so the next operator
                        // starts a new expression from the kept result.
                        mCalculateExpressionStr = null;
                        mCalculateExpressionStr = new StringBuilder();
                        mTempCalculateExpressionStr = null;
                        mTempCalculateExpressionStr = new StringBuilder();
                        mBaseFragmentExpressionTv.setText("0");
                        SmallKeyBoardUtils.isCancelOpposite = false;
                        // A result such as "12.5" goes to the selected field here and is also kept
                        // in inputExpression for further work.
                        if (inputExpression.length() > 0)
                            ShowGetValueTv(inputExpression.toString());
                    }
                }
                break;
            // 显示大键盘
            case R.id.tv_tab_bigkeyboard:
                // Switches to the big keyboard. It acts only when the small one is showing.
                isShowBigKeyBoard();
                break;
            default:
                break;
        }
    }

    /**
     * 大键盘调用计算
     */
    private void bigCalResult() {
        // Set before evaluating, so a digit typed after the result replaces it.
        isFristInput = true;
        String calResult = null;
        try {
            // The helper reads all three buffers and both big keyboard views, and returns the
            // result as text.
            calResult = BigKeyBoardUtils.calResult(mCalculateExpressionStr,
                    mTempCalculateExpressionStr, inputExpression,
                    mBigBaseFragmentInputExpressionTv,
                    mBigBaseFragmentExpressionTv);
            // A non-numeric result is flagged on the input view, and the finally block then clears
            // everything.
            if (!NumberValidationUtils.isRealNumber(calResult)) {
                mBigBaseFragmentInputExpressionTv.setText("无效输入");
            }
        } catch (Exception e) {
            // 无效输入
            if(inputExpression == null && inputExpression.length() <= 0){
                inputExpression = new StringBuilder("0");
            }
            if(inputExpression != null || inputExpression.length() == 0){
                inputExpression = new StringBuilder("0");
            }
            // The input view shows the reset input, and both buffers and the expression view
            // return to empty and "0".
            mBigBaseFragmentInputExpressionTv.setText(inputExpression);
            mCalculateExpressionStr = null;
            mCalculateExpressionStr = new StringBuilder();
            mBigBaseFragmentExpressionTv.setText("0");
            mTempCalculateExpressionStr = null;
            mTempCalculateExpressionStr = new StringBuilder();
        } finally {
            // On a numeric result, say 2+3 giving "5", the value goes to the selected field and
            // becomes the new input so an operator can continue from it. Anything else clears all
            // three buffers.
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
            } else {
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
     * 大键盘设置运算符
     *
     * @param operateId
     *            运算符Id
     */
    private void clickOperate(int operateId) {
        try {
            // The helper appends the operator and returns "display@calc". Any exception, including
            // a result without "@", is swallowed here.
            StringBuilder returnResult = BigKeyBoardUtils.showExpression(
                    operateId, mCalculateExpressionStr,
                    mTempCalculateExpressionStr,
                    mBigBaseFragmentExpressionTv, inputExpression,
                    mBigBaseFragmentInputExpressionTv);
            mCalculateExpressionStr = new StringBuilder(returnResult.toString()
                    .split("@")[0]);
            mTempCalculateExpressionStr = new StringBuilder(returnResult
                    .toString().split("@")[1]);
        } catch (Exception e) {
        } finally {
            // Runs whether or not showExpression succeeded, so after an operator the next digit
            // always starts a new operand.
            inputExpression = null;
            inputExpression = new StringBuilder();
            BigKeyBoardUtils.isBigCancelOpposite = false;
        }
    }

    /**
     * Checks if is big key board number.
     *
     * @param pNumber
     *            the number 判断是否符合要求数字
     */
    public void isBigKeyBoardNumberz(String pNumber) {
        // Typing a digit resets the cancel-opposite flag before the check.
        BigKeyBoardUtils.isBigCancelOpposite = false;
        // A digit is accepted only when the last piece of the expression is an operator, or when
        // subDomainExpression returns the string "-1". Otherwise the key is refused with "无效输入".
        if (BigKeyBoardUtils.isOperatorInput(BigKeyBoardUtils
                .subDomainExpression(mCalculateExpressionStr))) {
            clickBigNumberListener(pNumber);
        } else if (BigKeyBoardUtils.subDomainExpression(mCalculateExpressionStr)
                .equals("-1")) {
            clickBigNumberListener(pNumber);
        } else {
            mBigBaseFragmentInputExpressionTv.setText("无效输入");
        }
    }

    /**
     * Click number listener.
     *
     * @param clickNumber
     *            the click number 判断是否符合要求数字小数点
     */
    private void clickBigNumberListener(String clickNumber) {
        try {
            // Appends the key to inputExpression first. The isFristInput branch below may then
            // replace the whole input with this key alone.
            showInputExpression(clickNumber);
            if (isFristInput) {  //  如果第一个输入的是. 则转成0.
                isFristInput = false;
                // After a result such as "5", pressing 7 gives "7" here rather than "57".
                inputExpression = new StringBuilder(clickNumber);
                if(inputExpression.length()== 1 && OtherCalculateUtil.calSymbolArisenCountDot(
                        inputExpression.toString())){
                    inputExpression = new StringBuilder("0.");
                    mBigBaseFragmentInputExpressionTv.setText(inputExpression);
                    ShowGetValueTv(inputExpression.toString());
                }
                // Runs after the dot branch too, and writes the same "0." again there.
                mBigBaseFragmentInputExpressionTv.setText(inputExpression);
                ShowGetValueTv(inputExpression.toString());
            }
        } catch (IllegalArgumentException e) {
            return;
        }
        // Sends the current input to the selected field on every accepted key, so fields update
        // while the user types.
        ShowGetValueTv(inputExpression.toString());
    }

    /**
     * Click operate.
     *
     * @param pReturnResult
     *            the return result 大键盘数字赋值，并将调用计算
     */
    private void clickBigOperate(StringBuilder pReturnResult) {
        // A null argument fails before either buffer changes. Text without "@" replaces the
        // display buffer and then fails on the second half, leaving the calculation buffer as it
        // was.
        try {
            mCalculateExpressionStr = new StringBuilder(pReturnResult.toString()
                    .split("@")[0]);
            mTempCalculateExpressionStr = new StringBuilder(pReturnResult
                    .toString().split("@")[1]);
        } catch (Exception e) {
            return;
        }
        try {
            // If the evaluation is numeric, the input view shows the calculation buffer's value
            // and the result goes to the selected field.
            inputExpression = new StringBuilder(BigKeyBoardUtils.calResult(
                    mCalculateExpressionStr, mTempCalculateExpressionStr,
                    inputExpression, mBigBaseFragmentInputExpressionTv,
                    mBigBaseFragmentExpressionTv));
            if (NumberValidationUtils.isRealNumber(inputExpression.toString())) {
                mBigBaseFragmentInputExpressionTv.setText(SmallKeyBoardUtils
                        .calResult(mTempCalculateExpressionStr));
                ShowGetValueTv(inputExpression.toString());
            } else {
                mBigBaseFragmentInputExpressionTv.setText("无效输入");
            }
        } catch (SyntaxException e) {
            // 当计算公式不符合运算法则时，异常，此时直接清空所有变量
            inputExpression = null;
            inputExpression = new StringBuilder();
        } finally {
            // Input is always emptied at the end, so after a function key the next digit starts a
            // new operand while the field keeps the shown result.
            inputExpression = null;
            inputExpression = new StringBuilder();
        }
    }

    /**
     * 大键盘设置运算符,并并不显示结果
     *
     * @param pReturnResult
     */
    private void clickBigOperateNoCalResult(StringBuilder pReturnResult) {
        // A null result from a failed power or root key is ignored.
        if (pReturnResult == null) return;
        mCalculateExpressionStr = new StringBuilder(pReturnResult.toString()
                .split("@")[0]);
        // If there is no "@", the calculation buffer keeps its old content. Either way nothing is
        // evaluated, so the field waits for the next key or equals.
        try {
            mTempCalculateExpressionStr = new StringBuilder(pReturnResult
                    .toString().split("@")[1]);
        } catch (ArrayIndexOutOfBoundsException e) {
        } finally {
            inputExpression = null;
            inputExpression = new StringBuilder();
            BigKeyBoardUtils.isBigCancelOpposite = false;
        }
    }

    /**
     * Click operate.
     *
     * @param pReturnResult
     *            the return result 将调用计算
     */
    private void clickSmallOperate(StringBuilder pReturnResult) {
        // The argument must contain "@". Without it split(...)[1] throws, and nothing here catches
        // that.
        mCalculateExpressionStr = new StringBuilder(pReturnResult.toString()
                .split("@")[0]);
        mTempCalculateExpressionStr = new StringBuilder(pReturnResult.toString()
                .split("@")[1]);
        try {
            // Evaluated twice, once for the kept input and once for the small input view, then
            // sent to the selected field.
            inputExpression = new StringBuilder(SmallKeyBoardUtils
                    .calResult(mTempCalculateExpressionStr));
            mBaseFragmentInputExpressionTv.setText(SmallKeyBoardUtils
                    .calResult(mTempCalculateExpressionStr));
            ShowGetValueTv(inputExpression.toString());
        } catch (SyntaxException e) {
            // 当计算公式不符合运算法则时，异常，此时直接清空所有变量
        } finally {
            // Input is emptied whether or not the evaluation worked, so the next digit starts a
            // new operand.
            inputExpression = null;
            inputExpression = new StringBuilder();
        }
    }

    /**
     * Checks if is small key board number.
     * 小键盘输入
     *
     * @param pNumber
     *            the number
     */
    public void isSmallKeyBoardNumber(String pNumber) {
        // Digits are refused once the expression buffer holds two or more characters. An empty or
        // one-character buffer lets them through.
        if (SubLength()) {
            mBaseFragmentInputExpressionTv.setText("无效输入");
        } else {
            clickSmallNumberListener(pNumber);
        }
    }

    /**
     * Click small number listener.
     *
     * @param clickNumber
     *            the click number 显示输入框点击数字控制
     */
    private void clickSmallNumberListener(String clickNumber) {
        // The helper returns the updated input, which replaces the field here.
        inputExpression = SmallKeyBoardUtils.showInputExpression(
                clickNumber, inputExpression,
                mBaseFragmentInputExpressionTv);
        // The first digit after selection or equals replaces the input. A lone "." becomes "0.".
        if (isFristInput) {
            isFristInput = false;
            inputExpression = new StringBuilder(clickNumber);
            if(inputExpression.length()== 1 && OtherCalculateUtil.calSymbolArisenCountDot(
                    inputExpression.toString())){
                inputExpression = new StringBuilder("0.");
                mBaseFragmentInputExpressionTv.setText(inputExpression);
                ShowGetValueTv(inputExpression.toString());
            }
            mBaseFragmentInputExpressionTv.setText(inputExpression);
            ShowGetValueTv(inputExpression.toString());
        } else {
            // If the helper returned an empty input, it becomes "0." before being sent to the
            // field.
            if (inputExpression.length() == 0) {
                inputExpression = new StringBuilder("0.");
                mBaseFragmentInputExpressionTv.setText(inputExpression);
            }
            ShowGetValueTv(inputExpression.toString());
        }
    }

    /**
     * @description :判断大小键盘是否打开
     * @param isPopuLayout
     *            触发动画控件是否为 LinearLayout ,false 为流布局
     * @param pInputExpression
     *            输入表达式
     */
    private void setBigOrSmallKeyBoard(boolean isPopuLayout, StringBuilder pInputExpression) {
        // If neither keyboard is showing, the small one opens. If one is already showing,
        // popupKeyBoard is called again on that keyboard with the new input.
        if (mSmallLLKeyboard.getVisibility() == View.GONE
                && mBigLLKeyboard.getVisibility() == View.GONE) {
            SmallKeyBoardUtils.popupKeyBoard(isPopuLayout, mSmallLLKeyboard,
                    getActivity(), pInputExpression,
                    mBaseFragmentInputExpressionTv, "", null, mSV, mLLADDSV);
        }
        if (mSmallLLKeyboard.getVisibility() == View.VISIBLE) {
            SmallKeyBoardUtils.popupKeyBoard(isPopuLayout, mSmallLLKeyboard, getActivity(),
                    pInputExpression, mBaseFragmentInputExpressionTv, "", null, mSV, mLLADDSV);
        }
        if (mBigLLKeyboard.getVisibility() == View.VISIBLE) {
            SmallKeyBoardUtils.popupKeyBoard(isPopuLayout, mBigLLKeyboard, getActivity(),
                    pInputExpression, mBigBaseFragmentInputExpressionTv, "", null, mSV, mLLADDSV);
        }
    }

    /**
     * Checks if is show big key board. 显示大键盘
     */
    private void isShowBigKeyBoard() {
        // 如果是小键盘状态，切换到大键盘
        if (mSmallLLKeyboard.getVisibility() == View.VISIBLE) {  // 打开大键盘
            // Closes the small keyboard and grows the spacer to the big keyboard height before the
            // big one opens.
            SmallKeyBoardUtils.closeKeyBoradAnimation(mSmallLLKeyboard,
                    getActivity(), mLLADDSV);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mLLADDSV
                    .getLayoutParams();
            linearParams.height = (int) getActivity().getResources()
                    .getDimension(R.dimen.bigaddsv);
            // Carries the small input view's text across, but only if isRealNumber accepts it.
            // Text such as "无效输入" is replaced by "0".
            inputExpression = new StringBuilder(mBaseFragmentInputExpressionTv.getText());  // 获取输入框中数据
            if(NumberValidationUtils.isRealNumber(inputExpression.toString())){
                SmallKeyBoardUtils.popupKeyBoard(true,  mBigLLKeyboard,
                        getActivity(), inputExpression,
                        mBigBaseFragmentInputExpressionTv, "G", null, mSV, mLLADDSV);
            } else{
                inputExpression = new StringBuilder("0");
                SmallKeyBoardUtils.popupKeyBoard(true,  mBigLLKeyboard,
                        getActivity(), new StringBuilder("0"),
                        mBigBaseFragmentInputExpressionTv, "G", null, mSV, mLLADDSV);
            }
            // The expression buffers are cleared, so a half-built expression does not move between
            // keyboards. Only the input value carries over.
            clearSmallSubExpressionVar();
            SmallKeyBoardUtils.isCancelOpposite = false;
        }
    }

    /**
     * Checks if is show small key board. 显示小键盘
     */
    private void isShowSmallKeyBoard() {
        // 如果是大键盘状态，切换到小键盘
        if (mBigLLKeyboard.getVisibility() == View.VISIBLE) {
            // Mirror of isShowBigKeyBoard: shrinks the spacer to the small height and carries the
            // big input's value, or "0".
            SmallKeyBoardUtils.closeKeyBoradAnimation(mBigLLKeyboard,
                    getActivity(), mLLADDSV);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mLLADDSV
                    .getLayoutParams();
            linearParams.height = (int) getActivity().getResources()
                    .getDimension(R.dimen.smalladdsv);
            inputExpression = new StringBuilder(mBigBaseFragmentInputExpressionTv.getText());
            if(NumberValidationUtils.isRealNumber(inputExpression.toString())){
                SmallKeyBoardUtils.popupKeyBoard(mSmallLLKeyboard,
                        getActivity(), new StringBuilder(
                                mBigBaseFragmentInputExpressionTv.getText()),
                        mBaseFragmentInputExpressionTv, "G", null);
            }else{
                inputExpression = new StringBuilder("0");
                SmallKeyBoardUtils.popupKeyBoard(mSmallLLKeyboard,
                        getActivity(), new StringBuilder("0"),
                        mBaseFragmentInputExpressionTv, "G", null);
            }
            // Clears the shared buffers and resets the big expression view.
            clearBigSubExpressionVar();
            BigKeyBoardUtils.isBigCancelOpposite = false;
        }
    }

    /**
     * @description :清除大键盘变量
     */
    private void clearBigSubExpressionVar() {
        // Resets the same two buffers as clearSmallSubExpressionVar. The two methods differ only
        // in which expression view they reset to "0".
        mCalculateExpressionStr = null;
        mCalculateExpressionStr = new StringBuilder();
        mTempCalculateExpressionStr = null;
        mTempCalculateExpressionStr = new StringBuilder();
        mBigBaseFragmentExpressionTv.setText("0");
    }

    /**
     * @description :清除小键盘变量
     */
    private void clearSmallSubExpressionVar() {
        mCalculateExpressionStr = null;
        mCalculateExpressionStr = new StringBuilder();
        mTempCalculateExpressionStr = null;
        mTempCalculateExpressionStr = new StringBuilder();
        mBaseFragmentExpressionTv.setText("0");
    }

    /**
     * @description :关闭大小键盘
     */
    private void closeSmallOrBigKeyBoard() {
        // Closes the small, big and date panels, then deselects every field. After that selectTVId
        // returns -1, so ShowGetValueTv does nothing until a field is tapped again.
        SmallKeyBoardUtils.closeKeyBoradAnimation(
                mSmallLLKeyboard, getActivity(), mLLADDSV);
        SmallKeyBoardUtils.closeKeyBoradAnimation(
                mBigLLKeyboard, getActivity(), mLLADDSV);
        KeyBoardDateUtils.closeKeyBoradAnimation(
                mSmallLLKeyboard, getActivity(), mLLADDSV,
                mDateLayout);
        cancelSelectAll();
        clearKeyBoardVar();
        BigKeyBoardUtils.isBigCancelOpposite = false;
        SmallKeyBoardUtils.isCancelOpposite = false;
    }

    /**
     * @description :点击结果回调
     */
    private void ShowGetValueTv(String getKeyBoardValue) {
        // Date fields and the no-selection value -1 fall through to default, so key results only
        // ever reach the four numeric fields.
        switch (selectTVId()) {
            case R.id.et_calcbond_redemptionprice:
                sendMessage(5000, getKeyBoardValue);
                break;
            case R.id.et_calcbond_nominal_ae:
                sendMessage(5001, getKeyBoardValue);
                break;
            case R.id.et_calcbond_daoqishouyilv:
                sendMessage(5002, getKeyBoardValue);
                break;
            case R.id.et_calcbond_bond_price:
                sendMessage(5003, getKeyBoardValue);
                break;
            default:
                break;
        }
    }


    /*
     * 判断长度
     */
    private boolean SubLength() {
        // True once the expression buffer holds two or more characters.
        return mCalculateExpressionStr.length() > 1;
    }

    /**
     * 判断哪个控件被选中
     */
    private int selectTVId() {
        // The first selected field in this order wins, and -1 means none is selected. selectEffect
        // keeps at most one field selected at a time.
        return mCalcBondFragmentredemptionprice.isSelected() ? mCalcBondFragmentredemptionprice.getId()
                : mCalcBondFragmentNominalAe.isSelected() ? mCalcBondFragmentNominalAe.getId()
                : mCalcBondFragmentYieldToMaturity.isSelected() ? mCalcBondFragmentYieldToMaturity.getId()
                : mCalcBondFragmentBondPrice.isSelected() ? mCalcBondFragmentBondPrice.getId()
                : mCalcBondFragmentToSell.isSelected() ? mCalcBondFragmentToSell.getId()
                : mCalcBondFragmentToBuy.isSelected() ? mCalcBondFragmentToBuy.getId() : -1;
    }

    /**
     * @description :将键盘输入值设置到对应控件
     */
    private void sendMessage(int what, String getKeyBoardValue) {
        // Calls setTextView directly on the calling thread.
        setTextView(what, getKeyBoardValue);
    }

    /**
     * @description :清除所有选择的EditView
     */
    private void cancelSelectAll() {
        // Clears the selected flag on all six fields. Key results are then ignored until a field
        // is tapped again.
        mCalcBondFragmentToSell.setSelected(false);
        mCalcBondFragmentToBuy.setSelected(false);
        mCalcBondFragmentredemptionprice.setSelected(false);
        mCalcBondFragmentNominalAe.setSelected(false);
        mCalcBondFragmentYieldToMaturity.setSelected(false);
        mCalcBondFragmentBondPrice.setSelected(false);
    }

    /**
     * 选中效果
     */
    private void selectEffect(int selectId) {
        // Set so the first key replaces the seeded field text instead of appending to it.
        isFristInput = true;
        SmallKeyBoardUtils.isCancelOpposite = false;
        BigKeyBoardUtils.isBigCancelOpposite = false;
        // Each case selects exactly one of the six fields, clears the rest, and empties both
        // expression buffers so nothing carries over from the previous field.
        switch (selectId) {
            case R.id.et_calcbond_daoqishouyilv:
                mCalcBondFragmentredemptionprice.setSelected(false);
                mCalcBondFragmentNominalAe.setSelected(false);
                mCalcBondFragmentYieldToMaturity.setSelected(true);
                mCalcBondFragmentBondPrice.setSelected(false);
                mCalcBondFragmentToSell.setSelected(false);
                mCalcBondFragmentToBuy.setSelected(false);

                clearBigSubExpressionVar();
                clearSmallSubExpressionVar();
                break;
            case R.id.et_calcbond_bond_price:
                mCalcBondFragmentredemptionprice.setSelected(false);
                mCalcBondFragmentNominalAe.setSelected(false);
                mCalcBondFragmentYieldToMaturity.setSelected(false);
                mCalcBondFragmentBondPrice.setSelected(true);
                mCalcBondFragmentToSell.setSelected(false);
                mCalcBondFragmentToBuy.setSelected(false);

                clearBigSubExpressionVar();
                clearSmallSubExpressionVar();
                break;
            case R.id.et_calcbond_redemptionprice:
                mCalcBondFragmentredemptionprice.setSelected(true);
                mCalcBondFragmentNominalAe.setSelected(false);
                mCalcBondFragmentYieldToMaturity.setSelected(false);
                mCalcBondFragmentBondPrice.setSelected(false);
                mCalcBondFragmentToSell.setSelected(false);
                mCalcBondFragmentToBuy.setSelected(false);

                clearBigSubExpressionVar();
                clearSmallSubExpressionVar();
                break;
            case R.id.et_calcbond_nominal_ae:
                mCalcBondFragmentredemptionprice.setSelected(false);
                mCalcBondFragmentNominalAe.setSelected(true);
                mCalcBondFragmentYieldToMaturity.setSelected(false);
                mCalcBondFragmentBondPrice.setSelected(false);
                mCalcBondFragmentToSell.setSelected(false);
                mCalcBondFragmentToBuy.setSelected(false);

                clearBigSubExpressionVar();
                clearSmallSubExpressionVar();
                break;
            case R.id.et_calcbond_tobuy:
                mCalcBondFragmentToBuy.setSelected(true);
                mCalcBondFragmentredemptionprice.setSelected(false);
                mCalcBondFragmentNominalAe.setSelected(false);
                mCalcBondFragmentYieldToMaturity.setSelected(false);
                mCalcBondFragmentBondPrice.setSelected(false);
                mCalcBondFragmentToSell.setSelected(false);

                clearBigSubExpressionVar();
                clearSmallSubExpressionVar();
                break;
            case R.id.et_calcbond_tosell:
                mCalcBondFragmentToSell.setSelected(true);
                mCalcBondFragmentToBuy.setSelected(false);
                mCalcBondFragmentredemptionprice.setSelected(false);
                mCalcBondFragmentNominalAe.setSelected(false);
                mCalcBondFragmentYieldToMaturity.setSelected(false);
                mCalcBondFragmentBondPrice.setSelected(false);

                clearBigSubExpressionVar();
                clearSmallSubExpressionVar();
                break;
            default:
                break;
        }
    }

    /**
     * 到期收益
     */
    private void yieldMaturity() {
        // CalcBond's return value is assigned back to the model field. An error leaves this model
        // in place with its error flag cleared by hintMathException.
        mCalcBondFragmentMBondCol = getMBondCol(mCalcBondFragmentMBondCol);
        if (hintMathException(mCalcBondFragmentMBondCol)) {
            return;
        } else {
            // The model's fraction becomes the percent shown: 0.0425 becomes 4.25, rounded to the
            // current decimal count for display.
            mYieldToMaturityValue = mCalcBondFragmentMBondCol.getYieldMaturity() * 100;
            mCalcBondFragmentYieldToMaturity.setText(OtherCalculateUtil
                    .reserveDecimalsByFragment(mYieldToMaturityValue, OtherCalculateUtil.RESERVEDECIMALSBOND));
            accruedInterestResultValue = mCalcBondFragmentMBondCol.getAccruedInterest();
            mCalcBondFragmentAccruedInterestResult.setText(OtherCalculateUtil
                    .reserveDecimalsByFragment(accruedInterestResultValue, OtherCalculateUtil.RESERVEDECIMALSBOND));
            // A fresh model for the next run. Only the options setCalcMBondCol fills will be set
            // on it.
            mCalcBondFragmentMBondCol = null;
            mCalcBondFragmentMBondCol = new MBondCol();
        }
    }

    /**
     * 债券价格
     */
    private void bondPriceResultDispose() {
        // Same flow as yieldMaturity, with the price result kept unscaled.
        mCalcBondFragmentMBondCol = getMBondCol(mCalcBondFragmentMBondCol);
        if (hintMathException(mCalcBondFragmentMBondCol)) {
            return;
        } else {
            // The price is shown at the current decimal count, and mBondPriceValue keeps the
            // unrounded value.
            mBondPriceValue = mCalcBondFragmentMBondCol.getBondPrices();
            mCalcBondFragmentBondPrice.setText(OtherCalculateUtil.reserveDecimalsByFragment(mBondPriceValue, OtherCalculateUtil.RESERVEDECIMALSBOND));
            accruedInterestResultValue = mCalcBondFragmentMBondCol.getAccruedInterest();
            mCalcBondFragmentAccruedInterestResult.setText(OtherCalculateUtil
                    .reserveDecimalsByFragment(accruedInterestResultValue, OtherCalculateUtil.RESERVEDECIMALSBOND));
            mCalcBondFragmentMBondCol = null;
            mCalcBondFragmentMBondCol = new MBondCol();
        }
    }

    /**
     * 获取债券实体对象
     *
     * @param pMBondCol
     * @return
     */
    private MBondCol getMBondCol(MBondCol pMBondCol) {
        // A thin wrapper that passes the model to FinancialCalcUtils.CalcBond and returns its
        // result.
        return FinancialCalcUtils.CalcBond(pMBondCol);
    }

    // ////////////////////////////////////////////////////////////////////////
    /**
     * 重设
     */
    public void resetBond() {
        // RESERVEDECIMALSBOND is a static field, so resetting it to 2 is not limited to this
        // fragment instance.
        OtherCalculateUtil.RESERVEDECIMALSBOND = 2;
        mCalcBondFragmentredemptionprice.setText("100");
        mCalcBondFragmentNominalAe.setText("0");
        mCalcBondFragmentPracticalDay.setChecked(true);
        mCalcBondFragmentPractical30_360.setChecked(false);
        mCalcBondFragmentToBuy.setText(DateTools.getCurrentDate());
        mCalcBondFragmentToSell.setText(DateTools.getCurrentDate());
        // Two payments a year is the default payment option.
        mCalcBondFragmentNumberOfYearsServiceRB_2.setChecked(true);
        mCalcBondFragmentYieldToMaturity.setText("0");
        mCalcBondFragmentBondPrice.setText("0");
        mCalcBondFragmentAccruedInterestResult.setText("0");

        // 清除数据
        mCalcBondFragmentMBondCol = null;
        mCalcBondFragmentMBondCol = new MBondCol();
        // The stored values are zeroed before setEditText, because it redraws the fields from
        // these doubles and would otherwise bring back the old results.
        mNominalAeValue = 0d;
        mYieldToMaturityValue = 0d;
        mBondPriceValue = 0d;
        accruedInterestResultValue = 0d;
        // 设置下小数位数
        setEditText();
        // Reset also closes every keyboard and clears the selection.
        closeBondKeyBoard();
    }

    /**
     * Closes all three panels, clears the buffers and selection, and sets the spacer back to the
     * small keyboard height. It needs an attached activity, because getActivity() is dereferenced.
     */
    public void closeBondKeyBoard() {
        SmallKeyBoardUtils.closeKeyBoradAnimation(mSmallLLKeyboard,
                getActivity(), mLLADDSV);
        SmallKeyBoardUtils.closeKeyBoradAnimation(mBigLLKeyboard,
                getActivity(), mLLADDSV);
        KeyBoardDateUtils.closeKeyBoradAnimation(mSmallLLKeyboard,
                getActivity(), mLLADDSV, mDateLayout);
        clearKeyBoardVar();
        cancelSelectAll();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mLLADDSV
                .getLayoutParams();
        linearParams.height = (int) getActivity().getResources().getDimension(
                R.dimen.smalladdsv);
    }

    /**
     * 清除输入变量
     */
    private void clearKeyBoardVar() {
        // Input restarts as "0" rather than empty. In the big keyboard, showInputExpression drops
        // that lone "0" before a digit, so "0" then 7 gives "7", while "." gives "0.".
        inputExpression = null;
        inputExpression = new StringBuilder("0");
        mCalculateExpressionStr = null;
        mCalculateExpressionStr = new StringBuilder();
        mTempCalculateExpressionStr = null;
        mTempCalculateExpressionStr = new StringBuilder();
        mBaseFragmentExpressionTv.setText("0");
        mBaseFragmentInputExpressionTv.setText("0");
        // 清除大键盘显示内容
        mBigBaseFragmentExpressionTv.setText("0");
        mBigBaseFragmentInputExpressionTv.setText("0");
        SmallKeyBoardUtils.isCancelOpposite = false;
        BigKeyBoardUtils.isBigCancelOpposite = false;
    }

    /**
     * 设置UI控件数据
     */
    private void setEditText() {
        // Redraws the four numeric fields from their stored doubles at the current decimal count.
        // The redemption price is text only and is not redrawn here.
        mCalcBondFragmentAccruedInterestResult.setText(OtherCalculateUtil
                .reserveDecimalsByFragment(accruedInterestResultValue, OtherCalculateUtil.RESERVEDECIMALSBOND));
        mCalcBondFragmentNominalAe.setText(OtherCalculateUtil.reserveDecimalsByFragment(mNominalAeValue, OtherCalculateUtil.RESERVEDECIMALSBOND));
        mCalcBondFragmentYieldToMaturity.setText(OtherCalculateUtil.reserveDecimalsByFragment(mYieldToMaturityValue, OtherCalculateUtil.RESERVEDECIMALSBOND));
        mCalcBondFragmentBondPrice.setText(OtherCalculateUtil.reserveDecimalsByFragment(mBondPriceValue, OtherCalculateUtil.RESERVEDECIMALSBOND));
    }

    /**
     * 增加小数位数
     */
    private void addEcimals() {
        // Keeps the bond decimal count within 0..4, as long as it starts in that range.
        if (OtherCalculateUtil.RESERVEDECIMALSBOND != 4)
            OtherCalculateUtil.RESERVEDECIMALSBOND++;
        // Redraws right away, so 3.14159 shown at 2 decimals becomes 3.142 at 3.
        setEditText();
    }

    /**
     * 减小小数位数
     */
    private void minus() {
        // The decimal count never goes below 0: 2, then 1, then 0, and then it stays at 0.
        if (OtherCalculateUtil.RESERVEDECIMALSBOND != 0)
            OtherCalculateUtil.RESERVEDECIMALSBOND--;
        setEditText();
    }

    /**
     * 显示异常信息
     */
    private boolean hintMathException(MBondCol pMBondCol) {
        // Returns true and shows a toast only when the error flag is set and the description
        // matches one of the four known messages, and it clears the flag in those cases. Any other
        // error, or no error, returns false and the caller shows the results.
        boolean result = true;
        boolean lvError = pMBondCol.isError();
        String lvExceptionDesc = pMBondCol.getErrorDesc();
        // The && test checks the flag first, so a null description is never dereferenced when
        // there is no error.
        if (lvError && lvExceptionDesc.equals("债券价格必须大于0")) {
            showToast("债券价格必须大于0");
            pMBondCol.setError(false);
        } else if (lvError && lvExceptionDesc.equals("卖出日必须大于买入日！")) {
            showToast("卖出日必须大于买入日！");
            pMBondCol.setError(false);
        } else if (lvError && lvExceptionDesc.equals("计算结果太大！")) {
            showToast("计算结果太大 ！");
            pMBondCol.setError(false);
        } else if (lvError && lvExceptionDesc.equals("无法计算出结果！")) {
            showToast("无法计算出结果！");
            pMBondCol.setError(false);
        } else {
            result = false;
        }
        return result;
    }

    // /////////////////////// // 日期///////////////////////////////////
    /*
     * 公共初始化日期对象
     */
    private void showDatePicker() {
        // The calendar view is shown only on large screens: from API 13 (HONEYCOMB_MR2), when the
        // smallest width is at least 600dp; on older versions, when the screen size class is at
        // least XLARGE.
        boolean showCalendar = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            if (getResources().getConfiguration().smallestScreenWidthDp >= 600)
                showCalendar = true;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            showCalendar = true;
        }
        // Picker configuration shared by both date fields before each init.
        mDatePicker.setCalendarViewShown(showCalendar);
    }

    /**
     * 显示开始日期时间
     *
     * @param startOrEndDate
     */
    private void showStartDatePicker(final TextView startOrEndDate) {
        showDatePicker();
        // DatePicker months count from 0, while the field text counts from 1, so text month 3 is
        // passed as 2.
        mDatePicker.init(startYear, startMonth - 1, startDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                // The listener decides by the field that is selected when the date changes. With
                // the buy field selected, the picked date goes into mStartDateTimeDate and into
                // the buy text.
                switch (selectTVId()) {
                    case R.id.et_calcbond_tobuy:
                        mStartDateTimeDate.set(Calendar.YEAR, year);
                        mStartDateTimeDate.set(Calendar.MONTH, monthOfYear);
                        mStartDateTimeDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        OtherCalculateUtil.setDate(mCalcBondFragmentToBuy,
                                mStartDateTimeDate.get(Calendar.YEAR),
                                mStartDateTimeDate.get(Calendar.MONTH),
                                mStartDateTimeDate.get(Calendar.DAY_OF_MONTH));
                        break;
                    case R.id.et_calcbond_tosell:
                        // With the sell field selected, this listener writes the sell text from
                        // mEndDateTimeDate and does not use the date just picked.
                        OtherCalculateUtil.setDate(mCalcBondFragmentToSell,
                                mEndDateTimeDate.get(Calendar.YEAR),
                                mEndDateTimeDate.get(Calendar.MONTH),
                                mEndDateTimeDate.get(Calendar.DAY_OF_MONTH));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 显示结束日期时间
     *
     * @param startOrEndDate
     */
    private void showEndDatePicker(final TextView startOrEndDate) {
        showDatePicker();
        // Mirror of showStartDatePicker, with the month shifted back by one for the picker.
        mDatePicker.init(endYear, endMonth - 1, endDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                // With the buy field selected, this listener writes the buy text from
                // mStartDateTimeDate and does not use the picked date.
                switch (selectTVId()) {
                    case R.id.et_calcbond_tobuy:
                        OtherCalculateUtil.setDate(mCalcBondFragmentToBuy
                                , mStartDateTimeDate.get(Calendar.YEAR),
                                mStartDateTimeDate.get(Calendar.MONTH),
                                mStartDateTimeDate.get(Calendar.DAY_OF_MONTH));
                        break;
                    case R.id.et_calcbond_tosell:
                        // The picked values are stored first, and the sell text is then written
                        // from the updated calendar.
                        mEndDateTimeDate.set(Calendar.YEAR, year);
                        mEndDateTimeDate.set(Calendar.MONTH, monthOfYear);
                        mEndDateTimeDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        OtherCalculateUtil.setDate(mCalcBondFragmentToSell,
                                mEndDateTimeDate.get(Calendar.YEAR),
                                mEndDateTimeDate.get(Calendar.MONTH),
                                mEndDateTimeDate.get(Calendar.DAY_OF_MONTH));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * @description : 显示输入表达式
     * @param pNumber
     */
    private void showInputExpression(String pNumber) {
        // 输入为.且表达式为空时，补成0.
        if (pNumber.equals(".") && inputExpression.length() == 0) {
            // The return skips the checks below, so the input becomes exactly "0.".
            inputExpression.append("0.");
            mBigBaseFragmentInputExpressionTv.setText(inputExpression);
            return;
        }
        // A lone "0" is dropped before a digit, so "0" then 5 gives "5" rather than "05". A "."
        // keeps the 0 so the input reads "0.".
        if (inputExpression.toString().startsWith("0")
                && inputExpression.length() == 1 && !pNumber.equals(".")) {
            inputExpression = null;
            inputExpression = new StringBuilder();
        }
        // 如果输入的是.，则判断之前的输入是否已有.，已有则不再追加
        if (pNumber.equals(".")
                && OtherCalculateUtil.calSymbolArisenCount(inputExpression
                .toString(), '.') < 1) {
            inputExpression.append(".");
            mBigBaseFragmentInputExpressionTv.setText(inputExpression);
        }
        // Digits always append here. A second "." is skipped above, so "1.5" followed by "." stays
        // "1.5".
        if (!pNumber.equals(".")) {
            // 赋值
            inputExpression.append(pNumber);
            mBigBaseFragmentInputExpressionTv.setText(inputExpression
                    .toString());
        }
    }

}
