/*
 * Displays picker images by loading a local file path through Glide into the given view.
 */
package cn.bratafen.app.utils;

import android.app.Activity;
import android.widget.ImageView;

import cn.bratafen.app.module.imagepicker.loader.ImageLoader;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads the picker's pictures with Glide.
 */
public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // override decodes at width by height, and centerCrop then fills the view, cutting off the
        // overflow.
        Glide.with(activity).load(new File(path)).override(width, height).centerCrop().into(imageView);
    }
}
