package com.taldatec.snmp;

import java.io.File;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;

import org.snmp4j.agent.io.ImportMode;
import org.snmp4j.agent.test.TestAgent;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.Priv3DES;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.smi.OctetString;

/**
 * Test helper: the SNMP4J test agent (community "public", read and write)
 * on a free UDP port of this machine. The host is taken from the system
 * property mibexplorer.test.agent.host (default 127.0.0.1).
 */
public class LocalAgent extends TestAgent {

  private final String host;
  private final int port;
  private final File dir;

  private LocalAgent(File dir, String host, int port) throws IOException {
    super(new File(dir, "boots.cfg"), new File(dir, "config.cfg"));
    this.dir = dir;
    this.host = host;
    this.port = port;
    this.address = host + "/" + port;
  }

  public static LocalAgent start() throws IOException {
    String host = System.getProperty("mibexplorer.test.agent.host", "127.0.0.1");
    int port;
    try (DatagramSocket s = new DatagramSocket(0, InetAddress.getByName(host))) {
      port = s.getLocalPort();
    }
    // the test agent's users include MD5, SHA and DES ones, which SNMP4J 3 no longer registers by default
    SecurityProtocols sp = SecurityProtocols.getInstance();
    sp.addDefaultProtocols();
    sp.addAuthenticationProtocol(new AuthMD5());
    sp.addAuthenticationProtocol(new AuthSHA());
    sp.addPrivacyProtocol(new PrivDES());
    sp.addPrivacyProtocol(new Priv3DES());
    LocalAgent agent = new LocalAgent(Files.createTempDirectory("agent").toFile(), host, port);
    agent.init();
    agent.loadConfig(ImportMode.REPLACE_CREATE);
    agent.getServer().addContext(new OctetString("public"));
    agent.finishInit();
    agent.run();
    return agent;
  }

  /**
   * Returns the agent's address as "udp:host/port".
   */
  public String getAddress() {
    return "udp:" + host + "/" + port;
  }

  public void stop() {
    super.stop();
    for (File f : dir.listFiles()) {
      f.delete();
    }
    dir.delete();
  }
}
