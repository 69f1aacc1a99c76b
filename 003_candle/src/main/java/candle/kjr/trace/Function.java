package candle.kjr.trace;

/**
 * The trace of one call of a function, from Unit.entry to exit.
 */
public class Function
{
  private String unit;
  private String name;

  Function(String unit, String name)
  {
    this.unit = unit;
    this.name = name;
  }

  /**
   * @return true if output of the given trace class (classOf) is printed
   */
  public boolean isTracing(int traceClass)
  {
    return Client.isTracing(traceClass);
  }

  /**
   * Prints a line of trace for this function.
   */
  public void print(String text)
  {
    Client.print(unit, name, text);
  }

  /**
   * Marks the exit from the function.
   */
  public void exit()
  {
  }

  /**
   * Marks the exit from the function returning the given value.
   *
   * @return the value
   */
  public Object exitFunction(Object value)
  {
    exit();
    return value;
  }
}
