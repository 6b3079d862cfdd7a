/*
 * Walks the same round trip for videos on Screens' stack. Two files in DCIM/Clips are hidden
 * through the private-video, gallery and select screens. One is played in the detail screen
 * through ShadowVideoView and then unhidden, and the other is deleted from the album. The end
 * checks that the vault folder holds nothing but .nomedia files. video() writes 2048 zero bytes,
 * so the files exist on disk but are never played.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video;

import android.os.Environment;
import android.view.View;
import android.widget.VideoView;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.media.Screens;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.FileManager;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.GalleryVideoActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.gallery.select.SelectVideosActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.PrivateVideoActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.DetailAlbumVideoInVaultActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.video.DetailVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import static com.taldalia.app.photo.applock.fingerprint.host.Driver.waitFor;
import static com.taldalia.app.photo.applock.fingerprint.ui.media.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video vault, from the drawer's private videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoVaultTest {
    private final Screens screens = new Screens();

    @Test
    public void twoVideosHiddenOnePlayedAndUnhiddenTheOtherDeleted() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Clips");
        File first = video(folder, "first.mp4");
        File second = video(folder, "second.mp4");
        screens.startUnlocked();
        // Hidden from the drawer's private videos
        screens.tap(R.id.item_private_video);
        screens.follow(PrivateVideoActivity.class);
        screens.tap(R.id.btn_add);
        screens.follow(GalleryVideoActivity.class);
        // The gallery loads its albums after it starts, so the count is awaited before row 0 is
        // read.
        waitFor(() -> screens.count(R.id.rv_gallery) == 1);
        View album = screens.row(R.id.rv_gallery, 0);
        assertEquals("Clips", text(album, R.id.tv_albums_left));
        screens.click(album.findViewById(R.id.cv_container));
        screens.follow(SelectVideosActivity.class);
        screens.tapRow(R.id.rv_videos, 0);
        screens.tapRow(R.id.rv_videos, 1);
        screens.tap(R.id.btn_ok);
        screens.confirm();
        waitFor(() -> screens.top().isFinishing());
        screens.back();
        screens.back();
        assertFalse(first.exists() || second.exists());

        waitFor(() -> screens.count(R.id.rv_vault) == 1);
        View vaultAlbum = screens.row(R.id.rv_vault, 0);
        assertEquals("Clips", text(vaultAlbum, R.id.tv_albums_left));
        screens.click(vaultAlbum.findViewById(R.id.cv_container));
        screens.follow(DetailAlbumVideoInVaultActivity.class);
        assertEquals(2, screens.count(R.id.rv_videos));
        // Rows can come in either order; the name in row 0 decides which row holds first.mp4.
        int row = "first.mp4".equals(text(screens.row(R.id.rv_videos, 0), R.id.tv_name_video_center)) ? 0 : 1;
        screens.tapRow(R.id.rv_videos, row);
        screens.follow(DetailVideoActivity.class);
        // Played: the controller's pause and play reach the player; then unhidden back to its folder
        ShadowVideoView player = shadowOf((VideoView) screens.top().findViewById(R.id.video_view));
        assertTrue(player.getVideoPath().endsWith("first.mp4"));
        // The video is started before the player has reported that it is prepared.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        player.getOnPreparedListener().onPrepared(null); // the phone's player has the video ready
        // btn_pause toggles: the first tap pauses, the second starts playback again.
        screens.tap(R.id.btn_pause);
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        screens.tap(R.id.btn_pause);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        screens.tap(R.id.img_unlock);
        screens.confirm();
        // After the unhide, the detail screen moves on to the remaining video, second.mp4.
        waitFor(() -> player.getVideoPath().endsWith("second.mp4"));
        // first.mp4 is back in DCIM/Clips.
        assertTrue(first.exists());

        // What the player returns updates the album; the other one deleted from it
        screens.top().onBackPressed();
        screens.back();
        // The album shows the unhide once the detail screen has returned its result.
        assertEquals(1, screens.count(R.id.rv_videos));
        screens.tap(R.id.img_right);
        screens.tapRow(R.id.rv_videos, 0);
        screens.tap(R.id.img_trash);
        screens.confirm();
        // The album screen finishes once its last video is deleted, and the vault list then
        // empties.
        waitFor(() -> screens.top().isFinishing());
        screens.back();
        waitFor(() -> screens.count(R.id.rv_vault) == 0);
        assertFalse(second.exists());
        assertEquals(0, Files.walk(new File(FileManager.pathPrivateVaultFolder()).toPath()).filter(Files::isRegularFile)
                .filter(path -> !path.endsWith(".nomedia")).count());
    }

    private static File video(File folder, String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        // 2048 zero bytes: the contents are never decoded, since the VideoView is a shadow.
        Files.write(file.toPath(), new byte[2048]);
        return file;
    }
}
