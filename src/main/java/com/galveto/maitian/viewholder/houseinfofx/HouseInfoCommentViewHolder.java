/*
 * Shows up to three comments about a house in a ListView and opens FX_CommentActivity with the
 * full comment bean when the "more" text or a row is tapped. The constructor registers the holder
 * with EventBus, and string events then either enable reporting on the adapter or unregister the
 * holder. setList must run before the report event arrives, because the adapter is only created
 * there.
 */
package com.galveto.maitian.viewholder.houseinfofx;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_CommentActivity;
import com.galveto.maitian.adapter.CounselorCommentFXAdapter;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.bean.CommentFXListBean;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class HouseInfoCommentViewHolder extends BaseViewHolder {

    private ListView mLvComment;
    private CounselorCommentFXAdapter mCommentAdapter;
    private TextView house_info_more_comment;
    private CommentFXListBean mListComment;
    private String houseCode;

    public HouseInfoCommentViewHolder(View view, Context context) {
        this.view = view;
        this.context = context;

        // Guards against registering the same holder twice, for example when a second instance
        // shares the bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        house_info_more_comment = (TextView) getView(R.id.house_info_more_comment);
        house_info_more_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FX_CommentActivity.class);
                // The full comment bean is passed, not the truncated list shown here.
                intent.putExtra("comment", mListComment);
                context.startActivity(intent);
            }
        });


        mLvComment = (ListView) getView(R.id.house_info_lv_comment);
        mLvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, FX_CommentActivity.class);
                intent.putExtra("comment", mListComment);
                // The row position also indexes the full list, because the displayed rows are its
                // first elements.
                intent.putExtra("id", position);
                context.startActivity(intent);
            }
        });
    }

    /**
     * A login-for-report event switches the adapter into report mode. The page-destroy event
     * unregisters the holder so the bus stops referencing it.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(String url) {
        if ("houseInfo_report_login".equals(url)) {
            mCommentAdapter.setReport();
        } else if ("FX_HouseInfoDestroy".equals(url)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setList(Object object) {

        mListComment = (CommentFXListBean) object;

        mCommentAdapter = new CounselorCommentFXAdapter(context, mListComment.getIndex(), houseCode);
        mLvComment.setAdapter(mCommentAdapter);
        // Only the first three comments are shown. For example, five comments give subList(0, 3),
        // which covers rows 0 to 2.
        if (mListComment.getList().size() > 3) {
            mCommentAdapter.setList(mListComment.getList().subList(0, 3));
        } else {
            mCommentAdapter.setList(mListComment.getList());
        }

    }
}
