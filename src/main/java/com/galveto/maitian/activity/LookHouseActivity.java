/*
 * Hosts the house-viewing fragment declared in the activity_lookhouse layout. It passes it an
 * optional "keyFlag" string from the launching Intent and forwards permission and activity results
 * to it. When the screen was opened with the ARG_GUIDE extra, Back returns to MainActivity instead
 * of simply closing.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.fragment.LookHouseFragment;

public class LookHouseActivity extends BaseActivity {

    public static final int FLAG_ENTRY_MAP = 0xf3;
    public static final int FLAG_ENTRY_SND = 0xf1;
    public static final int FLAG_ENTRY_RNT = 0xf2;
    public static final int FLAG_ENTRY_NEW = 0xf4;
    public static final String ARG_ENTRY = "arg_entry";
    public static final String ARG_GUIDE = "arg_guide";
    private LookHouseFragment mLookHouseFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String flag = getIntent().getStringExtra("keyFlag");
        // The fragment comes from the inflated layout, so this lookup relies on the content view
        // being set during super.onCreate.
        mLookHouseFragment = (LookHouseFragment) getSupportFragmentManager().findFragmentById(R.id.lookHouseFragment);
        // An absent or empty "keyFlag" leaves the fragment's own default flag untouched.
        if (!TextUtils.isEmpty(flag)){
            mLookHouseFragment.setFlag(flag);
        }
        
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra(ARG_GUIDE, false)) {
            // Removing the extra means only the first Back press takes the guide path.
            getIntent().removeExtra(ARG_GUIDE);
            Intent intent = new Intent(this, MainActivity.class);
            // REORDER_TO_FRONT brings an existing MainActivity instance forward instead of
            // stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_lookhouse;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are handed to the fragment so its own permission handler sees requests made from
        // here.
        if (mLookHouseFragment != null) {
            mLookHouseFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mLookHouseFragment != null) {
            mLookHouseFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
