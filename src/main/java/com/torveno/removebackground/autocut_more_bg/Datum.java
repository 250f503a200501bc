package com.torveno.removebackground.autocut_more_bg;

/**
 * One background of backgrounderaser.php: the image is at bg/image, its thumbnail at
 * bg/th/thumbImg.
 */
public class Datum {

    private String id;
    private String name;
    private String image;
    private String thumbImg;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getThumbImg() {
        return thumbImg;
    }
}
