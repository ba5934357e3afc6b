/*
 * Shows a full-screen splash image for two seconds, then opens MainActivity if the stored loginok
 * flag is true or Login otherwise, and finishes itself.
 */
package com.taldaza.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.taldaza.calculator.R;
import com.taldaza.calculator.utils.AndroidUtils;
import com.taldaza.db.CALSharedPreferences;

public class SplashActivity extends Activity {

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isShowMainActivity();
			finish();
		}
	};
	
	private CALSharedPreferences sp=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);

		((ImageView) findViewById(R.id.splash_bg)).setImageBitmap(AndroidUtils.readBitMap(SplashActivity.this, R.drawable.splash_bg));
		sp=new CALSharedPreferences(this);
		// The handler ignores msg.what; onDestroy removes message 1, so leaving the splash early
		// cancels the delayed navigation.
		mHandler.sendEmptyMessageDelayed(1, 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeMessages(1);
	}
	
	/**
	 * sp is created in onCreate before the delayed message is posted, so it is ready by the time
	 * this runs.
	 */
	private void isShowMainActivity(){
		Intent startMainActivityIntent=null;
		if(sp.getBoolean("loginok",false)){
 			startMainActivityIntent =new Intent(SplashActivity.this,MainActivity.class);
 			startActivity(startMainActivityIntent);
		}else{
			startMainActivityIntent =new Intent(SplashActivity.this,Login.class);
 			startActivity(startMainActivityIntent);
		}
	}
}
