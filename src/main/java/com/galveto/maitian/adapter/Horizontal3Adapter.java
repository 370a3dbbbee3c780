/*
 * Keeps an in-memory list of checked houses and shows each one as a thumbnail with a delete icon.
 * Items come in through addCheckInfo and leave either by house id through delectCheckInfo or all
 * at once through delectAllCheckInfo, and each change calls notifyDataSetChanged. Tapping a
 * thumbnail's delete icon first reports the entry to the hosting SendHouseActivity or
 * FxHouseSeekActivity through updateCheck, then removes every entry with that house id.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.FxHouseSeekActivity;
import com.galveto.maitian.activity.SendHouseActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.CheckHouseBean;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.HeadImageView;

import java.util.ArrayList;
import java.util.List;

public class Horizontal3Adapter extends BaseAdapter {
    /**
     * Owned by this adapter and created empty in the constructor, so getCount returns 0 until
     * something is added.
     */
    List<CheckHouseBean> checkList = null;
    private Context context;

    public Horizontal3Adapter(Context context) {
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
        for (int i = 0; i < checkList.size(); i++) {
            if (checkList.get(i).getHouseId().equals(bean.getHouseId())) {
                checkList.remove(i);
                // Step back after a removal so the element that shifted into slot i is also
                // tested; e.g. ids [A, A, B] with A removed ends as [B] instead of leaving the
                // second A.
                i--;
                notifyDataSetChanged();
            }
        }
    }

    public void delectAllCheckInfo() {
        // Each entry is reported to FxHouseSeekActivity before the clear; with any other host no
        // calls are made, but the list is still emptied.
        for (int i = 0; i < checkList.size(); i++) {
            if (context instanceof FxHouseSeekActivity) {
                ((FxHouseSeekActivity) context).updateCheck(checkList.get(i));
            }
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
                // The host is told before the removal, while checkList.get(position) still returns
                // the tapped entry.
                if (context instanceof SendHouseActivity) {
                    ((SendHouseActivity) context).updateCheck(checkList.get(position));
                } else if (context instanceof FxHouseSeekActivity) {
                    ((FxHouseSeekActivity) context).updateCheck(checkList.get(position));
                }
                delectCheckInfo(checkList.get(position));
            }
        });

        return convertView;
    }

}
