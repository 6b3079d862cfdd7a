/*
 * Base for media screens that adds a storage permission check to the base resume. After
 * BaseActivity.onResume has handled the lock, a missing read/write storage permission shows a
 * dialog that cannot be cancelled and closes the screen when confirmed.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;

public class BaseMediaActivity extends BaseActivity {
    private void permissonsNecessaryNotGranted() {
        // The dialog is not stored in alertDialog, so dismissDialog does not close it; it is built
        // again on each resume while permission is missing.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_notice))
                .setMessage(getString(R.string.msg_permisson_not_granted))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }).setCancelable(false).show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Kiem tra quyen READ_WRITE_EXTERNAL_STORE
        if (!ApplicationModules.getInstant().getCheckPermissions().isReadWriteExternalStoreGranted(this)) {
            permissonsNecessaryNotGranted();
        }
    }
}
