/*
 * Lists nearby communities from the base adapter's mList, showing the picture, the name in two
 * text views, the distance in meters and the second-hand average price.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.CommInfoResponse;
import com.galveto.maitian.util.ViewHolder;

/**
 * 附近小区推荐列表
 */

public class CommNearRecommendAdapter extends BaseAdapter<CommInfoResponse.Data.CommunityInfo.CommunityList> {
    /**
     * getView overwrites this with the row being bound, so it holds the last bound row, not a
     * selection.
     */
    private int position;
    private boolean showMatching = true;
    Context context;

    public CommNearRecommendAdapter(Context ctx) {
        super(ctx);
        this.context = ctx;
    }

    public void setShowMatching(boolean mr) {
        showMatching = mr;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.position = position;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ada_comm_near_item, null);
        }

        ImageView photoView = ViewHolder.get(convertView, R.id.look_photo);
        TextView commMar = ViewHolder.get(convertView, R.id.community_name);
        TextView commMar1 = ViewHolder.get(convertView, R.id.community_name_another);
        TextView priePri = ViewHolder.get(convertView, R.id.unit_price);
        TextView commdistance = ViewHolder.get(convertView, R.id.community_distance);

        // For a null element the row is returned without rebinding, so a recycled view keeps the
        // previous community's data.
        if (mList.get(position) == null)
            return convertView;
        if (!TextUtils.isEmpty(mList.get(position).getCommunityPicUrl()) && mList.get(position).getCommunityPicUrl().contains("no_pic.jpg")) {
            HttpClientConfig.finalBitmap(mList.get(position).getCommunityPicUrl(), photoView);
        } else {
            HttpClientConfig.finalBitmap(mList.get(position).getCommunityPicUrl(), photoView);
        }

        commMar.setText(mList.get(position).getCommunityName());
        commMar1.setText(mList.get(position).getCommunityName());
        // Distance gets a 米 suffix, e.g. 350 shows as "350米"; the price gets the yuan_ping string
        // appended.
        commdistance.setText(mList.get(position).getCommunityDistance() + "米");
        priePri.setText(mList.get(position).getSecondAveragePrice() + getString(R.string.yuan_ping));

        return convertView;
    }
}
