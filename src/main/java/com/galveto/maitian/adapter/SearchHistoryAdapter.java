/*
 * Feeds a grid of search history cells from fixed text rather than from the adapter's data. The
 * count is pinned at ten, and getView picks each cell's text by its position alone.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.util.ViewHolder;

public class SearchHistoryAdapter extends BaseAdapter{

    public SearchHistoryAdapter(Context context) {
        super(context);
    }
    
    
    
    
    @Override
    public int getCount() {
        // Constant, so the base adapter's list plays no part in how many cells appear. Positions 0
        // to 9 reach getView.
        return 10;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled cells skip inflation, and their text is always overwritten below.
            convertView = mInflater.inflate(R.layout.item_search_gridview, null);
        }
        
        TextView mTextView = ViewHolder.get(convertView, R.id.item_search_girdview_textview);
        
        // Positions 0 and 7 to 9 match no named branch, so their text is cleared.
        if (position == 1) {
            mTextView.setText("西门吹嘘");
        } else if (position == 2) {
            mTextView.setText("吹嘘");
        } else if (position == 3) {
            mTextView.setText("西门吹");
        } else if (position == 4) {
            mTextView.setText("西门吹嘘");
        } else if (position == 5) {
            mTextView.setText("西门吹");
        } else if (position == 6) {
            mTextView.setText("西门吹嘘");
        } else {
            mTextView.setText("");
        }
        return convertView;
    }

}
