/*
 * Shows and hides the date-picker panel of a calculator page. One form slides a standalone date
 * keyboard in or out. The other shows dateLayout inside the shared keyboard container, hiding the
 * container's other children only when dateLayout is a direct child, and on close restores those
 * children only if the date panel was visible.
 */
package com.taldaza.calculator.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 日期键盘（DatePicker 面板）的弹出与关闭
 */
public class KeyBoardDateUtils {

	public static void popupKeyBoardDate(LinearLayout dateKeyBoard, Activity act, String title, Object unused) {
		SmallKeyBoardUtils.slideIn(dateKeyBoard);
	}

	/**
	 * 在键盘容器 keyBoard 里显示日期面板 dateLayout；与数字键同在一个容器时先隐藏数字键
	 */
	public static void popupKeyBoardDate(boolean isPopuLayout, LinearLayout keyBoard, Activity act, String title,
			Object unused, ScrollView sv, LinearLayout addSv, LinearLayout dateLayout) {
		// The panel is made visible before slideIn; if the container is already open, slideIn does
		// nothing and the panel just replaces the keys without animation.
		dateLayout.setVisibility(View.VISIBLE);
		siblings(keyBoard, dateLayout, View.GONE);
		SmallKeyBoardUtils.slideIn(keyBoard);
		SmallKeyBoardUtils.spacer(isPopuLayout, sv, addSv);
	}

	public static void closeKeyBoradAnimation(LinearLayout dateKeyBoard, Activity act) {
		SmallKeyBoardUtils.slideOut(dateKeyBoard, act);
	}

	/**
	 * 日期面板打开时关闭键盘容器并恢复数字键；否则不动正在使用的数字键盘
	 */
	public static void closeKeyBoradAnimation(LinearLayout keyBoard, Activity act, LinearLayout addSv,
			LinearLayout dateLayout) {
		// An open number keyboard is left alone; only a visible date panel closes the container.
		if (dateLayout.getVisibility() == View.VISIBLE) {
			SmallKeyBoardUtils.slideOut(keyBoard, act);
			siblings(keyBoard, dateLayout, View.VISIBLE);
		}
		dateLayout.setVisibility(View.GONE);
	}

	//同一容器里除日期面板外的控件
	private static void siblings(LinearLayout keyBoard, View dateLayout, int visibility) {
		if (dateLayout.getParent() == keyBoard) {
			for (int i = 0; i < keyBoard.getChildCount(); i++) {
				if (keyBoard.getChildAt(i) != dateLayout) {
					keyBoard.getChildAt(i).setVisibility(visibility);
				}
			}
		}
	}
}
