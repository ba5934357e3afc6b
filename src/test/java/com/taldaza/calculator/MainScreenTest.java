package com.taldaza.calculator;

import static com.taldaza.calculator.AppTestSupport.click;
import static com.taldaza.calculator.AppTestSupport.text;
import static com.taldaza.calculator.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.taldaza.calculator.activity.Login;
import com.taldaza.calculator.activity.MainActivity;
import com.taldaza.calculator.dialog.VersionUpdatingDialog;
import com.taldaza.calculator.dialog.VersionsUpDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void sideMenuSwitchesCalculators() {
		MainActivity main = AppTestSupport.startMain();
		View menu = main.getSlidingMenu().getChildAt(0);
		View title = main.getSupportActionBar().getCustomView();
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals("TVM计算器", text(title, R.id.tv_title_text));

		View tvm = AppTestSupport.openCalculator(main, 0);
		click(tvm, R.id.et_fragment_calctvm_tvm_n);
		assertEquals(View.VISIBLE, tvm.findViewById(R.id.ll_keyboard).getVisibility());
		title.performClick();
		assertEquals(View.GONE, tvm.findViewById(R.id.ll_keyboard).getVisibility());

		AppTestSupport.openCalculator(main, 4);
		assertEquals("债券计算器", text(title, R.id.tv_title_text));
		assertEquals(View.INVISIBLE, menu.getVisibility());

		click(title, R.id.tv_title_back);
		assertEquals(View.VISIBLE, menu.getVisibility());
	}

	@Test
	public void trialCheckSendsExpiredUsersToLogin() {
		AppTestSupport.saveLogin("", "2000-01-31");
		MainActivity expired = AppTestSupport.startFromSplash(MainActivity.class);
		assertTrue(expired.isFinishing());
		assertEquals(Login.class.getName(), shadowOf(expired).getNextStartedActivity().getComponent().getClassName());

		AppTestSupport.saveLogin("", "2999-01-31");
		assertFalse(AppTestSupport.startFromSplash(MainActivity.class).isFinishing());
	}

	@Test
	public void newerVersionIsOfferedAndDownloaded() throws Exception {
		AppTestSupport.useStandInServers();
		AppTestSupport.startMain();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionsUpDialog);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("新版本 2.0", text(offer.getWindow().getDecorView(), R.id.versions_up_dialog_titel));
		assertEquals("修正计算结果", ((ListView) offer.findViewById(R.id.versions_up_dialog_listview)).getAdapter().getItem(0));

		click(offer.getWindow().getDecorView(), R.id.versions_up_dialog_now);
		assertTrue(ShadowDialog.getLatestDialog() instanceof VersionUpdatingDialog);
		Application app = RuntimeEnvironment.getApplication();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("update package 2.0\n", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
	}
}
