/*
 * Shows a five-star rating from a fixed layout of five ImageViews and stores the chosen level.
 * setLeve stores the level and repaints the row: stars below the level use the focus drawable, the
 * rest use the normal one. Taps change the level only after setStatus(true); while the default
 * false holds, they are ignored. There is no change callback, so callers read the level through
 * getLeve.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galveto.maitian.R;

import java.util.ArrayList;

public class RatingBar extends LinearLayout implements OnClickListener {

    /**
     * 状态(是否可以点击)
     */
    private boolean state;
    /**
     * 数值
     */
    private int num;
    /**
     * 5个星星
     */
    private ArrayList<ImageView> mButtons;


    public RatingBar(Context context) {
        super(context);
        init();
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_rating_bar, this);

        ImageView button1 = (ImageView) findViewById(R.id.button1);
        ImageView button2 = (ImageView) findViewById(R.id.button2);
        ImageView button3 = (ImageView) findViewById(R.id.button3);
        ImageView button4 = (ImageView) findViewById(R.id.button4);
        ImageView button5 = (ImageView) findViewById(R.id.button5);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);

        // List order is star order, which setStatus(int) relies on to map an index to a level.
        mButtons = new ArrayList<>();
        mButtons.add(button1);
        mButtons.add(button2);
        mButtons.add(button3);
        mButtons.add(button4);
        mButtons.add(button5);

    }

    /**
     * 设置能否点击
     * @param state
     */
    public void setStatus(boolean state) {
        this.state = state;
    }

    /**
     * 设置级别
     * @param num
     */
    public void setLeve(int num) {
        // Until this first runs, the stars show whatever images the layout gives them.
        this.num = num;
        setStatus(num);
    }

    /**
     * 得到级别
     * @return
     */
    public int getLeve() {
        return this.num;
    }

    /**
     * 设置状态
     * @param num
     */
    private void setStatus(int num) {
        // For example, num 3 focuses indices 0-2 and resets 3-4. A num of 0 or less shows every
        // star normal, and a num above 5 shows every star focused, while num keeps the given
        // value.
        for (int i = 0; i < mButtons.size(); i++) {
            ImageView mButton = mButtons.get(i);
            if (i < num) {
                mButton.setImageResource(R.drawable.icon_star_focus);
            } else {
                mButton.setImageResource(R.drawable.icon_star_normal);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (!state) {
            return;
        }
        // Each button id maps to its 1-based level. Tapping the current level applies it again
        // instead of clearing it.
        switch (v.getId()) {
            case R.id.button1:
                setLeve(1);
                break;
            case R.id.button2:
                setLeve(2);
                break;
            case R.id.button3:
                setLeve(3);
                break;
            case R.id.button4:
                setLeve(4);
                break;
            case R.id.button5:
                setLeve(5);
                break;
            default:
                break;
        }
    }
}
