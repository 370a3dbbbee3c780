/*
 * Shows the stored nickname and sex from MyPerference and opens UpdateUserInfoActivity for
 * whichever row is tapped. When that screen returns under request code 1001, setData re-reads
 * MyPerference so the rows show any edit it saved.
 */
package com.galveto.maitian.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.util.MyPerference;

public class UserInfoActivity extends HFBaseActivity implements View.OnClickListener {


    private LinearLayout llNickName;
    private LinearLayout llSex;

    private TextView tvNickName;
    private TextView tvSex;

    @Override
    public int layoutResID() {
        return R.layout.act_user_info;
    }

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.user_info));


        llNickName = (LinearLayout) findViewById(R.id.ll_nickname);
        llSex = (LinearLayout) findViewById(R.id.ll_sex);

        tvNickName = (TextView) findViewById(R.id.tv_nickname);
        tvSex = (TextView) findViewById(R.id.tv_sex);

        llNickName.setOnClickListener(this);
        llSex.setOnClickListener(this);

        setData();

    }

    /**
     * Turns the stored sex key into a label by comparing it with the same two keys the editor
     * uses; a key matching neither leaves tvSex as it was.
     */
    private void setData(){
        tvNickName.setText(MyPerference.getUserNickName());
        if ("4DC369979D1A4EE6A7B5B92F49D6C7B4".equals(MyPerference.getUserSex())) {
            tvSex.setText(R.string.user_info_man);
        } else if ("F79EECF04C484460B62E44BDBDEAA28A".equals(MyPerference.getUserSex())) {
            tvSex.setText(R.string.user_info_woman);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return from the editor re-reads the stored
        // values, including one where nothing was saved.
        if (requestCode == 1001) {
            setData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_nickname:
                UpdateUserInfoActivity.startUpdateInfoAct(this,UpdateUserInfoActivity.TYPE_NAME);
                break;
            case R.id.ll_sex:
                UpdateUserInfoActivity.startUpdateInfoAct(this,UpdateUserInfoActivity.TYPE_SEX);
                break;
        }
    }
}
