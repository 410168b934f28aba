/*
 * Configures the shared MailSender instance step by step, sends one message with an attachment,
 * and prints whether sending succeeded or failed.
 */
package com.symetia.foundation.mail.sample;

import com.symetia.foundation.mail.MailSender;

public class mailclient {
	public static void main(String[] args) {
		MailSender sender = MailSender.getInstance();
		// The system properties mail.smtp.host and mail.smtp.port override these defaults when
		// they are set.
		sender.setSMTPServer(System.getProperty("mail.smtp.host", "10.1.4.189"),
				Integer.getInteger("mail.smtp.port", 8900).intValue());
		sender.setAuthInfo("demouser", "PASSWORD_PLACEHOLDER");
		sender.setEncoding("GB2312");
		sender.setFrom("demouser@mail.example");
		sender.addToRecipient("张三", "demouser@mail.example");
		sender.setSubject("来自CA的信件");
		sender.setBody("你好，你的授权码是123456");
		sender.AddAttachment("c:\\mail.jar");
		// Only a return value of zero is reported as success.
		if (sender.sendMessage() == 0) {
			System.out.println("发送邮件成功");
		} else {
			System.out.println("发送邮件失败");
		}
	}
}
