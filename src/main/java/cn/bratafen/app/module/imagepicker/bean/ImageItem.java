package cn.bratafen.app.module.imagepicker.bean;

import java.io.Serializable;

/**
 * One image of the device, as the picker lists and returns it.
 */
public class ImageItem implements Serializable {
    public String path;
}
