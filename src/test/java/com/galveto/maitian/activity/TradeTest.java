package com.galveto.maitian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;

import org.junit.Test;

/**
 * 交易：“我的”里的交易进度（节点、展开的合同详情）、电子收据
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
}
