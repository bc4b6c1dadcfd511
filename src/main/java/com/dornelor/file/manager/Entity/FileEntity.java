/*
 * Plain data holder for one list row: the name, path, type and media id that identify the entry,
 * plus display-ready size and date strings next to the raw length. Nothing here computes or checks
 * a value; whoever builds a row fills the fields through the setters.
 */
package com.dornelor.file.manager.Entity;

/**
 * One row of a file list: a file or folder with the texts the rows show.
 */
public class FileEntity {

    /**
     * Sorting by type follows this order.
     */
    public enum Type {
        /**
         * Enum constants compare by declaration order, so moving one changes where its rows land
         * in a type sort.
         */
        FLODER, FILE, AUDIO, PHOTO, VIDEO, APK, ZIP, TXT
    }

    private String fileName;
    private String filePath;
    /**
     * The formatted size, or for a folder its item count with the term text.
     */
    private String fileSize;
    private Type fileType;
    /**
     * The formatted modification time, which the rows show and the time sort compares.
     */
    private String date;
    /**
     * The length as a number, next to the formatted text in fileSize; nothing here keeps the two
     * in step.
     */
    private long fileLength;
    /**
     * The media id of a category row, which the adapters use for video thumbnails.
     */
    private long mediaId;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public Type getFileType() {
        return fileType;
    }

    public void setFileType(Type fileType) {
        this.fileType = fileType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }
}
