package candle.kjr.resource;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.ListResourceBundle;

/**
 * A resource bundle of texts, or of image file names relative to the bundle's class.
 */
public abstract class Bundle extends ListResourceBundle
{
  /**
   * Loads the image whose file name the key gives.
   *
   * @return the image, or null when the file is not there
   */
  public Image getImage(String key)
  {
    URL url = getClass().getResource(getString(key));
    return (url == null) ? null : Toolkit.getDefaultToolkit().getImage(url);
  }
}
