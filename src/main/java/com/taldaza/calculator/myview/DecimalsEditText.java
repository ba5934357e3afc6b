/*
 * Restricts an EditText to the shape of a signed decimal as the user types. Every constructor
 * attaches one TextWatcher whose onTextChanged examines the whole current text. When an edit
 * breaks a rule, it replaces the text with a shorter prefix and moves the cursor. Because setText
 * raises onTextChanged again, one edit can trigger several passes, and each pass can cut further
 * until the text passes every check. Symbol counts come from
 * OtherCalculateUtil.calSymbolArisenCount, and the view's text is the only state.
 */
package com.taldaza.calculator.myview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import com.taldaza.calculator.calcutils.OtherCalculateUtil;

/**
 *
 * @ClassName: DecimalsEditText
 * @Description: 小数editText输入
 */
public class DecimalsEditText extends EditText {
    protected static final String TAG = "DecimalsEditText";

    /**
     * Each constructor calls init, so the filter is attached whether the view is built in code or
     * from layout attributes.
     */
    public DecimalsEditText(Context context) {
        super(context);
        init();
    }

    public DecimalsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DecimalsEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Registers a watcher that trims the text back whenever an edit breaks the shape of a signed
     * decimal. The rules are: a '-' may appear only once and only first, the text may not start
     * with '.', there may be at most one '.', and a leading 0 may be followed only by '.'. Each
     * correction calls setText, which fires this watcher again on the shortened text, and then
     * puts the cursor at the end of what is left.
     */
    private void init() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // This logs on every pass, including the extra passes raised by each corrective
                // setText.
                Log.v(TAG, "s===" + s);
                if (s != null) {

                    if (s.toString().length() > 0) {
                        // A leading '.' empties the whole field rather than dropping one
                        // character. For example ".5" becomes "" with the cursor at 0.
                        if (s.toString().startsWith(".")) {
                            Log.v(TAG, "第一位不能输入小数点");
                            setText(s.subSequence(0, 0));
                            setSelection(0);
                            return;
                        } else if (s.toString().startsWith("0")) {
                            Log.v(TAG, "第一位输入的事0");
                            // After a leading 0 a '-' can never be valid, so any count above zero
                            // triggers a cut.
                            if (OtherCalculateUtil.calSymbolArisenCount(
                                    s.toString(), '-') > 0) {
                                // Truncating at the last '-' leaves the cursor at the new end;
                                // for example, "0.5-" becomes "0.5" with the cursor at 3.
                                setText(s.subSequence(0,
                                        s.toString().lastIndexOf("-")));
                                setSelection(length());
                                return;
                            } else {
                                // A 0 followed by anything but '.' is cut back to the 0 alone. For
                                // example "05" becomes "0" with the cursor at 1. Only "0." may go
                                // on to more digits.
                                if (s.toString().trim().length() > 1
                                        && !s.toString().substring(1, 2)
                                        .equals(".")) {
                                    setText(s.subSequence(0, 1));
                                    setSelection(1);
                                    return;
                                } else {
                                    // With a leading 0 and no other fault, a second '.' is cut at
                                    // the last '.'. For example "0.5." becomes "0.5".
                                    if (OtherCalculateUtil.calSymbolArisenCount(
                                            s.toString(), '.') > 1) {
                                        setText(s.subSequence(0, s.toString()
                                                .lastIndexOf(".")));
                                        setSelection(length());
                                        return;
                                    }

                                }
                            }

                        } else if (s.toString().startsWith("-")) {
                            Log.v(TAG, "第一位输入的是-");
                            // A second '-' is cut at the last '-'. For example "-5-" becomes "-5",
                            // and "--" becomes "-".
                            if (OtherCalculateUtil.calSymbolArisenCount(
                                    s.toString(), '-') > 1) {
                                setText(s.subSequence(0,
                                        s.toString().lastIndexOf("-")));
                                setSelection(length());
                                return;
                            } else if (s.toString().trim().length() > 1
                                    && s.toString().substring(1, 2).equals(".")) {
                                setText(s.subSequence(0, 1));
                                setSelection(1);
                                return;
                            } else if (s.toString().trim().length() > 1
                                    && s.toString().substring(1, 2).equals("0")) {
                                if (s.toString().trim().length() > 2
                                        && !s.toString().substring(2, 3)
                                        .equals(".")) {
                                    setText(s.subSequence(0, 2));
                                    setSelection(2);
                                    return;
                                } else {
                                    if (OtherCalculateUtil.calSymbolArisenCount(
                                            s.toString(), '.') > 1) {
                                        setText(s.subSequence(0, s.toString()
                                                .lastIndexOf(".")));
                                        setSelection(length());
                                        return;
                                    }
                                }

                            } else {
                                // For a signed number not starting with 0, only a second '.' is
                                // cut. For example "-1.2." becomes "-1.2".
                                if (OtherCalculateUtil.calSymbolArisenCount(
                                        s.toString(), '.') > 1) {
                                    setText(s.subSequence(0,
                                            s.toString().lastIndexOf(".")));
                                    setSelection(length());
                                    return;
                                }
                            }

                        }

                        // This block runs only when the chain above made no correction. Its
                        // condition holds only for text whose first character is none of 0, '-' or
                        // '.'.
                        Log.v(TAG, "s=startsWith==" + s.toString().startsWith("0"));
                        if (!s.toString().startsWith("0")
                                && !s.toString().startsWith("-")
                                && !s.toString().startsWith(".")) {
                            Log.v(TAG, "第一位输入的是1-9的有效数字");
                            // The '.' rule is tried before the '-' rule, and each cut is at the
                            // last occurrence. For example "1.2.-" becomes "1.2", which also drops
                            // the '-'. "12-" fails only the second rule and becomes "12".
                            if (OtherCalculateUtil.calSymbolArisenCount(
                                    s.toString(), '.') > 1) {
                                setText(s.subSequence(0,s.toString().lastIndexOf(".")));
                                setSelection(length());
                            }else
                                if (OtherCalculateUtil.calSymbolArisenCount(
                                        s.toString(), '-') > 0) {
                                    setText(s.subSequence(0,s.toString().lastIndexOf("-")));
                                    setSelection(length());
                            }
                        }

                    }
                } else {
                    Log.v(TAG, "s====null");
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
