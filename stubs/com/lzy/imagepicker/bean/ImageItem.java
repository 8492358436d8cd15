// Stand-in for ImagePicker (com.lzy.imagepicker, not served): one picked image, by its file path.
package com.lzy.imagepicker.bean;

import java.io.File;
import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;

    public ImageItem(File file) {
        path = file.getAbsolutePath();
    }
}
