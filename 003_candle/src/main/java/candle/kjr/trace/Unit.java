package candle.kjr.trace;

/**
 * A unit of trace: one class, with its package and version.
 */
public class Unit
{
  private String name;

  /**
   * @param name        the class traced
   * @param packageName its package
   * @param version     its version
   */
  public Unit(String name, String packageName, String version)
  {
    this.name = name;
  }

  /**
   * Marks the entry into a function of this unit.
   *
   * @param kind     the kind of entry (entryOf)
   * @param function name of the function
   * @return the trace of this call of the function
   */
  public Function entry(int kind, String function)
  {
    return new Function(name, function);
  }
}
