/*
 * Stand-in for the app's backend server (part of it): the pictures it serves, drawn as PNG files without any
 * graphics library: the picture check code (digits in a small bitmap font), the share QR code (zxing lays out its
 * modules) and a plain coloured placeholder for every picture address of the data (house, community, broker, banner
 * pictures).
 */
package com.galveto.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Pictures {

    private static final String[] DIGITS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    private Pictures() {
    }

    /** The digits of the text in dark grey on a light background. */
    static byte[] png(String text, int width, int height) {
        int[] rgb = new int[width * height];
        java.util.Arrays.fill(rgb, 0xEEF2F7);
        int scale = Math.max(1, Math.min(height / 7, width / (text.length() * 4 + 1)));
        int x0 = (width - text.length() * 4 * scale) / 2;
        int y0 = (height - 5 * scale) / 2;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                continue;
            }
            String glyph = DIGITS[c - '0'];
            for (int gy = 0; gy < 5; gy++) {
                for (int gx = 0; gx < 3; gx++) {
                    if (glyph.charAt(gy * 3 + gx) == '1') {
                        for (int dy = 0; dy < scale; dy++) {
                            for (int dx = 0; dx < scale; dx++) {
                                int x = x0 + (i * 4 + gx) * scale + dx;
                                int y = y0 + gy * scale + dy + (i % 2 == 0 ? 0 : scale / 2);
                                if (x >= 0 && x < width && y >= 0 && y < height) {
                                    rgb[y * width + x] = 0x334455;
                                }
                            }
                        }
                    }
                }
            }
        }
        return encode(rgb, width, height);
    }

    /** A placeholder picture whose colour follows the picture's name. */
    static byte[] placeholder(String name) {
        int h = name.hashCode();
        int color = 0x808080 | (h & 0x7F7F7F);
        int w = 320, ht = 240;
        int[] rgb = new int[w * ht];
        for (int y = 0; y < ht; y++) {
            for (int x = 0; x < w; x++) {
                rgb[y * w + x] = (x / 40 + y / 40) % 2 == 0 ? color : color ^ 0x101010;
            }
        }
        return encode(rgb, w, ht);
    }

    /** A QR code of the text (zxing draws it), black on white. */
    static byte[] qr(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            int[] rgb = new int[240 * 240];
            for (int i = 0; i < rgb.length; i++) {
                rgb[i] = m.get(i % 240, i / 240) ? 0x000000 : 0xFFFFFF;
            }
            return encode(rgb, 240, 240);
        } catch (com.google.zxing.WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] encode(int[] rgb, int width, int height) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0);
                for (int x = 0; x < width; x++) {
                    int p = rgb[y * width + x];
                    raw.write(p >> 16 & 0xFF);
                    raw.write(p >> 8 & 0xFF);
                    raw.write(p & 0xFF);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", z.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
