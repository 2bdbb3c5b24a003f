/*
 * Sends feedback through the app to a GreenMail SMTP server and checks the mail that arrives. The
 * server's host and port go to the app through system properties before the app starts. The test
 * checks three sends in order: the refusal of an empty note, a note without a contact address
 * whose sender falls back to the feedback mailbox, and a note with an address whose mail carries
 * the log as a second part.
 */
package com.solvitec.keyfreecam.freecam.main.feedback;

import android.app.Activity;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.solvitec.keyfreecam.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import stubs.cloud.Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Feedback goes by mail, with the SDK's log file attached, to the SMTP server the settings name:
 * here a test server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    /**
     * The rule starts a fresh in-process SMTP server before the test and stops it afterwards;
     * dynamicPort takes a free port instead of a fixed one.
     */
    @Rule
    public final GreenMailRule mailServer = new GreenMailRule(ServerSetupTest.SMTP.dynamicPort());

    @Test
    public void feedbackIsMailedWithTheLog() throws Exception {
        // Both properties are set before prepare and start, so they are in place whenever the app
        // sends. The port is read from the rule's running server.
        System.setProperty("feedback.smtp.host", "127.0.0.1");
        System.setProperty("feedback.smtp.port", String.valueOf(mailServer.getSmtp().getPort()));
        AppHost.prepare();
        Cloud.get().addAccount("u@x.com", "pw123456");
        AppHost.savedLogin("u@x.com", "pw123456");
        AppHost.start();
        Activity main = AppHost.settle();
        AppHost.click(main, R.id.rl_to_system);
        Activity feedback = AppHost.click(main, R.id.rl_talk_to_us);
        assertEquals(FeedBackActivity.class, feedback.getClass());

        // Sending with the input still empty must only show the java_cf_imie toast; no mail is
        // awaited at this step.
        AppHost.click(feedback, R.id.btn_commint_send);
        assertEquals(feedback.getString(R.string.java_cf_imie), ShadowToast.getTextOfLatestToast());

        // the contact mail may stay empty: the note still arrives, from the feedback mailbox
        AppHost.type(feedback, R.id.et_input, "No sound");
        AppHost.click(feedback, R.id.btn_commint_send);
        assertEquals(feedback.getString(R.string.java_fc_sends), ShadowToast.getTextOfLatestToast());
        // Waits up to ten seconds for the first message, since delivery may finish after the click
        // returns.
        assertTrue(mailServer.waitForIncomingEmail(10_000, 1));
        MimeMessage anonymous = mailServer.getReceivedMessages()[0];
        assertEquals("freecam_back <feedback@vendor.example>", anonymous.getFrom()[0].toString());
        // The typed note is body part 0 of the multipart message.
        assertEquals("No sound", GreenMailUtil.getBody(((MimeMultipart) anonymous.getContent()).getBodyPart(0)));

        AppHost.type(feedback, R.id.et_input, "The picture stays dark");
        AppHost.type(feedback, R.id.et_email, "me@y.com");
        AppHost.click(feedback, R.id.btn_commint_send);
        assertEquals(feedback.getString(R.string.java_fc_sends), ShadowToast.getTextOfLatestToast());

        // The received count adds up over the whole test, so a count of 2 means the second send
        // has now arrived.
        assertTrue(mailServer.waitForIncomingEmail(10_000, 2));
        MimeMessage[] mails = mailServer.getReceivedMessages();
        assertEquals(2, mails.length);
        assertEquals("freecam_back <me@y.com>", mails[1].getFrom()[0].toString());
        MimeMultipart content = (MimeMultipart) mails[1].getContent();
        assertEquals("The picture stays dark", GreenMailUtil.getBody(content.getBodyPart(0)));
        // Body part 1 is the attachment. Its text must hold the login line, which shows the log
        // includes this session's login.
        assertEquals("smartCall_t.txt", content.getBodyPart(1).getFileName());
        assertTrue(GreenMailUtil.getBody(content.getBodyPart(1)).contains("login u@x.com"));
    }
}
