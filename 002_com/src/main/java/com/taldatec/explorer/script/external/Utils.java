/*
 * Declares the helpers a script calls as $utils. They handle the output buffer (set, clear, save),
 * convert arrays and lists, sleep, stop and give random integers. They also run external commands,
 * send mail with or without SMTP login, download text or files, and create loop conditions.
 */
package com.taldatec.explorer.script.external;

import java.io.StringWriter;
import java.util.List;
import java.util.Vector;

/**
 * The helper functions a script reaches as $utils.
 */
public interface Utils {

  void setOutputBuffer(StringWriter outputBuffer);

  Vector createVector();

  String[] toStringArray(List l);

  void sleep(int millis);

  void stop();

  Integer rand(int max);

  Vector exec(List cmdarray);

  Vector exec(List cmdarray, List envp);

  boolean sendEmail(String smtpHost, String smtpUser, String smtpPassword, String fromEMail, String toEMail, String charset, String subject, String contentType, String body);

  String getCharacter(int u);

  boolean sendEmail(String smtpHost, String fromEMail, String toEMail, String charset, String subject, String contentType, String body);

  List asList(Object[] o);

  List asList(int[] o);

  List asList(byte[] o);

  List asList(long[] o);

  List asList(double[] o);

  List asList(short[] o);

  List asList(char[] o);

  void clearOutput();

  boolean saveOutput(String fileName);

  Integer asInteger(String s);

  String downloadString(String urlString);

  String downloadFile(String urlString, String fileName);

  /**
   * The returned LoopCondition drives a #foreach loop that runs until the script calls its stop().
   */
  LoopCondition loopCondition();
}
