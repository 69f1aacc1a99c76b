/*
 * Starts MIB Explorer as a standalone application from its command-line arguments. It checks the
 * Java version, handles the help and -configFile options, loads or migrates the user
 * configuration, applies a theme and look and feel, then builds, centres and shows the main frame.
 * Each step uses what the one before set up, so the order matters: the configuration is read
 * before the theme and look and feel are chosen, and those are set before the frame's components
 * are created.
 */
package com.taldatec.explorer;

import com.taldatec.common.lf.MetalTheme;
import com.taldatec.util.UserConfigFile;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.snmp4j.log.JavaLogFactory;
import org.snmp4j.log.LogFactory;

/**
 * The <code>MIBExplorer</code> class is for starting the MIBExplorer stand alone.
 */
public class MIBExplorer {
  static {
     // Runs once when the class loads, so SNMP4J logging is routed to java.util.logging before any
     // SNMP4J class used later can log.
     LogFactory.setLogFactory(new JavaLogFactory(true));
  }


  private boolean dirty = false;

  public MIBExplorer(List args) {
    Frame parent = new Frame();

    boolean supportSnmpService = false;
    try {
      // Probes for the optional monitor classes. NoClassDefFoundError is caught as well, so a
      // class that exists but whose dependencies are missing also leaves the service unsupported.
      Class.forName("com.taldatec.explorer.monitor.MonitorConfigPanel");
      supportSnmpService = true;
    }
    catch (ClassNotFoundException cnfe) {
    } catch (NoClassDefFoundError ncdf) {
    }

    String jreVersion = System.getProperty("java.version");
    // The comparison is lexicographic on strings. "1.8.0_292" sorts below "1.9" and exits.
    // "11.0.2" sorts above it, because its second character '1' is greater than '.'.
    if (jreVersion.compareTo("1.9") < 0) {
      String msg[] = new String[2];
      msg[0] = "MIB Explorer 5.x needs Java Runtime Environment 9 or later installed!";
      msg[1] = "Current version is: "+System.getProperty("java.version");
      JOptionPane.showMessageDialog(parent,
                                    msg,
                                    "Unsupported JRE",
                                    JOptionPane.ERROR_MESSAGE);
      System.exit(1);
    }

    // check for usage demand
    if (args.contains("-help") || args.contains("-?") ||
        args.contains("-h")) {

      final String[] usage = {
          "MIBExplorer [-help|h] [-?] [-configFile <configFile>]",
          " where ",
          "    -configFile    Specifies the config file to be used by MIB Explorer",
          "                   and <configFile> is the complete path to the file.",
          "    -help,-h       Prints out this usage information and then exits.",
          "    -?             Prints out the usage information for the Server."
      };
      for (int i=0; i<usage.length; i++) {
        System.out.println(usage[i]);
      }

      // Exits after printing usage, before any configuration is read or any window is built.
      System.exit(0);
    }

    int argPos;
    String userConfigPath = null;
    if ((argPos = args.indexOf("-configFile")) >= 0) {
      // The file name must be the next argument. For ["-configFile"], argPos is 0 and the size 1
      // is below 2, so the program stops.
      if (args.size() < argPos+2) {
        System.out.println("There is no config file name "+
                           "given for the -config option, aborting.");
        System.exit(1);
      }
      else {
        userConfigPath = (String)args.get(argPos+1);
      }
    }

    UserConfigFile userConfig = new UserConfigFile();
    if (userConfigPath == null)
      userConfig.setConfigName("mxp4.cf");
    else
      userConfig.setConfigFile(userConfigPath);
    // Only the default name gets a fallback; an explicit path that cannot be read is kept as it
    // is.
    if (!userConfig.read(true)) {
      if (userConfigPath == null) {
        // now try MIB Explorer older version
        userConfig.setConfigName("MIBExplorer3.cf");
        // Settings found under the older name are written back under the current name, with the
        // two installer keys set to null, so they carry over. If neither file reads, the current
        // name is still set, so later writes go there.
        if (userConfig.read(true)) {
          userConfig.setConfigName("mxp4.cf");
          userConfig.put("mibexplorer.installer.installedPath", null);
          userConfig.put("mibexplorer.installer.installedVersion", null);
          userConfig.write();
        }
        else {
          userConfig.setConfigName("mxp4.cf");
        }
      }
    }

    MetalTheme theme = new MetalTheme(userConfig);
    theme.propertiesChanged();
    // Metal uses the current theme when it is installed, so the theme is set before any look and
    // feel below is chosen.
    MetalLookAndFeel.setCurrentTheme(theme);
    String laf = userConfig.get("LookAndFeel",
        (args.contains("-native") || args.contains("-kunststoff")) ? "" :
        "com.formdev.flatlaf.FlatIntelliJLaf");
    // With no stored look and feel, a flag decides, else FlatLaf IntelliJ (the first entry of the
    // Look & Feel page); an empty one leaves it to the flags and the OS. Failures there are
    // ignored and the current look and feel stays.
    if (laf == null || laf.isEmpty()) {
      try {
        if (args.contains("-native")) {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        else if (args.contains("-kunststoff")) {
          UIManager.setLookAndFeel(
              "com.incors.plaf.kunststoff.KunststoffLookAndFeel");
        }
        else {
          // With no flag and no stored choice, Windows gets the Plastic 3D look and every other OS
          // gets the system one.
          if (System.getProperty("os.name", "").startsWith("Windows")) {
              UIManager.setLookAndFeel(
                "com.jgoodies.looks.plastic.Plastic3DLookAndFeel");
          }
          else {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
          }
        }
      }
      catch (Exception ex2) {}
    }
    else {
      try {
        UIManager.setLookAndFeel(laf);
      } catch (Exception ex) {
        System.out.println("Unable to load look&feel: "+laf);
      }
    }
    // Set before the frame is built, so SLF4J picks up the configured provider when it first
    // initialises; the default is the no-operation provider.
    System.setProperty("slf4j.provider", userConfig.get(
        "slf4j.provider", "org.slf4j.nop.NOPServiceProvider"));


    MIBExplorerFrame mxp;
    try {
      mxp = new MIBExplorerFrame(userConfig, supportSnmpService);
    } catch (Exception ex) {
      ex.printStackTrace();
      try {
        UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
      } catch (UnsupportedLookAndFeelException ex1) {
      } catch (IllegalAccessException ex1) {
      } catch (InstantiationException ex1) {
      } catch (ClassNotFoundException ex1) {
      }
      mxp = new MIBExplorerFrame(userConfig, supportSnmpService);
    }
    mxp.validate();

    // getSize returns a copy, so clamping only changes the computed position and keeps the
    // top-left corner on screen. An 800x600 frame on a 1920x1080 screen lands at (560, 240); a
    // frame 1200 high is treated as 1080 high and placed at y 0.
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension appSize = mxp.getSize();
    if  (appSize.height > dim.height) {
      appSize.height = dim.height;
    }
    if (appSize.width > dim.width) {
      appSize.width = dim.width;
    }
    mxp.setLocation((dim.width - appSize.width) / 2,
                     (dim.height - appSize.height) / 2);

    mxp.setVisible(true);
    // fire async inits
    mxp.initDone();
  }


  public static void main(String[] args) {
    try {
      // Exceptions from startup are printed, not rethrown.
      new MIBExplorer(Arrays.asList(args));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
