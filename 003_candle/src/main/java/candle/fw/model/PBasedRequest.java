package candle.fw.model;

import candle.fw.util.CNPGlobalAppContext;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A request to the data bus on property based objects: load (0), save (1) or delete (2) the
 * object of a type with the given id in the given context. The request goes to the data bus
 * at the URL of the global property "cnp.http.url.DataBus", as a SerializablePropertySet
 * posted over HTTP; the reply is the result object, or the exception the data bus raised.
 */
public class PBasedRequest
{
  public static final int LOAD = 0;
  public static final int SAVE = 1;
  public static final int DELETE = 2;

  private String objectType;
  private int action;
  private String context;
  private String objectId;
  private QueryModelMgr queryModel;
  private int pullSize = 1;
  private PropertySet constraints = new SerializablePropertySet();
  private User user = null;
  private PropertySet object = null;
  private Object result = null;

  /**
   * @param objectType type of the objects, e.g. WORKSPACE or LINK
   * @param action     LOAD, SAVE or DELETE
   * @param context    what the object id is taken in: a report name, an object type or the key
   *                   of the owning object
   * @param objectId   id of the object
   * @param queryModel the query model the request runs against
   */
  public PBasedRequest(String objectType, int action, String context, String objectId,
                       QueryModelMgr queryModel)
  {
    this.objectType = objectType;
    this.action = action;
    this.context = context;
    this.objectId = objectId;
    this.queryModel = queryModel;
  }

  /**
   * Sets the largest number of rows a load returns.
   */
  public void setPullSize(int pullSize)
  {
    this.pullSize = pullSize;
  }

  /**
   * Adds constraints: only objects whose properties have these values are loaded.
   */
  public void addConstraints(PropertySet parms)
  {
    for (java.util.Enumeration names = parms.propertyNames(); names.hasMoreElements();)
    {
      String name = (String) names.nextElement();
      constraints.putProperty(name, parms.getProperty(name));
    }
  }

  /**
   * Makes the request on behalf of the given user; without one it is made for all users.
   */
  public void setUser(User user)
  {
    this.user = user;
  }

  /**
   * Sets the object a save sends.
   */
  public void setObject(PropertySet object)
  {
    this.object = object;
  }

  /**
   * Sends the request and waits for its result.
   *
   * @throws Exception if the data bus can't be reached or refuses the request
   */
  public void execute() throws Exception
  {
    result = null;
    SerializablePropertySet message = new SerializablePropertySet();
    message.putProperty("OBJECTTYPE", objectType);
    message.putProperty("ACTION", new Integer(action));
    message.putProperty("CONTEXT", context);
    message.putProperty("OBJECTID", objectId);
    message.putProperty("PULLSIZE", new Integer(pullSize));
    message.putProperty("CONSTRAINTS", constraints);
    message.putProperty("USER", user);
    message.putProperty("OBJECT", object);

    String url = CNPGlobalAppContext.getProperty("cnp.http.url.DataBus");
    if (url == null)
      throw new IOException("Data bus URL (cnp.http.url.DataBus) not set");
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", "application/x-java-serialized-object");
    Object reply;
    boolean completed = false;
    try
    {
      ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream());
      out.writeObject(message);
      out.close();
      ObjectInputStream in = new ObjectInputStream(connection.getInputStream());
      reply = in.readObject();
      in.close();
      completed = true;
    }
    finally
    {
      if (!completed)
        connection.disconnect();
    }
    if (reply instanceof Exception)
      throw (Exception) reply;
    result = reply;
  }

  /**
   * @return the result of the last execute: the loaded object, or null
   */
  public Object getResult()
  {
    return result;
  }
}
