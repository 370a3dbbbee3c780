/*
 * Draws four-character image captchas and remembers the last code drawn. getBitmap picks random
 * characters, stores them as the current code and paints them tilted on a light grey background
 * with three noise lines. Callers compare exChange(user input) with getCode(). The single instance
 * from getInstance keeps that code between the two calls, and each getBitmap call replaces it.
 */
package com.galveto.maitian.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import java.util.Random;

/**
 * 图形验证码：生成随机字符并画成图片，校验时不区分大小写
 */
public class Code {

    /**
     * Lowercase letters and digits only, leaving out 0, 1, i, l and o, so the stored code is
     * always lowercase.
     */
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyz".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static Code instance;

    private final Random random = new Random();
    private String code;

    public static synchronized Code getInstance() {
        if (instance == null) {
            instance = new Code();
        }
        return instance;
    }

    /**
     * 生成新的验证码图片，大小与view一致
     */
    public Bitmap getBitmap(ImageView view) {
        // Before layout the view reports 0, so a 240 by 80 pixel image is drawn instead.
        int width = view.getWidth() > 0 ? view.getWidth() : 240;
        int height = view.getHeight() > 0 ? view.getHeight() : 80;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(height * 0.6f);
        paint.setFakeBoldText(true);
        // Splits the width into five slots for four characters; with width 240 the step is 48, and
        // the characters sit at x = 24, 72, 120 and 168.
        float step = width / (float) (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            canvas.save();
            float x = step * (i + 0.5f);
            float y = height * 0.7f;
            // Tilts each character between -15 and 14 degrees about its own drawing point; save
            // and restore keep one tilt from adding to the next.
            canvas.rotate(random.nextInt(30) - 15, x, y);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
            canvas.restore();
        }
        // 干扰线
        paint.setStrokeWidth(2);
        for (int i = 0; i < 3; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height), paint);
        }
        return bitmap;
    }

    /**
     * 当前验证码（小写）
     */
    public String getCode() {
        return code;
    }

    /**
     * 用户输入转为小写后再与 getCode() 比较
     */
    public static String exChange(String input) {
        return input == null ? null : input.toLowerCase();
    }

    private int randomColor() {
        // Each channel stays below 150, so every colour is darker than the 238 grey background.
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }
}
