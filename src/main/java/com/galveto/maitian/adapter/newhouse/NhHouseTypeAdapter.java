/*
 * Binds a list of house layouts to rows that show the first layout picture, the picture count, a
 * room summary, the name, the total price and VR controls. getView inflates or recycles a row with
 * its ViewHolder, then setContentView fills it from getItem(position). The VR button and icon are
 * handed to NewHouseVrHandler, which also receives the constructor's cityVrLookSwitch for the
 * button. A tap opens the web VR view only when the adapter's context is a HouseTypeListActivity.
 */
package com.galveto.maitian.adapter.newhouse;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.newhouse.HouseTypeListActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.newhouse.Layout;
import com.galveto.maitian.handler.NewHouseVrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.StringUtils;

import java.util.List;

/**
 * 户型适配器
 */
public class NhHouseTypeAdapter extends BaseAdapter<Layout> {

    /**
     * Fixed at construction and passed to NewHouseVrHandler for every row's VR button.
     */
    private boolean cityVrLookSwitch;

    public NhHouseTypeAdapter(Context context, boolean cityVrLookSwitch) {
        super(context);
        this.cityVrLookSwitch = cityVrLookSwitch;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row and kept in its tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.house_type_list_item, parent, false);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.iv_house_type_image);
            holder.infoTv = (TextView) convertView
                    .findViewById(R.id.tv_house_type_info);
            holder.houseTypeTv = (TextView) convertView
                    .findViewById(R.id.tv_house_type);
            holder.totalPriceTv = (TextView) convertView
                    .findViewById(R.id.tv_total_price);

            holder.typeCountTv = (TextView) convertView
                    .findViewById(R.id.tv_type_count);

            holder.vrIcon = (ImageView) convertView
                    .findViewById(R.id.iv_vr_icon);
            holder.vrLookTv = (TextView) convertView
                    .findViewById(R.id.layout_vr_take_look);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setContentView(holder, position);
        return convertView;
    }

    private void setContentView(ViewHolder holder, final int position) {
        // A null context or item returns early and leaves a recycled row showing whatever it last
        // held.
        if (mContext == null || getItem(position) == null) {
            return;
        }
        final Layout layout = getItem(position);
        List<String> picList = layout.layoutPicList;
        // Only the first picture is loaded, and no_pic serves both as the placeholder and as the
        // image when the list is null or empty.
        if (!ListUtils.isEmpty(picList)) {
            HttpClientConfig.finalBitmap(picList.get(0), holder.imageView,
                    R.drawable.no_pic);
        } else {
            holder.imageView.setImageResource(R.drawable.no_pic);
        }
        // Three pictures show as "( 3 )" and an empty or null list as "( 0 )".
        holder.typeCountTv.setText("( "
                + (picList == null ? 0 : picList.size())
                + " )");


        // The format string receives room count, sitting-room count, toilet count and area in that
        // order, so its placeholders must follow that order.
        holder.infoTv.setText(String.format(
                mContext.getResources().getString(R.string.house_type_list_type), layout.roomNum,
                layout.getSitRoomNum(), layout.toiletNum, layout.area));
        holder.houseTypeTv.setText(layout.layoutName);
        holder.totalPriceTv.setText(StringUtils.rvZeroAndDot(layout.totalPrice)
                + getString(R.string.tv_million_wyuan));
        holder.typeCountTv.setVisibility(View.VISIBLE);

        NewHouseVrHandler.get().setVRTakeLookBtn(holder.vrLookTv, layout.vrId, cityVrLookSwitch);
        NewHouseVrHandler.get().setHouseTypeVrImage(mContext, layout.vrId, holder.vrIcon);
        // A new listener is set on every bind, so it captures this row's layout rather than one
        // left from a recycled row.
        holder.vrLookTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instanceof check guards the cast to Activity, and in any other context the
                // tap does nothing; the three empty strings and "0" are passed as they stand.
                if (mContext != null && mContext instanceof HouseTypeListActivity) {
                    NewHouseVrHandler.get().startWebVrTakeLook((Activity) mContext, layout.layoutId, layout.vrUrl, "", "", "", "0");
                }
            }
        });
    }


    /**
     * Holds one row's views; it is created once per inflated row and stored as that row's tag.
     */
    class ViewHolder {
        ImageView imageView;
        TextView infoTv;// 户型信息及面积
        TextView houseTypeTv;

        TextView typeCountTv; // 图片数量
        TextView totalPriceTv;// 总价
        TextView vrLookTv;
        ImageView vrIcon;

    }
}
