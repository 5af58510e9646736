/*
 * Starts a Glide request from the given context that loads the URL into the ImageView, with both
 * drawables applied through one RequestOptions built for each call.
 */
package com.selvara.gome.gcommon.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Describe: Glide图片加载
 */
public class GlideUtil {

    /**
     * 加载中显示placeholderRes，失败显示errorRes
     */
    public static void loadImageLoading(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.placeholderOf(placeholderRes).error(errorRes))
                .into(imageView);
    }
}
