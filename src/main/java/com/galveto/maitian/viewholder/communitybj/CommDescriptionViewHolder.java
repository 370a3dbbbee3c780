/*
 * Shows a community's description by putting the string passed to setData into a single TextView.
 */
package com.galveto.maitian.viewholder.communitybj;

import android.view.View;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseViewHolder;

/**
 * 小区描述
 */
public class CommDescriptionViewHolder extends BaseViewHolder {
	TextView xiaoqu_description;

	public CommDescriptionViewHolder(View view) {
		this.view = view;
		xiaoqu_description = (TextView) getView(R.id.xiaoqu_description);
	}

	public void setData(String str) {
		xiaoqu_description.setText(str);

	}

}
