/*
 * Fills the top of a house detail screen: a picture and VR pager, price, size, layout, tags,
 * villa-only fields, and the collect, compare and calculator buttons. The constructor finds every
 * view and wires the clicks. setList then takes a HouseSecondInfoResponse.Data, writes the text
 * fields and hands the picture list to VrHandler, which drives the pager, its counter and the VR
 * tabs. data and mListPic are shared with the inner PicAdapter, so they must be set before the
 * pager asks for pages. Collect, compare and calculator taps go up to the host Context through
 * CareClickListener, and postMessage lets the host update the collect button afterwards.
 */
package com.galveto.maitian.viewholder.houseinfofx;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_HouseInfoSecondActivity;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.bean.PictureBean;
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.net.HouseSecondInfoResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewUtils;
import com.galveto.maitian.view.PredicateLayoutSSS;

import java.util.List;

public class HouseInfoViewHolder extends BaseViewHolder implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Holds the last bean passed to setList; PicAdapter reads it when building pages, and it stays
     * null until setList runs.
     */
    private HouseSecondInfoResponse.Data data;
    private ViewPager vpImg;
    private TextView tvVr;
    private TextView tvVrPic;
    private TextView tvVrHouseType;
    private RelativeLayout rlToVr;
    private ImageView vrLookBt;
    private LinearLayout llVr;
    private TextView tvPicSum;

    private TextView house_info_title;
    private TextView house_info_money;
    private TextView house_info_area;
    private TextView house_info_yue_gong;
    private TextView house_info_shou_fu;
    private TextView house_info_mian_ji;
    private TextView house_info_hu_xing;
    private TextView house_info_chao_xiang;
    private TextView house_info_lou_ceng;
    private TextView house_info_house_num;
    private TextView house_info_house_num_ma;
    private LinearLayout linear_house_num;
    private View line_house_num;
    private TextView house_num_left;
    /**
     * Holds the host Context cast in the constructor; it receives a message key for each collect,
     * compare or calculator tap.
     */
    private CareClickListener careClickListener;
    //联排别墅头部
    View fx_houseinfo_second_head;
    View fx_houseinfo_villa_head;
    private TextView  house_info_villa_orient;
    private TextView  house_info_villa_hu_xing;
    private TextView  house_info_jian_zhu_area;
    private TextView house_info_use_area;
    private TextView house_info_green_area;
    private TextView house_info_floor_above;
    private TextView house_info_num_garage;
    private TextView house_info_supporting_facility;
    private PredicateLayoutSSS house_info_tag_name;
    private LinearLayout house_info_compare_home, house_info_count_home;
    private View house_info_store_view;//间隔线
    private LinearLayout house_info_store_home;
    private ImageView house_info_attention_icon;
    private TextView   house_info_attention_text;

    /**
     * Holds the picture list from the last setList, shared by PicAdapter, the tab clicks and the
     * page-change updates.
     */
    private List<PictureBean> mListPic;//信息
    private LinearLayout ll_brt;
    private TextView tv_brt_value;

    public HouseInfoViewHolder(View view, Context context) {
        this.view = view;
        this.context = context;
        // The Context must implement CareClickListener, or this cast throws ClassCastException
        // when the holder is built.
        careClickListener = (CareClickListener) context;
        vpImg = getView(R.id.house_info_vp_image);
        tvPicSum = getView(R.id.house_info_content_sum);
        ViewUtils.setViewPager(vpImg, 4, 3);
        house_info_title = getView(R.id.house_info_title);
        house_info_money = getView(R.id.house_info_money);
        house_info_area = getView(R.id.house_info_area);
        house_info_yue_gong = getView(R.id.house_info_yue_gong);
        house_info_shou_fu = getView(R.id.house_info_shou_fu);
        house_info_mian_ji = getView(R.id.house_info_mian_ji);
        house_info_hu_xing = getView(R.id.house_info_hu_xing);
        house_info_chao_xiang = getView(R.id.house_info_chao_xiang);
        house_info_lou_ceng = getView(R.id.house_info_lou_ceng);
        house_info_house_num = getView(R.id.house_info_house_num);
        house_info_house_num_ma = getView(R.id.house_info_house_num_ma);
        linear_house_num = getView(R.id.linear_house_num);
        line_house_num = getView(R.id.line_house_num);
        house_num_left = getView(R.id.house_num_left);
        //联排别墅头部
        fx_houseinfo_second_head = getView(R.id.fx_houseinfo_second_head);
        fx_houseinfo_villa_head = getView(R.id.fx_houseinfo_villa_head);
        house_info_villa_orient = getView(R.id.house_info_villa_orient);
        house_info_villa_hu_xing = getView(R.id.house_info_villa_hu_xing);
        house_info_jian_zhu_area = getView(R.id.house_info_jian_zhu_area);
        house_info_use_area = getView(R.id.house_info_use_area);
        house_info_green_area =  getView(R.id.house_info_green_area);
        house_info_floor_above =  getView(R.id.house_info_floor_above);
        house_info_num_garage =  getView(R.id.house_info_num_garage);
        house_info_supporting_facility =  getView(R.id.house_info_supporting_facility);




        house_info_tag_name = (PredicateLayoutSSS) getView(R.id.house_info_tag_name);//添加tag
        house_info_compare_home = (LinearLayout) getView(R.id.house_info_compare_home);
        house_info_count_home = (LinearLayout) getView(R.id.house_info_count_home);
        house_info_compare_home.setOnClickListener(this);
        house_info_count_home.setOnClickListener(this);

        house_info_store_view = getView(R.id.house_info_store_view);
        house_info_store_home = (LinearLayout) getView(R.id.house_info_store_home);
        house_info_compare_home = (LinearLayout) getView(R.id.house_info_compare_home);
        house_info_count_home = (LinearLayout) getView(R.id.house_info_count_home);
        house_info_attention_icon =  (ImageView) getView(R.id.house_info_attention_icon);
        house_info_attention_text =  (TextView) getView(R.id.house_info_attention_text);
        ll_brt = getView(R.id.ll_brt);
        tv_brt_value = getView(R.id.tv_brt_value);

        house_info_store_home.setOnClickListener(this);
        house_info_compare_home.setOnClickListener(this);
        house_info_count_home.setOnClickListener(this);

        // Runs after vpImg is found, because it registers this holder as the pager's page-change
        // listener.
        initTalraRia();

        // When the activity's static list has exactly three entries, the collect button and its
        // divider are hidden at once, through the same path postMessage uses.
        if (FX_HouseInfoSecondActivity.list.length == 3) {
            postMessage("FX_HouseInfo_login_broker");
        }
    }

    /**
     * Expects a HouseSecondInfoResponse.Data; a missing HouseInfo skips every text field, but the
     * pictures and VR controls are still set up.
     */
    public void setList(Object object) {
        data = (HouseSecondInfoResponse.Data) object;
        HouseSecondInfoResponse.Data.HouseInfo houseInfo = data.getHouseInfo();
        if (houseInfo != null){
            String priceTotal = houseInfo.getPriceTotal();
            // Trims zeros after the point, then a bare point: "120.50" becomes "120.5", and
            // "120.00" goes "120.0", "120.", "120". A value with no point, such as "100", is left
            // alone, so integer zeros stay. The price string must not be null.
            while(priceTotal.contains(".") && (priceTotal.endsWith("0") || priceTotal.endsWith("."))){//去掉最后的0或者.
                priceTotal = priceTotal.substring(0,priceTotal.length()-1);
            }

            house_info_money.setText(priceTotal +houseInfo.getPriceTotalUnit());

            // The BRT row shows only when the current city code equals XM_CODE and IsBRT is "1";
            // every other case hides it, so a reused holder never keeps a stale row.
            if(Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
                if("1".equals(houseInfo.IsBRT)){
                    ll_brt.setVisibility(View.VISIBLE);
                    tv_brt_value.setText(getString(R.string.text_brt_distance) + houseInfo.BRTName + houseInfo.BRTDistance + getString(R.string.text_brt_meter));
                }else{
                    ll_brt.setVisibility(View.GONE);
                }
            }else{
                ll_brt.setVisibility(View.GONE);
            }
            house_info_area.setText(houseInfo.getPriceSingle() + " " + getString(R.string.yuan_ping));

            //去除月供小数后面的0
            house_info_yue_gong.setText(StringUtils.getDoubleCast0(houseInfo.getMonthlyPay()) + getString(R.string.yuan));

            house_info_shou_fu.setText(StringUtils.getDoubleCast(houseInfo.getFirstPay()) + " " + getString(R.string.wan_yuan));

            house_info_mian_ji.setText(StringUtils.getDoubleCast(houseInfo.getAreaSize()) + getString(R.string.ping)+getString(R.string.jian_zhu));

            house_info_title.setText(houseInfo.getTitle());

            String huxing = "";
            List<String> layout = houseInfo.getLayout();
            // Tag views are added only when there are more tags than children already in the
            // layout, so calling setList again with the same tags adds nothing. getDisplayTag must
            // not return null.
            if(houseInfo.getDisplayTag().size()>house_info_tag_name.getChildCount()){
                for (int i = 0; i < houseInfo.getDisplayTag().size(); i++) {
                    TextView textView = new TextView(context);
                    textView.setId(i);
                    // Tags with an empty name get no view, so the layout can hold fewer children
                    // than there are tags.
                    if(!TextUtils.isEmpty(houseInfo.getDisplayTag().get(i).getTagName())){
                        textView.setText(houseInfo.getDisplayTag().get(i).getTagName());
                        textView.setTextSize(12);

                        int hmargin = (int) context.getResources().getDimension(R.dimen.horizontal_5);//左右间距
                        int vmargin = (int) context.getResources().getDimension(R.dimen.vertical_2);//上下间距
                        textView.setPadding(hmargin, vmargin, hmargin, vmargin);
                         textView.setBackgroundColor(Color.RED);//默认红色
                        textView.setTextColor(Color.parseColor(CreateBitmapImage.getColor(CreateBitmapImage.getColor(houseInfo.getDisplayTag().get(i).getTagStyle()))));
                        // The final background is a bitmap drawn from this text view and the tag's
                        // style, and it replaces the red fill set just above.
                        textView.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(textView,houseInfo.getDisplayTag().get(i).getTagStyle())));

                        house_info_tag_name.addView(textView, new LinearLayout.LayoutParams(2, 0));
                    }
                }
            }
            // Each layout entry adds its number plus a unit string only when it is present and not
            // blank; for ["3", "", "1"] the result is "3" + shi + "1" + wei, with the hall part
            // left out.
            if(layout != null && layout.size() > 0 && !StringUtils.isBlankNull(layout.get(0))){
                huxing += layout.get(0) + getString(R.string.shi);
            }
            if(layout != null && layout.size() > 1 && !StringUtils.isBlankNull(layout.get(1))){
                huxing += layout.get(1) + getString(R.string.ting);
            }
            // The third part is appended only when the list has three or more entries.
            if(layout != null && layout.size() > 2 && !StringUtils.isBlankNull(layout.get(2))){
                huxing += layout.get(2) + getString(R.string.wei);
            }
            // Villa listings swap the regular header for the villa header and fill the villa-only
            // fields.
            if("1".equals(houseInfo.getIsVilla())){//联排别墅数据替换

                fx_houseinfo_second_head.setVisibility(View.GONE);
                fx_houseinfo_villa_head.setVisibility(View.VISIBLE);

                house_info_villa_orient.setText(houseInfo.getDirection());
                // The villa type is put in front of the built layout text, and because huxing is
                // reused below, the prefixed text also reaches house_info_hu_xing.
                huxing = houseInfo.getVillaType() + huxing;
                if (!StringUtils.isBlankNull(huxing))
                    house_info_villa_hu_xing.setText(huxing);


                house_info_jian_zhu_area.setText(StringUtils.getDoubleCast(houseInfo.getAreaSize())+getString(R.string.ping));
                house_info_use_area.setText(StringUtils.getStringCase(houseInfo.getHou_Usearea())+getString(R.string.ping));
                house_info_green_area.setText(houseInfo.getGrassArea()+getString(R.string.ping));
                house_info_floor_above.setText(houseInfo.getOnGround()+getString(R.string.ceng));
                house_info_num_garage.setText(houseInfo.getParkNum());
                house_info_supporting_facility.setText(houseInfo.getSupportInfo());




            }

            // A blank layout leaves whatever text the view already had.
            if(!StringUtils.isBlankNull(huxing))
                house_info_hu_xing.setText(huxing);

            house_info_chao_xiang.setText(houseInfo.getDirection());

            house_info_lou_ceng.setText(houseInfo.getFloor());

            house_info_house_num.setText(houseInfo.getHouseCode());

            // The house number row is only made visible here; an empty FangCode leaves it as the
            // layout or an earlier call set it.
            if (!TextUtils.isEmpty(houseInfo.getFangCode())) {
                linear_house_num.setVisibility(View.VISIBLE);
                line_house_num.setVisibility(View.VISIBLE);
                house_info_house_num_ma.setText(houseInfo.getFangCode());
            }
        }

        // mListPic is set before the VrHandler calls because the new PicAdapter reads it for its
        // page count and pages; a new adapter is built on every call.
        mListPic = data.getHousePicList();
        VrHandler.get().setVrTabVisible(context, data, mListPic, tvVr, tvVrPic, tvVrHouseType,Constants.CITY_CODE_CURRENT);
        VrHandler.get().setVpAdapter(context, data, mListPic, new PicAdapter(), vpImg,
                tvPicSum, tvVr, tvVrPic, tvVrHouseType,Constants.CITY_CODE_CURRENT);
        VrHandler.get().setOnLineVRTakeLook(context, Constants.CITY_CODE_CURRENT, rlToVr, vrLookBt, data.VrLookFlag);
    }

    @Override
    public void onClick(View v) {
        // The three VR tabs each move the pager to their own section by passing a different index
        // to setVpItem; the other cases cover VR viewing and the three action buttons.
        switch (v.getId()) {
            case R.id.tv_pic://图片
                VrHandler.get().setVpItem(context, mListPic, vpImg, 2,Constants.CITY_CODE_CURRENT);
                break;
            case R.id.tv_house_type://户型
                VrHandler.get().setVpItem(context, mListPic, vpImg, 3,Constants.CITY_CODE_CURRENT);
                break;
            case R.id.tv_vr://vr
                VrHandler.get().setVpItem(context, mListPic, vpImg, 1,Constants.CITY_CODE_CURRENT);
                break;
            case R.id.rl_vr_look:
                // VR viewing works only when the host is FX_HouseInfoSecondActivity. With
                // RECORD_AUDIO granted it opens the web VR page at once; otherwise it requests the
                // permission with request code 109 and leaves the result to the activity.
                if (context instanceof FX_HouseInfoSecondActivity) {
                    FX_HouseInfoSecondActivity activity = (FX_HouseInfoSecondActivity) context;
                    if (EasyPermission.checkPermission(context, Manifest.permission.RECORD_AUDIO))
                        activity.toWebVr();
                    else
                        EasyPermission.requestPermissions(activity, 109, Manifest.permission.RECORD_AUDIO);
                }
                break;
            case R.id.house_info_store_home:
                // A tap that RepeatClickUtils reports as a fast double click is dropped before it
                // reaches the host.
                if (RepeatClickUtils.isFastDoubleClick()) return;//防止快速点击
                careClickListener.onCareClick("FXHouseInfoCollect");
                break;
            case R.id.house_info_compare_home://对比
                careClickListener.onCareClick("FXHouseInfoCompare");
                break;
            case R.id.house_info_count_home://计算器
                careClickListener.onCareClick("FXHouseInfoCalculate");
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        VrHandler.get().setCurrentPicNum(mListPic, vpImg, tvPicSum);
        VrHandler.get().setVrTab(context, mListPic, tvVr, tvVrPic, tvVrHouseType, i,Constants.CITY_CODE_CURRENT);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Finds the VR tab views and the VR viewing button, shows the tab bar, and routes all their
     * clicks and the pager's page changes to this holder.
     */
    private void initTalraRia() {
        llVr = getView(R.id.ll_vr);
        tvVr = getView(R.id.tv_vr);
        tvVrPic = getView(R.id.tv_pic);
        tvVrHouseType = getView(R.id.tv_house_type);
        rlToVr = getView(R.id.rl_vr_look);
        vrLookBt = getView(R.id.iv_vr_look);
        llVr.setVisibility(View.VISIBLE);
        tvVr.setOnClickListener(this);
        tvVrPic.setOnClickListener(this);
        tvVrHouseType.setOnClickListener(this);
        vpImg.addOnPageChangeListener(this);
        rlToVr.setOnClickListener(this);

    }
    /**
     * Handles messages from the host. A collect success redraws the button from the follow state
     * at index 2 of the activity's static list, the destroy message does nothing, and the broker
     * message hides the collect button and its divider. Unknown messages are ignored.
     */
    public void postMessage(String message){
        if ("FXHouseInfoCollectSuccess".equals(message)) {
             // When list[2] equals "关注", the button gets the store icon and store_home_new text;
             // any other value gets the store_confirm icon and unfollow_house text. list must have
             // at least three entries.
             if ("关注".equals(FX_HouseInfoSecondActivity.list[2])) {//关注
                         house_info_attention_icon.setImageResource(R.drawable.store);
                         house_info_attention_text.setText(getString(R.string.store_home_new));
            } else {
                         house_info_attention_icon.setImageResource(R.drawable.store_confirm);
                         house_info_attention_text.setText(getString(R.string.unfollow_house));
            }
        } else if ("FX_HouseInfoDestroy".equals(message)) {

        } else if ("FX_HouseInfo_login_broker".equals(message)) {
            house_info_store_view.setVisibility(View.GONE);
            house_info_store_home.setVisibility(View.GONE);
        }
    }



    /**
     * Pager adapter whose pages come from VrHandler; each page view is also its own key, which
     * isViewFromObject and destroyItem rely on.
     */
    public class PicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // VrHandler works out the page count from mListPic, so it reflects the latest setList.
            return VrHandler.get().getVpCount(mListPic);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view.equals(o);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // No page is built until setList has supplied a bean with HouseInfo; until then null
            // is returned as the key and nothing is added to the container.
            View view = null;
            if(data != null && data.getHouseInfo() != null){
                view = VrHandler.get().getVpItemView(context, data, vpImg, mListPic, position,
                        data.getHouseInfo().getHouseCode(),
                        data.getHouseInfo().getBrokerID(),Constants.CITY_CODE_CURRENT, data.getHouseInfo().VrId, data.getHouseInfo().getTitle(),
                        data.VrLookFlag);
            }
            if (view != null) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned as the key.
            container.removeView((View) object);
        }

        public void startUpdate(View view) {
        }

        @Override
        public void finishUpdate(View view) {
        }
    }
    /**
     * Implemented by the host Context; onCareClick receives "FXHouseInfoCollect",
     * "FXHouseInfoCompare" or "FXHouseInfoCalculate" from onClick.
     */
    public interface CareClickListener {
        void onCareClick(String message);
    }

}
