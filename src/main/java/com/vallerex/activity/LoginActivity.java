/*
 * Logs a user in with phone number and password. postLogin validates the input locally, then posts
 * an OPT 2 request asynchronously. On success it copies the user's quota, expiry times, status and
 * userSign from the response into SharedPreferencesMgr, and the handler then opens MainActivity
 * and closes this screen. The phone number is remembered in a private preference file: onPause
 * writes it, and initData reads it back into the form.
 */
package com.vallerex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallerex.dialog.ProgressDialog;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.HttpUtils;
import com.vallerex.utils.SharedPreferencesMgr;
import com.vallerex.utils.Util;
import com.vallerex.view.LoginOrRegisterLayout;

import net.sf.json.JSONObject;

/**
 * 登陆
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title;
    private LoginOrRegisterLayout loginPhone;
    private LoginOrRegisterLayout loginPassword;
    private Button loginButton;
    private TextView forgetPassword;
    private TextView welcomeRegister;
    /**
     * Static, so one dialog object is shared by every LoginActivity instance and outlives each of
     * them.
     */
    private static ProgressDialog dialog = new ProgressDialog();
    /**
     * Separate from SharedPreferencesMgr; it holds only the remembered name, the isExists flag and
     * any old userPsw in the rmb_me_sharedpreference file.
     */
    private SharedPreferences preference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // Here setListener runs before initData; both only need the views that findById has
        // already looked up.
        findById();
        setListener();
        initData();
    }

    private void findById() {
        back = (ImageView) this.findViewById(R.id.top_back);
        title = (TextView) this.findViewById(R.id.title);
        loginPhone = (LoginOrRegisterLayout) this.findViewById(R.id.login_phone);
        loginPassword = (LoginOrRegisterLayout) this.findViewById(R.id.login_password);
        loginButton = (Button) this.findViewById(R.id.login_button);
        forgetPassword = (TextView) this.findViewById(R.id.forget_password);
        welcomeRegister = (TextView) this.findViewById(R.id.welcome_register);
    }

    private void setListener() {
        welcomeRegister.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    private void initData() {
        title.setText("登录");
        back.setVisibility(View.GONE);
        loginPhone.setView(R.drawable.phone, R.string.login_phone_hint);
        loginPassword.setView(R.drawable.key, R.string.login_password_hint);

        loginPassword.setInputTypePassword();

        preference = this.getSharedPreferences("rmb_me_sharedpreference", MODE_PRIVATE);
        // On a first launch both keys are absent, so setText receives null; because onPause
        // removes userPsw, the password field is normally empty after the screen has paused once.
        String _userName = preference.getString("userName", null);
        String _userPsw = preference.getString("userPsw", null);
        loginPhone.setText(_userName);
        loginPassword.setText(_userPsw);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_password:
                if (!CommonUtils.isFastDoubleClick()) {
                    CommonUtils.startActivity(this, new Intent(
                            LoginActivity.this, ForgotPasswordActivity.class));
                }
                break;
            case R.id.welcome_register:
                if (!CommonUtils.isFastDoubleClick()) {
                    CommonUtils.startActivity(this, new Intent(
                            LoginActivity.this, RegisterActivity.class));
                }
                break;
            case R.id.login_button:
                // Unlike the two links above, the login button has no fast-double-click filter, so
                // every tap that passes validation sends a request.
                postLogin();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Runs each time the screen leaves the foreground, including after a successful login or a
        // failed one, so the last phone typed is remembered either way.
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("isExists", true);
        editor.putString("userName", loginPhone.getText());
        // 密码不保存到本地，并清除以前保存的密码
        editor.remove("userPsw");
        // commit writes synchronously before onPause returns.
        editor.commit();
    }

    private void postLogin() {
        String phone = loginPhone.getText();
        String password = loginPassword.getText();
        // Checks run in this order, and the first failure shows a toast and returns; for example,
        // an empty phone never reaches the format check, and the password is only checked once the
        // phone is valid.
        if (phone.length() <= 0) {
            Toast.makeText(this, "手机号不能为空", 3000).show();
            return;
        }

        if (!Util.checkPhoneNumber(phone)) {
            Toast.makeText(this, "手机号不正确", 3000).show();
            return;
        }

        if (password.length() <= 0) {
            Toast.makeText(this, "密码不能为空", 3000).show();
            return;
        }

        if (!Util.checkPassword(password)) {
            Toast.makeText(this, "登录密码不合法", 3000).show();
            return;
        }

        // Sent fields are OPT "2" plus the phone as name and the password as pwd; the dialog
        // appears only after all checks pass.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("OPT", "2");
        jsonObject.put("name", phone);
        jsonObject.put("pwd", password);
        CommonUtils.showDialogs("加载中...", this, dialog);
        try {
            HttpUtils.doPostAsyn("http://203.0.113.1:8080/appRequest",
                    "param=" + jsonObject.toString(), handler,
                    new HttpUtils.CallBack() {
                        @Override
                        public void onRequestComplete(String result) {
                            Log.i("Gale log", "登录 result received");
                            Message message = new Message();
                            // A null or empty result sends no message, so only the dialog closes
                            // and the user stays on this screen.
                            if (!"".equals(result) && result != null) {

                                try {
                                    JSONObject _json = JSONObject
                                            .fromObject(result);
                                    int code = _json.getInt("code");
                                    message.what = code;
                                    // Every value is stored before the message is sent, so the
                                    // next screens find hm_num, the expiry times and userSign
                                    // already set. Each expiry field is an object whose time
                                    // member is saved as a string, e.g. a long 123 is stored as
                                    // "123".
                                    if (code == 1) {
                                        JSONObject jsonObject = _json.getJSONObject("appUser");
                                        SharedPreferencesMgr.setInt("hm_num", jsonObject.getInt("hm_num"));
                                        SharedPreferencesMgr.setString("hs_expire_time", jsonObject.getJSONObject("hs_expire_time").getLong("time") + "");
                                        SharedPreferencesMgr.setString("time", jsonObject.getJSONObject("time").getLong("time") + "");
                                        SharedPreferencesMgr.setString("id_card_url", jsonObject.getString("id_card_url"));
                                        SharedPreferencesMgr.setBoolean("is_vip", jsonObject.getBoolean("is_vip"));
                                        SharedPreferencesMgr.setString("mobile", jsonObject.getString("mobile"));
                                        SharedPreferencesMgr.setString("name_card_url", jsonObject.getString("name_card_url"));
                                        SharedPreferencesMgr.setInt("status", jsonObject.getInt("status"));
                                        SharedPreferencesMgr.setString("userSign", jsonObject.getString("userSign"));
                                        SharedPreferencesMgr.setString("hm_expire_time", jsonObject.getJSONObject("hm_expire_time").getLong("time") + "");
                                    } else {
                                        message.obj = _json.get("msg");
                                    }

                                    // A missing key or wrong type above throws before this send,
                                    // so no message is sent, values stored before the failure
                                    // remain, and the user stays here.
                                    handler.sendMessage(message);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            dialog.destroy();
                        }
                    });
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    CommonUtils.startActivity(LoginActivity.this, new Intent(
                            LoginActivity.this, MainActivity.class));
                    LoginActivity.this.finish();
                    break;
                default:
                    if (!(msg.obj + "").equals("")) {
                        Toast.makeText(LoginActivity.this, msg.obj + "", 3000)
                                .show();
                    }
                    break;
            }
        }
    };
}
