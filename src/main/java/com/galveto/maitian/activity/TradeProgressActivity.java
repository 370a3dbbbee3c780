/*
 * Shows a signed trade's progress as an expandable tree in a ListView. initView or onNewIntent
 * read the sign, company and default node IDs from the intent, switchCityCode points the global
 * city at that company, and httpData requests the details through a company-specific APIClient
 * call. On success, setData stores the first content item and getData rebuilds the TreeHelper
 * tree, copying its visible nodes into mNodes for the adapter. Tapping a child-title node fetches
 * its details, and childResponse attaches them under that node; other taps toggle expansion.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.TradeProgressAdapter;
import com.galveto.maitian.adapter.helper.TreeHelper;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.TradeProcessBean;
import com.galveto.maitian.bean.TreeNodeBean;
import com.galveto.maitian.bean.newhouse.TradeProcessDetailResponse;
import com.galveto.maitian.bean.newhouse.TradeProgressChildNoteList;
import com.galveto.maitian.bean.newhouse.TradeProgressChildNoteResponse;
import com.galveto.maitian.bean.newhouse.TradeProgressNoteList;
import com.galveto.maitian.bean.newhouse.TradeProgressPersonList;
import com.galveto.maitian.bean.newhouse.pager.TradeProgressChildNoteResponseBean;
import com.galveto.maitian.bean.newhouse.pager.TradeProgressDetailResponseBean;
import com.galveto.maitian.core.ResponseHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.SignDetailInfoRequest;
import com.galveto.maitian.http.net.ViewNodeDetailRequest;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class TradeProgressActivity extends HFBaseActivity implements AdapterView.OnItemClickListener, TradeProgressAdapter.OnOpenContactsLisenter, View.OnClickListener {

    private ListView lv_trade_progress;
    private TreeHelper helper = new TreeHelper();
    /**
     * The same list instance is handed to the adapter once in notifyAdapter, so every refresh
     * clears and refills it in place instead of assigning a new list.
     */
    protected List<TreeNodeBean> mNodes = new ArrayList<TreeNodeBean>();
    private TradeProgressAdapter adapter;//交易进度适配器
    /**
     * Holds the last detail response in tradeResponse; setChildData walks its noteList to find the
     * tapped child-title entry.
     */
    private TradeProcessBean data = new TradeProcessBean();//请求到的服务端数据

    private String signId;//签约ID
    private String companyId;//公司ID
    private String brokerId;//经纪人ID

    //用于生成节点ID的计数
    private int index_2;
    /**
     * Running counters whose sums getData and setChildData use to derive IDs for new tree nodes;
     * they keep their values across rebuilds.
     */
    private int index_3;
    private int index_4;
    private int index_5;
    /**
     * Set in getData to one more than the sum of the other counters, and used as the city phone
     * node's ID.
     */
    private int index_6;//当前城市电话节点

    private View emptyView;
    private String currentCityCode;
    /**
     * Read from the "trade_noteId" extra and passed to helper.getAllNodes on every rebuild.
     */
    private String defaultNodeId;

    //详细信息请求返回
    private TextHttpResponseHandler response = new TextHttpResponseHandler() {

        @Override
        public void onStart() {
            super.onStart();
            showLoadingView();
        }

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            setEmptyView();
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            ResponseHandler handler = new ResponseHandler();
            TradeProgressDetailResponseBean responseBean = handler.parseRes(TradeProgressActivity.this, "getPageReports", s, headers, TradeProgressDetailResponseBean.class, false);
            // Only the first element of content is used; a null or empty content leaves the
            // current list unchanged.
            if (responseBean != null && responseBean.content != null && responseBean.content.size() > 0) {
                TradeProcessDetailResponse data = responseBean.content.get(0);
                setData(data);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            hideLoadingView();
        }

    };


    //节点下面的详细信息
    private TextHttpResponseHandler childResponse = new TextHttpResponseHandler() {

        @Override
        public void onStart() {
            super.onStart();
            showLoadingView();
        }

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            ResponseHandler handler = new ResponseHandler();
            TradeProgressChildNoteResponseBean responseBean = handler.parseRes(TradeProgressActivity.this, "getPageReports", s, headers, TradeProgressChildNoteResponseBean.class, false);
            // A parsed bean with null content still reaches setChildData, which then only toggles
            // the tapped node.
            if (responseBean != null) {
                if (childNode != null) {
                    List<TradeProgressChildNoteResponse> content = responseBean.content;
                    setChildData(content, childNode);
                }
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            hideLoadingView();
        }
    };

    /**
     * The list is cleared and the adapter refreshed before the placeholder view is attached, so
     * the ListView shows the placeholder instead of stale rows.
     */
    private void setEmptyView() {
        mNodes.clear();
        notifyAdapter();

        lv_trade_progress.setEmptyView(emptyView);
    }

    /**
     * Sends an analytics event for the first company ID only, choosing the event by matching the
     * node's title against string resources.
     */
    private void buriedPoint(TradeProgressChildNoteList nodeData) {
        if ("E391A79B1FAD4F72AEBC80FDD2515A53".equals(companyId)) {//北京
            if (getString(R.string.trade_child_note_sign).equals(nodeData.nodeName)) {
                BaseActivity.toYMCustomEvent(context, "BJMainNodeSignCount");

            } else if (getString(R.string.trade_child_note_net_sign).equals(nodeData.nodeName)) {
                BaseActivity.toYMCustomEvent(context, "BJMainNodeSignOnlineCount");

            } else if (getString(R.string.trade_child_note_loan).equals(nodeData.nodeName)) {
                BaseActivity.toYMCustomEvent(context, "BJMainNodeLoanCount");

            } else if (getString(R.string.trade_child_note_supervision).equals(nodeData.nodeName)) {
                BaseActivity.toYMCustomEvent(context, "BJMainNodeFundSupervisionCount");

            } else if (getString(R.string.trade_child_note_scottare).equals(nodeData.nodeName)) {
                BaseActivity.toYMCustomEvent(context, "BJMainNodeTaxCount");

            } else if (getString(R.string.trade_child_note_transfer).equals(nodeData.nodeName)) {
                BaseActivity.toYMCustomEvent(context, "BJMainNodeTransferCount");
            }

        } else if ("69B304CDBCE24587A0BB05A34E01C751".equals(companyId)) {//福州


        } else if ("".equals(companyId)) {//厦门

        }
    }

    /**
     * Creates the adapter lazily on first use; the sign and company IDs are pushed on every call,
     * so the adapter also picks up new values after onNewIntent.
     */
    private void notifyAdapter() {
        if (adapter == null) {
            adapter = new TradeProgressAdapter(TradeProgressActivity.this, mNodes);
            adapter.setOnOpenContactsLisenter(this);
            lv_trade_progress.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.setSignId(signId);
        adapter.setCompanyId(companyId);
    }

    private TreeNodeBean childNode;
    private Object currentChildNodeList;

    /**
     * childNode is set before the request so the shared childResponse knows where to attach the
     * reply; each company branch adds different fields (noteId, or signId and companyId), and any
     * other company ID sends no request.
     */
    private void httpChildData(TradeProgressChildNoteList nodeData, TreeNodeBean nodeBean) {
        childNode = nodeBean;
        ViewNodeDetailRequest request = new ViewNodeDetailRequest();
        request.tel = MyPerference.getUserPhone();
        request.nodeType = nodeData.nodeType;

        if ("E391A79B1FAD4F72AEBC80FDD2515A53".equals(companyId)) {//北京
            request.noteId = nodeData.noteId;
            APIClient.getViewNodeDetail(this, request, childResponse);

        } else if ("69B304CDBCE24587A0BB05A34E01C751".equals(companyId)) {//福州
            request.signId = signId;
            request.companyId = companyId;
            APIClient.getViewNodeDetailFZ(this, request, childResponse);

        } else if ("".equals(companyId)) {//厦门
        }
    }

    /**
     * Finds the tapped entry by reference (==) against currentChildNodeList and fills content only
     * while it is null, so repeated taps add no duplicate rows. New IDs start after the counter
     * sum: with counters 5, 0, 7, 8 and 9, size is 30, and two replies get IDs 31 and 32 at level
     * 4, leaving index_3 at 32.
     */
    private void setChildData(List<TradeProgressChildNoteResponse> nodeData, TreeNodeBean nodeBean) {
        if (nodeData != null && nodeData.size() > 0) {
            for (TradeProgressNoteList noteList : data.tradeResponse.noteList) {
                if (noteList.nodeList == null) {
                    continue;
                }
                for (TradeProgressChildNoteList cn : noteList.nodeList) {
                    if (cn == currentChildNodeList && cn.content == null) {
                        cn.content = nodeData;

                        List<TreeNodeBean> newNodes = new ArrayList<>();
                        int size = index_2 + index_3 + index_4 + index_5 + index_6;
                        size++;
                        index_3 = size;
                        for (TradeProgressChildNoteResponse response : nodeData) {
                            index_3++;
                            TreeNodeBean bean = new TreeNodeBean(index_3, nodeBean.getId(), 4, response, false, nodeBean.isHidDownLine());
                            newNodes.add(bean);
                        }
                        helper.addChileNodeList(nodeBean, newNodes);
                    }
                }
            }
        }
        // Runs even when no data arrived, so a tap still toggles the node.
        expandOrCollapse(nodeBean);
    }

    /**
     * 请求数据
     */
    private void httpData() {
        new TradeHandler().updateMsgState(this, signId, companyId);

        SignDetailInfoRequest request = new SignDetailInfoRequest();
        request.signId = signId;
        request.tel = MyPerference.getUserPhone();

        // Each known company ID uses its own endpoint, and the second one also sends companyId;
        // any unrecognised company ID shows the empty view without a request.
        if ("E391A79B1FAD4F72AEBC80FDD2515A53".equals(companyId)) {//北京
            APIClient.getSignDetailInfo(this, request, response);
        } else if ("69B304CDBCE24587A0BB05A34E01C751".equals(companyId)) {//福州
            request.companyId = companyId;
            APIClient.getSignDetailInfoFZ(this, request, response);
        } else if ("".equals(companyId)) {//厦门
        } else {
            setEmptyView();
        }
    }

    private void setData(TradeProcessDetailResponse data) {
        this.data.tradeResponse = data;
        getData();
    }

    /**
     * Rebuilds the whole tree from data: a level-1 root with ID -2, one level-2 node per stage
     * with IDs 0..n-1, level-3 child titles flagged first and last, level-5 person records, and a
     * level-6 city phone node.
     */
    private void getData() {
        mNodes.clear();
        helper.clearNodes();//清除所有的节点数据
        helper.creatNode(-2, -1, 1, data.tradeResponse);

        if (data.tradeResponse.noteList != null) {
            index_2 = data.tradeResponse.noteList.size();
            for (int i = 0; i < data.tradeResponse.noteList.size(); i++) {
                helper.creatNode(i, -1, 2, data.tradeResponse.noteList.get(i));//添加每个大节点

                //添加子节点的标题
                List<TradeProgressChildNoteList> childList = data.tradeResponse.noteList.get(i).nodeList;
                if (childList != null) {
                    for (int j = 0; j < childList.size(); j++) {
                        // On a first load, with all counters at 0 and two stages, index_2 starts
                        // at 2, so stage 0's two child titles get IDs 3 and 4, above the stage IDs
                        // 0 and 1.
                        index_2++;
                        index_2 = index_2 + index_3 + index_4 + index_5;
                        helper.creatNode(index_2, i, 3, childList.get(j), j == 0, j == childList.size() - 1);
                    }
                }

                //添加人员记录
                List<TradeProgressPersonList> brokerList = data.tradeResponse.noteList.get(i).personList;
                if (brokerList != null && brokerList.size() > 0) {
                    index_4++;
                    // The first person ID is the counter sum after incrementing index_4. With
                    // several people, the first record hangs under the stage and the rest hang
                    // under that first record, with IDs index_4 + j. A lone record is created with
                    // an extra true flag.
                    index_4 = index_2 + index_3 + index_4 + index_5;
                    if (brokerList.size() > 1) {
                        helper.creatNode(index_4, i, 5, brokerList.get(0));//添加每条记录
                        for (int j = 1; j < brokerList.size(); j++) {
                            index_5 = index_4 + j;
                            helper.creatNode(index_5, index_4, 5, brokerList.get(j));//添加每条记录
                        }
                    } else {
                        helper.creatNode(index_4, i, 5, brokerList.get(0), true);//添加每条记录

                    }
                }
            }
        }
        index_6 = index_2 + index_3 + index_4 + index_5 + 1;
        helper.creatNode(index_6, -1, 6, Constants.CITY_PHONE_CURRENT);//当前城市联系方式

        // brokerId is read from the helper only after getAllNodes has processed the tree built
        // above.
        helper.getAllNodes(defaultNodeId);
        brokerId = helper.getBrokerId();

        mNodes.addAll(helper.getVisibleNodes());
        notifyAdapter();
    }

    /**
     * Flips the expanded flag first, because the visible list is then rebuilt from the helper with
     * this node passed in.
     */
    private void expandOrCollapse(TreeNodeBean n) {
        n.setExpand(!n.isExpand());
        mNodes.clear();
        mNodes.addAll(helper.getVisibleNodes(n));
        notifyAdapter();
    }

    /**
     * Reuses the activity for another trade: it gives the adapter a new timestamp, reads the new
     * extras, switches the city and reloads. It neither checks the network nor changes
     * currentCityCode, so onDestroy still restores the city saved in initView.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (adapter != null) {
            adapter.setMM_NUM(System.currentTimeMillis());
        }

        signId = intent.getStringExtra("trade_signId");
        companyId = intent.getStringExtra("trade_companyId");
        defaultNodeId = intent.getStringExtra("trade_noteId");


        switchCityCode();

        httpData();
    }

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.mine_house_trade_progress));
        getRightImg(R.drawable.icon_trade_menu).setOnClickListener(this);

        emptyView = findViewById(R.id.v_empty);
        lv_trade_progress = (ListView) findViewById(R.id.lv_trade_progress);

        lv_trade_progress.setOnItemClickListener(this);

        signId = getIntent().getStringExtra("trade_signId");
        companyId = getIntent().getStringExtra("trade_companyId");
        defaultNodeId = getIntent().getStringExtra("trade_noteId");


        // Returning here skips saving currentCityCode, so onDestroy leaves the global city as it
        // is.
        if (!MyNetUtils.isConnected(context, 0)) {
            setEmptyView();
            return;
        }

        // Saves the global city before switchCityCode changes it; any code other than the FZ and
        // BJ constants is saved as XM_CODE.
        if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            currentCityCode = Constants.FZ_CODE;
        } else if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            currentCityCode = Constants.BJ_CODE;
        } else {
            currentCityCode = Constants.XM_CODE;
        }

        switchCityCode();
        httpData();
    }

    /**
     * Changes the global city to match companyId; an unrecognised company ID leaves it unchanged.
     */
    private void switchCityCode() {
        if ("69B304CDBCE24587A0BB05A34E01C751".equals(companyId)) {//福州
            Constants.changeCityByAreaKey(Constants.FZ_CODE);

        } else if ("E391A79B1FAD4F72AEBC80FDD2515A53".equals(companyId)) {//北京
            Constants.changeCityByAreaKey(Constants.BJ_CODE);

        } else if ("".equals(companyId)) {//厦门
            Constants.changeCityByAreaKey(Constants.XM_CODE);
        }
    }

    @Override
    public int layoutResID() {
        return R.layout.activity_trade_progress;
    }


    /**
     * 列表项点击
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A child-title tap stores its raw object for the reference match in setChildData, logs
        // analytics and fetches details. Any other tap toggles the node, and a stage with people
        // also makes its first person's ID the broker ID.
        TreeNodeBean node = mNodes.get(position);
        if (node.getObject() instanceof TradeProgressChildNoteList) {
            TradeProgressChildNoteList data = (TradeProgressChildNoteList) node.getObject();
            currentChildNodeList = data;
            buriedPoint(data);
            httpChildData(data, node);
        } else {
            expandOrCollapse(node);
            if (node.getObject() instanceof TradeProgressNoteList) {
                TradeProgressNoteList d = (TradeProgressNoteList) node.getObject();
                if (d.personList != null && d.personList.size() > 0) {
                    brokerId = d.personList.get(0).personId;
                }
            }
        }
    }

    /**
     * 打开联系人点击事件
     *
     * @param position
     */
    @Override
    public void onOpenContacts(int position) {
        // A child node collapses its parent when the parent holds a person record, otherwise it
        // collapses itself; a non-child node is expanded. The visible list is then rebuilt.
        BaseActivity.toYMCustomEvent(context, "BJTradeManagerCount");
        TreeNodeBean n = mNodes.get(position);
        if (n != null) {
            if (n.isChild()) {
                if (n.getParent() != null && n.getParent().getObject() instanceof TradeProgressPersonList) {
                    n.getParent().setExpand(false);
                } else {
                    n.setExpand(false);
                }
            } else {
                n.setExpand(true);
            }
            mNodes.clear();
            mNodes.addAll(helper.getVisibleNodes(n));
            notifyAdapter();
        }
    }

    @Override
    public void onClick(View v) {
        // The menu icon in the navigation bar opens the trade list.
        startActivity(new Intent(this, TradeListActivity.class));
    }

    /**
     * Returns the broker ID last set by getData or by a tap on a stage node that has people.
     */
    public String getBrokerId() {
        return brokerId;
    }

    @Override
    protected void onDestroy() {
        // Puts back the city saved in initView, undoing switchCityCode's change to the global
        // city.
        if (!TextUtils.isEmpty(currentCityCode)) {
            Constants.changeCityByAreaKey(currentCityCode);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to the adapter once it exists.
        if (adapter != null) {
            adapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
