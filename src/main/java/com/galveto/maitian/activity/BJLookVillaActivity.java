/*
 * Activity that hosts a single BJ_LookVillaFragment in a FrameLayout built in code, and forwards
 * permission and activity results to it after the default handling. The fragment is added only on
 * a fresh start; after recreation the restored instance is looked up in the container.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.fragment.BJ_LookVillaFragment;

/**
 * 北京别墅找房：整页就是BJ_LookVillaFragment（列表、筛选、地图），权限和页面返回结果转给它。
 */
public class BJLookVillaActivity extends BaseActivity {

    private BJ_LookVillaFragment mLookVillaFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fixed id lets the fragment manager put the restored fragment back into this
        // container after recreation.
        container.setId(R.id.bj_look_villa_container);
        setContentView(container);
        // Adding a fragment again when saved state exists would place a second fragment on top of
        // the restored one.
        if (savedInstanceState == null) {
            mLookVillaFragment = new BJ_LookVillaFragment();
            getSupportFragmentManager().beginTransaction().add(container.getId(), mLookVillaFragment).commit();
        } else {
            // Returns the restored fragment by container id; if none is found the field stays null
            // and the results below are not forwarded.
            mLookVillaFragment = (BJ_LookVillaFragment) getSupportFragmentManager().findFragmentById(container.getId());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mLookVillaFragment != null) {
            // Forwarded explicitly after super, so the fragment sees every permission request code
            // this activity receives.
            mLookVillaFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mLookVillaFragment != null) {
            mLookVillaFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
