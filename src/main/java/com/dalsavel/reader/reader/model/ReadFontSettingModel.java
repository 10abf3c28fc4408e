/*
 * Lists the font files in the custom font folder as a Flowable whose callable scans the folder
 * again on every subscription; Dagger builds the model through the empty constructor.
 */
package com.dalsavel.reader.reader.model;

import com.dalsavel.reader.base.model.BaseModel;
import com.dalsavel.reader.reader.model.entity.FontEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import io.reactivex.Flowable;

public class ReadFontSettingModel extends BaseModel {

    @Inject
    public ReadFontSettingModel() {
    }

    /** The downloaded fonts (.ttf/.otf files of the fonts folder), by name; read when subscribed. */
    public Flowable<ArrayList<FontEntity>> getOnlineFont() {
        return Flowable.fromCallable(() -> {
            ArrayList<FontEntity> list = new ArrayList<>();
            // listFiles gives null when the folder is missing or unreadable, hence the check; an
            // empty folder gives an empty list.
            File[] files = CustomFontManager.getInstance().getFontDir().listFiles();
            if (files != null) {
                // Sorting by path gives a stable alphabetical order instead of the file system's.
                Arrays.sort(files);
                for (File file : files) {
                    String name = file.getName();
                    // endsWith is case-sensitive, so "Serif.TTF" is skipped.
                    if (name.endsWith(".ttf") || name.endsWith(".otf")) {
                        // Both extensions are four characters long, so cutting 4 drops the
                        // extension: "Serif.ttf" becomes "Serif".
                        list.add(new FontEntity(name.substring(0, name.length() - 4), file.getAbsolutePath()));
                    }
                }
            }
            return list;
        });
    }
}
