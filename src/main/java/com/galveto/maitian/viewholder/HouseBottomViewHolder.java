/*
 * Shows the text of a HouseBottomBean, passed in as a plain Object, in a footer row.
 */
package com.galveto.maitian.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.http.net.HouseBottomBean;

/**
 * 房源底部底部 text
 */
public class HouseBottomViewHolder extends BaseViewHolder {

    private TextView tv;

    public HouseBottomViewHolder(Context context,View mView, Object obj){
        this.context = context;
        this.view = mView;

        // For any other object, including null, the row is left as inflated and tv stays null.
        if(obj!= null && obj instanceof HouseBottomBean){
            HouseBottomBean bean = (HouseBottomBean) obj;
            tv = (TextView) getView(R.id.tv_bottom_content);
            tv.setText(bean.content);

        }
    }


}
