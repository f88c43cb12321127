/*
 * Holds the picker's settings in one process-wide instance, created on the first getInstance call.
 * Callers set values on that instance, and the grid reads the image loader and the selection limit
 * from it, so settings stay in effect for later pickers until changed.
 */
package cn.bratafen.app.module.imagepicker;

import cn.bratafen.app.module.imagepicker.loader.ImageLoader;
import cn.bratafen.app.module.imagepicker.view.CropImageView;

/**
 * The picker's settings, set before {@link cn.bratafen.app.module.imagepicker.ui.ImageGridActivity}
 * is started and read by it.
 */
public class ImagePicker {
    private static ImagePicker instance;

    private ImageLoader imageLoader;
    private boolean multiMode = true;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int focusWidth;
    private int focusHeight;
    /**
     * Defaults to nine pictures; the focus and output sizes default to 0 until set.
     */
    private int selectLimit = 9;
    private int outPutX;
    private int outPutY;

    /**
     * Synchronized so that two threads calling this first cannot create two instances.
     */
    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Must be set before the grid is shown, since the grid calls displayImage on it for every
     * cell.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
