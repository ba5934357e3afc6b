/*
 * Keeps login details and the device MAC address available to the whole app. onCreate opens the
 * private "Login" preferences into the static sp field. When the network is open and no MAC has
 * been stored yet, it also looks up the MAC and saves it. saveLogin caches the login result in a
 * static field and writes three planner fields to preferences, and loadLoginResult reads them
 * back. Both static methods use sp, so they need onCreate to have run first.
 */
package com.taldaza.calculator;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.taldaza.calculator.model.LoginResult;
import com.taldaza.calculator.model.Planner;
import com.taldaza.calculator.utils.AndroidUtils;
import com.taldaza.calculator.utils.DetectionMobileNetWork;
import com.taldaza.db.CALSharedPreferences;

//继承Application(就是一个类)：当应用程序启动的时候,系统创建的上下⽂变量  
//可以用来存放全局的一些变量    
public class CYTX_CalculatorApplication extends Application {
	private static LoginResult login;
	private static SharedPreferences sp;
	private static final String TAG = "CYTX_CalculatorApplication";
	private static final String KEY_LOGINEMAIL = "loginemail";
	private static final String KEY_OFFICIALSTARTDATE = "officialstartdate";
	private static final String KEY_TRIALENDDATE = "trialenddate";

	@Override
	public void onCreate() {
		super.onCreate();
		// sp is assigned only here, so before onCreate runs it is null and either static method
		// would throw.
		sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
		CALSharedPreferences calSp = new CALSharedPreferences(this);
		// 获取MAC信息保存到参数中
		if (DetectionMobileNetWork.isOpenNetWork(this)) {
			String mac = calSp.getString("macaddress");
			// The lookup runs only when nothing is stored; if a MAC was already saved,
			// StaticVariable.MAC keeps its current value and is not read from preferences.
			if (mac == null || "".equals(mac)) {
				StaticVariable.MAC = AndroidUtils.getTelPhoneMac(this);
				// Only a non-empty result is saved, so a failed lookup is tried again on the next
				// start.
				if (StaticVariable.MAC != null && !"".equals(StaticVariable.MAC)) {
					calSp.putString("macaddress", StaticVariable.MAC);
				}
			}
		}
	}

	/**
	 * login and its planner entity must be non-null, or the first getPlannerEntity call throws;
	 * apply writes to disk asynchronously.
	 */
	public static void saveLogin(LoginResult login) {
		CYTX_CalculatorApplication.login = login;
		Editor edit = sp.edit();
		edit.putString(KEY_LOGINEMAIL, login.getPlannerEntity().getLoginEmail());
		edit.putString(KEY_OFFICIALSTARTDATE, login.getPlannerEntity().getOfficialStartDate());
		edit.putString(KEY_TRIALENDDATE, login.getPlannerEntity().getTrialEndDate());
		edit.apply();
	}

	/**
	 * Each call overwrites the three planner fields from preferences, with "" when a key was never
	 * saved, and returns the same cached instance.
	 */
	public static LoginResult loadLoginResult() {
		if (login == null) {
			login = new LoginResult();
		}
		Planner plannerEntity = login.getPlannerEntity();
		if (plannerEntity == null) {
			plannerEntity = new Planner();
		}
		plannerEntity.setLoginEmail(sp.getString(KEY_LOGINEMAIL, ""));
		plannerEntity.setTrialEndDate(sp.getString(KEY_TRIALENDDATE, ""));
		plannerEntity.setOfficialStartDate(sp.getString(KEY_OFFICIALSTARTDATE, ""));
		login.setPlannerEntity(plannerEntity);
		return login;
	}
}
