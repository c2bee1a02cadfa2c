package com.lqr.imagepicker.bean;

import java.io.Serializable;

/**
 * Stand-in for the image picker library com.lqr.imagepicker (not served): one picked image.
 */
public class ImageItem implements Serializable {
    public String path;
}
