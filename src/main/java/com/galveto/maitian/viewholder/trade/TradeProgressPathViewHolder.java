/*
 * Binds one node of a trade-progress tree row: the connector lines above and below, the node
 * title, an optional state label, a status icon and an expand arrow. The constructor looks up the
 * row's child views once. setData then reads a TreeNodeBean and shows or hides the connector lines
 * from its hide flags. When the node's payload is a TradeProgressChildNoteList, setData picks the
 * icon, arrow and colour scheme from the payload's state and the node's expanded flag. Any other
 * payload clears the images and texts through setDefaultView, so a reused row shows none of them
 * from an earlier node.
 */
package com.galveto.maitian.viewholder.trade;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.bean.TreeNodeBean;
import com.galveto.maitian.bean.newhouse.TradeProgressChildNoteList;

/**
 * 交易进度  流程展示
 */
public class TradeProgressPathViewHolder {
    private ImageView img_trade_nodeType;
    private TextView tv_progress_state;
    private TextView tv_title_progress;
    private ImageView img_progress_arrow;
    /**
     * Connector segments drawn above and below the node marker; they are hidden with INVISIBLE
     * rather than GONE, so the row keeps its layout.
     */
    private View up;
    private View down;

    /**
     * State codes matched against the payload's state field in setData. A value outside 1..3
     * matches no case and leaves the previous icon, arrow and colours in place.
     */
    private final int STATE_PREPARE = 1;//准备状态
    private final int STATE_RUNNING = 2;//运行状态
    private final int STATE_FINISH  = 3;//完成状态

    /**
     * Clears both images (resource 0 sets no drawable) and both texts. Text colours, backgrounds
     * and the state label's visibility are left as they were.
     */
    private void setDefaultView(){


    img_trade_nodeType .setImageResource(0);
    img_progress_arrow .setImageResource(0);
    tv_title_progress  .setText("");
    tv_progress_state  .setText("");
    }

    /**
     * view must be the inflated row containing all six ids. The views found here are reused by
     * every later setData call.
     */
    public TradeProgressPathViewHolder(View view){

        up = view.findViewById(R.id.v_up);
        down = view.findViewById(R.id.v_down);
        img_trade_nodeType = (ImageView) view.findViewById(R.id.img_trade_nodeType);
        img_progress_arrow = (ImageView)view.findViewById(R.id.img_progress_arrow);

        tv_title_progress = (TextView)view.findViewById(R.id.tv_title_progress);
        tv_progress_state = (TextView)view.findViewById(R.id.tv_progress_state);
    }

    public void setData(Context context,TreeNodeBean dataBean){

         // The hidden-top flag wins: if both hide flags are set, only the top line is hidden,
         // because the down flag is checked only in the else branch. For example, a first node
         // with the up flag shows only its lower line, and a last node with the down flag shows
         // only its upper line.
         if(dataBean.isHidUpLine()){//无上面的线
             up.setVisibility(View.INVISIBLE);
             down.setVisibility(View.VISIBLE);
         }else{
             if(dataBean.isHidDownLine()){//无下面的线
                 up.setVisibility(View.VISIBLE);
                 down.setVisibility(View.INVISIBLE);
             }else{
                 up.setVisibility(View.VISIBLE);
                 down.setVisibility(View.VISIBLE);
             }

         }

       if(dataBean.getObject() instanceof TradeProgressChildNoteList){
           TradeProgressChildNoteList data = (TradeProgressChildNoteList)dataBean.getObject();
            tv_title_progress.setText(data.nodeName);
            // An empty or null state name collapses the label with GONE so it takes no space; the
            // text is still assigned below.
            if(TextUtils.isEmpty(data.stateName)){
                tv_progress_state.setVisibility(View.GONE);
            }else{
                tv_progress_state.setVisibility(View.VISIBLE);
            }
           tv_progress_state.setText(data.stateName);

           // Each state sets the same five properties from its own resources: gray for prepare,
           // blue for running, and orange drawables with the tab_red colour for finish. The arrow
           // uses the close drawable when the node is expanded and the open drawable otherwise.
           switch (data.state){
               case STATE_PREPARE://准备
                   img_trade_nodeType.setImageResource(R.drawable.icon_trade_no);
                   if(dataBean.isExpand()){
                       img_progress_arrow .setImageResource(R.drawable.icon_trade_gray_close);
                   }else{
                       img_progress_arrow .setImageResource(R.drawable.icon_trade_gray_open);

                   }
                   tv_title_progress.setTextColor(context.getResources().getColor(R.color.img_background));
                   tv_progress_state.setTextColor(context.getResources().getColor(R.color.img_background));
                   tv_progress_state.setBackgroundResource(R.drawable.shape_stroke_gray);

                   break;
               case STATE_RUNNING://运行
                   img_trade_nodeType.setImageResource(R.drawable.icon_trade_process);
                   if(dataBean.isExpand()){
                       img_progress_arrow .setImageResource(R.drawable.icon_trade_blue_close);
                   }else{
                       img_progress_arrow .setImageResource(R.drawable.icon_trade_blue_open);
                   }
                   tv_title_progress.setTextColor(context.getResources().getColor(R.color.color_59ABFD));
                   tv_progress_state.setTextColor(context.getResources().getColor(R.color.color_59ABFD));
                   tv_progress_state.setBackgroundResource(R.drawable.shape_stroke_blue);

                   break;
               case STATE_FINISH://完成
                   img_trade_nodeType.setImageResource(R.drawable.icon_trade_ok);
                   if(dataBean.isExpand()){
                       img_progress_arrow .setImageResource(R.drawable.icon_trade_orange_close);
                   }else{
                       img_progress_arrow .setImageResource(R.drawable.icon_trade_orange_open);
                   }
                   tv_title_progress.setTextColor(context.getResources().getColor(R.color.tab_red));
                   tv_progress_state.setTextColor(context.getResources().getColor(R.color.tab_red));
                   tv_progress_state.setBackgroundResource(R.drawable.shape_stroke_orange);

                   break;
           }
            

        }else{
            // Also reached for a null payload, since instanceof is false for null.
            setDefaultView();
        }
    }


}
