/*
 * Catalog reads go to the store first and the server second, and a catalog from the server is
 * saved. Chapter reads go to the file first and the server second, and fetched text is written to
 * books/<bookId>/<chapterId>.txt in the app's files folder. downloadBook and isDownloaded build on
 * getChapterContent and that path, and deleteBookFiles empties the book's folder. The injected
 * ReaderApiConnect and ChapterProxyManager must be set before any method runs.
 */
package com.dalsavel.reader.reader.model;

import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.base.model.BaseModel;
import com.dalsavel.reader.data.model.database.ChapterProxyManager;
import com.dalsavel.reader.data.model.database.entity.KMChapter;
import com.dalsavel.reader.reader.model.api.ReaderApiConnect;
import com.dalsavel.reader.reader.model.response.ChapterContentResponse;
import com.dalsavel.reader.reader.model.response.ChapterListResponse;
import com.dalsavel.reader.util.RxTransformers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

/**
 * Catalogs (stored, else from the server) and chapter texts (the downloaded file, else from the
 * server, then downloaded). Every Flowable does its work when subscribed, on the subscriber's thread.
 */
public class ReadCatalogChapterModel extends BaseModel {
    /**
     * Chapter files are written and read in this one charset, so stored text comes back as it went
     * in.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    @Inject
    public ReaderApiConnect mReaderApiConnect;
    @Inject
    public ChapterProxyManager mChapterProxyManager;

    @Inject
    public ReadCatalogChapterModel() {
    }

    /** sortId "1" lists the last chapter first. */
    public Flowable<List<KMChapter>> getChapter(final String bookId, final String sortId) {
        // An empty stored list fetches the catalog from the server. For example, a book with no
        // stored chapters gets the server's list, which is saved and then emitted.
        return mChapterProxyManager.queryChapters(bookId)
                .flatMap(stored -> stored.isEmpty() ? fetchChapters(bookId) : Flowable.just(stored))
                .map(chapters -> {
                    // The list is copied before reversing, so the list from the store or the
                    // server is left in its order.
                    if ("1".equals(sortId)) {
                        chapters = new ArrayList<>(chapters);
                        Collections.reverse(chapters);
                    }
                    return chapters;
                });
    }

    public Flowable<String> getChapterContent(final String bookId, final String chapterId) {
        // defer checks for the file at each subscription, so a chapter saved after this Flowable
        // was built is read from disk.
        return Flowable.defer(() -> {
            final File file = chapterFile(bookId, chapterId);
            if (file.isFile()) {
                return Flowable.just(new String(read(file), UTF_8));
            }
            return mReaderApiConnect.getApiService().getChapterContent(bookId, chapterId).toFlowable(BackpressureStrategy.BUFFER)
                    .compose(RxTransformers.<ChapterContentResponse>checkResponseErrors())
                    .map(response -> {
                        // Null content is stored as an empty file, which later reads and
                        // isDownloaded then treat as present.
                        String text = response.data.content == null ? "" : response.data.content;
                        write(file, text.getBytes(UTF_8));
                        return text;
                    });
        });
    }

    /** The text of a local book file: UTF-8, or GBK when it is not valid UTF-8. */
    public Flowable<String> getLocalText(final String path) {
        return Flowable.fromCallable(() -> {
            byte[] bytes = read(new File(path));
            String text = new String(bytes, UTF_8);
            return text.indexOf('\uFFFD') >= 0 ? new String(bytes, Charset.forName("GBK")) : text;
        });
    }

    /** Downloads every chapter not downloaded yet; emits how many chapters the book has. */
    public Flowable<Long> downloadBook(final String bookId, List<KMChapter> chapters) {
        // concatMap fetches one chapter at a time, in list order. count counts one text per
        // chapter whether read or fetched, so three chapters emit 3. A failure ends the stream
        // with that error, and files already written stay.
        return Flowable.fromIterable(chapters)
                .concatMap(chapter -> getChapterContent(bookId, chapter.getChapterId()))
                .count()
                .toFlowable();
    }

    public boolean isDownloaded(String bookId, List<KMChapter> chapters) {
        for (KMChapter chapter : chapters) {
            if (!chapterFile(bookId, chapter.getChapterId()).isFile()) {
                return false;
            }
        }
        // An empty chapter list counts as not downloaded.
        return !chapters.isEmpty();
    }

    /** Deletes the book's downloaded chapters. */
    public Flowable<Boolean> deleteBookFiles(final String bookId) {
        return Flowable.fromCallable(() -> {
            // listFiles is null when the folder does not exist; delete then returns false. Only
            // files directly inside the folder are removed.
            File[] files = bookDir(bookId).listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            return bookDir(bookId).delete();
        });
    }

    private Flowable<List<KMChapter>> fetchChapters(final String bookId) {
        return mReaderApiConnect.getApiService().getChapterList(bookId).toFlowable(BackpressureStrategy.BUFFER)
                .compose(RxTransformers.<ChapterListResponse>checkResponseErrors())
                .flatMap(response -> {
                    final List<KMChapter> chapters = new ArrayList<>();
                    // The server's order is kept, and each chapter carries bookId.
                    for (ChapterListResponse.Chapter chapter : response.data.chapters) {
                        chapters.add(new KMChapter(bookId, chapter.id, chapter.title, chapter.sort));
                    }
                    // The list is emitted only after the save does, and map swaps the save's value
                    // for that list.
                    return mChapterProxyManager.saveChapters(bookId, chapters).map(done -> chapters);
                });
    }

    private static File bookDir(String bookId) {
        return new File(MainApplication.getContext().getFilesDir(), "books/" + bookId);
    }

    private static File chapterFile(String bookId, String chapterId) {
        return new File(bookDir(bookId), chapterId + ".txt");
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void write(File file, byte[] bytes) throws IOException {
        // The book folder is made on the first write. If that fails, the FileOutputStream throws
        // and the error goes down the stream.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
