package com.taldatec.snmp;

import java.io.File;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Test helper: Debian's net-snmp agent (snmpd) run in the foreground on a
 * free UDP port of this machine, with a config in a temporary folder that
 * holds an SNMPv3 user "admin" (SHA, AES) which may read everything and
 * create users in usmUserTable and vacmSecurityToGroupTable. The host is
 * taken from the system property mibexplorer.test.agent.host (default
 * 127.0.0.1).
 */
public class NetSnmpAgent {

  public static final String USER = "admin";
  public static final String AUTH_PASSPHRASE = "adminAuthPassword";
  public static final String PRIV_PASSPHRASE = "adminPrivPassword";
  private static final File SNMPD = new File("/usr/sbin/snmpd");

  private final File dir;
  private final String host;
  private final int port;
  private final Process process;

  private NetSnmpAgent(File dir, String host, int port) throws IOException {
    this.dir = dir;
    this.host = host;
    this.port = port;
    File conf = new File(dir, "snmpd.conf");
    File persistent = new File(dir, "persistent");
    persistent.mkdir();
    Files.write(conf.toPath(), String.join("\n",
        "[snmp] persistentDir " + persistent.getPath(),
        "createUser " + USER + " SHA " + AUTH_PASSPHRASE + " AES " + PRIV_PASSPHRASE,
        "group admins usm " + USER,
        "view all included .1",
        "access admins \"\" usm priv exact all all none", "").getBytes("US-ASCII"));
    ProcessBuilder pb = new ProcessBuilder(SNMPD.getPath(), "-f", "-Lo", "-C", "-c", conf.getPath(),
                                           "udp:" + host + ":" + port);
    pb.redirectErrorStream(true);
    pb.redirectOutput(new File(dir, "snmpd.log"));
    process = pb.start();
  }

  /**
   * Starts snmpd and waits until it runs.
   *
   * @return the agent, or null if snmpd is not installed.
   */
  public static NetSnmpAgent start() throws Exception {
    if (!SNMPD.canExecute()) {
      return null;
    }
    String host = System.getProperty("mibexplorer.test.agent.host", "127.0.0.1");
    int port;
    try (DatagramSocket s = new DatagramSocket(0, InetAddress.getByName(host))) {
      port = s.getLocalPort();
    }
    NetSnmpAgent agent = new NetSnmpAgent(Files.createTempDirectory("snmpd").toFile(), host, port);
    File log = new File(agent.dir, "snmpd.log");
    long end = System.currentTimeMillis() + 10000;
    while (!new String(Files.readAllBytes(log.toPath()), "US-ASCII").contains("NET-SNMP version")) {
      if (!agent.process.isAlive() || (System.currentTimeMillis() > end)) {
        String text = new String(Files.readAllBytes(log.toPath()), "US-ASCII");
        agent.stop();
        throw new IOException("snmpd did not start: " + text);
      }
      Thread.sleep(100);
    }
    return agent;
  }

  /**
   * Returns the agent's address as "udp:host/port".
   */
  public String getAddress() {
    return "udp:" + host + "/" + port;
  }

  public void stop() throws Exception {
    process.destroy();
    process.waitFor();
    try (Stream<Path> files = Files.walk(dir.toPath())) {
      files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
    }
  }
}
