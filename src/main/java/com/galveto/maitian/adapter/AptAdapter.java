/*
 * Binds licence entries (StageDetailContent.LicencesBean) to item_apt rows: type, content, issuing
 * time text and involved buildings go into four TextViews found through ViewHolder, and
 * convertView is reused when given.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.newhouse.StageDetailContent;
import com.galveto.maitian.util.ViewHolder;

public class AptAdapter extends BaseAdapter<StageDetailContent.LicencesBean> {

    public AptAdapter(Context mContext) {
        super(mContext);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            // Inflated with a null parent, so layout_ attributes on the item's root are not
            // applied against the list.
            view = mInflater.inflate(R.layout.item_apt, null);
        } else {
            view = convertView;
        }
        TextView tv_type = ViewHolder.get(view, R.id.tv_type);
        TextView tv_content = ViewHolder.get(view, R.id.tv_content);
        TextView tv_time = ViewHolder.get(view, R.id.tv_time);
        TextView tv_buildings = ViewHolder.get(view, R.id.tv_buildings);

        tv_type.setText(mList.get(position).licenceType);

        tv_content.setText(mList.get(position).licenceContent);
        tv_time.setText(mList.get(position).issuingTimeStr);
        tv_buildings.setText(mList.get(position).involveBuildings);
        return view;
    }

}
