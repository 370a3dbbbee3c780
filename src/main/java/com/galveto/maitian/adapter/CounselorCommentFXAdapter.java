/*
 * Binds consultant comments on a listing into rows that show photo, name, comment text, time and
 * star rating, and handles three actions from a row. Tapping the photo or name opens the
 * consultant's profile. Tapping the phone icon logs call events and, inside FX_CommentActivity,
 * shows a dial dialog. Tapping the report link opens a reason dialog and sends a report. The
 * chosen reason and comment id are kept in fields, so when the user must log in first, setReport()
 * can later send that same report. isEndTrue() must be called before rows are created, since it
 * picks both the row layout and which comment text is shown.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_CommentActivity;
import com.galveto.maitian.activity.FX_ConsultantInfoActivity;
import com.galveto.maitian.activity.FX_HouseInfoSecondActivity;
import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.EventLogRequest;
import com.galveto.maitian.http.net.HouseSecondInfoResponse;
import com.galveto.maitian.http.net.ReportCommentRequest;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.util.ToastUtil;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.AlertDialog;
import com.galveto.maitian.view.RatingBar;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CounselorCommentFXAdapter extends BaseAdapter<HouseSecondInfoResponse.Data.CommentList>
		implements View.OnClickListener {

	private Context context;
	/**
	 * When true, rows use the alternate layout and show the comment text held in the comment info
	 * instead of the row's own comment content.
	 */
	private boolean isEND = false;

	public CounselorCommentFXAdapter(Context context) {
		super(context);
	}

	public CounselorCommentFXAdapter(Context context, int i, String houseCode) {
		super(context);
		this.context = context;
		// index later picks which analytics name a phone tap logs: 0 gives the second-hand house
		// detail name, any other value gives the villa one.
		index = i;
		this.houseCode = houseCode;
	}
	public CounselorCommentFXAdapter(Context context, int i, String houseCode,int commDetail) {
		super(context);
		this.context = context;
		index = i;
		this.houseCode = houseCode;
		// A commDetail of 1 makes the phone icon visible in every row; other values leave it as
		// the layout declares it.
		this.commDetail = commDetail;
	}

	public void isEndTrue() {
		isEND = true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The layout is chosen only when inflating, so a recycled row keeps the layout it was
			// created with.
			if (isEND) {
				convertView = mInflater.inflate(R.layout.ada_counselor_commentss, null);
			} else {
				convertView = mInflater.inflate(R.layout.ada_counselor_comment, null);
			}
		}
		ImageView icon = ViewHolder.get(convertView, R.id.counselor_icon);//头像
		ImageView phone = ViewHolder.get(convertView, R.id.call_phone);//电话
		// The position tag lets the shared onClick find which item was tapped.
		phone.setTag(position);
		phone.setOnClickListener(this);
		TextView name = ViewHolder.get(convertView, R.id.counselor_name);//名字
		TextView comment = ViewHolder.get(convertView, R.id.counselor_comment);//点评
		TextView time = ViewHolder.get(convertView, R.id.counselor_comment_time);//时间
		TextView inform = ViewHolder.get(convertView, R.id.counselor_inform);//投诉建议
		RatingBar ratingBar = ViewHolder.get(convertView, R.id.counselor_rating_bar);// 星级

		// A row without comment info is returned with only the phone listener set, keeping
		// whatever a recycled view already showed.
		if (mList.get(position).getCommentInfo() == null) {
			return convertView;
		}
		HttpClientConfig.finalBitmap	(mList.get(position).getCommentInfo().getWork_Photo(), icon, R.drawable.defalut_counselor);
		name.setText(mList.get(position).getCommentInfo().getPer_name());
		if (isEND) {
			if (mList.get(position).getCommentInfo().getCommentText() != null) {
				comment.setText(Html.fromHtml(mList.get(position).getCommentInfo().getCommentText()));
			} else {
				comment.setText("");
			}
		} else {
			if (mList.get(position).getCommentContent() != null) {
				comment.setText(Html.fromHtml(mList.get(position).getCommentContent()));
			} else {
				comment.setText("");
			}
		}
		time.setText(mList.get(position).getCommentInfo().getUpdateTime());
		// Reset to zero first so a recycled row does not keep the previous item's stars when this
		// item's level is empty.
		ratingBar.setLeve(0);
		if (!TextUtils.isEmpty(mList.get(position).getCommentInfo().getPerStarLevel()))
			ratingBar.setLeve(Integer.parseInt(mList.get(position).getCommentInfo().getPerStarLevel()));

		if(commDetail==1) {
			phone.setVisibility(View.VISIBLE);
		}

		icon.setTag(position);
		icon.setOnClickListener(this);
		name.setTag(position);
		name.setOnClickListener(this);

		//是否是经济人
		Constants.WHO_LOGIN2 = MyPerference.getWhoLogin();
		// Brokers get the report link hidden but still taking its layout space (INVISIBLE, not
		// GONE).
		if (Constants.WHO_LOGIN2.equals("broker")) {
			inform.setVisibility(View.INVISIBLE);
		} else {
			inform.setVisibility(View.VISIBLE);
		}

		inform.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				new AlertDialog(mContext).reportDialog("举报", "房评抄袭", "房评与实际不符", "房评含敏感词汇", "房评照片与实际不符",new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The dialog signals the chosen reason by the clicked view's id, 1 to 4 in
						// the order the reasons were passed; any other id keeps the previously
						// saved reason.
						if (arg0.getId() == 1) {
							jubaoText = "房评抄袭";
						} else if (arg0.getId() == 2) {
							jubaoText = "房评与实际不符";
						} else if (arg0.getId() == 3) {
							jubaoText = "房评含敏感词汇";
						} else if (arg0.getId() == 4) {
							jubaoText = "房评照片与实际不符";
						}
						commentId = getItem(position).getCommentInfo().getId().trim();
						// An empty comment id is sent as "0".
						if (TextUtils.isEmpty(commentId)) {
							commentId = "0";
						}
						if (new IsLogin(mContext).isLogin()) {
							//点击确定之后，向服务器发送信息
							report(houseCode, jubaoText, commentId);
						} else {
							Intent intent = new Intent(mContext, FX_LoginActivity.class);
							// Without login the report is not sent here; the login screen is
							// started for result with request code 12 from the house detail screen
							// and 13 otherwise, while the saved reason and id stay in fields for
							// setReport().
							intent.putExtra("where_from_login", 12);
							MyPerference.setLoginIsFromTipOff(true);
							//为了判断是从哪里过来的
							if(mContext instanceof FX_HouseInfoSecondActivity){
								((FX_HouseInfoSecondActivity)mContext).startActivityForResult(intent,12);
							}else{
								((FX_CommentActivity)mContext).startActivityForResult(intent,13);
							}
						}
					}
				});
			}
		});

		return convertView;
	}

	/**
	 * 向服务器发送信息
	 *
	 * @param houseCode
	 * @param jubaoText
	 *
	 */
	public void report(String houseCode, String jubaoText, String commentId) {
		// With no connection a failure toast is shown and nothing is sent.
		if (!MyNetUtils.isConnected(context,0)) {
			Toast.makeText(context, getString(R.string.inform_defeated), Toast.LENGTH_SHORT).show();
			return;
		}
		String userid = new MyPerference(context).getString("uid", null);

		// The reason text fills two parameters of the request; the uid is null when none is
		// stored.
		ReportCommentRequest request = new ReportCommentRequest(userid, houseCode, jubaoText
				,jubaoText,1, Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT
				,3,	commentId
		);
		APIClient.setReportCommentFXHouse(request, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					// The success toast appears only when the JSON body's status is 1000; other
					// statuses and transport failures show nothing, and an unparsable body is only
					// printed.
					if (new JSONObject(new String(arg2)).getInt("status") == 1000) {
						ToastUtil.show(mContext, getString(R.string.inform_succeed));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
								  Throwable arg3) {
			}
		});
	}

	private String telStr;
	private String jubaoText;
	private String houseCode = "";
	private String commentId;
	private int index = 1;
	private int commDetail = 0;

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.call_phone:// 拨打电话
				if (getItem((Integer) arg0.getTag()).getCommentInfo() == null) {
					break;
				}

				SystemUtils.eventLogToServer(new EventLogRequest(
						Constants.EVENT_URL_HOUSEINFO_SECOND, Constants.EVENT_TYPE_PHONE,
						getItem((Integer) arg0.getTag()).getCommentInfo().getPerId(),
						MyPerference.getUserId(),
						houseCode, Constants.CITY_CODE_CURRENT,Constants.EVENT_URL_HOUSEINFO_SECOND_FX,
						Constants.EVENT_URL_HOUSEINFO_CALL));

				// Four analytics names: the city code picks the FZ or XM pair, then index 0 picks
				// the second-hand detail name and any other index the villa name.
				if(Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)){
					if(index==0){
						BaseActivity.toYMCustomEvent(context, "FZHousingDetailSadviserCommentPhnoeCount");//福州二手房详情页评论顾问电话统计
					}else{
						BaseActivity.toYMCustomEvent(context, "FZVillaDetailCommentPhnoeCount");//福州别墅详情页评论顾问电话统计
					}
				}else{
					if(index==0){
						BaseActivity.toYMCustomEvent(context, "XMHousingDetailSadviserCommentPhnoeCount");//厦门二手房详情页评论顾问电话统计
					}else{
						BaseActivity.toYMCustomEvent(context, "XMVillaDetailCommentPhnoeCount");//厦门别墅详情页评论顾问电话统计
					}
				}

				telStr = getItem((Integer) arg0.getTag()).getCommentInfo().getPer_tel();
				// The number is also handed to FX_CommentActivity, and only there does phoneTask()
				// show the dial dialog; in other hosts the tap logs events without dialing.
				if(mContext instanceof FX_CommentActivity){
					((FX_CommentActivity)mContext).setTelStr(telStr);
				}
				phoneTask();
				break;

			case R.id.counselor_icon:
			case R.id.counselor_name:
				Intent intent = new Intent(mContext, FX_ConsultantInfoActivity.class);
				intent.putExtra("AreaKey", Constants.CITY_CODE_CURRENT);
				intent.putExtra("AreaValue", Constants.CITY_VALUE_CURRENT);
				intent.putExtra("BorkerID",mList.get((Integer) arg0.getTag()).getCommentInfo().getPerId());
				mContext.startActivity(intent);
				break;
		}
	}

	public void setReport() {
		// Resends using the house code plus the reason and comment id saved by the last report
		// dialog choice.
		report(houseCode, jubaoText, commentId);
	}

	 /*===============================电话咨询顾问=====================================*/
	private void phoneTask() {
		if(mContext instanceof FX_CommentActivity){
			toCallPhone();
		}
	}

	private void toCallPhone() {
		SystemUtils.showPhoneDialog(context, telStr, telStr);//电话咨询顾问
	}

}
