/*
 * Shows a list of strings, each row with a delete icon. Tapping the icon posts a DeleteEvent on
 * the default EventBus, carrying the adapter's type and that row's string, so the deletion itself
 * is left to a subscriber. The holder is rebound on every getView so that a recycled row reports
 * its current item.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.event.DeleteEvent;

import de.greenrobot.event.EventBus;

public class DeleteAdapter extends BaseAdapter<String>{
    private Context context;
    /**
     * Copied into every DeleteEvent this adapter posts; it stays 2 unless setType changes it.
     */
    private int type = 2;
    public DeleteAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {

        this.type = type;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null){
            v = LayoutInflater.from(context).inflate(R.layout.item_select_history_delete, null);
            holder = new ViewHolder(v);
            holder.setList(position);
            v.setTag(holder);
        }else {
            holder = (ViewHolder) v.getTag();
            holder.setList(position);
        }


        return v;
    }
    class ViewHolder implements View.OnClickListener{
        private TextView selectHistory;
        private ImageView deleteHistory;
        public ViewHolder(View view) {
            selectHistory = (TextView) view.findViewById(R.id.item_history);
            deleteHistory = (ImageView) view.findViewById(R.id.item_delete);
            deleteHistory.setOnClickListener(this);
        }

        private void setList(int position){
            selectHistory.setText(mList.get(position));
            // The icon's tag is the position read back in onClick, so it must be refreshed on each
            // bind, including for reused views.
            deleteHistory.setTag(position);
        }
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            DeleteEvent event = new DeleteEvent(type);
            event.setMessage(mList.get(position));
            EventBus.getDefault().post(event);
        }
    }
}
