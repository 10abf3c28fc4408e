package com.dalsavel.reader.feedback.ui;

/**
 * A local picture offered in the picker, by file path, and whether it is picked.
 */
public class Image {

    private final String path;
    private boolean selected;

    public Image(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
