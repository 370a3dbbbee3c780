/*
 * Shows a house summary built from the launching intent's extras and lets the user write, edit and
 * submit a titled comment on it. initView fills the summary and at once calls getComment, whose
 * reply picks add mode (single submit button, editable fields) or modify mode (fields locked,
 * stored comment id, rank and time kept for the update request). onClick sends submits to
 * SecondAddComment when flags is "broker" and to RentAddComment otherwise. Both post an
 * AddOrUpdateCommentRequest and close the screen when the reply's data code is 2. The modify
 * button's label acts as mode state, and TextChange watchers keep the counter, the 140-character
 * cap and the submit button's enabled state in step with the fields.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveto.maitian.App;
import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.AddOrUpdateCommentRequest;
import com.galveto.maitian.http.net.BaseResponse;
import com.galveto.maitian.http.net.ToGetCommentResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.HeadImageView;
import com.galveto.maitian.view.PredicateLayout;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/***
 * 添加对房勘的点评页面
 */
public class AddHouseCommentActivity extends HFBaseActivity implements View.OnClickListener {

    private RelativeLayout layout_comment_house;// 某某楼盘的某某户型
    private LinearLayout layout_comment;
    private TextView point_info_nume;// 可输点评字数
    private EditText et_house_comment_info, et_house_comment_title; // 输入点评信息，点评标题
    private Button btn_submit_comment, btn_submit_or_modify, btn_cancel_or_submited;
    TextView hasnum;

    private String stageId;// 楼盘代号
    private String title;// 楼盘名
    private String areaSize;// 面积
    private String layout; // 户型
    private String priceTotal;// 价格
    private String priceTotalUnit;// 价格单位
    private List<String> tagName;// 标签
    private List<String> tagStyle;// 标签背景颜色
    private String community;// 组团名
    private String price_single;// 单价名
    private String houseImg;
    /**
     * The default is replaced in initView by the "flags" extra; "broker" selects the house-survey
     * endpoint and HouseInfoActivity, any other value selects the rental endpoint and
     * RentInfoActivity.
     */
    private String flags = "broker";

    private TextView look_community, look_description, look_area, look_sum_room, look_money, look_wan, look_rent_type;
    private HeadImageView look_photo;
    private TextView look_price_single;
    private PredicateLayout layout_tag_name;
    /**
     * houseCommentID, rank and commentTime stay null, 0 and null until getComment finds an
     * existing comment; they are then passed unchanged into the update request.
     */
    private String houseCommentID = null;
    private int rank = 0;
    private String commentTime = null;
    /**
     * Holds the stored "uid", sent as the commenting user's id in every request.
     */
    MyPerference mp = null;
    private String rentType; // 租赁方式

    @Override
    public int layoutResID() {
        return R.layout.activity_addhouse_comment;
    }

    @Override
    public void initView() {
        mp = new MyPerference(context);
        flags = getIntent().getStringExtra("flags");
        stageId = getIntent().getStringExtra("stageId");
        houseImg = getIntent().getStringExtra("houseImg");
        title = getIntent().getStringExtra("title");
        areaSize = getIntent().getStringExtra("areaSize");
        layout = getIntent().getStringExtra("layout");
        priceTotal = getIntent().getStringExtra("priceTotal");
        priceTotalUnit = getIntent().getStringExtra("priceTotalUnit");
        tagName = getIntent().getStringArrayListExtra("tagName");
        tagStyle = getIntent().getStringArrayListExtra("tagStyle");
        community = getIntent().getStringExtra("community");
        price_single = getIntent().getStringExtra("singleprice");
        rentType = getIntent().getStringExtra("rentType");

        // The request goes out before the views below are looked up, yet its success handler
        // writes to those views, so this relies on the reply arriving after initView returns.
        getComment(stageId, mp.getString("uid", null));

        layout_comment_house = (RelativeLayout) findViewById(R.id.layout_comment_house);
        et_house_comment_info = (EditText) findViewById(R.id.et_house_comment_info);
        et_house_comment_title = (EditText) findViewById(R.id.et_house_comment_title);

        point_info_nume = (TextView) findViewById(R.id.point_info_nume);
        btn_submit_comment = (Button) findViewById(R.id.btn_submit_comment);
        layout_comment = (LinearLayout) findViewById(R.id.layout_comment);

        btn_submit_or_modify = (Button) findViewById(R.id.btn_submit_or_modify);
        btn_cancel_or_submited = (Button) findViewById(R.id.btn_cancel_or_submited);

        // 楼盘信息
        look_community = (TextView) findViewById(R.id.look_community);
        look_photo = (HeadImageView) findViewById(R.id.look_photo);
        look_description = (TextView) findViewById(R.id.look_description);
        look_area = (TextView) findViewById(R.id.look_area);
        look_sum_room = (TextView) findViewById(R.id.look_sum_room);
        look_money = (TextView) findViewById(R.id.look_money);
        look_wan = (TextView) findViewById(R.id.look_wan);
        layout_tag_name = (PredicateLayout) findViewById(R.id.look_tag_name);
        look_price_single = (TextView) findViewById(R.id.look_price_single);

        look_rent_type =  (TextView) findViewById(R.id.look_rent_type);
        HttpClientConfig.finalBitmap(houseImg, look_photo);

        // Without a unit price extra the layout's own text is left in place.
        if (!TextUtils.isEmpty(price_single)) {
            look_price_single.setText(price_single + "元/平");
        }
        look_description.setText(title);
        look_area.setText(areaSize);
        look_sum_room.setText(layout + getString(R.string.tv_house_num));

        look_rent_type.setText(rentType);
        look_money.setText(priceTotal);
        look_wan.setText(priceTotalUnit);
        look_community.setText(community);
        // Starts the counter at the field's current length, 0 for a fresh field; the body watcher
        // keeps it current afterwards.
        int length = et_house_comment_info.getText().toString().length();
        point_info_nume.setText(length + "");
        // Both lists come straight from the extras, and setPredicateLayout calls size() on each,
        // so the caller must supply both.
        setPredicateLayout(tagName, tagStyle); // 标签
        btn_submit_comment.setOnClickListener(this);
        btn_submit_or_modify.setOnClickListener(this);
        btn_cancel_or_submited.setOnClickListener(this);
        layout_comment_house.setOnClickListener(this);
        // Flag 2 marks the body watcher, which also updates the counter and enforces the cap; the
        // title watcher (flag 1) only toggles the submit button.
        et_house_comment_info.addTextChangedListener(new TextChange(2));
        et_house_comment_title.addTextChangedListener(new TextChange(1));
    }

    @Override
    public void onClick(View v) {
        // The two button labels are compared against string resources below; they are the only
        // record of which step of the modify flow the screen is in.
        String modif_button = btn_submit_or_modify.getText().toString();
        String cancel_button = btn_cancel_or_submited.getText().toString();
        // The body is trimmed before deleteHtml, the title is not, so blank-title detection
        // depends on the isTrimNull checks below.
        String comment = StringUtils.deleteHtml(et_house_comment_info.getText().toString().trim());
        String comment_title = StringUtils.deleteHtml(et_house_comment_title.getText().toString());

        switch (v.getId()) {
            case R.id.btn_submit_comment: // 第一次提交评论
                toYMCustomEvent(context, "BJBrokerAddHouseComment");
                // Title is checked before body, so one attempt shows at most one toast.
                if (StringUtils.isEmpty(comment_title) || StringUtils.isTrimNull(comment_title)) {
                    showToast(getString(R.string.tip_fill_in_the_comment_title));
                    return;
                }
                if (StringUtils.isEmpty(comment) || StringUtils.isTrimNull(comment)) {
                    showToast(getString(R.string.tip_fill_in_the_comments));
                    return;
                }
                AddOrUpdateCommentRequest commentRequest;
                // Both branches build the same new-comment request marked with KeyNew; only the
                // endpoint differs.
                if (flags.equals("broker")) {
                    commentRequest = new AddOrUpdateCommentRequest(stageId, comment_title, comment,
                            mp.getString("uid", null), AddOrUpdateCommentRequest.KeyNew + "");
                    SecondAddComment(commentRequest);

                } else {
                    commentRequest = new AddOrUpdateCommentRequest(stageId, comment_title, comment,
                            mp.getString("uid", null), AddOrUpdateCommentRequest.KeyNew + "");
                    RentAddComment(commentRequest);
                }
                break;
            case R.id.btn_submit_or_modify:
                toYMCustomEvent(context, "BJBrokerModifyHouseComment");
                if (modif_button.equals(getString(R.string.btn_modift_comment))) {
                    // When the body field already has focus the title check and unlocking are
                    // skipped, and only the labels change.
                    if (!et_house_comment_info.isFocused()) { // 对评论框的捕获
                        if (StringUtils.isEmpty(comment_title) || StringUtils.isTrimNull(comment_title)) {
                            showToast(getString(R.string.tip_fill_in_the_comment_title));
                            return;
                        }
                        et_house_comment_title.setEnabled(true);
                        et_house_comment_info.setEnabled(true);
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(et_house_comment_info, InputMethodManager.SHOW_IMPLICIT);
                    }
                    // After this relabel the next press enters the resubmit branch, and the cancel
                    // button turns red and becomes able to finish the screen.
                    btn_submit_or_modify.setText(getString(R.string.btn_again_submit));
                    btn_cancel_or_submited.setText(getString(R.string.btn_cancel));
                    btn_cancel_or_submited.setBackgroundResource(R.drawable.btn_red_selector);

                } else if (modif_button.equals(getString(R.string.btn_again_submit))) { // 多次提交修改评论
                    if (StringUtils.isEmpty(comment_title) || StringUtils.isTrimNull(comment_title)) {
                        showToast(getString(R.string.tip_fill_in_the_comment_title));
                        return;
                    }
                    if (StringUtils.isEmpty(comment) || StringUtils.isTrimNull(comment)) {
                        showToast(getString(R.string.tip_fill_in_the_comments));
                        return;
                    }
                    // Rejects a resubmit when both body and title equal what getComment loaded;
                    // changing only the title is enough to pass.
                    if (comment.equals(originalComment) && originalTitle.equals(comment_title)) {
                        showToast(getString(R.string.tip_modify_comments));
                        return;
                    }
                    AddOrUpdateCommentRequest commentRequest1;
                    if (flags.equals("broker")) {
                        // The update constructor carries the id, rank and time stored by
                        // getComment, so the server receives the same comment identity that was
                        // loaded.
                        commentRequest1 = new AddOrUpdateCommentRequest(houseCommentID, stageId, comment_title, comment,
                                mp.getString("uid", null), rank, commentTime);
                        SecondAddComment(commentRequest1);

                    } else {
                        commentRequest1 = new AddOrUpdateCommentRequest(houseCommentID, stageId, comment_title, comment,
                                mp.getString("uid", null), rank, commentTime);
                        RentAddComment(commentRequest1);
                    }

                }
                break;
            case R.id.btn_cancel_or_submited:
                // Before modify is pressed this button carries a different label, so presses are
                // ignored.
                if (cancel_button.equals(getString(R.string.btn_cancel))) {
                    finish();
                }
                break;

            // Broker mode opens the house detail with stageId and image; otherwise the rental
            // detail gets the title re-read from the intent plus stageId.
            case R.id.layout_comment_house: // 点击跳转到该楼盘的详情
                if (flags.equals("broker")) {
                    Intent intent = new Intent(AddHouseCommentActivity.this, HouseInfoActivity.class);
                    intent.putExtra("stageId", stageId);
                    intent.putExtra("house_pic", houseImg);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, RentInfoActivity.class);
                    intent.putExtra("houseTitle", getIntent().getStringExtra("title"));
                    intent.putExtra("stageId", stageId);
                    startActivity(intent);
                }

                break;
        }

    }
    /**
     * Both start empty and are set by getComment; the resubmit branch compares against them to
     * detect an unchanged comment.
     */
    String originalComment = "";// 点评详情
    String originalTitle = ""; // 点评标题

    /*** 获取已有的点评 */
    public void getComment(String projectCode, String subscribeID) {
        // Called with the stageId and the stored uid.
        APIClient.toGetComment(projectCode, subscribeID, new TextHttpResponseHandler() {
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
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ToGetCommentResponse response = new Gson().fromJson(responseString, ToGetCommentResponse.class);
                    // A server-side failure shows its message and leaves the screen in the
                    // layout's default state.
                    if (!response.isSuccess()) {
                        showToast(response.getMessage());
                        return;
                    }
                    // With null data nothing is set up: no title bar and no mode switch.
                    if (response.getData() != null)
                        if (StringUtils.isEmpty(response.getData().getCommentContent())) {
                            initNavigationBar(getString(R.string.tit_add_comment));
                            btn_submit_comment.setVisibility(View.VISIBLE);
                            layout_comment.setVisibility(View.GONE);
                            et_house_comment_info.setEnabled(true);
                            et_house_comment_title.setEnabled(true);
                        } else {
                            initNavigationBar(getString(R.string.tit_modify_comment));
                            // Kept so a later modify submit can identify and update this comment.
                            houseCommentID = response.getData().getHouseCommentID();
                            rank = response.getData().getRank();
                            commentTime = response.getData().getCommentTime();
                            originalComment = response.getData().getCommentContent();
                            originalTitle = response.getData().getCommentTitle();
                            et_house_comment_info.setText(originalComment);
                            et_house_comment_title.setText(response.getData().getCommentTitle());
                            btn_submit_comment.setVisibility(View.GONE);
                            layout_comment.setVisibility(View.VISIBLE);
                            // Fields stay locked until the modify button's first press re-enables
                            // them.
                            et_house_comment_info.setEnabled(false);
                            et_house_comment_title.setEnabled(false);

                        }
                } catch (Exception e) {
                    showToast(getString(R.string.data_format_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(getString(R.string.tip_network_request_failed));
            }
        });
    }

    /*** 房勘评论提交或修改提交 */
    public void SecondAddComment(AddOrUpdateCommentRequest commentRequest1) {
        APIClient.SecondAddComment(commentRequest1, new TextHttpResponseHandler() {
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
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // BaseResponse is used only for the success flag; the data object is read
                    // again below with org.json.
                    BaseResponse response = new Gson().fromJson(responseString, BaseResponse.class);
                    if (!response.isSuccess()) {
                        showToast(getString(R.string.data_format_error));
                        return;
                    }

                    JSONObject data = new JSONObject(responseString).optJSONObject("data");
                    if (null != data) {
                        // The server's message is shown whatever the code; a missing msg shows an
                        // empty toast.
                        showToast(data.optString("msg", ""));
                        int code = data.optInt("code", 0);
                        // code 为 2 时关闭页面
                        if (code == 2) {
                            finish();
                        }
                    }
                } catch (Exception e) {
                    showToast(getString(R.string.data_format_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(getString(R.string.tip_network_request_failed));
            }
        });
    }

    /*** 租房评论提交或修改提交 */
    public void RentAddComment(AddOrUpdateCommentRequest commentRequest) {
        APIClient.RentAddComment(commentRequest, new TextHttpResponseHandler() {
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
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    BaseResponse response = new Gson().fromJson(responseString, BaseResponse.class);
                    if (!response.isSuccess()) {
                        showToast(getString(R.string.data_format_error));
                        return;
                    }

                    // 关闭房源搜索页面
                    App.getInstance().destoryActivity("SearchHouseForAddActivity");

                    JSONObject data = new JSONObject(responseString).optJSONObject("data");
                    if (null != data) {
                        showToast(data.optString("msg", ""));
                        int code = data.optInt("code", 0);
                        // code 为 2 时关闭页面
                        if (code == 2) {
                            finish();
                        }
                    }
                } catch (Exception e) {
                    showToast(getString(R.string.data_format_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(getString(R.string.tip_network_request_failed));
            }
        });
    }

    /**
     * Maximum body length enforced by the body watcher.
     */
    int num = 140;

    public class TextChange implements TextWatcher {
        /**
         * Set in onTextChanged and read in afterTextChanged, which TextWatcher calls after it, so
         * temp always holds the text just changed.
         */
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;
        int flag = 0;

        public TextChange(int flag) {
            this.flag = flag;
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Only the body watcher (flag 2) updates the counter and trims overflow.
            if (flag == 2) {
                point_info_nume.setText(s.length() + "");
                selectionStart = et_house_comment_info.getSelectionStart();
                selectionEnd = et_house_comment_info.getSelectionEnd();
                // Example: typing a 141st character with the cursor at the end gives temp length
                // 141, so the range 140 to 141 is deleted. setText then triggers the watcher again
                // with length 140, which is within the cap, so the counter ends at 140.
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    et_house_comment_info.setText(s);
                    et_house_comment_info.setSelection(tempSelection);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
            // The non-short-circuit & still needs both fields non-empty; raw lengths are used, so
            // whitespace enables the button and onClick's checks reject it.
            if ((et_house_comment_info.getText().length() > 0 & et_house_comment_title.getText().length() > 0)) {
                btn_submit_comment.setBackgroundResource(R.drawable.btn_red_selector);
                btn_submit_comment.setEnabled(true);
            } else {
                btn_submit_comment.setBackgroundResource(R.drawable.bg_btn_gray_solid);
                btn_submit_comment.setEnabled(false);
            }

        }

    }

    /***
     * @description 添加标签
     */
    public void setPredicateLayout(List<String> keyWords, List<String> styles) {
        // Tags are added only while the layout has fewer children than both lists. Example: 3
        // names and 3 styles on an empty layout add 3 tags, and a second call finds 3 children and
        // adds none. The loop runs over keyWords but indexes styles, so styles must be at least as
        // long.
        if (layout_tag_name.getChildCount() < keyWords.size() && layout_tag_name.getChildCount() < styles.size()) {
            for (int i = 0; i < keyWords.size(); i++) {
                TextView tv = new TextView(context);
                // Views receive ids 0 to n-1 in list order.
                tv.setId(i);
                tv.setText(keyWords.get(i));
                int h = (int) context.getResources().getDimension(R.dimen.horizontal_5);
                int v = (int) context.getResources().getDimension(R.dimen.vertical_2);
                tv.setPadding(h, v, h, v);
                // This red background is replaced a few lines below by a bitmap drawn from the
                // same style color.
                tv.setBackgroundColor(Color.RED);
                // The style string must be a color Color.parseColor accepts, such as "#FF8800", or
                // it throws IllegalArgumentException.
                tv.setTextColor(Color.parseColor(styles.get(i)));
                BitmapDrawable myDrawable = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(tv, styles.get(i)));
                tv.setBackgroundDrawable(myDrawable);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(2, 0);
                layout_tag_name.addView(tv, param);
            }

        }
    }

}
