/*
 * Implements the script-facing utility operations: list and array conversion, sleeping and
 * stopping, random numbers, running external commands, sending SMTP mail, HTTP downloads and
 * access to the script output buffer. exec passes the started process to an inner
 * ProcessOutputReader thread, which collects stdout and stderr while the caller waits for the exit
 * status; the caller then signals the reader through a volatile flag and joins it. The short
 * sendEmail overload and the download methods delegate to a shared implementation or to private
 * static helpers that build a new HTTP client on each call. saveOutput and clearOutput only act on
 * a buffer previously passed to setOutputBuffer.
 */
package com.taldatec.explorer.script;

import com.taldatec.explorer.script.external.LoopCondition;
import com.taldatec.explorer.script.external.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;

import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.impl.DefaultHttpRequestRetryStrategy;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.ParseException;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.util.TimeValue;
import org.snmp4j.log.LogAdapter;
import org.snmp4j.log.LogFactory;

/**
 * The <code>UtilsContext</code> provides utility functions to scripts.
 */
public class UtilsContext implements Utils {
  /**
   * Static, so one generator is shared by every UtilsContext instance.
   */
  private static final Random random = new Random();
  private static final LogAdapter logger = LogFactory.getLogger("Script.Utils");

  /**
   * Stays null until setOutputBuffer is called; while null, saveOutput returns false and
   * clearOutput does nothing.
   */
  private StringWriter outputBuffer = null;

  /**
   * Creates a UtilsContext.
   */
  public UtilsContext() {
  }

  public void setOutputBuffer(StringWriter outputBuffer) {
    this.outputBuffer = outputBuffer;
  }

  @Override
  public Vector createVector() {
    return new Vector();
  }

  @Override
  public String[] toStringArray(List l) {
    // Null elements stay null in the result instead of becoming the string "null"; an empty list
    // yields an empty array.
    String[] r = new String[l.size()];
    for (int i=0; i<l.size(); i++) {
      Object v = l.get(i);
      if (v == null) {
        r[i] = null;
      }
      else {
        r[i] = v.toString();
      }
    }
    return r;
  }


  @Override
  public void sleep(int millis) {
    // An interrupt ends the sleep early without an error reaching the script, and the thread's
    // interrupt flag is not restored.
    try {
      Thread.sleep(millis);
    }
    catch (InterruptedException ex) {
    }
  }

  @Override
  public void stop() {
    // Aborts the running script by unwinding its call stack with an unchecked exception.
    throw new RuntimeException("Script stopped!");
  }

  @Override
  public Integer rand(int max) {
    // Result lies in 0..max-1; Random.nextInt throws IllegalArgumentException when max is zero or
    // negative.
    return random.nextInt(max);
  }

  @Override
  public Vector exec(List cmdarray) {
    return exec(cmdarray, null);
  }

  @Override
  public Vector exec(List cmdarray, List envp) {
    // A missing or empty command is reported as a null result, the same value returned when
    // execution fails.
    if ((cmdarray == null) || (cmdarray.isEmpty())) {
      logger.error("Cannot execute command because command not specified");
      return null;
    }
    try {
      Process p = Runtime.getRuntime().exec(toStringArray(cmdarray),
                                            (envp == null) ? null : toStringArray(envp));
      // Reading both streams on a separate thread keeps the child process from blocking on a full
      // pipe while waitFor runs.
      ProcessOutputReader or = new ProcessOutputReader(p);
      or.start();
      int status = p.waitFor();
      // Setting the flag only after waitFor lets the reader drain the remaining buffered output
      // before it exits; join makes the buffers complete before they are read here.
      or.finished = true;
      or.join();
      // Result layout: index 0 is the exit status, index 1 is stdout and index 2 is stderr, e.g.
      // [0, "ok\n", ""].
      Vector v = new Vector(3);
      v.add(Integer.valueOf(status));
      v.add(or.output.toString());
      v.add(or.errorOutput.toString());
      logger.info("Command "+cmdarray.get(0)+" executed successfully with exit status "+status);
      return v;
    }
    catch (Exception ex) {
      logger.error("Could not execute command: "+ex.getMessage());
    }
    return null;
  }

  @Override
  public boolean sendEmail(String smtpHost, String smtpUser, String smtpPassword,
                           String fromEMail, String toEMail, String charset, String subject,
                           String contentType, String body) {
    try {
      // The SMTP settings are written into the JVM-wide system properties object, not into a
      // private copy.
      Properties props = System.getProperties();
      props.put("mail.smtp.host", smtpHost);
      props.put("mail.transport.protocol", "smtp");
      // Authentication is switched on only for a non-empty user name, the same condition that
      // selects the explicit connect path below.
      props.put("mail.smtp.auth", ((smtpUser != null) && !smtpUser.isEmpty()) ? "true" : "false");

      // Get a Session object
      Session session = Session.getDefaultInstance(props, null);

      // construct the message
      MimeMessage msg = new MimeMessage(session);
      // A content type takes priority; the charset is then ignored for the body but still applied
      // to the subject.
      if ((contentType != null) && !contentType.isEmpty()) {
        msg.setContent(body, contentType);
      }
      else if ((charset != null) && !charset.isEmpty()) {
        msg.setText(body, charset);
      }
      else {
        msg.setText(body);
      }
      msg.setFrom(new InternetAddress(fromEMail));
      msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toEMail, false));
      if ((charset != null) && !charset.isEmpty()) {
        msg.setSubject(subject, charset);
      }
      else {
        msg.setSubject(subject);
      }
      msg.setHeader("X-Mailer", "MIB Explorer");
      msg.setSentDate(new Date());
      // With a user, a transport is connected explicitly with the credentials and always closed in
      // finally; without one, the static Transport.send uses the session properties.
      if ((smtpUser != null) && !smtpUser.isEmpty()) {
        Transport trans = session.getTransport();
        logger.debug("Connection to SMTP host "+smtpHost+" with user "+smtpUser);
        try {
          trans.connect(smtpHost, smtpUser, smtpPassword);
          trans.sendMessage(msg, InternetAddress.parse(toEMail));
        }
        finally {
          trans.close();
        }
      }
      else {
        Transport.send(msg);
      }

      if (logger.isInfoEnabled()) {
        logger.info("Email sent to '"+toEMail+"' via STMP host '"+smtpHost);
      }
      return true;
    }
    catch (AuthenticationFailedException aex) {
      logger.error("Failed to send email because authentication a SMTP host failed");
    }
    catch (Exception ex) {
      logger.error("Failed to send email: "+ex.getMessage());
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw, false);
      ex.printStackTrace(pw);
      logger.debug("Email send failure details: "+sw.toString());
    }
    return false;
  }

  @Override
  public String getCharacter(int u) {
    // The cast keeps only the low 16 bits, so 65 gives "A" and 65601 (0x10041) also gives "A";
    // code points above 0xFFFF are not turned into surrogate pairs.
    char ch = (char)u;
    return Character.toString(ch);
  }

  @Override
  public boolean sendEmail(String smtpHost, String fromEMail, String toEMail, String charset,
                           String subject, String contentType, String body) {
    // Passing null credentials disables SMTP authentication in the full overload.
    return sendEmail(smtpHost, null, null, fromEMail, toEMail, charset, subject, contentType, body);
  }

  @Override
  public List asList(Object[] o) {
    // Arrays.asList returns a fixed-size list backed by the array, so writes to it reach the array
    // and add or remove throws.
    return Arrays.asList(o);
  }

  @Override
  public List asList(int[] o) {
    // Each primitive overload boxes the values into a new Vector, so the result is independent of
    // the array.
    Vector list = new Vector(o.length+1);
    for (int i=0; i<o.length; i++) {
      list.add(Integer.valueOf(o[i]));
    }
    return list;
  }

  @Override
  public List asList(byte[] o) {
    Vector list = new Vector(o.length+1);
    for (int i=0; i<o.length; i++) {
      list.add(Byte.valueOf(o[i]));
    }
    return list;
  }

  @Override
  public List asList(long[] o) {
    Vector list = new Vector(o.length+1);
    for (int i=0; i<o.length; i++) {
      list.add(Long.valueOf(o[i]));
    }
    return list;
  }

  @Override
  public List asList(double[] o) {
    Vector list = new Vector(o.length+1);
    for (int i=0; i<o.length; i++) {
      list.add(Double.valueOf(o[i]));
    }
    return list;
  }

  @Override
  public List asList(short[] o) {
    Vector list = new Vector(o.length+1);
    for (int i=0; i<o.length; i++) {
      list.add(Short.valueOf(o[i]));
    }
    return list;
  }

  @Override
  public List asList(char[] o) {
    Vector list = new Vector(o.length+1);
    for (int i=0; i<o.length; i++) {
      list.add(Character.valueOf(o[i]));
    }
    return list;
  }

  /**
   * Polls both process streams instead of blocking on read, so a single thread can serve stdout
   * and stderr.
   */
  final class ProcessOutputReader extends Thread {
    private final Process process;
    public StringBuffer output = new StringBuffer();
    public StringBuffer errorOutput = new StringBuffer();
    public volatile boolean finished = false;

    public ProcessOutputReader(Process process) {
      this.process = process;
    }

    @Override
    public final void run() {
      try {
        InputStream in = process.getInputStream();
        InputStream err = process.getErrorStream();
        // Loops until finished is set and both streams report no buffered bytes, so output written
        // just before exit is still collected.
        while (!finished || (in.available() > 0) || (err.available() > 0)) {
          if (in.available() > 0) {
            // The buffer is sized to the bytes currently available, and the bytes are decoded with
            // the platform default charset.
            byte[] buf = new byte[in.available()];
            int len;
            if ((len = in.read(buf)) > 0) {
              output.append(new String(buf, 0, len));
            }
          }
          if (err.available() > 0) {
            byte[] buf = new byte[err.available()];
            int len;
            if ((len = err.read(buf)) > 0) {
              errorOutput.append(new String(buf, 0, len));
            }
          }
          // Sleeps between polls only while the process runs; once finished, the loop drains
          // without delay.
          if (!finished) {
            try {
              Thread.sleep(100);
            }
            catch (InterruptedException ex) {
            }
          }
        }
      }
      catch (IOException iox) {
        logger.error("IO error while reading process output: "+iox.getMessage());
      }

    }
  }

  @Override
  public void clearOutput() {
    // Only the script panel's writer has a visible text area to clear; any other buffer is left
    // untouched.
    if ((outputBuffer != null) && (outputBuffer instanceof ScriptPanel.ScriptOutputWriter)) {
      ((ScriptPanel.ScriptOutputWriter)outputBuffer).outer.outputArea.setText("");
    }
  }

  @Override
  public boolean saveOutput(String fileName) {
    if (outputBuffer == null) {
      logger.warn("Output cannot be saved in the current context!");
      return false;
    }
    String out = outputBuffer.toString();
    try {
      FileOutputStream fos = new FileOutputStream(new File(fileName));
      try {
        // Encodes with the platform default charset; an existing file is overwritten.
        fos.write(out.getBytes());
        fos.flush();
      }
      finally {
        fos.close();
      }
      return true;
    }
    catch (Exception ex) {
      logger.error("Could not save script output to file '"+fileName+"': "+ex.getMessage());
    }
    return false;
  }

  @Override
  public Integer asInteger(String s) {
    // Throws NumberFormatException for null or non-numeric text, e.g. "12a".
    return Integer.parseInt(s);
  }

  private static String fetchUrl(String urlString, int retries) {
    // The retry strategy allows up to 3 retries one second apart, and the client is closed when
    // the method returns.
    try (CloseableHttpClient httpclient = HttpClients.custom()
            .setRetryStrategy(new DefaultHttpRequestRetryStrategy(3, TimeValue.ofSeconds(1L)))
            .build()) {
      HttpGet httpget = new HttpGet(urlString);
      try (CloseableHttpResponse response = httpclient.execute(httpget)) {
        // A non-200 status is only logged; the response body is still returned to the caller.
        if (response.getCode() != 200) {
          logger.error("Download failed for URL '"+urlString+"' with: "+response.getReasonPhrase());
        }
        HttpEntity entity = response.getEntity();
        return EntityUtils.toString(entity);
      }
      catch (IOException iox) {
        logger.error("Fatal transport error while accessing URL '"+urlString+": "+iox.getMessage());
      }
      catch (ParseException px) {
        logger.error("Fatal parsing error while accessing URL '"+urlString+": "+px.getMessage());
      }
    }
    catch (IOException iox) {
      logger.error("Fatal transport error while accessing URL '"+urlString+": "+iox.getMessage());
    }
    // Null is returned only after an IO or parse error has been logged.
    return null;
  }

  @Override
  public String downloadString(String urlString) {
    return fetchUrl(urlString, 3);
  }

  @Override
  public String downloadFile(String urlString, String fileName) {
    // The target file is opened and truncated before the request is made, so a failed download
    // still leaves an empty file.
    try (FileOutputStream out = new FileOutputStream(fileName, false)) {
      // Returns null on success and an error message on failure, so callers must test for null to
      // detect success.
      return fetchUrlToStream(urlString, out, 1);
    }
    catch (IOException iox) {
      String error = "Target file '"+fileName+"' not found or not readable: "+iox.getMessage();
      logger.error(error);
      return error;
    }
  }

  private static String fetchUrlToStream(String urlString, FileOutputStream out, int retries) {
    try (CloseableHttpClient httpclient = HttpClients.custom()
                  .setRetryStrategy(new DefaultHttpRequestRetryStrategy(1, TimeValue.ofSeconds(1L)))
                  .build()) {
      HttpGet httpget = new HttpGet(urlString);
      try (CloseableHttpResponse response = httpclient.execute(httpget)) {
        if (response.getCode() != 200) {
          String error = "Download failed for URL '"+urlString+"' with: "+response.getReasonPhrase();
          logger.error(error);
          return error;
        }
        HttpEntity entity = response.getEntity();
        InputStream in = entity.getContent();
        // Copies the body in 65535-byte chunks until read returns -1, counting the total bytes
        // written.
        byte[] buf = new byte[65535];
        int len;
        int size = 0;
        while ((len = in.read(buf)) >= 0) {
          out.write(buf, 0, len);
          size += len;
        }
        in.close();
        if (logger.isDebugEnabled()) {
          logger.info("Written "+size+" to output stream");
        }
      }
      catch (IOException iox) {
        String error = "Fatal transport error while accessing URL '"+urlString+": "+iox.getMessage();
        logger.error(error);
        return error;
      }
    }
    catch (IOException iox) {
      String error = "Fatal transport error while accessing URL '"+urlString+": "+iox.getMessage();
      logger.error(error);
      return error;
    }
    return null;
  }

  @Override
  public LoopCondition loopCondition() {
    // Each call returns a new condition object, so separate loops do not share state.
    return new LoopConditionImpl();
  }

}
