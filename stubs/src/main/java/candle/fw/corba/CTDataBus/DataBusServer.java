/*
 * Replacement for the data bus server (CTDataBus::Manager), a host this machine lacks: a small
 * in-memory server that serves and stores WORKSPACE and LINK objects as the requests of
 * candle.fw.model.PBasedRequest need them (a SerializablePropertySet posted over HTTP; the
 * reply is the result or the exception). Start:
 *   DataBusServer [-host H] [-port P] [-data workspaces.xml]
 * -host defaults to the loopback address, -port to 1920; -data loads workspaces from a
 * java.beans XML file whose root object is a DataBusServer filled by addWorkspace calls.
 */
package candle.fw.corba.CTDataBus;

import candle.fw.model.PBasedRequest;
import candle.fw.model.PropertySet;
import candle.fw.model.SerializablePropertySet;
import candle.fw.model.User;

import com.objectspace.jgl.Array;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.beans.XMLDecoder;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class DataBusServer implements HttpHandler
{
  /** A stored WORKSPACE: its keys, report fields, attributes and the workspace object. */
  static class Workspace
  {
    String objectType, objectId, userId, appTag, name;
    PropertySet attributes, object;
  }

  /** A stored LINK: the key of its workspace ("type~id"), its id, user and saved properties. */
  static class StoredLink
  {
    String context, objectId, userId;
    PropertySet properties;
  }

  private List<Workspace> workspaces = new ArrayList<Workspace>();
  private List<StoredLink> links = new ArrayList<StoredLink>();
  private HttpServer server;

  /**
   * Adds a workspace.
   *
   * @param userId     the user it belongs to; empty for a global workspace
   * @param attributes the properties that load constraints match (e.g. "-2069")
   * @param workspace  the workspace object
   */
  public synchronized void addWorkspace(String objectType, String objectId, String userId,
      String appTag, String name, PropertySet attributes, PropertySet workspace)
  {
    Workspace ws = new Workspace();
    ws.objectType = objectType;
    ws.objectId = objectId;
    ws.userId = userId;
    ws.appTag = appTag;
    ws.name = name;
    ws.attributes = attributes;
    ws.object = workspace;
    workspaces.add(ws);
  }

  /**
   * Serves on the given address; port 0 takes a free port.
   *
   * @return the port served on
   */
  public int start(String host, int port) throws IOException
  {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 0);
    server.createContext("/", this);
    server.start();
    return server.getAddress().getPort();
  }

  public void stop()
  {
    server.stop(0);
  }

  public void handle(HttpExchange exchange) throws IOException
  {
    Object reply;
    try
    {
      ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody());
      reply = serve((PropertySet) in.readObject());
    }
    catch (Exception e)
    {
      reply = e;
    }
    exchange.sendResponseHeaders(200, 0);
    ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody());
    out.writeObject(reply);
    out.close();
  }

  /**
   * Serves one request.
   *
   * @return the result of a load, or null
   * @throws Exception when the object is not there or the request is not served
   */
  synchronized Object serve(PropertySet message) throws Exception
  {
    String objectType = (String) message.getProperty("OBJECTTYPE");
    int action = ((Integer) message.getProperty("ACTION")).intValue();
    String context = (String) message.getProperty("CONTEXT");
    String objectId = (String) message.getProperty("OBJECTID");
    PropertySet object = (PropertySet) message.getProperty("OBJECT");
    User user = (User) message.getProperty("USER");
    String userId = (user == null) ? ""
      : new String(Base64.getDecoder().decode(user.getProtectedId()), StandardCharsets.UTF_8);

    if (objectType.equals("WORKSPACE") && action == PBasedRequest.LOAD
        && context.equals("WORKSPACEREPORT"))
      return report((PropertySet) message.getProperty("CONSTRAINTS"),
                    ((Integer) message.getProperty("PULLSIZE")).intValue());
    if (objectType.equals("WORKSPACE") && action == PBasedRequest.LOAD)
    {
      Workspace ws = find(context, objectId, userId);
      if (ws == null)
        throw new Exception("WORKSPACE " + context + "~" + objectId + " not found");
      PropertySet result = new SerializablePropertySet();
      result.putProperty("-2051", ws.object);
      Array stored = new Array();
      for (StoredLink link : links)
        if (link.context.equals(context + "~" + objectId) && link.userId.equals(userId))
          stored.add(link.properties);
      result.putProperty("-10103", stored);
      return result;
    }
    if (objectType.equals("WORKSPACE") && action == PBasedRequest.SAVE)
    {
      Workspace ws = find(context, objectId, userId);
      if (ws == null)
        throw new Exception("WORKSPACE " + context + "~" + objectId + " not found");
      for (Enumeration names = object.propertyNames(); names.hasMoreElements();)
      {
        String name = (String) names.nextElement();
        if (name.equals("-2051"))
          ws.object = (PropertySet) object.getProperty(name);
        else
          ws.attributes.putProperty(name, object.getProperty(name));
      }
      return null;
    }
    if (objectType.equals("LINK") && (action == PBasedRequest.SAVE
                                      || action == PBasedRequest.DELETE))
    {
      for (Iterator<StoredLink> i = links.iterator(); i.hasNext();)
      {
        StoredLink link = i.next();
        if (link.context.equals(context) && link.objectId.equals(objectId)
            && link.userId.equals(userId))
          i.remove();
      }
      if (action == PBasedRequest.SAVE)
      {
        StoredLink link = new StoredLink();
        link.context = context;
        link.objectId = objectId;
        link.userId = userId;
        link.properties = object;
        object.putProperty("-2079", objectId);
        links.add(link);
      }
      return null;
    }
    throw new Exception("Request not served: " + objectType + " action " + action);
  }

  /**
   * @return the report of the workspaces whose attributes match the constraints: property
   *         "-2082" holds one row (Array of the report fields) per workspace
   */
  private PropertySet report(PropertySet constraints, int pullSize)
  {
    Array rows = new Array();
    for (Workspace ws : workspaces)
    {
      if (rows.size() >= pullSize)
        break;
      boolean matches = true;
      for (Enumeration names = constraints.propertyNames(); names.hasMoreElements();)
      {
        String name = (String) names.nextElement();
        if (!constraints.getProperty(name).equals(ws.attributes.getProperty(name)))
          matches = false;
      }
      if (!matches)
        continue;
      // Report fields: type, id, group, user, application, presentation id, name, default,
      // sequence number, affinity, link target, version.
      String presId = "WORKSPACE~" + ws.objectType + "~" + ws.objectId
        + (ws.userId.length() > 0 ? "~" + ws.userId : "");
      Object[] fields = { ws.objectType, ws.objectId, null, ws.userId, ws.appTag, presId,
                          ws.name, null, null, null, null, null };
      Array row = new Array();
      for (int i = 0; i < fields.length; i++)
        row.add(fields[i]);
      rows.add(row);
    }
    PropertySet result = new SerializablePropertySet();
    result.putProperty("-2082", rows);
    return result;
  }

  private Workspace find(String objectType, String objectId, String userId)
  {
    for (Workspace ws : workspaces)
      if (ws.objectType.equals(objectType) && ws.objectId.equals(objectId)
          && ws.userId.equals(userId))
        return ws;
    return null;
  }

  public static void main(String[] args) throws Exception
  {
    String host = InetAddress.getLoopbackAddress().getHostAddress();
    int port = 1920;
    DataBusServer dataBus = new DataBusServer();
    for (int i = 0; i + 1 < args.length; i += 2)
    {
      if (args[i].equals("-host"))
        host = args[i + 1];
      else if (args[i].equals("-port"))
        port = Integer.parseInt(args[i + 1]);
      else if (args[i].equals("-data"))
      {
        XMLDecoder decoder = new XMLDecoder(new FileInputStream(args[i + 1]));
        dataBus = (DataBusServer) decoder.readObject();
        decoder.close();
      }
    }
    port = dataBus.start(host, port);
    System.out.println("Data bus serving " + dataBus.workspaces.size() + " workspaces on "
                       + host + ":" + port);
  }
}
