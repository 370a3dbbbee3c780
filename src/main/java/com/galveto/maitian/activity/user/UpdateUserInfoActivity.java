/*
 * Lets the user edit one profile field, either the nickname or the sex, chosen by the page_type
 * extra that startUpdateInfoAct puts in the launching intent. initView reads that extra into
 * mPageType, shows only the matching input row and preloads it from MyPerference. The save label
 * in the navigation bar calls save, which checks the input and builds a UerMemberRequest holding
 * only the edited field plus the user id. requestSave sends that request through
 * APIClient.toMember. When the reply's StatusCode is "200", it writes the new value back to
 * MyPerference, sets result 1002 and finishes, so mPageType and mSexKey carry state across all
 * these steps.
 */
package com.galveto.maitian.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.UerMemberRequest;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdateUserInfoActivity extends HFBaseActivity implements View.OnClickListener {


    /**
     * Intent extra key whose value should be TYPE_NAME or TYPE_SEX; it decides which field this
     * screen edits.
     */
    public static final String PAGE_TYPE = "page_type";

    public static final String TYPE_NAME = "type_name";
    public static final String TYPE_SEX = "type_sex";

    private EditText etNickName;
    private LinearLayout llNickName;
    private LinearLayout llSex;
    private TextView tvMan;
    private TextView tvWoman;
    /**
     * Set once in initView, then checked again by save and by the success callback, so all three
     * must see the same type constant.
     */
    public String mPageType;

    /**
     * Server key for the chosen sex; it stays null until setSex matches one of the two known keys,
     * and save refuses to send while it is empty.
     */
    private String mSexKey;

    @Override
    public int layoutResID() {
        return R.layout.act_updata_user_info;
    }

    @Override
    public void initView() {

        llNickName = (LinearLayout) findViewById(R.id.ll_nickname);
        llSex = (LinearLayout) findViewById(R.id.ll_sex);

        etNickName = (EditText) findViewById(R.id.et_nickname);
        tvMan = (TextView) findViewById(R.id.tv_man);
        tvWoman = (TextView) findViewById(R.id.tv_woman);


        mPageType = getIntent().getStringExtra(PAGE_TYPE);
        // A value matching neither case sets no title and changes no row visibility, and save
        // later does nothing.
        switch (mPageType) {
            case TYPE_NAME:
                initNavigationBar(getString(R.string.user_info_nikname_update));
                etNickName.setText(MyPerference.getUserNickName());
                llNickName.setVisibility(View.VISIBLE);
                llSex.setVisibility(View.GONE);
                break;
            case TYPE_SEX:
                initNavigationBar(getString(R.string.user_info_sex_update));
                llNickName.setVisibility(View.GONE);
                llSex.setVisibility(View.VISIBLE);
                // Preselects the stored sex; if the stored value matches neither key, no option is
                // selected and mSexKey stays null.
                setSex(MyPerference.getUserSex());
                break;
        }


        tvMan.setOnClickListener(this);
        tvWoman.setOnClickListener(this);
        // The label returned by getRightTvLin is the only path to save on this screen.
        getRightTvLin(getString(R.string.user_info_save))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        save();
                    }
                });

    }


    /**
     * Checks the active field and sends only that field, so one request never carries both
     * nickname and sex; an empty nickname shows user_info_input_tip and sends nothing.
     */
    private void save() {
        String nickName;
        switch (mPageType) {
            case TYPE_NAME:
                nickName = etNickName.getText().toString();
                if (!StringUtils.isEmpty(nickName)) {
                    // A nickname such as "Tom&Jerry" is refused here with nick_name_contains,
                    // before any request is built.
                    if (nickName.contains("&")) {
                        showToast(R.string.nick_name_contains);
                        return;
                    }
                    UerMemberRequest request = new UerMemberRequest();
                    request.niceName = nickName;
                    request.id = MyPerference.getUserId();
                    requestSave(request);
                } else {
                    showToast(R.string.user_info_input_tip);
                }

                break;
            case TYPE_SEX:
                // In sex mode the value comes from mSexKey rather than from the views, so it is
                // whatever the last matching setSex call stored.
                if (!StringUtils.isEmpty(mSexKey)) {
                    UerMemberRequest request = new UerMemberRequest();
                    request.sex = mSexKey;
                    request.id = MyPerference.getUserId();
                    requestSave(request);
                } else {
                    showToast(R.string.user_info_select_tip);
                }

                break;
        }
    }


    /**
     * Runs asynchronously: the loading view is shown in onStart and hidden in onFailure and again
     * in onFinish, and the result is handled only in onSuccess.
     */
    public void requestSave(UerMemberRequest request) {

        APIClient.toMember(request, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                hideLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    Log.v("========net======", s);
                    JSONObject jsObj = new JSONObject(s);
                    String StatusCode = jsObj.optString("StatusCode");
                    String StatusDes = jsObj.optString("StatusDes");

                    // Any StatusDes text from the server is shown whether or not the status means
                    // success.
                    if (!StringUtils.isEmpty(StatusDes)) {
                        showToast(StatusDes);
                    }

                    // Only the exact string "200" counts as success; any other code leaves local
                    // data alone and keeps the screen open.
                    if ("200".equals(StatusCode)) {


                        // The stored copy is taken from the current input rather than from the
                        // reply, so MyPerference holds the value that was sent.
                        switch (mPageType) {
                            case TYPE_NAME:
                                MyPerference.setUserNickName(etNickName.getText().toString());
                                break;
                            case TYPE_SEX:
                                MyPerference.setUserSex(mSexKey);
                                break;
                        }
                        // Result 1002 plus finish returns control to the caller's onActivityResult
                        // under request code 1001.
                        setResult(1002);
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears both options first so at most one ends up selected; an unknown key leaves both
     * unselected and keeps the previous mSexKey.
     */
    private void setSex(String sex){

        tvMan.setSelected(false);
        tvWoman.setSelected(false);

        if("4DC369979D1A4EE6A7B5B92F49D6C7B4".equals(sex)){
            tvMan.setSelected(true);
            mSexKey = "4DC369979D1A4EE6A7B5B92F49D6C7B4";
        }else if("F79EECF04C484460B62E44BDBDEAA28A".equals(sex)){
            tvWoman.setSelected(true);
            mSexKey = "F79EECF04C484460B62E44BDBDEAA28A";
        }

    }


    @Override
    public void onClick(View v) {
        // Each option passes its own fixed key to setSex, which updates both the highlight and
        // mSexKey in one call.
        switch (v.getId()) {
            case R.id.tv_man:
                setSex("4DC369979D1A4EE6A7B5B92F49D6C7B4");
                break;

            case R.id.tv_woman:
                setSex("F79EECF04C484460B62E44BDBDEAA28A");
                break;

        }
    }


    /**
     * Opens the editor for the given type with request code 1001, the code UserInfoActivity checks
     * before refreshing.
     */
    public static void startUpdateInfoAct(Activity activity, String type) {
        Intent intent = new Intent(activity, UpdateUserInfoActivity.class);
        intent.putExtra(PAGE_TYPE, type);
        activity.startActivityForResult(intent, 1001);
    }
}
