/*
 * Shows the comments on one sale or rental house, loaded from the server using the house details
 * passed in the intent, and lets the user re-order them by follow-up time or comment time.
 * initView reads the intent, sends the first request and builds the adapter. The shared handler
 * then fills the list; on the first reply it scrolls to the requested entry, and on later replies
 * it calls commentLike. Result codes from other screens trigger sending a message, a reload or a
 * report step. Phone clicks from the adapter store a title and number that the permission callback
 * uses later.
 */
package com.galveto.maitian.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.CounselorCommentAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.CommentListBean;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.HouseCommentInfoResponse;
import com.galveto.maitian.http.net.HouseInfoResponse;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.HFUtil;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.whellview.OnClickPhoneListener;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.Header;

public class CommentActivity extends HFBaseActivity implements View.OnClickListener, OnClickPhoneListener {
    private ImageView img_sort;
    private Dialog sortDialog;
    private TextView sort_default, sort_look_time, sort_feed_time;
    private ListView mLvComment;
    private CounselorCommentAdapter mCommentAdapter;
    /**
     * Holds the list in the order the server returned it. Sorting works on copies, so this field
     * keeps that order for the default option.
     */
    private List<HouseInfoResponse.CommentList> mListComment;
    private String houseCode;
    /**
     * Passed to the adapter; read from the intent, and 1 when the extra is absent.
     */
    private int index = 1;
    private String phone, title;
    private CommentListBean commentListBean;
    /**
     * Position of the comment to scroll to after the first load; read from the intent, and 0 when
     * absent.
     */
    private int id;
    /**
     * False until the first successful reply; it decides whether a reply scrolls to id or calls
     * commentLike.
     */
    private boolean isNotFirst;

    /**
     * Picks the sale endpoint for house type "1" and the rent endpoint for "2"; any other type
     * sends no request. Both requests share handler, so every reply goes through the same display
     * logic.
     */
    private void httpComment(String houseType) {
        if ("1".equals(houseType)) {
            APIClient.getHouseCommentInfo(commentListBean.getHouseCode(), commentListBean.getExcludeBrokerId(), handler);
        } else if ("2".equals(houseType)) {
            APIClient.getRentHouseCommentInfo(commentListBean.getHouseCode(), commentListBean.getExcludeBrokerId(), handler);
        }
    }

    /**
     * One handler serves every comment request, so the loading view brackets each call and
     * isNotFirst carries over from one reply to the next.
     */
    private TextHttpResponseHandler handler = new TextHttpResponseHandler() {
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
        public void onFailure(int statusCode, Header[] headers, String responseString,
                              Throwable throwable) {
            // A failed request replaces the content with the no-data layout.
            setNullView(LayoutInflater.from(context).inflate(R.layout.act_data_null, null));
        }

        @Override
        public void onSuccess(int arg0, Header[] arg1, String sg) {
            Gson gson = new Gson();
            HouseCommentInfoResponse response = gson.fromJson(sg, HouseCommentInfoResponse.class);
            // A null or unsuccessful response leaves the current list and the adapter untouched.
            if (response == null || !response.isSuccess()) return;
            mListComment = response.getData();
            // An empty result clears the adapter as well, so it always shows mListComment.
            if (mListComment != null)
                mCommentAdapter.setList(mListComment);
            // On the first reply, after a 200 ms delay, entry id is scrolled to the top over id *
            // 100 ms; for id 4 that takes 400 ms.
            if (!isNotFirst) {
                mLvComment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLvComment.smoothScrollToPositionFromTop(id, 0, id * 100);
                    }
                }, 200);
                isNotFirst = true;
            } else {
                if (mCommentAdapter != null)//其他意见刷新
                    mCommentAdapter.commentLike();
            }
        }
    };


    @Override
    public void initView() {
        initNavigationBar(R.string.house_feedback);
        // Without a connection the screen shows the no-data layout and stops here, so the list,
        // the adapter and commentListBean are never set.
        if (!MyNetUtils.isConnected(context, 5)) {
            setNullView(LayoutInflater.from(context).inflate(R.layout.act_data_null, null));
            return;
        }
        id = getIntent().getIntExtra("id", 0);
        index = getIntent().getIntExtra("index", 1);

        mLvComment = (ListView) findViewById(R.id.comment_listview);
        img_sort = (ImageView) findViewById(R.id.img_sort);
        img_sort.setVisibility(View.VISIBLE);
        img_sort.setOnClickListener(this);

        commentListBean = (CommentListBean) getIntent().getSerializableExtra("comment");

        // With no comment bean in the intent, nothing is requested and no adapter is set.
        if (commentListBean != null) {
            // The request is sent before the adapter below is built. Its reply comes back through
            // the handler later on the UI thread, by which time mCommentAdapter exists.
            httpComment(commentListBean.getHouseType());

            houseCode = commentListBean.getHouseCode();
            mCommentAdapter = new CounselorCommentAdapter(context, index, houseCode, this);
            mCommentAdapter.isEndTrue();
            mCommentAdapter.setHouseType(commentListBean.getHouseType());
            mCommentAdapter.setHouseInfo(commentListBean.getHouseInfo());
            mLvComment.setAdapter(mCommentAdapter);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the result code set by the returning screen, not on the request code.
        switch (resultCode) {
            case 1:
                if (mCommentAdapter != null)
                    mCommentAdapter.sendIM();
                break;
            case 25:
                // Reloads the comments; because isNotFirst is already true, the reply calls
                // commentLike rather than scrolling.
                httpComment(commentListBean.getHouseType());
                break;
            case 13://退出之后回来执行方法
                // Reads the stored "user" value, defaulting to "user". Only when it equals "user"
                // does the adapter run setReport; otherwise the list is redrawn and a toast is
                // shown.
                String islogin = new MyPerference(context).getString("user", "user");
                if (islogin.equals("user")) {
                    mCommentAdapter.setReport();
                } else {
                    mCommentAdapter.notifyDataSetChanged();
                    showToast(getString(R.string.no_tip_report));
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // The sort icon opens the dialog. Each of the three options applies its order and then
        // closes the dialog; the close icon only closes it.
        switch (v.getId()) {
            case R.id.img_sort:
                showSortDialog();
                break;
            case R.id.sort_default:
            case R.id.sort_look_time:
            case R.id.sort_feed_time:
                setSelectSort(v);
                sortDialog.dismiss();
                break;
            case R.id.sort_close:
                sortDialog.dismiss();
                break;
            default:
                break;
        }


    }

    /**
     * The dialog and its views are built once and reused. Later calls only show it, so the
     * highlighted option stays as it was last chosen.
     */
    private void showSortDialog() {
        if (sortDialog == null) {
            sortDialog = new Dialog(context, R.style.dialog_20black);
            sortDialog.setContentView(R.layout.dialog_selelct_house_feedback);
            LinearLayout sort_ll = (LinearLayout) sortDialog.findViewById(R.id.sort_ll);
            // The panel is as wide as the screen minus the select_more_right margin on both sides;
            // on a 1080 px screen with a 40 px margin it is 1000 px.
            FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(HFUtil.getScreenResolutionWidth() - getDimens(R.dimen.select_more_right) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            sort_ll.setLayoutParams(layout);
            ImageView sort_close = (ImageView) sortDialog.findViewById(R.id.sort_close);
            sort_default = (TextView) sortDialog.findViewById(R.id.sort_default);
            sort_look_time = (TextView) sortDialog.findViewById(R.id.sort_look_time);
            sort_feed_time = (TextView) sortDialog.findViewById(R.id.sort_feed_time);
            sort_close.setOnClickListener(this);
            sort_default.setOnClickListener(this);
            sort_look_time.setOnClickListener(this);
            sort_feed_time.setOnClickListener(this);
            // The default option is highlighted only when the dialog is first built.
            sort_default.setTextColor(getResCoclor(R.color.tab_red));
        }
        sortDialog.show();
    }

    /**
     * Resets all three options to the normal colour, marks the clicked one red, then applies its
     * order.
     */
    private void setSelectSort(View v) {
        // The option views exist only after showSortDialog has built the dialog.
        if (sort_default != null) {
            sort_default.setTextColor(getResCoclor(R.color.black_80));
            sort_look_time.setTextColor(getResCoclor(R.color.black_80));
            sort_feed_time.setTextColor(getResCoclor(R.color.black_80));
        }

        if (v instanceof TextView)
            ((TextView) v).setTextColor(getResCoclor(R.color.tab_red));

        //排序
        sortCompare(v);
    }


    /**
     * Sorting does nothing while no list has been loaded.
     */
    private void sortCompare(final View v) {
        if (mListComment == null) return;
        // Both timestamp orders put the larger value first. Any other id, including sort_default,
        // compares every pair as equal. A copy is sorted and Collections.sort is stable, so in
        // that case the list keeps its loaded order.
        List<HouseInfoResponse.CommentList> sorted = new ArrayList<HouseInfoResponse.CommentList>(mListComment);
        Collections.sort(sorted, new Comparator<HouseInfoResponse.CommentList>() {
            @Override
            public int compare(HouseInfoResponse.CommentList commentList, HouseInfoResponse.CommentList t1) {
                int count = 0;
                switch (v.getId()) {
                    case R.id.sort_look_time:
                        // Returns 1 when the first item's timestamp is smaller, so larger
                        // timestamps come first: with 5 and 9, compare(5, 9) is 1 and 9 is placed
                        // before 5.
                        if (commentList.getCommentInfo().getLastFollowTimestamp() < t1.getCommentInfo().getLastFollowTimestamp()) {
                            count = 1;
                        } else if (commentList.getCommentInfo().getLastFollowTimestamp() == t1.getCommentInfo().getLastFollowTimestamp()) {
                            count = 0;
                        } else {
                            count = -1;
                        }
                        break;
                    case R.id.sort_feed_time:
                        if (commentList.getCommentInfo().getCommentTimestamp() < t1.getCommentInfo().getCommentTimestamp()) {
                            count = 1;
                        } else if (commentList.getCommentInfo().getCommentTimestamp() == t1.getCommentInfo().getCommentTimestamp()) {
                            count = 0;
                        } else {
                            count = -1;
                        }
                        break;
                }
                return count;
            }
        });
        // The adapter shows the sorted copy, and the list jumps back to its first row.
        mCommentAdapter.setList(sorted);
        mLvComment.setSelection(0);
    }


    //自定义中间电话
    @Override
    public void clickPhone(String title, String phone) {
        // Stores the title and number the adapter reports, for use once the permission result
        // arrives.
        this.title = title;
        this.phone = phone;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant result to EasyPermission with the stored title and phone; these are
        // set only if clickPhone has run first.
        EasyPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, this, title, phone, new int[]{Constants.YM_HOME_FREGMENT_TEL});
    }

    @Override
    public int layoutResID() {
        return R.layout.act_comment_list;
    }
}
