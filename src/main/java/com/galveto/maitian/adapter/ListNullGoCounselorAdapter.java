/*
 * Shows a single empty-result placeholder row whose message and consultant button depend on the
 * current city code and on the index set through setIndex. Each getView inflates a fresh layout
 * and keeps its views in fields, so setItem_failute acts on the most recently inflated row and
 * works only after getView has run at least once. Tapping the button logs an analytics event for
 * buying or renting, then returns to MainActivity.
 */
package com.galveto.maitian.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.HouseSeekActivity;
import com.galveto.maitian.activity.MainActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseAdapter;

public class ListNullGoCounselorAdapter extends BaseAdapter<String> {
    private TextView item_failute;
    private Button btn_tohouse_consultant;
    /**
     * Selects the message (3, 5, 6) and the analytics event (1 for buying, 2 for renting); other
     * values leave the layout's default text.
     */
    private int index;
    Context context;

    public ListNullGoCounselorAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    private ImageView iv_no_data;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so the row is rebuilt on every call and the fields below point
        // at the newest copy.
        View view = mInflater.inflate(R.layout.layout_not_search_result, null);

        item_failute = (TextView) view.findViewById(R.id.item_failute);
        iv_no_data = (ImageView) view.findViewById(R.id.iv_no_data);
        btn_tohouse_consultant = (Button) view.findViewById(R.id.btn_tohouse_consultant);

        // The button is hidden for the two listed city codes; the index checks further down run
        // later and can hide it again for any city.
        if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)){
            btn_tohouse_consultant.setVisibility(View.GONE);
        } else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)){
            btn_tohouse_consultant.setVisibility(View.GONE);
        } else {
            btn_tohouse_consultant.setVisibility(View.VISIBLE);
        }

        btn_tohouse_consultant.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // 1: 买房, 2: 租房
                switch (index){
                    case 1:
                        if(mContext instanceof HouseSeekActivity){
                            BaseActivity.toYMCustomEvent(mContext,"SearchHouseOfFindBrokerClickedForBuyHouse");
                        }else{
                            BaseActivity.toYMCustomEvent(mContext,"FindBrokerClickedForBuyHouse");
                        }
                        break;
                    case 2:
                        if(mContext instanceof HouseSeekActivity){
                            BaseActivity.toYMCustomEvent(mContext,"SearchHouseOfFindBrokerClickedForRentHouse");
                        }else{
                            BaseActivity.toYMCustomEvent(mContext,"FindBrokerClickedForRentHouse");
                        }
                        break;
                    default:
                        break;
                }
                // The context must be an Activity, because it is cast and finished right after
                // MainActivity is started with flags set to 2.
                mContext.startActivity(new Intent(mContext, MainActivity.class).putExtra("flags", 2));
                ((Activity) mContext).finish();
            }
        });

        // Index 3 also hides the image and switches the text color, while 5 and 6 keep the image.
        if (index == 5) {
            btn_tohouse_consultant.setVisibility(View.GONE);
            item_failute.setText(context.getString(R.string.load_server_failure));
        } else if (index == 6){
            btn_tohouse_consultant.setVisibility(View.GONE);
            item_failute.setText(context.getString(R.string.data_no));
        } else if (index == 3) {
            btn_tohouse_consultant.setVisibility(View.GONE);
            iv_no_data.setVisibility(View.GONE);
            item_failute.setText(context.getString(R.string.no_data_text));
            item_failute.setTextColor(mContext.getResources().getColor(R.color.black_60_bg));
        }
        return view;
    }


    /**
     * The fields stay null until getView has inflated a row, so calling this first throws a
     * NullPointerException.
     */
    public void setItem_failute(){
        item_failute.setText(context.getString(R.string.load_server_failure));
        btn_tohouse_consultant.setVisibility(View.GONE);
    }

    // 始终只显示一条空结果提示
    @Override
    public int getCount() {
        return 1;
    }

}
