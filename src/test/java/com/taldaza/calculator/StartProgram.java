package com.taldaza.calculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldaza.calculator.activity.Login;
import com.taldaza.calculator.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The program's start command (README), not a test: the stand-in server on this machine, then the
 * launcher under Robolectric, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

	@Test
	public void start() throws Exception {
		AppTestSupport.useStandInServers(2, 1);
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		show(splash);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// The splash starts its next activity only once the two-second delay has been run on the
		// main looper.
		Intent next = shadowOf(splash).getNextStartedActivity();
		// no login is stored yet, so the splash opens the login screen
		Activity login = Robolectric.buildActivity(Login.class, next).setup().get();
		show(login);
		((EditText) login.findViewById(R.id.login_username)).setText("planner@example.com");
		((EditText) login.findViewById(R.id.login_password)).setText("123456");
		System.out.println("typed planner@example.com / ******, tapped 登录");
		login.findViewById(R.id.login).performClick();
		// Waits for the first toast, whether it carries the reply or an error.
		AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		System.out.println("prompt: " + ShadowToast.getTextOfLatestToast());
		AppTestSupport.stopStandInServers();
	}

	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		show(activity.getWindow().getDecorView(), "  ");
	}

	private static void show(View view, String indent) {
		// An invisible view is skipped together with everything inside it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// This check comes before ViewGroup. EditText is a TextView, so fields print here, with
		// their hint in brackets before the typed text.
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println(indent + (view instanceof EditText ? "[" + text.getHint() + "] " : "") + text.getText());
		} else if (view instanceof ImageView && view.getId() != View.NO_ID) {
			System.out.println(indent + "(image " + view.getResources().getResourceEntryName(view.getId()) + ")");
		} else if (view instanceof ViewGroup) {
			// Children keep the same indent, so the output stays flat and in view order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				show(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
