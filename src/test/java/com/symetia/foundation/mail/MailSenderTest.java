/*
 * Sends mail through the shared MailSender to a GreenMail SMTP server on a free local port, and
 * inspects what arrives. The helper sets up the account, server and credentials before each test.
 * sendMessage and the address setters return 0 on success and -1 on failure, whether from a
 * malformed address or from an attachment file that does not exist.
 */
package com.symetia.foundation.mail;

import static org.junit.Assert.assertEquals;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.nio.file.Files;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MailSenderTest {

    @Rule
    public GreenMailRule greenMail = new GreenMailRule(
            new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MailSender sender() {
        // Creates the account the sender logs in as, with the same user name and password given to
        // setAuthInfo.
        greenMail.setUser("demouser@mail.example", "demouser", "secret");
        MailSender sender = MailSender.getInstance();
        // dynamicPort picks a free port, so the sender is pointed at whichever port GreenMail got.
        sender.setSMTPServer("127.0.0.1", greenMail.getSmtp().getPort());
        sender.setAuthInfo("demouser", "secret");
        return sender;
    }

    @Test
    public void deliversToEachRecipientAndRefusesInvalidAddresses() throws Exception {
        MailSender sender = sender();
        // Malformed addresses are refused with -1: no "@", two "@", an empty domain label, or a
        // bare user name as sender.
        assertEquals(-1, sender.addToRecipient("no.at.example"));
        assertEquals(-1, sender.addCCRecipient("a@b@mail.example"));
        assertEquals(-1, sender.addBCCRecipient("a@mail..example"));
        assertEquals(-1, sender.setFrom("demouser"));

        // GB2312 is set before the Chinese subject, body and display name are added, so they are
        // expected to come through intact.
        sender.setEncoding("GB2312");
        assertEquals(0, sender.setFrom("demouser@mail.example"));
        assertEquals(0, sender.addToRecipient("张三", "zhangsan@mail.example"));
        assertEquals(0, sender.addCCRecipient("lisi@mail.example"));
        assertEquals(0, sender.addBCCRecipient("wangwu@mail.example"));
        sender.setSubject("来自CA的信件");
        sender.setBody("你好，你的授权码是123456");
        File attachment = tmp.newFile("code.txt");
        Files.write(attachment.toPath(), "123456".getBytes("US-ASCII"));
        sender.AddAttachment(attachment.getPath());
        assertEquals(0, sender.sendMessage());

        MimeMessage[] received = greenMail.getReceivedMessages();
        // GreenMail keeps one copy per delivered recipient, so the TO, CC and BCC addresses give
        // three messages.
        assertEquals(3, received.length);
        MimeMessage m = received[0];
        assertEquals("来自CA的信件", m.getSubject());
        InternetAddress to = (InternetAddress) m.getRecipients(Message.RecipientType.TO)[0];
        assertEquals(1, m.getRecipients(Message.RecipientType.TO).length);
        assertEquals("张三", to.getPersonal());
        assertEquals("zhangsan@mail.example", to.getAddress());
        assertEquals(1, m.getRecipients(Message.RecipientType.CC).length);
        assertEquals("lisi@mail.example", m.getRecipients(Message.RecipientType.CC)[0].toString());
        // The body is the first part and the attachment the second, carrying the file's own name.
        MimeMultipart mp = (MimeMultipart) m.getContent();
        assertEquals("你好，你的授权码是123456", mp.getBodyPart(0).getContent());
        assertEquals("code.txt", mp.getBodyPart(1).getFileName());
        assertEquals("123456", mp.getBodyPart(1).getContent());

        // the next mail goes to its own recipient alone, without the earlier attachment, and without auth once it is unset
        sender.setAuthInfo(null, null);
        assertEquals(0, sender.addToRecipient("zhaoliu@mail.example"));
        assertEquals(0, sender.sendMessage());
        received = greenMail.getReceivedMessages();
        assertEquals(4, received.length);
        assertEquals("zhaoliu@mail.example", received[3].getAllRecipients()[0].toString());
        assertEquals(1, received[3].getAllRecipients().length);
        // A single part means the body alone, with no attachment carried over.
        assertEquals(1, ((MimeMultipart) received[3].getContent()).getCount());
    }

    @Test
    public void missingAttachmentFailsTheSend() {
        MailSender sender = sender();
        sender.AddAttachment(new File(tmp.getRoot(), "missing.jar").getPath());
        // The attachment file does not exist, so the send fails and nothing is delivered.
        assertEquals(-1, sender.sendMessage());
        assertEquals(0, greenMail.getReceivedMessages().length);
    }
}
