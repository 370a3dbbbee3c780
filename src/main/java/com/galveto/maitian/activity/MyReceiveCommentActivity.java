/*
 * Shows the comments received by the stored uid in a single, non-paged list. initView turns off
 * refresh and load-more, attaches MyReceiveCommentAdapter and sends one request. A successful
 * response with data replaces the adapter's rows, and the adapter's getView fills each row with
 * avatar, masked phone, time and content.
 */
package com.galveto.maitian.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.SmileUtils;
import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.GetCommentResponse;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.RoundImageView;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 *我收到的评价
 */

public class MyReceiveCommentActivity extends HFBaseActivity {

    private MyReceiveCommentAdapter adapter;//数据适配器
    private MyListView lv_my_receive_comment;// 自定义listview
    /**
     * Kept from initView, where it supplies the uid for the one request.
     */
    MyPerference mp = null;

    @Override
    public int layoutResID() {
        return R.layout.activity_receive_comment;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.mine_assess));
        lv_my_receive_comment = (MyListView) findViewById(R.id.lv_my_receive_comment);
        // The list never pages or refreshes; its data comes only from the request in initView.
        lv_my_receive_comment.setCanRefresh(false);
        lv_my_receive_comment.setCanLoadMore(false);
        lv_my_receive_comment.setAutoLoadMore(false);
        adapter = new MyReceiveCommentAdapter(context);
        lv_my_receive_comment.setAdapter(adapter);
        mp = new MyPerference(context);
        GetComment(mp.getString("uid", ""));
    }

    /**
     * 获取评价
     *
     * @param uid
     */
    public void GetComment(final String uid) {
        APIClient.getComment(uid, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                hideLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    GetCommentResponse getComment = new Gson().fromJson(responseString, GetCommentResponse.class);
                    if (getComment.isSuccess()) {
                        // An empty or missing data list leaves whatever the adapter already shows.
                        if (getComment.getData() != null && getComment.getData().size() != 0) {
                            adapter.setList(getComment.getData());
                            // Up to 20 comments removes the load indicator; more than 20 marks the
                            // list as fully loaded instead.
                            if (getComment.getData().size() <= 20) {
                                lv_my_receive_comment.removeAllDataLoadView();
                            } else {
                                lv_my_receive_comment.setDataAllLoad();
                            }
                        }
                    } else {
                        showToast(getComment.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 适配器
     */
    public class MyReceiveCommentAdapter extends BaseAdapter<GetCommentResponse.CommentInfo> {

        public MyReceiveCommentAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Recycled row views are reused, so every field below is set on each call to clear the
            // previous row's values.
            if (view == null) {
                view = mInflater.inflate(R.layout.item_list_vp_comments, viewGroup, false);
            }
            // view1 is hidden in every row of this list.
            ViewHolder.get(view, R.id.view1).setVisibility(View.GONE);
            RoundImageView headImg = (RoundImageView) ViewHolder.get(view, R.id.item_vp_comments_headimg);
            TextView username = (TextView) ViewHolder.get(view, R.id.item_vp_comments_username);
            TextView time = (TextView) ViewHolder.get(view, R.id.item_vp_comments_time);
            TextView content = (TextView) ViewHolder.get(view, R.id.item_vp_comments_content);

            //设置头像
            if (!StringUtils.isEmpty(mList.get(i).getMemberPhoto())) {
                HttpClientConfig.finalBitmap(mList.get(i).getMemberPhoto(), headImg);
            } else {
                headImg.setImageResource(R.drawable.ph_image);
            }
            //设置手机号
            String phone = mList.get(i).getMemberPhone();
            // An empty phone number clears the username text.
            if (!TextUtils.isEmpty(phone)) {
                if (SystemUtils.isMobileNO(phone)) {
                    // Mobile numbers keep the first three and last characters with the middle four
                    // masked, e.g. 12345678901 shows as 123****8901; other strings are shown
                    // unchanged.
                    username.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
                } else {
                    username.setText(phone);
                }
            } else {
                username.setText("");
            }
            //表情识别
            content.setText(SmileUtils.getSmiledText(mContext, mList.get(i).getContent()));
            time.setText(mList.get(i).getCommentTime());
            return view;
        }
    }
}
