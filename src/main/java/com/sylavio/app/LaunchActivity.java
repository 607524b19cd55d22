/*
 * Shows a full-screen splash, then uses a stored boolean to choose between a privacy-consent
 * dialog and a delayed jump to MainActivity. Alongside this, onCreate fires two asynchronous
 * encrypted requests. One is an auto-login with the credentials saved under "LoginInfo", which
 * stores the first returned user through BaseApplication. The other, sent when
 * BaseApplication.token is empty, is a token request whose reply is written through
 * BaseApplication.editer. Navigation always goes through mHandler: init and the consent button
 * both post GO_HOME after 2000 ms, and goHome then starts MainActivity and finishes this activity.
 */
package com.sylavio.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import com.alibaba.fastjson.JSON;
import com.sylavio.app.Base.BaseApplication;
import com.sylavio.app.Base.ResultData;
import com.sylavio.app.Base.UserInfo;
import com.sylavio.app.util.OkhttpManager;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/*
 * 启动页：恢复已保存的登录、获取Token、进入隐私流程或主界面，并隐藏系统栏。
 */
public class LaunchActivity extends Activity {
	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	/**
	 * The same string is used both as the preferences file name and as the boolean key inside it.
	 */
	private static final String SHAREDPREFERENCES_PrivacyNAME = "privacy";//用过软件的用户不再启动隐私窗口
	private static final int GO_HOME = 1000;
	private static final int GO_GUIDE = 1001;
	// 延迟2秒
	private static final long SPLASH_DELAY_MILLIS = 2000;
	boolean isFirstIn = false;
	boolean isPrivacy = false;
	private int flag=0;

	private List<UserInfo> userinfor;
	/**
	 * Handler:跳转到不同界面
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GO_HOME:
				goHome();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		init();
		/** 读取登录信息 */
		SharedPreferences preferences = getSharedPreferences("LoginInfo", Activity.MODE_PRIVATE);
		String username = preferences.getString("userName", "");
		String passWord = preferences.getString("passWord", "");
		String membershipLevels = preferences.getString("membershipLevels", "");
		// Auto-login needs all three stored values to be non-empty; for example, an empty stored
		// membershipLevels means no request is sent. The login runs asynchronously, so the delayed
		// navigation does not wait for its reply.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(passWord) && !TextUtils.isEmpty(membershipLevels)) {
			Login(username, passWord);
		}

		// The token request is only sent while the application-wide token is still the empty
		// string.
		if (BaseApplication.token.equals("")) {
			try {
				getTokenPost();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Computes the real display height through reflection and subtracts the usable height. For
	 * example, 2400 real pixels and 2280 usable pixels give 120. If reflection throws, the method
	 * returns 0.
	 */
	public static int getNavigationBarHeight(Context context) {
		int navigationBarHeight = 0;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		Class c;
		try {
			// 真实屏幕高度减去可用高度即为导航栏高度
			c = Class.forName("android.view.Display");
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, dm);
			navigationBarHeight = dm.heightPixels - display.getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return navigationBarHeight;
	}

	/**
	 * 小米方法判断
	 * 
	 * @param context 上下文
	 * @return 是否为小米设备且 force_fsg_nav_bar 已开启
	 */
	public static boolean isXiaoMi(Context context) {
		boolean haveNavigationBar = false;
		String manufacturer = Build.MANUFACTURER;
		// The manufacturer match is exact and case-sensitive, and the method returns true only
		// when the global setting "force_fsg_nav_bar" is nonzero.
		if (manufacturer.equals("Xiaomi")) {
			if (Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0) {
				haveNavigationBar = true;
			}
		}
		return haveNavigationBar;
	}

	/**
	 * 获取Token令牌
	 * @throws Exception
	 */
	public void getTokenPost() throws Exception {
		OkhttpManager.getInstance().sendEncryPost(BaseApplication.tokenURL, null,
				new OkhttpManager.Function4() {
					@Override
					public void onResponse(ResultData result) throws Exception {
						// Strips double quotes from the returned string before saving it, so
						// "\"abc\"" is stored as abc. commit writes the value synchronously.
						BaseApplication.editer.putString("token", result.getReslutModel().getEncryptData().replace("\"", ""));
						BaseApplication.editer.commit();
					}

					@Override
					public void onFailure(ResultData result) {
					}
				});

	}

	/**
	 * 用保存的账号密码自动登录
	 */
	private void Login(String userName, final String passWord) {
		// 验证码只能用一次，无法保存：自动登录不带 code，只带保存的手机号
		final String phone = BaseApplication.sp.getString("nvcPhone", "");
		// The request always carries the phone key, which is empty when no phone number has been
		// saved.
		Map<String, String> map = new ArrayMap<>();
		map.put("userName", userName);
		map.put("password", passWord);
		map.put("mobilePhone", phone);
		OkhttpManager.getInstance().sendEncryPost(BaseApplication.BaseURL + "UserService/LoginForApp", map,
				new OkhttpManager.Function4() {
					@Override
					public void onResponse(ResultData data) throws Exception {
						// Only a response with IsSuccess equal to 1 is used. The first element of
						// the parsed array gets the plain password and the saved phone copied onto
						// it before SetUserInfo is called.
						if (data.getIsSuccess() == 1) {
							userinfor = JSON.parseArray(data.getReslutModel().getEncryptData(), UserInfo.class);
							UserInfo userInfo = userinfor.get(0);
							userInfo.setPass(passWord);
							userInfo.setNvcPhone(phone);
							BaseApplication.SetUserInfo(userInfo);
						}
					}

					@Override
					public void onFailure(ResultData data) {
					}
				});
	}

	/**
	 * 首次启动：隐私政策提示，同意后进入主界面，不同意退出
	 */
	private void checkPrivacy() {
		// Because the dialog is not cancelable, it can only be closed through its two buttons, so
		// the user has to make a choice.
		new AlertDialog.Builder(this)
				.setTitle("隐私政策")
				.setMessage("欢迎使用网络货运司机版！我们会按照隐私政策收集和使用您的账号、车辆、运单和位置信息，"
						+ "用于货源撮合、运单履行、运费结算和监管上报。您可以在“我的-隐私政策”中查看全文。"
						+ "请您阅读并同意后开始使用。")
				.setCancelable(false)
				.setPositiveButton("同意", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Consent is persisted before GO_HOME is scheduled, so later launches skip
						// the dialog and go straight to the delayed jump in init.
						SharedPreferences.Editor editor = getSharedPreferences(SHAREDPREFERENCES_PrivacyNAME, Context.MODE_PRIVATE).edit();
						editor.putBoolean(SHAREDPREFERENCES_PrivacyNAME, true);
						editor.commit();
						isPrivacy = true;
						mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
					}
				})
				.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining finishes this activity and then asks the application to exit.
						finish();
						BaseApplication.instance.exit();
					}
				})
				.show();
	}

	private void init() {
		/** 判断是否已同意隐私政策 */
		SharedPreferences p = getSharedPreferences(SHAREDPREFERENCES_PrivacyNAME, Context.MODE_PRIVATE);
		isPrivacy = p.getBoolean(SHAREDPREFERENCES_PrivacyNAME, false);

		if(isPrivacy) {
			getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
			mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
		}else{
			checkPrivacy();
		}
	}

	/**
	 * 跳转到主界面
	 */
	private void goHome() {
		// The system bars are hidden again right before switching screens.
		hideBottomUIMenu();
		Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
		flag=0;
	}



	/**
	 * 按下键盘
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back exits the whole application. The method returns false for every key, so the default
		// handling still runs afterwards.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			BaseApplication.instance.exit();
			break;
		case KeyEvent.KEYCODE_HOME:
			break;

		case KeyEvent.KEYCODE_MENU:
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplied on every resume so the bars stay hidden whenever the activity comes back to
		// the foreground.
		hideBottomUIMenu();
	}


	/**
	 * 隐藏虚拟按键
	 */
	protected void hideBottomUIMenu() {
		// API levels above Honeycomb and below KitKat get a plain hide. KitKat and later add
		// immersive sticky, so bars brought back by a swipe hide themselves again. At Honeycomb or
		// below, nothing is changed.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//for new api versions.
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}
}
