/*
 * Lists the middle schools linked to one school. It reads the "schoolId" extra and makes one
 * request. On success it splits the comma-separated middle-school string and hands it, with the
 * entrance-way data, to SchoolListAdapter. On network failure it shows a toast and leaves the list
 * empty.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SchoolListAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.SchoolListResponse;
import com.galveto.maitian.http.APIClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class SchoolActivity extends HFBaseActivity {
	private String schoolCode;
	private ListView mLvComment;

	@Override
	public int layoutResID() {
		return R.layout.act_school_list;
	}

	@Override
	public void initView() {
		initNavigationBar(R.string.school_counterparts);
		mLvComment = (ListView) findViewById(R.id.comment_listview);
		Intent intent = getIntent();
		schoolCode = intent.getStringExtra("schoolId");
		getMiddleSchool();
	}

	private void getMiddleSchool() {
		// onStart and onFinish only call super, so no loading indicator is shown for this request.
		APIClient.getSchoolMiddle(schoolCode, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				SchoolListResponse res = new Gson().fromJson(responseString, SchoolListResponse.class);
				if (res.isSuccess()) {
					// A value such as "A,B" becomes the entries "A" and "B", one row each; a
					// response with isSuccess false leaves the list without an adapter.
					String[] entryList = res.getData().getMiddleSchool().split(",");
					SchoolListAdapter adapter = new SchoolListAdapter(context, res.getData().getEntranceWay(), entryList, 1);
					mLvComment.setAdapter(adapter);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
				showToast(R.string.load_server_failure);
			}
		});
	}
}
