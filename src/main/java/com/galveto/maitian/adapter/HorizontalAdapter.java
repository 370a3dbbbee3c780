/*
 * Same checked-house thumbnail strip as the other horizontal adapter, but tied to
 * RecommendHouseActivity: the context is cast to it when reporting removals, so the adapter must
 * be created with that activity. A tap on a delete icon reports the entry through updateCheck,
 * removes all entries sharing its house id, then posts the string event chooseReset on the default
 * EventBus.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.RecommendHouseActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.CheckHouseBean;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.HeadImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HorizontalAdapter extends BaseAdapter {
    List<CheckHouseBean> checkList = null;
    private Context context;

    public HorizontalAdapter(Context context) {
        super(context);
        this.context = context;
        checkList = new ArrayList<CheckHouseBean>();
    }

    public void addCheckInfo(CheckHouseBean bean) {
        checkList.add(bean);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return checkList.size();
    }

    public void delectCheckInfo(CheckHouseBean bean) {
        // Walking backwards means a removal never shifts an element that is still to be visited,
        // so repeated house ids are all removed; e.g. [A, B, A] with A removed leaves [B].
        for (int i = checkList.size() - 1; i >= 0; i--) {
            if (checkList.get(i).getHouseId().equals(bean.getHouseId())) {
                checkList.remove(i);
                notifyDataSetChanged();
            }
        }
    }

    public void delectAllCheckInfo() {
        // Every entry is reported through updateCheck before the list is cleared; with a non-empty
        // list, a context that is not a RecommendHouseActivity throws ClassCastException here.
        for (int i = 0; i < checkList.size(); i++) {
            ((RecommendHouseActivity) context).updateCheck(checkList.get(i));
        }
        checkList.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_horizontal_for_img, parent, false);
        }
        HeadImageView headImage = ViewHolder.get(convertView, R.id.img_look_photo);
        ImageView deleteImage = ViewHolder.get(convertView, R.id.img_delete_photo);
        HttpClientConfig.finalBitmap(checkList.get(position).getHouseImg(), headImage);
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RecommendHouseActivity) context).updateCheck(checkList.get(position));
                delectCheckInfo(checkList.get(position));

                // Posted only after the entry has been reported and removed from the list.
                EventBus.getDefault().post("chooseReset");
            }
        });

        return convertView;
    }

}
