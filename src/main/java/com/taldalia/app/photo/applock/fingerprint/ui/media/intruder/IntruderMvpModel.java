/*
 * Static helpers for the intruder-photo screens, each reporting back through a callback. The load
 * and copy methods run their work on the RxJava io scheduler and deliver the result on the Android
 * main thread. Deletion is handed to DeleteMediaFilesTask instead, and getSelectedPhotos is a
 * plain synchronous lookup. None of these methods keeps the subscription or task it starts, so
 * callers cannot cancel the work.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.intruder;

import android.content.Context;

import com.taldalia.app.photo.applock.fingerprint.ui.media.base.DeleteMediaFilesTask;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.DeviceMediaManager;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.MediaHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Vector;

public class IntruderMvpModel {
    /**
     * Builds the private intruder album off the main thread and sorts its list in place before
     * emitting it. The sort relies on MediaObj's natural ordering. onFinished is called only on
     * success; if loading or sorting throws, the callback never runs.
     */
    public static void getIntruderPhotos(Consumer<MediaAlbum> onFinished) {
        Single.create(new SingleOnSubscribe<MediaAlbum>() {
            @Override
            public void subscribe(SingleEmitter<MediaAlbum> emitter) throws Exception {
                MediaAlbum mediaAlbum = DeviceMediaManager.getIntruderAlbumsInPrivate();
                Collections.sort(mediaAlbum.getMediaList());
                emitter.onSuccess(mediaAlbum);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onFinished);
    }

    /**
     * Always emits true once MediaHelper.copyIntruderPhotoToGallery returns. If the copy throws,
     * onFinished is not called, so callers only ever see success.
     */
    public static void copyPhotosToGallery(Vector<MediaObj> photos, Consumer<Boolean> onFinished) {
        Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                MediaHelper.copyIntruderPhotoToGallery(photos);
                emitter.onSuccess(true);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onFinished);
    }

    public static void deletePhotos(Context con, Vector<MediaObj> photos, Consumer<Boolean> listener) {
        // Only a success callback is supplied, so listener hears nothing if deletion does not
        // succeed. Exceptions thrown by listener are printed and swallowed.
        DeleteMediaFilesTask deleteTask = new DeleteMediaFilesTask(con, new DeleteMediaFilesTask.DeleteFilesListenter() {
            @Override
            public void onSuccess() {
                try {
                    listener.accept(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // The task receives an ArrayList built from the Vector rather than the Vector itself.
        deleteTask.execute(new ArrayList(photos));
    }

    /**
     * Maps adapter positions to photos, with the result in the set's iteration order rather than
     * sorted order. For example, photos [a, b, c] with selection {0, 2} yields a and c. A position
     * outside the Vector's bounds makes Vector.get throw ArrayIndexOutOfBoundsException.
     */
    public static Vector<MediaObj> getSelectedPhotos(Vector<MediaObj> photos, HashSet<Integer> selectedPhotos) {
        Vector<MediaObj> items = new Vector<>();
        MediaObj item;
        for (int position : selectedPhotos) {
            item = photos.get(position);
            items.add(item);
        }
        return items;
    }

}
