/*
 * Lists school-district property consultants with photo, name, star level, viewing count, phone
 * and a message entry. The phone and message views carry their row position as a tag and share the
 * adapter as click listener, so onClick maps a tap back to the list entry. A phone tap stores the
 * number in telStr and hands it to an FX_HouseInfoSchoolActivity host. The call dialog then shows
 * only in that host. A message tap opens the consultant detail screen.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_ConsultantInfoActivity;
import com.galveto.maitian.activity.FX_HouseInfoSchoolActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.SchoolInfoResponse;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.RatingBar;

public class SchoolCounselorAdapter extends BaseAdapter<SchoolInfoResponse.Data.SchoolExpertList> implements View.OnClickListener {
    /**
     * Holds the number of the last tapped phone view. onClick writes it before phoneTask and
     * toCallPhone read it.
     */
    private String telStr;
    private Context context;

    /**
     * Keeps only the context; vrVisible and type are accepted but not stored.
     */
    public SchoolCounselorAdapter(Context mContext, int vrVisible, String type) {
        super(mContext);
        context = mContext;
    }

    public SchoolCounselorAdapter(Context mContext) {
        super(mContext);
        context = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_school_sonsultant, null);
        }

        //顾问头像
        ImageView ivHead = ViewHolder.get(convertView, R.id.counselor_headimage);
        //顾问名字
        TextView tvName = ViewHolder.get(convertView, R.id.act_consultinfo_username);
        //顾问从业年限
        TextView tvYear = ViewHolder.get(convertView, R.id.act_consultinfo_year);
        //顾问看房量
        TextView tvSee = ViewHolder.get(convertView, R.id.act_consultinfo_see);
        //顾问电话
        TextView tvTel = ViewHolder.get(convertView, R.id.act_consultinfo_tel);
        // Tagging with the position lets the single onClick find the entry. The tag is set again
        // on each bind because the row may be reused for another position.
        tvTel.setTag(position);
        tvTel.setOnClickListener(this);
        //顾问 星星评分
        RatingBar ratingBar = ViewHolder.get(convertView, R.id.act_consultinfo_ratingbar);
        //会话
        LinearLayout llMessage = ViewHolder.get(convertView, R.id.counselor_message);

        if (mList.get(position) == null) {
            return convertView;
        }

        //加载头像 塞文字
        HttpClientConfig.finalBitmap(mList.get(position).getWork_Photo(), ivHead, R.drawable.defalut_counselor);
        tvName.setText(mList.get(position).getPerName());
        tvYear.setText(mList.get(position).getPerStarLevel());
        tvSee.setText(mList.get(position).getLookPlanNum());
        // getPerStarLevel must hold an integer string such as "4", because Integer.parseInt throws
        // NumberFormatException otherwise.
        ratingBar.setLeve(Integer.parseInt(mList.get(position).getPerStarLevel()));

        //塞电话
        tvTel.setText(mList.get(position).getPerTel());
        llMessage.setTag(position);
        llMessage.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_consultinfo_tel://拨打电话
                // Any exception from the tag cast, the list lookup or the dialog is caught and
                // printed, so a failed tap does nothing further.
                try {
                    telStr = mList.get((int) v.getTag()).getPerTel();
                    if (mContext instanceof FX_HouseInfoSchoolActivity) {
                        ((FX_HouseInfoSchoolActivity) mContext).setTelStr(telStr);
                    }
                    phoneTask();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.counselor_message://会话
                SchoolInfoResponse.Data.SchoolExpertList item = mList.get((int) v.getTag());
                Intent intent = new Intent(context, FX_ConsultantInfoActivity.class);//跳转顾问详情页
                // The city code and value are read from Constants at tap time, and BorkerID
                // carries the consultant's id.
                intent.putExtra("AreaKey", Constants.CITY_CODE_CURRENT);
                intent.putExtra("AreaValue", Constants.CITY_VALUE_CURRENT);
                intent.putExtra("BorkerID", mList.get(((int) v.getTag())).getId());
                context.startActivity(intent);
                break;
        }
    }

    /**
     * @Description: 拨打电话
     */
    private void phoneTask() {
        // In any other host the tap records telStr but shows no dialog.
        if (mContext instanceof FX_HouseInfoSchoolActivity) {
            toCallPhone();
        }
    }

    /**
     * @Description: 打电话
     */
    private void toCallPhone() {
        SystemUtils.showPhoneDialog(context, telStr, telStr);
    }

}
