package cn.bratafen.app.module.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Shows a picture of the device in the picker's grid.
 */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
