package candle.fw.util;

import java.applet.Applet;

import netscape.javascript.JSObject;

/**
 * Application context of one client applet: the applet and the browser window it runs in.
 */
public class CNPAppContext
{
  private Applet applet;
  private JSObject window;

  public CNPAppContext(Applet applet, JSObject window)
  {
    this.applet = applet;
    this.window = window;
    CNPAppContextMgr.register(this);
  }

  public Applet getApplet()
  {
    return applet;
  }

  public JSObject getWindow()
  {
    return window;
  }
}
