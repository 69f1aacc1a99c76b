package candle.kjr.trace;

import java.io.PrintStream;
import java.util.StringTokenizer;

/**
 * The trace client of a process: which trace classes are printed, and where.
 */
public class Client
{
  private static int tracedClasses = 0;
  private static PrintStream out = System.err;

  /**
   * Initializes tracing for this process.
   *
   * @param traceClasses names of the trace classes to print ("Error", "Detail"), separated by
   *                     blanks or commas; null or empty prints no trace
   */
  public static void initialize(String traceClasses)
  {
    tracedClasses = 0;
    if (traceClasses == null)
      return;
    StringTokenizer names = new StringTokenizer(traceClasses, " ,");
    while (names.hasMoreTokens())
    {
      String name = names.nextToken();
      if (name.equalsIgnoreCase("Error"))
        tracedClasses |= classOf.Error;
      else if (name.equalsIgnoreCase("Detail"))
        tracedClasses |= classOf.Detail;
    }
  }

  /**
   * @return true if output of the given trace class is printed
   */
  static boolean isTracing(int traceClass)
  {
    return (tracedClasses & traceClass) != 0;
  }

  /**
   * Prints one line of trace when any trace class is on.
   */
  static void print(String unit, String function, String text)
  {
    if (tracedClasses != 0)
      out.println(unit + "." + function + ": " + text);
  }
}
