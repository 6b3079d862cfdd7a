/*
 * Defines how media is named and placed inside the private vault, and turns sizes into text. A
 * vault file name is a millisecond timestamp, then a type marker from getPrefixTypeFile, then the
 * original name; getOldNameOfFileInVault reverses this. A vault folder name is the Base64 form of
 * the original gallery folder path, which getNameOrginalFolderInGallery reads back. All vault
 * paths sit under a hidden folder in the external storage root.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.base;

import android.os.Environment;

import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.utils.MyTextUtils;

import java.io.File;
import java.text.DecimalFormat;

public class FileManager {
    public static final String PREFIX_TYPE_FILE = "VLTMX";

    /**
     * Returns the text after the first photo or video marker; a name without a marker is cut after
     * its first underscore. For example, 123_VLTMX.photo_cat.jpg gives cat.jpg, a_b.jpg gives
     * b.jpg, and cat.jpg, which has no underscore, comes back whole.
     */
    public static String getOldNameOfFileInVault(String newNameFileInVault) {
        String prefix;
        String mediaType = "_";
        if (newNameFileInVault.contains(FileManager.getPrefixTypeFile(".photo"))) {
            mediaType = ".photo";
            prefix = FileManager.getPrefixTypeFile(mediaType);
        } else if (newNameFileInVault.contains(FileManager.getPrefixTypeFile(".video"))) {
            mediaType = ".video";
            prefix = FileManager.getPrefixTypeFile(mediaType);
        } else {
            prefix = mediaType;
        }

        return newNameFileInVault.substring(newNameFileInVault.indexOf(prefix) + prefix.length(), newNameFileInVault.length());
    }

    /**
     * Two files added in the same millisecond with the same name and type get the same vault name.
     */
    public static String newNameFileInVault(MediaObj mediaObj) {
        long curTime = System.currentTimeMillis();
        return curTime + FileManager.getPrefixTypeFile(mediaObj.getFileType()) + mediaObj.getName();
    }

    public static String newNameFolderInVault(MediaObj mediaObj) {
        if (mediaObj == null) return "";
        return MyTextUtils.encodeStringToBase64(mediaObj.getOriginalFolderInGalleryPath()).trim();
    }

    /**
     * The layout is .vault/<mediaType>/<encoded album>/ under the private root.
     */
    public static String pathAlbumMediaVaultFolder(String mediaType, String encodeNameAlbum) {
        return pathPrivateVaultFolder("/dont_remove/.vault/" + mediaType + "/" + encodeNameAlbum + "/");
    }

    public static String pathDownloadFolderOfDevice() {
        File downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return downloadFolder.getAbsolutePath();
    }

    public static String pathPrivateVaultFolder() {
        return Environment.getExternalStorageDirectory() + File.separator + ".com.taldalia.app.photo.applock.fingerprint.pro";
    }

    public static String pathPrivateVaultFolder(String addFolder) {
        return Environment.getExternalStorageDirectory() + File.separator + ".com.taldalia.app.photo.applock.fingerprint.pro" + addFolder;
    }

    public static String getNameOrginalFolderInGallery(String encodedName) {
        return MyTextUtils.decodeBase64ToString(encodedName);
    }

    /**
     * Puts underscores around the fixed prefix and the type, so .video gives _VLTMX.video_.
     */
    public static String getPrefixTypeFile(String mediaType) {
        return "_" + PREFIX_TYPE_FILE + mediaType + "_";
    }

    /**
     * Picks the 1024-based unit from the base-1024 logarithm. For example, 1536 gives digitGroups
     * 1 and prints 1.5 KB; a size of zero or less returns 0 Bytes.
     */
    public static String readableFileSize(long size) {
        if (size <= 0) return "0 Bytes";
        final String[] units = new String[]{"Bytes", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Adds up file lengths recursively; a null or unlistable directory counts as 0.
     */
    public static long getDirSize(File dir) {
        long size = 0;
        if (dir == null) {
            return 0;
        }
        if (dir.listFiles() != null) {
            for (File file : dir.listFiles()) {
                if (file != null && file.isDirectory()) {

                    size += getDirSize(file);

                } else if (file != null && file.isFile()) {

                    size += file.length();
                }
            }
        }
        return size;
    }

    /**
     * Integer division truncates, so 1536 gives 1KB.
     */
    public static String getFileSizeKb(long dirSize) {
        return ((dirSize / 1024)) + "KB";
    }
}
