/*
 * Tests password recovery by mail through a driver backed by a server whose outbox keeps each sent
 * mail as a file. The first test reaches the forgot screen after a wrong code. It saves a recovery
 * address through the dialog, reads the mailed code and sets a new passcode. The second test
 * starts with an address already saved and checks that a wrong code is refused. It also checks
 * that the right code is refused once its stored send time lies 31 minutes back. A refusal means
 * exactly one toast with the not-correct text, and the test stays on ForgotPassActivity.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.forgot_password;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.obralix.lock.themes.ThemeModules;
import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.host.App;
import com.taldalia.app.photo.applock.fingerprint.host.Driver;
import com.taldalia.app.photo.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.unlock_app.StartupActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.TimeSpan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgotPassActivityTest {
    private Driver driver;

    @Before
    public void setUp() throws Exception {
        App.setUp(1, "1,2,3,4");
        // withServer gives the driver the server whose outbox waitForMail reads.
        driver = new Driver().withServer();
    }

    @After
    public void tearDown() throws Exception {
        driver.finish();
    }

    @Test
    public void mailedCodeLeadsToNewPassword() throws Exception {
        driver.start(new Intent(driver.app, StartupActivity.class));
        // Four wrong digits, then the link text that opens the forgot screen.
        driver.tap("5", "5", "5", "5", "Forgot password?");

        // No recovery email is kept yet: it is asked for
        driver.tapId(R.id.btn_send_verify_code);
        // The dialog is found through the support fragment manager by its tag.
        View dialog = ((DialogFragment) ((AppCompatActivity) driver.current).getSupportFragmentManager()
                .findFragmentByTag("InputYouSecurityMailDialog")).getDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.edt_content)).setText("owner@mail.example");
        dialog.findViewById(R.id.btn_right).performClick();

        // With the address now saved, the same button sends the mail.
        driver.tapId(R.id.btn_send_verify_code);
        String mail = waitForMail();
        // The mail file starts with a To line for the saved address.
        assertTrue(mail, mail.startsWith("To: owner@mail.example\n"));

        ((TextView) driver.current.findViewById(R.id.edt_code_to_reset_pass)).setText(codeIn(mail));
        driver.tapId(R.id.btn_reset_password);
        assertTrue(driver.current instanceof ResetPassActivity);
        // The new code, OK, then the same code again to confirm it.
        driver.tap("2", "4", "6", "8", "OK", "2", "4", "6", "8");
        assertTrue(driver.current instanceof MainActivity);
        assertEquals("2,4,6,8", ThemeModules.getInstance().getLockedPassword(driver.app));
    }

    @Test
    public void wrongOrExpiredCodeIsRefused() throws Exception {
        // The address is saved beforehand, so the first tap sends a mail at once.
        ThemeModules.getInstance().saveRestoreEmail(driver.app, "owner@mail.example");
        driver.start(new Intent(driver.app, ForgotPassActivity.class));
        driver.tapId(R.id.btn_send_verify_code);
        String code = codeIn(waitForMail());

        // Picks a six-digit code that differs from the mailed one: if the mail holds "000000",
        // "000001" is used.
        assertRefused(code.equals("000000") ? "000001" : "000000");
        // The right code, as kept 31 minutes ago
        ApplicationModules.getInstant().getDataManager().saveLong("TIME_SAVE_VERIFY_CODE",
                System.currentTimeMillis() - TimeSpan.fromMinutes(31));
        // The code is right but its send time is now 31 minutes old.
        assertRefused(code);
    }

    private void assertRefused(String code) throws Exception {
        ((TextView) driver.current.findViewById(R.id.edt_code_to_reset_pass)).setText(code);
        // Counting before the tap proves the refusal adds exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        driver.tapId(R.id.btn_reset_password);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(driver.app.getString(R.string.reset_code_not_correct), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current instanceof ForgotPassActivity);
    }

    private String waitForMail() throws Exception {
        String sent = driver.app.getString(R.string.reset_pass_confirm_sent_email);
        // Polls until the latest toast is the mail-sent message.
        driver.waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        File[] mails = driver.server.getOutbox().listFiles();
        // Exactly one mail file must exist, so every test sends only one mail.
        assertEquals(1, mails.length);
        return new String(Files.readAllBytes(mails[0].toPath()), StandardCharsets.UTF_8);
    }

    private static String codeIn(String mail) {
        // Captures the word characters after "code is: ", so "code is: 482913" gives "482913". The
        // whole mail is the failure message.
        Matcher code = Pattern.compile("code is: (\\w+)").matcher(mail);
        assertTrue(mail, code.find());
        return code.group(1);
    }
}
