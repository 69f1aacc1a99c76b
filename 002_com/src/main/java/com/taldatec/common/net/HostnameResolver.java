package com.taldatec.common.net;

import java.net.InetAddress;
import java.util.LinkedList;
import java.util.Map;

/**
 * Resolves host names of IP addresses in the background. Addresses queued
 * with add() are looked up one after another; each result is put into the
 * shared map (address to name).
 */
public class HostnameResolver extends Thread {

  private final Map hostnames;
  private final LinkedList<String> queue = new LinkedList<String>();

  public HostnameResolver(Map hostnames) {
    super("HostnameResolver");
    setDaemon(true);
    this.hostnames = hostnames;
  }

  /**
   * Splits a transport address such as "192.0.2.1/162" into the host
   * ("192.0.2.1") and the rest including its separator ("/162", or "").
   */
  public static String[] getHostParts(String address) {
    int slash = address.lastIndexOf('/');
    if (slash < 0) {
      return new String[] {address, ""};
    }
    return new String[] {address.substring(0, slash), address.substring(slash)};
  }

  /**
   * Queues an address for resolution unless it is known or queued already.
   */
  public synchronized void add(String host) {
    if (!hostnames.containsKey(host) && !queue.contains(host)) {
      queue.add(host);
      notifyAll();
    }
  }

  /**
   * Returns the host name of an address, resolving it now if not known; the
   * address itself if it has no name.
   */
  public String getHostname(String host) {
    Object name = hostnames.get(host);
    if (name == null) {
      name = resolve(host);
      hostnames.put(host, name);
    }
    return name.toString();
  }

  private static String resolve(String host) {
    try {
      return InetAddress.getByName(host).getCanonicalHostName();
    }
    catch (Exception ex) {
      return host;
    }
  }

  public void run() {
    while (!isInterrupted()) {
      String host;
      synchronized (this) {
        while (queue.isEmpty()) {
          try {
            wait();
          }
          catch (InterruptedException ex) {
            return;
          }
        }
        host = queue.removeFirst();
      }
      hostnames.put(host, resolve(host));
    }
  }
}
