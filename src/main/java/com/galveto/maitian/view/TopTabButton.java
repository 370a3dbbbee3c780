/*
 * Three-button header that drives a ViewPager and shows which tab is selected. Tapping the left or
 * right button moves the pager to page 0 or 1 when the adapter has that page, but does not change
 * button selection itself. Selection changes only through setBack or through LookHouseEvent posts
 * received on the main thread via EventBus. The view registers with EventBus during construction,
 * registers again on attach if needed, and unregisters on detach.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.galveto.maitian.R;
import com.galveto.maitian.event.LookHouseEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class TopTabButton extends FrameLayout {

    private Context context = null;

    public Button tabLeft = null;
    public Button tabRight = null;
    public Button tabCenter = null;


    public TopTabButton(Context context) {
        super(context);
        this.context = context;
        this.initView();
    }

    public TopTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initView();
    }

    public TopTabButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initView();
    }

    /**
     * Returns the right-hand button.
     */
    public Button getTabDepartmentBtn() {
        return tabRight;
    }

    /**
     * Null until setParent is called; both click handlers check it before paging.
     */
    private ViewPager vp;

    public void setParent(ViewPager vp) {
        this.vp = vp;
    }

    /**
     * Restyles the right button with the centre selector and reveals the centre button; no click
     * handler is attached to the centre button here.
     */
    public void setTabCenterView() {
        tabRight.setBackgroundResource(R.drawable.selector_house_title_center);
        tabCenter.setVisibility(View.VISIBLE);
    }


    private void initView() {
        // Registered before inflation; onAttachedToWindow checks isRegistered so a second register
        // call is not made while this registration is still active.
        EventBus.getDefault().register(this);
        LayoutInflater.from(context).inflate(R.layout.title_top_tab_button, this);
        tabCenter = (Button) this.findViewById(R.id.contact_top_center);
        tabLeft = (Button) this.findViewById(R.id.contact_top_left);
        tabRight = (Button) this.findViewById(R.id.contact_top_right);

        // Initial selection only marks the left button; the pager is not moved.
        tabLeft.setSelected(true);
        tabLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only pages when the adapter has at least one page, so index 0 exists.
                if (vp != null && vp.getAdapter() != null && vp.getAdapter().getCount() > 0)
                    vp.setCurrentItem(0);
            }

        });
        tabRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires at least two pages so that index 1 exists.
                if (vp != null && vp.getAdapter() != null && vp.getAdapter().getCount() > 1)
                    vp.setCurrentItem(1);
            }
        });
    }

    /**
     * State values 4, 5 and 6 select tabs 0, 1 and 2; values 0 to 3 and any other value leave the
     * selection as it is. For example, a state of 5 calls setBack(1), which selects only the right
     * button.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(LookHouseEvent lookHouseEvent) {
        switch (lookHouseEvent.getmBlackState()) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                setBack(0);
                break;
            case 5:
                setBack(1);
                break;
            case 6:
                setBack(2);
                break;
        }
    }

    private void setSelTextColor(int i) {
    }

    /**
     * Exactly one button ends up selected for i of 0, 1 or 2; any other value changes nothing.
     */
    private void setBackColor(int i) {
        if (0 == i) {
            tabLeft.setSelected(true);
            tabRight.setSelected(false);
            tabCenter.setSelected(false);
        } else if (1 == i) {
            tabLeft.setSelected(false);
            tabRight.setSelected(true);
            tabCenter.setSelected(false);
        } else if (2 == i) {
            tabLeft.setSelected(false);
            tabRight.setSelected(false);
            tabCenter.setSelected(true);
        }
    }

    public void setBack(int i) {
        setBackColor(i);
    }

    /**
     * Re-registers after a detach and reattach, because onDetachedFromWindow removed the
     * registration.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering here stops events reaching a view that is no longer on screen.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
