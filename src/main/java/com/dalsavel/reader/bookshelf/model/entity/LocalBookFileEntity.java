/*
 * Holds one row of the local import list. The path, name, type, size and entry count are fixed at
 * construction. The selected and on-shelf flags can be changed later by the list. getFileIcon
 * picks the row's drawable from the folder flag first and then from the extension.
 */
package com.dalsavel.reader.bookshelf.model.entity;

import android.support.annotation.DrawableRes;

import com.dalsavel.reader.R;

/**
 * One row of the local import list: a folder, or a book file that can be put on the shelf.
 */
public class LocalBookFileEntity {
    private final String filePath;
    private final String fileName;
    private final boolean dir;
    /** Upper-case extension of a file ("TXT"); null for a folder. */
    private final String fileType;
    private final long fileSize;
    /** Entries inside a folder. */
    private final int count;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected;
    /**
     * Starts false until setInLocalShelf marks the row's book as already on the local shelf.
     */
    private boolean inLocalShelf;

    public LocalBookFileEntity(String filePath, String fileName, boolean dir, String fileType, long fileSize, int count) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.dir = dir;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.count = count;
    }

    public boolean isDir() {
        return dir;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getCount() {
        return count;
    }

    @DrawableRes
    public int getFileIcon() {
        // The folder check comes first, so a folder's null fileType is never compared.
        if (dir) {
            return R.drawable.bookshelf_icon_file_default;
        } else if ("EPUB".equals(fileType)) {
            return R.drawable.bookshelf_icon_epub_default;
        } else if ("MOBI".equals(fileType)) {
            return R.drawable.bookshelf_icon_mobi_default;
        }
        // Every other case gets the TXT icon, including a null fileType on a file and "txt" in
        // lower case.
        return R.drawable.bookshelf_icon_txt_default;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isInLocalShelf() {
        return inLocalShelf;
    }

    public void setInLocalShelf(boolean inLocalShelf) {
        this.inLocalShelf = inLocalShelf;
    }
}
