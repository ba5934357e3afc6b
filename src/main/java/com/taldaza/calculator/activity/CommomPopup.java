/*
 * Popup calculator activity that starts from a value passed in its Intent and, on OK, hands back
 * whatever the input display shows. Typing fills inputExpression, the number being entered.
 * Operator and parenthesis buttons first flush that number into mCalculateExpressionStr through
 * appendCalculateExpression, then append their symbol only if the formula's last character allows
 * it. The equals button evaluates the formula with an arity Symbols instance and makes the result
 * the new input. The decimal buttons move a static digit count in OtherCalculateUtil between 0 and
 * 8 and reformat the display.
 */
package com.taldaza.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.taldaza.calculator.R;
import com.taldaza.calculator.calcutils.OtherCalculateUtil;

import org.javia.arity.Symbols;
import org.javia.arity.SyntaxException;

/**
 * @ClassName: CommomPopup
 * @Description: 常用的popup界面
 */
public class CommomPopup extends Activity implements OnClickListener {
    
    /**
     * Log tag, used only by clearOne.
     */
    private static final String TAG = "CommomPopup";
    private TextView mCommomSelectValueIntroduceTV;
    private TextView mCommonPopupCancel;
    private TextView mCommonPopupOk;
    private TextView mCommonFragmentX2;
    private TextView mCommonFragmentKaiGenHao;
    private TextView mCommonFragmentX_Y;
    private TextView mCommonFragmentKaiGenHao_X_Y;
    private TextView mCommonFragmentChuYi12;
    private TextView mCommonFragmentIn;
    private TextView mCommonFragment_E_X;
    private TextView mCommonFragmentLog;
    private TextView mCommonFragment_X_1;
    private TextView mCommonFragmentChengYi12;
    private TextView mCommonFragmentZhengFu;
    private TextView mCommonFragmentPercent;
    private TextView mCommonFragmentLeftParen;
    private TextView mCommonFragmentRightParen;
    private TextView mCommonFragmentClear;
    private TextView mCommonFragmentDelete;
    private TextView mCommonFragmentDigit7;
    private TextView mCommonFragmentDigit8;
    private TextView mCommonFragmentDigit9;
    private TextView mCommonFragmentChuYi;
    private TextView mCommonFragmentDigit6;
    private TextView mCommonFragmentDigit5;
    private TextView mCommonFragmentDigit4;
    private TextView mCommonFragmentChengYi;
    private TextView mCommonFragmentDigit1;
    private TextView mCommonFragmentDigit2;
    private TextView mCommonFragmentDigit3;
    private TextView mCommonFragmentMinus;
    private TextView mCommonFragmentDigit0;
    private TextView mCommonFragmentDot;
    private TextView mCommonFragmentEqual;
    private TextView mCommonFragmentPlus;
    private TextView mCommonFragmentExpressionTv;            // 四则运算表达式显示区域
    private TextView mCommonFragmentInputExpressionTv;   // 输入表达式显示区域
    private StringBuilder inputExpression;                           // 输入表达式，用户点击digit输入的内容
    private StringBuilder mCalculateExpressionStr = new StringBuilder();    // 求值运算str
    /**
     * arity evaluator, used by evaluate to turn the formula string into a double.
     */
    private Symbols mSymbols = new Symbols();
    private StringBuilder mTempCalculateExpressionStr = new StringBuilder(); // 临时求值运算str
    /**
     * The exact one-character strings isOperator matches, so the last character of the formula can
     * be tested against them.
     */
    private String[] mOperator = { "+", "-", "*", "/" }; // +、-、*、/

    /**
     *  select value
     */
    private void ok() {
        // Returns the input display's text, not the formula, so a formula left pending without
        // pressing equals is not part of the result.
        Intent intent = new Intent();
        intent.putExtra("resultValue", mCommonFragmentInputExpressionTv.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     *  cancel select, no result is set
     */
    private void cancle() {
        // No setResult call here, so the caller receives Activity.RESULT_CANCELED; the exit
        // animation is applied after finish.
        finish();
        overridePendingTransition(0, R.anim.anim_out_form_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initializeView must bind the views before initializeListener and
        // initializeData use them, and the Intent value is applied last so it replaces the 0
        // placeholders.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_popup);
        initializeView();
        initializeListener();
        initializeData();
        // 设置value值
        inputExpression = new StringBuilder(getIntent().getStringExtra("currentSelectValue"));
        mCommonFragmentInputExpressionTv.setText(inputExpression);
        mCommomSelectValueIntroduceTV.setText(getIntent().getStringExtra("currentSelectValueIntroduce"));
    }

    @Override
    public void onClick(View paramView) {

        // Ids not listed here, such as the root or log buttons, fall to default and do nothing.
        switch (paramView.getId()) {
        case R.id.x2:
            showComplexCal(R.id.x2);
            break;
        case R.id.leftkuohao:
            isPermissionInputleftKuoHao("(");
            break;
        case R.id.rightkuohao:
            isPermissionInputRightKuoHao(")");
            break;
        case R.id.c:
            clearAll();
            break;
        case R.id.clear:
            clearOne();
            break;
        case R.id.digit7:
            showInputExpression("7");
            break;
        case R.id.digit8:
            showInputExpression("8");
            break;
        case R.id.digit9:
            showInputExpression("9");
            break;
        case R.id.chuyi:
            showExpression(R.id.chuyi);
            break;
        case R.id.digit5:
            showInputExpression("5");
            break;
        case R.id.digit6:
            showInputExpression("6");
            break;
        case R.id.digit4:
            showInputExpression("4");
            break;
        case R.id.chengyi:
            showExpression(R.id.chengyi);
            break;
        case R.id.digit2:
            showInputExpression("2");
            break;
        case R.id.digit3:
            showInputExpression("3");
            break;
        case R.id.digit1:
            showInputExpression("1");
            break;
        case R.id.min:
            showExpression(R.id.min);
            break;
        case R.id.digit0:
            showInputExpression("0");
            break;
        case R.id.dot:
            showInputExpression(".");
            break;
        case R.id.equals:
            calResult();
            break;
        case R.id.add:
            showExpression(R.id.add);
            break;
        case R.id.ok:
            ok();
            break;
        case R.id.cancle:
            cancle();
            break;
        case R.id.tv_common__xiaoshuwei_setting_add:
            addEcimals();
            break;
        case R.id.tv_common__xiaoshuwei_setting_minus:
            minus();
            break;
        default:
            break;
        }
    }

    /**
     * 科学计算
     * 
     * @param pId
     */
    private void showComplexCal(int pId) {

         // x2 wraps the typed number in sqr: input "3" appends "(sqr(3))" to the formula without
         // checking what the formula ends with.
         switch (pId) {
         case R.id.x2:
             if (inputExpression.length() != 0) {
                 mCalculateExpressionStr.append(new StringBuilder("(sqr(" + new String(inputExpression) + "))"));
                 mTempCalculateExpressionStr.append(Double.parseDouble(new String(inputExpression)) * Double.parseDouble(new String(inputExpression)));
                 mCommonFragmentExpressionTv.setText(new String(mCalculateExpressionStr));
             }
         // The input is cleared even when it was empty; the case then falls through to default,
         // which only breaks.
         inputExpression = null;
         inputExpression = new StringBuilder();
         default:
         break;
         }
    }

    /**
     * 计算结果， 等号
     */
    private void calResult() {
        // Stays null unless evaluation succeeds, which is how the finally block tells success from
        // a SyntaxException.
        String result = null;
        // 有输入才能进行计算得到结果
        if (mCalculateExpressionStr.length() != 0) {
            try {
                // Pending input is flushed only when the formula ends with an operator: formula
                // "2+" with input "3" becomes "2+3"; after ")" the input is not added.
                String calculateExpressionStrLastOperator = subDomainExpression();
                // 最后一个为运算符时，先将当前输入追加到计算公式中
                if (isOperator(calculateExpressionStrLastOperator)) {
                    if (inputExpression != null && inputExpression.length() > 0) {
                        appendCalculateExpression();
                    }
                }

                // Result is the String.valueOf of a double, so "2+3" displays "5.0".
                result = evaluate(new String(mCalculateExpressionStr));
                mCommonFragmentInputExpressionTv.setText(result);
            } catch (SyntaxException e) {
                // On a syntax error result stays null, so the formula is kept for further editing.
                mCommonFragmentInputExpressionTv.setText("无效输入，计算公式错误");
            } finally {

                // 计算成功后以结果作为新的输入，并重置计算公式
                if (result != null) {
                    // After success the result becomes the new input and the formula is emptied,
                    // so the next operator continues from the result.
                    inputExpression = new StringBuilder(result);
                    mCalculateExpressionStr = null;
                    mCalculateExpressionStr = new StringBuilder();
                    mCommonFragmentExpressionTv.setText("0");
                }
            }
        }
    }

    /**
     * 将inputExpression输入内容追加到所有的计算表达式中
     */
    private void appendCalculateExpression() {
        // 计算公式最后为运算符或左括号，而且inputExpression存在有效值，才能将其追加到计算公式
        if (mCalculateExpressionStr.length() > 0 && inputExpression.length() > 0) {
            // A number may join a non-empty formula only after an operator or "("; after a digit
            // or ")" it is rejected and the input is left for the caller to clear.
            String subDomainLast = subDomainExpression();
            if (isOperator(subDomainLast) || subDomainLast.equals("(")) {
                mCalculateExpressionStr.append(inputExpression);
                mTempCalculateExpressionStr.append(inputExpression);
            } else {
                mCommonFragmentInputExpressionTv.setText("无效输入");
            }
        } else if (inputExpression != null && inputExpression.length() > 0) {
            // An empty formula takes the input as its first operand with no check.
            mCalculateExpressionStr.append(inputExpression);
            mTempCalculateExpressionStr.append(inputExpression);
        }
    }

    /**
     * 输入有限个左右括号，实现右括号支持
     * 
     * @param pRight
     */
    private void isPermissionInputRightKuoHao(String pRight) {
        // 将inputExpression输入内容追加到所有的计算表达式中
        appendCalculateExpression();
        // Shows the formula after the flush, or "0" when it is still empty.
        mCommonFragmentExpressionTv.setText(mCalculateExpressionStr);
        if (mCalculateExpressionStr.length() == 0) {
            mCommonFragmentExpressionTv.setText("0");
        }
        // The input is cleared even if the flush rejected it.
        inputExpression = null;
        inputExpression = new StringBuilder();
        // On an empty formula this is the sentinel "-1", and the paren count test 0 > 0 then
        // rejects the ")" whatever isNumber says.
        String subDomainLast = subDomainExpression();

        // 只能在数字或者右括号之后添加右括号
        if (OtherCalculateUtil.isNumber(subDomainLast) || subDomainLast.equals(")")) {
            // 必须保证，计算公式中的左括号数量必须大于右括号数量，否则不添加右括号，其实右括号比已输入的左括号多，就无法进行计算了
            if (OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), '(') > OtherCalculateUtil.calSymbolArisenCount(new String(mCalculateExpressionStr), ')')) {
                // Example: "(2+3" has one "(" and no ")", so it becomes "(2+3)"; a second ")"
                // fails the count test.
                mCalculateExpressionStr.append(pRight);
                mCommonFragmentExpressionTv.setText(mCalculateExpressionStr);
            } else {
                mCommonFragmentInputExpressionTv.setText("无效输入");
            }
        } else {
            mCommonFragmentInputExpressionTv.setText("无效输入");
        }

    }

    /**
     * 实现左括号支持
     * 
     * @param pLeftKuoHao
     */
    private void isPermissionInputleftKuoHao(String pLeftKuoHao) {
        // If the formula was empty and a number was typed, the flush makes it e.g. "5", and "(" is
        // then rejected because "5" is neither an operator nor "(".
        appendCalculateExpression();
        mCommonFragmentExpressionTv.setText(mCalculateExpressionStr);
        if (mCalculateExpressionStr.length() == 0) {
            mCommonFragmentExpressionTv.setText("0");
        }
        inputExpression = null;
        inputExpression = new StringBuilder();
        // The "-1" sentinel for an empty formula matches neither case, so "(" cannot open an empty
        // formula; "2*" becomes "2*(".
        String subDomainLast = subDomainExpression();

        // 左括号只能在运算符或者左括号后面输入
        if (isOperator(subDomainLast) || subDomainLast.equals("(")) {
            mCalculateExpressionStr.append(pLeftKuoHao);
            mCommonFragmentExpressionTv.setText(mCalculateExpressionStr);
        } else {
            mCommonFragmentInputExpressionTv.setText("无效输入");
        }
    }

    /**
     * 利用{@link org.javia.arity.Symbols#eval(String)} 计算公式结果
     * 
     * @param pInput
     *            输入的公式
     * @throws SyntaxException
     * @return
     */
    private String evaluate(String pInput) throws SyntaxException {
        // Symbols.eval returns a double and throws SyntaxException on malformed input, which
        // calResult catches.
        return String.valueOf(mSymbols.eval(pInput));
    }

    /**
     * 最后一个字符
     * 
     * @return
     */
    private String subDomainExpression() {
        // Returns "-1" for a null or empty formula; being two characters, it never equals an
        // operator, "(" or ")".
        return mCalculateExpressionStr != null && mCalculateExpressionStr.length() > 0 ? mCalculateExpressionStr.substring(mCalculateExpressionStr.length() - 1) : "-1";
    }

    /**
     * 判断最后一个字符是否为运算符
     * 
     * @param pOperator
     * @return
     */
    private boolean isOperator(String pOperator) {
        // Linear scan of the four symbols; anything longer than one character, including the "-1"
        // sentinel, returns false.
        for (int i = 0; i < mOperator.length; i++) {
            if (mOperator[i].equals(pOperator)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 构造计算公式中的运算符
     * 
     * @param symbolId
     */
    private void showExpression(int symbolId) {
        // Maps the four operator button ids to the symbol written into the formula; other ids do
        // nothing.
        switch (symbolId) {
        case R.id.chuyi:
            calculateExpression("/");
            break;
        case R.id.chengyi:
            calculateExpression("*");
            break;
        case R.id.min:
            calculateExpression("-");
            break;
        case R.id.add:
            calculateExpression("+");
            break;
        default:
            break;
        }
    }

    /**
     * 将inputExpression输入内容追加到所有的计算表达式中，将运算符追加到计算表达式中
     * 
     * @param pOperator
     */
    private void calculateExpression(String pOperator) {
        // 将inputExpression输入内容追加到所有的计算表达式中
        appendCalculateExpression();

        // Snapshot taken after the flush, used only to test for a lone leading minus.
        String tempStr = new String(mCalculateExpressionStr);

        // 计算表达式为空时只允许输入负号；表达式只有一个负号时不添加
        if ((mCalculateExpressionStr.length() == 0) && !pOperator.equals("-")) {
            return;
        } else if ((mCalculateExpressionStr.length() == 1) && tempStr.startsWith("-")) {
            return;
        }
        String calculateExpressionStrLastOperator = subDomainExpression();

        // 运算符前为(，并且运算符不为-，直接return
        if (calculateExpressionStrLastOperator.equals("(") && !pOperator.equals("-")) {
            return;
        }
        // 最后一个字符已是运算符时，不输入重复的运算符；如果不一样，要将已存在的运算符修改成为最新的运算符
        if (isOperator(calculateExpressionStrLastOperator)) {
            if (!pOperator.equals(calculateExpressionStrLastOperator)) {
                // Swaps the trailing operator: "2+" followed by "*" becomes "2*".
                mCalculateExpressionStr = new StringBuilder(mCalculateExpressionStr.substring(0, mCalculateExpressionStr.length() - 1));
                mCalculateExpressionStr.append(pOperator);
                mCommonFragmentExpressionTv.setText(mCalculateExpressionStr);
            } else {
                mCommonFragmentExpressionTv.setText(mCalculateExpressionStr);
            }
        } else {
            mCalculateExpressionStr.append(pOperator);
            mCommonFragmentExpressionTv.setText(String.valueOf(mCalculateExpressionStr));
        }
        // 清空输入内容
        inputExpression = null;
        inputExpression = new StringBuilder();
    }

    /**
     * 构造输入表达式,记录点击1-9 小数点
     * 
     * @param pNumber
     */
    private void showInputExpression(String pNumber) {

        // A leading dot becomes "0.", so the input never starts with ".".
        if (pNumber.equals(".") && inputExpression.length() == 0) {
            inputExpression.append("0.");
            mCommonFragmentInputExpressionTv.setText(inputExpression);
        } else {
            // A second dot is ignored: "1.5" stays "1.5" when "." is pressed again.
            if (pNumber.equals(".") && OtherCalculateUtil.calSymbolArisenCount(new String(inputExpression), '.') < 1) {
                inputExpression.append(".");
                mCommonFragmentInputExpressionTv.setText(inputExpression);
            }

            // Digits are appended as typed, with no leading-zero trimming: 0 then 0 gives "00".
            if (!pNumber.equals(".")) {
                inputExpression.append(pNumber);
                mCommonFragmentInputExpressionTv.setText(inputExpression);
            }
        }
    }

    /**
     * 删除
     */
    private void clearOne() {
        // Removes the last character of the input only; the formula is not touched.
        int clearIndex = inputExpression.length();
        clearIndex--;
        Log.v(TAG, "clearIndex===" + clearIndex);
        // Deleting the last remaining character leaves the input empty and shows 0.0 formatted
        // with the current decimal count.
        if (inputExpression.length() == 1) {
            inputExpression = new StringBuilder(inputExpression.substring(0, clearIndex));
            mCommonFragmentInputExpressionTv.setText(OtherCalculateUtil.reserveDecimals(0.0));
        } else if (inputExpression.length() > 0) {
            inputExpression = new StringBuilder(inputExpression.substring(0, clearIndex));
            mCommonFragmentInputExpressionTv.setText(inputExpression);
        } else {
            // On empty input clearIndex is -1 and only the message is shown.
            mCommonFragmentInputExpressionTv.setText("无效输入");
        }
    }

    /**
     * 全部清零，重设输入内容和计算公式
     */
    private void clearAll() {
        // Resets both buffers and displays but leaves the static decimal count unchanged.
        inputExpression = null;
        inputExpression = new StringBuilder();
        mCalculateExpressionStr = null;
        mCalculateExpressionStr = new StringBuilder();
        mCommonFragmentExpressionTv.setText("0");
        mCommonFragmentInputExpressionTv.setText("0");
    }

    private void addEcimals() {
        // RESERVEDECIMALS is static, so the new count is shared with every other user of
        // OtherCalculateUtil and outlives this activity; it stops rising at 8.
        if (OtherCalculateUtil.RESERVEDECIMALS != 8) {
            OtherCalculateUtil.RESERVEDECIMALS++;
        }
        setEditText();
    }

    private void minus() {
        // Floor of 0 decimal places.
        if (OtherCalculateUtil.RESERVEDECIMALS != 0) {
            OtherCalculateUtil.RESERVEDECIMALS--;
        }
        setEditText();
    }

    private void setEditText() {
        // Reformats only the displayed text, not inputExpression, and ok returns this reformatted
        // text. The display must hold a parsable number; text such as the invalid-input message
        // makes Double.valueOf throw NumberFormatException.
        mCommonFragmentInputExpressionTv.setText(OtherCalculateUtil.reserveDecimals(Double.valueOf(mCommonFragmentInputExpressionTv.getText().toString()).doubleValue()));
    }

    /**
     * Runs before onCreate applies the Intent value, so the input text set here is replaced, while
     * the expression display keeps the formatted 0.0.
     */
    private void initializeData() {
        inputExpression = new StringBuilder();
        mCommonFragmentExpressionTv.setText(OtherCalculateUtil.reserveDecimals(0.0));
        mCommonFragmentInputExpressionTv.setText(OtherCalculateUtil.reserveDecimals(0.0));
    }

    /**
     * Must run first: every other initializer and handler reads these fields. Both displays start
     * at "0".
     */
    private void initializeView() {
        mCommomSelectValueIntroduceTV = (TextView) findViewById(R.id.common);
        mCommonPopupCancel = (TextView) findViewById(R.id.cancle);
        mCommonPopupOk = (TextView) findViewById(R.id.ok);
        mCommonFragmentX2 = (TextView) findViewById(R.id.x2);
        mCommonFragmentKaiGenHao = (TextView) findViewById(R.id.x_kaifang);
        mCommonFragmentX_Y = (TextView) findViewById(R.id.x_cimi);
        mCommonFragmentKaiGenHao_X_Y = (TextView) findViewById(R.id.x_kaifangcimi);
        mCommonFragmentChuYi12 = (TextView) findViewById(R.id.chuyi12);
        mCommonFragmentIn = (TextView) findViewById(R.id.in);
        mCommonFragment_E_X = (TextView) findViewById(R.id.e_xcimi);
        mCommonFragmentLog = (TextView) findViewById(R.id.log);
        mCommonFragment_X_1 = (TextView) findViewById(R.id.x_fenzhi1);
        mCommonFragmentChengYi12 = (TextView) findViewById(R.id.chengyi12);
        mCommonFragmentZhengFu = (TextView) findViewById(R.id.zhengfu);
        mCommonFragmentPercent = (TextView) findViewById(R.id.baifenhao);
        mCommonFragmentLeftParen = (TextView) findViewById(R.id.leftkuohao);
        mCommonFragmentRightParen = (TextView) findViewById(R.id.rightkuohao);
        mCommonFragmentClear = (TextView) findViewById(R.id.c);
        mCommonFragmentDelete = (TextView) findViewById(R.id.clear);
        mCommonFragmentDigit7 = (TextView) findViewById(R.id.digit7);
        mCommonFragmentDigit8 = (TextView) findViewById(R.id.digit8);
        mCommonFragmentDigit9 = (TextView) findViewById(R.id.digit9);
        mCommonFragmentChuYi = (TextView) findViewById(R.id.chuyi);
        mCommonFragmentDigit6 = (TextView) findViewById(R.id.digit6);
        mCommonFragmentDigit5 = (TextView) findViewById(R.id.digit5);
        mCommonFragmentDigit4 = (TextView) findViewById(R.id.digit4);
        mCommonFragmentChengYi = (TextView) findViewById(R.id.chengyi);
        mCommonFragmentDigit1 = (TextView) findViewById(R.id.digit1);
        mCommonFragmentDigit2 = (TextView) findViewById(R.id.digit2);
        mCommonFragmentDigit3 = (TextView) findViewById(R.id.digit3);
        mCommonFragmentMinus = (TextView) findViewById(R.id.min);
        mCommonFragmentDigit0 = (TextView) findViewById(R.id.digit0);
        mCommonFragmentDot = (TextView) findViewById(R.id.dot);
        mCommonFragmentEqual = (TextView) findViewById(R.id.equals);
        mCommonFragmentPlus = (TextView) findViewById(R.id.add);
        mCommonFragmentExpressionTv = (TextView) findViewById(R.id.expression);
        mCommonFragmentExpressionTv.setText("0");
        mCommonFragmentInputExpressionTv = (TextView) findViewById(R.id.inputexpression);
        mCommonFragmentInputExpressionTv.setText("0");
    }

    /**
     * Routes each button click to onClick; both popup buttons, cancel and OK, are registered too.
     */
    private void initializeListener() {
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
        mCommonPopupCancel.setOnClickListener(this);
        mCommonPopupOk.setOnClickListener(this);
    }

}
