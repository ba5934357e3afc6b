/*
 * Checks the statistics page under Robolectric by typing values into its row lists, pressing the
 * keys that compute, and reading the result fields back as one space-separated string. The
 * one-variable test shows that every row counts, with empty rows counted as zero. The two-variable
 * test checks the regression figures and that the equation keys do not count the rows a second
 * time.
 */
package com.taldaza.calculator;

import static com.taldaza.calculator.AppTestSupport.assertOverflowLeavesField;
import static com.taldaza.calculator.AppTestSupport.click;
import static com.taldaza.calculator.AppTestSupport.enter;
import static com.taldaza.calculator.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	/** Types the values into the rows of a row list, in the given column (1 x, 2 y). */
	private static void fill(View page, int rows, int column, String... values) {
		for (int i = 0; i < values.length; i++) {
			// Row i of the list holds the cells, and value i goes into cell column of that row, so
			// the list must already hold at least values.length rows.
			ViewGroup row = (ViewGroup) ((ViewGroup) page.findViewById(rows)).getChildAt(i);
			enter(page, row.getChildAt(column), values[i]);
		}
	}

	@Test
	public void oneVariableStatisticsCountEveryRowZerosIncluded() {
		View stats = AppTestSupport.openCalculator(6);
		fill(stats, R.id.ll_calcstatistics_add_control_partent, 1, "2", "4", "4");
		click(stats, R.id.ll_calcstatistics_statistics_result_yuansuangeshu_countcontrolr);
		// There are five rows, two still zero, so 2, 4, 4, 0, 0 give a mean of 2, a sample
		// deviation of √(16/4) = 2.00 and a population deviation of √(16/5) ≈ 1.79.
		assertEquals("2.00 2.00 1.79", texts(stats, R.id.tv_calcstatistics_statistics_result_unzhi_1,
				R.id.tv_calcstatistics_statistics_result_yanbenbiaozhuncha_1, R.id.tv_calcstatistics_statistics_result_zong_1));
		// Three more rows make eight.
		click(stats, R.id.tv_calcstatistics_sequence_add, R.id.tv_calcstatistics_sequence_add,
				R.id.tv_calcstatistics_sequence_add);
		fill(stats, R.id.ll_calcstatistics_add_control_partent, 1, "2", "4", "4", "4", "5", "5", "7", "9");
		click(stats, R.id.ll_calcstatistics_statistics_result_yuansuangeshu_countcontrolr);
		// 2, 4, 4, 4, 5, 5, 7, 9 give a mean of 40/8 = 5 and squared deviations summing to 32, so
		// the sample deviation is √(32/7) ≈ 2.14 and the population deviation √(32/8) = 2.
		assertEquals("5.00 2.14 2.00", texts(stats, R.id.tv_calcstatistics_statistics_result_unzhi_1,
				R.id.tv_calcstatistics_statistics_result_yanbenbiaozhuncha_1, R.id.tv_calcstatistics_statistics_result_zong_1));

		TextView first = (TextView) ((ViewGroup) ((ViewGroup) stats.findViewById(R.id.ll_calcstatistics_add_control_partent))
				.getChildAt(0)).getChildAt(1);
		AppTestSupport.press(first);
		click(stats, R.id.tv_tab_bigkeyboard);
		assertOverflowLeavesField(stats, first);
	}

	@Test
	public void twoVariableRegressionAndItsEquationKeys() {
		View stats = AppTestSupport.openCalculator(6);
		click(stats, R.id.rb_calcstatistics_var_eryuan);
		fill(stats, R.id.ll_calcstatistics_add_control_partent_eryuan, 1, "1", "2", "3", "4", "5");
		fill(stats, R.id.ll_calcstatistics_add_control_partent_eryuan, 2, "2", "4", "5", "4", "5");
		click(stats, R.id.ll_calcstatistics_statistics_result_junzhi_3_eryuan);
		// With x = 1..5 and y = 2, 4, 5, 4, 5, the cross products sum to 6 over squared sums of 10
		// and 6. That gives r = 6/√60 ≈ 0.77, slope 6/10 = 0.60 and intercept 4 − 0.6 × 3 = 2.20.
		assertEquals("3.00 4.00 1.58 1.22 1.41 1.10 0.77 2.20 0.60", texts(stats,
				R.id.tv_calcstatistics_statistics_result_unzhi_1_eryuan, R.id.tv_calcstatistics_statistics_result_unzhi_2_eryuan,
				R.id.tv_calcstatistics_statistics_result_yanben_1_eryuan, R.id.tv_calcstatistics_statistics_result_yanben_eryuan,
				R.id.tv_calcstatistics_statistics_result_zongti_1_eryuan, R.id.tv_calcstatistics_statistics_result_zongti_2_eryuan,
				R.id.tv_calcstatistics_statistics_result_xishu_1_eryuan, R.id.tv_calcstatistics_statistics_result_fancheng_result_2_eryuan,
				R.id.tv_calcstatistics_statistics_result_fancheng_result1_2_eryuan));
		// each equation key leaves the rows counted once in the next statistics
		enter(stats, R.id.et_calcstatistics_statistics_result_fancheng_cheng_2_result_eryuan, "6");
		click(stats, R.id.tv_calcstatistics_statistics_result_fancheng_equals_eryuan,
				R.id.ll_calcstatistics_statistics_result_junzhi_3_eryuan);
		// At x = 6, y is 2.20 + 0.60 × 6 = 5.80, and the sample deviation still reading 1.58 shows
		// the five rows were not counted again.
		assertEquals("5.80 1.58", texts(stats, R.id.et_calcstatistics_statistics_result_fancheng_0_eryuan,
				R.id.tv_calcstatistics_statistics_result_yanben_1_eryuan));
		enter(stats, R.id.et_calcstatistics_statistics_result_fancheng_0_eryuan, "5");
		click(stats, R.id.tv_calcstatistics_statistics_result_fancheng_equals_result_eryuan,
				R.id.ll_calcstatistics_statistics_result_junzhi_3_eryuan);
		// For y = 5, x is (5 − 2.20) / 0.60 ≈ 4.67.
		assertEquals("4.67 1.58", texts(stats, R.id.et_calcstatistics_statistics_result_fancheng_cheng_2_result_eryuan,
				R.id.tv_calcstatistics_statistics_result_yanben_1_eryuan));
	}
}
