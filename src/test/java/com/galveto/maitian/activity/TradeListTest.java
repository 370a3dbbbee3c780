/*
 * Checks TradeListActivity for a user with trades, reached from the progress screen's right
 * button, and for a user without trades, reached directly from the trade entry. Both tests start
 * MainActivity with the flags extra 4 and click the trade entry layout_mine_house_trade.
 */
package com.galveto.maitian.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.util.MyPerference;

import org.junit.Test;

/**
 * 交易列表：交易进度右上角进入全部交易，点一笔交易回到它的进度；没有交易的用户看到空列表
 */
public class TradeListTest extends LoggedInTestBase {

    @Test
    public void tradeListOpensTheTradesProgress() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent().putExtra("flags", 4));
        main.findViewById(R.id.layout_mine_house_trade).performClick();
        TradeProgressActivity progress = awaitNext(main, TradeProgressActivity.class);
        progress.findViewById(R.id.hf_base_btn_right).performClick();
        TradeListActivity trades = next(progress, TradeListActivity.class);
        ListView list = (ListView) trades.findViewById(R.id.lv_trade);
        waitFor(() -> rows(list).contains("东直门花园3号楼2单元501"));
        assertTrue(rows(list), rows(list).contains("500万") && rows(list).contains("签约日期：2024-03-18"));
        // btn_change must stay hidden here because this user has trades.
        assertFalse(shown(trades.findViewById(R.id.btn_change))); // 重新登录只在没有交易时

        // The row at position 1 is built fresh and its root view is clicked, which opens that
        // trade's progress with its 交房 node.
        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_root_view).performClick();
        ListView nodes = (ListView) next(trades, TradeProgressActivity.class).findViewById(R.id.lv_trade_progress);
        waitFor(() -> rows(nodes).contains("交房"));
    }

    @Test
    public void aUserWithoutTradesGetsTheEmptyTradeList() throws Exception {
        // Storing U0002's login before MainActivity starts makes the screen load that user's
        // trades, and this user has none.
        MyPerference.setUserInfoSave("U0002", "13900000002", "123456", "2", "user",
                "nim_u0002", "token_u0002", "", "小陈", "user/U0002.jpg");
        MainActivity main = start(MainActivity.class, new Intent().putExtra("flags", 4));
        main.findViewById(R.id.layout_mine_house_trade).performClick();
        // With no trades the entry opens the list directly rather than the progress screen; the
        // list view hides and the empty view with btn_change shows.
        TradeListActivity trades = awaitNext(main, TradeListActivity.class);
        waitFor(() -> !trades.findViewById(R.id.lv_trade).isShown());
        assertTrue(trades.findViewById(R.id.ll_empty).isShown() && trades.findViewById(R.id.btn_change).isShown());
    }
}
