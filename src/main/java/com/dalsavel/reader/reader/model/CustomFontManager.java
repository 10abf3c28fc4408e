package com.dalsavel.reader.reader.model;

import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.reader.model.entity.FontEntity;

import java.io.File;
import java.util.ArrayList;

/**
 * The fonts the reader offers: the system's, and font files downloaded into the fonts folder.
 */
public class CustomFontManager {
    private static final CustomFontManager INSTANCE = new CustomFontManager();

    public static CustomFontManager getInstance() {
        return INSTANCE;
    }

    /** A new list on each call: the default face, then the serif and monospace families. */
    public ArrayList<FontEntity> getSystemFontList() {
        ArrayList<FontEntity> list = new ArrayList<>();
        list.add(new FontEntity("默认", ""));
        list.add(new FontEntity("衬线", "serif"));
        list.add(new FontEntity("等宽", "monospace"));
        return list;
    }

    public File getFontDir() {
        return new File(MainApplication.getContext().getFilesDir(), "fonts");
    }
}
