package com.taldaza.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.support.v4.app.Fragment;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import com.taldaza.calculator.activity.MainActivity;
import com.taldaza.calculator.activity.SplashActivity;
import com.taldaza.calculator.model.LoginResult;
import com.taldaza.calculator.model.Planner;
import com.taldaza.db.CALSharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import standin.StandInServer;

/** Shared steps: the stand-in servers, a saved login, the start from the launcher, clicks. */
public class AppTestSupport {
	private static StandInServer server;

	/**
	 * Starts the stand-in server where the build points the app's addresses (pom.xml): it refuses
	 * logins and, as the update host, offers the app's channel at versionCode (the app is 1), with its
	 * package; apps below supportVersionCode must update.
	 */
	public static synchronized void useStandInServers(int versionCode, int supportVersionCode) throws IOException {
		stopStandInServers();
		int port = Integer.getInteger("standin.port");
		File site = new File("target/update-site");
		site.mkdirs();
		String xml = new String(Files.readAllBytes(Paths.get("src/test/resources/update/version.xml")), "UTF-8");
		Files.write(new File(site, "version.xml").toPath(),
				String.format(xml, versionCode, supportVersionCode, port).getBytes("UTF-8"));
		Files.copy(Paths.get("src/test/resources/update/FinancialCalc_Android.apk"),
				new File(site, "FinancialCalc_Android_2.0.apk").toPath(), StandardCopyOption.REPLACE_EXISTING);
		server = new StandInServer(site, port);
	}

	public static synchronized void stopStandInServers() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** The state a past login leaves behind, for a user with the given dates. */
	public static void saveLogin(String officialStartDate, String trialEndDate) {
		Planner planner = new Planner();
		planner.setLoginEmail("planner@example.com");
		planner.setOfficialStartDate(officialStartDate);
		planner.setTrialEndDate(trialEndDate);
		LoginResult result = new LoginResult();
		result.setPlannerEntity(planner);
		CYTX_CalculatorApplication.saveLogin(result);
		new CALSharedPreferences(RuntimeEnvironment.getApplication()).putBoolean("loginok", true);
	}

	/** Starts the launcher activity, waits out the splash and starts what it asks for. */
	public static <T extends Activity> T startFromSplash(Class<T> expected) {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		if (!next.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("splash started " + next.getComponent());
		}
		T activity = Robolectric.buildActivity(expected, next).setup().get();
		idle();
		return activity;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (replies come from other threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			idle();
		}
	}

	/** A logged-in user's start: splash, then the main screen. */
	public static MainActivity startMain() {
		saveLogin("2020-01-01", "");
		return startFromSplash(MainActivity.class);
	}

	/** Picks a calculator in the side menu and returns its page. */
	public static View openCalculator(MainActivity main, int position) {
		GridView menu = (GridView) main.findViewById(R.id.gv_leftmenu);
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
		idle();
		Fragment page = main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.mvp_main_commondpage + ":" + position);
		return page.getView();
	}

	/** A logged-in user's start, then the calculator at that place in the side menu. */
	public static View openCalculator(int position) {
		return openCalculator(startMain(), position);
	}

	private static final int[] SMALL_DIGITS = { R.id.tv_digit0, R.id.tv_digit1, R.id.tv_digit2, R.id.tv_digit3,
			R.id.tv_digit4, R.id.tv_digit5, R.id.tv_digit6, R.id.tv_digit7, R.id.tv_digit8, R.id.tv_digit9 };

	/** Selects a field of a calculator page and types the number on the small keypad. */
	public static void enter(View page, int field, String number) {
		enter(page, page.findViewById(field), number);
	}

	/** The same for a field without a fixed id (the statistics rows get random ids). */
	public static void enter(View page, View field, String number) {
		press(field);
		for (char c : number.toCharArray()) {
			click(page, c == '.' ? R.id.tv_dot : SMALL_DIGITS[c - '0']);
		}
	}

	/** Selects a date field of a calculator page and sets the page's date picker (month 1-12). */
	public static void pickDate(View page, int field, int year, int month, int day) {
		click(page, field);
		((DatePicker) page.findViewById(R.id.datePicker)).updateDate(year, month - 1, day);
		idle();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The texts of the views with the given ids, joined by spaces. */
	public static String texts(View root, int... ids) {
		return Arrays.stream(ids).mapToObj(id -> text(root, id)).collect(Collectors.joining(" "));
	}

	/**
	 * Types 400 nines into a field, past a double's range: neither ×12 nor "=" can work the number
	 * out, and the field is left showing {@code shown}.
	 */
	public static void assertPastDoubleRangeShows(View page, int field, String shown) {
		enter(page, field, "9".repeat(400));
		click(page, R.id.tv_cheng12, R.id.tv_equals);
		assertEquals(shown, text(page, field));
	}

	/**
	 * Types 10^308 on the big keypad of the selected field; times 12 overflows on the small keypad,
	 * and "=" then leaves the field as it was.
	 */
	public static void assertOverflowLeavesField(View page, TextView field) {
		click(page, R.id.big_tv_clearall, R.id.big_tv_digit1, R.id.big_tv_digit0, R.id.x_cimi, R.id.big_tv_digit3,
				R.id.big_tv_digit0, R.id.big_tv_digit8, R.id.big_tv_equals);
		String big = field.getText().toString();
		click(page, R.id.tv_tab_smallkeyboard, R.id.tv_cheng12, R.id.tv_equals);
		assertEquals(big, field.getText().toString());
	}

	/** Clicks the views with the given ids in turn. */
	public static void click(View root, int... ids) {
		for (int id : ids) {
			press(root.findViewById(id));
		}
	}

	public static void press(View view) {
		if (!view.performClick()) {
			throw new AssertionError("no click listener on " + view);
		}
		idle();
	}
}
