// Stand-in for ImagePicker (com.lzy.imagepicker, not served): a folder of images with its name and
// cover image.
package com.lzy.imagepicker.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageFolder implements Serializable {
    public String name;
    public ImageItem cover;
    public List<ImageItem> images = new ArrayList<>();
}
