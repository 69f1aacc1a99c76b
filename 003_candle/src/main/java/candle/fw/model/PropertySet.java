/*
 * Stores named values in a LinkedHashMap, so names and elements enumerate in the order each name
 * was first set. Because putProperty removes a name when given null, no null value is ever stored,
 * and getProperty returning null always means the name is absent. Both enumerations are built from
 * copies, so the set can be changed while one is being walked.
 */
package candle.fw.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A set of named property values, kept in the order they were first set. Values may be
 * property sets themselves.
 */
public class PropertySet implements MutablePBased, Serializable
{
  private LinkedHashMap properties = new LinkedHashMap();

  public Object getProperty(String name)
  {
    return properties.get(name);
  }

  public void putProperty(String name, Object value)
  {
    // Putting a name that is already present replaces its value but keeps its original place in
    // the order.
    if (value == null)
      properties.remove(name);
    else
      properties.put(name, value);
  }

  public Object removeProperty(String name)
  {
    return properties.remove(name);
  }

  public boolean containsProperty(String name)
  {
    return properties.containsKey(name);
  }

  public int propertyCount()
  {
    return properties.size();
  }

  public Enumeration propertyNames()
  {
    return Collections.enumeration(new Vector(properties.keySet()));
  }

  public Enumeration propertyElements()
  {
    Vector elements = new Vector();
    // Each entry becomes a new PropertyElement, but the values inside are the stored objects
    // themselves.
    for (Iterator entries = properties.entrySet().iterator(); entries.hasNext();)
    {
      Map.Entry entry = (Map.Entry) entries.next();
      elements.addElement(new PropertyElement((String) entry.getKey(), entry.getValue()));
    }
    return elements.elements();
  }
}
