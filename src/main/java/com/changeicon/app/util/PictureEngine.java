/*
 * Provides the picture picker's ImageEngine through a shared instance from getInstance. All four
 * loading methods end in the same one-line c.b.a.b_2 chain, which takes the URL and the target
 * view.
 */
package com.changeicon.app.util;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The picture picker's image engine: every image it shows is loaded through c.b.a.b_2.
 */
public final class PictureEngine implements ImageEngine {
    private static final PictureEngine INSTANCE = new PictureEngine();

    public static PictureEngine getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        c.b.a.b_2.t(context).l().C0(url).x0(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // Takes the same path as the three-argument loadImage; the image goes only into imageView.
        loadImage(context, url, imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers and grid cells load exactly as loadImage does, with nothing of their own.
        loadImage(context, url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }
}
