package cn.bratafen.app.module.imagepicker.bean;

import java.io.Serializable;

/**
 * A picture of the device, as the picker returns it.
 */
public class ImageItem implements Serializable {
    public String path;
}
