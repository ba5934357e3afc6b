package com.taldaza.calculator;

import static com.taldaza.calculator.AppTestSupport.click;
import static com.taldaza.calculator.AppTestSupport.startFromSplash;
import static com.taldaza.calculator.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.taldaza.calculator.activity.Login;
import com.taldaza.calculator.activity.SplashActivity;
import com.taldaza.calculator.model.LoginResult;
import com.taldaza.calculator.utils.ParseJson;
import com.taldaza.db.CALSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

	@Test
	public void splashOpensLoginAfterTwoSeconds() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// At 1900 ms the two-second delay has not run yet, so nothing has been started; the next
		// 100 ms reaches it.
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(Login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// leaving during the wait opens nothing
		splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void loginChecksItsFieldsAndShowsTheServiceReply() throws Exception {
		AppTestSupport.useStandInServers(2, 1);
		Login login = startFromSplash(Login.class);
		View root = login.getWindow().getDecorView();

		click(root, R.id.login);
		// An empty username is checked before the password, so the first click toasts only the
		// username message.
		assertEquals("账号/邮箱/手机号码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.login_username)).setText("plan\"ner@example.com");
		click(root, R.id.login);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.login_password)).setText("123456");
		click(root, R.id.login);
		// The loading overlay shows while the request runs and is hidden again once a reply or a
		// failure arrives.
		assertEquals(View.VISIBLE, login.findViewById(R.id.rlay_loading).getVisibility());
		waitFor(() -> "您的帐号已过期，请联系我们400-000-0000。".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, login.findViewById(R.id.rlay_loading).getVisibility());
		// The read uses true as its default, so passing means the flag was stored as false.
		assertFalse(new CALSharedPreferences(login).getBoolean("loginok", true));
		assertFalse(login.isFinishing());

		AppTestSupport.stopStandInServers();
		click(root, R.id.login);
		// With the servers stopped the request fails, and the failure still hides the overlay.
		waitFor(() -> "登录异常 !".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, login.findViewById(R.id.rlay_loading).getVisibility());
	}

	@Test
	public void macAddressIsKeptOnceStored() {
		Application app = RuntimeEnvironment.getApplication();
		CALSharedPreferences prefs = new CALSharedPreferences(app);
		// Starting the app stores a non-empty macaddress, and running onCreate again must not
		// overwrite a value that is already there.
		assertFalse(prefs.getString("macaddress").isEmpty());
		prefs.putString("macaddress", "AA:BB:CC:DD:EE:FF");
		app.onCreate();
		assertEquals("AA:BB:CC:DD:EE:FF", prefs.getString("macaddress"));
	}

	@Test
	public void loginReplyIsParsedForTheTrialCheck() throws Exception {
		LoginResult ok = ParseJson.getLoginResult("{\"Reason\":null,\"Token\":\"t\",\"Planner\":{\"Email\":\"a@b.c\","
				+ "\"OfficialStartDate\":null,\"TrialEndDate\":\"2030-01-31T00:00:00\",\"Login_Mobile\":\"139\"}}");
		// A JSON null for Reason comes back as the text "null", while a Planner object that is
		// present does not.
		assertEquals("null", ok.getReason());
		assertFalse("null".equals(ok.getPlanner()));
		assertEquals("a@b.c", ok.getPlannerEntity().getEmail());
		// Inside the Planner, a null date stays a Java null.
		assertNull(ok.getPlannerEntity().getOfficialStartDate());
		assertTrue(ok.getPlannerEntity().getTrialEndDate().startsWith("2030-01-31"));
	}
}
