/*
 * Packs one string under the "data" key of a Bundle and reads it back from a Baidu map Marker's
 * extra info, letting markers carry a payload.
 */
package com.galveto.maitian.util;

import android.os.Bundle;

import com.baidu.mapapi.map.Marker;

public class BMapUtils {

	/**
	 * 将任意字符串数据 -> Bundle
	 * 
	 * @param data
	 * @return
	 */
	public static Bundle putDataBundle(String data) {
		Bundle bundle = new Bundle();
		bundle.putString("data", data);
		return bundle;
	}

	/**
	 * 获取 Marker 对应的数据
	 * 
	 * @param marker
	 * @return
	 */
	public static String getDataBundle(Marker marker) {
		if (marker == null) {
			return "";
		}
		Bundle bundle = marker.getExtraInfo();
		if (bundle == null) {
			return "";
		}
		// Missing marker, extra info, key, or a null value all yield an empty string, so callers
		// never receive null.
		return bundle.getString("data", "");
	}

}
