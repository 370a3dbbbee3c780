/*
 * Binds one visitor-track message row. The constructor stores the row view and context on the base
 * holder and looks up three TextViews through getView. setDate then fills them from a push-log
 * record, choosing the search or filter label from the record's display flag.
 */
package com.galveto.maitian.viewholder.youkeguiji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.bean.FX_GuiJiResponse;

public class TrackMessageViewHolder extends BaseViewHolder{

    /*创建时间*/
    private TextView tv_createtime;
    /*搜索或者筛选*/
    private TextView tv_search_or_shaixuan;
    /*消息 */
    private TextView tv_content;

    /**
     * view and context must be assigned before initView, because getView resolves ids against the
     * stored view.
     */
    public TrackMessageViewHolder(View view , Context context) {
        super();
        this.view = view;
        this.context = context;
        initView();
    }

    private void initView(){
        tv_createtime = (TextView) getView(R.id.tv_createtime);
        tv_search_or_shaixuan = (TextView) getView(R.id.tv_search_or_shaixuan);
        tv_content = (TextView) getView(R.id.tv_content);
    }

    public void setDate(FX_GuiJiResponse.DataInfo.ConservePushLogDBInfo conservePushLogDBInfo){
        tv_createtime.setText(conservePushLogDBInfo.getCreateTime());
        // Only the exact string "0" gives the search label; any other value, null included, gives
        // the filter label.
        if("0".equals(conservePushLogDBInfo.getDetailedDisplayLogo())){
            tv_search_or_shaixuan.setText("搜索");
        }else {
            tv_search_or_shaixuan.setText("筛选");
        }
        tv_content.setText(conservePushLogDBInfo.getDetailedMuster());
    }

}
