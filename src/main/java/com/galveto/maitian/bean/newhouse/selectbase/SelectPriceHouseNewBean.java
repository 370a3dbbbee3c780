/*
 * Backs the total-price filter panel for new houses, which offers either a preset range from a
 * list or a custom low–high range typed into two fields. Both paths write to static fields of
 * SelectHouseNewBean when type is 0, otherwise of SelectHouseNewSearchBean, and then hide the
 * panel. SELECTMONEY holds the text shown, SELECTMONEY_VALUE the value passed on, and
 * SELECTMONEYDEFAULT the custom range used to refill the fields next time. Picking a preset clears
 * SELECTMONEYDEFAULT, so only the most recent path is remembered.
 */
package com.galveto.maitian.bean.newhouse.selectbase;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.newhouse.SelectAddressHouseNewAdapter;
import com.galveto.maitian.bean.BaseSelectBean;
import com.galveto.maitian.dao.SelectHouseNewDao;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.ToastUtil;

import org.json.JSONObject;

/**
 * 总价筛选
 *
 */

public class SelectPriceHouseNewBean extends BaseSelectBean {
	/**listview*/
    ListView mRightLv;
	/**适配器*/
    SelectAddressHouseNewAdapter selectAdapter;
	/**数据获取管理类*/
	SelectHouseNewDao dao;

	public SelectPriceHouseNewBean(int flags, int type){
		super(flags);
		this.type = type;
	}
	@Override
	public int layoutResID() {
		return R.layout.layout_money_house_new;
	}

	@Override
	public int setSelectState() {
		return 2;
	}

	@Override
	public void initView() {
		initViewS();
		dao = new SelectHouseNewDao(context, Constants.CITY_VALUE_CURRENT);
		selectAdapter = new SelectAddressHouseNewAdapter(context);
		if(type==0){
			if(!TextUtils.isEmpty(SelectHouseNewBean.SELECTMONEY)) {
				selectAdapter.setSelect(SelectHouseNewBean.SELECTMONEY);
			}
		}
		else {
			if(!TextUtils.isEmpty(SelectHouseNewSearchBean.SELECTMONEY)) {
				selectAdapter.setSelect(SelectHouseNewSearchBean.SELECTMONEY);
			}
		}
		mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if(type==0){
					SelectHouseNewBean.SELECTMONEY = ((BaseSelectHouseNewBean)arg0.getAdapter().getItem(arg2)).getShowTxt();
					SelectHouseNewBean.SELECTMONEYDEFAULT = "";//自定义输入数值
					// The entry whose shown text equals the tv_not_rule string yields a null
					// value, so no price filter is stored. Any other entry stores its own value.
					if (context.getString(R.string.tv_not_rule).equals(SelectHouseNewBean.SELECTMONEY)) {
						SelectHouseNewBean.SELECTMONEY_VALUE = null;
					} else {
						SelectHouseNewBean.SELECTMONEY_VALUE = ((BaseSelectHouseNewBean)arg0.getAdapter().getItem(arg2)).getValue();
					}
				}
				else {
					SelectHouseNewSearchBean.SELECTMONEY = ((BaseSelectHouseNewBean)arg0.getAdapter().getItem(arg2)).getShowTxt();
					SelectHouseNewSearchBean.SELECTMONEYDEFAULT = "";//自定义输入数值
					if (context.getString(R.string.tv_not_rule).equals(SelectHouseNewSearchBean.SELECTMONEY)) {
						SelectHouseNewSearchBean.SELECTMONEY_VALUE = null;
					} else {
						SelectHouseNewSearchBean.SELECTMONEY_VALUE = ((BaseSelectHouseNewBean)arg0.getAdapter().getItem(arg2)).getValue();
					}
				}
				hideView();
			}
		});
		selectAdapter.setList(dao.getTotalPriceListBean());
		mRightLv.setAdapter(selectAdapter);
	}
	
	private void initViewS(){
		mRightLv = (ListView) findViewbyViewId(R.id.address_right_lv);
		//屏蔽首位数字0
		TextWatcher tw = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				// When the whole content is just "0", it is cleared, so "0" cannot be typed as the
				// first character. Only the upper field gets this watcher.
				if (s.toString().length() == 1 && temp.equals("0")) { 
                    s.clear();  
                }
			}
		};
		final TextView view = (TextView) this.view.findViewById(R.id.money_confirm);
		final EditText etlow=(EditText) this.view.findViewById(R.id.money_low);
		final EditText ettall=(EditText) this.view.findViewById(R.id.money_tall);
		ettall.addTextChangedListener(tw);
		etlow.setHint(context.getResources().getString(R.string.money_low)+" ("+context.getResources().getString(R.string.wan)+")");
		ettall.setHint(context.getResources().getString(R.string.money_tall)+" ("+context.getResources().getString(R.string.wan)+")");
		if(type==0){
			if(!TextUtils.isEmpty(SelectHouseNewBean.SELECTMONEYDEFAULT)) {
				// SELECTMONEYDEFAULT is stored as "low-high", so parts 0 and 1 refill the two
				// fields. For example, "100-300" restores 100 and 300.
				etlow.setText(SelectHouseNewBean.SELECTMONEYDEFAULT.split("-")[0]);
				ettall.setText(SelectHouseNewBean.SELECTMONEYDEFAULT.split("-")[1]);
			}
		}
		else {
			if(!TextUtils.isEmpty(SelectHouseNewSearchBean.SELECTMONEYDEFAULT)) {
				etlow.setText(SelectHouseNewSearchBean.SELECTMONEYDEFAULT.split("-")[0]);
				ettall.setText(SelectHouseNewSearchBean.SELECTMONEYDEFAULT.split("-")[1]);
			}
		}
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String srtlow = etlow.getText().toString().trim();
				String strtall = ettall.getText().toString().trim();
				// Both bounds are required, otherwise the money_info toast shows and the panel
				// stays open. A low bound greater than the high bound shows money_compare instead,
				// while equal bounds are accepted.
				if(!TextUtils.isEmpty(srtlow) && !TextUtils.isEmpty(strtall)){
					if(Integer.parseInt(srtlow)>Integer.parseInt(strtall)){
						ToastUtil.show(context, context.getResources().getString(R.string.money_compare), Toast.LENGTH_SHORT);
					}
					else {
						if(type==0){
							// For 100 and 300, both text fields become "100-300" and the value
							// becomes the JSON {"from":100,"to":300}.
							SelectHouseNewBean.SELECTMONEYDEFAULT = srtlow+"-"+strtall;
							SelectHouseNewBean.SELECTMONEY = srtlow+"-"+strtall;
							SelectHouseNewBean.SELECTMONEY_VALUE = getSelectMoneyValue(srtlow,strtall);
						}
						else {
							SelectHouseNewSearchBean.SELECTMONEYDEFAULT = srtlow+"-"+strtall;
							SelectHouseNewSearchBean.SELECTMONEY = srtlow+"-"+strtall;
							SelectHouseNewSearchBean.SELECTMONEY_VALUE = getSelectMoneyValue(srtlow,strtall);
						}
						//隐藏软键盘
						KeyboardUtil.hideSoftInput((Activity)context); 
						hideView();
					}
				}
				else {
					ToastUtil.show(context, context.getResources().getString(R.string.money_info), Toast.LENGTH_SHORT);
				}
			}
		});
	}

	/**
	 * Builds a JSON object with integer "from" and "to" keys. It returns null if either input is
	 * empty or if parsing fails.
	 */
	private String getSelectMoneyValue(String srtlow,String strtall){
		String back = null;

		if(!TextUtils.isEmpty(srtlow) && !TextUtils.isEmpty(strtall)){
			try {
				JSONObject object = new JSONObject();
				object.put("from",Integer.parseInt(srtlow));
				object.put("to",Integer.parseInt(strtall));

				back = object.toString();
			}
			catch (Exception e){
				e.printStackTrace();
			}
		}
		return back;
	}
}
