package cn.bratafen.app.module.imagepicker.view;

/**
 * The shapes of the picker's crop frame.
 */
public class CropImageView {
    public enum Style {
        RECTANGLE
    }
}
