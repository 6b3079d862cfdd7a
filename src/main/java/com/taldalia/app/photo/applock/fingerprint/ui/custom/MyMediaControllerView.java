/*
 * Drives a video control bar inside a given root view: it binds the buttons and seek bar through
 * ButterKnife, mirrors a VideoView's position on the seek bar, and reports user actions to a
 * single ItfMediaControllerListener. Apart from seek-bar drags, it does not control playback
 * itself. The call order matters: construct it, call anchorVideoView before any seek-bar event or
 * button press, then call resumeVideoPlaying to set the bar's range and start the repeating
 * refresh, and removeThreadUpdateSeekBar to stop it. mCurrentPosition is the shared base for the
 * rewind and fast-forward steps and is set by pause clicks, setCurrentPosition and
 * finishPlayVideo.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.MyAnimationUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeSpan;

public class MyMediaControllerView {
    private final String TAG = MyMediaControllerView.class.getSimpleName();
    /**
     * Step size for rewind and fast-forward, converted by TimeSpan.fromSeconds before it is added
     * to or subtracted from mCurrentPosition.
     */
    private final int TIME_STEP_REW_FW = 15;
    /**
     * Delay in milliseconds passed to postDelayed, so the seek bar re-reads the video position
     * about every 10 ms.
     */
    private final int CYCLE_TIME_UPDATE_SEEK_BAR = 10;
    @BindView(R.id.btn_pause)
    ImageView btnPause;
    @BindView(R.id.btn_ffwd)
    ImageView btnFfwd;
    @BindView(R.id.btn_rew)
    ImageView btnRew;
    @BindView(R.id.btn_next_video)
    ImageView btnNext;
    @BindView(R.id.btn_prev_video)
    ImageView btnPrev;
    @BindView(R.id.time_progress)
    SeekBar mProgress;
    /**
     * isVideoPlaying picks the pause or play icon, and isUserTouchSeekBar makes the first progress
     * change after a touch seek the video.
     */
    private boolean isVideoPlaying = true, isUserTouchSeekBar;
    private int mCurrentPosition;
    private VideoView mVideoView;
    private ItfMediaControllerListener mListener;
    /**
     * Re-posts itself on mProgress after each run, so once resumeVideoPlaying starts it, it keeps
     * copying the video position onto the bar until removeThreadUpdateSeekBar removes it.
     */
    private Runnable onEverySecond = new Runnable()
    {
        @Override
        public void run()
        {
            if(mProgress != null) {
                mProgress.setProgress(mVideoView.getCurrentPosition());
            }
            mProgress.postDelayed(onEverySecond, CYCLE_TIME_UPDATE_SEEK_BAR);
        }
    };
    private Context mContext;
    private View mViewRoot;

    /**
     * Binds the annotated fields and onClick against viewRoot, and each bound id is looked up as a
     * required view.
     */
    public MyMediaControllerView(Context context, View viewRoot) {
        mContext = context;
        mViewRoot = viewRoot;
        ButterKnife.bind(this, mViewRoot);
    }

    /**
     * Must run before the bar is touched or refreshed, because the listener below and the refresh
     * runnable both read mVideoView.
     */
    public void anchorVideoView(VideoView videoView) {
        mVideoView = videoView;
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the first change after a touch starts seeks, because the flag is cleared at
                // once; the final drag position is applied in onStopTrackingTouch.
                if (isUserTouchSeekBar) {
                    mVideoView.seekTo(progress);
                    isUserTouchSeekBar = false;
                }
                // The max is the duration in milliseconds set in resumeVideoPlaying, so with max
                // 60000 a progress of 59800 leaves 200 and reports finish; each refresh tick in
                // that window reports again.
                if((mProgress.getMax() - progress) < 300) {
                    if(mListener != null) {
                        mListener.finishPlayingVideo();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The listener gets false when a drag begins and true when it ends.
                isUserTouchSeekBar = true;
                if(mListener != null) {
                    mListener.onUserTouchInProgressBar(false);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mVideoView.seekTo(seekBar.getProgress());

                if(mListener != null) {
                    mListener.onUserTouchInProgressBar(true);
                }
            }
        });
    }

    /**
     * Shows the play icon and resets the step base to 0, so the next fast-forward counts from the
     * start; the refresh runnable keeps running.
     */
    public void finishPlayVideo() {
        isVideoPlaying = false;
        btnPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_play_white));
        mCurrentPosition = 0;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @OnClick({R.id.btn_pause, R.id.btn_ffwd, R.id.btn_prev_video, R.id.btn_rew, R.id.btn_next_video,
            R.id.media_controller})
    void onClick(View view) {
        // Every bound view animates, including media_controller, which has no case below and so
        // does nothing else.
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        switch (view.getId()) {
            case R.id.btn_pause:
                isVideoPlaying = !isVideoPlaying;
                // Takes the live position so that later rewind and fast-forward steps start from
                // where the user toggled.
                mCurrentPosition = mVideoView.getCurrentPosition();

                if(isVideoPlaying) {
                    btnPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_pause_white));
                } else {
                    btnPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_play_white));
                }
                if(mListener != null) {
                    mListener.onPauseBtnClick(isVideoPlaying);
                }
                break;

            case R.id.btn_ffwd:
                mCurrentPosition += TimeSpan.fromSeconds(TIME_STEP_REW_FW);
                AppLogger.d("getDuration: " + mVideoView.getDuration());
                // Clamped to the duration, so repeated presses near the end stay at the end, and
                // the listener receives the clamped value.
                if(mCurrentPosition > mVideoView.getDuration()) {
                    mCurrentPosition = mVideoView.getDuration();
                }
                mListener.onFfwdBtnClick(mCurrentPosition);
                break;

            case R.id.btn_rew:
                mCurrentPosition -= TimeSpan.fromSeconds(TIME_STEP_REW_FW);
                // Clamped at 0, so rewinding near the start goes to the beginning and not to a
                // negative position.
                if(mCurrentPosition < 0) {
                    mCurrentPosition = 0;
                }
                mListener.onRewBtnClick(mCurrentPosition);
                break;

            case R.id.btn_next_video:
                if(mListener != null) {
                    mListener.onNextBtnClick();
                }
                break;

            case R.id.btn_prev_video:
                if(mListener != null) {
                    mListener.onPrevBtnClick();
                }
                break;
        }
    }

    public void removeThreadUpdateSeekBar() {
        mProgress.removeCallbacks(onEverySecond);
    }

    /**
     * Sets the max before the progress so the value falls inside the new range. Each call posts
     * another refresh chain, and removeCallbacks removes all of them.
     */
    public void resumeVideoPlaying() {
        isVideoPlaying = true;
        btnPause.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_pause_white));
        mProgress.setMax(mVideoView.getDuration());
        mProgress.setProgress(mVideoView.getCurrentPosition());
        mProgress.post(onEverySecond);
    }

    /**
     * Changes only the step base; the video is not sought.
     */
    public void setCurrentPosition(int mCurrentPosition) {
        this.mCurrentPosition = mCurrentPosition;
    }

    public void setItfMediaControllerListener(ItfMediaControllerListener listener) {
        mListener = listener;
    }

    /**
     * The controller only reports events; the implementer performs pause, skip, and the seek for
     * fast-forward and rewind.
     */
    public interface ItfMediaControllerListener {
        void onPrevBtnClick();
        void onFfwdBtnClick(int currentPosition);
        void onRewBtnClick(int progress);
        void onNextBtnClick();
        void onPauseBtnClick(boolean isVideoPlaying);
        void onUserTouchInProgressBar(boolean isTouch); 
        void finishPlayingVideo();
    }
}
