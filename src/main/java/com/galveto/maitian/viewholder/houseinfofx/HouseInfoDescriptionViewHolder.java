/*
 * Shows a titled house description that collapses to three lines with an end ellipsis when it is
 * longer, plus an image button that toggles between collapsed and expanded. The line count is read
 * in a posted runnable, after the text has been laid out, and it decides whether the toggle
 * appears at all. The lines flag holds the current state, and setData applies it.
 */
package com.galveto.maitian.viewholder.houseinfofx;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseViewHolder;

public class HouseInfoDescriptionViewHolder extends BaseViewHolder {

    private TextView house_description, tv_description_title;
    private ImageView description_more ;
    /**
     * true means collapsed to three lines; false means expanded.
     */
    private boolean lines = true ;

    public HouseInfoDescriptionViewHolder(Context context, View view, Object description) {
        this.context = context;
        this.view = view;

        tv_description_title = (TextView) getView(R.id.tv_description_title);
        tv_description_title.setText(context.getResources().getString(R.string.house_description));

        house_description = (TextView) getView(R.id.xiaoqu_description);
        house_description.setText((String) description);

        // getLineCount returns 0 before the TextView is laid out, so the check is deferred until
        // after layout.
        house_description.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = house_description.getLineCount();
                setImageVisible(lineCount);
            }
        });

        description_more = (ImageView) getView(R.id.description_more) ;
        description_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lines = !lines ;
                setData();
            }
        });
    }

    private void setImageVisible(int lineCount) {
        // Three lines or fewer need no toggle, so the button is hidden and the text keeps its
        // layout's line settings.
        if (lineCount <= 3) {
            description_more.setVisibility(View.GONE);
        } else {
            setData();
        }
    }

    public void setData(){
        if(lines){
            description_more.setBackgroundResource(R.drawable.houseinfo_more);
            house_description.setMaxLines(3);
            house_description.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        } else {
            description_more.setBackgroundResource(R.drawable.houseinfo_less);
            // The expanded state caps the text at 120 lines instead of removing the limit.
            house_description.setMaxLines(120);
        }
    }

}
