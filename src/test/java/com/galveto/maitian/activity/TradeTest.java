/*
 * Follows trades from the trade entry of the main screen. The first test checks the progress
 * nodes, the expandable contract detail and the receipt pictures. The second opens another trade
 * from TradeListActivity and checks that its nodes carry their own state colors and expand into
 * detail. The row helper finds a row's position by its text.
 */
package com.galveto.maitian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;

import org.junit.Test;

/**
 * 交易：“我的”里的交易进度（节点、展开的合同详情）、电子收据；另一笔交易的节点详情与状态
 */
public class TradeTest extends LoggedInTestBase {

    @Test
    public void tradeFromMineShowsProgressNodesAndReceipts() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent().putExtra("flags", 4));
        main.findViewById(R.id.layout_mine_house_trade).performClick();
        TradeProgressActivity progress = awaitNext(main, TradeProgressActivity.class);
        ListView list = (ListView) progress.findViewById(R.id.lv_trade_progress);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

        String rows = rows(list);
        assertTrue(rows, rows.contains("签约") && rows.contains("过户") && rows.contains("进行中"));

        // 展开：合同的付款方式、面积、房款与佣金
        clickText(list.getAdapter().getView(0, null, list), "展开");
        View head = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, head.findViewById(R.id.rl_more).getVisibility());
        String more = texts(head.findViewById(R.id.rl_more));
        assertTrue(more, more.contains("付款方式 商业贷款") && more.contains("建筑面积 66.0㎡"));

        // 已付佣金（带电子收据）-> 电子收据
        head.findViewById(R.id.tv_value_brokerage_pay).performClick();
        TradeElectronicReceiptActivity receipts = next(progress, TradeElectronicReceiptActivity.class);
        ListView pictures = (ListView) receipts.findViewById(R.id.lv_data);
        waitFor(() -> pictures.getAdapter().getCount() == 2);
    }

    @Test
    public void anotherTradesNodeShowsItsOwnDetailAndState() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent().putExtra("flags", 4));
        main.findViewById(R.id.layout_mine_house_trade).performClick();
        TradeProgressActivity first = awaitNext(main, TradeProgressActivity.class);
        first.findViewById(R.id.hf_base_btn_right).performClick();
        TradeListActivity trades = next(first, TradeListActivity.class);
        ListView list = (ListView) trades.findViewById(R.id.lv_trade);
        waitFor(() -> rows(list).contains("望京花园5号楼1单元302"));
        // The trade's row is found by its text rather than a fixed position, so the test does not
        // depend on the list's order.
        list.getAdapter().getView(row(list, "望京花园"), null, list).findViewById(R.id.ll_root_view).performClick();
        TradeProgressActivity progress = next(trades, TradeProgressActivity.class);
        ListView nodes = (ListView) progress.findViewById(R.id.lv_trade_progress);
        waitFor(() -> rows(nodes).contains("网签"));

        // 进行中、已完成各有自己的颜色
        TextView running = (TextView) nodes.getAdapter().getView(row(nodes, "网签"), null, nodes).findViewById(R.id.tv_progress_state);
        // Matching 签约 已完成 picks the finished 签约 node rather than some other row that mentions 签约.
        TextView done = (TextView) nodes.getAdapter().getView(row(nodes, "签约 已完成"), null, nodes).findViewById(R.id.tv_progress_state);
        assertEquals("进行中", running.getText().toString());
        // Colors are compared as resolved ints from the app's resources, so a change to the color
        // values keeps the test valid.
        assertEquals(progress.getResources().getColor(R.color.color_59ABFD), running.getCurrentTextColor());
        assertEquals(progress.getResources().getColor(R.color.tab_red), done.getCurrentTextColor());

        // 点开网签：插入的是这笔交易的这个节点
        shadowOf(nodes).performItemClick(row(nodes, "网签"));
        waitFor(() -> rows(nodes).contains("2024-05-20"));
        assertFalse(rows(nodes), rows(nodes).contains("贷款审批"));
    }

    /** The index of the first row whose texts contain the text. */
    private static int row(ListView list, String text) {
        // Rows are built fresh for each position and the first match wins; if nothing matches, the
        // error lists the texts of all rows.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no " + text + " in " + rows(list));
    }
}
