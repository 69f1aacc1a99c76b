package candle.fw.resources;

import candle.kjr.resource.Bundle;

import java.util.ResourceBundle;

/**
 * Image files of the framework, by id. The file names are relative to this class.
 */
public class KfwImageBundle extends Bundle
{
  static final Object[][] contents = new Object[][] {
    {"KFWCERT000", "images/certificate.png"},
    {"FILTER_HARMLESS", "images/filter_harmless.png"},
    {"FILTER_MINOR", "images/filter_minor.png"},
  };

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * @return the bundle for the default locale
   */
  public static Bundle getBundle()
  {
    return (Bundle) ResourceBundle.getBundle(KfwImageBundle.class.getName());
  }
}
