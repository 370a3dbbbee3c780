/*
 * Shows the comments carried in the "comment" intent extra as a list, with the entry at the "id"
 * extra moved to the top. When request 13 returns and the user is logged in, the adapter's
 * setReport runs. A permission result hands the number last stored by setTelStr to EasyPermission.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.widget.ListView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.CounselorCommentFXAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.CommentFXListBean;
import com.galveto.maitian.http.net.HouseSecondInfoResponse;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.ListUtil;

import java.util.List;

public class FX_CommentActivity extends HFBaseActivity{
	private ListView mLvComment;
	private CounselorCommentFXAdapter mCommentAdapter;
	private String telStr;
	private List<HouseSecondInfoResponse.Data.CommentList> mListComment;
	private String currCity;
	private int id;
	private String houseCode;		//其他的房源编码

	private int index = 1;

	@Override
	public int layoutResID() {
		return R.layout.act_comment_list_fx;
	}


	@Override
	public void initView() {
		initNavigationBar(R.string.gu_wen_comment_title);
		currCity = Constants.CITY_CODE_CURRENT;
		id = getIntent().getIntExtra("id", 0);
		// index defaults to 1 and goes to the adapter together with the house code read from the
		// same bean.
		index = getIntent().getIntExtra("index", 1);
		mLvComment = (ListView) findViewById(R.id.comment_listview);
		houseCode=((CommentFXListBean)getIntent().getSerializableExtra("comment")).getHouseCode();
		mCommentAdapter=new CounselorCommentFXAdapter(context, index, houseCode, 1);
		mCommentAdapter.isEndTrue();
		mListComment = ((CommentFXListBean)getIntent().getSerializableExtra("comment")).getList();
		// 将选中的评论移到列表首位
		mListComment.add(0,mListComment.get(id));
		mListComment.remove(id+1);
		if (!ListUtil.isEmpty(mListComment)) {
			mCommentAdapter.setList(mListComment);
		}
		mLvComment.setAdapter(mCommentAdapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 13 is handled here, and setReport runs only if the login check passes.
		if (requestCode == 13) {
			if (new IsLogin(context).isLogin()) {
				mCommentAdapter.setReport();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void setTelStr(String str) {
		telStr = str;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    // telStr is whatever setTelStr last stored, or null if it was never called.
	    EasyPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, context, telStr);
	}
}
