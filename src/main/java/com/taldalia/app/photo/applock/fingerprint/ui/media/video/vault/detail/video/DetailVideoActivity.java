/*
 * Plays the videos of a vault album one at a time, with a toolbar, bottom tabs and a playback
 * controller whose buttons are relayed to a DetailVideoPresenter. onCreate binds the views before
 * asking the presenter to read the launching intent; the presenter then fills the screen by
 * calling displayVideos with the list and the starting index. A single countdown timer hides the
 * toolbar, tabs and controls after a pause in interaction. Playback starts, full-screen exit and
 * seek-bar release restart that timer, while dragging, full screen and the end of a video cancel
 * it. Removing or unlocking the current video records its URI, which is returned to the caller as
 * the activity result when the user goes back.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.MyMediaControllerView;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.ViewToolBar;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.FileManager;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.video.model.DetailVideoHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.video.presenter.DetailVideoPresenter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.video.vault.detail.video.view.DetailVideoMvpView;
import com.taldalia.app.photo.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeSpan;

import java.io.File;
import java.util.Vector;

public class DetailVideoActivity extends BaseActivity implements MyMediaControllerView.ItfMediaControllerListener,
        ViewToolBar.ItfToolbarClickListener, DetailVideoMvpView {

    /**
     * Result code sent back on exit when a video was removed or unlocked; the back intent then
     * carries its URI under REMOVE_MEDIA_URI.
     */
    public static final int REMOVE_VIDEO_AND_REFRESH_IN_VAULT = 2324;
    /**
     * The one confirmation or info dialog allowed at a time; each new dialog dismisses the
     * previous one if it is showing.
     */
    private AlertDialog mConfirmActionDialog;
    /**
     * Built by removeVideoSuccess or unlockVideoSuccess and returned only with
     * REMOVE_VIDEO_AND_REFRESH_IN_VAULT.
     */
    private Intent mBackIntent;
    private ViewToolBar mToolbar;

    @BindView(R.id.view_root) View viewRoot;
    @BindView(R.id.video_view) VideoView videoView;
    @BindView(R.id.media_controller) View mediaControllerLayout;
    @BindView(R.id.bottom_tabs) View viewBottomTabs;

    private Vector<MediaObj> mVideos;
    private MyMediaControllerView mVideoControllerView;
    private DetailVideoPresenter mVideoDetailPresenter;
    /**
     * The video now on screen; delete, unlock, detail and share act on it.
     */
    private MediaObj mCurrentVideo;
    private DetailVideoHelper mVideoDetailHelper;
    /**
     * At most one pending auto-hide countdown; null when none is running.
     */
    private CountDownTimer mFullScreenDownTimer;
    /**
     * Left at its default of 0, which equals Activity.RESULT_CANCELED, until a removal or unlock
     * sets it.
     */
    public int mReturnActivityOnResult;

    private void cancelTimerHideMediaController() {
        if (mFullScreenDownTimer != null) {
            mFullScreenDownTimer.cancel();
            mFullScreenDownTimer = null;
        }
    }

    /**
     * Must run before the presenter sends any data, because displayVideos and playCurrentVideo use
     * the toolbar and controller created here.
     */
    private void initViews() {

        ButterKnife.bind(this);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setBackGround(R.drawable.gradient_violet_selector);
        mToolbar.setVisibilityImgRight(View.INVISIBLE);
        mToolbar.setItfToolbarClickListener(this);
        mVideos = new Vector<MediaObj>();
        mVideoControllerView = new MyMediaControllerView(this, mediaControllerLayout);
        mVideoControllerView.setItfMediaControllerListener(this);
        mVideoControllerView.anchorVideoView(videoView);
    }

    /**
     * Stops any playing video and resets the controller's saved position to 0, so the new video
     * starts from the beginning. When the player is ready, the controller resumes; at the end, the
     * controller is told playback has finished.
     */
    private void playCurrentVideo() {

        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }

        videoView.setVideoPath(mCurrentVideo.getUri());
        videoView.start();
        // Reset again current position
        mVideoControllerView.setCurrentPosition(0);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoControllerView.resumeVideoPlaying();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mVideoControllerView.finishPlayVideo();
            }
        });
        showTimerHideMediaController();
    }

    /**
     * Cancels any earlier countdown first, so repeated calls keep just one timer. Both the length
     * and the tick interval are TimeSpan.fromSeconds(4), so only onFinish matters. When it fires,
     * the presenter is asked to hide the screen's controls.
     */
    private void showTimerHideMediaController() {
        cancelTimerHideMediaController();
        mFullScreenDownTimer = new CountDownTimer(TimeSpan.fromSeconds(4), TimeSpan.fromSeconds(4)) {
            @Override
            public void onFinish() {
                mVideoDetailPresenter.showVideoFullScreen();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };
        mFullScreenDownTimer.start();
    }

    /**
     * Non-cancelable, so only a button closes it; the delete uses whichever video is current when
     * the button is pressed.
     */
    @Override
    public void confirmRemoveCurrVideo() {

        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        mConfirmActionDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.title_delete))
                .setMessage(getString(R.string.msg_confirm_delete_video_action))
                .setPositiveButton(getString(R.string.action_delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        mVideoDetailPresenter.removeVideo(mCurrentVideo);
                    }
                }).setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setCancelable(false).show();
    }

    /**
     * Built like the delete confirmation, but the positive button asks the presenter to unlock the
     * current video.
     */
    @Override
    public void confirmUnlockCurrVideo() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        mConfirmActionDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.title_move_out))
                .setMessage(getString(R.string.msg_confirm_move_out)).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        mVideoDetailPresenter.unlockVideo(mCurrentVideo);
                    }
                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setCancelable(false).show();
    }

    /**
     * position must be a valid index into listVideos, because Vector.get throws otherwise. The new
     * list replaces the old one completely before the selected video is titled and played.
     */
    @Override
    public void displayVideos(Vector<MediaObj> listVideos, int position) {

        if (mVideos == null) {
            mVideos = new Vector<MediaObj>();
        }
        mVideos.clear();
        mVideos.addAll(listVideos);
        mCurrentVideo = mVideos.get(position);
        mToolbar.showTextTitle(mCurrentVideo.getRealName());
        playCurrentVideo();
    }

    /**
     * An album left with no videos closes the screen with RESULT_OK and no back intent.
     */
    @Override
    public void emptyVideo() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Keeps the controls visible after a video ends by stopping the countdown that would hide
     * them.
     */
    @Override
    public void finishPlayingVideo() {
        cancelTimerHideMediaController();
        MyViewUtils.setVisibility(View.VISIBLE, viewBottomTabs, mediaControllerLayout, mToolbar.getToolbar());
    }

    /**
     * Shows the readable size and the last-modified date; the second label is prefixed with a
     * newline so the two facts sit on separate lines.
     */
    @Override
    public void loadDetailInfoVideo(MediaObj video) {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        String videoInfor = MyTextUtils.format(getString(R.string.info_photo_detail_1), FileManager.readableFileSize(video.getSize()), "\n"
                + getString(R.string.info_photo_detail_2), TimeSpan.formatDate(video.getLastModifyDated()));
        mConfirmActionDialog = new AlertDialog.Builder(this).setTitle(video.getRealName()).setMessage(videoInfor)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Returns the special result and the removed URI if a removal or unlock happened, otherwise
     * the stored code.
     */
    @Override
    public void onBackPressed() {
        if (mReturnActivityOnResult == REMOVE_VIDEO_AND_REFRESH_IN_VAULT) {
            setResult(REMOVE_VIDEO_AND_REFRESH_IN_VAULT, mBackIntent);
        } else {
            setResult(mReturnActivityOnResult);
        }
        super.onBackPressed();
    }

    @OnClick({ R.id.img_detail, R.id.img_unlock, R.id.img_share, R.id.container_video_view, R.id.img_trash })
    void onClick(View v) {
        switch (v.getId()) {

        case R.id.container_video_view:
            mVideoDetailPresenter.showVideoFullScreen();
            break;

        case R.id.img_unlock:
            // The unlock button asks for confirmation first; the unlock runs from the dialog in
            // confirmUnlockCurrVideo.
            mVideoDetailPresenter.confirmUnlockCurrPhoto();
            break;

        case R.id.img_trash:
            mVideoDetailPresenter.confirmForRemoveCurrVideo();
            break;

        case R.id.img_detail:
            mVideoDetailPresenter.loadDetailVideo(mCurrentVideo);
            break;

        case R.id.img_share:
            mVideoDetailPresenter.shareVideoViaSocialApps();
            break;

        default:
            break;
        }
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
    }

    /**
     * The presenter is attached and given its helper before initViews and the intent read, so it
     * is ready for any view callbacks that follow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_video);
        mVideoDetailPresenter = new DetailVideoPresenter();
        mVideoDetailPresenter.attachView(this);
        mVideoDetailHelper = new DetailVideoHelper(this);
        mVideoDetailPresenter.setDetailVideoHelper(mVideoDetailHelper);
        initViews();
        mVideoDetailPresenter.getAlbumAndVideoFocus(getIntent());
    }

    /**
     * Stops the timer, dialog, playback and seek-bar updates, then cancels the presenter's tasks
     * before detaching the view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mToolbar.setItfToolbarClickListener(null);
        cancelTimerHideMediaController();
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        mVideoControllerView.removeThreadUpdateSeekBar();
        mVideoDetailPresenter.cancelAllTask();
        mVideoDetailPresenter.detachView();
    }

    /**
     * Seeks only while playing; the target position comes from the controller.
     */
    @Override
    public void onFfwdBtnClick(int currentPos) {
        if (videoView != null && videoView.isPlaying()) {
            videoView.seekTo(currentPos);
        }
    }

    @Override
    public void onNextBtnClick() {
        mVideoDetailPresenter.playNextVideo();
    }

    /**
     * Saves the playback position in the controller, where onResume reads it back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mVideoControllerView.setCurrentPosition(videoView.getCurrentPosition());
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * true resumes playback and false pauses it; a null view does nothing.
     */
    @Override
    public void onPauseBtnClick(boolean isDoPause) {

        if (isDoPause && videoView != null) {
            videoView.start();
        } else if (!isDoPause && videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onPrevBtnClick() {
        mVideoDetailPresenter.playPrevVideo();
    }

    /**
     * Restarts playback from the position saved in onPause, or from 0 after playCurrentVideo reset
     * it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.seekTo(mVideoControllerView.getCurrentPosition());
            videoView.start();
        }
    }

    @Override
    public void onRewBtnClick(int currentPos) {
        if (videoView != null && videoView.isPlaying()) {
            videoView.seekTo(currentPos);
        }
    }

    /**
     * Cancels auto-hide while the user drags the seek bar and restarts the full countdown when the
     * drag ends.
     */
    @Override
    public void onUserTouchInProgressBar(boolean isFinish) {
        if (!isFinish) {
            cancelTimerHideMediaController();
        } else {
            showTimerHideMediaController();
        }
    }

    /**
     * Stays on screen; the removal is reported to the caller only on back press. The same extra
     * key is used as for unlock, so the caller handles both cases alike.
     */
    @Override
    public void removeVideoSuccess(MediaObj removedVideo) {
        mBackIntent = new Intent();
        mBackIntent.putExtra("REMOVE_MEDIA_URI", removedVideo.getUri());
        mReturnActivityOnResult = REMOVE_VIDEO_AND_REFRESH_IN_VAULT;
    }

    /**
     * A fast double tap is ignored. The video is offered as a file URI built from its absolute
     * path, with read permission granted to the chosen app.
     */
    @Override
    public void shareCurrVideoViaOtherApps() {
        if (MyViewUtils.isFastDoubleClick()) {
            return;
        }
        Uri videoUri = Uri.parse("file://" + new File(mCurrentVideo.getUri()).getAbsolutePath());
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
        sendIntent.setType("video/*");
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.title_share)));
    }

    /**
     * Full screen hides the toolbar, tabs and controller and cancels auto-hide. Leaving full
     * screen shows them again and starts a fresh countdown to hide them.
     */
    @Override
    public void showVideoFullScreen(boolean isFullScreen) {
        int photoViewVisb = isFullScreen ? View.GONE : View.VISIBLE;
        MyViewUtils.setVisibility(photoViewVisb, viewBottomTabs, mediaControllerLayout, mToolbar.getToolbar());
        if (!isFullScreen) {
            showTimerHideMediaController();
        } else {
            cancelTimerHideMediaController();
        }
    }

    /**
     * Records the unlocked video's URI exactly as removeVideoSuccess does, so the caller treats
     * unlock and delete the same way.
     */
    @Override
    public void unlockVideoSuccess(MediaObj removedVideo) {
        mBackIntent = new Intent();
        mBackIntent.putExtra("REMOVE_MEDIA_URI", removedVideo.getUri());
        mReturnActivityOnResult = REMOVE_VIDEO_AND_REFRESH_IN_VAULT;
    }
}
