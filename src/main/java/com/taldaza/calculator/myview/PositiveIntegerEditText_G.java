/*
 * Filters an EditText's text on every change with one TextWatcher attached by each constructor. It
 * empties text starting with '.', cuts a leading 0 that is followed by anything but '.', and
 * removes a '-' only when the text starts with 0. Text starting with any other character is
 * checked only for a second '.'. Each corrective setText raises onTextChanged again, so the checks
 * repeat on the shortened text. Symbol counts come from OtherCalculateUtil.calSymbolArisenCount.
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
 * @ClassName: PositiveIntegerEditText_G
 * @Description: 小数editText输入
 */
public class PositiveIntegerEditText_G extends EditText {
    protected static final String TAG = "PositiveIntegerEditText_G";

    /**
     * Each constructor calls init, so the filter is attached however the view is created.
     */
    public PositiveIntegerEditText_G(Context context) {
        super(context);
        init();
    }

    public PositiveIntegerEditText_G(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PositiveIntegerEditText_G(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * This is the same watcher as in DecimalsEditText, but with no sign handling and no early
     * returns. Each setText fires the watcher again on the shortened text, which may shorten it
     * further, so the cursor then goes to the end of what is left.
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
                Log.v(TAG, "s===" + s);
                if(s!=null){

                    if (s.toString().length() > 0) {
                        // Every check sits in one if/else-if chain, so after a correction nothing
                        // else runs in this call even without a return. Code added after the chain
                        // would still see the old s.
                        if (s.toString().startsWith(".")) {
                            Log.v(TAG, "第一位不能输入小数点");
                            setText(s.subSequence(0, 0));
                            setSelection(0);
                        } else if (s.toString().startsWith("0")) {
                            Log.v(TAG, "第一位输入的事0");
                            // A '-' after a leading 0 is cut at the last '-'. For example "0-"
                            // becomes "0".
                            if (OtherCalculateUtil.calSymbolArisenCount(s.toString(), '-') > 0) {
                                setText(s.subSequence(0,s.toString().lastIndexOf("-")));
                                setSelection(length());
                            } else {
                                // For example "07" becomes "0" with the cursor at 1.
                                if (s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                                    setText(s.subSequence(0, 1));
                                    setSelection(1);
                                } else {
                                    // For example "0.1." becomes "0.1".
                                    if (OtherCalculateUtil.calSymbolArisenCount(s.toString(), '.') > 1) {
                                        setText(s.subSequence(0, s.toString().lastIndexOf(".")));
                                        setSelection(length());
                                    }

                                }
                            }

                        } else  {
                            // Here the condition always holds, because the earlier branches
                            // already took text starting with '.' or 0. Text starting with '-'
                            // also lands here and is checked only for dots. For example "3.1.4"
                            // becomes "3.1".
                            if (!s.toString().startsWith("0") && !s.toString().startsWith(".")) {
                                Log.v(TAG, "第一位输入的是1-9的有效数字");
                                if (OtherCalculateUtil.calSymbolArisenCount(s.toString(), '.') > 1) {
                                    setText(s.subSequence(0,s.toString().lastIndexOf(".")));
                                    setSelection(length());
                                }
                            }
                        }

                    }
                }else{
                    Log.v(TAG, "s====null");
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
