package candle.fw.model;

/**
 * The context in which this client makes requests to the data bus.
 */
public class RequestContext
{
}
