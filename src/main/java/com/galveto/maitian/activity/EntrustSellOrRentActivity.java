/*
 * Lets a user entrust a house for sale or for rent. The "type" intent extra picks the title, the
 * price hint and the unit. A popup list filled from SelectSecondDao picks the house type, and the
 * submit button sends an AddSellHouseRequest to the sell or rent call of APIClient. Two TextChange
 * watchers enable the submit button only while the village name, size, price and house type fields
 * all hold text, and they cap the notes field at znum characters with a live count. The chosen
 * house type's code is kept in num, which the request carries.
 */
package com.galveto.maitian.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveto.maitian.App;
import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.AbstractSpinerAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.AddSellHouseRequest;
import com.galveto.maitian.http.net.BaseResponse;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.SpinerPopWindow;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class EntrustSellOrRentActivity extends HFBaseActivity implements
		View.OnClickListener {

	private String type = "";
	private EditText et_house_size, et_want_money, et_house_other_info;
	private TextView et_house_type, point_info_nume;
	private RelativeLayout layout_house_type;
	private Button btn_submit_maitian;
	private EditText et_village_name;
	private TextView tv_duanwei;
	/**
	 * Labels shown in the popup. deformityNum holds the matching raw code string at the same
	 * index, and both lists are rebuilt together each time the house-type row is tapped.
	 */
	private List<String> isDeformity = new ArrayList<String>();
	private List<String> deformityNum = new ArrayList<String>();
	/**
	 * House-type code sent with the request. It stays "0" until an item other than position 0 is
	 * picked.
	 */
	private String num = "0";
	List<ListHouseTypeBean> mList = new ArrayList<ListHouseTypeBean>();
	private SpinerPopWindow mSpinerPopWindow;
	SelectSecondDao dao = null;
	TextView hasnum;
	/**
	 * Maximum length of the notes field, enforced in TextChange.
	 */
	int znum = 500;
	MyPerference mp=null;
	@Override
	public void initView() {
		mp=new MyPerference(context);
		et_village_name = (EditText) findViewById(R.id.et_village_name);
		et_house_size = (EditText) findViewById(R.id.et_house_size);
		et_want_money = (EditText) findViewById(R.id.et_want_money);
		et_house_type = (TextView) findViewById(R.id.et_house_type);
		point_info_nume = (TextView) findViewById(R.id.point_info_nume);
		layout_house_type = (RelativeLayout) findViewById(R.id.layout_house_type);
		et_village_name= (EditText) findViewById(R.id.et_village_name);
		et_house_other_info= (EditText) findViewById(R.id.et_house_other_info);
		btn_submit_maitian = (Button) findViewById(R.id.btn_submit_maitian);
		tv_duanwei = (TextView) findViewById(R.id.tv_duanwei);

		// Expected to be "sell" or "rent". Any other value leaves the default title and hint, and
		// submit then sends nothing.
		type = this.getIntent().getStringExtra("type");
		dao = new SelectSecondDao(context);
		if ("sell".equals(type)) {
			initNavigationBar(getString(R.string.tit_entrust_sell));
			et_want_money.setHint(getString(R.string.hint_want_money));
			tv_duanwei.setText(getString(R.string.tv_million_wyuan));
		}

		else if ("rent".equals(type)) {
			initNavigationBar(getString(R.string.tit_entrust_rent));
			et_want_money.setHint(getString(R.string.hint_want_rent_money));
			tv_duanwei.setText(getString(R.string.tv_million_yuan));
		}

		btn_submit_maitian.setOnClickListener(this);
		layout_house_type.setOnClickListener(this);

		// 动态监听edittext是否为空，改变button的状态
		TextChange text = new TextChange(1);
		// One shared flag-1 watcher covers the four required fields. The notes field gets its own
		// flag-2 watcher for the length cap and counter, though both watchers recompute the button
		// state.
		et_village_name.addTextChangedListener(text);
		et_house_size.addTextChangedListener(text);
		et_want_money.addTextChangedListener(text);
		et_house_type.addTextChangedListener(text);
		et_house_other_info.addTextChangedListener(new TextChange(2));

		// 初始传入自定义数据源
		mSpinerPopWindow = new SpinerPopWindow(this);
		// Starts with an empty list; real items are loaded only when the house-type row is tapped.
		mSpinerPopWindow.refreshData(isDeformity, 0);
		mSpinerPopWindow
				.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
					@Override
					public void onItemClick(int pos) {
						setIsisDeformity(pos, et_house_type);
					}
				});

	}

	/**
	 * Position 0 always maps to the "not rule" label and code "0" without reading the lists.
	 * Higher positions take the label and the code at the same index of the two parallel lists.
	 */
	private void setIsisDeformity(int position, TextView textView) {
		if (position == 0) {
			num = "0";
			textView.setText(getString(R.string.tv_not_rule));
			return;
		}
		if (position > 0 && position <= isDeformity.size()) {
			textView.setText(isDeformity.get(position));
			num = toSplitString(deformityNum.get(position));
		}

	}

	/**
	 * Splits on "=" and returns the piece after the first "=", so "x=5" gives "5". The loop
	 * reassigns that same element on each pass.
	 */
	public String toSplitString(String str) {
		String[] params = str.split("=");
		String result = "1";
		for (int i = 0; i < params.length; i++) {
			result = params[1];
		}

		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_submit_maitian:

			// Checks run in the order village name, size, price, and stop at the first empty field
			// with its own toast. The notes field is optional.
			String village_name = et_village_name.getText().toString();
			if (StringUtils.isEmpty(village_name)) {
				showToast(getString(R.string.tv_village_name_is_null));
			} else if (StringUtils.isEmpty(et_house_size.getText().toString())) {
				showToast(getString(R.string.tip_input_the_size_of_house));
			} else if (StringUtils.isEmpty(et_want_money.getText().toString())) {
				showToast(getString(R.string.tip_input_price_or_rent));

			} else {
				double maHouseArea;
				double maHousePrice;
				// A size that is not a number shows the size toast, and break leaves the switch so
				// nothing is sent. The price parse below works the same way.
				try {
					maHouseArea = Double.parseDouble(et_house_size.getText()
							.toString());
				} catch (NumberFormatException e) {
					showToast(getString(R.string.tip_input_the_size_of_house));
					break;
				}
				try {
					maHousePrice = Double.parseDouble(et_want_money.getText()
							.toString());
				} catch (NumberFormatException e) {
					showToast(getString(R.string.tip_input_price_or_rent));
					break;
				}

				// Both calls receive the same request shape. The uid comes from preferences and is
				// null if none was saved.
				if (type.equals("sell")) {
				
					AddSellHouse(new AddSellHouseRequest(mp.getString("uid",null),
									village_name,
									num,
									maHouseArea, 
									maHousePrice,
							        StringUtils.deleteHtml(et_house_other_info
													.getText().toString())));

				} else if (type.equals("rent")) {
					AddRentHouse(new AddSellHouseRequest(mp.getString("uid",null),
							village_name,
							num,
							maHouseArea, 
							maHousePrice,
					        StringUtils.deleteHtml(et_house_other_info
											.getText().toString())));
				}
			}

			break;
		case R.id.layout_house_type:
			// 隐藏输入法
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard so it does not cover the popup.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// Reloads house types on every tap and clears both lists first, so labels and codes
			// stay aligned by index. A null or empty result shows a toast instead of the popup.
			mList = dao.getListHouseTypeBean();
			isDeformity.clear();
			deformityNum.clear();
			if (null != mList && mList.size() > 0) {
				for (int i = 0; i < mList.size(); i++) {
					isDeformity.add(mList.get(i).getDisplayName());
					deformityNum.add(mList.get(i).getDisplayNOWithEqual());
				}
				mSpinerPopWindow.refreshData(isDeformity, 0);
				mSpinerPopWindow.show(layout_house_type);
			} else {
				showToast(getString(R.string.tv_not_get_housetype));
			}
			break;

		default:
			break;
		}
	}

	// 提交请求
	private void AddSellHouse(AddSellHouseRequest request) {
		APIClient.AddSellHouse(request, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// Any parse problem lands in the catch and shows the format-error toast. This
				// includes a null bean, which Gson returns for an empty body.
				try {
					Gson gson = new Gson();
					BaseResponse bean = gson
							.fromJson(responseString, BaseResponse.class);

					if (bean.isSuccess()) {
						// 关闭页面
						App.getInstance().destoryActivity("MyHouseEntrustChooseActivity");
						// On success, closes the chooser activity held by App under that name,
						// then this activity, before showing the success toast.
						EntrustSellOrRentActivity.this.finish();
						showToast(getString(R.string.tip_entrust_success));
					} else {
						showToast(bean.getMessage());
					}

				} catch (Exception e) {
					e.printStackTrace();
					showToast(getString(R.string.data_format_error));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				// Any HTTP failure or network error gets one generic toast; the status code and
				// body are not inspected.
				showToast(getString(R.string.tip_network_request_failed));
			}
		});
	}

	// 提交请求
	private void AddRentHouse(AddSellHouseRequest request) {
		// Same handling as AddSellHouse; only the APIClient call differs.
		APIClient.AddRentHouse(request, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					Gson gson = new Gson();
					BaseResponse bean = gson
							.fromJson(responseString, BaseResponse.class);

					if (bean.isSuccess()) {
						// 关闭页面
						App.getInstance().destoryActivity("MyHouseEntrustChooseActivity");
						EntrustSellOrRentActivity.this.finish();
						showToast(getString(R.string.tip_entrust_success));
					} else {
						showToast(bean.getMessage());
					}

				} catch (Exception e) {
					e.printStackTrace();
					showToast(getString(R.string.data_format_error));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				showToast(getString(R.string.tip_network_request_failed));
			}
		});
	}

	@Override
	public int layoutResID() {
		return R.layout.activity_entrust_sell;
	}

	public class TextChange implements TextWatcher {
		private CharSequence temp;// 当前文本
		private int selectionStart;// 光标开始位置
		private int selectionEnd;// 光标结束位置
		/**
		 * 1 marks the required-field watcher, 2 the notes watcher.
		 */
		int flag = 0;

		public TextChange(int flag) {
			this.flag = flag;
		}

		/**
		 * Runs for notes only. It updates the counter, and when the text is longer than znum it
		 * removes the character just before the cursor, then writes the text back and restores the
		 * cursor.
		 */
		public void afterTextChanged(Editable editable) {
			if (flag == 2) {
				point_info_nume.setText(editable.length() + "");
				selectionStart = et_house_other_info.getSelectionStart();
				selectionEnd = et_house_other_info.getSelectionEnd();
				// temp is set in onTextChanged, which TextWatcher calls before afterTextChanged
				// for the same edit.
				if (temp.length() > znum) {
					editable.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					et_house_other_info.setText(editable);
					et_house_other_info.setSelection(tempSelection);
				}
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Runs for both watchers, so the button state is recomputed after an edit to any of
			// the five fields.
			temp = s;

			int village_name_length = et_village_name.getText().length();
			int size_length = et_house_size.getText().length();
			int price_length = et_want_money.getText().length();
			int type_length = et_house_type.getText().length();
			// All four lengths must be above zero. The house type text is only set through the
			// popup selection, so the button stays disabled until a type is picked.
			if (village_name_length > 0 & size_length > 0 & price_length > 0
					& type_length > 0) {
				btn_submit_maitian.setBackgroundResource(R.drawable.btn_red_selector);
				btn_submit_maitian.setEnabled(true);
			}

			else {
				btn_submit_maitian.setBackgroundResource(R.drawable.bg_btn_gray_solid);
				btn_submit_maitian.setEnabled(false);
			}
		}

	}
}
