/*
 * Builds the rent price filter panel: preset rent ranges for the current city from
 * getRentPriceList, plus a footer for a custom low and high amount. initView loads the stored
 * SelectConfirmFXModel, marks the saved choice and refills the footer. Each preset tap or
 * confirmed custom range then updates the model, saves it with confirmDao.insertDao and closes the
 * panel through hideView. sendPosition 1 uses the Rent fields. Any other value uses MoneySearch
 * and MoneyIntervalSearch, the same fields the sale price panel fills for index 0.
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
import com.galveto.maitian.adapter.SelectMoneyRentAdapter;
import com.galveto.maitian.dao.SelectConfirmFXDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.model.SelectConfirmFXModel;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.ToastUtil;

import java.util.List;

/**
 *租房 租金的bean
 */
public class SelectMoneyRentFXBean extends BaseSelectBean {
	private SelectSecondFXDao dao;
	private SelectConfirmFXDao confirmDao;
	private SelectConfirmFXModel confirmModel;
	private List<RentPriceListBean> mList;
	private SelectMoneyRentAdapter adapter;
	private ListView lv;
	private TextView money_confirm;
	private String money, low, tall;
	private EditText etlow, ettall;

	@Override
	public int layoutResID() {
		return R.layout.layout_select_listview;
	}

	/**
	 * There is no index parameter, so unlike the sale price panel this one has no villa split.
	 */
	public SelectMoneyRentFXBean(int sendPosition) {
		super(sendPosition);
	}

	@Override
	public int setSelectState() {
		return 2;
	}

	@Override
	public void initView() {
		dao = new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT);
		confirmDao = new SelectConfirmFXDao(context);
		// confirmModel can be null when nothing is stored yet; each save path creates one with
		// getUid() before writing.
		confirmModel = confirmDao.getConfirmDao();
		mList = dao.getRentPriceList();
		adapter = new SelectMoneyRentAdapter(context);
		lv = (ListView) findViewbyViewId(R.id.select_lv);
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
				// A lone "0" is erased at once, while "10" or "2000" stay as typed.
				if (s.toString().length() == 1 && str.equals("0")) {
					s.clear();
				}
			}
		};
		ettall.addTextChangedListener(tw);
		// The footer layout is the one the sale panel uses; only the unit string appended to the
		// hints in parentheses differs.
		etlow.setHint(context.getResources().getString(R.string.money_low)
				+ " (" + context.getResources().getString(R.string.yuan) + ")");
		ettall.setHint(context.getResources().getString(R.string.money_tall)
				+ " (" + context.getResources().getString(R.string.yuan) + ")");
		
		lv.addFooterView(footview);
		money_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				low = etlow.getText().toString().trim();
				tall = ettall.getText().toString().trim();
				// Both fields must pass isInt before parsing; otherwise the empty-price message is
				// shown and the model is left untouched.
				if (isInt(low) && isInt(tall)) {
					// Equal amounts are accepted, so 3000 and 3000 is stored as "3000,3000".
					if (Integer.parseInt(low) > Integer.parseInt(tall)) {
						// 提示 最低不能大于最高
						ToastUtil.show(context, context.getResources()
								.getString(R.string.money_compare),
								0);
					} else {
						if (confirmModel == null) {
							confirmModel = new SelectConfirmFXModel(getUid());
						}
						if (sendPosition == 1) {
							// The custom range is kept as "low,tall", e.g. "2000,5000". The label
							// gets the fixed custom text, and an earlier preset's code is cleared.
							confirmModel.setMoneyIntervalRent(low + "," + tall);
							confirmModel
									.setMoneyRent("自定义价格");
							confirmModel.setMoneyRentCode("");
						} else {
							// The search side mirrors the rent side, using the Search fields and
							// clearing the search rent code.
							confirmModel
									.setMoneyIntervalSearch(low + "," + tall);
							confirmModel
									.setMoneySearch("自定义价格");
							confirmModel.setMoneySearchRentCode("");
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

		// A stored interval such as "2000,5000" is split at the comma, refilling low with "2000"
		// and high with "5000".
		if (sendPosition == 1) {
			if (confirmModel != null && confirmModel.getMoneyRent() != null) {
				money = confirmModel.getMoneyRent();
				adapter.setSelect(money);
				// An empty interval means a preset was chosen last, because the item click below
				// stores "".
				if (!TextUtils.isEmpty(confirmModel.getMoneyIntervalRent())) {
					etlow.setText(confirmModel.getMoneyIntervalRent().split(
							",")[0]);
					ettall.setText(confirmModel.getMoneyIntervalRent().split(
							",")[1]);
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
					RentPriceListBean bean = (RentPriceListBean) parent
							.getAdapter().getItem(position);
					// A preset keeps its name as the label and its expression as the code and
					// empties the interval. The custom path does the reverse: it keeps the
					// interval and clears the code.
					confirmModel.setMoneyRent(bean.getName());
					confirmModel.setMoneyRentCode(bean.getExpression());
					confirmModel.setMoneyIntervalRent("");
					confirmDao.insertDao(confirmModel);
					hideView();
				}
			});

		} else {
			if (confirmModel != null && confirmModel.getMoneySearch() != null) {
				money = confirmModel.getMoneySearch();
				adapter.setSelect(money);
				if (!TextUtils.isEmpty(confirmModel.getMoneyIntervalSearch())) {
					etlow.setText(confirmModel.getMoneyIntervalSearch().split(
							",")[0]);
					ettall.setText(confirmModel.getMoneyIntervalSearch().split(
							",")[1]);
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

					RentPriceListBean bean = (RentPriceListBean) parent
							.getAdapter().getItem(position);
					// These are the same Search fields the sale price panel writes for ordinary
					// listings, so a choice made here replaces one made there.
					confirmModel.setMoneySearch(bean.getName());
					confirmModel.setMoneySearchRentCode(bean.getExpression());
					confirmModel.setMoneyIntervalSearch("");
					confirmDao.insertDao(confirmModel);
					hideView();
				}
			});
		}
	}

}
