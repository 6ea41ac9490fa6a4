/*
 * Implements Html.ImageGetter so that Html.fromHtml can show images embedded as base64 data in an
 * img source. It takes the text after the base64 marker and decodes it to bytes, then to a bitmap,
 * then wraps that in a drawable. A source without the marker, or whose data does not decode,
 * yields null.
 */
package com.selvirel.fabian.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Base64;
import android.widget.TextView;

/**
 * Turns an inline image source "data:image/...;base64,..." into a drawable for Html.fromHtml.
 */
public class URLImageParser implements Html.ImageGetter {

    /**
     * The container supplies Resources only when context is null.
     */
    TextView container;
    Context context;

    public URLImageParser(TextView container, Context context) {
        this.container = container;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        if (source == null) {
            return null;
        }
        // Only the text after the first "base64," counts, and the media type before it is not
        // checked, so any source with that marker is tried.
        int index = source.indexOf("base64,");
        if (index < 0) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(source.substring(index + "base64,".length()), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // decodeByteArray returns null, rather than throwing, when the bytes are not an image.
            if (bitmap == null) {
                return null;
            }
            Resources res = context != null ? context.getResources() : container.getResources();
            BitmapDrawable drawable = new BitmapDrawable(res, bitmap);
            // 按图片原始大小显示
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        } catch (Exception e) {
            // 非法的base64数据
            return null;
        }
    }
}
