/*
 * Shows search suggestions, choosing each row's text from the item's district and stage info. The
 * choice is also written back into the item as type and messageShow. Type 1 is district plus
 * stage, type 2 is district only with a count, and type 3 is stage only.
 */
package com.galveto.maitian.adapter.newhouse;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.newhouse.SuggestListContent;
import com.galveto.maitian.util.ViewHolder;

public class NewHouseSearchResultAdapter extends BaseAdapter<SuggestListContent> {
    private String messageShow;

    public String getMessageShow() {
        return messageShow;
    }

    public NewHouseSearchResultAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.new_house_spiner_item_layout, null);
        }
        TextView textView = ViewHolder.get(convertView, R.id.textView);
        TextView houseCount = ViewHolder.get(convertView, R.id.house_count);
        // The count is hidden up front so a recycled row does not keep it, and only the
        // district-only case shows it again.
        houseCount.setVisibility(View.GONE);
        // If no case applies, the row shows this single space and the item's type is left
        // unchanged.
        String message = " ";
        SuggestListContent.DistrictInfoBean districtInfo = mList.get(position).districtInfo;
        SuggestListContent.StageInfoBean stageInfo = mList.get(position).stageInfo;
        // A district counts only when both its code and name are non-empty. Otherwise the
        // stage-only branch is tried.
        if (districtInfo != null && !TextUtils.isEmpty(districtInfo.districtCode)
                && !TextUtils.isEmpty(districtInfo.districtName)) {
            if (stageInfo != null) {
                if (!TextUtils.isEmpty(stageInfo.stageName)) {
                    // A missing stageTypeName becomes "" so the text does not contain "null". For
                    // district "A", stage "B" and no type, the text is "A B " with a trailing
                    // space.
                    stageInfo.stageTypeName = !TextUtils.isEmpty(stageInfo.stageTypeName) ? stageInfo.stageTypeName : "";
                    houseCount.setVisibility(View.GONE);
                    mList.get(position).type = 1;
                    message = districtInfo.districtName + " " + stageInfo.stageName + " " + stageInfo.stageTypeName;
                }
            } else {
                // A district without stage info is the district-only case, shown with
                // districtInfo.count through the _ge string.
                mList.get(position).type = 2;
                message = districtInfo.districtName;
                houseCount.setVisibility(View.VISIBLE);
                houseCount.setText(mContext.getString(R.string._ge, districtInfo.count));
            }
        } else {
            if (stageInfo != null && !TextUtils.isEmpty(stageInfo.stageName)) {
                stageInfo.stageTypeName = !TextUtils.isEmpty(stageInfo.stageTypeName) ? stageInfo.stageTypeName : "";
                houseCount.setVisibility(View.GONE);
                mList.get(position).type = 3;
                message = stageInfo.stageName + " " + stageInfo.stageTypeName;
            }
        }

        // Every bind writes the chosen text back into the item, including the single-space
        // fallback.
        mList.get(position).messageShow = message;
        textView.setText(message);
        return convertView;
    }

}
