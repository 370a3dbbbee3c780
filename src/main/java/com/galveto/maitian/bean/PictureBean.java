/*
 * Holds one picture's URLs, file details and source keys, and gives a deep copy through clone by
 * serializing the bean to a byte array and reading it back. Every field is a String or int, so the
 * copy shares no mutable state with the original.
 */
package com.galveto.maitian.bean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PictureBean implements Cloneable, Serializable {
	private String NormalPicUrl;
	 private String PicFullUrl;
	 private String SourceID; //图片在Web上的业务主键ID
	 private String SourceType; //业务范围、图片所属类型，0101：二手房|1001:租房|1002：求租房源|1004：求购房源|1005：求购客源|1003：新房  ｜  0104：小区  |  0103：经纪人'
	 private String PicType; //业务范围、图片所属类型
	 private String PicFilePath;
	 private String PicFileName; 
	 private String PicFileType; 
	 private String IsDefault; 
	 private String PicMemo; 
	 private String ImgTypeName; 
	 private String PicUrl; 
	 private String PicBigUrl;
	 /**
	  * A primitive int, so it reads 0 until setNum is called.
	  */
	 private int num;
	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getNormalPicUrl() {
		return NormalPicUrl;
	}

	public void setNormalPicUrl(String normalPicUrl) {
		NormalPicUrl = normalPicUrl;
	}

	public String getPicFullUrl() {
		return PicFullUrl;
	}

	public void setPicFullUrl(String picFullUrl) {
		PicFullUrl = picFullUrl;
	}

	public String getSourceID() {
		return SourceID;
	}

	public void setSourceID(String sourceID) {
		SourceID = sourceID;
	}

	public String getSourceType() {
		return SourceType;
	}

	public void setSourceType(String sourceType) {
		SourceType = sourceType;
	}

	public String getPicType() {
		return PicType;
	}
	public void setPicType(String picType) {
		PicType = picType;
	}
	public String getPicFilePath() {
		return PicFilePath;
	}
	public void setPicFilePath(String picFilePath) {
		PicFilePath = picFilePath;
	}
	public String getPicFileName() {
		return PicFileName;
	}
	public void setPicFileName(String picFileName) {
		PicFileName = picFileName;
	}
	public String getPicFileType() {
		return PicFileType;
	}
	public void setPicFileType(String picFileType) {
		PicFileType = picFileType;
	}
	public String getIsDefault() {
		return IsDefault;
	}
	public void setIsDefault(String isDefault) {
		IsDefault = isDefault;
	}
	public String getPicMemo() {
		return PicMemo;
	}
	public void setPicMemo(String picMemo) {
		PicMemo = picMemo;
	}
	public String getImgTypeName() {
		return ImgTypeName;
	}
	public void setImgTypeName(String imgTypeName) {
		ImgTypeName = imgTypeName;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public String getPicBigUrl() {
		return PicBigUrl;
	}
	public void setPicBigUrl(String picBigUrl) {
		PicBigUrl = picBigUrl;
	}

	// Deep copy through serialization
	@Override
	public Object clone() {
		// Any failure below, such as a stream or class-loading exception, ends in the catch and
		// yields null, so callers must check the result before casting.
		try {
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
			objOut.writeObject(this);
			// Closing flushes the object stream's buffer; reading byteOut before this could see a
			// truncated stream and fail to deserialize.
			objOut.close();

			ByteArrayInputStream byteIn = new ByteArrayInputStream(
					byteOut.toByteArray());
			ObjectInputStream objIn = new ObjectInputStream(byteIn);
			// Reading back builds a new PictureBean with equal field values but no shared identity
			// with this one.
			Object newObj = objIn.readObject();
			objIn.close();
			return newObj;
		} catch (Exception e) {
			// The exception is dropped, so a null return is the only sign that copying failed.
			return null;
		}
	}
}
