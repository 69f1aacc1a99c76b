package candle.kjr.trace;

/**
 * Trace classes: the kinds of trace output a function can print. Each is one bit, so a set of
 * classes to trace is their sum.
 */
public final class classOf
{
  /** Errors and exceptions. */
  public static final int Error = 0x01;
  /** Detailed progress. */
  public static final int Detail = 0x02;

  private classOf()
  {
  }
}
