package candle.fw.model;

/**
 * A property based object whose properties can be set and removed.
 */
public interface MutablePBased extends PBased
{
  /**
   * Sets the property; a null value removes it.
   */
  public void putProperty(String name, Object value);

  /**
   * Removes the property.
   *
   * @return its value, or null if it was not set
   */
  public Object removeProperty(String name);
}
