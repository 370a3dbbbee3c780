/*
 * Renders a list of trade progress child node contents as vertically stacked rows, one inflated
 * item layout per item. setData clears the previous rows, skips items with no title and no value,
 * and builds each row through getView. getView styles a row by the item's type and stores the item
 * as the tag of the clickable view. onClick reads that tag back to open the item's value as a URI
 * for type 1, or to open the consultant detail screen for type 2 when the view is hosted in a
 * TradeProgressActivity.
 */
package com.galveto.maitian.view.trade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.ConsultantInfoActivity;
import com.galveto.maitian.activity.TradeProgressActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.newhouse.TradeProgressChildNodeContent;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.List;

public class TradeChildNodeListView extends LinearLayout implements View.OnClickListener{

    private LayoutInflater layoutInflater;

    /*类型 link 外链
    intent 跳转顾问详情
    */
    private final int TYPE_LINK = 1;
    /**
     * These codes are compared against TradeProgressChildNodeContent.type; any other value gives a
     * plain row that does not respond to clicks.
     */
    private final int TYPE_INTENT = 2;


    public TradeChildNodeListView(Context context) {
        super(context);
    }

    public TradeChildNodeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeChildNodeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces all current rows, so calling it again never duplicates rows; a null or empty list
     * leaves the view empty.
     */
    public void setData(List<TradeProgressChildNodeContent> list) {
        removeAllViews();
        if(list == null || list.size() == 0){
            return;
        }
        setOrientation(VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        boolean isEmpty;
        boolean isLast;
        for(int i = 0; i < list.size(); i++){
            isEmpty = TextUtils.isEmpty(list.get(i).title) && TextUtils.isEmpty(list.get(i).value);
            // An item with both title and value empty is skipped, and later rows are still added.
            if(isEmpty){
                continue;
            }
            // isLast is passed to getView, which shows the bottom spacer for that row.
            isLast = i == list.size() - 1;
            View view = getView(list.get(i),isLast);
            if(view == null){
                throw new NullPointerException( getClass().getSimpleName() + " item layout is null, please check getView()...");
            }
            addView(view, params);
        }
    }

    /**
     * The layout inflater is created lazily on the first call and reused for every later row.
     */
    private View getView(TradeProgressChildNodeContent t,boolean isLast) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        // The row is inflated without a parent, and setData supplies full-width, wrap-content
        // params when it adds the row.
        View view = layoutInflater.inflate(R.layout.item_trade_progress_child_node, null, false);
        LinearLayout ll_content = view.findViewById(R.id.ll_content);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_appraise = view.findViewById(R.id.tv_appraise);
        Space sp_bottom = view.findViewById(R.id.sp_bottom);
        if(isLast){
            sp_bottom.setVisibility(VISIBLE);
        }
        // Link rows show the title followed by the value; the value part, from index
        // title.length() to the end, gets the link color, and the whole text is sized at 9sp. For
        // example, title "A:" and value "xy" are colored from index 2 to 4.
        if(t.type == TYPE_LINK){
            SpannableString styledText = new SpannableString(t.title+t.value);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_55A9FF));
            URLSpan urlSpan = new URLSpan(t.value);
            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(ScreenUtil.sp2px(9));
            styledText.setSpan(colorSpan,  t.title.length(), t.title.length()+t.value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(sizeSpan1,  0, t.title.length()+t.value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_content.setText(styledText);
            // The tag lets onClick recover the item; here only the text is clickable, while intent
            // rows make the whole content container clickable.
            tv_content.setTag(t);
            tv_content.setOnClickListener(this);
        }else{
            // A null title or value is shown as empty text, not as the word null.
            tv_content.setText(String.format("%s%s",(t.title == null)?"":t.title, (t.value == null)?"":t.value));
            if(t.type == TYPE_INTENT){
                tv_appraise.setVisibility(VISIBLE);
                ll_content.setTag(t);
                ll_content.setOnClickListener(this);
            }else{
                tv_appraise.setVisibility(GONE);
            }
        }

        return view;
    }


    @Override
    public void onClick(View v) {
        // Clicks on views without an item tag are ignored.
        if(v.getTag() instanceof TradeProgressChildNodeContent){
            TradeProgressChildNodeContent t = (TradeProgressChildNodeContent) v.getTag();
            switch (t.type){
                case TYPE_LINK:
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // The item's value is parsed as a URI and opened with a VIEW intent.
                    Uri content_url = Uri.parse(t.value);
                    intent.setData(content_url);
                    getContext().startActivity(intent);

                    break;
                case TYPE_INTENT:
                    // The custom event is recorded before the context check, so it is sent even
                    // when no screen is opened.
                    BaseActivity.toYMCustomEvent(getContext(), "BJTradeCommentCount");
                    if(getContext() instanceof TradeProgressActivity){
                        TradeProgressActivity tradeProgressActivity = (TradeProgressActivity) getContext();
                        Intent phoneIntent = new Intent(getContext(), ConsultantInfoActivity.class);
                        // The broker id comes from the hosting activity, not from the clicked
                        // item.
                        phoneIntent.putExtra("BorkerID" ,tradeProgressActivity.getBrokerId());
                        phoneIntent.putExtra("comefrom" ,"trade");
                        getContext().startActivity(phoneIntent);
                    }

                    break;
            }
        }
    }
}
