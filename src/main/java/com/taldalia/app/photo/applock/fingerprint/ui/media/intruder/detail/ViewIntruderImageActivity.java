/*
 * Full-screen viewer for a single intruder photo, built on DetailPhotoActivity by supplying its
 * own layout and extending initViews. It adds a save-to-gallery action: the user confirms, then
 * currentPhoto is copied through IntruderMvpModel and a toast follows. A banner ad is loaded only
 * when the device reports an internet connection.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.intruder.detail;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.ui.media.intruder.IntruderMvpModel;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.photo.DetailPhotoActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.DialogUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.NetworkUtil;
import com.taldalia.app.photo.applock.fingerprint.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.Vector;

public class ViewIntruderImageActivity extends DetailPhotoActivity {

    /**
     * Assigned by ViewIntruderImageActivity_ViewBinding. The layout from getLayoutId must contain
     * this id, or binding throws.
     */
    @BindView(R.id.tv_save_to_gallery)
    TextView tvSaveToGallery;
    @BindView(R.id.view_ad)
    FrameLayout viewAd;

    /**
     * The superclass inflates this layout, so it must hold this class's two views as well as
     * whatever DetailPhotoActivity binds.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_intruder_image;
    }

    @Override
    public void initViews() {
        // The base setup runs first, so the toolbar background set next replaces whatever the
        // parent applied.
        super.initViews();
        viewToolBar.setBackGround(R.drawable.nav_bg);

        tvSaveToGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSaveToGallery();
            }
        });

        loadBannerAds();

    }

    /**
     * The copy API takes a collection, so currentPhoto is wrapped in a one-element Vector. The
     * success toast is the only feedback; a failed copy shows nothing.
     */
    private void onClickSaveToGallery() {
        DialogUtils.showConfirmDialog(this, R.string.confirm_save_intruder_image_to_gallery, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Vector<MediaObj> copyMedias = new Vector<>(Collections.singletonList(currentPhoto));

                IntruderMvpModel.copyPhotosToGallery(copyMedias, new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        ToastUtils.show(R.string.msg_success);
                    }
                });
            }
        });
    }

    /**
     * When offline this does nothing, so viewAd stays empty. Posting to a Handler on the calling
     * thread defers the inflation until the current work, such as initViews, has returned.
     */
    public void loadBannerAds() {
        if (NetworkUtil.isConnectInternet(this)) {
            Handler mHandler = new Handler();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    AdsUtils.inflateSmartBannerAds(ViewIntruderImageActivity.this, viewAd);
                }
            });
        }
    }
}
