package com.taldatec.common.base.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * An input stream that replaces each occurrence of a byte pattern by
 * another of the same length, for example an old serialVersionUID in a
 * serialized object stream by the current one. An empty pattern passes the
 * stream through unchanged.
 */
public class ByteFilterInputStream extends FilterInputStream {

  /**
   * The serialVersionUID bytes of table data sources written by JClass
   * LiveTable 5, and those this build reads. The LiveTable 5 value is not
   * known to this build, so old files pass unchanged.
   */
  public static final byte[] serialVersionUIDPatternLiveTable5 = new byte[0];
  public static final byte[] serialVersionUIDPatternLiveTable62 = new byte[0];

  private final byte[] pattern;
  private final byte[] replacement;
  private final byte[] window;
  private int filled;
  private int pos;

  public ByteFilterInputStream(InputStream in, byte[] pattern, byte[] replacement) {
    super(in);
    if (pattern.length != replacement.length) {
      throw new IllegalArgumentException("Pattern and replacement differ in length");
    }
    this.pattern = pattern;
    this.replacement = replacement;
    this.window = new byte[Math.max(1, pattern.length)];
  }

  public int read() throws IOException {
    if (pattern.length == 0) {
      return in.read();
    }
    if (pos >= filled) {
      filled = 0;
      pos = 0;
      int b;
      while ((filled < pattern.length) && ((b = in.read()) >= 0)) {
        window[filled++] = (byte) b;
        if (window[filled - 1] != pattern[filled - 1]) {
          break;
        }
      }
      if (filled == 0) {
        return -1;
      }
      if ((filled == pattern.length) && Arrays.equals(window, pattern)) {
        System.arraycopy(replacement, 0, window, 0, replacement.length);
      }
    }
    return window[pos++] & 0xFF;
  }

  public int read(byte[] b, int off, int len) throws IOException {
    int n = 0;
    while (n < len) {
      int c = read();
      if (c < 0) {
        return (n == 0) ? -1 : n;
      }
      b[off + n++] = (byte) c;
      if ((pos >= filled) && (in.available() <= 0)) {
        break;
      }
    }
    return n;
  }

  public int available() throws IOException {
    return (filled - pos) + in.available();
  }

  public boolean markSupported() {
    return false;
  }
}
