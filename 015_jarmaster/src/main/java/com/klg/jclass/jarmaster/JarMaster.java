/*
 * Entry point that loads the localized strings and then either builds a jar from command-line
 * arguments through JarTask or starts the Swing GUI behind a splash screen. With arguments, the
 * process exits once the build attempt ends, whatever its result. Without arguments it needs the
 * jclass.home system property; if that is missing, it prints help and exits.
 */
package com.klg.jclass.jarmaster;

import com.klg.jclass.swing.JCSplashScreen;
import com.klg.jclass.util.Version;

/**
 * Main class for JarMaster.
 */
public class JarMaster {
    /**
     * Version
     */
    public static final String VERSION = " 6.3.0";

    /**
     * Build #
     */
    public static final String BUILD_NUMBER = Version.BUILD_NUMBER;

    /**
     * Constructor that will create a JarMaster and either
     * spawn the GUI version or act as a command-line
     * version, depending on whether <code>args</code> are
     * passed in.
     */
    public JarMaster(String [] args) {
        JarMasterLocaleManager lm = JarMasterLocaleManager.getDefault();

	try {
            // If loading by the slash-separated resource path throws, the same bundle is retried
            // by its dotted name.
            lm.add("com/klg/jclass/jarmaster/resources/LocaleInfo");
	} catch (Exception e) {
            lm.add("com.klg.jclass.jarmaster.resources.LocaleInfo");
	}

	String fontName = lm.getString ("ControlFontOverride");
	// The Metal control font property is set before any GUI exists, so the look and feel picks it
	// up when the window is built.
	if (fontName != null && !fontName.equals (""))
            System.setProperty ("swing.plaf.metal.controlFont", fontName);

        final JCSplashScreen splash;

        if (args.length > 0) {
            // we're build from command-line
	    JarTask builder = new JarTask();

	    if (builder.processCommandLineArgs (args)) {
	        builder.buildJar (true);
	    }
            System.exit (0);
        } else {
            if (System.getProperty("jclass.home") == null) {
                JarTask.printHelp (null);
                System.exit (0);
            }

            // build from gui
	    splash = new JCSplashScreen ("/com/klg/jclass/jarmaster/icons/jarmastersplash.gif");
            splash.setVisible(true);

            final GUI gui = new GUI();
            gui.pack();
            // This fixed size replaces the size that pack computed.
            gui.setSize(775, 550);

            gui.setCurrentLookAndFeel(gui.getDefaultLookAndFeel(), true);
            gui.setCurrentFont(gui.getDefaultFont(), true);
	    gui.setCurrentCompression(gui.getDefaultCompression(), true);
            gui.show();
            if (gui.startUpDialog != null) {
                gui.startUpDialog.pack();
                gui.startUpDialog.setVisible(true);
                gui.startUpDialog.setLocationRelativeTo(gui);
                gui.startUpDialog.setVisible(true);
            }
            // The splash stays up until the main window and any start-up dialog have been shown.
            splash.setVisible(false);
        }
    }

    public static void main(String[] args) {
        new JarMaster(args);
    }
}
