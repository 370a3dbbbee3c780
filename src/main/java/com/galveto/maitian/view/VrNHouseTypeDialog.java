/*
 * Bottom dialog listing layout types for a VR viewing. setData copies the given layouts into the
 * dialog's own list, hands that list to the adapter, and sizes the ListView to show at most five
 * rows. Tapping a row passes that layout to a NewHouseInfoActivity host and starts the VR viewing
 * there, then closes the dialog.
 */
package com.galveto.maitian.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galveto.maitian.R;
import com.galveto.maitian.dialog.BaseDialog;
import com.galveto.maitian.activity.newhouse.NewHouseInfoActivity;
import com.galveto.maitian.adapter.VrNHTypeAdapter;
import com.galveto.maitian.bean.newhouse.Layout;
import com.galveto.maitian.util.DensityUtil;
import com.galveto.maitian.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * VR选择看房类型
 *
 */

public class VrNHouseTypeDialog extends BaseDialog implements AdapterView.OnItemClickListener {
    private VrNHTypeAdapter adapter;
    private Activity context;

    /**
     * Caps how many rows are measured for the list height; any further rows are reached by
     * scrolling.
     */
    private final static int MAX_VISIBLE_COUNT = 5;
    private ListView lv;
    private List<Layout> list = new ArrayList<>();


    public VrNHouseTypeDialog(Activity context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_select_vr_nh_type, null);
        setContentView(view);
        initView(view);
    }

    public void setData(List<Layout> lists) {
        // Null or empty input returns early, keeping the previous rows and list height.
        if (ListUtils.isEmpty(lists)) return;
        list.clear();
        list.addAll(lists);
        adapter.setList(list);

        // Must run after the adapter has the new list, because the height is measured from the
        // adapter's rows.
        setListViewHeight(lv, MAX_VISIBLE_COUNT);

    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets the window width to the full screen width in pixels and anchors the dialog to the
        // bottom.
        lp.width = DensityUtil.getScreenSize(context).x;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(lp);
    }

    private void initView(View view) {
        if (view == null) return;
        lv = view.findViewById(R.id.lv);
        lv.setOnItemClickListener(this);

        adapter = new VrNHTypeAdapter(context);
        lv.setAdapter(adapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a stale tap: an empty list, a position past the end, or a null entry ends
        // the method before dismiss().
        if (ListUtils.isEmpty(list)) return;
        if (position >= list.size()) return;
        if (list.get(position) == null) return;

        // Only a NewHouseInfoActivity host receives the choice; with any other host the dialog
        // just closes.
        if (context instanceof NewHouseInfoActivity) {
            ((NewHouseInfoActivity) context).setVrClickLayout(list.get(position));
            ((NewHouseInfoActivity) context).startVrTakeLook();
        }
        dismiss();
    }

    /**
     * 动态设置ListView的高度
     *
     * @param listView
     * @param maxVisibleCount
     */
    private void setListViewHeight(ListView listView, int maxVisibleCount) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;

        // Row count is clamped to maxVisibleCount; e.g. 8 rows with a cap of 5 sums only the first
        // 5, so five 120px rows give a 600px list.
        int count = listAdapter.getCount();
        if (count > maxVisibleCount)
            count = maxVisibleCount;

        for (int i = 0; i < count; i++) {
            // A null convertView makes the adapter build a fresh row view; measure(0, 0) is
            // UNSPECIFIED in both directions, so each row reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // Only the rows' own heights are summed; nothing is added for dividers or list padding.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        //设置ListView高度
        params.height = totalHeight;

        listView.setLayoutParams(params);

        listView.invalidate();
    }
}
