/*
 * Lists reported customers on a plain Android BaseAdapter backed by the list given to the
 * constructor. Each row shows the name, phone, intention stage and visit time, and a tap on the
 * phone opens a phone dialog. A status image is chosen from the customer's status code.
 */
package com.galveto.maitian.adapter.newhouse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.http.net.ReportCustomerListResponse;
import com.galveto.maitian.util.SystemUtils;

import java.util.List;

public class NewCustomerManagerAdapter extends BaseAdapter {

    /**
     * The list is used as given, so getCount and getItem reflect it until the caller replaces or
     * changes it.
     */
    private List<ReportCustomerListResponse> datas;
    private Context mContext;


    public NewCustomerManagerAdapter(Context context, List<ReportCustomerListResponse> list) {
        this.mContext = context;
        this.datas = list;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ReportCustomerListResponse getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null root gives the row no layout params from the list, so its root
            // attributes fall back to defaults.
            convertView = View.inflate(mContext, R.layout.item_new_customer_manager_layout, null);
            holder.mName = (TextView) convertView.findViewById(R.id.name);
            holder.mPhoneNumber = (TextView) convertView.findViewById(R.id.phoneNumber);
            holder.mAddress = (TextView) convertView.findViewById(R.id.address);
            holder.mData = (TextView) convertView.findViewById(R.id.data);
            holder.mReportState = (ImageView) convertView.findViewById(R.id.report_state);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ReportCustomerListResponse newCustomerManager = datas.get(position);
        holder.mAddress.setText(newCustomerManager.intentionStageName);
        holder.mName.setText(newCustomerManager.customerName);
        holder.mPhoneNumber.setText(newCustomerManager.customerPhone);
        holder.mData.setText(newCustomerManager.visitTime);

        // A new listener is attached on every bind so that it captures this row's customer. A
        // recycled row does not keep dialing the previous customer.
        holder.mPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same phone string is passed for both dialog arguments.
                SystemUtils.showPhoneDialog(mContext, newCustomerManager.customerPhone, newCustomerManager.customerPhone);
            }
        });

        //1 未报备, 2 已报备, 3 已到访,  4 A类客户, 5 已成交, 6 已失效
        switch (newCustomerManager.customerStatus) {
            case "1":
                holder.mReportState.setImageResource(R.drawable.customer_manager_state_reporting);
                break;
            case "2":
                holder.mReportState.setImageResource(R.drawable.customer_manager_state_reported);
                break;
            case "3":
                holder.mReportState.setImageResource(R.drawable.customer_manager_state_has_see);
                break;
            case "4":
                holder.mReportState.setImageResource(R.drawable.customer_manager_state_type_a);
                break;
            case "5":
                holder.mReportState.setImageResource(R.drawable.customer_manager_state_deal);
                break;
            case "6":
                holder.mReportState.setImageResource(R.drawable.customer_manager_state_invilide);
                break;
        }

        return convertView;
    }

    class ViewHolder {
        TextView mName;
        TextView mPhoneNumber;
        TextView mAddress;
        TextView mData;
        ImageView mReportState;
    }
}
