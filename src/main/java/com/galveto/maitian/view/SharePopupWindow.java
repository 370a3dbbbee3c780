/*
 * Bottom popup that offers the share platforms passed in, builds a share link for each platform
 * and hands it to MTShareAction. The constructor stores the title, content, image and a normalised
 * target URL, then initView shows only the requested entries and routes their clicks to onClick.
 * onClick checks storage permissions for the QQ entries, calls shareDialog with a platform code,
 * and reports the choice to the optional ClickNoShare callback. shareDialog may add a VR prefix to
 * the stored title or content, appends a platform tag to the target URL and dismisses the popup.
 */
package com.galveto.maitian.view;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galveto.maitian.R;
import com.galveto.maitian.share.MTShareAction;
import com.galveto.maitian.share.MTWeb;
import com.galveto.maitian.share.SHARE_PLATFORM;
import com.galveto.maitian.util.EasyPermission;

/**
 *描述：自定义分享布局
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    private SHARE_PLATFORM[] platform;
    private Activity context;
    private LinearLayout pop_share_weixin_ll;
    private LinearLayout pop_share_friend_ll;
    private LinearLayout pop_share_sixin_ll;
    private LinearLayout pop_share_cancle_ll;
    private LinearLayout pop_share_qq_ll;
    private LinearLayout pop_share_qqzone_ll;
    private LinearLayout pop_share_sina_ll;
    private boolean isHouse = false;
    private View mMenuView;
    private String title,content,imageUrl,targetUrl;
    private int imageResourceId = -1;
    private ClickNoShare clickNoShare;
    /**
     * Set by setVrHouse; when true, shareDialog adds the VR text in front of the shared title or
     * content.
     */
    private boolean isVrHouse=false;
    public static final int PLATFORM_STATE_VISIBLE = 0;
    public static final int PLATFORM_STATE_GONE = 1;
    public static final int PLATFORM_STATE_INVISIBLE = 2;

    public SharePopupWindow(Activity context,String title,String content,String imageUrl,
                            int resId,String target, SHARE_PLATFORM[] platform, boolean mHouse) {
        super(context);//传递上下文
        this.context = context;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        // The constructor and setShareInfo normalise the target, and shareDialog appends the
        // platform tag to it.
        this.targetUrl = getTargetUrl(target);
        this.imageResourceId = resId;
        this.platform = platform;
        this.isHouse = mHouse;
        //初始化控件
        initView(platform);
    }
    /**
     * All six platform entries start hidden and each listed platform reveals its own entry, so
     * duplicates are harmless. An empty array leaves only the cancel entry, as the layout sets it.
     * The array must be non-null.
     */
    private void initView(SHARE_PLATFORM[] platform) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        //获取布局
        mMenuView = inflater.inflate(R.layout.pop_share, null);
        //得到各个控件
        pop_share_weixin_ll = (LinearLayout) mMenuView
                .findViewById(R.id.pop_share_weixin_ll);
        pop_share_friend_ll = (LinearLayout) mMenuView
                .findViewById(R.id.pop_share_friend_ll);
        pop_share_qq_ll = (LinearLayout) mMenuView
                .findViewById(R.id.pop_share_qq_ll);
        pop_share_qqzone_ll = (LinearLayout) mMenuView
                .findViewById(R.id.pop_share_qqzone_ll);
        pop_share_sina_ll = (LinearLayout) mMenuView
                .findViewById(R.id.pop_share_sina_ll);
        pop_share_sixin_ll = (LinearLayout) mMenuView
                .findViewById(R.id.pop_share_sixin_ll);
        pop_share_cancle_ll = (LinearLayout) mMenuView
                .findViewById(R.id.pop_share_cancle_ll);
        View[] arr_all = {pop_share_weixin_ll,pop_share_friend_ll,pop_share_qq_ll,
                pop_share_qqzone_ll,pop_share_sina_ll,pop_share_sixin_ll};
        for(int temp=0;temp<arr_all.length;temp++){
            arr_all[temp].setVisibility(View.GONE);
        }
        for(int temp=0;temp<platform.length;temp++){
            switch (platform[temp]){
                case SIXIN:
                    pop_share_sixin_ll.setVisibility(View.VISIBLE);
                    break;
                case WEIXIN:
                    pop_share_weixin_ll.setVisibility(View.VISIBLE);
                    break;
                case WEIXIN_CIRCLE:
                    pop_share_friend_ll.setVisibility(View.VISIBLE);
                    break;
                case QQ:
                    pop_share_qq_ll.setVisibility(View.VISIBLE);
                    break;
                case QZONE:
                    pop_share_qqzone_ll.setVisibility(View.VISIBLE);
                    break;
                case SINA:
                    pop_share_sina_ll.setVisibility(View.VISIBLE);
                    break;
            }
        }
        //为触摸事件添加事件监听器
        pop_share_cancle_ll.setOnClickListener(this);
        // Hidden entries get the listener too, but they receive no clicks while GONE.
        pop_share_weixin_ll.setOnClickListener(this);
        pop_share_friend_ll.setOnClickListener(this);
        pop_share_qq_ll.setOnClickListener(this);
        pop_share_qqzone_ll.setOnClickListener(this);
        pop_share_sina_ll.setOnClickListener(this);
        pop_share_sixin_ll.setOnClickListener(this);
        //设置popupwindow视图
        this.setContentView(mMenuView);
        //设置popupwindow大小
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        //动画
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        //在popupwindow加载时，监听触摸事件
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.pop_share_ll).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * 默认分享页面
     */
    public SharePopupWindow(Activity context,String title,String content,String imageUrl,
                            int resId,String tartget, SHARE_PLATFORM[] platform) {
        this(context,title,content,imageUrl,resId,tartget,platform,false);
    }

    private String getTargetUrl(String targetStr){
        if (TextUtils.isEmpty(targetStr)) {
            return "?shareReferrer=";
        } else {
            if (targetStr.contains("?")) {
                if (targetStr.endsWith("?")) {
                    targetStr += "shareReferrer=";
                } else {
                    targetStr += "&shareReferrer=";
                }
            } else {
                targetStr += "?shareReferrer=";
            }
            return targetStr;
        }
    }

    public ClickNoShare getClickNoShare() {
        return clickNoShare;
    }
    /**
     * 都是不分析设置
     */
    public void setClickNoShare(ClickNoShare clickNoShare) {
        this.clickNoShare = clickNoShare;
    }


    /**
     * Replaces all share data and normalises the target again; this also drops any VR prefix that
     * shareDialog wrote into the old title or content.
     */
    public void setShareInfo(String title, String content, String imageUrl,
                             int imageResId, String targetUrl){
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.targetUrl = getTargetUrl(targetUrl);
        this.imageResourceId = imageResId;
    }

    @Override
    public void onClick(View v) {
        // Each sharing entry calls shareAnalysis only after shareDialog has started the share and
        // dismissed the popup.
        switch (v.getId()) {
            case R.id.pop_share_cancle_ll:
                dismiss();
                break;
            case R.id.pop_share_friend_ll:
                //朋友圈
                shareDialog(1);
                if (clickNoShare != null) clickNoShare.shareAnalysis(SHARE_PLATFORM.WEIXIN_CIRCLE);
                break;
            case R.id.pop_share_qq_ll:
                // If EasyPermission.requestPermissions returns false, the click ends here with no
                // share and no analytics; the next click asks again.
                if (!EasyPermission.requestPermissions(context, 105,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    break;
                }
                //qq
                shareDialog(2);
                if (clickNoShare != null) clickNoShare.shareAnalysis(SHARE_PLATFORM.QQ);
                break;
            case R.id.pop_share_qqzone_ll:
                if (!EasyPermission.requestPermissions(context, 105,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    break;
                }
                //QQ空间
                shareDialog(3);
                if (clickNoShare != null) clickNoShare.shareAnalysis(SHARE_PLATFORM.QZONE);
                break;
            case R.id.pop_share_sina_ll:
                //新浪微博
                shareDialog(4);
                if (clickNoShare != null) clickNoShare.shareAnalysis(SHARE_PLATFORM.SINA);
                break;
            // The private message entry shares nothing and leaves the popup open; it only calls
            // clickNoShareFunction when a callback is set.
            case R.id.pop_share_sixin_ll:
                //分享--系统私信
                if (clickNoShare != null) clickNoShare.clickNoShareFunction();
                break;
            case R.id.pop_share_weixin_ll:
                //微信
                shareDialog(0);
                if (clickNoShare != null) clickNoShare.shareAnalysis(SHARE_PLATFORM.WEIXIN);
                break;
        }
    }

    void shareDialog(int shareType) {
        if (shareType == 0) {
            // WEIXIN adds the prefix to the title, while WEIXIN_CIRCLE and SINA add it to the
            // content. The prefixed text is written back to the field, and isVrHouse skips text
            // that already starts with the prefix, so repeated shares do not stack it.
            if (isVrHouse(title)) {
                title = context.getString(R.string.text_vr_look_house) + title;
            }
            //带有埋点的路径
            MTWeb web = new MTWeb(targetUrl + "weixin", title, content, imageUrl, imageResourceId);
            MTShareAction action = new MTShareAction(context);
            action.setPlatform(SHARE_PLATFORM.WEIXIN).setWeb(web).share();
        } else if (shareType == 1) {
            if (isVrHouse(content)) {
                content = context.getString(R.string.text_vr_look_house) + content;
            }
            //带有埋点的路径
            MTWeb web = new MTWeb(targetUrl + "pengyouquan", title, content, imageUrl, imageResourceId);
            MTShareAction action = new MTShareAction(context);
            action.setPlatform(SHARE_PLATFORM.WEIXIN_CIRCLE).setWeb(web).share();
        } else if (shareType == 2) {
            //带有埋点的路径
            MTWeb web = new MTWeb(targetUrl + "qq", title, content, imageUrl, imageResourceId);
            MTShareAction action = new MTShareAction(context);
            action.setPlatform(SHARE_PLATFORM.QQ).setWeb(web).share();
        } else if (shareType == 3) {
            //带有埋点的路径
            MTWeb web = new MTWeb(targetUrl + "qqkongjian", title, content, imageUrl, imageResourceId);
            MTShareAction action = new MTShareAction(context);
            action.setPlatform(SHARE_PLATFORM.QZONE).setWeb(web).share();
        } else if (shareType == 4) {
            if (isVrHouse(content)) {
                content = context.getString(R.string.text_vr_look_house) + content;
            }
            //带有埋点的路径
            MTWeb web = new MTWeb(targetUrl + "weibo", title, content, imageUrl, imageResourceId);
            MTShareAction action = new MTShareAction(context);
            action.setPlatform(SHARE_PLATFORM.SINA).setWeb(web).share();
        }
        // Runs for every code, so the popup closes once the share action has been started.
        dismiss();
    }

    /**
     * 给vr房源标题和描述加前缀
     */
    public void setVrHouse(boolean vrHouse) {
        isVrHouse = vrHouse;
    }

    /**
     * 当前房源是否是vr房源
     */
    private boolean isVrHouse(String content) {
        // True only when the VR flag is set, the text is non-empty and it does not already start
        // with the VR prefix.
        return isVrHouse && !TextUtils.isEmpty(content) && !content.startsWith(context.getString(R.string.text_vr_look_house));
    }

    /**
     * clickNoShareFunction handles the private message entry; shareAnalysis receives the platform
     * after its share has been started.
     */
    public interface ClickNoShare {
        void clickNoShareFunction();
        void shareAnalysis(SHARE_PLATFORM shareTag);
    }
}
