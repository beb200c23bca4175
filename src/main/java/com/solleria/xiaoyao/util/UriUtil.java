/*
 * Turns an image Uri into an absolute file path through UriUtils.uri2File; the result is null when
 * no file can be resolved.
 */
package com.solleria.xiaoyao.util;

import android.app.Activity;
import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/**
 * Uri to file path.
 */
public class UriUtil {

    /**
     * The path of a picked image: a file Uri's own path, a content Uri's MediaStore file, or else a
     * copy of its content in the cache. null when it cannot be read.
     */
    public static String getAbsoluteImagePath(Activity activity, Uri uri) {
        File file = UriUtils.uri2File(uri);
        // A null file is passed on as null rather than as a path.
        return file == null ? null : file.getAbsolutePath();
    }
}
