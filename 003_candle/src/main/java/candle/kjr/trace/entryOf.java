package candle.kjr.trace;

/**
 * Kinds of function entry: the visibility of the traced function.
 */
public final class entryOf
{
  public static final int Public = 1;
  public static final int Private = 2;

  private entryOf()
  {
  }
}
