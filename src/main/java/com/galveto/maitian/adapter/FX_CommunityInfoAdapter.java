/*
 * Shows a community detail page as one list whose rows are of different kinds, picked by the class
 * of each object in the list given to setList. getItemViewType maps each class to a number from 0
 * to 6, and getView inflates the matching layout and binds a view holder once, when the row is
 * created. The info holder and the regional-matching holder are also kept in fields, so the host
 * can send them messages through careMessageRefresh and postMessage. The CommInfoResponse passed
 * to the constructor supplies the photo list and the community name and coordinates those two
 * holders need.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseBean;
import com.galveto.maitian.bean.BaseListBean;
import com.galveto.maitian.bean.CommSideMatchingBean;
import com.galveto.maitian.bean.CommunityListBean;
import com.galveto.maitian.bean.PhotoListCommBean;
import com.galveto.maitian.bean.communityinfofx.ChartsBean;
import com.galveto.maitian.http.net.CommInfoResponse;
import com.galveto.maitian.http.net.HouseBottomBean;
import com.galveto.maitian.viewholder.HouseBottomViewHolder;
import com.galveto.maitian.viewholder.communitybj.CommRegionalMatchingViewHolder;
import com.galveto.maitian.viewholder.communityfx.CommInfoBrokerViewHolder;
import com.galveto.maitian.viewholder.communityfx.CommInfoChartViewHolder;
import com.galveto.maitian.viewholder.communityfx.CommInfoNearViewHolder;
import com.galveto.maitian.viewholder.communityfx.CommInfoPicViewHolder;
import com.galveto.maitian.viewholder.communityfx.CommInfoViewHolder;

import java.util.List;

/**
 * Extends the platform android.widget.BaseAdapter, not the project's own BaseAdapter, so it keeps
 * its own context and list.
 */
public class FX_CommunityInfoAdapter extends BaseAdapter {
    private Context mContext;
    private List<Object> mList;
    /**
     * The regional-matching holder that was created or reused most recently; postMessage sends to
     * it.
     */
    private CommRegionalMatchingViewHolder commRegionalMatchingViewHolder = null;
    /**
     * The community info holder that was created most recently; careMessageRefresh sends to it.
     */
    private CommInfoViewHolder commInfoViewHolder = null;
    /**
     * Must hold data before rows of type 0 or 4 are created, since their holders read getData()
     * from it.
     */
    private CommInfoResponse gardenInfoResponse;

    public FX_CommunityInfoAdapter(Context context, CommInfoResponse gardenInfoResponse) {
        mContext = context;
        this.gardenInfoResponse = gardenInfoResponse;
    }

    /**
     * Keeps the given list itself rather than a copy, then asks the list view to redraw.
     */
    public void setList(List<Object> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setList is called the count is 0, so getView and getItemViewType are not asked
        // for any rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does nothing until a regional-matching row has been created.
     */
    public void postMessage(String message) {
        if (commRegionalMatchingViewHolder != null) {
            commRegionalMatchingViewHolder.transferOperation(message);
        }
    }

    public void careMessageRefresh(String message) {
        if (commInfoViewHolder != null) {
            commInfoViewHolder.transferOperation(message);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        View v = convertView;
        // New rows bind their data only here; when a row is recycled, its holder is reused and is
        // not given the new list entry.
        if (v == null) {
            switch (itemViewType) {
                case 0:
                    // 小区信息
                    v = LayoutInflater.from(mContext).inflate(R.layout.layout_community_info_fx, null);
                    commInfoViewHolder = new CommInfoViewHolder(v, mContext);
                    // The info row also gets the photo list taken from the response, not from the
                    // list entry.
                    commInfoViewHolder.setList(mList.get(position), gardenInfoResponse.getData().getPicList());
                    v.setTag(commInfoViewHolder);
                    break;
                case 1:
                    v = LayoutInflater.from(mContext).inflate(R.layout.layout_community_chart, null);
                    CommInfoChartViewHolder commInfoChartViewHolder = new CommInfoChartViewHolder(v, mContext);
                    commInfoChartViewHolder.setList(mList.get(position));
                    v.setTag(commInfoChartViewHolder);
                    break;
                case 2 :// 经纪人
                    v = LayoutInflater.from(mContext).inflate(R.layout.layout_community_broker, null);
                    CommInfoBrokerViewHolder commInfoBrokerViewHolder = new CommInfoBrokerViewHolder(v, mContext);
                    commInfoBrokerViewHolder.setList(mList.get(position));
                    v.setTag(commInfoBrokerViewHolder);
                    break;
                case 3:
                    //图片
                    v = LayoutInflater.from(mContext).inflate(R.layout.layout_community_pic, null);
                    CommInfoPicViewHolder commInfoPicViewHolder = new CommInfoPicViewHolder(v, mContext);
                    commInfoPicViewHolder.setList(mList.get(position));
                    v.setTag(commInfoPicViewHolder);
                    break;
                case 4 :
                    // 区域匹配
                    v = LayoutInflater.from(mContext).inflate(R.layout.layout_community_regional_matching, null);
                    commRegionalMatchingViewHolder = new CommRegionalMatchingViewHolder(v, mContext);
                    // setViewControl runs before setList, and the holder also gets the community
                    // name and its X and Y values from the response; the list entry is cast to
                    // BaseBean.
                    commRegionalMatchingViewHolder.setViewControl();
                    commRegionalMatchingViewHolder.setList((BaseBean) mList.get(position), gardenInfoResponse.getData().getCommunityInfo().getCommunityName(), gardenInfoResponse.getData().getCommunityInfo().getCommunityX(), gardenInfoResponse.getData().getCommunityInfo().getCommunityY());
                    v.setTag(commRegionalMatchingViewHolder);
                    break;
                case 5 :
                    //周边小区
                    v = LayoutInflater.from(mContext).inflate(R.layout.layout_community_near, null);
                    CommInfoNearViewHolder commInfoNearViewHolder = new CommInfoNearViewHolder(v, mContext);
                    commInfoNearViewHolder.setList(mList.get(position));
                    v.setTag(commInfoNearViewHolder);
                    break;
                case 6 :
                    v = LayoutInflater.from(mContext).inflate(R.layout.layout_house_detail_bottom, null);
                    // The bottom holder takes its data in the constructor and is kept only as the
                    // view tag.
                    v.setTag(new HouseBottomViewHolder(mContext, v, mList.get(position)));

                    break;
            }
        } else {
            // For a recycled row, only type 4 does work; every other type returns the view exactly
            // as it was.
            switch (itemViewType) {
                case 4:
                    // 复用时刷新地图
                    commRegionalMatchingViewHolder = (CommRegionalMatchingViewHolder) v.getTag();
                    commRegionalMatchingViewHolder.transferOperation("mapView.Refresh");
                    break;
                default:
                    break;
            }
        }
        return v;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order and the first match wins, so an object that is an instance of
        // more than one of these classes gets the lowest number.
        if (mList.get(position) instanceof CommInfoResponse.Data.CommunityInfo) {
            return 0;
        }
        if (mList.get(position) instanceof ChartsBean) {
            return 1;
        }
        if (mList.get(position) instanceof BaseListBean) {
            return 2;
        }
        if (mList.get(position) instanceof PhotoListCommBean) {
            return 3;
        }
        if (mList.get(position) instanceof CommSideMatchingBean) {
            return 4;
        }
        if (mList.get(position) instanceof CommunityListBean) {
            return 5;
        }
        if (mList.get(position) instanceof HouseBottomBean) {
            return 6;
        }
        return 8;
    }

    @Override
    public int getViewTypeCount() {
        // Tells the list view how many kinds of row it may recycle separately.
        return 8;
    }
}
