/*
 * Turns server-supplied colour strings into usable colours and draws tag backgrounds. getColor
 * normalises a string or falls back to grey #999999. getTagTextColor maps three names to fixed
 * values. getBitmap uses getColor to stroke a rounded rectangle the size of a view.
 */
package com.galveto.maitian.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

/**
 * 标签背景：按标签颜色画圆角边框
 */
public class CreateBitmapImage {

    private static final String DEFAULT_COLOR = "#999999";
    private static CreateBitmapImage instance;

    public static synchronized CreateBitmapImage getInstance() {
        if (instance == null) {
            instance = new CreateBitmapImage();
        }
        return instance;
    }

    /**
     * 把服务端给的颜色（如 "#ff6633"、"ff6633"、"color:#ff6633"）转成 Color.parseColor 能解析的形式，
     * 无法解析时返回默认灰色
     */
    public static String getColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return DEFAULT_COLOR;
        }
        String c = color.trim();
        // Keeps only the text after the last colon, e.g. "color:#ff6633;" becomes "#ff6633;", and
        // the semicolon is dropped below, leaving "#ff6633".
        int colon = c.lastIndexOf(':');
        if (colon >= 0) {
            c = c.substring(colon + 1).trim();
        }
        if (c.endsWith(";")) {
            c = c.substring(0, c.length() - 1).trim();
        }
        // Adds the hash that a bare hex value lacks, e.g. "ff6633" becomes "#ff6633".
        if (!c.startsWith("#")) {
            c = "#" + c;
        }
        try {
            // Parsed only to test validity; the method returns the normalised string, not the int.
            Color.parseColor(c);
            return c;
        } catch (IllegalArgumentException e) {
            return DEFAULT_COLOR;
        }
    }

    /**
     * 标签的文字颜色：空颜色为半透明黑 #33000000，"red"、"blue"、"green" 为固定色值，
     * 其余交给 Color.parseColor，无法解析时同空颜色
     */
    public static int getTagTextColor(String color) {
        if (StringUtils.isEmpty(color)) {
            return Color.parseColor("#33000000");
        } else if ("red".equals(color)) {
            return Color.parseColor("#cc0000");
        } else if ("blue".equals(color)) {
            return Color.parseColor("#0066cc");
        } else if ("green".equals(color)) {
            return Color.parseColor("#009900");
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            // An unparseable string such as "abc" gets the same translucent black as an empty one.
            return Color.parseColor("#33000000");
        }
    }

    /**
     * 按view的大小生成圆角边框的背景图，边框为标签颜色
     */
    public Bitmap getBitmap(View view, String color) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that has not been laid out reports 0, so it is measured with no constraints to
        // get its natural size.
        if (width <= 0 || height <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
        }
        // Keeps each side at 1 pixel or more, because Bitmap.createBitmap rejects a zero size.
        width = Math.max(width, 1);
        height = Math.max(height, 1);
        float density = view.getResources().getDisplayMetrics().density;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is one dp wide but never thinner than 1 pixel; the corners are 2 dp.
        paint.setStrokeWidth(Math.max(1f, density));
        paint.setColor(Color.parseColor(getColor(color)));
        // A stroke is centred on its path, so insetting by half its width keeps the whole border
        // inside the bitmap; at density 2 the inset is 1 pixel.
        float half = paint.getStrokeWidth() / 2;
        float radius = 2 * density;
        canvas.drawRoundRect(new RectF(half, half, width - half, height - half), radius, radius, paint);
        return bitmap;
    }
}
