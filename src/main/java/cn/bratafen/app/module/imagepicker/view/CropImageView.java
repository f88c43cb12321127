package cn.bratafen.app.module.imagepicker.view;

/**
 * Holds the crop box shapes that {@link cn.bratafen.app.module.imagepicker.ImagePicker#setStyle} takes.
 */
public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
