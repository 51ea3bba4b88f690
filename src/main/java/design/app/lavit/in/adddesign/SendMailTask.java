/*
 * Sends one HTML message off the main thread and reports the result with a toast on the main
 * thread. The constructor fixes the SMTP settings from the activity's resources. doInBackground
 * opens a new JavaMail session on each run, logs in with the sender's address and password, and
 * returns whether Transport.send finished.
 */
package design.app.lavit.in.adddesign;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one HTML e-mail in the background through the shop's SMTP server, whose host and port
 * are the settings R.string.smtp_host and R.string.smtp_port, and tells the user with a toast
 * whether it went out. execute takes: from address, password, the list of recipients, subject,
 * HTML body. The sender logs in with the from address and the password.
 */
public class SendMailTask extends AsyncTask<Object, Void, Boolean> {

    private final Activity activity;
    private final Properties properties = new Properties();

    public SendMailTask(Activity activity) {
        this.activity = activity;
        properties.put("mail.smtp.host", activity.getString(R.string.smtp_host));
        properties.put("mail.smtp.port", activity.getString(R.string.smtp_port));
        // With auth on, the session asks the Authenticator below for the login when it connects.
        properties.put("mail.smtp.auth", "true");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Boolean doInBackground(Object... args) {
        final String fromEmail = (String) args[0];
        final String fromPassword = (String) args[1];
        Session session = Session.getInstance(properties, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(fromEmail, fromPassword);
            }
        });
        try {
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(fromEmail));
            // args[2] must be a List of address strings. The cast is unchecked and only
            // MessagingException is caught, so wrong argument types escape doInBackground instead
            // of giving false.
            for (String toEmail : (List<String>) args[2]) {
                // Every recipient goes in the To field, so all of them see each other's address.
                message.addRecipient(Message.RecipientType.TO, new InternetAddress(toEmail));
            }
            message.setSubject((String) args[3]);
            // The charset in the content type sends non-ASCII text in the body as UTF-8.
            message.setContent((String) args[4], "text/html; charset=utf-8");
            Transport.send(message);
            return true;
        } catch (MessagingException e) {
            Log.e("SendMailTask", "Order mail not sent", e);
            // false reaches onPostExecute, which shows the failure toast.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        Toast.makeText(activity.getApplicationContext(), sent ? "Order mail sent..." : "Order mail could not be sent...", Toast.LENGTH_LONG).show();
    }
}
