package com.taldatec.util;

/**
 * Helpers for exceptions.
 */
public final class ExceptionUtils {

  private ExceptionUtils() {
  }

  /**
   * Returns the innermost cause of an exception (the exception itself if it
   * has no cause).
   */
  public static Throwable rootCause(Throwable t) {
    Throwable root = t;
    while ((root.getCause() != null) && (root.getCause() != root)) {
      root = root.getCause();
    }
    return root;
  }
}
