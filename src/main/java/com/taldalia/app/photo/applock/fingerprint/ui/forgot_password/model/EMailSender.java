package com.taldalia.app.photo.applock.fingerprint.ui.forgot_password.model;

import com.taldalia.app.photo.applock.fingerprint.utils.Constants;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a plain text mail through the SMTP server in Constants (SSL), logged in with the given
 * account.
 */
public class EMailSender extends Authenticator {
    private final String mUser;
    private final String mPassword;
    private final Session mSession;

    public EMailSender(String user, String password) {
        this.mUser = user;
        this.mPassword = password;

        Properties props = new Properties();
        props.setProperty("mail.transport.protocol", "smtp");
        props.setProperty("mail.smtp.host", Constants.MAIL_HOST);
        props.setProperty("mail.smtp.port", Constants.PORT);
        props.setProperty("mail.smtp.auth", "true");
        props.setProperty("mail.smtp.ssl.enable", "true");
        props.setProperty("mail.smtp.quitwait", "false");
        mSession = Session.getInstance(props, this);
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(mUser, mPassword);
    }

    /**
     * recipients may name several addresses, separated by commas. Returns SEND_MAIL_SUCCESS once
     * the server has taken the mail; any failure is thrown.
     */
    public synchronized String sendMail(String subject, String body, String sender, String recipients) throws Exception {
        MimeMessage message = new MimeMessage(mSession);
        message.setFrom(new InternetAddress(sender));
        message.setSender(new InternetAddress(sender));
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
        message.setSubject(subject, "UTF-8");
        message.setText(body, "UTF-8");
        Transport.send(message);
        return Constants.SEND_MAIL_SUCCESS;
    }
}
