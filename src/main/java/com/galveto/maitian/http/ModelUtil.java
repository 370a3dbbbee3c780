/*
 * Rewrites a new-house JSON reply into the older envelope: code is copied, message is renamed to
 * msg, result is renamed to pager, and success is true only when code is "0". Input that already
 * has a pager, is not a JSON object, or fails to parse comes back unchanged.
 */
package com.galveto.maitian.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 新房接口数据转换
 * <p>
 * 北京新房接口的返回为 {"code":"0","message":"","result":{...}}，转换成其它城市所用的
 * {"success":true,"code":"0","msg":"","pager":{...}}，以便按 BaseSingleModel 解析。
 */
public class ModelUtil {

	/**
	 * 北京新房数据转为旧格式；无法解析时原样返回
	 */
	public static String nHBeanToOldeBean(String json) {
		try {
			JsonElement element = JsonParser.parseString(json);
			// A pager key means the reply is already in the old format.
			if (!element.isJsonObject() || element.getAsJsonObject().has("pager")) {
				return json;
			}
			JsonObject nh = element.getAsJsonObject();
			// A missing or null code gives "", so success becomes false.
			String code = nh.has("code") && !nh.get("code").isJsonNull() ? nh.get("code").getAsString() : "";
			JsonObject old = new JsonObject();
			old.addProperty("success", "0".equals(code));
			old.addProperty("code", code);
			old.addProperty("msg", nh.has("message") && !nh.get("message").isJsonNull() ? nh.get("message").getAsString() : "");
			old.add("pager", nh.get("result"));
			return old.toString();
		} catch (RuntimeException e) {
			e.printStackTrace();
			return json;
		}
	}
}
