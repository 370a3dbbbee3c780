/*
 * Builds the rental price picker, which offers a list of preset price ranges from SelectRentDao
 * and a footer with low and high fields for a custom range. Choosing one clears the other in the
 * saved SelectConfirmModel, so the record holds either a preset value in the money field or a
 * "low,high" string in the interval field. sendPosition picks record 1 with the MoneyRent fields,
 * or the default record with the MoneyRentSearch fields, both for restoring the earlier choice and
 * for saving the new one. Each accepted choice is saved and followed by hideView.
 */
package com.galveto.maitian.bean;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SelectMoneyAdapter;
import com.galveto.maitian.dao.SelectConfirmDaoN;
import com.galveto.maitian.dao.SelectRentDao;
import com.galveto.maitian.dao.model.SelectConfirmModel;
import com.galveto.maitian.util.ToastUtil;

import java.util.List;

/** 租金bean */
public class SelectRentMoneyBean extends BaseSelectBean  {

    private ListView lv;
    private SelectRentDao dao;
    private SelectMoneyAdapter adapter;
    private List<ListPriceBean> mList;
    private String money;

    private SelectConfirmDaoN confirmDao;
    private SelectConfirmModel confirmModel;
    private EditText etlow,ettall;
    /**
     * Raw trimmed text of the custom bounds, read when the confirm button is tapped.
     */
    private String low,tall;
    private TextView money_confirm;


    public SelectRentMoneyBean(int mode){
        super(mode);
    }

    @Override
    public int layoutResID() {
        return R.layout.layout_select_listview;
    }

    @Override
    public void initView() {
        dao = new SelectRentDao(context);
        confirmDao = new SelectConfirmDaoN(context);
        mList = dao.getListPriceBean();
        adapter = new SelectMoneyAdapter(context);

        lv = (ListView) findViewbyViewId(R.id.select_lv);
        // Footer holding the two bound fields and the confirm button; it becomes the last row of
        // the list.
        View view = mInflater.inflate(R.layout.footview_money, null);
        money_confirm = (TextView) view.findViewById(R.id.money_confirm);
        etlow = (EditText) view.findViewById(R.id.money_low);
        ettall = (EditText) view.findViewById(R.id.money_tall);
        etlow.setHint(context.getResources().getString(R.string.money_low) + " (" + context.getResources().getString(R.string.yuan) + ")");
        ettall.setHint(context.getResources().getString(R.string.money_tall) + " (" + context.getResources().getString(R.string.yuan) + ")");

        ettall.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // A lone 0 typed into the upper bound is cleared at once, so that field cannot begin
            // with a zero by typing. The lower bound has no such check.
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if(s.toString().length() == 1 && content.equals("0")){
                    s.clear();
                }
            }
        });

        // The phone input type brings up a numeric keypad but still accepts characters such as +
        // or -, so the confirm handler checks both values with isInt before parsing them.
        etlow.setInputType(InputType.TYPE_CLASS_PHONE);
        ettall.setInputType(InputType.TYPE_CLASS_PHONE);
        // The footer is added before setAdapter, because older platform versions reject a footer
        // added after an adapter is set.
        lv.addFooterView(view);
        money_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                low = etlow.getText().toString().trim();
                tall = ettall.getText().toString().trim();
                // Both bounds must pass isInt, and low must not exceed high. For example, 1500 and
                // 3000 saves "1500,3000", while 3000 and 1500 shows the money_compare toast and
                // leaves the picker open.
                if (!isInt(low) || !isInt(tall)) {
                    ToastUtil.show(context, context.getResources().getString(R.string.money_info), Toast.LENGTH_SHORT);
                } else if (Integer.parseInt(low) > Integer.parseInt(tall))
                    ToastUtil.show(context, context.getResources().getString(R.string.money_compare), Toast.LENGTH_SHORT);
                else {
                    // The handler reads confirmModel at tap time, so it updates the record loaded
                    // further down in initView, or a new one for getUid if none was stored.
                    if (confirmModel == null)
                        confirmModel = new SelectConfirmModel(getUid());
                    if (sendPosition == 1){
                        confirmModel.setMoneyIntervalRent(low + "," + tall);
                        // The preset field is emptied so that only the custom interval stays in
                        // effect.
                        confirmModel.setMoneyRent("");
                        confirmDao.insertDao(confirmModel,1);
                    }else{
                        confirmModel.setMoneyIntervalRentSearch(low+","+tall);
                        confirmModel.setMoneyRentSearch("");
                        confirmDao.insertDao(confirmModel);
                    }
                    hideView();
                }
            }
        });

        if (sendPosition == 1){

            confirmModel = confirmDao.getConfirmDao(1);

            // The interval is restored only inside this check, so it also needs a non-null preset
            // field; both save paths set the unused field to an empty string, not null. The stored
            // interval must contain a comma: "1500,3000" fills the fields with 1500 and 3000.
            if (confirmModel != null && confirmModel.getMoneyRent() != null) {
                money = confirmModel.getMoneyRent();
                adapter.setSelect(money);
                if (!TextUtils.isEmpty(confirmModel.getMoneyIntervalRent())) {
                    etlow.setText(confirmModel.getMoneyIntervalRent().split(",")[0]);
                    ettall.setText(confirmModel.getMoneyIntervalRent().split(",")[1]);
                }

            }

            adapter.setList(mList);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (confirmModel == null)
                        confirmModel = new SelectConfirmModel(getUid());

                    ListPriceBean bean = (ListPriceBean) parent.getAdapter().getItem(position);
                    confirmModel.setMoneyRent(bean.getDisplayNOWithEqual());
                    // Picking a preset drops any custom interval saved earlier.
                    confirmModel.setMoneyIntervalRent("");

                    confirmDao.insertDao(confirmModel,1);
                    hideView();

                }
            });
        }else {
            confirmModel = confirmDao.getConfirmDao();
            if (confirmModel != null && confirmModel.getMoneyRentSearch() != null){
                money = confirmModel.getMoneyRentSearch();
                adapter.setSelect(money);
                if (!TextUtils.isEmpty(confirmModel.getMoneyIntervalRentSearch())) {
                    etlow.setText(confirmModel.getMoneyIntervalRentSearch().split(",")[0]);
                    ettall.setText(confirmModel.getMoneyIntervalRentSearch().split(",")[1]);
                }
            }

            adapter.setList(mList);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (confirmModel == null)
                        confirmModel = new SelectConfirmModel(getUid());

                    ListPriceBean bean = (ListPriceBean) parent.getAdapter().getItem(position);
                    confirmModel.setMoneyRentSearch(bean.getDisplayNOWithEqual());
                    confirmModel.setMoneyIntervalRentSearch("");

                    confirmDao.insertDao(confirmModel);
                    hideView();

                }
            });
        }

    }

    /**
     * Fixed state code for this picker; the house-type picker returns 3.
     */
    @Override
    public int setSelectState() {
        return 2;
    }


}
