package candle.fw.pres;

import candle.fw.resources.KfwBundle;

/**
 * Texts of the presentation layer, by id.
 */
public class ResString
{
  /**
   * @return the text of the given id in the framework bundle
   */
  public static String getString(String key)
  {
    return KfwBundle.getBundle().getString(key);
  }
}
