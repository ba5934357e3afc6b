/*
 * Shared helpers for the calculator screens: per-screen decimal-place settings, rounding-to-text
 * routines, character counting and digit checks on input strings, and random ids. They also insert
 * a '_' marker before a trailing bracketed group, write zero-padded date text into text fields,
 * run simple range tests and size a ListView to show all its rows. The methods are independent;
 * the only shared state is the public static decimal counts, of which only RESERVEDECIMALS is read
 * here.
 */
package com.taldaza.calculator.calcutils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtherCalculateUtil {
    /**
     * These are mutable globals, so changing RESERVEDECIMALS changes every later
     * reserveDecimals(double) result.
     */
    public static int RESERVEDECIMALS = 2;				                             //1.0.标准通用计算器小数位
    public static int RESERVEDECIMALSTVM = 2;			                             //1.1.货币时间计算器小数位
    public static int RESERVEDECIMALSMortgage = 2;			                         //1.2.抵押计算器计算器小数位
    public static int RESERVEDECIMALSIN = 2;			                             //1.3.投资计算机器小数位
    public static int RESERVEDECIMALSAE = 2;                                         //1.4.高等计算器小数位
    public static int RESERVEDECIMALSBOND = 2;                                       //1.5.债券计算器小数位
    public static int RESERVEDECIMALSDATE = 2;                                       //1.6.日期计算器小数位
    public static int RESERVEDECIMALSStatistics = 2;                                 //1.7.统计函数计算器小数位
    public static int RESERVEDECIMALSCOMMON = 2;        //2.公共小数位

    public static String reserveDecimalsByFragment(double pReserveValue, int pReservedecimals) {
        // BigDecimal.valueOf starts from the shortest decimal, so 2.675 rounds to 2.68.
        // String.format then uses the default locale's separator.
        BigDecimal bigDecimal = BigDecimal.valueOf(pReserveValue);
        // The value is rounded half-up, turned back into a double, then formatted again to the
        // same digit count. A negative count makes an invalid format string, and String.format
        // throws.
        return String.format("%." + pReservedecimals + "f", bigDecimal.setScale(pReservedecimals, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    public static String reserveDecimals(double pReserveValue) {
        BigDecimal bigDecimal = BigDecimal.valueOf(pReserveValue);
        return String.format("%." + RESERVEDECIMALS + "f", bigDecimal.setScale(RESERVEDECIMALS, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    public static double reserveDecimals(double pReserveValue, int pReservedecimals) {
        // Rounding here comes from the %f formatting alone, and the text is parsed back, e.g.
        // 3.14159 with 2 gives 3.14.
        return Double.valueOf(String.format("%." + pReservedecimals + "f", pReserveValue));
    }

    /**
     * 将浮点数转换成对应的INT数值.
     */
    public static int doubleTransitionInt(double ptransitionNum) {
        // DecimalFormat rounds half-even by default, so 2.5 gives 2 and 3.5 gives 4. A result
        // outside the int range makes parseInt throw.
        return Integer.parseInt(new DecimalFormat("0").format(ptransitionNum));
    }

    public static double round(double v, int scale) {
        if (scale < 0) throw new IllegalArgumentException("The scale must be a positive integer or zero");

        // Going through Double.toString rounds the shortest decimal form, so round(2.675, 2) gives
        // 2.68; dividing by one only applies the scale and the HALF_UP rule.
        BigDecimal temp_V = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");

        return temp_V.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static int calSymbolArisenCount(String pStr, char pSymbolChar) {
        int resultCount = 0;
        char[] charRef = pStr.toCharArray();
        // A null string throws; an empty one gives 0.
        for (int i = 0; i < charRef.length; i++)
            if (charRef[i] == pSymbolChar) resultCount++;
        return resultCount;
    }

    public static boolean calSymbolArisenCountDot(String pStr) {
        if (calSymbolArisenCount(pStr, '.') > 0) return true;
        return false;
    }

    public static boolean calSymbolArisenCountPerCent(String pStr) {
        if (calSymbolArisenCount(pStr, '%') > 0) return true;
        return false;
    }

    public static int random() {
        // The result ranges from 0 to 99999 inclusive.
        return (int) (Math.random() * 100000);
    }

    public static int getUniqueRandom(ArrayList<Integer> pArrayList) {
        while (true) {
            int it = (int) (Math.random() * 100000);
            // Repeats until it draws a value absent from the list, so a list already holding all
            // 100000 values keeps it looping forever.
            if (!pArrayList.contains(it)) return it;
        }
    }

    public static boolean isNumber(String number) {
        // matches() needs the whole string to be digits, so an empty string returns true and any
        // sign or decimal point returns false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(number);
        if (matcher.matches()) return true;
        else return false;
    }

    /**
     * Puts '_' in front of the bracketed group that closes at the end of the string, or at the
     * very start when there is no '('. The pieces split at '(' are rejoined from the last one
     * backwards. A piece joins rightStr while rightStr has more ')' than '(', and goes to leftStr
     * otherwise. Example: 3+(4-2) splits into 3+ and 4-2), rightStr becomes (4-2), and the
     * balanced check sends 3+ left, giving 3+_(4-2). Likewise (1)+(2) gives (1)+_(2).
     */
    public static String addFuHao(String str) {
        String[] strarray = str.split("\\(");
        int leftCount = calSymbolArisenCount(str, '(');
        if (leftCount == 0) {
            str = "_" + str;
        } else {
            String leftStr = "";
            String rightStr = "";
            String left = "(";
            for (int i = strarray.length - 1; i >= 0; i--) {
                if (i == strarray.length - 1) rightStr = left + strarray[i];
                else {
                    int lc = calSymbolArisenCount(rightStr, '(');
                    int rc = calSymbolArisenCount(rightStr, ')');
                    if (lc < rc) {
                        rightStr = left + strarray[i] + rightStr;
                    } else {
                        if (lc == rc && lc == leftCount) leftStr = strarray[i];
                        else {
                            if (i == 0) leftStr = strarray[i] + leftStr;
                            else  leftStr = left + strarray[i] + leftStr;
                        }
                    }
                }
            }
            str = leftStr + "_" + rightStr;
        }
        return str;
    }

    public static void setDate(EditText pDateEditText, int year, int monthOfYear, int dayOfMonth) {
        String tempmonthOfYear, tempdayOfMonth = null;
        // monthOfYear is zero-based, hence the +1. Later setText calls overwrite earlier ones, so
        // the last branch that runs sets the text. Month index 0 with day 5 gives 01 and 05, index
        // 9 gives 10, and indices 10 and 11 are written as 11 and 12.
        if (dayOfMonth < 10) {
            tempdayOfMonth = "0" + dayOfMonth;
            pDateEditText.setText(year + "-" + (monthOfYear + 1) + "-" + tempdayOfMonth);
        }
        if (monthOfYear < 10) {
            if (monthOfYear == 0) {
                tempmonthOfYear = "0" + String.valueOf(monthOfYear + 1);
            } else if ((monthOfYear + 1) == 10) {
                tempmonthOfYear = String.valueOf(monthOfYear + 1);
            } else {
                tempmonthOfYear = "0" + (monthOfYear + 1);
            }
            if (dayOfMonth >= 10) {
                tempdayOfMonth = String.valueOf(dayOfMonth);
            }
            pDateEditText.setText(year + "-" + tempmonthOfYear + "-" + tempdayOfMonth);
        }
        if (dayOfMonth >= 10 && monthOfYear >= 10) {
            pDateEditText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        }
    }

    public static void setDate(TextView pDateTextView, int year, int monthOfYear, int dayOfMonth) {
        String tempmonthOfYear, tempdayOfMonth = null;
        // Same branch rules as the EditText version, applied to a TextView.
        if (dayOfMonth < 10) {
            tempdayOfMonth = "0" + dayOfMonth;
            pDateTextView.setText(year + "-" + (monthOfYear + 1) + "-" + tempdayOfMonth);
        }
        if (monthOfYear < 10) {
            if (monthOfYear == 0) {
                tempmonthOfYear = "0" + String.valueOf(monthOfYear + 1);
            } else if ((monthOfYear + 1) == 10) {
                tempmonthOfYear = String.valueOf(monthOfYear + 1);
            } else {
                tempmonthOfYear = "0" + (monthOfYear + 1);
            }
            if (dayOfMonth >= 10) {
                tempdayOfMonth = String.valueOf(dayOfMonth);
            }
            pDateTextView.setText(year + "-" + tempmonthOfYear + "-" + tempdayOfMonth);
        }
        if (dayOfMonth >= 10 && monthOfYear >= 10) {
            pDateTextView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        }
    }

    public static boolean isThreeInteger(Double pValue) {
        // Any value below 1000 passes, negatives included; a null value throws on unboxing.
        if (pValue >= 1000)
            return false;
        else
            return true;
    }

    public static boolean isEightInteger(Double pValue) {
        // 99999999 itself already fails the test.
        if (pValue >= 99999999)
            return false;
        else
            return true;
    }


    /**
     * 设置listview高度
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
                // listAdapter.getView用来获取每一个列表项的布局
                View listItem = listAdapter.getView(i, null, listView);
                // 计算子项View 的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight
                    + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);

        }
    }

    public static boolean isNegative(Double pValue) {
        // Only values below zero give true; NaN also gives true because both comparisons are
        // false.
        if (pValue > 0 || pValue == 0) {
            return false;
        } else {
            return true;
        }
    }
}
