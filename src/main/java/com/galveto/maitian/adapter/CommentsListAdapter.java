/*
 * Binds one ConsultCommentsBean.Data per row of an item_list_vp_comments layout. Each child is
 * looked up through ViewHolder.get, then avatar, name, time and content are filled.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.SmileUtils;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.ConsultCommentsBean;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.RoundImageView;

/**
 * 顾问详情页的用户评价列表：头像、昵称、评价时间、评价内容（含表情）。
 */
public class CommentsListAdapter extends BaseAdapter<ConsultCommentsBean.Data> {

	public CommentsListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_list_vp_comments, parent, false);
		}
		RoundImageView headImg = ViewHolder.get(convertView, R.id.item_vp_comments_headimg);
		TextView username = ViewHolder.get(convertView, R.id.item_vp_comments_username);
		TextView time = ViewHolder.get(convertView, R.id.item_vp_comments_time);
		TextView content = ViewHolder.get(convertView, R.id.item_vp_comments_content);
		ConsultCommentsBean.Data item = mList.get(position);
		// An empty or null head image URL uses the counselor default, which also replaces whatever
		// picture a recycled row was showing.
		if (!TextUtils.isEmpty(item.getHeadImage())) {
			HttpClientConfig.finalBitmap(item.getHeadImage(), headImg);
		} else {
			headImg.setImageResource(R.drawable.defalut_counselor);
		}
		username.setText(item.getMemberName());
		time.setText(item.getCommentTime());
		// Null content becomes an empty string instead of reaching SmileUtils. Other text goes
		// through SmileUtils.getSmiledText with the adapter's context.
		content.setText(item.getContent() == null ? "" : SmileUtils.getSmiledText(mContext, item.getContent()));
		return convertView;
	}
}
