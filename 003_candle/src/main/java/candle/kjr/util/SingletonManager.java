package candle.kjr.util;

import java.util.Vector;

/**
 * Keeps the singletons that the framework creates in this process.
 */
public class SingletonManager
{
  private static SingletonManager manager = null;
  private static Vector singletons = new Vector();

  private SingletonManager()
  {
  }

  /**
   * Creates the manager on the first call; later calls return it.
   */
  public static SingletonManager make()
  {
    if (manager == null)
      manager = new SingletonManager();
    return manager;
  }

  /**
   * Registers a singleton.
   */
  public static void add(Object singleton)
  {
    singletons.addElement(singleton);
  }
}
