/*
 * Keeps an ordered table from 35 text emoticon tokens to drawable names ee_1 to ee_35, filled once
 * in the static block. getSmiledText uses this table to lay an ImageSpan over each token that has
 * a matching drawable, and containsKey reports whether a string is exactly one token.
 */
package com.easemob.chatuidemo.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表情：ee_1 至 ee_35 对应的文字表示，以及把文字中的表情换成图片（drawable/ee_x）
 */
public class SmileUtils {
    public static final String ee_1 = "[):]";
    public static final String ee_2 = "[:D]";
    public static final String ee_3 = "[;)]";
    public static final String ee_4 = "[:-o]";
    public static final String ee_5 = "[:p]";
    public static final String ee_6 = "[(H)]";
    public static final String ee_7 = "[:@]";
    public static final String ee_8 = "[:s]";
    public static final String ee_9 = "[:$]";
    public static final String ee_10 = "[:(]";
    public static final String ee_11 = "[:'(]";
    public static final String ee_12 = "[:|]";
    public static final String ee_13 = "[(a)]";
    public static final String ee_14 = "[8o|]";
    public static final String ee_15 = "[8-|]";
    public static final String ee_16 = "[+o(]";
    public static final String ee_17 = "[<o)]";
    public static final String ee_18 = "[|-)]";
    public static final String ee_19 = "[*-)]";
    public static final String ee_20 = "[:-#]";
    public static final String ee_21 = "[:-*]";
    public static final String ee_22 = "[^o)]";
    public static final String ee_23 = "[8-)]";
    public static final String ee_24 = "[(|)]";
    public static final String ee_25 = "[(u)]";
    public static final String ee_26 = "[(S)]";
    public static final String ee_27 = "[(*)]";
    public static final String ee_28 = "[(#)]";
    public static final String ee_29 = "[(R)]";
    public static final String ee_30 = "[({)]";
    public static final String ee_31 = "[(})]";
    public static final String ee_32 = "[(k)]";
    public static final String ee_33 = "[(F)]";
    public static final String ee_34 = "[(W)]";
    public static final String ee_35 = "[(D)]";

    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    /**
     * 表情文字 -> 图片名
     */
    private static final Map<String, String> emoticons = new LinkedHashMap<String, String>();

    static {
        String[] keys = {ee_1, ee_2, ee_3, ee_4, ee_5, ee_6, ee_7, ee_8, ee_9, ee_10, ee_11, ee_12, ee_13, ee_14, ee_15,
                ee_16, ee_17, ee_18, ee_19, ee_20, ee_21, ee_22, ee_23, ee_24, ee_25, ee_26, ee_27, ee_28, ee_29, ee_30,
                ee_31, ee_32, ee_33, ee_34, ee_35};
        for (int i = 0; i < keys.length; i++) {
            // Array position decides the drawable name, so reordering keys remaps images. The
            // LinkedHashMap also keeps ee_1 first, which is the order getSmiledText tries the
            // tokens in.
            emoticons.put(keys[i], "ee_" + (i + 1));
        }
    }

    /**
     * 把文字中的表情换成图片，没有对应图片的表情保留文字
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        // Null text becomes an empty Spannable. content is a plain snapshot used only for
        // searching, while the spans go onto spannable.
        Spannable spannable = spannableFactory.newSpannable(text == null ? "" : text);
        String content = spannable.toString();
        for (Map.Entry<String, String> entry : emoticons.entrySet()) {
            // Drawables are looked up by name on every call; a token whose drawable is missing
            // gets id 0 and stays as text.
            int resId = context.getResources().getIdentifier(entry.getValue(), "drawable", context.getPackageName());
            if (resId == 0) {
                continue;
            }
            int start = content.indexOf(entry.getKey());
            while (start >= 0) {
                int end = start + entry.getKey().length();
                // A range that already overlaps an ImageSpan from a token earlier in the map is
                // left alone, so earlier tokens win where matches overlap.
                if (spannable.getSpans(start, end, ImageSpan.class).length == 0) {
                    spannable.setSpan(new ImageSpan(context, resId), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The search resumes after the current match, so each occurrence gets its own
                // span; for example, "[:D][:D][:D]" gets three.
                start = content.indexOf(entry.getKey(), end);
            }
        }
        return spannable;
    }

    public static boolean containsKey(String key) {
        // Matches the exact token text only, for example "[:D]" but not ":D" or "ee_2".
        return emoticons.containsKey(key);
    }
}
