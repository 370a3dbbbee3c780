package com.galveto.maitian.activity;

import android.view.View;
import android.widget.TextView;

import com.galveto.maitian.base.HFBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FX_MyAddOrUpdateHouseDemandActivity extends HFBaseActivity implements View.OnClickListener {
    private List<String> isDeformity = new ArrayList<>();

    // Shows the entry at the given position, if that position is valid.
    private void setIsisDeformity(int i, TextView exchange_minesdemand_isunified2) {
        // An out-of-range index, including any index while the list is empty, leaves the text
        // untouched and throws nothing.
        if (i >= 0 && i < isDeformity.size()) {
            exchange_minesdemand_isunified2.setText(isDeformity.get(i));
        }
    }

}
