/*
 * Extends the gallery album list to collect exactly 10 photos for a DIY setup. Tapping an album
 * opens DiySelectPhotosActivity with the current selection under request code 9999. That screen
 * returns its updated list, which onActivityResult stores, and onResume then redraws the confirm
 * button's "n/10" label, enabling it only at 10. Confirm forwards the photos, the theme index and
 * the secondary-password flag to DiySetupConfirmPassActivity. A receiver for the finish-activity
 * broadcast is registered in onCreate and unregistered in onDestroy.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.diysetup.selectphotos;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.CustomButton;
import com.taldalia.app.photo.applock.fingerprint.ui.diysetup.confirmpass.DiySetupConfirmPassActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.diysetup.selectphotos.select.DiySelectPhotosActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.ui.media.photo.gallery.GalleryMediaActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.DialogUtils;

import java.util.ArrayList;

public class GalleryPhotoDiyActivity extends GalleryMediaActivity {

    /**
     * The selection that goes to and comes back from the album screen, replaced as a whole by each
     * returned result rather than merged.
     */
    ArrayList<MediaObj> selectedPhotos = new ArrayList<>();
    @BindView(R.id.btn_diy_confirm)
    CustomButton mBtnConfirm;
    private int mDiyIndexTheme;

    @Override
    public void onAlbumClick(MediaAlbum album) {
        Intent intent = new Intent(this, DiySelectPhotosActivity.class);
        intent.putExtra("photo_album", album);
        intent.putExtra("EXTRA_SELECTED_PHOTOS", selectedPhotos);
        intent.putExtra("INDEX_THEME", mDiyIndexTheme);
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD"))
            intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
        // 9999 is the code matched in onActivityResult to take the returned list.
        startActivityForResult(intent, 9999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 9999:
                // The result code is not checked, so any result carrying extras replaces the list.
                // The album screen's back press always sends its list with RESULT_OK, while a
                // result with no data keeps the current list.
                if (data != null && data.getExtras() != null)
                    selectedPhotos = (ArrayList<MediaObj>) data.getExtras().getSerializable("EXTRA_SELECTED_PHOTOS");
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onActivityResult on return, so the label counts the list just
        // received.
        updateConfirmButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBtnConfirm.setVisibility(View.VISIBLE);
        mDiyIndexTheme = getIntent().getIntExtra("INDEX_THEME", 0);
        initListener();
        overridePendingTransition(0, 0);
        // Must stay paired with the unregister in onDestroy, because unregistering a receiver that
        // was never registered throws.
        registerReceiver(broadcastReceiver, new IntentFilter("INTENT_FILTER_FINISH_ACTIVITY"));
    }

    private void initListener() {
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPasswordConfirm();
            }
        });
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Asks only when photos have been picked. The dialog's positive action calls
        // super.onBackPressed directly, skipping this override so the prompt is not shown again.
        if (!selectedPhotos.isEmpty()) {
            DialogUtils.showConfirmDialog(GalleryPhotoDiyActivity.this,
                    R.string.confirm_exit_setup_diy, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GalleryPhotoDiyActivity.super.onBackPressed();
                        }
                    }, null);
        } else
            super.onBackPressed();
    }

    /**
     * For example, 7 photos give the text "… (7/10)" with the button disabled, and only a count of
     * exactly 10 enables it.
     */
    private void updateConfirmButton() {
        StringBuilder builder = new StringBuilder(getResources().getString(R.string.confirm_photos));
        builder.append(" (");
        builder.append(selectedPhotos.size());
        builder.append("/");
        builder.append(10);
        builder.append(")");
        mBtnConfirm.setText(builder.toString());
        mBtnConfirm.setEnabled(selectedPhotos.size() == 10);
    }

    private void gotoPasswordConfirm() {
        Intent intent = new Intent(this, DiySetupConfirmPassActivity.class);
        intent.putExtra("EXTRA_SELECTED_PHOTOS", selectedPhotos);
        intent.putExtra("INDEX_THEME", mDiyIndexTheme);
        // The flag is forwarded as true whenever the key is present, whatever value it holds.
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD"))
            intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
        startActivity(intent);
    }
}
