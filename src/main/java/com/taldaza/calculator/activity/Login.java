/*
 * Presents a login form, checks that the username and password are not blank, and posts them with
 * a stored MAC address to the server through a Volley JSON request. The response listener parses
 * the reply and forwards its planner and reason fields to mHandler as message 1000. The handler
 * either updates the cached login result and opens MainActivity, or hides the loading animation
 * and shows a prompt. The "loginok" preference records each handled outcome. Each request is
 * tagged with its queue so onDestroy can cancel pending requests.
 */
package com.taldaza.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.taldaza.calculator.CYTX_CalculatorApplication;
import com.taldaza.calculator.Constants;
import com.taldaza.calculator.LoginEroorCode;
import com.taldaza.calculator.R;
import com.taldaza.calculator.model.LoginModel;
import com.taldaza.calculator.model.LoginResult;
import com.taldaza.calculator.utils.DetectionMobileNetWork;
import com.taldaza.calculator.utils.MD5Utils;
import com.taldaza.calculator.utils.ParseJson;
import com.taldaza.db.CALSharedPreferences;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity implements View.OnClickListener {
	private static final String TAG = "Login";
	private String mMacAddress; // mac地址
	private TextView mLogintV;
	private EditText mLoginUsername; // 登录用户名/密码
	private EditText mLoginPwd; // 登录用户名/密码
	private LoginResult loginResult;

	private ImageView mImageView; // 正在登录
	private AnimationDrawable mAnimationDrawable;
	private LinearLayout mLoadLay;
	private RequestQueue mQueue;
	
	private CALSharedPreferences sp = null;

	/**
	 * Handles only message 1000, which the response listener sends; each branch stops the loading
	 * animation and writes "loginok".
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			CALSharedPreferences csp = new CALSharedPreferences(Login.this);
			switch (msg.what) {
			case 1000:
				String eroorCode = msg.getData().getString("eroorCode");
				String planner = msg.getData().getString("planner");
				// Success requires the reason to be the literal text "null" and the planner not to
				// be that text; any other reason is turned into a prompt by LoginEroorCode.
				if (eroorCode.equals("null")) {
					if (!planner.equals("null")) { // 账号&密码 相同
						// 更新缓存登录人的账号
						LoginResult loginResultSave = CYTX_CalculatorApplication
								.loadLoginResult();
						// Copies only the email, official start date and trial end date from the
						// fresh result into the cached one before saving, so the other cached
						// fields stay as loaded.
						loginResultSave
								.getPlannerEntity()
								.setLoginEmail(loginResult.getPlannerEntity().getEmail());  // 更新登录账户
						loginResultSave.getPlannerEntity().setOfficialStartDate(
								loginResult.getPlannerEntity().getOfficialStartDate());
						loginResultSave.getPlannerEntity().setTrialEndDate(
								loginResult.getPlannerEntity().getTrialEndDate());
						CYTX_CalculatorApplication.saveLogin(loginResultSave);
						stopLoginAnimation();
						csp.putBoolean("loginok", true);
						Intent startMainActivityIntent = new Intent(Login.this,
								MainActivity.class);
						Login.this.startActivity(startMainActivityIntent); // 直接打开主界面
						// Finishing removes this screen from the back stack, so going back from
						// MainActivity does not land here.
						Login.this.finish();
					} else {
						csp.putBoolean("loginok", false);
						stopLoginAnimation();
						Toast.makeText(Login.this, "用户名密码错误", 2000).show();
					}

				} else {
					csp.putBoolean("loginok", false);
					stopLoginAnimation();
					Toast.makeText(Login.this,
							LoginEroorCode.getEroorCodePrompt(eroorCode), 2000)
							.show();
				}
				break;
			}
		};
	};

	/**
	 * 停止动画
	 */
	private void stopLoginAnimation() {
		// 正在登录
		mAnimationDrawable = (AnimationDrawable) mImageView.getDrawable();
		// Reads the drawable from the ImageView again rather than relying on the field set in
		// onClick.
		mAnimationDrawable.stop();
		mLoadLay.setVisibility(View.GONE);
	}

	private void initializeView() {
		mLogintV = (TextView) findViewById(R.id.login); // 登录
		mLoginUsername = (EditText) findViewById(R.id.login_username); // 登录用户名
		mLoginPwd = (EditText) findViewById(R.id.login_password); // 登录密码
		
		// This local hides the field of the same name; it only prefills the username from the
		// cached login email when that email is not empty.
		LoginResult loginResult = CYTX_CalculatorApplication.loadLoginResult();
		if (!TextUtils.isEmpty(loginResult.getPlannerEntity().getLoginEmail())){
			mLoginUsername.setText(loginResult.getPlannerEntity().getLoginEmail());
		}

		mImageView = (ImageView) findViewById(R.id.ivLoading); // 正在登录
		mLoadLay = (LinearLayout) findViewById(R.id.rlay_loading); // 正在登录
	}

	private void initializeListener() {
		mLogintV.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		sp = new CALSharedPreferences(this);  
		
		initializeView();
		initializeListener();
		// The MAC address is later sent as MechineBoards in the login request.
		mMacAddress = sp.getString("macaddress"); // 获取Mac地址
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	};

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login: // 登录
			// verifyLogin runs first, so blank-field toasts appear before any network check; the
			// request is sent only when both checks pass.
			if (verifyLogin() && DetectionMobileNetWork.isOpenNetWork(Login.this)) {
				try {
					mAnimationDrawable = (AnimationDrawable) mImageView.getDrawable();
					mAnimationDrawable.start(); // 正在登录
					mLoadLay.setVisibility(View.VISIBLE); // 正在登录
					// The animation is started before the request so it shows while waiting; the
					// handler or the error listener stops it.
					IsLoginSucceed();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	/**
	 * 登录验证
	 */
	private boolean verifyLogin() {
		boolean result = false;
		String username = String.valueOf(mLoginUsername.getText());
		String pwd = String.valueOf(mLoginPwd.getText());
		// Trimming makes whitespace-only input count as empty, so a username of "  " is rejected.
		if ("".equals(username.trim())) {
			Toast.makeText(Login.this, "账号/邮箱/手机号码不能为空", 1000).show();
		} else if ("".equals(pwd.trim())) {
			Toast.makeText(Login.this, "密码不能为空", 1000).show();
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 是否登录成功
	 * 
	 * @throws JSONException
	 */
	private void IsLoginSucceed() throws JSONException {
		// A new queue is built on each attempt and the field keeps only the latest, so onDestroy
		// cancels requests on that queue alone.
		mQueue = Volley.newRequestQueue(Login.this);
		LoginModel loginModel = setLoginModel();
		// The body is built by hand, and JSONObject.quote escapes quotes in the email, password
		// and MAC address; SysIndex, CheckMechineBoard and ClientId are written as fixed values
		// matching those set in setLoginModel.
		String loginJson = "{\"Email\":" + JSONObject.quote(loginModel.getEmail())
				+ ",\"Password\":" + JSONObject.quote(loginModel.getPassword()) + // Password
				",\"MechineBoards\":" + JSONObject.quote(loginModel.getMechineBoards()) + // mac地址
				",\"SysIndex\":0," + "\"CheckMechineBoard\":1,"
				+ "\"ClientId\":\"\"}";
		Log.v(TAG, "loginEmail==" + loginModel.getEmail());
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST,
				Constants.SERVER_URL,
				new JSONObject(loginJson),
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						try {
							loginResult = ParseJson.getLoginResult(response.toString());
							Log.v(TAG, "loginResult==" + loginResult);
							// Only a non-empty reason produces a handler message; otherwise this
							// listener does nothing further.
							if (loginResult.getReason() != null && !"".equals(loginResult.getReason())) {
								// Values travel in a Bundle through mHandler so the screen changes
								// happen in handleMessage.
								Message msg = mHandler.obtainMessage(1000);
								Bundle bundle = new Bundle();
								bundle.putString("planner", loginResult.getPlanner()); // planner
								bundle.putString("eroorCode",loginResult.getReason()); // eroorCode
								msg.setData(bundle);
								mHandler.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// 正在登录
						mAnimationDrawable = (AnimationDrawable) mImageView.getDrawable();
						// On a network or server error, hides the loading view and shows a generic
						// toast without writing "loginok".
						mAnimationDrawable.stop();
						mLoadLay.setVisibility(View.GONE); // 正在登录
						Toast.makeText(Login.this, "登录异常 !", 2000).show();
					}
				});
		// Tagging the request with the queue object lets cancelAll(mQueue) in onDestroy match it.
		jsonObjectRequest.setTag(mQueue);
		mQueue.add(jsonObjectRequest);
	}

	/**
	 * set LoginModel
	 */
	private LoginModel setLoginModel() {
		LoginModel loginModel = new LoginModel();
		loginModel.setEmail(mLoginUsername.getText().toString().trim());
		// The trimmed password is wrapped in a fixed prefix and suffix and hashed with MD5 over
		// UTF-8; only the hash goes into the request.
		loginModel.setPassword(MD5Utils.md5("FP" + mLoginPwd.getText().toString().trim() + "LCZX", "utf-8"));
		loginModel.setSysindex("0");
		loginModel.setMechineBoards(mMacAddress);
		loginModel.setCheckMechineBoard("1");
		loginModel.setClientId("");
		return loginModel;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mQueue stays null until the first login attempt, so this check skips cancelling when no
		// request was made.
		if (mQueue != null) {
			mQueue.cancelAll(mQueue);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Back finishes the activity; every key, back included, returns false from this method.
		return false;
	}
}
