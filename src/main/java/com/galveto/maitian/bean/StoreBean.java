/*
 * Extends BaseBean with a public LicensePicPath field and is Serializable.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.base.BaseBean;

import java.io.Serializable;

public class StoreBean extends BaseBean implements Serializable{
	public String LicensePicPath;  //执照图片
}
