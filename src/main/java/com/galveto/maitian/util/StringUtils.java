/*
 * Null-safe string checks, number-to-text formatting with DecimalFormat, URL query editing and
 * chat message summaries for the conversation list. Each method is static and independent; the
 * formatting helpers build a new DecimalFormat per call, and getMoneyValue and getStringCase route
 * through the other formatters.
 */
package com.galveto.maitian.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.text.DecimalFormat;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * null、空白或"null"
     */
    public static boolean isBlankNull(String str) {
        // Also treats the literal text "null" in any case, with surrounding spaces, as blank, e.g.
        // " NULL ".
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 去掉首尾空格后为空
     */
    public static boolean isTrimNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 为空时返回true
     */
    public static boolean nullStrToEmpty(String str) {
        return isEmpty(str);
    }

    public static String getCheckString(String str) {
        return str == null ? "" : str;
    }

    public static String getTextContent(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static boolean isEquals(Object a, Object b) {
        // Null equals only null; otherwise the result is a's own equals.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 最多保留两位小数，去掉末尾的零，如 6.50 显示 6.5
     */
    public static String getDoubleCast(double value) {
        // Whole values lose the dot entirely: 3.0 gives "3", 6.50 gives "6.5".
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * 最多保留 scale 位小数
     */
    public static String getDoubleCast(double value, int scale) {
        // For scale 3 the pattern is "0.###"; a scale of 0 or below leaves "0", so the value is
        // shown as a whole number.
        StringBuilder pattern = new StringBuilder("0");
        if (scale > 0) {
            pattern.append('.');
            for (int i = 0; i < scale; i++) {
                pattern.append('#');
            }
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }

    /**
     * 取整显示
     */
    public static String getDoubleCast0(double value) {
        return new DecimalFormat("0").format(value);
    }

    public static String getDoubleCastInteger(double value) {
        return new DecimalFormat("0").format(value);
    }

    /**
     * 保留两位小数
     */
    public static String formatTwo(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * 总价：单位为亿时保留两位小数，否则取整
     */
    public static String getMoneyValue(Context context, String unit, double price) {
        // With a unit containing 亿, 1.5 gives "1.50"; with any other or empty unit, 350.6 gives
        // "351".
        if (!TextUtils.isEmpty(unit) && unit.contains("亿")) {
            return formatTwo(price);
        }
        return getDoubleCastInteger(price);
    }

    /**
     * 数字字符串的显示：去掉无用的小数，如 "12000.0" 显示 "12000"
     */
    public static String getStringCase(String value) {
        try {
            // Text that isn't a number, including null, comes back unchanged, e.g. "面议" stays
            // "面议".
            return getDoubleCast(Double.parseDouble(value));
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * 去掉小数末尾无用的零，小数点后全是零时去掉小数点
     */
    public static String rvZeroAndDot(String s) {
        if (isEmpty(s)) {
            return s;
        }
        // "12.500" becomes "12.5" and "12.000" becomes "12" after both replacements; the dot index
        // must be above 0, so ".50" is left as it is.
        return s.indexOf(".") > 0 ? s.replaceAll("0+?$", "").replaceAll("[.]$", "") : s;
    }

    public static int StringToInt(String value) {
        try {
            // Parses as a double and truncates toward zero: "3.9" gives 3, while null or
            // non-numeric text gives 0.
            return (int) Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 去掉html标签
     */
    public static String deleteHtml(String str) {
        if (str == null) {
            return "";
        }
        // Removes every span from "<" to the next ">", then turns each &nbsp; entity into a space
        // before trimming.
        return str.replaceAll("<[^>]*>", "").replaceAll("&nbsp;", " ").trim();
    }

    /**
     * url中有该参数时替换它的值，没有时加上
     */
    public static String addOrReplace(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        String v = value == null ? "" : value;
        // Group 1 captures "?key=" or "&key="; the value runs until the next & or #. The key is
        // quoted so regex characters in it match literally.
        String regex = "([?&]" + java.util.regex.Pattern.quote(key) + "=)[^&#]*";
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(regex).matcher(url);
        if (m.find()) {
            // Only the first match is rewritten: "a?x=1&y=2" with key y and value 3 gives
            // "a?x=1&y=3".
            return url.substring(0, m.start()) + m.group(1) + v + url.substring(m.end());
        }
        // A fragment is cut off and re-attached after the new parameter, so "a#top" with k=v gives
        // "a?k=v#top". Key and value are inserted as given, not URL-encoded.
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        return url + (url.contains("?") ? "&" : "?") + key + "=" + v + fragment;
    }

    /**
     * 会话列表中显示的消息摘要：文字消息为内容，其他类型为类型名
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message == null) {
            return "";
        }
        switch (message.getType()) {
            case TXT:
                // A text message whose body is not an EMTextMessageBody yields an empty digest
                // rather than failing on the cast.
                return message.getBody() instanceof EMTextMessageBody
                        ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case LOCATION:
                return "[位置]";
            case FILE:
                return "[文件]";
            default:
                return "";
        }
    }

    /**
     * 发送房源的消息（"发送房源"+城市+房源数据）只显示为[房源]
     */
    public static String filterMessage(String message) {
        // Any message that starts with the listing prefix constant is summarized as [房源]; null and
        // other text pass through unchanged.
        if (message != null && message.startsWith(Constant.MESSAGE_HOURSE_STRING_FROM_IOS)) {
            return "[房源]";
        }
        return message;
    }
}
