package candle.kjr.util;

import java.text.MessageFormat;

/**
 * MessageFormat for translated texts: a single quote in the pattern is kept as a quote, where
 * MessageFormat would take it as the start of quoted text and drop it with the arguments after
 * it.
 */
public class FixMessageFormat
{
  /**
   * Formats the pattern with the arguments ({0}, {1}, ...).
   */
  public static String format(String pattern, Object[] arguments)
  {
    return MessageFormat.format(pattern.replaceAll("'", "''"), arguments);
  }
}
