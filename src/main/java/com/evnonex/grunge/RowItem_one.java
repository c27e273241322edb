package com.evnonex.grunge;

/**
 * One overlay in the gallery: its drawable and the name shown under it.
 */
public class RowItem_one {
    private int imageId;
    private String title;

    /**
     * Both values are kept as given; title is not checked for null.
     */
    public RowItem_one(int imageId, String title) {
        this.imageId = imageId;
        this.title = title;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }
}
