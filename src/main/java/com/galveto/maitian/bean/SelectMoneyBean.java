/*
 * Offers a list of preset prices plus a footer where a custom lower and upper bound can be typed,
 * and saves the choice to a SelectConfirmModel through SelectConfirmDaoN. initView builds the list
 * and footer first, then loads the stored model, marks the saved price, and fills the two fields
 * when a custom range was kept. When the inherited sendPosition is 1 the Money fields are used
 * with the DAO calls that take 1; otherwise the MoneySearch fields are used with the no-argument
 * calls. A preset tap stores its value and empties the range, while the confirm button stores
 * "low,high" under a fixed custom-price label; both then call hideView.
 */
package com.galveto.maitian.bean;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SelectMoneyAdapter;
import com.galveto.maitian.dao.SelectConfirmDaoN;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.dao.model.SelectConfirmModel;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.ToastUtil;

import java.util.List;

public class SelectMoneyBean extends BaseSelectBean{
    private SelectSecondDao dao;
    private SelectConfirmDaoN confirmDao;
    /**
     * Assigned in the sendPosition branch after the confirm listener is attached. The listener
     * reads this field when clicked, so it sees the loaded model, and it creates one for getUid()
     * if the field is still null.
     */
    private SelectConfirmModel confirmModel;
    private SelectMoneyAdapter adapter;
    private ListView lv;
    private List<ListPriceBean> mList;
    private String money;
    private TextView money_confirm;
    private EditText etlow,ettall;
    /**
     * Trimmed text of the two fields, captured again on each confirm click.
     */
    private String low,tall;

    public SelectMoneyBean(int sendSelectState){
        super(sendSelectState);
    }

    @Override
    public int setSelectState() {
        return 2;
    }


    @Override
    public int layoutResID() {
        return R.layout.layout_select_listview;
    }

    @Override
    public void initView() {
        dao=new SelectSecondDao(context);
        confirmDao=new SelectConfirmDaoN(context);
        mList=dao.getListPriceBean();
        adapter=new SelectMoneyAdapter(context);
        // Clears a lone leading "0" from the upper price field
        TextWatcher watcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Clearing the Editable calls afterTextChanged again with empty text, which fails
                // the length check, so the callback does not loop. For example, typing "0" first
                // leaves the field empty, while "10" stays, and so does "05" pasted in one go.
                if (s.toString().length()==1&&str.equals("0")){
                    s.clear();
                }
            }
        };

        lv=(ListView)findViewbyViewId(R.id.select_lv);
        View mView=mInflater.inflate(R.layout.footview_money,null);
        money_confirm=(TextView)mView.findViewById(R.id.money_confirm);
        etlow=(EditText)mView.findViewById(R.id.money_low);
        ettall=(EditText)mView.findViewById(R.id.money_tall);
        // Only the upper field gets the watcher, so a lone "0" is still allowed as the lower
        // bound. Because the watcher is attached before the restore step, a saved upper bound of
        // "0" is cleared as soon as it is set back.
        ettall.addTextChangedListener(watcher);
        etlow.setHint(context.getResources().getString(R.string.money_low)+" ("+context.getResources().getString(R.string.wan)+")");
        ettall.setHint(context.getResources().getString(R.string.money_tall)+" ("+context.getResources().getString(R.string.wan)+")");
        // The footer is added before setAdapter below, which older Android versions require for
        // list footers.
        lv.addFooterView(mView);
        money_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                low=etlow.getText().toString().trim();
                tall=ettall.getText().toString().trim();
                // Both bounds are required, and equal bounds pass. Each must be a decimal int, or
                // money_info is shown. For example, low 200 and high 150 shows money_compare, while
                // 150 and 200 is accepted.
                if(!isInt(low)||!isInt(tall)){
                    ToastUtil.show(context,context.getResources().getString(R.string.money_info),0);
                }else if(Integer.parseInt(low)>Integer.parseInt(tall)){
                    ToastUtil.show(context,context.getResources().getString(R.string.money_compare),0);
                }
                else{
                    if(confirmModel==null){
                        confirmModel=new SelectConfirmModel(getUid());
                    }
                    if(sendPosition==1){
                        // The range is stored as "low,high", for example "150,200". The restore
                        // step splits it on the comma and reads index 1, so this form must be
                        // kept.
                        confirmModel.setMoneyInterval(low+","+tall);//最低价格，最高价格
                        confirmModel.setMoney("自定义价格");
                        confirmDao.insertDao(confirmModel,1);
                    }
                    else {
                        confirmModel.setMoneyIntervalSearch(low+","+tall);
                        confirmModel.setMoneySearch("自定义价格");
                        confirmDao.insertDao(confirmModel);
                    }
                    // The cast requires context to be an Activity; any other Context throws
                    // ClassCastException here.
                    KeyboardUtil.hideSoftInput((Activity) context);
                    hideView();
                }
            }
        });
        if (sendPosition == 1) {
            // The keyed load with 1 pairs with the insertDao(confirmModel,1) calls used when
            // saving on this side.
            confirmModel=confirmDao.getConfirmDao(1);
            if (confirmModel != null) {
                if (confirmModel.getMoney() != null) {
                    money=confirmModel.getMoney();
                    adapter.setSelect(money);
                    // A preset tap stores "" here, so the fields are filled only after a custom
                    // range was confirmed. For example, "150,200" puts 150 in the lower field and
                    // 200 in the upper one.
                    if(!TextUtils.isEmpty(confirmModel.getMoneyInterval())){
                        etlow.setText(confirmModel.getMoneyInterval().split(",")[0]);
                        ettall.setText(confirmModel.getMoneyInterval().split(",")[1]);
                    }
                }
            }
            adapter.setList(mList);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view,
                                        int position, long id) {
                    if(confirmModel==null){
                        confirmModel=new SelectConfirmModel(getUid());
                    }
                    ListPriceBean bean= (ListPriceBean) parent.getAdapter().getItem(position);
                    confirmModel.setMoney(bean.getDisplayNOWithEqual());
                    // Emptying the interval marks the choice as a preset, so the next initView
                    // leaves both fields blank.
                    confirmModel.setMoneyInterval("");
                    confirmDao.insertDao(confirmModel,1);
                    hideView();
                }
            });
        }
        else{
            // The no-argument load pairs with the no-argument insertDao calls used for the Search
            // fields.
            confirmModel=confirmDao.getConfirmDao();
            if (confirmModel != null) {
                if (confirmModel.getMoneySearch() != null) {
                    money=confirmModel.getMoneySearch();
                    adapter.setSelect(money);
                    if(!TextUtils.isEmpty(confirmModel.getMoneyIntervalSearch())){
                        etlow.setText(confirmModel.getMoneyIntervalSearch().split(",")[0]);
                        ettall.setText(confirmModel.getMoneyIntervalSearch().split(",")[1]);
                    }
                }
            }
            adapter.setList(mList);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view,
                                        int position, long id) {
                    if(confirmModel==null){
                        confirmModel=new SelectConfirmModel(getUid());
                    }
                    ListPriceBean bean= (ListPriceBean) parent.getAdapter().getItem(position);
                    // As above, but on the Search pair, leaving Money and MoneyInterval unchanged.
                    confirmModel.setMoneySearch(bean.getDisplayNOWithEqual());
                    confirmModel.setMoneyIntervalSearch("");
                    confirmDao.insertDao(confirmModel);
                    hideView();
                }
            });
        }
    }
}
