/*
 * Signs a request URL: its query parameters are parsed into a key-sorted map without the sign
 * entry, joined as key=value pairs, followed by a secret and hashed with MD5. The constructor
 * fills static fields, so getSign uses the url and secret of the most recently built instance,
 * shared by all callers, while Sign2 takes both as arguments.
 */
package com.galveto.maitian.http;

import android.text.TextUtils;

import com.galveto.maitian.util.StringUtils;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.util.MD5;

@SuppressWarnings("unused")
public class UserServiceSignHelper
{
	/**
	 * Overwrites the shared static url and secret rather than setting per-instance state.
	 */
	public UserServiceSignHelper(String url,String secret)
	{
		cols = url;
		UserServiceSignHelper.secret = secret;
	}
	
	private static String cols;
	private static  String secret;

	public static  String sign;
	
	public static  String getSign()
	{
		return Sign2(cols, secret);
	}
	
	public static  void setSign(String sign)
	{
		UserServiceSignHelper.sign = sign;
	}
	
	/**
	 * With no '?' the whole url is returned, and a url that StringUtils.isBlankNull flags gives an
	 * empty string.
	 */
	private static  String GetUrlBase( String url)
	{
		if(StringUtils.isBlankNull(url))
		{
			return "";
		}
		else
		{
			int index = url.indexOf('?');
			if(index == -1)
			{
				return url;
			}
			else
			{
				return url.substring(0, index);
			}
		}
	}
	
	@SuppressWarnings("ucd")
	private static  SortedMap<String, String> GetUrlParams( String url)
	{
		SortedMap<String, String> m_Params = new TreeMap<String, String>(
				new Comparator<String>() {
			@Override
			public int compare( String lhs, String rhs) {
				return lhs.compareTo(rhs);
			}
		});
		
		String url_base = GetUrlBase(url);
		
		// only parse when there is a non-empty query string after '?'
		if (!StringUtils.isBlankNull(url_base)
				&& url_base.length() < url.length() - 1) 
		{
			String url_params = url.substring(url_base.length() + 1);
			// Values stay raw, with no URL decoding, and a pair with an empty value, like the
			// first pair in "a=&b=1", is not matched and so is left out.
			String pattern = "(^|&)?(\\w+)=([^&]+)(&|$)?";

			Pattern r = Pattern.compile(pattern);
			Matcher m = r.matcher(url_params);

			while (m.find()) {
				String name = m.group(2).toLowerCase();
				String value = m.group(3);
				m_Params.put(name, value);
			}
			
			if(m_Params.containsKey("sign"))
			{
				m_Params.remove("sign");
			}
		}
		return m_Params;
	}
	
	// joins the sorted key=value pairs, appends the key and hashes the result with MD5
	private static  String GetSign(SortedMap<String, String> p_Params,
			  String p_SecurityKey) {
		StringBuffer m_SignBuilder = new StringBuffer();

		// Pairs are joined with no separator between them: {a=1, b=2} with secret "k" hashes the
		// text "a=1b=2k".
		for ( String mKey : p_Params.keySet()) {
			String mValue = p_Params.get(mKey);
			if (TextUtils.isEmpty(mKey) || TextUtils.isEmpty(mValue)) 
			{
				continue;
			}

			m_SignBuilder.append(mKey);
			m_SignBuilder.append("=");
			m_SignBuilder.append(mValue);
		}

		m_SignBuilder.append(p_SecurityKey);
		
		return MD5.md5(m_SignBuilder.toString());
	}
	
	public static  String Sign2( String url,  String secret)
	{
		return GetSign(GetUrlParams(url), secret);
	} 
}
