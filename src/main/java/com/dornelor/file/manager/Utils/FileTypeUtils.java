/*
 * Maps a file extension to a mime type and one of six type ids through one ordered table, built
 * once in the static block. getFileTypeInfo serves single paths, extensionsOf turns the table
 * round for MyFileCategoryHelper's category queries, and the is* tests compare a FileTypeInfo's
 * type id against the constants. Adding a row here changes both the browse type and the category
 * that selects the file.
 */
package com.dornelor.file.manager.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Type and mime type of a file from its extension. The one table below also gives the extensions
 * that MyFileCategoryHelper selects on, so the browse lists and the categories agree. Documents and
 * archives are those that FileListAdapter has an icon for.
 */
public class FileTypeUtils {

    /**
     * Type ids 1 to 6; FileTypeInfo.typeId holds one of them, and extensionsOf filters the table
     * on them.
     */
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_TXT = 4;
    public static final int TYPE_ZIP = 5;
    public static final int TYPE_APK = 6;

    /**
     * Lower-case extension without its dot, in declaration order.
     */
    private static final Map<String, FileTypeInfo> TYPES = new LinkedHashMap<>();

    static {
        // The LinkedHashMap keeps insertion order, so extensionsOf lists each type's extensions in
        // the order written here: photos give jpg, jpeg, png, gif, bmp, webp. Keys must be lower
        // case without a dot, because getFileTypeInfo looks up the lower-cased extension.
        add("jpg", "image/jpeg", TYPE_PHOTO);
        add("jpeg", "image/jpeg", TYPE_PHOTO);
        add("png", "image/png", TYPE_PHOTO);
        add("gif", "image/gif", TYPE_PHOTO);
        add("bmp", "image/bmp", TYPE_PHOTO);
        add("webp", "image/webp", TYPE_PHOTO);

        add("mp4", "video/mp4", TYPE_VIDEO);
        add("3gp", "video/3gpp", TYPE_VIDEO);
        add("mkv", "video/x-matroska", TYPE_VIDEO);
        add("avi", "video/x-msvideo", TYPE_VIDEO);
        add("mov", "video/quicktime", TYPE_VIDEO);
        add("webm", "video/webm", TYPE_VIDEO);

        add("mp3", "audio/mpeg", TYPE_AUDIO);
        add("wav", "audio/x-wav", TYPE_AUDIO);
        add("ogg", "audio/ogg", TYPE_AUDIO);
        add("m4a", "audio/mp4", TYPE_AUDIO);
        add("aac", "audio/aac", TYPE_AUDIO);
        add("flac", "audio/flac", TYPE_AUDIO);
        add("amr", "audio/amr", TYPE_AUDIO);

        add("txt", "text/plain", TYPE_TXT);
        add("pdf", "application/pdf", TYPE_TXT);
        add("doc", "application/msword", TYPE_TXT);
        add("xls", "application/vnd.ms-excel", TYPE_TXT);
        add("ppt", "application/vnd.ms-powerpoint", TYPE_TXT);
        add("html", "text/html", TYPE_TXT);
        add("xml", "text/xml", TYPE_TXT);

        add("zip", "application/zip", TYPE_ZIP);
        add("rar", "application/x-rar-compressed", TYPE_ZIP);
        add("7z", "application/x-7z-compressed", TYPE_ZIP);
        add("tar", "application/x-tar", TYPE_ZIP);
        add("tgz", "application/gzip", TYPE_ZIP);
        add("zap", "application/octet-stream", TYPE_ZIP);

        add("apk", "application/vnd.android.package-archive", TYPE_APK);
    }

    /**
     * Putting an extension a second time replaces its info, while the LinkedHashMap keeps the key
     * at its first position.
     */
    private static void add(String extension, String mimeType, int typeId) {
        TYPES.put(extension, new FileTypeInfo(mimeType, typeId));
    }

    /**
     * Looks the extension up without regard to case, so "/a/B.JPG" is a photo. Returns null for a
     * path with no extension or one the table does not hold.
     */
    public static FileTypeInfo getFileTypeInfo(String path) {
        String extension = FileUtils.getFileExtension(path);
        // A null extension ends the lookup with null instead of failing on substring.
        if (extension == null) {
            return null;
        }
        // substring(1) drops the leading dot, and Locale.ROOT keeps the lower-casing free of the
        // default locale's rules: "/a/B.JPG" gives ".JPG", then "jpg", then the jpeg entry.
        return TYPES.get(extension.substring(1).toLowerCase(Locale.ROOT));
    }

    /**
     * The extensions of one type, lower case and without the dot.
     */
    static ArrayList<String> extensionsOf(int typeId) {
        // Scans the whole table on each call and returns a new list; a type id with no rows gives
        // an empty list, and TYPE_ZIP gives zip, rar, 7z, tar, tgz, zap.
        ArrayList<String> extensions = new ArrayList<>();
        for (Map.Entry<String, FileTypeInfo> entry : TYPES.entrySet()) {
            if (entry.getValue().typeId == typeId) {
                extensions.add(entry.getKey());
            }
        }
        return extensions;
    }

    public static boolean isAudio(int typeId) {
        return typeId == TYPE_AUDIO;
    }

    public static boolean isPhoto(int typeId) {
        return typeId == TYPE_PHOTO;
    }

    public static boolean isVideo(int typeId) {
        return typeId == TYPE_VIDEO;
    }

    public static boolean isApk(int typeId) {
        return typeId == TYPE_APK;
    }

    public static boolean isZip(int typeId) {
        return typeId == TYPE_ZIP;
    }

    /**
     * Covers every document: text, pdf, office files and markup.
     */
    public static boolean isTxt(int typeId) {
        return typeId == TYPE_TXT;
    }

    /**
     * Immutable pair of mime type and type id; its constructor is package-private, so code outside
     * this package cannot create instances.
     */
    public static class FileTypeInfo {
        public final String mimeType;
        public final int typeId;

        FileTypeInfo(String mimeType, int typeId) {
            this.mimeType = mimeType;
            this.typeId = typeId;
        }
    }
}
