/*
 * Emails the verification code on a background thread while a non-cancelable progress dialog
 * blocks the screen, then reports the outcome with a toast. execute must receive the recipient
 * address first and the code second. The message body is the localized text, a space, the code and
 * a company signature. The outcome is passed through mSendMailResult, not through the task's
 * return value, which is always null.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.forgot_password.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.utils.ToastUtils;

public class SendEmailTask extends AsyncTask {

    private static final String EMAIL_BODY_COMPANY = ".\nAcme Apps Ltd.";
    private final Context mContext;
    private ProgressDialog mStatusDialog;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs in that order.
     */
    private String mSendMailResult = null;

    public SendEmailTask(Context context) {
        mContext = context;
    }

    @Override
    protected void onPreExecute() {
        mStatusDialog = new ProgressDialog(mContext);
        mStatusDialog.setMessage(mContext.getResources().getString(R.string.sending_email));
        mStatusDialog.setIndeterminate(false);
        mStatusDialog.setCancelable(false);
        mStatusDialog.show();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        mStatusDialog.dismiss();
        // Only the exact "SEND_MAIL_SUCCESS" string counts as success. Any other result, including
        // an exception message, is shown as the toast text.
        if ("SEND_MAIL_SUCCESS".equals(mSendMailResult)) {
            ToastUtils.show(R.string.reset_pass_confirm_sent_email);
        } else {
            ToastUtils.show(mSendMailResult);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // objects[0]: recipient address, objects[1]: verify code
        String toMail = objects[0].toString();
        // Both arguments are read before the try block, so a missing or null argument fails the
        // task instead of producing a toast message.
        String verifyCode = objects[1].toString();

        EMailSender sender = new EMailSender("mailer@mail.example", "YOUR_EMAIL_PASSWORD");
        try {
            mSendMailResult = sender.sendMail(mContext.getResources().getString(R.string.reset_pass_email_subject),
                    mContext.getResources().getString(R.string.reset_pass_email_body1) + " " + verifyCode + EMAIL_BODY_COMPANY,
                    "mailer@mail.example",
                    toMail);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception's message becomes the text shown by onPostExecute.
            mSendMailResult = e.getMessage();
        }
        return null;
    }
}
