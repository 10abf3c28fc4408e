package com.dalsavel.reader.reader.model.entity;

/**
 * A font the reader can draw with: a family name (serif, monospace; "" the default) or a font file.
 */
public class FontEntity {
    private final String name;
    private final String path;

    public FontEntity(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
