// Stand-in for the reader's text engine (not served): one page of a chapter, or a page whose chapter is not loaded.
package org.geometerplus.zlibrary.text.view;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

import java.util.ArrayList;
import java.util.List;

public class ZLTextPage {
    /** Null when the page has no text loaded. */
    public final ZLTextWordCursor EndCursor;
    final ZLTextModel Model;
    final int Start;
    final int End;
    /** Each line: start, end (text offsets), top (px below the text area's top), 1 for a title line, 1 for an indented first line. */
    final List<int[]> Lines = new ArrayList<>();

    ZLTextPage(ZLTextModel model, int start, int end) {
        Model = model;
        Start = start;
        End = end;
        EndCursor = model == null ? null : new ZLTextWordCursor(end, model.getText().length());
    }

    /** True for a page of a chapter that is still loading (or failed to load). */
    public boolean isLoadOrErrorState() {
        return Model == null;
    }
}
