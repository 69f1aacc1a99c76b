package candle.fw.model;

/**
 * A link from a source (the id of the object it starts from) to a target (a property set that
 * names the target object). Its own attributes are properties.
 */
public class Link extends PropertySet
{
  private String sourceId;
  private PBased targetId;

  public Link(String sourceId, PBased targetId)
  {
    this.sourceId = sourceId;
    this.targetId = targetId;
  }

  public String getSourceId()
  {
    return sourceId;
  }

  public PBased getTargetId()
  {
    return targetId;
  }
}
