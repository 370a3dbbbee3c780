/*
 * Builds the community detail page as a list of mixed sections. setList supplies BaseBean items,
 * getItemViewType maps each bean class to one of eight layouts, and getView inflates that layout
 * with its matching view holder. Several holders also read from the GardenInfoResponse given at
 * construction, so it and its getDate() must be non-null before those sections are drawn. The info
 * and regional-matching holders are kept in fields so the page can forward messages to them
 * through careMessageRefresh and postMessage. Holders are bound only when a view is first
 * inflated; a recycled view is returned as it is, except the regional one, which is told to
 * refresh its map.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseBean;
import com.galveto.maitian.bean.CommSideMatchingBean;
import com.galveto.maitian.bean.CommunitySalesBean;
import com.galveto.maitian.bean.ExcellentBrokerListBean;
import com.galveto.maitian.bean.PictureTypeBean;
import com.galveto.maitian.bean.VillageBean;
import com.galveto.maitian.http.net.GardenInfoResponse;
import com.galveto.maitian.http.net.HouseBottomBean;
import com.galveto.maitian.http.net.HouseInfoResponse;
import com.galveto.maitian.viewholder.HouseBottomViewHolder;
import com.galveto.maitian.viewholder.communitybj.CommBrokerViewHolder;
import com.galveto.maitian.viewholder.communitybj.CommDescriptionViewHolder;
import com.galveto.maitian.viewholder.communitybj.CommHistoryTransactionViewHolder;
import com.galveto.maitian.viewholder.communitybj.CommHouseTypeViewHolder;
import com.galveto.maitian.viewholder.communitybj.CommInfoViewHolder;
import com.galveto.maitian.viewholder.communitybj.CommRecommendViewHolder;
import com.galveto.maitian.viewholder.communitybj.CommRegionalMatchingViewHolder;

import java.util.List;

/**
 * 小区
 */
public class BJ_CommunityInfoAdapter extends BaseAdapter {

    /**
     * Set only by setList; until then getCount returns 0, while getItem and getItemViewType expect
     * it to be set.
     */
    private List<BaseBean> mList;
    private Context mContext;
    private GardenInfoResponse gardenInfoResponse;
    private String communityId;
    /**
     * Holds the regional holder that was most recently created or re-read from a recycled view;
     * while it is null, postMessage does nothing.
     */
    private CommRegionalMatchingViewHolder commRegionalMatchingViewHolder = null;//周边配套ViewHolder
    /**
     * Replaced only when a type 0 view is inflated; it is the target of careMessageRefresh, which
     * does nothing while the field is null.
     */
    private CommInfoViewHolder commInfoViewHolder = null;
    /**
     * Passed through unchanged to the recommend-broker holder.
     */
    private LinearLayout linearLayout;

    public BJ_CommunityInfoAdapter(Context context, GardenInfoResponse response, String communityId, LinearLayout linearLayout) {
        super();
        mContext = context;
        this.gardenInfoResponse = response;
        this.communityId = communityId;
        this.linearLayout = linearLayout;
    }

    /**
     * The given list reference is stored as it is and the view is redrawn, so later changes to
     * that list show up on the next redraw.
     */
    public void setList(List<BaseBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    public void postMessage(String Msg) {
        if (commRegionalMatchingViewHolder != null) {
            commRegionalMatchingViewHolder.transferOperation(Msg);
        }
    }

    public void careMessageRefresh(String Msg) {
        if (commInfoViewHolder != null) {
            commInfoViewHolder.transferOperation(Msg);
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so they are not stable when setList changes the order.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, 0 to 7; ListView requires each type to
        // be below this count when it recycles views.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        // Any bean that matches none of these classes, including the description section, becomes
        // type 2, which renders the introduction from the response rather than from the bean.
        BaseBean baseBean = mList.get(position);
        if (baseBean instanceof VillageBean) {//小区信息
            return 0;
        } else if (baseBean instanceof HouseInfoResponse.Broker) {//经纪人
            return 1;
        } else if (baseBean instanceof PictureTypeBean) {//户型图
            return 3;
        } else if (baseBean instanceof CommSideMatchingBean) {//周边配套
            return 4;
        } else if (baseBean instanceof CommunitySalesBean) {//历史成交
            return 5;
        } else if (baseBean instanceof ExcellentBrokerListBean) {//推荐经纪人
            return 6;
        } else if (baseBean instanceof HouseBottomBean) {
            return 7;
        } else {//小区描述
            return 2;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Binding happens only on inflation, so a recycled view of the same type keeps the data it
        // was first bound with.
        if (convertView == null) {
            switch (type) {
                case 0://小区信息
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_community_info, null);
                    commInfoViewHolder = new CommInfoViewHolder(convertView, mContext);
                    // The info holder gets the section bean plus the response's picture list and
                    // community change info.
                    commInfoViewHolder.setList(mList.get(position), gardenInfoResponse.getDate().getPicList(), gardenInfoResponse.getDate().getCommunityChangeInfo());
                    convertView.setTag(commInfoViewHolder);
                    break;
                case 1://经纪人
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_broker, null);
                    CommBrokerViewHolder brokerViewHolder = new CommBrokerViewHolder(convertView, mContext, communityId);
                    brokerViewHolder.setList(mList.get(position));
                    convertView.setTag(brokerViewHolder);
                    break;
                case 2://小区描述
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_community_description, null);
                    CommDescriptionViewHolder commDescriptionViewHolder = new CommDescriptionViewHolder(convertView);
                    commDescriptionViewHolder.setData(gardenInfoResponse.getDate().getCommunityInfo().getIntroduction());
                    convertView.setTag(commDescriptionViewHolder);
                    break;
                case 3://户型图
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_community_house_type, null);
                    CommHouseTypeViewHolder houseTypeViewHolder = new CommHouseTypeViewHolder(convertView, mContext);
                    houseTypeViewHolder.setList(mList.get(position));
                    convertView.setTag(houseTypeViewHolder);
                    break;
                case 4://周边配套
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_community_regional_matching, null);
                    commRegionalMatchingViewHolder = new CommRegionalMatchingViewHolder(convertView, mContext);
                    // The regional holder gets the community name and its X/Y coordinates from the
                    // response, not from the bean.
                    commRegionalMatchingViewHolder.setList(mList.get(position), gardenInfoResponse.getDate().getCommunityInfo().getCommunityName(), gardenInfoResponse.getDate().getCommunityInfo().getCommunityX(),
                            gardenInfoResponse.getDate().getCommunityInfo().getCommunityY());
                    convertView.setTag(commRegionalMatchingViewHolder);
                    break;
                case 5://历史成交
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_community_history_transaction, null);
                    CommHistoryTransactionViewHolder historyTransactionViewHolder = new CommHistoryTransactionViewHolder(convertView, mContext);
                    historyTransactionViewHolder.setList(mList.get(position));
                    convertView.setTag(historyTransactionViewHolder);
                    break;
                case 6://推荐经纪人
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_community_recommend, null);
                    CommRecommendViewHolder recommendViewHolder = new CommRecommendViewHolder(convertView, mContext, communityId, linearLayout);
                    recommendViewHolder.setList(mList.get(position));
                    convertView.setTag(recommendViewHolder);
                    break;
                case 7:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_house_detail_bottom, null);
                    // The bottom holder takes its bean in the constructor, so no separate setList
                    // call is needed.
                    HouseBottomViewHolder bottomViewHolder = new HouseBottomViewHolder(mContext,convertView,mList.get(position));
                    convertView.setTag(bottomViewHolder);
                    break;
            }

        } else {
            switch (type) {
                case 4:
                    // On reuse, the regional holder is re-read from the tag and asked to run
                    // "mapView.Refresh"; any exception, such as a wrong tag type, is swallowed.
                    try {
                        // 周边配套
                        commRegionalMatchingViewHolder = (CommRegionalMatchingViewHolder) convertView.getTag();
                        commRegionalMatchingViewHolder.transferOperation("mapView.Refresh");
                    } catch (Exception e) {
                    }
                    break;

                default:
                    break;
            }
        }


        return convertView;
    }

}
