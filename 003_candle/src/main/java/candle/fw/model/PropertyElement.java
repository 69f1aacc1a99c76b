package candle.fw.model;

/**
 * One property of a property based object: its name and value.
 */
public class PropertyElement
{
  private String name;
  private Object value;

  public PropertyElement(String name, Object value)
  {
    this.name = name;
    this.value = value;
  }

  public Object getValue()
  {
    return value;
  }
}
