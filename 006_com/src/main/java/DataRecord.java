import java.util.Vector;

/**
 * A version number with lists of integers and doubles parsed from strings.
 */
public class DataRecord {


  /**
   * Parses the version number from the input string.
   */
  public DataRecord (String s)
  {
    version = Integer.valueOf (s).intValue();
  }

  private int version = 0;
  private Vector firstInts = new Vector();
  private Vector secondInts = new Vector();
  private Vector doubles = new Vector();


  /**
   * Accessors and mutators for the instance variables.
   */
  public int getVersion () { return (version); }


  public int firstAt (int j)
  {
      Integer x = (Integer) firstInts.elementAt (j);
      return (x.intValue());
  }


  public int secondCount () { return secondInts.size(); }

  public int secondAt (int j)
  {
      Integer x = (Integer) secondInts.elementAt (j);
      return (x.intValue());
  }


  public int doubleCount () { return doubles.size(); }

  public void addFirst (String s)
  {
      firstInts.addElement (new Integer (s));
  }

  public void addSecond (String s)
  {
      secondInts.addElement (new Integer (s));
  }
  
  public void addDouble (String s)
  {
      doubles.addElement (new Double (s));
  }

} // end DataRecord
