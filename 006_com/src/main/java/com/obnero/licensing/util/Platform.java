package com.obnero.licensing.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class Platform
{
  // Platform-specific definitions
  private static int numCPUS = -1;
  private static String hostName = null;

  private static final int WINDOWS_9X = 0;
  private static final int WINDOWS    = 1;
  private static final int SOLARIS    = 2;
  private static final int LINUX      = 3;
  private static final int AIX        = 4;
  private static final int HPUX       = 5;
  private static final int MACOS      = 6;
  private static final int OSX        = 7;
  private static final int OS2        = 9;
  private static final int ZOS        = 10;

  private static int platform = -1;

  // Command to get the list of environment variables under Windows NT,
  // 2000 and XP
  private static final String[] CMD_ENV_WINNT = new String[] {
        "cmd.exe", "/c", "set" };

  // Command to get the list of environment variables under Windows 9x
  private static final String[] CMD_ENV_WIN9X = new String[] {
        "command.com", "/c", "set" };
  
  // Command to get the machine information under Solaris
  private static final String[] CMD_CPU_SOLARIS = new String[] {
        "/usr/bin/uname", "-X" };

  // Command to get the machine information under AIX
  private static final String[] CMD_CPU_AIX = new String[] {
        "/usr/sbin/lsdev", "-Cc", "processor" };

  // Command to get the machine information under HP-UX; bit of a kludge
  // to count the number of processors
  private static final String[] CMD_CPU_HPUX = new String []{
        "/bin/sh", "-c", "/usr/bin/sar -M 1 1 | awk 'END {print NR-5}'" };

  // Command to get the processor information under z/OS
  private static final String[] CMD_CPU_ZOS = new String[] {
        "license" };

  // Command to get the machine name under Unix-like systems
  private static final String[] CMD_HOST_UNIX = new String[] {
        "/usr/bin/uname", "-n" };

  /**
   * Get the count of processors in the system.  Data is obtained from
   * system utilities native to the system, for platforms in which they
   * exist.
   *
   * @return - number of CPUs found on the system, or -1 if no CPUs found
   */
  public static int getNumberProcessors()
  {
    // If numCPUS is set already, do an early return
    if (numCPUS != -1) {
      // Only a successful count is cached. A -1 means the count is not yet known or the last
      // lookup failed.
      return numCPUS;
    }
    // Figure out the platform, and implement
    String data = null;
    switch (getPlatform()) {
            case WINDOWS:
              data = executeCommand(CMD_ENV_WINNT);
              numCPUS = readPropertyInt(data, "NUMBER_OF_PROCESSORS", "=");
              break;
            case WINDOWS_9X:
              data = executeCommand(CMD_ENV_WIN9X);
              numCPUS = readPropertyInt(data, "NUMBER_OF_PROCESSORS", "=");
              break;
            case SOLARIS:
              data = executeCommand(CMD_CPU_SOLARIS);
              // uname -X prints lines such as "NumCPU = 2"; the text after '=' is trimmed, giving
              // 2.
              numCPUS = readPropertyInt(data, "NumCPU", "=");
              break;
            case LINUX:
              data = readFile("/proc/cpuinfo");
              // Every line containing "processor" counts as one CPU, so a file with four such
              // lines gives 4.
              numCPUS = countLines(data, "processor");
              break;
            case AIX:
              data = executeCommand(CMD_CPU_AIX);
              numCPUS = countLines(data, "Available");
              break;
            case HPUX:
              // awk prints the number of lines in the sar output minus five, and that single
              // number is taken as the processor count.
              data = executeCommand(CMD_CPU_HPUX);
              try {
                // If the command fails, the output is empty and parsing fails, which leaves
                // numCPUS at -1.
                numCPUS = Integer.parseInt(data.trim());
              } catch (NumberFormatException nfe) {
                Debug.println("NumberProcessors", "getNumCPUS()\n"+nfe);
              }
              break;
            case ZOS:
              data = executeCommand(CMD_CPU_ZOS);
              numCPUS = readPropertyInt(data, "cpus", "=");
              break;
            default:
              break;
    }
    // The helpers report a missing or unparsable value as 0. Mapping it to -1 gives callers one
    // failure value, and since the cache test above checks for -1, a failed lookup is tried again
    // on the next call.
    if (numCPUS == 0) {
      numCPUS = -1;
    }
    Debug.println("NumberProcessors", "getNumCPUS(): determined that there are "+numCPUS);
    return numCPUS;
  }

  /**
   * Returns the name of the operating system, as the os.name property gives it.
   */
  public static String getOSName()
  {
    return System.getProperty("os.name");
  }

  /**
   * Returns the processor architecture, as the os.arch property gives it.
   */
  public static String getArchName()
  {
    return System.getProperty("os.arch");
  }

  /**
   * Get the count of physical processor cores. Under Linux each distinct pair of "physical id"
   * and "core id" in /proc/cpuinfo is one core; elsewhere, or when the file names none, the count
   * of processors is used, and failing that the processors the Java runtime sees.
   *
   * @return - number of physical processors
   */
  public static int getPhysicalProcessors()
  {
    int count = 0;
    if (getPlatform() == LINUX) {
      java.util.Set<String> cores = new java.util.HashSet<String>();
      String physicalId = "";
      StringTokenizer toker = new StringTokenizer(readFile("/proc/cpuinfo"), "\n");
      while (toker.hasMoreTokens()) {
        String line = toker.nextToken();
        int idx = line.indexOf(':');
        if (idx == -1) {
          continue;
        }
        String key = line.substring(0, idx).trim();
        if (key.equals("physical id")) {
          physicalId = line.substring(idx + 1).trim();
        } else if (key.equals("core id")) {
          cores.add(physicalId + "/" + line.substring(idx + 1).trim());
        }
      }
      count = cores.size();
    }
    if (count == 0) {
      count = getNumberProcessors();
    }
    if (count <= 0) {
      count = Runtime.getRuntime().availableProcessors();
    }
    return count;
  }

  /**
   * Get the hostname of the system.  Data is obtained from system
   * utilities native to the system, for platforms in which they
   * exist.
   *
   * @return - host name of the system, or null 
   */
  public static String getHostName()
  {
    // If hostName is set already, do an early return
    if (hostName != null) {
      // hostName stays null for platforms without a branch below or when no name is found, so
      // those cases rerun the command on every call.
      return hostName;
    }
    // Figure out the platform, and implement
    String data = null;
    switch (getPlatform()) {
            case WINDOWS:
              data = executeCommand(CMD_ENV_WINNT);
              hostName = readProperty(data, "COMPUTERNAME", "=");
              break;
            case WINDOWS_9X:
              data = executeCommand(CMD_ENV_WIN9X);
              hostName = readProperty(data, "COMPUTERNAME", "=");
              break;
            case SOLARIS:
            case LINUX:
            case AIX:
            case HPUX:
            case OSX:
              data = executeCommand(CMD_HOST_UNIX);
              // The whole command output is kept as the host name; nothing is parsed or trimmed.
              hostName = data;
              break;
            default:
              break;
    }
    return hostName;
  }

  /**
   * Read the contents of a text file.
   */
  private static String readFile(String filename)
  {
    StringBuffer result = new StringBuffer();;
    File file = new File(filename);
    // An empty string rather than null is returned, so callers find no matching lines.
    if (!file.isFile() || !file.canRead()) {
      Debug.println("NumberProcessors", "readFile("+filename+") cannot read named file");
      return result.toString();
    }
    try {
      FileReader reader = new FileReader(file);
      char[] buffer = new char[1024];
      int read = 0;
      while ((read = reader.read(buffer, 0, buffer.length - 1)) != -1) {
        result.append(buffer, 0, read);
      }
      reader.close();
    } catch (FileNotFoundException fnfe) {
      Debug.println("NumberProcessors", "readFile("+filename+")\n"+fnfe);
    } catch (IOException ioe) {
      Debug.println("NumberProcessors", "readFile("+filename+")\n"+ioe);
    }
    return result.toString();
  }

  /**
   * Execute a command, and gather the output result into a string buffer
   */
  private static String executeCommand(String[] cmdLine)
  {
    Process child = null;
    StringBuffer result = new StringBuffer();
    try {
      child = Runtime.getRuntime().exec(cmdLine);
      InputStreamReader inputStream =
              new InputStreamReader(child.getInputStream());
      int read = 0;
      char[] buffer = new char[1024];
      while ((read = inputStream.read(buffer)) != -1) {
        result.append(buffer, 0, read);
      }
    } catch (IOException ioe) {
      Debug.println("NumberProcessors", "executeCommand(): "+ioe);
    } finally {
      // destroy runs whether reading finished or failed. A command that cannot be started throws
      // IOException and yields an empty string.
      if (child != null) { child.destroy(); }
    }
    return result.toString();
  }

  /**
   * Read a Property from a multi-line string given the property name and
   * a character delimiter, and return it as an integer
   *
   * @return the int representation of the named property, or 0
   */
  private static int readPropertyInt(String data, String propName, String delim)
  {
    // Failures are reported as 0 rather than -1; getNumberProcessors maps 0 to -1.
    if ((data == null) || (propName == null)) {
      return 0;
    }
    // Get the property as a String
    String value = readProperty(data, propName, delim);
    // get the Integer value, and return 0 if fail.
    int result = 0;
    if (value != null) {
      try {
        result = Integer.parseInt(value);
      } catch (NumberFormatException nfe) {
        result = 0;
        Debug.println("NumberProcessors", "readPropertyInt("+propName+")\n"+nfe);
      }
    }
    return result;
  }

  /**
   * Read a Property from a multi-line string given the property name and
   * a character delimiter, and return it as a String
   *
   * @return the String representation of the named property, or null
   */
  private static String readProperty(String data, String propName, String delim)
  {
    // Wrap the data string into a Tokenizer, and find the value(s)
    StringTokenizer toker = new StringTokenizer(data,"\n");
    // The first line containing propName anywhere wins, so "NUMBER_OF_PROCESSORS=4" yields "4". A
    // matching line with no delimiter is skipped and the search goes on.
    while (toker.hasMoreTokens()) {
      String currentLine = toker.nextToken();
      // Skip if this line doesn't match our property name
      if ((currentLine == null) || (currentLine.indexOf(propName) == -1)) {
        continue;
      }
      // Get the substring after the delimiter
      int idx = currentLine.indexOf(delim);
      if (idx != -1) {
        // trim also strips a trailing '\r' left by "\r\n" line endings.
        return currentLine.substring(idx + 1).trim();
      }
    }
    // We didn't find it, so return null
    return null;
  }

  /**
   * Read a multi-line string and count the number of lines that match the
   * argument string
   *
   * @param data the string data to be parsed into lines
   * @param line the String to be matched
   * @return the number lines that match
   */
  private static int countLines(String data, String line)
  {
    if ((data == null) || (line == null))
      return 0;
    int count = 0;
    String delim = "\n";
    // StringTokenizer drops empty lines, so blank lines never count.
    StringTokenizer toker = new StringTokenizer(data, delim);
    while (toker.hasMoreTokens()) {
      String currentLine = toker.nextToken();
      if ((currentLine != null) && (currentLine.indexOf(line) != -1)) {
        count++;
      }
    }
    return count;
  }

  /**
   * Determine the type of platform, and cache it for future retrieval
   *
   * @return the integer representation of the type
   */
  private static int getPlatform()
  {
    // Determine the current platform
    if (platform == -1) {
      String osname = System.getProperty("os.name").toLowerCase();
      String osver = System.getProperty("os.version").toLowerCase();
      if (osname.indexOf("mac os") >= 0) {
        try {
          // An os.version of "10.4" gives a major version of 10 and so OSX. A non-numeric prefix
          // makes it MACOS.
          int majorVersion = Integer.parseInt(osver.substring(0, osver.indexOf('.')));
          if (majorVersion >= 10) {
            platform = OSX;
          }
        } catch (NumberFormatException nfe) {
          platform = MACOS;
        }
      } else if (osname.indexOf("os/2") >= 0) {
        platform = OS2;
      } else if (osname.indexOf("indows") >= 0) {
        // Any Windows name without "nt", "2000" or "xp" is treated as 9x and queried through
        // command.com.
        if ((osname.indexOf("nt") >= 0) ||
            (osname.indexOf("2000") >= 0) ||
            (osname.indexOf("xp") >= 0)) {
          platform = WINDOWS;
        } else {
          platform = WINDOWS_9X;
        }
      } else if (osname.indexOf("linux") != -1) {
        platform = LINUX;
      } else if (osname.indexOf("aix") != -1) {
        platform = AIX;
      } else if ((osname.indexOf("sunos") != -1) ||
                 (osname.indexOf("solaris") != -1)) {
        platform = SOLARIS;
      } else if ((osname.indexOf("hpux") != -1) ||
                 (osname.indexOf("hp-ux") != -1)) {
        platform = HPUX;
      } else if ((osname.indexOf("z/os") != -1) ||
                 (osname.indexOf("os/390") != -1)) {
        platform = ZOS;
      } else {
        // Leave platform unset; queries will fail
        Debug.println("NumberProcessors", "getPlatform() unsupported OS "+osname);
        // platform stays -1, so detection runs again on every call and the switches fall through
        // to default.
        platform = -1;
      }
    }
    return platform;
  }

  // Class dependency loading logic
  static Class platformClass;

  public static void main(String[] args)
  {
    // platformClass is loaded on first use and reused after that.
    System.out.println("Testing: " + ((platformClass != null) ? platformClass :
            (platformClass = Platform.loadClass("com.obnero.licensing.util.Platform"))).getName());
    System.out.println("\tos.name: " + System.getProperty("os.name"));
    System.out.println("\tos.arch: " + System.getProperty("os.arch"));
    System.out.println("\tos.version: " + System.getProperty("os.version"));
    System.out.println("\tPlatform code: " + getPlatform());
    System.out.println("\tNumber of processors: " + getNumberProcessors());
    System.out.println("\tHost name: " + getHostName());
  }

  /**
   * The checked ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError, so
   * callers need no try block.
   */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
