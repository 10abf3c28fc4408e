package com.dalsavel.reader.bookshelf.model;

import android.os.Environment;

import com.dalsavel.reader.base.model.BaseModel;
import com.dalsavel.reader.bookshelf.model.entity.LocalBookFileEntity;
import com.dalsavel.reader.data.model.database.BookProxyManager;
import com.dalsavel.reader.data.model.database.entity.KMBook;
import com.dalsavel.reader.util.RxTransformers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Finds book files on the device's storage and puts the chosen ones on the shelf. An imported
 * file's shelf id and path are its absolute path.
 */
public class LocalBookFileModel extends BaseModel {

    private static final List<String> BOOK_TYPES = Arrays.asList("TXT", "EPUB", "MOBI");
    /** Folder levels the smart scan goes down from the storage root. */
    private static final int SCAN_DEPTH = 8;

    @Inject
    BookProxyManager mBookProxyManager;

    @Inject
    public LocalBookFileModel() {
    }

    /**
     * Every book file under the storage root (hidden folders skipped), by name.
     */
    public Flowable<List<LocalBookFileEntity>> getMobileIntelligenceBookFileList() {
        return Flowable.fromCallable(() -> {
            List<LocalBookFileEntity> files = new ArrayList<>();
            scan(Environment.getExternalStorageDirectory(), 0, files);
            Collections.sort(files, (a, b) -> a.getFileName().compareToIgnoreCase(b.getFileName()));
            return markInShelf(files);
        });
    }

    /**
     * The folders and book files right inside dir: folders first, each part by name.
     */
    public Flowable<List<LocalBookFileEntity>> getMobileFileList(final File dir) {
        return Flowable.fromCallable(() -> {
            List<LocalBookFileEntity> entries = new ArrayList<>();
            for (File file : children(dir)) {
                LocalBookFileEntity entity = toEntity(file);
                if (entity != null) {
                    entries.add(entity);
                }
            }
            Collections.sort(entries, (a, b) -> a.isDir() != b.isDir() ? (a.isDir() ? -1 : 1)
                    : a.getFileName().compareToIgnoreCase(b.getFileName()));
            return markInShelf(entries);
        });
    }

    /**
     * Puts the selected files not yet on the shelf there; false when there is none.
     */
    public Flowable<Boolean> addToBookshelf(List<LocalBookFileEntity> files) {
        List<KMBook> books = new ArrayList<>();
        for (LocalBookFileEntity file : files) {
            if (file.isSelected() && !file.isDir() && !file.isInLocalShelf()) {
                String name = file.getFileName();
                int dot = name.lastIndexOf('.');
                books.add(new KMBook(file.getFilePath(), "0", BookshelfModel.LOCAL_BOOK_TYPE, dot > 0 ? name.substring(0, dot) : name,
                        "", "", "", "", 0L, file.getFilePath()));
            }
        }
        if (books.isEmpty()) {
            return Flowable.just(false);
        }
        return RxTransformers.subscribeAndObserve(mBookProxyManager.addBooksToShelf(books), Schedulers.io(), AndroidSchedulers.mainThread());
    }

    private void scan(File dir, int depth, List<LocalBookFileEntity> found) {
        for (File file : children(dir)) {
            if (file.isDirectory()) {
                if (depth < SCAN_DEPTH) {
                    scan(file, depth + 1, found);
                }
            } else {
                LocalBookFileEntity entity = toEntity(file);
                if (entity != null) {
                    found.add(entity);
                }
            }
        }
    }

    /** The entries of dir that are not hidden. */
    private static List<File> children(File dir) {
        List<File> list = new ArrayList<>();
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.getName().startsWith(".")) {
                    list.add(file);
                }
            }
        }
        return list;
    }

    /** A row for a folder or a book file; null for any other file. */
    private static LocalBookFileEntity toEntity(File file) {
        if (file.isDirectory()) {
            return new LocalBookFileEntity(file.getAbsolutePath(), file.getName(), true, null, 0, children(file).size());
        }
        int dot = file.getName().lastIndexOf('.');
        String type = dot < 0 ? "" : file.getName().substring(dot + 1).toUpperCase(Locale.US);
        if (!BOOK_TYPES.contains(type)) {
            return null;
        }
        return new LocalBookFileEntity(file.getAbsolutePath(), file.getName(), false, type, file.length(), 0);
    }

    private List<LocalBookFileEntity> markInShelf(List<LocalBookFileEntity> entries) {
        Set<String> shelfPaths = new HashSet<>();
        for (KMBook book : mBookProxyManager.queryAllBooks().blockingFirst()) {
            shelfPaths.add(book.getBookPath());
        }
        for (LocalBookFileEntity entry : entries) {
            entry.setInLocalShelf(!entry.isDir() && shelfPaths.contains(entry.getFilePath()));
        }
        return entries;
    }
}
