package candle.fw.model;

import candle.kjr.util.SingletonManager;

/**
 * The query model of this client: the object that requests run against.
 */
public class QueryModelMgr
{
  private static QueryModelMgr manager = null;

  private QueryModelMgr()
  {
  }

  /**
   * Creates the query model on the first call; later calls return it.
   */
  public static synchronized QueryModelMgr make()
  {
    if (manager == null)
    {
      manager = new QueryModelMgr();
      SingletonManager.add(manager);
    }
    return manager;
  }
}
