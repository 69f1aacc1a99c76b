package candle.fw.pres.adapters;

import com.webrenderer.swing.IMozillaBrowserCanvas;
import com.webrenderer.swing.MozillaBrowserCanvas;

/**
 * Gives the framework its embedded browser.
 */
public class BrowserAdapter
{
  private static IMozillaBrowserCanvas browser = null;

  /**
   * @return the embedded browser of this process, created on the first call
   */
  public static synchronized IMozillaBrowserCanvas getBrowserInstance()
  {
    if (browser == null)
      browser = new MozillaBrowserCanvas();
    return browser;
  }
}
