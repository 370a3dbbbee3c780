/*
 * Carries a list of PictureBean items on top of BaseBean; the setter keeps the given list
 * reference as it is.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.base.BaseBean;

import java.util.List;

public class PictureTypeBean extends BaseBean {

	/**
	 * 图片列表
	 */
	private List<PictureBean> PicList;

	public List<PictureBean> getPicList() {
		return PicList;
	}

	public void setPicList(List<PictureBean> pl) {
		PicList = pl;
	}
	
	

}
