/*
 * Shows a community's photos as category tabs above a horizontal picture strip. setList groups the
 * pictures by image type name and creates one tab per group. It adds to the row only the tabs
 * whose names match the four known categories, in a fixed order, then clicks the first one to fill
 * the strip. A tab click stores that group's pictures in mListHouseType. The strip's item click
 * later passes that list, with the tapped position, to the photo activity. Both clicks log an
 * event whose name depends on whether the current city code equals FZ_CODE.
 */
package com.galveto.maitian.viewholder.communityfx;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.PhotoFXCommunityActivity;
import com.galveto.maitian.adapter.HorizontalHomeFXAdapter;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.bean.DoorPicFXBean;
import com.galveto.maitian.bean.PhotoListCommBean;
import com.galveto.maitian.http.net.CommInfoResponse;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class CommInfoPicViewHolder extends BaseViewHolder implements View.OnClickListener{

    /**
     * Pictures of the selected tab. A tab click sets it, and the strip's item click reads it.
     */
    private List<CommInfoResponse.Data.PicList> mListHouseType;
    private HorizontalListView lv_xiaoqu_home;
    private HorizontalHomeFXAdapter homeAdapter;
    private LinearLayout xiao_qu_hu_xing;
    private List<DoorPicFXBean> mListIndoorPic;
    /**
     * Event names indexed by a tab's tag, 0 to 3. arrayXM is used for any city other than FZ_CODE.
     */
    private String[] arrayFZ = new String[]{"FZPictureCategoryOfLandscapeClickedCount",
            "FZPictureCategoryOfGateClickedCount",
            "FZPictureCategoryOfSupportingClickedCount",
            "FZPictureOfPropertyClickedCount",
    };
    private String[] arrayXM = new String[]{"XMPictureCategoryOfLandscapeClickedCount",
            "XMPictureCategoryOfGateClickedCount",
            "XMPictureCategoryOfSupportingClickedCount",
            "XMPictureOfPropertyClickedCount",
    };
    public CommInfoPicViewHolder(View view,Context context){
        this.view = view;
        this.context = context;
        homeAdapter = new HorizontalHomeFXAdapter(context);
        lv_xiaoqu_home = (HorizontalListView) getView(R.id.xiaoqu_home);
        xiao_qu_hu_xing = (LinearLayout) getView(R.id.xiao_qu_hu_xing);

        lv_xiaoqu_home.setAdapter(homeAdapter);
        lv_xiaoqu_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //   友盟统计--图片点击数
                if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                    toYMCustomEvent(context,"FZPictureOfPropertyClickedCount");
                } else {
                    toYMCustomEvent(context,"XMPictureOfPropertyClickedCount");
                }
                // The photo screen receives the selected tab's pictures and the tapped strip
                // position under "count". Nothing opens while no tab has supplied a non-empty
                // list.
                if(!ListUtil.isEmpty(mListHouseType)){
                    PhotoListCommBean photos = new PhotoListCommBean();
                    photos.setList(mListHouseType);
                    Intent intent = new Intent(context,PhotoFXCommunityActivity.class);
                    intent.putExtra("list",photos);
                    intent.putExtra("count",position);
                    context.startActivity(intent);
                }
            }
        });
    }

    public void setList(Object o) {
        PhotoListCommBean photoList = (PhotoListCommBean) o;
        mListIndoorPic = new ArrayList<>();
        if (!ListUtil.isEmpty(photoList.getList())) {
            List<CommInfoResponse.Data.PicList> mCommunityPicBeanTemps = new ArrayList<>();//小区图片
            mCommunityPicBeanTemps.addAll(photoList.getList());
            // Each pass takes the first remaining picture's type name and moves every picture with
            // that name into one group. For types A, B, A, empty, B, this gives A with 2 pictures
            // and B with 2, and the empty one is dropped.
            while (mCommunityPicBeanTemps.size() != 0) {
                List<CommInfoResponse.Data.PicList> mCommunityPicBeans = new ArrayList<>();
                String pictureCategoryOfType = mCommunityPicBeanTemps.get(0)
                        .getImgTypeName();
                if (!TextUtils.isEmpty(pictureCategoryOfType)) {
                    for (int i = 0; i < mCommunityPicBeanTemps.size(); i++) {
                        if (pictureCategoryOfType
                                .equals(mCommunityPicBeanTemps.get(i).getImgTypeName())) {
                            mCommunityPicBeans.add(mCommunityPicBeanTemps.get(i));
                            mCommunityPicBeanTemps.remove(i);
                            i--;
                        }
                    }
                    DoorPicFXBean bean = new DoorPicFXBean(pictureCategoryOfType,mCommunityPicBeans);
                    mListIndoorPic.add(bean);
                } else {
                    // A picture with an empty type name is removed on its own, so it joins no tab.
                    mCommunityPicBeanTemps.remove(0);
                }
            }
            if (mListIndoorPic != null && mListIndoorPic.size() > 0) {
                lv_xiaoqu_home.setAdapter(homeAdapter);

                LinearLayout.LayoutParams layoutParams;
                List<TextView> listTextViews = new ArrayList<>();
                for (int i = 0; i < mListIndoorPic.size(); i++) {
                    TextView textView = new TextView(context);
                    textView.setTextColor(getResCoclor(R.color.black_40));
                    textView.setTextSize(13f);
                    // The id is the group's index in mListIndoorPic, which the click handler uses
                    // to find that group's pictures.
                    textView.setId(i);
                    // A lone tab is left-aligned with the horizontal margin. Several tabs share
                    // the row by equal weight and center their text.
                    if (mListIndoorPic.size() == 1) {
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        layoutParams.setMargins(getDimens(R.dimen.activity_horizontal_margin).intValue
                                (), 0, 0, 0);
                    } else {
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    }
                    textView.setLayoutParams(layoutParams);
                    textView.setText(mListIndoorPic.get(i).getPicType() + "(" + mListIndoorPic.get(i).getListPic().size()
                            + ")");//设置真实数据

                    // The tag fixes the tab's place among the four categories and which event it
                    // logs. A group with any other name gets no tag, and the loop below never adds
                    // it to the row.
                    if ("景观图".equals(mListIndoorPic.get(i).getPicType())) {
                        textView.setTag(0);
                    } else if ("大门图".equals(mListIndoorPic.get(i).getPicType())) {
                        textView.setTag(1);
                    } else if ("配套图".equals(mListIndoorPic.get(i).getPicType())) {
                        textView.setTag(2);
                    } else if ("户型图".equals(mListIndoorPic.get(i).getPicType())) {
                        textView.setTag(3);
                    }


                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only tagged views are added to the row, so every clickable tab has a
                            // tag to unbox here.
                            int count = (int) v.getTag();
                            if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                                toYMCustomEvent(context,arrayFZ[count]);
                            } else {
                                toYMCustomEvent(context,arrayXM[count]);
                            }

                            mListHouseType = mListIndoorPic.get(v.getId()).getListPic();
                            homeAdapter.setList(mListHouseType);
                            lv_xiaoqu_home.setAdapter(homeAdapter);
                            setLayoutColor(xiao_qu_hu_xing);
                            ((TextView) v).setTextColor(getResCoclor(R.color.tab_red));
                        }
                    });
                    listTextViews.add(textView);
                }

                int size = listTextViews.size();
                // Adds tabs in tag order 0 to 3, taking the first tab with each tag. Row order
                // therefore follows the category order, not the order in which the groups were
                // found.
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < size; j++) {
                        if (Integer.valueOf(i).equals(listTextViews.get(j).getTag())) {
                            xiao_qu_hu_xing.addView(listTextViews.get(j));
                            break;
                        }
                    }
                }
            }
        }
        // Clicking the first tab selects it, logs its event and loads its pictures into the strip.
        // With no tabs, nothing is selected.
        if(xiao_qu_hu_xing.getChildCount() > 0){
            xiao_qu_hu_xing.getChildAt(0).performClick();
        }
    }

    @Override
    public void onClick(View view) {
            view.getId();
    }
}
