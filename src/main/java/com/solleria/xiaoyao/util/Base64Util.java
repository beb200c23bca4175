/*
 * Turns a bitmap or raw bytes into single-line Base64 text; the bitmap overload first writes JPEG
 * into memory and then goes through the byte overload.
 */
package com.solleria.xiaoyao.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Base64 of images sent to the server: plain Base64 with no line breaks and no "data:" prefix,
 * since callers join several images with ",".
 */
public class Base64Util {

    /**
     * The bitmap as JPEG at full quality; callers compress beforehand where they want it smaller.
     */
    public static String encode(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return encode(out.toByteArray());
    }

    public static String encode(byte[] data) {
        // NO_WRAP drops the newline that the default flags insert after every 76 output
        // characters.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
