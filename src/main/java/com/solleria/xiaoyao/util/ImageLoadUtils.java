/*
 * A shared Glide front end. Each call starts a request tied to the given context's lifecycle and
 * loads the path either into a view or, for video thumbnails, as a decoded bitmap into the
 * caller's target.
 */
package com.solleria.xiaoyao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 图片加载 through Glide. A path may be a URL or a local file path.
 */
public class ImageLoadUtils {

    private static ImageLoadUtils sInstance;

    public static synchronized ImageLoadUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoadUtils();
        }
        return sInstance;
    }

    public void display(Context context, ImageView imageView, String path) {
        Glide.with(context).load(path).into(imageView);
    }

    /**
     * The placeholder shows while loading and when the image cannot be loaded.
     */
    public void display(Context context, ImageView imageView, String path, int placeholderRes) {
        Glide.with(context).load(path).placeholder(placeholderRes).into(imageView);
    }

    /**
     * Decodes a frame of the local video at path into target. imageView shows the placeholder
     * until target takes the frame.
     */
    public void displayVideoThumb(Context context, ImageView imageView, String path, int placeholderRes, int errorRes, SimpleTarget<Bitmap> target) {
        // The placeholder is set on imageView directly because Glide applies its placeholder and
        // error drawables to target, not to imageView.
        imageView.setImageResource(placeholderRes);
        // asBitmap makes Glide decode a still frame of the local video rather than a drawable.
        Glide.with(context).asBitmap().load(path).placeholder(placeholderRes).error(errorRes).into(target);
    }
}
