/*
 * Shows an update prompt whose title is the given name and whose body lists the given strings, one
 * per row, with the panel sliding up from below as it opens. onCreate binds the views, applies any
 * button labels set earlier through the setters, and attaches the click listeners. Each button
 * dismisses the dialog and then reports to the optional VersionsUpDialogCallBack: the left button
 * calls onCancelDialog and the right one calls onUpVersion.
 */
package com.taldaza.calculator.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldaza.calculator.R;

import java.util.ArrayList;

/**
 * 版本更新提示
 */
public class VersionsUpDialog extends AlertDialog {

    private RelativeLayout view;
    private TextView nameTxt;
    private ListView listview;
    private Button moreTimeBtn;
    private Button nowUpVersionBtn;
    private String name;
    private DialogAdapter adapter;
    private VersionsUpDialogCallBack callBack;
    private String leftButtonTxt;
    private String rightButtonTxt;

    public VersionsUpDialog(Context context, int theme, String name, ArrayList<String> conetnt) {
        super(context, R.style.up_version);
        this.name = name;
        // The adapter is built here from the given list, so the rows are fixed before onCreate
        // attaches it to the ListView.
        adapter = new DialogAdapter(context, conetnt);
        setCanceledOnTouchOutside(false);
    }

    public VersionsUpDialog(Context context, String name, ArrayList<String> conetnt) {
        super(context, R.style.up_version);
        this.name = name;
        adapter = new DialogAdapter(context, conetnt);
        setCanceledOnTouchOutside(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.versions_up_dialog_layout);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        moreTimeBtn = (Button) findViewById(R.id.versions_up_dialog_more);
        nowUpVersionBtn = (Button) findViewById(R.id.versions_up_dialog_now);
        nameTxt = (TextView) findViewById(R.id.versions_up_dialog_titel);
        listview = (ListView) findViewById(R.id.versions_up_dialog_listview);
        // Labels are applied only here, so setLeftButtonTxt and setRightButtonTxt change the
        // buttons only when called before the dialog is first shown; a null label keeps the text
        // from the layout.
        if (rightButtonTxt != null) {
            nowUpVersionBtn.setText(rightButtonTxt);
        }
        if (leftButtonTxt != null) {
            moreTimeBtn.setText(leftButtonTxt);
        }
        nameTxt.setText(name);
        listview.setAdapter(adapter);

        initClickListener();

        view = (RelativeLayout) findViewById(R.id.versions_up_dialog_ly);
        // Moves the panel from 500 pixels below its place up to its place over 400 ms;
        // setFillAfter keeps it at the end position when the animation finishes.
        Animation animation = new TranslateAnimation(0, 0, 500, 0);
        animation.setDuration(400);
        animation.setFillAfter(true);
        view.startAnimation(animation);

    }

    private void initClickListener() {

        moreTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes even when no callback has been set; the callback only adds a
                // notification after dismissal.
                VersionsUpDialog.this.dismiss();
                if (callBack != null) {
                    callBack.onCancelDialog();
                }
            }
        });

        nowUpVersionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling onUpVersion, so any dialog the callback opens, such as
                // the download dialog, is not stacked on this one.
                VersionsUpDialog.this.dismiss();
                if (callBack != null) {
                    callBack.onUpVersion();
                }
            }
        });
    }

    public VersionsUpDialogCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(VersionsUpDialogCallBack callBack) {
        this.callBack = callBack;
    }

    public String getLeftButtonTxt() {
        return leftButtonTxt;
    }

    public void setLeftButtonTxt(String leftButtonTxt) {
        this.leftButtonTxt = leftButtonTxt;
    }

    public String getRightButtonTxt() {
        return rightButtonTxt;
    }

    public void setRightButtonTxt(String rightButtonTxt) {
        this.rightButtonTxt = rightButtonTxt;
    }

    private class DialogAdapter extends ArrayAdapter<String> {

        private ArrayList<String> list;

        public DialogAdapter(Context context, ArrayList<String> list) {
            // getView is overridden and inflates a fresh row from the item layout on each call,
            // ignoring convertView, so the layout given to super is not used for these rows.
            super(context, R.layout.versions_up_dialog_layout, list);
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = View.inflate(getContext(), R.layout.version_up_dialog_item, null);
            TextView txt = (TextView) convertView.findViewById(R.id.version_up_dialog_content_txt);
            txt.setText(list.get(position));
            return convertView;
        }

    }


    /**
     * Receives the user's choice after the dialog has already been dismissed; both methods are
     * called only from the button listeners.
     */
    public interface VersionsUpDialogCallBack {

        public void onCancelDialog();

        public void onUpVersion();
    }

}
