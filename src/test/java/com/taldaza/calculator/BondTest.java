/*
 * Exercises the bond screen, page 4 of the pager. The helper fills a coupon and picks a buy and a
 * sell date; then the price or yield button is pressed and the price, yield and accrued-interest
 * fields are read. Results follow the day-count choice: actual days by default, thirty-day months
 * after the 30/360 radio button. Rate fields take fractions and show percentages, the decimal keys
 * redraw the last results, and a 1000 % coupon is refused.
 */
package com.taldaza.calculator;

import static com.taldaza.calculator.AppTestSupport.assertPastDoubleRangeShows;
import static com.taldaza.calculator.AppTestSupport.click;
import static com.taldaza.calculator.AppTestSupport.enter;
import static com.taldaza.calculator.AppTestSupport.pickDate;
import static com.taldaza.calculator.AppTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BondTest {

	/** The bond screen with a coupon rate (fraction), a buy date and a sell date (y, m, d). */
	private static View bond(String coupon, int... dates) {
		View bond = AppTestSupport.openCalculator(4);
		enter(bond, R.id.et_calcbond_nominal_ae, coupon);
		// dates needs six values, buy year, month, day then sell year, month, day; with fewer, the
		// array reads here or below throw ArrayIndexOutOfBoundsException.
		pickDate(bond, R.id.et_calcbond_tobuy, dates[0], dates[1], dates[2]);
		pickDate(bond, R.id.et_calcbond_tosell, dates[3], dates[4], dates[5]);
		return bond;
	}

	@Test
	public void priceAndYieldOfASemiannualBond() {
		View bond = bond("0.0575", 2008, 2, 15, 2017, 11, 15);
		enter(bond, R.id.et_calcbond_daoqishouyilv, "0.065");
		click(bond, R.id.btn_calcbond_bond_price);
		assertEquals("94.64", text(bond, R.id.et_calcbond_bond_price));
		// Accrued interest is half the 5.75 coupon, 2.875, times the 92 days since the last coupon
		// over the 182-day period: 2.875 × 92 / 182 ≈ 1.453, shown as 1.45.
		assertEquals("1.45", text(bond, R.id.tv_calcbond_Accrued_interest_result));
		enter(bond, R.id.et_calcbond_bond_price, "95.04");
		click(bond, R.id.btn_calcbond_daoqishouyilv);
		assertEquals("6.44", text(bond, R.id.et_calcbond_daoqishouyilv));
	}

	@Test
	public void thirtyBy360CountsThirtyDayMonths() {
		View bond = bond("0.0575", 2008, 2, 15, 2017, 11, 15);
		bond.findViewById(R.id.rg_calcbond_datemodel_30_360).performClick();
		enter(bond, R.id.et_calcbond_daoqishouyilv, "0.065");
		click(bond, R.id.btn_calcbond_bond_price);
		assertEquals("94.63", text(bond, R.id.et_calcbond_bond_price));
		// Counting thirty-day months, 90 of 180 days have passed, so 2.875 × 90 / 180 = 1.4375
		// rounds to 1.44, and the price comes out a cent lower.
		assertEquals("1.44", text(bond, R.id.tv_calcbond_Accrued_interest_result));
	}

	@Test
	public void withinOneCouponPeriodPriceAndYieldInvertEachOther() {
		View bond = bond("0.06", 2024, 3, 1, 2024, 6, 15);
		enter(bond, R.id.et_calcbond_daoqishouyilv, "0.05");
		click(bond, R.id.btn_calcbond_bond_price);
		assertEquals("100.27", text(bond, R.id.et_calcbond_bond_price));
		// 77 of the 183 days of the current half-year have passed, and 3 × 77 / 183 ≈ 1.262 gives
		// 1.26.
		assertEquals("1.26", text(bond, R.id.tv_calcbond_Accrued_interest_result));
		enter(bond, R.id.et_calcbond_daoqishouyilv, "0");
		// The yield button works from the price shown, 100.27, not from the 0 just typed, so the 5
		// % comes back.
		click(bond, R.id.btn_calcbond_daoqishouyilv);
		assertEquals("5.00", text(bond, R.id.et_calcbond_daoqishouyilv));
	}

	@Test
	public void sellDateMustFollowBuyDateAndYieldNeedsAPrice() {
		View bond = bond("0.06", 2024, 3, 1, 2024, 3, 1);
		click(bond, R.id.btn_calcbond_bond_price);
		// Equal buy and sell dates make the price button raise the toast that the sell date must
		// be after the buy date.
		assertEquals("卖出日必须大于买入日！", ShadowToast.getTextOfLatestToast());
		pickDate(bond, R.id.et_calcbond_tosell, 2024, 6, 15);
		click(bond, R.id.btn_calcbond_daoqishouyilv);
		// The yield key with no price entered raises the toast that the price must be above 0.
		assertEquals("债券价格必须大于0", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateKeypadsWorkOnTheFractionAndRefuseOver999Percent() {
		View bond = bond("0.0575", 2008, 2, 15, 2017, 11, 15);
		// the keypad holds the fraction it shows: 0.0575 less its last digit is 5.7 %
		click(bond, R.id.et_calcbond_nominal_ae, R.id.tv_clearone);
		assertEquals("5.70", text(bond, R.id.et_calcbond_nominal_ae));
		enter(bond, R.id.et_calcbond_daoqishouyilv, "0.065");
		click(bond, R.id.et_calcbond_daoqishouyilv, R.id.tv_clearone);
		// 0.065 less its last digit is 0.06, shown as 6.00.
		assertEquals("6.00", text(bond, R.id.et_calcbond_daoqishouyilv));
		// a coupon of 1000 % is refused and the price is still worked out at the 100 % shown
		enter(bond, R.id.et_calcbond_nominal_ae, "1");
		click(bond, R.id.btn_calcbond_bond_price);
		String at100 = text(bond, R.id.et_calcbond_bond_price);
		enter(bond, R.id.et_calcbond_nominal_ae, "10");
		click(bond, R.id.btn_calcbond_bond_price);
		assertEquals(at100, text(bond, R.id.et_calcbond_bond_price));
		assertPastDoubleRangeShows(bond, R.id.et_calcbond_redemptionprice, "9999999");
	}

	@Test
	public void decimalKeysRedrawTheLastResultsAndResetRestoresTwo() {
		View bond = bond("0.0575", 2008, 2, 15, 2017, 11, 15);
		enter(bond, R.id.et_calcbond_bond_price, "95.04");
		click(bond, R.id.btn_calcbond_daoqishouyilv, R.id.tv_calcbond__xiaoshuwei_setting_add);
		// One plus press moves to three decimals and redraws both the yield and the accrued
		// interest.
		assertEquals("6.442", text(bond, R.id.et_calcbond_daoqishouyilv));
		assertEquals("1.453", text(bond, R.id.tv_calcbond_Accrued_interest_result));
		click(bond, R.id.tv_calcbond__xiaoshuwei_setting_minus, R.id.tv_calcbond__xiaoshuwei_setting_minus);
		// Two minus presses from three decimals leave one.
		assertEquals("6.4", text(bond, R.id.et_calcbond_daoqishouyilv));
		click(bond, R.id.tv_calcbond__xiaoshuwei_setting_reset);
		// Reset clears the accrued interest and shows it at the restored two decimals.
		assertEquals("0.00", text(bond, R.id.tv_calcbond_Accrued_interest_result));
	}
}
