package com.taldavel.iap.common.util;

import com.taldavel.iap.common.commonutils.CustomLogger;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.exp.ApplicationException;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.json.simple.JSONObject;

/**
 * Sends HTML mail, either through fixed host settings in sendNotification or through the
 * "atommailserver" config read at construction.
 */
public class SendEmail {

	private String host;
	private String port; 
	private String fromMailId;
	private String engineUsername;
	private String enginePassword;
	
	/**
	 * The port is kept as text and parsed on each sendMail call. Missing config keys leave the
	 * fields null.
	 */
	public SendEmail() {
	JSONObject adServerObj = ConfigManager.getConfig("atommailserver");
	host = (String) adServerObj.get("emailserver.host");
	port = (String) adServerObj.get("emailserver.port");
	fromMailId=(String) adServerObj.get("emailserver.defid"); 
	engineUsername = (String) adServerObj.get("emailserver.username");
	enginePassword = ConfigManager.unprotect(Util.getOrDefaultValue(adServerObj, "emailserver.passwd", (String) adServerObj.get("emailserver.passwd")));
	}
	
	/**
	 * This Method sends a Heart Beat notification email built from the template
	 * and returns boolean TRUE/FALSE 
	 */
	public static boolean sendNotification(final String notificationType,final String notificationTo, final String hostName, final String kpi, final String component, final String lastUpdated) throws ApplicationException {
		 // Every exception is caught, logged and reported as false, so the declared
		 // ApplicationException never leaves this method.
		 Date stDate = new Date(); // Get the start time of method
     Long logDate = stDate.getTime();		 
     String msg = "SendEmail SendEmailsendNotification method started at:"+logDate.toString();
     CustomLogger.info("COMMON", 1301, "run", "null", msg);
     
    String from = "alerts@notify.example";
    String host = "mail.notify.example";    
    
    // Get system properties
    Properties properties = System.getProperties();
    // This writes into the JVM-wide system properties, so the host stays set for every later
    // reader (sendMail uses properties of its own). Session.getDefaultInstance returns the same session once one
    // exists, so the first caller in the JVM fixes its properties.
    properties.setProperty("mail.smtp.host", host);
    // Get the default session object.
    Session session = Session.getDefaultInstance(properties);
    
    try{
       // Create a default MimeMessage object.
       MimeMessage message = new MimeMessage(session);
       // Set From: header field of the header.
       message.setFrom(new InternetAddress(from));
       // Set To: header field of the header.
       message.addRecipient(Message.RecipientType.TO, new InternetAddress(notificationTo));
       // Set Subject: header field
       message.setSubject("Heart Beat Notification ");      
       // Now set the actual message
       message.setContent(ReadTemplate.ReadTemplateFile(notificationType,notificationTo,hostName, kpi,component,lastUpdated), "text/html; charset=utf-8");
       // Send message
       Transport.send(message);
       stDate = new Date(); // Get the end time of method
       logDate = stDate.getTime();      
       msg = "SendEmail SendEmailsendNotification method finished at:"+logDate.toString();
       CustomLogger.info("COMMON", 1301, "run", "null", msg);
       return true;
    }catch (Exception mex){
       msg = "SendEmail sendNotification method catch  exception:"+ mex.getMessage();
       CustomLogger.error("Admin", 1302, "sendNotification", "null", msg);
       return false;
    }    
    
	}
	
	/**
	 * This Method makes use of mail server properties to send an email to the 
	 * receipients with given subject and message 
	 */	
	public boolean sendMail(String recipient, String subject, String content) {
		boolean emailSent = true; 
        // This session's own properties: the JVM-wide default session of sendNotification keeps its
        // own host, and authenticates with nobody.
        Properties properties = new Properties();
        properties.put("mail.smtp.host",host);
        // Parsed outside the try, so a missing or non-numeric port throws NumberFormatException
        // out of the method instead of returning false.
        properties.put("mail.smtp.port",Integer.parseInt(port));
        properties.put("mail.transport.protocol", "smtp");
        properties.put("mail.smtp.auth", "true");
        Session session = Session.getInstance(properties,
        new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
            return new PasswordAuthentication(engineUsername, enginePassword);
        }
    });
    
		try {
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(fromMailId));
		    String [] mailAddresses = null;
			// recipient is a comma-separated list, and each address is trimmed. A malformed
			// address throws AddressException, a MessagingException, so nothing is sent and false
			// is returned.
			mailAddresses = recipient.split(",");
			for(int i=0; i<mailAddresses.length ; i++){
			 message.addRecipient(Message.RecipientType.TO, getNewInternetAddressObject(mailAddresses[i].trim()));
			}
			message.setSubject(subject);
			BodyPart messageBodyPart1 = new MimeBodyPart();
			messageBodyPart1.setContent(content, "text/html");
			Multipart multipart = new MimeMultipart();
			multipart.addBodyPart(messageBodyPart1);
			message.setContent(multipart);
      CustomLogger.info("Automation", 1256, " SC - Disk Space Send Mail", "null", content);
      session.getTransport("smtp");
			Transport.send(message);
		} catch (MessagingException ex) {
			String logmessage=" MessagingException inside send mail method having problem: " + ex;
      CustomLogger.error("Automation", 1246, " ", "null", logmessage);
			emailSent = false; 
		} catch (NumberFormatException nfe){
      CustomLogger.error("Automation", 1246, " ", "null", nfe.getMessage());
    }
		// Stays true unless a MessagingException was caught.
		return emailSent;
	}
	
	private InternetAddress getNewInternetAddressObject(String address) throws AddressException{
		InternetAddress internetAddress=new InternetAddress(address);
		return internetAddress;
	}
	
	
}
