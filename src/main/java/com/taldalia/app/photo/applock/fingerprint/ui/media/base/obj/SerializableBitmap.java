/*
 * Wraps an Android Bitmap so it can pass through Java serialization. The custom writeObject
 * compresses the bitmap to PNG and writes the raw bytes to the stream. readObject reads every
 * remaining byte back and decodes it with BitmapFactory.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableBitmap implements Serializable {
    private Bitmap bitmap;

    private void readObject(ObjectInputStream in) throws IOException {
        // Read the remaining bytes and decode them as an image
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int nRead;

        // Reads one byte at a time until end of stream, so the image must be the last data in its
        // object stream. If the bytes cannot be decoded, decodeByteArray leaves bitmap null.
        while ((nRead = in.read()) != -1) {
            buffer.write(nRead);
        }

        byte[] bitMapData = buffer.toByteArray();
        bitmap = BitmapFactory.decodeByteArray(bitMapData, 0, bitMapData.length);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        //Write the bitmap to a ByteArray and send that.
        boolean success = bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        byte[] bos = stream.toByteArray();
        // If compression fails, nothing is written, and reading back then yields no bytes and a
        // null bitmap. PNG is lossless, so the quality argument of 0 does not change the output.
        if (success) {
            out.write(bos, 0, bos.length);
        }
    }


    public SerializableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
