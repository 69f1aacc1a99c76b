package candle.fw.model;

/**
 * A list of property based objects that is a property set itself.
 */
public class PBasedList extends PBasedArray
{
}
