/*
 * Lists the photos returned by IntruderMvpModel.getIntruderPhotos in a RecyclerView backed by
 * IntruderAdapter. The user can open one, or select several to save to the gallery or delete.
 * Loaded data goes from the model callback into mAlbum and mListPhotos and then into the adapter.
 * Selection is kept in the adapter as positions and mapped back to MediaObj items through
 * IntruderMvpModel.getSelectedPhotos. The adapter calls back to open the viewer or to show and
 * hide the bottom action bar. onCreate must bind views before initView builds the adapter, and the
 * adapter must exist before updateData's callback uses it.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.intruder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.ui.media.intruder.detail.ViewIntruderImageActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.photo.DetailPhotoActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.DialogUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.NetworkUtil;
import com.taldalia.app.photo.applock.fingerprint.utils.ToastUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;

import io.reactivex.functions.Consumer;

import java.util.Vector;

public class IntruderManagerActivity extends BaseActivity implements IntruderAdapter.OnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_view_root)
    RelativeLayout rlViewRoot;
    @BindView(R.id.ll_bottom_nav_container)
    LinearLayout llBottomNavContainer;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.view_ad)
    FrameLayout viewAd;

    /**
     * Holds the same vector the album's getMediaList returned, so adapter positions index straight
     * into it.
     */
    private Vector<MediaObj> mListPhotos = new Vector<>();
    private IntruderAdapter mAdapter;
    private MediaAlbum mAlbum = new MediaAlbum();

    private void deletePhotos() {
        // The Boolean result is ignored and the list is reloaded. The adapter's updateData then
        // clears the selection, which hides the bottom bar through onSelectedChanged.
        IntruderMvpModel.deletePhotos(this, getSelectedPhotos(), new Consumer<Boolean>() {
            @Override
            public void accept(Boolean b) throws Exception {
                updateData();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private Vector<MediaObj> getSelectedPhotos() {
        // Relies on mListPhotos and the adapter's position set referring to the same list;
        // updateData replaces the list in both places together.
        return IntruderMvpModel.getSelectedPhotos(mListPhotos, mAdapter.getSelectedPos());
    }

    private void initData() {
        updateData();
    }

    private void initListener() {
        mAdapter.setListener(this);
    }

    private void initView() {
        mAdapter = new IntruderAdapter();
        recyclerView.setAdapter(mAdapter);

        toolBar.setTitle(R.string.intruder_manager);
        toolBar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void onClickCancel() {
        mAdapter.clearSelectedPos();
    }

    private void onClickDeleteImages() {
        // The delete runs only from the dialog's confirm button.
        DialogUtils.showConfirmDialog(this, R.string.confirm_delete_intruder_image, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deletePhotos();
            }
        });
    }

    private void onClickSaveImagesToGallery() {
        DialogUtils.showConfirmDialog(this, R.string.confirm_save_intruder_images_to_gallery, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                savePhotosToGallery();
            }
        });
    }

    private void savePhotosToGallery() {
        // The completion callback dismisses this progress indicator, clears the selection and
        // shows a success toast.
        Utils.showProgress(this, R.string.saving);
        IntruderMvpModel.copyPhotosToGallery(getSelectedPhotos(), new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                mAdapter.clearSelectedPos();
                Utils.dismissProgress();
                ToastUtils.show(R.string.msg_success);
            }
        });
    }

    private void updateData() {
        // The callback replaces mAlbum and mListPhotos before passing the list to the adapter.
        // This keeps the album sent to the viewer in the same order as the positions used for
        // selection.
        IntruderMvpModel.getIntruderPhotos(new Consumer<MediaAlbum>() {
            @Override
            public void accept(MediaAlbum album) {
                mAlbum = album;
                mListPhotos = mAlbum.getMediaList();
                mAdapter.updateData(mListPhotos);
            }
        });
    }

    public void loadBannerAds() {
        if (NetworkUtil.isConnectInternet(this)) {
            // Posting runs the ad inflation on a later pass of the current thread's looper instead
            // of inside onCreate. Nothing is loaded when there is no internet connection.
            Handler mHandler = new Handler();
            Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    AdsUtils.inflateSmartBannerAds(IntruderManagerActivity.this, viewAd);
                }
            };
            mHandler.post(mRunnable);
        }
    }

    /**
     * Opens DetailPhotoActivity with the focus index and the serialized album, under the same
     * extra keys onClickViewImage uses.
     */
    public void loadDetailPhotos(int indexFocus, MediaAlbum album) {
        Intent intent = new Intent(this, DetailPhotoActivity.class);
        intent.putExtra("indexFocus", indexFocus);
        intent.putExtra("photo_album", album);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the request or result code is, so the list matches storage after any
        // started activity returns.
        updateData();
    }

    @Override
    public void onBackPressed() {
        // With a selection active, back asks for confirmation instead of leaving. OK finishes the
        // activity directly without calling super.onBackPressed, and No keeps the selection. Any
        // dialog already showing is dismissed first, so only one is open.
        if (!getSelectedPhotos().isEmpty()) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }
            alertDialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.msg_discard_selected))
                    .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                final DialogInterface dialog, final int id) {
                            dialog.cancel();
                            IntruderManagerActivity.this.finish();
                        }
                    })
                    .setNegativeButton(R.string.action_no,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                }
                            })
                    .setCancelable(false).show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClickViewImage(int position) {
        MediaObj item = mListPhotos.get(position);
        Intent intent = new Intent(this, ViewIntruderImageActivity.class);
        // The viewer gets the tapped position and the whole album, whose list shares the adapter's
        // order, so the index points at the same photo. It is started for a result so
        // onActivityResult reloads afterward.
        intent.putExtra("indexFocus", position);
        intent.putExtra("photo_album", mAlbum);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intruder_manager);
        ButterKnife.bind(this);

        initView();
        initData();
        initListener();
        loadBannerAds();
    }

    @Override
    public void onSelectedChanged() {
        // The bottom action bar is visible exactly while something is selected.
        llBottomNavContainer.setVisibility(mAdapter.isSelectMode() ? View.VISIBLE : View.GONE);
    }

    /**
     * One handler serves the three bottom-bar buttons and dispatches on the view id; clicks arrive
     * through the generated binding class.
     */
    @OnClick({R.id.tv_save_to_gallery, R.id.tv_delete, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                onClickCancel();
                break;
            case R.id.tv_delete:
                onClickDeleteImages();
                break;
            case R.id.tv_save_to_gallery:
                onClickSaveImagesToGallery();
                break;
        }
    }

}
