/*
 * Builds album lists of device photos and videos from MediaStore, rebuilds album lists from files
 * kept in the private vault folders, and handles removable SD card paths so files can be copied
 * and deleted through a document tree. The gallery queries walk a cursor row by row, drop rows
 * whose file is missing, and group MediaObj items into MediaAlbum entries keyed by bucket name.
 * The callback overloads pass that result to a GetAlbumMediaResults listener. Vault reading walks
 * folders breadth-first, filters files by marker or extension, and rebuilds each item's name and
 * original folder through FileManager. Copy and delete on the card depend on the SD name that
 * getPathSDCard stores in DataManager and on the tree URI that DataManager returns.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.provider.DocumentFile;
import android.util.Log;

import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

public class DeviceMediaManager {

    public static final String TAG = "DeviceMediaManager";
    public static final int REQUEST_CODE_GRANT_URI_PERMISSION = 242;

    /**
     * Photo-only shortcut that returns image albums from getAlbumAndPhotosByContentResolver; the
     * vector is never null but can be empty.
     */
    public static Vector<MediaAlbum> getMediaAlbumsInDevice(Context context) {
        return getAlbumAndPhotosByContentResolver(context);
    }

    /**
     * Picks the query from typeQuery and reports to the listener instead of returning. The
     * listener is called exactly once, on the calling thread, after the whole MediaStore scan has
     * finished.
     */
    public static void getMediaAlbumsInDevice(Context context, String typeQuery, GetAlbumMediaResults albumPhotoResults) {
        // Stays null for any typeQuery other than the three known strings, and that ends in
        // emptyAlbumMedia.
        Vector<MediaAlbum> albumAndPhotosByContentResolver = null;
        if ("GET_GALLERY_PHOTO".equals(typeQuery)) {
            albumAndPhotosByContentResolver = getAlbumAndPhotosByContentResolver(context);
        } else if ("GET_GALLERY_VIDEO".equals(typeQuery)) {
            albumAndPhotosByContentResolver = getAlbumAndVideoByContentResolver(context);
        } else if ("GET_GALLERY_PHOTO_AND_VIDEO".equals(typeQuery)) {
            // Photos are loaded first and passed in, so a video whose bucket name matches a photo
            // album joins that album instead of starting a second one. For example, a Camera
            // bucket with 3 photos and 2 videos gives one album of 5 items.
            Vector<MediaAlbum> albumPhoto = getAlbumAndPhotosByContentResolver(context);
            albumAndPhotosByContentResolver = getAlbumAndVideoByContentResolver(context, albumPhoto);
        }

        // A null result and an empty result both count as no media, so getAlbumMediaSuccess only
        // ever receives a non-empty vector.
        if (albumAndPhotosByContentResolver == null || albumAndPhotosByContentResolver.isEmpty()) {
            albumPhotoResults.emptyAlbumMedia();
        } else {
            albumPhotoResults.getAlbumMediaSuccess(albumAndPhotosByContentResolver);
        }
    }

    public static Vector<MediaAlbum> getVideoAlbumsInDevice(Context context) {
        return getAlbumAndVideoByContentResolver(context);
    }

    /**
     * Video version of the callback overload, with the same rule for choosing between empty and
     * success.
     */
    public static void getVideoAlbumsInDevice(Context context, GetAlbumMediaResults albumVideoResults) {
        Vector<MediaAlbum> albumAndVideoByContentResolver = getAlbumAndVideoByContentResolver(context);
        if (albumAndVideoByContentResolver == null || albumAndVideoByContentResolver.isEmpty()) {
            albumVideoResults.emptyAlbumMedia();
        } else {
            albumVideoResults.getAlbumMediaSuccess(albumAndVideoByContentResolver);
        }
    }

    /**
     * Reads every external image row from MediaStore and groups the rows into albums by
     * BUCKET_DISPLAY_NAME. Albums keep the order in which their buckets first appear in the
     * cursor.
     */
    public static Vector<MediaAlbum> getAlbumAndPhotosByContentResolver(Context context) {
        Vector<MediaAlbum> result = new Vector<>();
        // Holds the same names as the albums in result, so each row either joins an existing album
        // or creates a new one; the two vectors grow together.
        Vector<String> albumNames = new Vector<>();

        String[] projection = {MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME};

        ContentResolver cr = context.getContentResolver();
        // No sort order is requested, so items and albums follow whatever order the provider
        // returns.
        String sortOrder = null;

        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
        try {
        // A null cursor or a cursor with zero rows leaves result empty, and the finally block
        // still closes any cursor that was opened.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int iAlbumName = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                int iPathImage = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                int iIdImage = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                int iNameFile = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
                do {
                    String albumName = cursor.getString(iAlbumName);
                    String pathImage = cursor.getString(iPathImage);
                    String idImage = cursor.getString(iIdImage);
                    String nameFile;
                    // The displayed name is the last segment of the DATA path; DISPLAY_NAME is
                    // read only if building that name throws.
                    try {
                        nameFile = new File(pathImage).getName();
                    } catch (Exception e) {
                        nameFile = cursor.getString(iNameFile);
                        e.printStackTrace();
                    }
                    // Rows whose file is no longer on disk are skipped, so a stale MediaStore
                    // entry never reaches an album.
                    if (!new File(pathImage).exists()) continue;

                    MediaObj mediaObj = new MediaObj();
                    // Photos carry rotation -1, while video items leave rotation unset.
                    mediaObj.setRotation(-1);
                    mediaObj.setFileType(".photo");
                    mediaObj.setAlbumName(albumName);
                    mediaObj.setUri(pathImage);
                    mediaObj.setOriginalFolderInGalleryPath(new File(pathImage).getParentFile().getAbsolutePath());
                    mediaObj.setLastModifyDated(new File(pathImage).lastModified());
                    // The _ID column is parsed into an Integer. If this item opens a new album,
                    // the same value becomes that album's id.
                    mediaObj.setId(Integer.valueOf(idImage));
                    mediaObj.setName(nameFile);

                    // A linear search finds the album with this name. The break stops at the first
                    // match, and that match is the only one because names in result are unique.
                    if (albumNames.contains(albumName)) {
                        for (MediaAlbum mediaAlbum : result) {
                            if (mediaAlbum.getName().equals(albumName)) {
                                mediaAlbum.getMediaList().add(mediaObj);
                                break;
                            }
                        }
                    } else {
                        // The first surviving row of each bucket sets the album's id and cover.
                        // For example, the first Camera row with _ID 42 gives the album id 42 and
                        // uses that row's path as the cover.
                        MediaAlbum mediaAlbum = new MediaAlbum();
                        mediaAlbum.setId(mediaObj.getId());
                        mediaAlbum.setName(albumName);
                        mediaAlbum.setCoverUri(mediaObj.getUri());
                        mediaAlbum.getMediaList().add(mediaObj);
                        result.add(mediaAlbum);

                        albumNames.add(albumName);
                    }

                } while (cursor.moveToNext());
            }
        }
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    public static Vector<MediaAlbum> getAlbumAndVideoByContentResolver(Context context) {
        return getAlbumAndVideoByContentResolver(context, null);
    }

    /**
     * When photolbumFrom is given, it is filled in place and returned, so the caller's own vector
     * gains the video items and any new video albums.
     */
    public static Vector<MediaAlbum> getAlbumAndVideoByContentResolver(Context context, Vector<MediaAlbum> photolbumFrom) {
        Vector<MediaAlbum> result;
        Vector<String> albumNames = new Vector<>();
        if (photolbumFrom == null) {
            result = new Vector<>();
        } else {
            result = photolbumFrom;
            // Loads the existing album names into the name list so that matching video buckets
            // merge into those albums.
            for (MediaAlbum album : photolbumFrom) {
                albumNames.add(album.getName());
            }
        }

        String[] projection = {MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME};

        ContentResolver cr = context.getContentResolver();
        String sortOrder = null;

        Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
        try {
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int iAlbumName = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
                int iPathImage = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                int iIdImage = cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID);
                int iNameFile = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
                do {
                    String albumName = cursor.getString(iAlbumName);
                    String pathImage = cursor.getString(iPathImage);
                    String idImage = cursor.getString(iIdImage);
                    // Unlike photos, the name here comes straight from DISPLAY_NAME.
                    String nameFile = cursor.getString(iNameFile);
                    if (!new File(pathImage).exists()) continue;

                    MediaObj mediaObj = new MediaObj();
                    mediaObj.setFileType(".video");
                    mediaObj.setAlbumName(albumName);
                    mediaObj.setUri(pathImage);
                    mediaObj.setOriginalFolderInGalleryPath(new File(pathImage).getParentFile().getAbsolutePath());
                    mediaObj.setLastModifyDated(new File(pathImage).lastModified());
                    mediaObj.setId(Integer.valueOf(idImage));
                    mediaObj.setName(nameFile);

                    if (albumNames.contains(albumName)) {
                        for (MediaAlbum mediaAlbum : result) {
                            if (mediaAlbum.getName().equals(albumName)) {
                                mediaAlbum.getMediaList().add(mediaObj);
                                break;
                            }
                        }
                    } else {
                        MediaAlbum mediaAlbum = new MediaAlbum();
                        mediaAlbum.setId(mediaObj.getId());
                        mediaAlbum.setName(albumName);
                        mediaAlbum.setCoverUri(mediaObj.getUri());
                        mediaAlbum.getMediaList().add(mediaObj);
                        result.add(mediaAlbum);

                        albumNames.add(albumName);
                    }

                } while (cursor.moveToNext());
            }
        }
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    /**
     * Rebuilds vault albums from files on disk for each type passed in, for example
     * getMediaAlbumsInPrivateVault(".photo", ".video"). Photos are grouped first and videos after
     * them, and both kinds share an album when their decoded album names match.
     */
    public static Vector<MediaAlbum> getMediaAlbumsInPrivateVault(String... fileType) {
        Vector<MediaAlbum> result = new Vector<>();

        File privateVaultFolder = new File(FileManager.pathPrivateVaultFolder("/dont_remove/.vault/"));
        if (privateVaultFolder == null) return result;

        for (String type : fileType) {
            // Each type scans the whole vault tree again and keeps only the files that its type
            // filter accepts.
            ArrayList<File> files = getAllFileMediaInVault(privateVaultFolder, type);
            for (File imageFile : files) {
                MediaObj mediaObj = getMediaObjByFile(imageFile, type);
                // A file whose folder layout cannot be parsed gives null and is left out.
                if (mediaObj == null) continue;
                boolean canAddToAlbum = false;
                // The album name comes from the decoded original gallery folder, not from the
                // vault folder name. The loop needs no break because at most one album in result
                // has a given name.
                for (MediaAlbum mediaAlbum : result) {
                    if (mediaAlbum.getName().equals(mediaObj.getAlbumName())) {
                        mediaAlbum.addToAlbum(mediaObj);
                        canAddToAlbum = true;
                    }
                }

                if (!canAddToAlbum) {
                    MediaAlbum mediaAlbum = new MediaAlbum();
                    mediaAlbum.setName(mediaObj.getAlbumName());
                    mediaAlbum.addToAlbum(mediaObj);
                    mediaAlbum.setCoverUri(mediaObj.getUri());

                    result.add(mediaAlbum);
                }
            }

        }


        return result;
    }

    /**
     * Reads intruder photos from their own vault folder and groups them the same way as vault
     * albums, but returns only one album. That album is the first group found, or a new empty
     * MediaAlbum when no photo can be read.
     */
    public static MediaAlbum getIntruderAlbumsInPrivate() {
        Vector<MediaAlbum> result = new Vector<>();
        MediaAlbum intruderAlbum = new MediaAlbum();

        File privateVaultFolder = new File(FileManager.pathPrivateVaultFolder("/dont_remove/.intruder/"));
        if (privateVaultFolder == null) return intruderAlbum;

        ArrayList<File> files = getAllFileMediaInVault(privateVaultFolder, ".photo");
        for (File imageFile : files) {
            MediaObj mediaObj = getMediaObjByFile(imageFile, ".photo");
            if (mediaObj == null) continue;
            boolean canAddToAlbum = false;
            for (MediaAlbum mediaAlbum : result) {
                if (mediaAlbum.getName().equals(mediaObj.getAlbumName())) {
                    mediaAlbum.addToAlbum(mediaObj);
                    canAddToAlbum = true;
                }
            }

            if (!canAddToAlbum) {
                MediaAlbum mediaAlbum = new MediaAlbum();
                mediaAlbum.setName(mediaObj.getAlbumName());
                mediaAlbum.addToAlbum(mediaObj);
                mediaAlbum.setCoverUri(mediaObj.getUri());

                result.add(mediaAlbum);
            }
        }

        // If the photos decode into several album names, only the group built first is returned.
        return result.isEmpty() ? intruderAlbum : result.get(0);
    }

    /**
     * Collects matching files under the folder at any depth, and returns an empty list when the
     * folder cannot be listed.
     */
    private static ArrayList<File> getAllFileMediaInVault(File privateVaultFolder, String fileType) {
        if (privateVaultFolder == null || privateVaultFolder.listFiles() == null)
            return new ArrayList<>();
        ArrayList<File> listMediaFile = new ArrayList<>();

        // Breadth-first walk in which directories are expanded into the queue, so files nearer the
        // top come out before deeper ones.
        Queue<File> q = new LinkedList<>();
        q.addAll(Arrays.asList(privateVaultFolder.listFiles()));
        while (!q.isEmpty()) {
            File cur = q.remove();
            if (cur.isDirectory()) {
                q.addAll(Arrays.asList(cur.listFiles()));
            } else {
                // Any fileType other than .photo or .video matches nothing and gives an empty
                // list.
                if ((".photo".equals(fileType) && thisIsImageFile(cur))) {
                    listMediaFile.add(cur);
                } else if (".video".equals(fileType) && thisIsVideoFile(cur)) {
                    listMediaFile.add(cur);
                }
            }
        }

        return listMediaFile;
    }

    /**
     * Builds a MediaObj from a vault file. Any exception, such as a path too shallow for the
     * parent lookups, is logged and turns into null.
     */
    public static MediaObj getMediaObjByFile(File file, String fileType) {
        try {
            MediaObj mediaObj = new MediaObj();
            if (".photo".equals(fileType)) {
                mediaObj.setFileType(".photo");
                mediaObj.setRotation(-1);
            } else if (".video".equals(fileType)) {
                mediaObj.setFileType(".video");
            }

            mediaObj.setUri(file.getAbsolutePath());

            // The Base64-encoded original folder path is read from the name of the file's
            // grandparent folder, not its direct parent. For example, for .../X/album/file the
            // decoded name of X becomes the original gallery folder.
            String albumFolderString = file.getParentFile().getAbsolutePath();
            String nameFolderEcry = new File(albumFolderString).getParentFile().getAbsolutePath();
            mediaObj.setOriginalFolderInGalleryPath(
                    FileManager.getNameOrginalFolderInGallery(nameFolderEcry.substring(nameFolderEcry.lastIndexOf("/") + 1, nameFolderEcry.length())));
            // The album name is derived from the decoded original folder, so items from the same
            // gallery folder are grouped back into one album.
            mediaObj.setAlbumName(mediaObj.getAlbumNameFromOrginalFolderInGallery());
            // Strips the timestamp and type marker that were added when the file entered the
            // vault.
            mediaObj.setName(FileManager.getOldNameOfFileInVault(file.getName()));

            mediaObj.setSize(file.length());
            mediaObj.setLastModifyDated(file.lastModified());
            return mediaObj;
        } catch (Exception e) {
            AppLogger.d("getMediaObjByFile: " + e.getMessage());
            return null;
        }
    }

    /**
     * A file counts as an image if its name contains the photo marker or ends in one of the listed
     * extensions. The extension checks are lowercase and case-sensitive, so IMG.JPG without a
     * marker is rejected.
     */
    private static boolean thisIsImageFile(File file) {
        String nameFile = file.getName();

        if (nameFile.contains(FileManager.getPrefixTypeFile(".photo"))) {
            return true;
        } else if (nameFile.endsWith(".png")
                || nameFile.endsWith(".jpg")
                || nameFile.endsWith(".jpeg")
                || nameFile.endsWith(".gif")
                || nameFile.endsWith(".bmp")) {
            return true;
        } else if (nameFile.endsWith("webp")) {
            return true;
        }
        return false;
    }

    /**
     * A name counts as video if it carries the video marker or ends in a listed extension written
     * all lowercase or all uppercase. Mixed case such as .Mp4 does not match.
     */
    public static boolean thisIsVideoFile(File file) {
        String nameFile = file.getName();
        if (nameFile.contains(FileManager.getPrefixTypeFile(".video"))) {
            return true;
        } else if (nameFile.endsWith(".3gp") || nameFile.endsWith(".3GP")) {
            return true;
        } else if (nameFile.endsWith(".mp4") || nameFile.endsWith(".MP4")) {
            return true;
        } else if (nameFile.endsWith(".webm") || nameFile.endsWith(".WEBM")) {
            return true;
        } else if (nameFile.endsWith(".mkv") || nameFile.endsWith(".MKV")) {
            return true;
        } else if (nameFile.endsWith(".ts") || nameFile.endsWith(".TS")) {
            return true;
        } else if (nameFile.endsWith(".mov") || nameFile.endsWith(".MOV")) {
            return true;
        } else if (nameFile.endsWith(".avi") || nameFile.endsWith(".AVI")) {
            return true;
        }
        return false;
    }

    /**
     * Deletes a file on the removable card through the saved document tree. It walks from the tree
     * root down the path segments that follow the SD name and deletes only if every segment is
     * found. Errors are logged and swallowed, so the caller gets no result either way.
     */
    public static void deleteFileV21(Context context, File file) {
        try {
            boolean isRemovable;
            DocumentFile sd = DocumentFile.fromTreeUri(context, Uri.parse(DataManager.getInstance(context).getTreeUri()));
            isRemovable = true;

            String tmpTarget = getTargetSDCard(context, file.getPath());
            if (!tmpTarget.isEmpty()) {
                // Splits the card-relative path on '/'. Empty segments, for example from doubled
                // slashes, are skipped during the walk.
                String[] targetsArray = tmpTarget.trim().split("\\/");

                for (String sArr : targetsArray) {
                    if (isRemovable && !sArr.isEmpty()) {
                        // Once a segment is missing, isRemovable turns false, the remaining
                        // segments are ignored and sd stays null.
                        sd = sd.findFile(sArr);
                        if (sd == null) {
                            isRemovable = false;
                        }
                    }
                }
            }

            if (isRemovable && sd != null) {
                // The MediaStore entry is removed only after the document delete reports success,
                // so a failed delete leaves the gallery index unchanged.
                if (sd.delete()) {
                    deleteFileInSDCardFromMediaStore(context.getContentResolver(), file);
                }
            }
        } catch (Exception e) {
            Log.d("EX_DEL", "EX_DEL: " + e.getMessage());
        }
    }

    /**
     * Removes the file's MediaStore entry by its canonical path, falling back to the absolute path.
     */
    private static void deleteFileInSDCardFromMediaStore(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }

        // Uses the whole external Files table, so the match works for images, videos and other
        // files alike.
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});

        // A second delete by absolute path runs only when the canonical match removed nothing and
        // the two paths differ, for example when the path goes through a symlink.
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * Returns the part of path that follows the saved SD card name, without its leading separator.
     * For example, with SD name ABCD-1234, /storage/ABCD-1234/DCIM/a.jpg gives DCIM/a.jpg. Any
     * failure yields an empty string.
     */
    private static String getTargetSDCard(Context context, String path) {
        String targetPathSubString = "";
        try {
            String sdName = DataManager.getInstance(context).getSDcardName();
            int index = path.indexOf(sdName);
            try {
                targetPathSubString = path.substring(index + sdName.length()).trim();
            } catch (Exception e) {
                targetPathSubString = "";
            }
            // Drops the separator that follows the SD name.
            if (targetPathSubString.length() > 0) {
                targetPathSubString = targetPathSubString.substring(1).trim();
            }
        } catch (Exception e) {

        }


        return targetPathSubString;
    }

    /**
     * Returns the first existing storage path it finds. It tries the SECONDARY_STORAGE environment
     * variable first, then a fixed list of candidate mount points in order; an empty string means
     * none of them exists.
     */
    private static String getPopularCase(Context context) {
        String result = "";
        try {
            // An unset variable becomes an empty path, which fails the exists check and falls
            // through to the list.
            final File external = new File((System.getenv("SECONDARY_STORAGE") == null ? "" : System.getenv("SECONDARY_STORAGE")));

            if (external.exists()) {
                return external.getAbsolutePath();
            } else {
                String path = "";
                final String[] iStrs = new String[]{"/storage/sdcard1",
                        "/storage/extsdcard", "/storage/sdcard0/external_sdcard",
                        "/mnt/extsdcard", "/mnt/sdcard/external_sd",
                        "/mnt/external_sd", "/mnt/media_rw/sdcard1", "/removable/microsd",
                        "/mnt/emmc", "/storage/external_SD", "/storage/ext_sd",
                        "/storage/removable/sdcard1", "/data/sdext", "/data/sdext2",
                        "/data/sdext3", "/data/sdext4", "/sdcard1", "/sdcard2", "/storage/microsd"};
                for (String iStr : iStrs) {
                    try {
                        File iFile = new File(iStr);
                        if (iFile.exists()) {
                            path = iFile.getAbsolutePath();
                            return path;
                        }
                    } catch (Exception e) {

                    }

                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Finds the root of the removable card and stores its last path segment as the SD name that
     * getTargetSDCard later cuts on. Returns null when no card is found or when any error occurs.
     */
    public static String getPathSDCard(Context context) {
        String sdCard = "";
        try {
            sdCard = getPopularCase(context);
            // Clears the saved name first, so a name from an earlier card does not survive when no
            // card is found now.
            DataManager.getInstance(context).saveSDcardName("");
            if (sdCard.isEmpty()) {
                sdCard = null;
                // These are per-volume app folders. Entry 0 is primary storage, so the loop starts
                // at 1 and takes the first usable secondary volume.
                File[] externalStorageVolumes = ContextCompat.getExternalFilesDirs(context, "mounted");
                if (externalStorageVolumes != null && externalStorageVolumes.length >= 2) {
                    for (int i = 1; i < externalStorageVolumes.length; i++) {
                        if (externalStorageVolumes[i] != null) {
                            String primarySdCardPath = externalStorageVolumes[i].getPath();
                            // Cuts off the app-specific suffix to get the volume root. For
                            // example, /storage/ABCD-1234/Android/data/pkg/files/mounted gives
                            // /storage/ABCD-1234, and ABCD-1234 is saved as the SD name.
                            int end = primarySdCardPath.indexOf("/Android/data/");
                            String rootDirPath = primarySdCardPath.substring(0, end);
                            // A root that reports zero length is treated as unusable, and the next
                            // volume is tried.
                            if (new File(rootDirPath).length() == 0) {
                                continue;
                            }

                            try {
                                String[] rootDirPathArr = rootDirPath.split("\\/");
                                String sdName = rootDirPathArr[rootDirPathArr.length - 1];
                                DataManager.getInstance(context).saveSDcardName(sdName);
                            } catch (Exception e) {
                            }


                            primarySdCardPath = primarySdCardPath.substring(0, end);
                            sdCard = primarySdCardPath;
                            break;
                        }
                    }
                }
            } else {
                // The same zero-length rule applies to a path found by getPopularCase.
                if (new File(sdCard).length() == 0) {
                    sdCard = null;
                } else {
                    try {
                        String[] rootDirPathArr = sdCard.split("\\/");
                        String sdName = rootDirPathArr[rootDirPathArr.length - 1];
                        DataManager.getInstance(context).saveSDcardName(sdName);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            sdCard = null;
        }

        return sdCard;
    }

    /**
     * Copies srcFile onto the card through the saved document tree. It walks the card-relative
     * target path, creating missing folders, then creates filename there and streams the bytes
     * into it. Returns false on any exception and true otherwise.
     */
    public static boolean copyFileToSDCardV21(Context context, File srcFile, String target, String filename) {
        boolean result = true;

        try {
            DocumentFile sd = DocumentFile.fromTreeUri(context, Uri.parse(DataManager.getInstance(context).getTreeUri()));

            String tmpTarget = getTargetSDCard(context, target);
            // An empty card-relative target leaves sd at the tree root, so the file is created
            // there.
            if (!tmpTarget.isEmpty()) {
                String[] targetsArray = tmpTarget.split("\\/");

                // Each segment is looked up first and created only when missing, so repeated
                // copies into the same target reuse the existing folders.
                for (String sArr : targetsArray) {
                    DocumentFile getsArr = sd.findFile(sArr);
                    if (getsArr == null) {
                        sd = sd.createDirectory(sArr);
                    } else {
                        sd = getsArr;
                    }

                }
            }

            DocumentFile destF = sd.createFile("*/*", filename);

            // Opened read-write so that the file channel below can write into the new document.
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(destF.getUri(), "rw");
            try {
            FileDescriptor destFileDesc = pfd.getFileDescriptor();

            FileChannel src = new FileInputStream(srcFile).getChannel();
            FileChannel dest = new FileOutputStream(destFileDesc).getChannel();
            try {
                // transferTo copies from offset 0 for the source's full size in one call. Both
                // channels are closed in the finally block even if the copy throws, and the
                // descriptor is closed after them.
                long res = src.transferTo(0, src.size(), dest);
                AppLogger.d("copyFileToSDCardV21 res: " + res);
                AppLogger.d("copyFileToSDCardV21 res: " + res);
            } finally {
                if (src != null) {
                    src.close();
                }
                if (dest != null) {
                    dest.close();
                }
            }
            } finally {
                if (pfd != null) {
                    pfd.close();
                }
            }

        } catch (Exception e) {
            // Any exception along the way, from the folder lookup to the copy, makes the method
            // report false.
            result = false;
        }

        return result;
    }

}
