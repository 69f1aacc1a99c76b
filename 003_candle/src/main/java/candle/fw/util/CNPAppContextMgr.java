package candle.fw.util;

import candle.kjr.JR_AppContext;

import java.applet.Applet;
import java.util.Vector;

/**
 * Keeps the application contexts of the client applets, in the order they were made.
 */
public class CNPAppContextMgr
{
  private static Vector contexts = new Vector();

  static void register(CNPAppContext context)
  {
    contexts.addElement(context);
  }

  /**
   * @return the applet given to the runtime library (JR_AppContext), or null
   */
  public static Applet getSafeApplet()
  {
    return JR_AppContext.getApplet();
  }

  /**
   * @return the applet of the first application context made, or null if none was made
   */
  public static Applet getFirstApplet()
  {
    if (contexts.isEmpty())
      return null;
    return ((CNPAppContext) contexts.firstElement()).getApplet();
  }
}
