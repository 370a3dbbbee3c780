/*
 * Lets a signed-in user rebind their account to a new mobile number. They type the new number, a
 * password and an SMS code, request the code with getVcode, then submit with RebindMobile.
 * TextChange watchers enable or grey out the send-code and submit buttons as the fields fill.
 * TimeCount locks the send-code button for 90 seconds after each request. The shared counting flag
 * links the two: while it is true the watchers cannot re-enable send-code, and only
 * TimeCount.onFinish clears it, which also runs when a code request fails.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.GetVCodeRequest;
import com.galveto.maitian.http.net.LoginAndRegisterResponse;
import com.galveto.maitian.http.net.RebindMobileRequest;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.PatternStringUtirl;
import com.galveto.maitian.util.StringUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 修改手机
 *
 */
public class ModifyPhoneActivity extends HFBaseActivity implements View.OnClickListener {

    private EditText reg_act_user_phone, reg_act_user_pwd, reg_vcode;
    private Button btn_modift_phone, btn_sendvcode;
    /**
     * Countdown that locks the send-code button; it is created once in initView and restarted on
     * each code request.
     */
    private TimeCount time;
    /**
     * Set when a code is requested and cleared by TimeCount.onFinish; while true, type-1 watchers
     * keep send-code disabled.
     */
    private boolean counting;
    /**
     * Preference store that supplies the uid for the rebind request and receives the new phone
     * number on success.
     */
    MyPerference mp;

    @Override
    public int layoutResID() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.tit_modift_phone));
        // 90 000 ms in total with a 1 000 ms tick, so the label counts down in whole seconds
        // before the get-again text appears.
        time = new TimeCount(90 * 1000, 1000);
        reg_act_user_phone = (EditText) findViewById(R.id.reg_act_user_phone);
        reg_act_user_pwd = (EditText) findViewById(R.id.reg_act_user_pwd);
        reg_vcode = (EditText) findViewById(R.id.reg_vcode);
        btn_sendvcode = (Button) findViewById(R.id.btn_sendvcode);
        btn_modift_phone = (Button) findViewById(R.id.btn_modift_phone);
        btn_modift_phone.setOnClickListener(this);
        btn_sendvcode.setOnClickListener(this);
        mp = new MyPerference(context);
        // Phone and password each get two watchers: type 1 drives the send-code button and type 2
        // drives submit. The code field only affects submit, so it gets type 2 alone.
        reg_act_user_phone.addTextChangedListener(new TextChange(1));
        reg_act_user_pwd.addTextChangedListener(new TextChange(1));
        reg_act_user_phone.addTextChangedListener(new TextChange(2));
        reg_act_user_pwd.addTextChangedListener(new TextChange(2));
        reg_vcode.addTextChangedListener(new TextChange(2));
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks do not touch the button after the activity is
        // destroyed.
        time.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_modift_phone:
                // Submit checks run in order: a non-empty phone, a valid mobile format, then a
                // trimmed code of at least 4 characters. The first failing check shows its toast
                // and nothing is sent. The password is sent untrimmed, and the uid is null if none
                // is stored.
                if (StringUtils.isEmpty(reg_act_user_phone.getText().toString().trim())) {
                    showToast(getString(R.string.tv_phone_is_null));
                    return;
                }
                if (!PatternStringUtirl.isMobileNum(reg_act_user_phone.getText().toString().trim())) {
                    showToast(getString(R.string.tv_isnot_phone));
                    return;
                }
                if (reg_vcode.getText().toString().trim().length() < 4) {
                    showToast(getString(R.string.tv_isnot_vcode));
                    return;
                }
                RebindMobile(new RebindMobileRequest(reg_act_user_phone.getText().toString().trim(), mp.getString("uid", null), reg_vcode.getText().toString().trim(), reg_act_user_pwd.getText().toString()));
                break;
            case R.id.btn_sendvcode:
                if (StringUtils.isEmpty(reg_act_user_phone.getText().toString().trim())) {
                    showToast(getString(R.string.tv_phone_is_null));
                    return;
                }
                if (!PatternStringUtirl.isMobileNum(reg_act_user_phone.getText().toString().trim())) {
                    showToast(getString(R.string.tv_isnot_phone));
                    return;
                }


                // The countdown starts as soon as the request is queued, without waiting for the
                // reply; getVcode's onFailure undoes it if the request fails.
                getVcode(new GetVCodeRequest("3", reg_act_user_phone.getText().toString().trim()));
                btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_g);
                btn_sendvcode.setTextColor(getResCoclor(R.color.white_90));
                counting = true;
                time.start();
                break;
            default:
                break;
        }
    }

    /**
     * Recomputes one button's state from all three fields whenever a watched field changes; flags
     * 1 selects send-code, and any other value selects submit.
     */
    public class TextChange implements TextWatcher {

        int flags = 0;

        public TextChange(int type) {
            flags = type;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Thresholds are 11+ phone characters, 6+ password characters and 4+ code characters.
            // For example, an 11-digit phone and a 6-character password enable send-code only
            // while counting is false.
            boolean phoneNo = (reg_act_user_phone.getText().length() > 10);
            boolean pwd = (reg_act_user_pwd.getText().length() > 5);
            boolean vcodeNo = (reg_vcode.getText().length() > 3);
            if (flags == 1) {
                if (phoneNo & pwd & !counting) {
                    btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_w);
                    btn_sendvcode.setTextColor(getResCoclor(R.color.black_60));
                    btn_sendvcode.setEnabled(true);
                } else {
                    btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_g);
                    btn_sendvcode.setTextColor(getResCoclor(R.color.white_90));
                    btn_sendvcode.setEnabled(false);
                }
            } else {
                if (phoneNo & pwd & vcodeNo) {
                    btn_modift_phone.setBackgroundResource(R.drawable.btn_red_selector);
                    btn_modift_phone.setEnabled(true);
                } else {
                    btn_modift_phone.setBackgroundResource(R.drawable.bg_btn_gray_solid);
                    btn_modift_phone.setEnabled(false);
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        /**
         * Puts the send-code button back to its enabled, light style with the get-again label, and
         * clears counting.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            counting = false;
            btn_sendvcode.setText(R.string.get_again);
            btn_sendvcode.setEnabled(true);
            btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_w);
            btn_sendvcode.setTextColor(getResCoclor(R.color.black_60));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_g);
            btn_sendvcode.setTextColor(getResCoclor(R.color.white_90));
            btn_sendvcode.setEnabled(false);
            // Shows the whole seconds left, truncated: 89 400 ms remaining displays "89s".
            btn_sendvcode.setText((millisUntilFinished / 1000) + "s");
        }
    }

    public void getVcode(final GetVCodeRequest params) {
        APIClient.getVcode(params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    LoginAndRegisterResponse requestResponse = new Gson().fromJson(s, LoginAndRegisterResponse.class);

                    if (requestResponse.isSuccess()) {
                        // Success has two levels: isSuccess for the response envelope, then a data
                        // code of "1" for the actual send. Otherwise the message from the level
                        // that failed is shown. A malformed body or missing data throws inside the
                        // try and is only logged.
                        if (requestResponse.getData().getCode().equals("1")) {
                            showToast(getString(R.string.tip_code_sent_successful));
                        } else {
                            showToast(requestResponse.getData().getMsg());
                        }

                    } else {
                        showToast(requestResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Cancel stops further ticks, but it does not fire onFinish, so onFinish is called
                // by hand to clear counting and re-enable the button.
                time.cancel();
                time.onFinish();
                showToast(getString(R.string.net_failure));
            }

        });
    }


    public void RebindMobile(final RebindMobileRequest params) {
        APIClient.RebindMobile(params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    LoginAndRegisterResponse requestResponse = new Gson().fromJson(s, LoginAndRegisterResponse.class);

                    if (requestResponse.isSuccess()) {
                        if (requestResponse.getData().getCode().equals("1")) {
                            // On code "1" the new number is stored as "phoneNum" and MainActivity
                            // is started with CLEAR_TOP. If MainActivity is already in the task,
                            // the activities above it, including this one, are finished.
                            mp.saveString("phoneNum",params.getMobile());
                            Intent intent = new Intent(ModifyPhoneActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            mp.saveString("phoneNum",params.getMobile());
                        } else {
                            showToast(requestResponse.getData().getMsg());
                        }

                    } else {
                        showToast(requestResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

        });
    }
}
