package candle.kjr;

import java.applet.Applet;

/**
 * Application context of the runtime library: the applet the client runs in, or null for a
 * stand-alone application.
 */
public class JR_AppContext
{
  private static Applet applet = null;

  public static void setApplet(Applet applet)
  {
    JR_AppContext.applet = applet;
  }

  public static Applet getApplet()
  {
    return applet;
  }
}
