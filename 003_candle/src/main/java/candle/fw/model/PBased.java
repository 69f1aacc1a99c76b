package candle.fw.model;

import java.util.Enumeration;

/**
 * A property based object: named property values.
 */
public interface PBased
{
  /**
   * @return the value of the property, or null if it is not set
   */
  public Object getProperty(String name);

  /**
   * @return the number of properties set
   */
  public int propertyCount();

  /**
   * @return the names (String) of the properties set
   */
  public Enumeration propertyNames();

  /**
   * @return the properties set, as PropertyElement
   */
  public Enumeration propertyElements();
}
