package candle.fw.model;

/**
 * A property set that is sent to the data bus as the object of a request.
 */
public class SerializablePropertySet extends PropertySet
{
}
