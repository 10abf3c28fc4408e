// Stand-in for the reader's text engine (not served): a plain renderer that cuts a chapter's text into pages and draws them.
package org.geometerplus.zlibrary.text.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.options.ZLOption;
import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidPaintContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one chapter (the model) at a time. The chapters just before and after it, when given,
 * make the pages turn on into them. Pages are cut for the size the widget last painted at.
 */
public class ZLTextView extends ZLView {
    /** Ids of the actions the view runs; the reader registers them. */
    public static final String TURN_FORWARD = "turnPageForward";
    public static final String TURN_BACK = "turnPageBack";
    public static final String SHOW_MENU = "menu";
    public static final String SHOW_SELECTION = "selectionShowPanel";
    /** Run by the widget when a page is asked for past the last one loaded. */
    public static final String PAGE_END = "pageEnd";

    /** Background and text colour of each colour profile. */
    private static final String[][] PROFILES = {
            {"defaultLight", "#F5F1E8", "#333333"}, {"defaultEye", "#CCE8CF", "#2B3A2D"},
            {"defaultByFresh", "#E3EEF6", "#2D3540"}, {"defaultYellow", "#F3E6C2", "#3D3424"},
            {"defaultBrown", "#D8C3A0", "#3A2E1E"}, {"defaultNewDark", "#3A3D40", "#C8C8C8"},
            {"defaultDark", "#151515", "#7A7A7A"}};
    private static final String INDENT = "\u56fd\u56fd";

    private final Options myOptions;
    private final Paint myPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<ZLTextModel, List<ZLTextPage>> myPages = new IdentityHashMap<>();
    private String myLayoutKey = "";
    private String myFaceName;
    private Typeface myFace = Typeface.DEFAULT;
    private ZLTextModel myModel;
    private ZLTextModel myPrevious;
    private ZLTextModel myNext;
    /** Where the current page starts in the model's text. */
    private int myOffset;
    private int myWidth;
    private int myHeight;
    private Listener myListener;
    private String mySelectedText;

    public ZLTextView(Options options) {
        myOptions = options;
    }

    public void setListener(Listener listener) {
        myListener = listener;
    }

    /**
     * Shows model at the page holding offset (Integer.MAX_VALUE: its last page). Neighbours that
     * no longer border it are dropped.
     */
    public void setModel(ZLTextModel model, int offset) {
        myModel = model;
        myOffset = offset;
        mySelectedText = null;
        if (myPrevious != null && (model == null || myPrevious.ChapterIndex != model.ChapterIndex - 1)) {
            myPrevious = null;
        }
        if (myNext != null && (model == null || myNext.ChapterIndex != model.ChapterIndex + 1)) {
            myNext = null;
        }
    }

    /** Keeps the chapter just before or after the current one; others are ignored. */
    public void setNeighbour(ZLTextModel model) {
        if (myModel != null && model != null) {
            if (model.ChapterIndex == myModel.ChapterIndex - 1) {
                myPrevious = model;
            } else if (model.ChapterIndex == myModel.ChapterIndex + 1) {
                myNext = model;
            }
        }
    }

    public ZLTextModel getModel() {
        return myModel;
    }

    /** The paragraph picked by the last long press, null when none. */
    public String getSelectedText() {
        return mySelectedText;
    }

    public int getContextWidth() {
        return myWidth;
    }

    public int getContextHeight() {
        return myHeight;
    }

    public int getRightMargin() {
        return margin();
    }

    public int getBottomMargin() {
        return (int) (32 * density());
    }

    /** Cuts the pages again if the size or the text style changed since they were cut. */
    public void checkCanScroll() {
        if (myModel != null) {
            pages(myModel);
        }
    }

    public ZLTextWordCursor getStartCursor() {
        ZLTextPage page = page(PageIndex.current);
        return page.Model == null ? new ZLTextWordCursor(0, -1) : new ZLTextWordCursor(page.Start, page.Model.getText().length());
    }

    public ZLTextWordCursor getEndCursor() {
        ZLTextPage page = page(PageIndex.current);
        return page.EndCursor == null ? new ZLTextWordCursor(0, -1) : page.EndCursor;
    }

    public ZLTextPage getPage(PageIndex index) {
        return page(index);
    }

    public PagePosition pagePosition() {
        if (myModel == null) {
            return new PagePosition(0, 0);
        }
        List<ZLTextPage> pages = pages(myModel);
        return new PagePosition(pageIndex(pages) + 1, pages.size());
    }

    public void gotoHome() {
        myOffset = 0;
    }

    /** page counts from 1. */
    public void gotoPage(int page) {
        if (myModel != null) {
            List<ZLTextPage> pages = pages(myModel);
            myOffset = pages.get(Math.max(0, Math.min(pages.size() - 1, page - 1))).Start;
        }
    }

    /** Tells the listener the position was moved (by gotoPage or gotoHome). */
    public void updatePosition() {
        if (myListener != null) {
            myListener.onPageTurned(false);
        }
    }

    /** The free space starts below this line: the last one of the page. */
    public RectF getEndOfTextLastCharRectF(PageIndex index) {
        ZLTextPage page = page(index);
        int top = topMargin();
        if (page.Lines.isEmpty()) {
            return new RectF(margin(), top, myWidth - margin(), top);
        }
        int[] last = page.Lines.get(page.Lines.size() - 1);
        return new RectF(margin(), top + last[2], myWidth - margin(), top + last[2] + lineHeight(last[3] == 1));
    }

    /** The plain renderer paints the whole background on every page, so there is no wallpaper to clear. */
    public void isWallPaperShouldClear(boolean clear) {
    }

    /** A small image of the background colour. */
    public ZLFile getWallpaperFile() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colors()[0]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return new ZLFile(out.toByteArray());
    }

    @Override
    public boolean canScroll(PageIndex index) {
        return index == PageIndex.current || !page(index).isLoadOrErrorState();
    }

    @Override
    public void onScrollingFinished(PageIndex index) {
        if (index == PageIndex.current || myModel == null) {
            return;
        }
        List<ZLTextPage> pages = pages(myModel);
        int k = pageIndex(pages);
        boolean chapterChanged = false;
        if (index == PageIndex.next) {
            if (k + 1 < pages.size()) {
                myOffset = pages.get(k + 1).Start;
            } else if (myNext != null) {
                myPrevious = myModel;
                myModel = myNext;
                myNext = null;
                myOffset = 0;
                chapterChanged = true;
            } else {
                return;
            }
        } else if (k > 0) {
            myOffset = pages.get(k - 1).Start;
        } else if (myPrevious != null) {
            myNext = myModel;
            myModel = myPrevious;
            myPrevious = null;
            myOffset = Integer.MAX_VALUE;
            chapterChanged = true;
        } else {
            return;
        }
        mySelectedText = null;
        if (myListener != null) {
            myListener.onPageTurned(chapterChanged);
        }
    }

    @Override
    public boolean isScrollbarShown() {
        // Fixed at false in this stub, so the widget draws no scrollbar; in the engine's own text
        // view, the answer comes from the scrollbar-type setting.
        return false;
    }

    @Override
    public void paint(ZLAndroidPaintContext context, PageIndex index) {
        myWidth = context.getWidth();
        myHeight = context.getHeight();
        Canvas canvas = context.getCanvas();
        int[] colors = colors();
        canvas.drawColor(colors[0]);
        myPaint.setAntiAlias(ZLAndroidPaintContext.AntiAliasOption.getValue());
        myPaint.setColor(colors[1]);
        ZLTextPage page = page(index);
        if (page.isLoadOrErrorState()) {
            setStyle(false);
            myPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("\u6b63\u5728\u52a0\u8f7d\u2026", myWidth / 2f, myHeight / 2f, myPaint);
            myPaint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        int margin = margin();
        int top = topMargin();
        myPaint.setTypeface(Typeface.DEFAULT);
        myPaint.setTextSize(12 * density());
        canvas.drawText(page.Model.Title, margin, top * 0.6f, myPaint);
        List<ZLTextPage> pages = pages(page.Model);
        String position = (pages.indexOf(page) + 1) + "/" + pages.size();
        canvas.drawText(position, myWidth - margin - myPaint.measureText(position), myHeight - getBottomMargin() / 2f, myPaint);
        String text = page.Model.getText();
        for (int[] line : page.Lines) {
            boolean title = line[3] == 1;
            setStyle(title);
            float x = margin + (line[4] == 1 ? myPaint.measureText(INDENT) : 0);
            canvas.drawText(text, line[0], line[1], x, top + line[2] + myPaint.getTextSize(), myPaint);
        }
    }

    @Override
    public CustomAnimation getCustomAnimationType() {
        return "shift".equals(myOptions.Animation.getValue()) ? CustomAnimation.shift : CustomAnimation.slide;
    }

    /** The left third turns back, the right third forward, the middle shows the menu. */
    @Override
    public void onFingerSingleTap(int x, int y) {
        ZLApplication application = ZLApplication.Instance();
        if (x < myWidth / 3) {
            application.runAction(TURN_BACK);
        } else if (x > myWidth * 2 / 3) {
            application.runAction(TURN_FORWARD);
        } else {
            application.runAction(SHOW_MENU);
        }
    }

    @Override
    public void onFingerDoubleTap(int x, int y) {
    }

    /** Selects the paragraph under the finger and runs the selection action. */
    @Override
    public void onFingerReleaseAfterLongPress(int x, int y) {
        ZLTextPage page = page(PageIndex.current);
        int top = topMargin();
        for (int[] line : page.Lines) {
            if (y >= top + line[2] && y < top + line[2] + lineHeight(line[3] == 1)) {
                String text = page.Model.getText();
                int start = text.lastIndexOf('\n', line[0] - 1) + 1;
                int end = text.indexOf('\n', line[0]);
                mySelectedText = text.substring(start, end < 0 ? text.length() : end).trim();
                ZLApplication.Instance().runAction(SHOW_SELECTION);
                return;
            }
        }
    }

    @Override
    public boolean isDoubleTapSupported() {
        // Fixed at false in this stub, so double taps are never reported as supported; in the
        // engine, the reader's view takes this from a user setting.
        return false;
    }

    private ZLTextPage page(PageIndex index) {
        if (myModel == null) {
            return new ZLTextPage(null, 0, 0);
        }
        List<ZLTextPage> pages = pages(myModel);
        int k = pageIndex(pages);
        if (index == PageIndex.previous) {
            if (k > 0) {
                return pages.get(k - 1);
            }
            if (myPrevious != null) {
                List<ZLTextPage> previous = pages(myPrevious);
                return previous.get(previous.size() - 1);
            }
            return new ZLTextPage(null, 0, 0);
        }
        if (index == PageIndex.next) {
            if (k + 1 < pages.size()) {
                return pages.get(k + 1);
            }
            return myNext != null ? pages(myNext).get(0) : new ZLTextPage(null, 0, 0);
        }
        return pages.get(k);
    }

    private int pageIndex(List<ZLTextPage> pages) {
        for (int k = pages.size() - 1; k > 0; k--) {
            if (pages.get(k).Start <= myOffset) {
                return k;
            }
        }
        return 0;
    }

    private List<ZLTextPage> pages(ZLTextModel model) {
        String key = myWidth + "x" + myHeight + ":" + myOptions.FontSize.getValue() + ":"
                + myOptions.LineSpace.getValue() + ":" + myOptions.FontFamily.getValue();
        if (!key.equals(myLayoutKey)) {
            myPages.clear();
            myLayoutKey = key;
        }
        List<ZLTextPage> pages = myPages.get(model);
        if (pages == null) {
            pages = cut(model);
            myPages.put(model, pages);
        }
        return pages;
    }

    /** Breaks the paragraphs into lines and the lines into pages; the title is the first paragraph. */
    private List<ZLTextPage> cut(ZLTextModel model) {
        String text = model.getText();
        int width = myWidth - 2 * margin();
        int height = myHeight - topMargin() - getBottomMargin();
        List<List<int[]>> cut = new ArrayList<>();
        List<int[]> lines = new ArrayList<>();
        if (width > 0 && height > 0) {
            int y = 0;
            for (int p = 0; p <= text.length(); ) {
                int end = text.indexOf('\n', p);
                end = end < 0 ? text.length() : end;
                boolean title = p == 0;
                setStyle(title);
                int lineHeight = lineHeight(title);
                float indent = title ? 0 : myPaint.measureText(INDENT);
                int i = p;
                while (i < end && (Character.isWhitespace(text.charAt(i)) || text.charAt(i) == '\u3000')) {
                    i++;
                }
                for (boolean first = true; i < end; first = false) {
                    int n = Math.min(end - i, Math.max(1, myPaint.breakText(text, i, end, true, width - (first ? indent : 0), null)));
                    if (y + lineHeight > height && !lines.isEmpty()) {
                        cut.add(lines);
                        lines = new ArrayList<>();
                        y = 0;
                    }
                    lines.add(new int[]{i, i + n, y, title ? 1 : 0, first && !title ? 1 : 0});
                    y += lineHeight;
                    i += n;
                }
                y += lineHeight / 3;
                p = end + 1;
            }
        }
        cut.add(lines);
        List<ZLTextPage> pages = new ArrayList<>();
        for (int k = 0; k < cut.size(); k++) {
            if (k > 0 && cut.get(k).isEmpty()) {
                break;
            }
            int start = k == 0 ? 0 : cut.get(k).get(0)[0];
            int end = k + 1 < cut.size() && !cut.get(k + 1).isEmpty() ? cut.get(k + 1).get(0)[0] : text.length();
            ZLTextPage page = new ZLTextPage(model, start, end);
            page.Lines.addAll(cut.get(k));
            pages.add(page);
        }
        return pages;
    }

    private void setStyle(boolean title) {
        String name = myOptions.FontFamily.getValue();
        if (!name.equals(myFaceName)) {
            myFaceName = name;
            try {
                myFace = name.isEmpty() ? Typeface.DEFAULT
                        : new File(name).isFile() ? Typeface.createFromFile(name) : Typeface.create(name, Typeface.NORMAL);
            } catch (RuntimeException e) {
                myFace = Typeface.DEFAULT;
            }
        }
        myPaint.setTypeface(title ? Typeface.create(myFace, Typeface.BOLD) : myFace);
        myPaint.setTextSize(myOptions.FontSize.getValue() * density() * (title ? 1.3f : 1f));
    }

    private int lineHeight(boolean title) {
        return (int) (myOptions.FontSize.getValue() * density() * (title ? 1.3f : 1f) * myOptions.LineSpace.getValue() / 10f);
    }

    private int[] colors() {
        String name = myOptions.ColorProfileName.getValue();
        for (String[] profile : PROFILES) {
            if (profile[0].equals(name)) {
                return new int[]{Color.parseColor(profile[1]), Color.parseColor(profile[2])};
            }
        }
        return new int[]{Color.parseColor(PROFILES[0][1]), Color.parseColor(PROFILES[0][2])};
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    private static int margin() {
        return (int) (16 * density());
    }

    private static int topMargin() {
        return (int) (36 * density());
    }

    /** The reading settings the view draws with. */
    public static final class Options {
        public final ZLOption<String> ColorProfileName = new ZLOption<>("ColorProfile", "defaultLight");
        /** In sp. */
        public final ZLOption<Integer> FontSize = new ZLOption<>("FontSize", 18);
        /** The line height in tenths of the font size. */
        public final ZLOption<Integer> LineSpace = new ZLOption<>("LineSpace", 15);
        /** "" for the default face, a family name (serif, monospace) or a font file. */
        public final ZLOption<String> FontFamily = new ZLOption<>("FontFamily", "");
        /** "slide" or "shift". */
        public final ZLOption<String> Animation = new ZLOption<>("Animation", "slide");
    }

    /** Current counts from 1; both are 0 without a chapter. */
    public static final class PagePosition {
        public final int Current;
        public final int Total;

        PagePosition(int current, int total) {
            Current = current;
            Total = total;
        }
    }

    public interface Listener {
        /** The current page changed; chapterChanged when it moved into a neighbouring chapter. */
        void onPageTurned(boolean chapterChanged);
    }
}
