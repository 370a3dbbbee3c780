/*
 * Builds a room-type picture card. setList groups pictures by their memo value and makes one label
 * per group, showing the group size. The labels are laid out in ascending numeric memo order, and
 * the first group's pictures are loaded into a horizontal list. Tapping a label logs an analytics
 * event and switches the list to that group. Tapping a picture opens PhotoBJActivity with the
 * current group. mListIndoorPic and mListHouseType are shared between setList and both click
 * handlers.
 */
package com.galveto.maitian.viewholder.communitybj;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.PhotoBJActivity;
import com.galveto.maitian.adapter.HorizontalHomeAdapter;
import com.galveto.maitian.base.BaseBean;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.bean.DoorPicBean;
import com.galveto.maitian.bean.PhotoListBean;
import com.galveto.maitian.bean.PictureBean;
import com.galveto.maitian.bean.PictureTypeBean;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房型图
 */
public class CommHouseTypeViewHolder extends BaseViewHolder implements View.OnClickListener {
    private HorizontalHomeAdapter homeAdapter;
    private LinearLayout xiao_qu_hu_xing;
    private List<PictureBean> mListHouseType;
    private ArrayList<DoorPicBean> mListIndoorPic;
    private HorizontalListView xiaoqu_home;
    /**
     * Indexed by memo number minus one in onClick, so memo "1" logs the first name and memo "8"
     * the last.
     */
    private String[] array = new String[]{
        "BJPictureCategoryOfOneRoomClickedCount",
        "BJPictureCategoryOfTwoRoomClickedCount",
        "BJPictureCategoryOfThreeRoomClickedCount",
        "BJPictureCategoryOfFourRoomClickedCount",
        "BJPictureCategoryOfFiveRoomClickedCount",
        "BJPictureCategoryOfSixRoomClickedCount",
        "BJPictureCategoryOfWidthRoomClickedCount",
        "BJPictureCategoryOfSpecialClickedCount"
    };

    public CommHouseTypeViewHolder(View view, final Context context) {
        this.view = view;
        this.context = context;
        xiao_qu_hu_xing = (LinearLayout) getView(R.id.xiao_qu_hu_xing);
        xiaoqu_home = (HorizontalListView) getView(R.id.xiaoqu_home);
        xiaoqu_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //房型图点击事件
                toYMCustomEvent(context, "BJPictureOfPropertyClickedCount");
                // Nothing opens until setList has chosen a group.
                if (!ListUtil.isEmpty(mListHouseType)) {
                    PhotoListBean photoListBean = new PhotoListBean();
                    photoListBean.setList(mListHouseType);
                    Intent intent = new Intent(context, PhotoBJActivity.class);
                    intent.putExtra("list", photoListBean);
                    // Sends the tapped position plus 44 times the group size; position 2 in a
                    // group of 5 gives 222.
                    intent.putExtra("count", position + (mListHouseType.size() * 44));
                    context.startActivity(intent);
                }
            }
        });
        homeAdapter = new HorizontalHomeAdapter(context);
    }

    public void setList(BaseBean bean) {
        List<PictureBean> picList = ((PictureTypeBean) bean).getPicList();
        mListIndoorPic = new ArrayList<DoorPicBean>();
        if (!ListUtil.isEmpty(picList)) {
            // Each pass takes the first remaining picture's memo and moves every picture with that
            // memo into a new group, removing it from picList. The list returned by getPicList is
            // therefore emptied by this loop.
            while (picList.size() != 0) {
                List<PictureBean> listPic = new ArrayList<PictureBean>();
                String picMemo = picList.get(0).getPicMemo();
                if (!TextUtils.isEmpty(picMemo)) {
                    for (int i = 0; i < picList.size(); i++) {
                        if (picMemo.equals(picList.get(i).getPicMemo())) {
                            listPic.add(picList.get(i));
                            // After a removal the next element shifts into slot i, so the i--
                            // makes the loop re-check that slot; for memos [2,2,3], both 2s are
                            // taken and 3 is left.
                            picList.remove(i);
                            i--;
                        }
                    }
                    // Groups are stored in order of first appearance, not numeric order.
                    DoorPicBean doorPicBean = new DoorPicBean(picMemo, listPic);
                    mListIndoorPic.add(doorPicBean);
                } else {
                    // 没有户型说明的图片跳过
                    picList.remove(0);
                }
            }
            if (mListIndoorPic != null && mListIndoorPic.size() > 0) {
                List<TextView> textViewList = new ArrayList<TextView>();
                int maxPicMemo = 0;
                for (int i = 0; i < mListIndoorPic.size(); i++) {
                    TextView textView = new TextView(context);
                    textView.setTextColor(getResCoclor(R.color.black_40));
                    textView.setTextSize(13);
                    // The label id is its group's index in mListIndoorPic, which onClick and the
                    // initial selection use to find the pictures.
                    textView.setId(i);
                    textView.setTag(mListIndoorPic.get(i).getPicMemo());
                    textView.setPadding(0, 0, (int) getDimens(R.dimen.activity_horizontal_margin).floatValue(), 0);
                    // Memos "7" and "8" get fixed labels; any other memo is shown as the number
                    // plus the room suffix and the count, such as "2<shi>(4)".
                    if ("7".equals(mListIndoorPic.get(i).getPicMemo())) {
                        textView.setText("开间(" + mListIndoorPic.get(i).getListPic().size() + ")");
                    } else if ("8".equals(mListIndoorPic.get(i).getPicMemo())) {
                        textView.setText("特殊户型(" + mListIndoorPic.get(i).getListPic().size() + ")");
                    } else {
                        textView.setText(mListIndoorPic.get(i).getPicMemo() + getString(R.string.shi) + "(" + mListIndoorPic.get(i).getListPic().size() + ")");
                    }
                    // Every memo is parsed as an integer here, and the largest one bounds the
                    // ordering pass below.
                    int currentPicMemo = Integer.parseInt(mListIndoorPic.get(i).getPicMemo());
                    if (currentPicMemo > maxPicMemo) {
                        maxPicMemo = currentPicMemo;
                    }
                    textView.setTag(mListIndoorPic.get(i).getPicMemo());
                    textView.setOnClickListener(this);
                    textViewList.add(textView);
                }
                xiao_qu_hu_xing.removeAllViews();
                int maxListSize = textViewList.size();
                // For each number from 1 to the largest memo, the first label with that tag is
                // added, so groups that arrived in the order 3, 1 are shown as 1, 3, and missing
                // numbers are skipped.
                for (int i = 1; i < maxPicMemo + 1; i++) {
                    for (int k = 0; k < maxListSize; k++) {
                        if (i == Integer.parseInt((String) textViewList.get(k).getTag())) {
                            xiao_qu_hu_xing.addView(textViewList.get(k));
                            break;
                        }
                    }
                }
                // The leftmost label, which has the smallest memo, picks the initially shown group
                // through its id, and that label is then coloured tab_red.
                mListHouseType = mListIndoorPic.get(((TextView) xiao_qu_hu_xing.getChildAt(0)).getId()).getListPic();
                homeAdapter.setList(mListHouseType);
                xiaoqu_home.setAdapter(homeAdapter);
                ((TextView) xiao_qu_hu_xing.getChildAt(0)).setTextColor(getResCoclor(R.color.tab_red));
            }
        } else {
            // The whole card is hidden when there are no pictures.
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the memo string, so array[memo - 1] gives the event name, while the view id
        // selects the group.
        String tag = (String) v.getTag();
        //户型分类点击事件
        toYMCustomEvent(context, array[Integer.parseInt(tag) - 1]);
        mListHouseType = mListIndoorPic.get(v.getId()).getListPic();
        homeAdapter.setList(mListHouseType);
        xiaoqu_home.setAdapter(homeAdapter);
        // setLayoutColor is applied to the label row before the tapped label alone is set to
        // tab_red.
        setLayoutColor(xiao_qu_hu_xing);
        ((TextView) v).setTextColor(getResCoclor(R.color.tab_red));
    }
}
