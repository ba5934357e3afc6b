/*
 * Binds two calculator keypad layouts, a small one and a big one, to public TextView fields, and
 * routes every key's click to this fragment's single onClick. The code needs this order:
 * onCreateView here loads the asset font into mTf, then initialSmallKeyBoard or initBigView fills
 * the fields from an inflated view, then initListener or initBigListener. The listener methods
 * dereference the fields that the init methods fill. Each init method also resets both expression
 * displays of its keypad to "0".
 */
package com.taldaza.calculator.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.taldaza.calculator.R;

/**
 * Implements OnClickListener so each key can register the fragment itself as its listener, with
 * all keys sharing one handler.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Small-keypad views stay null until initialSmallKeyBoard runs; they are public so subclasses
     * read them directly.
     */
    public TextView mBaseFragmentDigit7;
    public TextView mBaseFragmentDigit8;
    public TextView mBaseFragmentDigit9;
    public TextView mBaseFragmentDigit6;
    public TextView mBaseFragmentDigit5;
    public TextView mBaseFragmentDigit4;
    public TextView mBaseFragmentDigit1;
    public TextView mBaseFragmentDigit2;
    public TextView mBaseFragmentDigit3;
    public TextView mBaseFragmentDigit0;
    public TextView mBaseFragmentDot;
    public TextView mBaseFragmentDelete;
    public TextView mBaseFragmentChuYi12;
    public TextView mBaseFragmentChengYi12;
    public TextView mBaseFragmentZhengFu;
    public TextView mBaseFragmentPercent;
    public TextView mBaseFragmentClear;
    public TextView mBaseFragmentEqual;
    public TextView mBaseFragmentTabBigKeyBoard;
    /**
     * Although declared among the small-keypad fields, this view is looked up in initBigView and
     * registered in initBigListener, as the tab view inside the big layout.
     */
    public TextView mTabSmallKeyBoard;
    public TextView mBaseFragmentExpressionTv;
    public TextView mBaseFragmentInputExpressionTv;
    /**
     * Font shared by the digit, dot and expression views; it stays null until onCreateView runs.
     */
    private Typeface mTf;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mTf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HelveticaNeueLTPro-ThEx.otf");
        // The support Fragment's default returns null here, so a keypad layout has to come from an
        // overriding subclass, which calls this first so that mTf is ready.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    /**
     * If onCreateView has not run yet, mTf is null here and the view does not get the asset font.
     */
    private void applyTypeface(TextView tv){
        tv.setTypeface(mTf);
    }
    //1、初始化所有小键盘view
    public void initialSmallKeyBoard(View view) {

        // A lookup returns null when the id is absent from view, and the applyTypeface call just
        // after then throws a NullPointerException.
        mBaseFragmentDigit7 = view.findViewById(R.id.tv_digit7);
        applyTypeface(mBaseFragmentDigit7);
        mBaseFragmentDigit8 = view.findViewById(R.id.tv_digit8);
        applyTypeface(mBaseFragmentDigit8);
        mBaseFragmentDigit9 = view.findViewById(R.id.tv_digit9);
        applyTypeface(mBaseFragmentDigit9);
        mBaseFragmentDigit6 = view.findViewById(R.id.tv_digit6);
        applyTypeface(mBaseFragmentDigit6);
        mBaseFragmentDigit5 = view.findViewById(R.id.tv_digit5);
        applyTypeface(mBaseFragmentDigit5);
        mBaseFragmentDigit4 = view.findViewById(R.id.tv_digit4);
        applyTypeface(mBaseFragmentDigit4);

        mBaseFragmentDigit1 = view.findViewById(R.id.tv_digit1);
        applyTypeface(mBaseFragmentDigit1);
        mBaseFragmentDigit2 = view.findViewById(R.id.tv_digit2);
        applyTypeface(mBaseFragmentDigit2);
        mBaseFragmentDigit3 = view.findViewById(R.id.tv_digit3);
        applyTypeface(mBaseFragmentDigit3);

        mBaseFragmentDigit0 = view.findViewById(R.id.tv_digit0);
        applyTypeface(mBaseFragmentDigit0);
        mBaseFragmentDot = view.findViewById(R.id.tv_dot);
        applyTypeface(mBaseFragmentDot);

        // The delete key, the function keys below and the big-keyboard tab skip applyTypeface, so
        // they keep whatever font the layout gives them.
        mBaseFragmentDelete = view.findViewById(R.id.tv_clearone);

        mBaseFragmentExpressionTv = view.findViewById(R.id.tv_keyboard_expression);
        applyTypeface(mBaseFragmentExpressionTv);
        mBaseFragmentInputExpressionTv = view.findViewById(R.id.tv_keyboard_inputexpression);
        applyTypeface(mBaseFragmentInputExpressionTv);

        // Both displays start at "0" each time this runs, so calling it again on the same view
        // discards what was shown.
        mBaseFragmentExpressionTv.setText("0");
        mBaseFragmentInputExpressionTv.setText("0");

        mBaseFragmentChuYi12 = view.findViewById(R.id.tv_chuyi12);
        mBaseFragmentChengYi12 = view.findViewById(R.id.tv_cheng12);

        mBaseFragmentZhengFu = view.findViewById(R.id.tv_zhengfu);
        mBaseFragmentPercent = view.findViewById(R.id.tv_percent);

        mBaseFragmentClear = view.findViewById(R.id.tv_clearall);
        mBaseFragmentEqual = view.findViewById(R.id.tv_equals);

        //2、初始化底部切换的点击
        mBaseFragmentTabBigKeyBoard=view.findViewById(R.id.tv_tab_bigkeyboard);
    }
    //2、设置小键盘的点击监听
    public void initListener(){
        // Every key registers this same fragment, so one onClick gets all presses and must tell
        // keys apart by the view passed in. Calling this before initialSmallKeyBoard throws a
        // NullPointerException on the first null field.
        mBaseFragmentDigit7.setOnClickListener(this);
        mBaseFragmentDigit8.setOnClickListener(this);
        mBaseFragmentDigit9.setOnClickListener(this);
        mBaseFragmentDigit6.setOnClickListener(this);
        mBaseFragmentDigit5.setOnClickListener(this);
        mBaseFragmentDigit4.setOnClickListener(this);
        mBaseFragmentDigit3.setOnClickListener(this);
        mBaseFragmentDigit2.setOnClickListener(this);
        mBaseFragmentDigit1.setOnClickListener(this);
        mBaseFragmentDigit0.setOnClickListener(this);
        mBaseFragmentDot.setOnClickListener(this);
        mBaseFragmentDelete.setOnClickListener(this);

        mBaseFragmentChuYi12.setOnClickListener(this);
        mBaseFragmentChengYi12.setOnClickListener(this);

        mBaseFragmentZhengFu.setOnClickListener(this);
        mBaseFragmentPercent.setOnClickListener(this);
        mBaseFragmentClear.setOnClickListener(this);
        mBaseFragmentEqual.setOnClickListener(this);

        //2、底部点击
        mBaseFragmentTabBigKeyBoard.setOnClickListener(this);

    }


    /**
     * Uses the hosting activity as context, so it is meant for use while the fragment is attached;
     * the message shows for a short duration.
     */
    public void showToast(String showContent) {
        Toast.makeText(getActivity(), showContent, Toast.LENGTH_SHORT).show();
    }


    /**
     * Shared handler for every key registered by initListener and initBigListener. It does nothing
     * here, so a press has no effect unless a subclass overrides it.
     */
    @Override
    public void onClick(View v) {

    }


    /**
     * Big-keypad views, null until initBigView fills them. They are separate from the small-keypad
     * fields, so either set can be bound without the other.
     */
    public TextView mBigBaseFragmentX2;
    public TextView mBigBaseFragmentKaiGenHao;
    public TextView mBigBaseFragmentX_Y;
    public TextView mBigBaseFragmentKaiGenHao_X_Y;
    public TextView mBigBaseFragmentChuYi12;
    public TextView mBigBaseFragmentLn;
    public TextView mBigBaseFragment_E_X;
    public TextView mBigBaseFragmentLog;
    public TextView mBigBaseFragment_X_1;
    public TextView mBigBaseFragmentChengYi12;

    public TextView mBigBaseFragmentZhengFu;
    public TextView mBigBaseFragmentPercent;
    public TextView mBigBaseFragmentLeftParen;
    public TextView mBigBaseFragmentRightParen;

    public TextView mBigBaseFragmentClear;
    public TextView mBigBaseFragmentDelete;
    public TextView mBigBaseFragmentChuYi;
    public TextView mBigBaseFragmentChengYi;
    public TextView mBigBaseFragmentMinus;
    public TextView mBigBaseFragmentPlus;
    public TextView mBigBaseFragmentEqual;

    public TextView mBigBaseFragmentDigit7;
    public TextView mBigBaseFragmentDigit8;
    public TextView mBigBaseFragmentDigit9;
    public TextView mBigBaseFragmentDigit6;
    public TextView mBigBaseFragmentDigit5;
    public TextView mBigBaseFragmentDigit4;
    public TextView mBigBaseFragmentDigit1;
    public TextView mBigBaseFragmentDigit2;
    public TextView mBigBaseFragmentDigit3;
    public TextView mBigBaseFragmentDigit0;
    public TextView mBigBaseFragmentDot;

    public TextView mBigBaseFragmentExpressionTv;
    public TextView mBigBaseFragmentInputExpressionTv;

    //4、初始化大键盘view
    public void initBigView(View mView){
        // Unlike initialSmallKeyBoard, the function and operator keys are found first, and
        // applyTypeface is called only for the digits, the dot and the two displays.
        mBigBaseFragmentX2=mView.findViewById(R.id.x2);
        mBigBaseFragmentKaiGenHao=mView.findViewById(R.id.x_kaifang);
        mBigBaseFragmentX_Y=mView.findViewById(R.id.x_cimi);
        mBigBaseFragmentKaiGenHao_X_Y=mView.findViewById(R.id.x_kaifangcimi);
        mBigBaseFragmentChuYi12=mView.findViewById(R.id.big_tv_chuyi12);
        mBigBaseFragmentLn=mView.findViewById(R.id.tv_big_ln);
        mBigBaseFragment_E_X=mView.findViewById(R.id.e_xcimi);
        mBigBaseFragmentLog=mView.findViewById(R.id.log);
        mBigBaseFragment_X_1=mView.findViewById(R.id.x_fenzhi1);
        mBigBaseFragmentChengYi12=mView.findViewById(R.id.big_tv_cheng12);

        mBigBaseFragmentZhengFu=mView.findViewById(R.id.big_tv_zhengfu);
        mBigBaseFragmentPercent=mView.findViewById(R.id.big_tv_percent);
        mBigBaseFragmentLeftParen=mView.findViewById(R.id.tv_left);
        mBigBaseFragmentRightParen=mView.findViewById(R.id.tv_right);

        mBigBaseFragmentClear=mView.findViewById(R.id.big_tv_clearall);
        mBigBaseFragmentDelete=mView.findViewById(R.id.big_tv_clearone);
        mBigBaseFragmentChuYi=mView.findViewById(R.id.big_tv_chuyi);
        mBigBaseFragmentChengYi=mView.findViewById(R.id.tv_chengyi);
        mBigBaseFragmentMinus=mView.findViewById(R.id.tv_min);
        mBigBaseFragmentPlus=mView.findViewById(R.id.big_tv_add);
        mBigBaseFragmentEqual=mView.findViewById(R.id.big_tv_equals);
        //底部转换点击
        mTabSmallKeyBoard=mView.findViewById(R.id.tv_tab_smallkeyboard);
        //键盘0-9的点击
        mBigBaseFragmentDigit7=mView.findViewById(R.id.big_tv_digit7);
        applyTypeface(mBigBaseFragmentDigit7);
        mBigBaseFragmentDigit8=mView.findViewById(R.id.big_tv_digit8);
        applyTypeface(mBigBaseFragmentDigit8);
        mBigBaseFragmentDigit9=mView.findViewById(R.id.big_tv_digit9);
        applyTypeface(mBigBaseFragmentDigit9);
        mBigBaseFragmentDigit6=mView.findViewById(R.id.big_tv_digit6);
        applyTypeface(mBigBaseFragmentDigit6);
        mBigBaseFragmentDigit5=mView.findViewById(R.id.big_tv_digit5);
        applyTypeface(mBigBaseFragmentDigit5);
        mBigBaseFragmentDigit4=mView.findViewById(R.id.big_tv_digit4);
        applyTypeface(mBigBaseFragmentDigit4);
        mBigBaseFragmentDigit1=mView.findViewById(R.id.big_tv_digit1);
        applyTypeface(mBigBaseFragmentDigit1);
        mBigBaseFragmentDigit2=mView.findViewById(R.id.big_tv_digit2);
        applyTypeface(mBigBaseFragmentDigit2);
        mBigBaseFragmentDigit3=mView.findViewById(R.id.big_tv_digit3);
        applyTypeface(mBigBaseFragmentDigit3);
        mBigBaseFragmentDigit0=mView.findViewById(R.id.big_tv_digit0);
        applyTypeface(mBigBaseFragmentDigit0);
        mBigBaseFragmentDot=mView.findViewById(R.id.big_tv_dot);
        applyTypeface(mBigBaseFragmentDot);

        //表达式显示
        mBigBaseFragmentExpressionTv=mView.findViewById(R.id.big_tv_keyboard_expression);
        mBigBaseFragmentInputExpressionTv=mView.findViewById(R.id.big_tv_keyboard_inputexpression);
        // Resets only the big-keypad displays to "0"; the small-keypad displays, if bound, keep
        // their own text.
        mBigBaseFragmentExpressionTv.setText("0");
        applyTypeface(mBigBaseFragmentExpressionTv);
        mBigBaseFragmentInputExpressionTv.setText("0");
        applyTypeface(mBigBaseFragmentInputExpressionTv);
    }
    //设置大键盘的点击监听
    public void initBigListener(){
        // Requires initBigView to have run on a view holding every id it looks up. Any missing id
        // leaves a null field, and the matching setOnClickListener call throws.
        mBigBaseFragmentX2.setOnClickListener(this);
        mBigBaseFragmentKaiGenHao.setOnClickListener(this);
        mBigBaseFragmentX_Y.setOnClickListener(this);
        mBigBaseFragmentKaiGenHao_X_Y.setOnClickListener(this);
        mBigBaseFragmentChuYi12.setOnClickListener(this);
        mBigBaseFragmentLn.setOnClickListener(this);
        mBigBaseFragment_E_X.setOnClickListener(this);
        mBigBaseFragmentLog.setOnClickListener(this);
        mBigBaseFragment_X_1.setOnClickListener(this);
        mBigBaseFragmentChengYi12.setOnClickListener(this);

        mBigBaseFragmentZhengFu.setOnClickListener(this);
        mBigBaseFragmentPercent.setOnClickListener(this);
        mBigBaseFragmentLeftParen.setOnClickListener(this);
        mBigBaseFragmentRightParen.setOnClickListener(this);

        mBigBaseFragmentClear.setOnClickListener(this);
        mBigBaseFragmentDelete.setOnClickListener(this);
        mBigBaseFragmentChuYi.setOnClickListener(this);
        mBigBaseFragmentChengYi.setOnClickListener(this);
        mBigBaseFragmentMinus.setOnClickListener(this);
        mBigBaseFragmentPlus.setOnClickListener(this);
        mBigBaseFragmentEqual.setOnClickListener(this);

        // Digits register as 7 to 4, then 3 down to 0, as on the small keypad; the order has no
        // effect since all share one listener.
        mBigBaseFragmentDigit7.setOnClickListener(this);
        mBigBaseFragmentDigit8.setOnClickListener(this);
        mBigBaseFragmentDigit9.setOnClickListener(this);
        mBigBaseFragmentDigit6.setOnClickListener(this);
        mBigBaseFragmentDigit5.setOnClickListener(this);
        mBigBaseFragmentDigit4.setOnClickListener(this);
        mBigBaseFragmentDigit3.setOnClickListener(this);
        mBigBaseFragmentDigit2.setOnClickListener(this);
        mBigBaseFragmentDigit1.setOnClickListener(this);
        mBigBaseFragmentDigit0.setOnClickListener(this);
        mBigBaseFragmentDot.setOnClickListener(this);

        //底部点击
        mTabSmallKeyBoard.setOnClickListener(this);
    }



}
