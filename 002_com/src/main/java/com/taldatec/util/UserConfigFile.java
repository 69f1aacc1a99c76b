package com.taldatec.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * The user's settings, kept as a properties file. A config name places the
 * file in the user's home directory; a config file names it directly. Arrays are stored as <code>key.count</code> and
 * <code>key.0</code>, <code>key.1</code>, ...; null elements are left out.
 */
public class UserConfigFile {

  private final Properties properties = new Properties();
  private File configFile;

  public UserConfigFile() {
  }

  public void setConfigName(String name) {
    configFile = new File(System.getProperty("user.home"), name);
  }

  public void setConfigFile(String path) {
    configFile = new File(path);
  }

  public File getConfigFile() {
    return configFile;
  }

  /**
   * Reads the config file.
   *
   * @param clear true to drop the current settings first.
   * @return false if the file does not exist or cannot be read.
   */
  public synchronized boolean read(boolean clear) {
    if ((configFile == null) || !configFile.isFile()) {
      return false;
    }
    try (InputStream in = new FileInputStream(configFile)) {
      if (clear) {
        properties.clear();
      }
      properties.load(in);
      return true;
    }
    catch (IOException ex) {
      System.err.println("Could not read config file '" + configFile + "': " + ex.getMessage());
      return false;
    }
  }

  /**
   * Writes the settings to the config file, creating its directory.
   *
   * @return false if the file cannot be written.
   */
  public synchronized boolean write() {
    if (configFile == null) {
      return false;
    }
    File dir = configFile.getAbsoluteFile().getParentFile();
    if (dir != null) {
      dir.mkdirs();
    }
    try (OutputStream out = new FileOutputStream(configFile)) {
      properties.store(out, "MIB Explorer settings");
      return true;
    }
    catch (IOException ex) {
      System.err.println("Could not write config file '" + configFile + "': " + ex.getMessage());
      return false;
    }
  }

  public synchronized String get(String key, String defaultValue) {
    return properties.getProperty(key, defaultValue);
  }

  /**
   * Sets a value; null removes the key.
   */
  public synchronized void put(String key, String value) {
    if (value == null) {
      properties.remove(key);
    }
    else {
      properties.setProperty(key, value);
    }
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    String v = get(key, null);
    return (v == null) ? defaultValue : Boolean.parseBoolean(v.trim());
  }

  public void putBoolean(String key, boolean value) {
    put(key, String.valueOf(value));
  }

  public int getInteger(String key, int defaultValue) {
    String v = get(key, null);
    try {
      return (v == null) ? defaultValue : Integer.parseInt(v.trim());
    }
    catch (NumberFormatException ex) {
      return defaultValue;
    }
  }

  public void putInteger(String key, int value) {
    put(key, String.valueOf(value));
  }

  /**
   * Returns the array stored under the key, empty if there is none.
   */
  public Vector getArray(String key) {
    return getArray(key, 0);
  }

  /**
   * Returns the array stored under the key, padded with nulls to at least the
   * expected size.
   */
  public synchronized Vector getArray(String key, int expectedSize) {
    int count = getInteger(key + ".count", 0);
    Vector v = new Vector(Math.max(count, expectedSize));
    for (int i = 0; i < count; i++) {
      v.add(properties.getProperty(key + "." + i));
    }
    while (v.size() < expectedSize) {
      v.add(null);
    }
    return v;
  }

  /**
   * Replaces the array stored under the key; elements are stored as text.
   */
  public synchronized void putArray(String key, Vector values) {
    removeAll(key);
    properties.setProperty(key + ".count", String.valueOf(values.size()));
    for (int i = 0; i < values.size(); i++) {
      Object o = values.get(i);
      if (o != null) {
        properties.setProperty(key + "." + i, o.toString());
      }
    }
  }

  public synchronized void remove(String key) {
    properties.remove(key);
  }

  /**
   * Removes the key and every key below it (key.*), such as an array.
   */
  public synchronized void removeAll(String key) {
    properties.remove(key);
    for (Iterator it = properties.keySet().iterator(); it.hasNext(); ) {
      if (it.next().toString().startsWith(key + ".")) {
        it.remove();
      }
    }
  }
}
