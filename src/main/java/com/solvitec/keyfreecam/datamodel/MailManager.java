package com.solvitec.keyfreecam.datamodel;

import com.lordario.SLog;

import java.io.File;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends the users' feedback by mail to the vendor's feedback mailbox. The SMTP server and the
 * mailbox are settings (system properties feedback.smtp.host, feedback.smtp.port,
 * feedback.mailbox), read at each send.
 */
public class MailManager {

    private static MailManager instance;

    // sending waits on the network, so it never runs on the caller's (UI) thread
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    private MailManager() {
    }

    public static synchronized MailManager getInstance() {
        if (instance == null) {
            instance = new MailManager();
        }
        return instance;
    }

    /**
     * Sends body from the given address ("name <address>"; with no address, "name <>", from the
     * feedback mailbox under that name), with the file attached when it exists. Returns at once; a
     * failure is only logged.
     */
    public void sendMailWithFile(final String from, final String body, final String filePath) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    send(from, body, filePath);
                    SLog.i("feedback mail sent from %s", from);
                } catch (MessagingException e) {
                    SLog.e("feedback mail failed: %s", e.toString());
                }
            }
        });
    }

    private void send(String from, String body, String filePath) throws MessagingException {
        Properties props = new Properties();
        props.put("mail.smtp.host", System.getProperty("feedback.smtp.host", "smtp.vendor.example"));
        props.put("mail.smtp.port", System.getProperty("feedback.smtp.port", "25"));
        Session session = Session.getInstance(props);

        String mailbox = System.getProperty("feedback.mailbox", "feedback@vendor.example");
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(from.replace("<>", "<" + mailbox + ">")));
        message.setRecipient(Message.RecipientType.TO, new InternetAddress(mailbox));
        message.setSubject("feedback", "UTF-8");

        Multipart content = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        text.setText(body, "UTF-8");
        content.addBodyPart(text);
        File file = new File(filePath);
        if (file.isFile()) {
            MimeBodyPart attachment = new MimeBodyPart();
            attachment.setDataHandler(new DataHandler(new FileDataSource(file)));
            attachment.setFileName(file.getName());
            content.addBodyPart(attachment);
        }
        message.setContent(content);
        Transport.send(message);
    }
}
