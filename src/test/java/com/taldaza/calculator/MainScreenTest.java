/*
 * Covers the main activity in three parts. The side menu opens each of the eight calculators on
 * the pager with its title. A trial check sends some users to Login. A version check offers a
 * newer package, downloads it and starts its install. The version tests start the main screen,
 * wait until the thread named CheckVersionThread or DownLoadThread has ended, then call
 * AppTestSupport.idle before reading the latest dialog or started activity.
 */
package com.taldaza.calculator;

import static com.taldaza.calculator.AppTestSupport.click;
import static com.taldaza.calculator.AppTestSupport.enter;
import static com.taldaza.calculator.AppTestSupport.text;
import static com.taldaza.calculator.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.taldaza.calculator.activity.Login;
import com.taldaza.calculator.activity.MainActivity;
import com.taldaza.calculator.dialog.VersionUpdatingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Titles in pager order: index i is both the calculator opened from the menu and the page and
	 * title expected.
	 */
	private static final String[] TITLES = { "TVM计算器", "房贷摊销", "IRR与NPV计算", "APR与EAR换算", "债券计算器", "日期计算",
			"统计计算器", "普通计算器" };

	@Test
	public void sideMenuSwitchesCalculators() {
		MainActivity main = AppTestSupport.startMain();
		View menu = main.getSlidingMenu().getChildAt(0);
		View title = main.getSupportActionBar().getCustomView();
		ViewPager pages = (ViewPager) main.findViewById(R.id.mvp_main_commondpage);
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals("TVM计算器", text(title, R.id.tv_title_text));
		for (int i = 0; i < TITLES.length; i++) {
			click(title, R.id.tv_title_back);
			assertEquals(View.VISIBLE, menu.getVisibility());
			AppTestSupport.openCalculator(main, i);
			// Choosing a calculator hides the menu as INVISIBLE, not GONE.
			assertEquals(View.INVISIBLE, menu.getVisibility());
			assertEquals(i, pages.getCurrentItem());
			assertEquals(TITLES[i], text(title, R.id.tv_title_text));
		}

		// tapping the bar closes the keypad; opening the menu resets the calculator on show
		View tvm = AppTestSupport.openCalculator(main, 0);
		enter(tvm, R.id.et_fragment_calctvm_tvm_n, "360");
		click(tvm, R.id.tv_equals);
		assertEquals(View.VISIBLE, tvm.findViewById(R.id.ll_keyboard).getVisibility());
		AppTestSupport.press(title);
		assertEquals(View.GONE, tvm.findViewById(R.id.ll_keyboard).getVisibility());
		assertEquals("360.00", text(tvm, R.id.et_fragment_calctvm_tvm_n));
		click(title, R.id.tv_title_back);
		// Showing the menu again resets the TVM fields, so N is back to 0.00.
		assertEquals("0.00", text(tvm, R.id.et_fragment_calctvm_tvm_n));

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void trialCheckSendsUsersWithoutAValidTrialToLogin() {
		// An empty trial end and a past one both make MainActivity, started from the splash,
		// finish and start Login next.
		for (String trialEnd : new String[] { "", "2000-01-31" }) {
			AppTestSupport.saveLogin("", trialEnd);
			MainActivity refused = AppTestSupport.startFromSplash(MainActivity.class);
			assertTrue(refused.isFinishing());
			assertEquals(Login.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
		}
		AppTestSupport.saveLogin("", "2999-01-31");
		// A trial end far in the future lets the screen stay open.
		assertFalse(AppTestSupport.startFromSplash(MainActivity.class).isFinishing());
		// a user with an official start date needs no trial
		assertFalse(AppTestSupport.startMain().isFinishing());
	}

	@Test
	public void newerVersionIsOfferedAndDownloaded() throws Exception {
		AppTestSupport.useStandInServers(2, 1);
		startMainAndCheckVersion();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("新版本 2.0", text(offer.getWindow().getDecorView(), R.id.versions_up_dialog_titel));
		assertEquals("忽略", text(offer.getWindow().getDecorView(), R.id.versions_up_dialog_more));
		assertEquals("修正计算结果", ((ListView) offer.findViewById(R.id.versions_up_dialog_listview)).getAdapter().getItem(0));

		click(offer.getWindow().getDecorView(), R.id.versions_up_dialog_now);
		assertTrue(ShadowDialog.getLatestDialog() instanceof VersionUpdatingDialog);
		Application app = RuntimeEnvironment.getApplication();
		// The download runs on its own thread, so the test polls until the install intent has been
		// started.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent's data is the saved file, read back as UTF-8 and compared with the expected
		// package text.
		assertEquals("update package 2.0\n", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
	}

	@Test
	public void closedDownloadStopsAndResumesLater() throws Exception {
		AppTestSupport.useStandInServers(2, 1);
		// large enough that the close comes before the download ends (2 MB sometimes did not)
		byte[] update = new byte[16 << 20];
		// 16 << 20 is 16 777 216 bytes, all set to 7, written where the package for version 2.0 is
		// fetched from.
		Arrays.fill(update, (byte) 7);
		Files.write(new File("target/update-site/FinancialCalc_Android_2.0.apk").toPath(), update);
		startMainAndCheckVersion();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.versions_up_dialog_now);
		// The second click, on the updating dialog's button, closes it while the download is still
		// running.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.version_updating_dialog_btn);
		waitForThreadEnd("DownLoadThread");
		Application app = RuntimeEnvironment.getApplication();
		// A stopped download starts no install.
		assertNull(shadowOf(app).getNextStartedActivity());

		// a download that got past half way is completed from where it stopped
		File partial = new File(Environment.getExternalStorageDirectory(), "financialcalc_android/FinancialCalc_Android_2.0.apk");
		// Three quarters of the bytes, 12 582 912, are left at the download path before the next
		// check.
		Files.write(partial.toPath(), Arrays.copyOf(update, update.length * 3 / 4));
		startMainAndCheckVersion();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.versions_up_dialog_now);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		// The resumed file must equal all 16 777 216 bytes.
		assertArrayEquals(update, Files.readAllBytes(partial.toPath()));
	}

	@Test
	public void forcedUpdateIgnoredOfferAndNoNewerVersion() throws Exception {
		AppTestSupport.useStandInServers(2, 2);
		startMainAndCheckVersion();
		// With (2, 2) the offer's second button reads 退出 (exit) instead of 忽略 (ignore).
		assertEquals("退出", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.versions_up_dialog_more));

		AppTestSupport.useStandInServers(2, 1);
		startMainAndCheckVersion();
		Dialog offer = ShadowDialog.getLatestDialog();
		click(offer.getWindow().getDecorView(), R.id.versions_up_dialog_more);
		startMainAndCheckVersion();
		// After ignore, the next check shows no new dialog, so the latest dialog is still the
		// ignored offer.
		assertTrue(offer == ShadowDialog.getLatestDialog());

		// with no newer version an old downloaded package is deleted
		File old = new File(Environment.getExternalStorageDirectory(), "financialcalc_android/FinancialCalc_Android.apk");
		old.getParentFile().mkdirs();
		old.createNewFile();
		AppTestSupport.useStandInServers(1, 1);
		startMainAndCheckVersion();
		assertFalse(old.exists());
		// With nothing newer, no offer dialog is shown either.
		assertTrue(offer == ShadowDialog.getLatestDialog());
	}

	/** Starts the main screen and waits until its version check has been handled. */
	private static void startMainAndCheckVersion() throws Exception {
		AppTestSupport.startMain();
		waitForThreadEnd("CheckVersionThread");
	}

	/** Waits until no thread of the app's inner class with that name runs, then handles what it left. */
	private static void waitForThreadEnd(String name) throws Exception {
		// Matches thread classes whose names end in "$" plus the name, so only inner classes with
		// that simple name count. The condition is polled until getAllStackTraces holds none of
		// them.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().endsWith("$" + name)));
		AppTestSupport.idle();
	}
}
