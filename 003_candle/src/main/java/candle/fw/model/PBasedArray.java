package candle.fw.model;

import com.objectspace.jgl.Sequence;

import java.util.ArrayList;

/**
 * A property set that also holds a sequence of elements, by index.
 */
public class PBasedArray extends PropertySet implements Sequence
{
  private ArrayList elements = new ArrayList();

  public int size()
  {
    return elements.size();
  }

  public Object at(int index)
  {
    return elements.get(index);
  }

  /**
   * Adds an element at the end.
   */
  public void add(Object element)
  {
    elements.add(element);
  }
}
