/*
 * Builds a price filter panel: a list of preset price ranges for the current city, with a footer
 * where a custom low and high can be typed. initView loads the saved SelectConfirmFXModel once. It
 * marks the stored choice in the adapter and refills the footer fields from it. Any new choice is
 * written back into that same model, saved with confirmDao.insertDao, and the panel is closed with
 * hideView. sendPosition picks between the plain and the Search fields, and index picks between
 * the ordinary and the Villa fields, which gives four field groups in all.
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

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SelectMoneyAdapter;
import com.galveto.maitian.dao.SelectConfirmFXDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.model.SelectConfirmFXModel;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.ToastUtil;

import java.util.List;

/**
 * 买卖价格bean
 */
public class SelectMoneyFXBean extends BaseSelectBean {
	private SelectSecondFXDao dao;
	private SelectConfirmFXDao confirmDao;
	private SelectConfirmFXModel confirmModel;
	private List<ListPriceBean> mList;
	private SelectMoneyAdapter adapter;
	private ListView lv;
	private TextView money_confirm;
	private String money, low, tall;
	private EditText etlow, ettall;
	private int index = 0;//index==0 普通房源  否则别墅

	@Override
	public int layoutResID() {
		return R.layout.layout_select_listview;
	}

	/**
	 * index is kept in a field because the listeners read it at click time to choose between the
	 * ordinary and the villa fields.
	 */
	public SelectMoneyFXBean(int sendPosition, int index) {
		super(sendPosition);
		this.index = index;
	}

	@Override
	public int setSelectState() {
		return 2;
	}

	@Override
	public void initView() {
		dao = new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT);
		confirmDao = new SelectConfirmFXDao(context);
		// confirmModel can be null when nothing is stored yet; every write path below first
		// creates one with getUid().
		confirmModel = confirmDao.getConfirmDao();
		mList = dao.getPriceListBean();
		adapter = new SelectMoneyAdapter(context);
		lv = (ListView) findViewbyViewId(R.id.select_lv);
		// The footer is inflated without a parent and later added with addFooterView, so it
		// scrolls as the last row of the preset list.
		View footview = mInflater.inflate(R.layout.footview_money, null);
		money_confirm = (TextView) footview.findViewById(R.id.money_confirm);
		etlow = (EditText) footview.findViewById(R.id.money_low);
		ettall = (EditText) footview.findViewById(R.id.money_tall);
		TextWatcher tw = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 不允许单独输入 0
				String str = s.toString();
				// A lone "0" is erased as soon as it appears, while longer text such as "10" is
				// left as typed.
				if (s.toString().length() == 1 && str.equals("0")) {
					s.clear();
				}
			}
		};
		ettall.addTextChangedListener(tw);

		etlow.setHint(context.getResources().getString(R.string.money_low)
				+ " (" + context.getResources().getString(R.string.wan) + ")");
		ettall.setHint(context.getResources().getString(R.string.money_tall)
				+ " (" + context.getResources().getString(R.string.wan) + ")");
		lv.addFooterView(footview);
		money_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				low = etlow.getText().toString().trim();
				tall = ettall.getText().toString().trim();
				// Both fields must pass isInt before either is parsed; otherwise the empty-price
				// message is shown and nothing is saved.
				if (isInt(low) && isInt(tall)) {
					// Equal bounds pass, so 50 and 50 is saved as "50,50"; only a low above the
					// high, such as 120 and 50, is rejected.
					if (Integer.parseInt(low) > Integer.parseInt(tall)) {
						// 提示 最低不能大于最高
						ToastUtil.show(context, context.getResources()
								.getString(R.string.money_compare),
								0);
					} else {
						if (confirmModel == null) {
							confirmModel = new SelectConfirmFXModel(getUid());
						}
						// The custom range is stored as "low,tall" text, such as "50,120",
						// together with the fixed custom-price label, in whichever field pair
						// sendPosition and index select.
						if (sendPosition == 1) {
							if (index == 0) {
								confirmModel.setMoneyInterval(low + "," + tall);
								confirmModel
										.setMoney("自定义价格");
							} else {
								confirmModel.setMoneyIntervalVilla(low + ","
										+ tall);
								confirmModel
										.setMoneyVilla("自定义价格");
							}

						} else {
							if (index == 0) {
								confirmModel
										.setMoneyIntervalSearch(low + "," + tall);
								confirmModel
										.setMoneySearch("自定义价格");
							} else {
								confirmModel
										.setMoneyIntervalVillaSearch(low + ","
												+ tall);
								confirmModel
										.setMoneyVillaSearch("自定义价格");
							}
						}
						// 隐藏键盘
						KeyboardUtil.hideSoftInput((Activity) context);
						confirmDao.insertDao(confirmModel);
						hideView();
					}
				} else {
					// 价格不能为空
					ToastUtil.show(context,
							context.getResources().getString(R.string.money_info),
							0);

				}
			}
		});

		// Restores the last choice: the stored label is marked in the adapter, and a stored
		// interval such as "50,120" is split at the comma to refill low with "50" and high with
		// "120".
		if (sendPosition == 1) {
			if (index == 0) {//index==0 普通卖房比较
				if (confirmModel != null && confirmModel.getMoney() != null) {
					money = confirmModel.getMoney();
					adapter.setSelect(money);
					// An empty interval means a preset was picked last, because the item click
					// below stores "", so the footer stays blank.
					if (!TextUtils.isEmpty(confirmModel.getMoneyInterval())) {
						etlow.setText(confirmModel.getMoneyInterval().split(
								",")[0]);
						ettall.setText(confirmModel.getMoneyInterval().split(
								",")[1]);
					}
				}
			} else {//别墅卖房比较
				if (confirmModel != null && confirmModel.getMoneyVilla() != null) {
					money = confirmModel.getMoneyVilla();
					adapter.setSelect(money);
					if (!TextUtils.isEmpty(confirmModel.getMoneyIntervalVilla())) {
						etlow.setText(confirmModel.getMoneyIntervalVilla()
								.split(",")[0]);
						ettall.setText(confirmModel.getMoneyIntervalVilla()
								.split(",")[1]);
					}
				}
			}

			// The footer is added above, before setAdapter here, which older Android versions
			// require for list footers.
			adapter.setList(mList);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (confirmModel == null) {
						confirmModel = new SelectConfirmFXModel(getUid());
					}
					ListPriceBean bean = (ListPriceBean) parent.getAdapter()
							.getItem(position);
					// A preset stores its getDisplayNOWithEqual value as the selection and empties
					// the interval, so the next opening marks that preset and leaves the footer
					// blank.
					if (index == 0) {
						confirmModel.setMoney(bean.getDisplayNOWithEqual());
						confirmModel.setMoneyDisplayName(bean.getDisplayName());
						confirmModel.setMoneyInterval("");
					} else {
						confirmModel.setMoneyVilla(bean.getDisplayNOWithEqual());
						confirmModel.setMoneyVillaDisplayName(bean.getDisplayName());
						confirmModel.setMoneyIntervalVilla("");
					}
					confirmDao.insertDao(confirmModel);
					hideView();
				}
			});

		} else {
			//  找房的 
			if (index == 0) {//index==0 普通找房比较

				if (confirmModel != null && confirmModel.getMoneySearch() != null) {
					money = confirmModel.getMoneySearch();
					adapter.setSelect(money);
					if (!TextUtils.isEmpty(confirmModel
							.getMoneyIntervalSearch())) {
						etlow.setText(confirmModel.getMoneyIntervalSearch()
								.split(",")[0]);
						ettall.setText(confirmModel.getMoneyIntervalSearch()
								.split(",")[1]);
					}
				}
			}else{//别墅找房
				if (confirmModel != null && confirmModel.getMoneyVillaSearch() != null) {
					money = confirmModel.getMoneyVillaSearch();
					adapter.setSelect(money);
					if (!TextUtils.isEmpty(confirmModel
							.getMoneyIntervalVillaSearch())) {
						etlow.setText(confirmModel.getMoneyIntervalVillaSearch()
								.split(",")[0]);
						ettall.setText(confirmModel.getMoneyIntervalVillaSearch()
								.split(",")[1]);
					}
				}
			}	

			adapter.setList(mList);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (confirmModel == null) {
						confirmModel = new SelectConfirmFXModel(getUid());
					}

					ListPriceBean bean = (ListPriceBean) parent.getAdapter()
							.getItem(position);
					// On the Search side only the value and the emptied interval are written; no
					// display name is set here.
					if (index == 0) {
						confirmModel.setMoneySearch(bean.getDisplayNOWithEqual());
						confirmModel.setMoneyIntervalSearch("");
					} else {
						confirmModel.setMoneyVillaSearch(bean.getDisplayNOWithEqual());
						confirmModel.setMoneyIntervalVillaSearch("");
					}
					confirmDao.insertDao(confirmModel);
					hideView();
				}
			});
		}
	}
}
