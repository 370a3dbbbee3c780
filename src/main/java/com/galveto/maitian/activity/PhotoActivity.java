/*
 * Shows a house's pictures in a swipeable pager, grouped by room category, with a strip of
 * category tabs and a page counter. onCreate reads the picture list and VR details from the
 * Intent. Rank() then sorts the pictures into a fixed category order in mOrderListPic, numbers
 * each one and builds one tab per group; only after that is the adapter attached, because the
 * adapter and initMessage both read the ordered list. Page swipes, tab clicks and the result from
 * the picture-list screen all move the pager, and initMessage highlights the tab that matches the
 * current picture's type. Tapping a VR picture opens the VR viewer and tapping any other picture
 * closes the screen. A long press keeps a bitmap that a later storage-permission result saves.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.DoorPicBean;
import com.galveto.maitian.bean.PhotoListBean;
import com.galveto.maitian.bean.PictureBean;
import com.galveto.maitian.handler.RentVrHandler;
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.FileUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.SystemUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 轮播图片显示
 */
public class PhotoActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager vpImg;
    /**
     * Index into the incoming, unsorted list of the picture to show first, reduced modulo the list
     * size.
     */
    private int count;
    private TextView tvPicSum;

    /**
     * Only the value "1" lets pictures of the VR type form their own leading group in Rank().
     */
    private String vrFlag;      //是否有VR标识
    private String vrBrokerID;  //经纪人ID
    private String vrHouseUrl;  //VR路径
    private String vrHouseCode; //VR编号
    private String vrId;
    private String areaKey;
    private String vrLookFlag;
    private String houseType;
    /**
     * Snapshot of the last long-pressed picture, written by the adapter's long-click listener and
     * saved to the gallery once storage permission is granted.
     */
    private Bitmap bitmap;

    private String houseTitle;


    private List<PictureBean> mListPic;
    /**
     * The same PictureBean objects as mListPic, reordered by category, and the list the pager
     * actually pages through.
     */
    private List<PictureBean> mOrderListPic = new ArrayList<PictureBean>();
    /**
     * One entry per non-empty category in display order; also sent to PhotoListActivity. Each
     * tab's view id is its index here.
     */
    private ArrayList<DoorPicBean> mListIndoorPic = new ArrayList<DoorPicBean>();

    public static final int RESPONSENUM = 113;

    private LinearLayout xiao_qu_hu_xing;
    private TextView nav_title;
    private ImageView nav_back;
    private ImageView hf_base_btn_right;
    private RelativeLayout photo_title;
    private HorizontalScrollView hs_major_style_content;
    /**
     * Offset added to every pager position; it stays 0, so a pager position equals an index in
     * mOrderListPic.
     */
    private int numCenter = 0;
    private int index;
    /**
     * Maps both a group's label and every picture type inside that group to the group's tab, so
     * initMessage can find the tab from a picture's own type.
     */
    private HashMap<String, TextView> map = new HashMap<String, TextView>();

    @Override
    protected int getContentViewResId() {
        return R.layout.act_photo_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause so the analytics library can time this screen's
        // session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        hf_base_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(PhotoActivity.this, PhotoListActivity.class);
                intent.putExtra("photo_list", mListIndoorPic);
                startActivityForResult(intent, 123);
            }
        });

        // No null check: the launching Intent must carry a PhotoListBean under "list".
        mListPic = ((PhotoListBean) getIntent().getSerializableExtra("list")).getList();
        //获取传递过来的vr及vr看房标识
        vrFlag = getIntent().getStringExtra("VrFlag");
        vrHouseUrl = getIntent().getStringExtra("VrHouseUrl");
        vrId = getIntent().getStringExtra("vrId");
        vrHouseCode = getIntent().getStringExtra("vrHouseCode");
        houseTitle = getIntent().getStringExtra("houseTitle");
        vrBrokerID = getIntent().getStringExtra("vrBrokerID");
        areaKey = getIntent().getStringExtra("AreaKey");
        vrLookFlag = getIntent().getStringExtra("VrLookFlag");
        houseType = getIntent().getStringExtra("houseType");
        // Rank must run before the adapter is set and before initMessage is called, because both
        // index mOrderListPic and the tab map that it fills.
        Rank();
        vpImg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                initMessage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        PicAdapter picAdapter = new PicAdapter();
        vpImg.setAdapter(picAdapter);
        count = getIntent().getIntExtra("count", 0);
        // For example, "count" 7 with 5 pictures gives 2. getNum() of that picture is its position
        // after sorting, so the pager opens on the same picture even though the category sort
        // moved it.
        count = count % mListPic.size();
        if (mListPic.size() > 1) {
            vpImg.setCurrentItem(mListPic.get(count).getNum() + numCenter);
            initMessage(mListPic.get(count).getNum());
        } else {
            initMessage(0);
        }
        // Defaults to 1. Only 0 switches to the categorized layout: it shows the title bar and tab
        // strip and hides the numeric counter.
        index = getIntent().getIntExtra("pager_type", 1);
        if (index == 0) {
            photo_title.setVisibility(View.VISIBLE);
            hs_major_style_content.setVisibility(View.VISIBLE);
            tvPicSum.setVisibility(View.GONE);
        }
    }

    private void initView() {
        vpImg = (ViewPager) findViewById(R.id.house_info_vp_image);
        tvPicSum = (TextView) findViewById(R.id.house_info_content_sum);

        xiao_qu_hu_xing = (LinearLayout) findViewById(R.id.xiao_qu_hu_xing);
        nav_title = (TextView) findViewById(R.id.nav_title);
        nav_back = (ImageView) findViewById(R.id.nav_back);
        hf_base_btn_right = (ImageView) findViewById(R.id.hf_base_btn_right);
        photo_title = (RelativeLayout) findViewById(R.id.photo_title);
        hs_major_style_content = (HorizontalScrollView) findViewById(R.id.hs_major_style_content);
    }

    /**
     * Resets every tab, then resolves the page's picture type through the map and highlights that
     * tab and puts the type in the title. A type with no tab leaves all tabs reset and the title
     * unchanged.
     */
    private void initMessage(int position) {
        setLayoutColor();
        String picType = mOrderListPic.get(position % mOrderListPic.size()).getPicType();
        TextView textView = map.get(picType);
        if (textView != null) {
            nav_title.setText(picType);
            textView.setTextColor(getResCoclor(R.color.white));
            textView.setBackgroundResource(R.drawable.photo_list_show_background);
        }
    }

    private void setLayoutColor() {
        // With a single tab nothing is reset, so that tab keeps its highlight.
        if (xiao_qu_hu_xing.getChildCount() > 1) {
            for (int i = 0; i < xiao_qu_hu_xing.getChildCount(); i++) {
                ((TextView) xiao_qu_hu_xing.getChildAt(i)).setTextColor(getResCoclor(R.color.gray_normal));
                ((TextView) xiao_qu_hu_xing.getChildAt(i)).setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
        }
    }

    /**
     * Buckets the pictures into categories, concatenates the buckets in a fixed order into
     * mOrderListPic, writes each picture's display position into its num, and adds one tab per
     * non-empty bucket to the strip.
     */
    private void Rank() {
        List<PictureBean> vrPicList = new ArrayList<PictureBean>();
        List<PictureBean> picList = new ArrayList<PictureBean>();
        List<PictureBean> fangJianList = new ArrayList<PictureBean>();
        List<PictureBean> woShiList = new ArrayList<PictureBean>();
        List<PictureBean> chuFangList = new ArrayList<PictureBean>();
        List<PictureBean> weiShengJianList = new ArrayList<PictureBean>();
        List<PictureBean> yangTaiList = new ArrayList<PictureBean>();
        List<PictureBean> shuFangList = new ArrayList<PictureBean>();
        List<PictureBean> xiaoQuList = new ArrayList<PictureBean>();
        List<PictureBean> qiTaList = new ArrayList<PictureBean>();

        if (!ListUtils.isEmpty(mListPic)) {
            for (int i = 0; i < mListPic.size(); i++) {
                // Outside the city matching BJ_CODE, the type, normal URL and full URL are copied
                // from the alternative fields, so the rest of the screen only reads picType and
                // picFullUrl.
                if (!Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                    mListPic.get(i).setPicType(mListPic.get(i).getImgTypeName());
                    mListPic.get(i).setNormalPicUrl(mListPic.get(i).getPicUrl());
                    mListPic.get(i).setPicFullUrl(mListPic.get(i).getPicBigUrl());
                }


                if ("1".equals(vrFlag) && getString(R.string.text_vr).equals(mListPic.get(i).getPicType())) {
                    vrPicList.add(mListPic.get(i));
                } else if (!TextUtils.isEmpty(mListPic.get(i).getPicType()) && "户型图".contains(mListPic.get(i).getPicType())) {
                    picList.add(mListPic.get(i));
                } else if ("客厅".equals(mListPic.get(i).getPicType())) {
                    fangJianList.add(mListPic.get(i));
                } else if ("卧室".equals(mListPic.get(i).getPicType())) {
                    woShiList.add(mListPic.get(i));
                } else if ("厨房".equals(mListPic.get(i).getPicType())) {
                    chuFangList.add(mListPic.get(i));
                } else if ("卫生间".equals(mListPic.get(i).getPicType())) {
                    weiShengJianList.add(mListPic.get(i));
                } else if ("阳台".equals(mListPic.get(i).getPicType())) {
                    yangTaiList.add(mListPic.get(i));
                } else if ("书房".equals(mListPic.get(i).getPicType())) {
                    shuFangList.add(mListPic.get(i));
                } else if ("小区".equals(mListPic.get(i).getPicType())) {
                    xiaoQuList.add(mListPic.get(i));
                } else {
                    // An unmatched type is rewritten to the "other" label, so the tab, the title
                    // and the map all show that label instead of the raw value.
                    mListPic.get(i).setPicType("其它");
                    qiTaList.add(mListPic.get(i));
                }
            }
            if (vrPicList.size() > 0) {
                mOrderListPic.addAll(vrPicList);
                // The VR and floor-plan groups take their label from their first picture's type,
                // because those types can vary. The fixed room groups use literal labels.
                mListIndoorPic.add(new DoorPicBean(vrPicList.get(0).getPicType(), vrPicList));
            }
            if (picList.size() > 0) {
                mOrderListPic.addAll(picList);
                mListIndoorPic.add(new DoorPicBean(picList.get(0).getPicType(), picList));
            }
            if (fangJianList.size() > 0) {
                mOrderListPic.addAll(fangJianList);
                mListIndoorPic.add(new DoorPicBean("客厅", fangJianList));
            }
            if (woShiList.size() > 0) {
                mOrderListPic.addAll(woShiList);
                mListIndoorPic.add(new DoorPicBean("卧室", woShiList));
            }
            if (chuFangList.size() > 0) {
                mOrderListPic.addAll(chuFangList);
                mListIndoorPic.add(new DoorPicBean("厨房", chuFangList));
            }
            if (weiShengJianList.size() > 0) {
                mOrderListPic.addAll(weiShengJianList);
                mListIndoorPic.add(new DoorPicBean("卫生间", weiShengJianList));
            }
            if (yangTaiList.size() > 0) {
                mOrderListPic.addAll(yangTaiList);
                mListIndoorPic.add(new DoorPicBean("阳台", yangTaiList));
            }
            if (shuFangList.size() > 0) {
                mOrderListPic.addAll(shuFangList);
                mListIndoorPic.add(new DoorPicBean("书房", shuFangList));
            }
            if (xiaoQuList.size() > 0) {
                mOrderListPic.addAll(xiaoQuList);
                mListIndoorPic.add(new DoorPicBean("小区", xiaoQuList));
            }
            if (qiTaList.size() > 0) {
                mOrderListPic.addAll(qiTaList);
                mListIndoorPic.add(new DoorPicBean(qiTaList.get(0).getPicType(), qiTaList));
            }
            // Numbers pictures by their final position. onCreate, onClick and the list screen's
            // result rely on this num to jump to a picture.
            for (int i = 0; i < mOrderListPic.size(); i++) {
                mOrderListPic.get(i).setNum(i);
            }
            if (!ListUtils.isEmpty(mListPic)) {

                for (int i = 0; i < mListIndoorPic.size(); i++) {
                    TextView textView = new TextView(context);
                    textView.setTextColor(getResCoclor(R.color.gray_normal));
                    textView.setTextSize(13);
                    // The id is the group's index in mListIndoorPic, which onClick uses to find
                    // the group.
                    textView.setId(i);
                    int dimensInt = getDimensInt(R.dimen.activity_vertical_margin_bottom);
                    textView.setPadding(dimensInt, dimensInt, dimensInt, dimensInt);
                    // The label shows the picture count, for example "卧室(3)" for three bedroom
                    // pictures.
                    textView.setText(mListIndoorPic.get(i).getPicMemo() + "(" + mListIndoorPic.get(i).getListPic().size() + ")");
                    textView.setTag(mListIndoorPic.get(i).getPicMemo());
                    textView.setOnClickListener(this);
                    xiao_qu_hu_xing.addView(textView);
                    map.put(mListIndoorPic.get(i).getPicMemo(), textView);
                    // Every picture type in the group is mapped as well, since the floor-plan
                    // group can hold several distinct types under one label.
                    for (PictureBean pic : mListIndoorPic.get(i).getListPic()) {
                        map.put(pic.getPicType(), textView);
                    }
                }
            }
        }
    }

    class PicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The counter is refreshed as a side effect of the pager querying the count. For
            // example, current item 2 of 5 pictures reads "3/5".
            tvPicSum.setText((vpImg.getCurrentItem() % mOrderListPic.size() + 1) + "/" + mOrderListPic.size());
            return mOrderListPic.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its inflated view itself, as returned by instantiateItem.
            return arg0.equals(arg1);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The position is taken modulo the list size before indexing, so every pager position
            // maps to a picture.
            View inflate = LayoutInflater.from(context).inflate(R.layout.act_vr_image, null);
            ImageView ivVrIcon = (ImageView) inflate.findViewById(R.id.iv_vr_icon);
            final PhotoView iv_image = (PhotoView) inflate.findViewById(R.id.pv);
            iv_image.setVisibility(View.VISIBLE);
            iv_image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    dealTap(position);
                }
            });

            iv_image.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View v, float x, float y) {
                    dealTap(position);
                }
            });
            iv_image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only a decoded bitmap can be offered for download; while nothing is loaded,
                    // the press is ignored.
                    if (!(iv_image.getDrawable() instanceof BitmapDrawable)) {
                        return false;
                    }
                    SystemUtils.showPicDownloadDialog(context, ((BitmapDrawable) iv_image.getDrawable()).getBitmap());
                    iv_image.setDrawingCacheEnabled(true);
                    // Copies the drawing cache into the bitmap field before the cache is disabled,
                    // so the copy stays valid for the later gallery save.
                    bitmap = Bitmap.createBitmap(iv_image.getDrawingCache());
                    iv_image.setDrawingCacheEnabled(false);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            // With an empty full-size URL the page stays blank but still shows the VR badge if the
            // picture is VR.
            if (!TextUtils.isEmpty(mOrderListPic.get(position % mOrderListPic.size()).getPicFullUrl()))
                HttpClientConfig.finalBitmap(mOrderListPic.get(position % mOrderListPic.size()).getPicFullUrl(), iv_image);
            if (isVrPic(position)) {
                ivVrIcon.setVisibility(View.VISIBLE);
                Glide.with(context).asGif().load(R.drawable.gif_vr_logo).into(ivVrIcon);
            } else {
                ivVrIcon.setVisibility(View.GONE);
            }
            container.addView(inflate);
            return inflate;
        }

        /**
         * Removes the page view so the pager can rebuild it later through instantiateItem.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(View view) {
        }

        @Override
        public void startUpdate(View view) {
        }
    }

    /**
     * 识别处理Vr点击
     * @param position
     */
    private void dealTap(int position) {
        // Rental listings use the rental VR handler, which needs only the URL, house code and
        // broker ID. Other listings also pass the area, VR id, title and look flag.
        if (isVrPic(position)) {
            if("rent".equals(houseType)) {
                RentVrHandler.get().startWebVr(context, vrHouseUrl, vrHouseCode, vrBrokerID);
            }else {
                VrHandler.get().startWebVr(context, vrHouseUrl, vrHouseCode, vrBrokerID,areaKey,vrId,houseTitle,vrLookFlag);
            }
        } else {
            finish();
        }
    }

    /**
     * 是否为VR图片
     * @param position
     * @return
     */
    private boolean isVrPic(int position) {
        // Returns false if called before the list or pager exists.
        if (mOrderListPic == null || vpImg == null) {
            return false;
        }
        String picType = mOrderListPic.get(position % mOrderListPic.size()).getPicType();
        // The comparison is against the same localized VR label that Rank() used to build the VR
        // group.
        return getString(R.string.text_vr).equals(picType);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not the request code, identifies a reply from the picture list.
        // "picNum" is a display position, and -1 means no picture was chosen.
        if (RESPONSENUM == resultCode) {
            int picNum = data.getIntExtra("picNum", -1);
            if (picNum != -1) {
                Field field;
                try {
                    // Setting ViewPager's private first-layout flag makes the following
                    // setCurrentItem jump directly without a scroll. If the field lookup or access
                    // throws, the exception is only printed and the pager does not move.
                    field = ViewPager.class.getDeclaredField("mFirstLayout");
                    field.setAccessible(true);
                    field.set(vpImg, true);
                    vpImg.setCurrentItem(picNum + numCenter, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Jumps to the first picture of the clicked group. For example, with 2 VR pictures
        // followed by 3 floor plans, tab id 1 gives picNum 2.
        int picNum = mListIndoorPic.get(v.getId()).getListPic().get(0).getNum();
        Field field;
        try {
            field = ViewPager.class.getDeclaredField("mFirstLayout");
            field.setAccessible(true);
            field.set(vpImg, true);
            vpImg.setCurrentItem(picNum + numCenter, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 105 is the storage request tied to the download dialog. On a grant, the
        // bitmap captured by the last long press is saved under the name "pic".
        if (requestCode == 105) {
            if (EasyPermission.isPermissionGranted(grantResults)) {
                FileUtil.saveImageToGallery(context, bitmap, "pic");
            } else {
                EasyPermission.showRequestPermissionsTip(this, getString(R.string.storage_permission), permissions);
            }
        }
    }

}
