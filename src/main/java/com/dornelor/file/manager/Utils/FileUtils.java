/*
 * Builds FileEntity lists for a file-manager UI, either one folder's direct children or every
 * plain file under a tree, tagging each entry with a type from FileTypeUtils. It also deletes,
 * renames and copies paths on disk, reads APK icons, and passes files or store links to other apps
 * through intents. Copying runs copyToDirectory → copyDirectory (recursive) or copyFile →
 * copyFileContents, and deleting runs deletePath → deleteRecursively or deleteFile. Failures come
 * back as false, null or a toast rather than an exception, and most steps log under the "klt" tag.
 */
package com.dornelor.file.manager.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dornelor.file.manager.Entity.FileEntity;
import com.dornelor.file.manager.R;
import com.mobile.clean.utils.SizeFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FileUtils {

    /**
     * Computed once, when the class loads, from the primary external storage root plus a
     * "Download" folder.
     */
    public static final String downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Download";

    /**
     * A static shared by every caller; none of the methods below read or write it.
     */
    public static String currentPath = "";

    /**
     * Only the exact MEDIA_MOUNTED state counts, so a read-only mount reports false.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

    }

    /**
     * Calls the getVolumeList, getPath and isRemovable methods through reflection and returns the
     * path of the first volume that reports removable. Returns null when no volume is removable or
     * any reflective lookup or call fails; those exceptions are only printed.
     */
    public static String getRemovableVolumePath(Context context) {
        StorageManager storageManager = (StorageManager) context
                .getSystemService(Context.STORAGE_SERVICE);
        try {
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            Object result = getVolumeList.invoke(storageManager);
            // The result's static type is unknown here, so java.lang.reflect.Array reads its
            // length and elements.
            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                if (removable) {
                    return path;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void openAppStore(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        //从http了转换成直接google商店
        String googleMarketUrl = "https://play.google.com/store/apps/details?id=";
        String urlPrefix = googleMarketUrl;
        if (uri.startsWith("http")) {
            // replace removes every occurrence of the prefix and keeps anything after the id, such
            // as extra query parameters.
            uri = uri.replace(googleMarketUrl, "");
            if (uri.startsWith("http")) {
                startUriIntent(context, uri, intent);
                return;
            }
        }
        try {
            // Only when the Play Store package reports the default enabled state does the URI
            // switch to the market scheme, with the intent pinned to that package. Otherwise, or
            // if the package is not installed and the call throws, the web URL prefix stays.
            if (context.getPackageManager().getApplicationEnabledSetting("com.android.vending")
                    == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {

                urlPrefix = "market://details?id=";
                intent.setPackage("com.android.vending");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startUriIntent(context, (urlPrefix + uri), intent);
    }

    /**
     * Overwrites the intent's data with the parsed uri. A context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity. setFlags replaces any flags already on the
     * intent instead of adding to them. A failed start, for example when no app can handle the
     * uri, shows the exception message as a toast.
     */
    public static void startUriIntent(Context context, String uri, Intent intent) {

        intent.setData(Uri.parse(uri));
        try {
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (Exception e) {
            e.printStackTrace();

            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Returns null for a null or empty path. Returns an empty list when the path is missing,
     * unreadable, empty or a plain file, because listFiles then gives null or no entries.
     * Otherwise adds one FileEntity per direct child, in the unsorted order listFiles returns.
     */
    public static ArrayList listDirectory(String filePath, Context context) {

        ArrayList<FileEntity> fileList = new ArrayList<FileEntity>();
        if (filePath == null || filePath.equals("")) {
            return null;
        }
        File[] list = new File(filePath).listFiles();

        if (list != null && list.length > 0) {
            for (int i = 0; i < list.length; i++) {
                FileEntity entity = new FileEntity();

                // A new formatter is created for every entry and uses the default locale and time
                // zone.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = formatter.format(list[i].lastModified());
                entity.setDate(date);
                if (list[i].isDirectory()) {
                    // For a folder, the "size" is its child count followed by R.string.term, so
                    // three children give "3" plus that text. A folder that cannot be listed gives 0.
                    String[] children = list[i].list();
                    int length = children == null ? 0 : children.length;
                    String term = context.getString(R.string.term);
                    entity.setFileType(FileEntity.Type.FLODER);
                    entity.setFileSize(length + term);

                } else {
                    String convert = SizeFormatter.formatSize(list[i].length(), true);
                    entity.setFileSize(convert);
                    FileTypeUtils.FileTypeInfo fileTypeInfo = FileTypeUtils.getFileTypeInfo(list[i].getAbsolutePath());
                    Log.e("klt", "findAllFiles: " + filePath);
                    // With no type info the entry is a generic FILE. Otherwise the first matching
                    // check below wins, and a type id that matches none of the six leaves
                    // setFileType uncalled.
                    if (fileTypeInfo == null) {
                        entity.setFileType(FileEntity.Type.FILE);
                    } else {
                        Log.e("klt", "findAllFiles: " + fileTypeInfo.mimeType + "int " + fileTypeInfo.typeId);

                        if (FileTypeUtils.isAudio(fileTypeInfo.typeId)) {
                            entity.setFileType(FileEntity.Type.AUDIO);

                        } else if (FileTypeUtils.isPhoto(fileTypeInfo.typeId)) {
                            entity.setFileType(FileEntity.Type.PHOTO);

                        } else if (FileTypeUtils.isVideo(fileTypeInfo.typeId)) {
                            entity.setFileType(FileEntity.Type.VIDEO);

                        } else if (FileTypeUtils.isApk(fileTypeInfo.typeId)) {
                            entity.setFileType(FileEntity.Type.APK);

                        } else if (FileTypeUtils.isZip(fileTypeInfo.typeId)) {
                            entity.setFileType(FileEntity.Type.ZIP);


                        } else if (FileTypeUtils.isTxt(fileTypeInfo.typeId)) {
                            entity.setFileType(FileEntity.Type.TXT);

                        }
                    }
                }
                // Name, length and absolute path are set for folders and files alike.
                entity.setFileName(list[i].getName());
                entity.setFileLength(list[i].length());
                entity.setFilePath(list[i].getAbsolutePath());
                fileList.add(entity);
            }
        }
        return fileList;
    }

    /**
     * Reads an APK that is not installed. Pointing sourceDir and publicSourceDir at the archive
     * lets PackageManager load the label and icon from the file itself. Returns null for an empty
     * path or an archive that cannot be parsed.
     */
    public static Drawable getApkIcon(String apkFile, Context context) {
        if (TextUtils.isEmpty(apkFile)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkFile, PackageManager.GET_ACTIVITIES);
        Drawable d = null;
        if (pkgInfo != null) {
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            appInfo.sourceDir = apkFile;
            appInfo.publicSourceDir = apkFile;
            String appName = pm.getApplicationLabel(appInfo).toString();
            String packageName = appInfo.packageName;
            String version = pkgInfo.versionName;
            d = pm.getApplicationIcon(appInfo);
            String info = String.format("PackageName:%s, Vesion: %s, AppName: %s",
                    packageName, version, appName);
            Log.i("klt", String.format("PkgInfo: %s", info));
        }
        return d;
    }

    /**
     * Sends directories to deleteRecursively and everything else to deleteFile. An empty path
     * gives false without touching the disk.
     */
    public static boolean deletePath(String path) {
        boolean result = false;
        if (TextUtils.isEmpty(path)) {
            return result;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            result = deleteRecursively(file);
        } else {
            result = deleteFile(path);
        }
        return result;
    }

    public static boolean deleteFile(String path) {
        Log.e("klt", "deleteFile path " + path);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            Log.e("klt", "deleteFile path exists " + file.exists());
            // A path that does not exist gives false, not an error.
            return file.exists() ? file.delete() : false;
        }
        return false;
    }

    /**
     * First tries a plain delete, which works for files and empty folders. If that fails, it
     * empties the folder: subfolders are cleared recursively and then each child gets its own
     * delete call. The results for the children are ignored, and the final delete of the candidate
     * alone decides the return value.
     */
    public static boolean deleteRecursively(File candidate) {
        if (!candidate.exists()) {
            return false;
        }
        boolean isDeleted = candidate.delete();
        if (!isDeleted) {
            File[] files = candidate.listFiles();
            // A null listing gives -1 so the loop is skipped. With three children size is 2, and
            // the loop runs for i = 0, 1 and 2.
            int size = files == null ? -1 : files.length - 1;
            for (int i = 0; i <= size; i++) {
                if (files[i].isDirectory()) {
                    deleteRecursively(files[i]);
                }
                // For a subfolder already removed by the recursive call, this second delete just
                // returns false with no effect.
                files[i].delete();
            }
            isDeleted = candidate.delete();
        }
        if (!isDeleted) {
            Log.e("klt", "无法删除:" + candidate.getName());
            return false;
        }
        return true;
    }

    /**
     * The new name is placed in the same parent folder. Returns the new absolute path, or null
     * when the source is missing, the path is empty or renameTo fails.
     */
    public static String renameFile(String filePath, String fileName) {
        String newPath = null;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            File newFile = new File(file.getParentFile().getAbsolutePath() + File.separator + fileName);
            if (file.exists()) {
                Log.e("klt", "rename: filePath " + filePath + "\nnewPath = " + newFile.getAbsolutePath());
                boolean renamed = file.renameTo(newFile);
                if (renamed) {
                    newPath = newFile.getAbsolutePath();
                } else {
                    Log.e("klt", "renameByName: 重命名失败");
                }
            }
            return newPath;
        } else {
            Log.e("klt", "rename: filePath 不存在");
            return null;
        }
    }

    /**
     * Returns the extension with its dot, taken from the part after the last '/'. For example,
     * "/sd/x.tar.gz" gives ".gz". "/sd/.hidden" gives null because the dot is at index 0, and
     * "/sd/readme" gives null because there is no dot.
     */
    public static String getFileExtension(String file) {
        if (TextUtils.isEmpty(file)) {
            Log.e("klt", "getSuffix: error import is null ");
            return null;
        }
        String fileName = file;
        int index = file.lastIndexOf('/');

        // When the path ends in '/', the split is skipped and the whole string is searched for a
        // dot.
        if (index >= 0 && index + 1 < file.length()) {
            fileName = file.substring(index + 1);
        }

        index = fileName.lastIndexOf(".");
        if (index > 0) {
            return fileName.substring(index);
        }

        return null;
    }

    /**
     * targetPath is the destination folder. A file lands at targetPath/name, and a folder is
     * recreated as targetPath/name with all of its contents.
     */
    public static boolean copyToDirectory(String from, String targetPath) {
        boolean result = false;
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(targetPath)) {
            return result;
        } else {
            File file = new File(from);
            if (file.isDirectory()) {
                result = copyDirectory(from, targetPath);
            } else {
                Log.e("klt", "targetPath = " + targetPath + file.getName());
                result = copyFile(from, targetPath + File.separator + file.getName());
            }
        }
        return result;
    }

    /**
     * Creates exactly one new folder named after the source inside an existing target and fills
     * it. The folder is made with mkdir, so it fails, and the copy returns false, when that name
     * already exists in the target or the target's parent path is missing.
     */
    private static boolean copyDirectory(String from, String targetPath) {
        boolean result = false;
        // A folder copied into itself or a folder inside it would copy its own copy without end.
        if ((targetPath + File.separator).startsWith(from + File.separator)) {
            return false;
        }
        if (!new File(targetPath).exists()) {
            Log.e("klt", "error: 目标文件夹不存在");
            return false;
        }
        File file = new File(from);
        String fileName = file.getName();
        // The trailing separator lets child paths be formed as targetPath plus the child's name.
        targetPath = targetPath + File.separator + fileName + File.separator;
        if (!new File(targetPath).mkdir()) {
            Log.e("klt", "error: 创建文件夹失败,请检查权限");
            return false;
        } else {
            File[] files = file.listFiles();
            result = true;
            try {
                // If the source cannot be listed, files is null and the loop throws. The catch
                // below then returns false and leaves the new empty folder in place.
                for (File sonFile : files) {
                    if (sonFile.isDirectory()) {
                        // Every nested copy is tried; one that fails makes the whole copy fail,
                        // so a move keeps its source.
                        result &= copyDirectory(sonFile.getAbsolutePath(), targetPath);
                    } else {
                        result &= copyFile(sonFile.getAbsolutePath(), targetPath + sonFile.getName());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return result;
    }

    /**
     * targetPath is the full destination file path. It is split at the last separator, so
     * "/sd/Download/x.txt" gives the folder "/sd/Download" and the name "x.txt". Missing parent
     * folders are created, and the mkdirs result is ignored. A path with no separator makes
     * substring throw, and that gives false.
     */
    public static boolean copyFile(String from, String targetPath) {
        try {
            int index = targetPath.lastIndexOf(File.separator);
            String filePath = targetPath.substring(0, index);
            String fileName = targetPath.substring(index + 1);
            File targetFile = new File(filePath);
            if (!targetFile.exists()) {
                targetFile.mkdirs();
            }
            return copyFileContents(new File(from), new File(filePath), fileName);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes sourceFile into destDir under the given name. FileOutputStream truncates an existing
     * file of that name, so the old content is replaced. Returns true only when every byte was
     * transferred and both channels closed without error.
     */
    public static boolean copyFileContents(final File sourceFile, final File destDir, String name) {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        boolean copied = false;
        if (!sourceFile.exists()) {
            Log.e("klt", "源文件不存在");

        } else if (!destDir.exists()) {
            Log.e("klt", "目标目录不存在");
        } else if (name == null) {
            Log.e("klt", "文件名为null");
        } else {
            try {
                // Both streams are opened inside the try so the finally block can close whichever
                // channels were created.
                inputChannel = new FileInputStream(sourceFile).getChannel();

                outputChannel = new FileOutputStream(new File(destDir, name)).getChannel();

                // One transferTo may move fewer bytes than asked (at most 2 GB), so it is repeated.
                long position = 0;
                while (position < inputChannel.size()) {
                    position += inputChannel.transferTo(position, inputChannel.size() - position, outputChannel);
                }
                copied = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {

                try {
                    if (inputChannel != null) {
                        inputChannel.close();
                    }
                    if (outputChannel != null) {
                        outputChannel.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed close turns an otherwise complete copy into false.
                    copied = false;
                }
            }
        }
        return copied;
    }

    public static void shareFile(Context context, File file) {
        if (file != null && file.exists()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                    : Uri.fromFile(file));
            intent.setType(getMimeType(file.getAbsolutePath()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // addFlags keeps NEW_TASK from the line above while also granting read access to the
            // receiving app.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_file)));
        } else {
            Toast.makeText(context, R.string.no_share_file, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An empty path does nothing. An empty MIME type falls back to the share chooser. Otherwise a
     * VIEW intent is sent with read and write grants, and a toast is shown when no app accepts it.
     */
    public static void openFile(Context context, String path, String mimeType) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (TextUtils.isEmpty(mimeType)) {
            shareFile(context, new File(path));
            return;
        }
        Uri uri;
        // The same API split as shareFile, with the same provider authority.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, mimeType);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.no_support), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private static String getMimeType(String dataSource) {
        String mimeType = "*/*";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (dataSource != null) {
                retriever.setDataSource(dataSource);
                mimeType = retriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            }
        } catch (IllegalStateException ex) {
            return "*/*";
        } catch (IllegalArgumentException ex) {
            return "*/*";
        } catch (RuntimeException ex) {
            return "*/*";
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A file without a mime type in its metadata is shared as any type.
        return mimeType == null ? "*/*" : mimeType;
    }

    /**
     * Walks the tree depth-first and appends only plain files to the caller's list, then returns
     * that same list. Folders are not added, unlike in listDirectory. An empty path gives null.
     * The list must not be null once a file is found, because entries are added to it directly.
     */
    public static ArrayList collectFiles(Context context, String path, ArrayList fileList) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File[] files = new File(path).listFiles();
        // A missing, unreadable or plain-file path adds nothing.
        if (files == null) {
            return fileList;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Recursion passes the same list down, so entries from deeper folders are mixed
                // in, in traversal order.
                collectFiles(context, file.getAbsolutePath(), fileList);
            } else {
                FileEntity entity = new FileEntity();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = formatter.format(file.lastModified());
                entity.setDate(date);
                String convert = SizeFormatter.formatSize(file.length(), true);
                entity.setFileSize(convert);

                FileTypeUtils.FileTypeInfo fileTypeInfo = FileTypeUtils.getFileTypeInfo(file.getAbsolutePath());
                // The same type mapping as listDirectory: the first matching check wins, and no
                // match leaves the type unset.
                if (fileTypeInfo == null) {
                    entity.setFileType(FileEntity.Type.FILE);
                } else {
                    Log.e("klt", "findAllFiles: " + fileTypeInfo.mimeType + "int " + fileTypeInfo.typeId);

                    if (FileTypeUtils.isAudio(fileTypeInfo.typeId)) {
                        entity.setFileType(FileEntity.Type.AUDIO);

                    } else if (FileTypeUtils.isPhoto(fileTypeInfo.typeId)) {
                        entity.setFileType(FileEntity.Type.PHOTO);

                    } else if (FileTypeUtils.isVideo(fileTypeInfo.typeId)) {
                        entity.setFileType(FileEntity.Type.VIDEO);

                    } else if (FileTypeUtils.isApk(fileTypeInfo.typeId)) {
                        entity.setFileType(FileEntity.Type.APK);

                    } else if (FileTypeUtils.isZip(fileTypeInfo.typeId)) {
                        entity.setFileType(FileEntity.Type.ZIP);


                    } else if (FileTypeUtils.isTxt(fileTypeInfo.typeId)) {
                        entity.setFileType(FileEntity.Type.TXT);

                    }
                }
                entity.setFileName(file.getName());
                entity.setFileLength(file.length());
                entity.setFilePath(file.getAbsolutePath());
                fileList.add(entity);
            }
        }
        return fileList;
    }
}
