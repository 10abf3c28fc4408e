package com.dalsavel.reader.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Shows a book's first two tags in two tag views; a view without a tag is hidden.
 */
public final class BookTagBinder {

    private BookTagBinder() {
    }

    public static void bindTags(List<String> tags, TextView one, TextView two) {
        bindTag(tags, 0, one);
        bindTag(tags, 1, two);
    }

    private static void bindTag(List<String> tags, int index, TextView view) {
        String tag = tags != null && tags.size() > index ? tags.get(index) : null;
        view.setText(tag);
        view.setVisibility(TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
    }
}
