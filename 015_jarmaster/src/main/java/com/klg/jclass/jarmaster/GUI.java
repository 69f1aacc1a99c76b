/*
 * The main window builds its menu bar once in the constructor and hands it to the JCMDIPane, then
 * shows the bar the pane returns. Open archives are found by walking the pane's frames and taking
 * a JarView that is the first component of a frame's content pane, so frames of other kinds are
 * passed over by getJarView, getOpenJars and setCurrentFont. Opening an archive refuses one
 * already open, adds its frame on the event thread and records the path in a recent-file list kept
 * in the File menu between two separators. Compression, look and feel and font each keep a current
 * and a default value. Closing the window or choosing Exit first asks JarUtils to save modified
 * archives, then ends the process.
 */
package com.klg.jclass.jarmaster;

import com.klg.jclass.swing.JCMDIFrame;
import com.klg.jclass.swing.JCMDIPane;
import com.klg.jclass.util.jar.JarInfo;
import com.klg.jclass.util.jar.JarEntry;
import com.klg.jclass.util.jar.ManifestTable;
import com.klg.jclass.util.swing.JCAction;
import com.klg.jclass.util.swing.JCMessageHelper;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.Deflater;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

/**
 * The JarMaster window: a menu bar and a JCMDIPane that holds one frame per open archive
 * ({@link JarView}), and the frames of the JAR comparison and the dependency viewer. The archive
 * of the front frame is the one the menu actions work on.
 */
public class GUI extends JFrame {

    /**
     * Read once, when the class loads.
     */
    public static String fileSeparator = System.getProperty("file.separator");
    public static String pathSeparator = System.getProperty("path.separator");
    /**
     * The jclass.home property with '/' separators and a trailing '/' ("" when it is not set):
     * the help pages are read from its docs/jarmaster folder, and saved archives are written
     * first to its lib folder.
     */
    public static String jclassHome = home();

    /** Shown by JarMaster after the window, when set. */
    public JDialog startUpDialog = null;

    /**
     * Most paths the recent list keeps; older ones are dropped.
     */
    protected static final int RECENT_FILES = 4;

    protected JarMasterLocaleManager lm = JarMasterLocaleManager.getDefault();
    protected JCMDIPane mdiPane = new JCMDIPane();
    protected JMenu fileMenu;
    /**
     * Index in the File menu where the recent items begin, just after the first separator.
     */
    protected int recentStart;
    /**
     * Paths, most recent first, without duplicates.
     */
    protected Vector recentFiles = new Vector();
    protected JFileChooser openChooser, saveChooser;
    protected WizardDialog createWizard, addWizard;

    /**
     * Both start as the same Integer; setCurrentCompression without asDefault makes them differ.
     */
    protected Integer defaultCompression = new Integer(Deflater.BEST_COMPRESSION), currentCompression = defaultCompression;
    /**
     * Only recorded here; the constructor installs no look and feel.
     */
    protected String defaultLookAndFeel = UIManager.getCrossPlatformLookAndFeelClassName();
    protected String currentLookAndFeel = defaultLookAndFeel;
    protected Font defaultFont = new Font("Dialog", Font.PLAIN, 12), currentFont = defaultFont;

    /**
     * A home of "C:\jclass" on Windows gives "C:/jclass/", and "/opt/jclass/" stays as it is.
     */
    static String home() {
        String home = System.getProperty("jclass.home");
        if (home == null) {
            return "";
        }
        home = home.replace(File.separatorChar, '/');
        return home.endsWith("/") ? home : home + "/";
    }

    public GUI() {
        super("JarMaster" + JarMaster.VERSION);
        // Closing does nothing by itself, so every close goes through exit and its offer to save.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });
        getContentPane().add(mdiPane);
        // The pane must have the bar before setJMenuBar reads it back.
        mdiPane.setMDIMenuBar(createMenuBar());
        setJMenuBar(mdiPane.getMDIMenuBar());
    }

    protected JMenuBar createMenuBar() {
        JMenuBar bar = new JMenuBar();

        fileMenu = menu("MenuFile");
        fileMenu.add(new JCAction(lm.getString("Create JAR Menu Item"),
                lm.getMnemonic("Create JAR Mnemonic"), lm.getKeyStroke("ActionNewAccelerator")) {
            public void actionPerformed(ActionEvent e) {
                showCreateWizard();
            }
        }.createMenuItem());
        fileMenu.add(new JCAction(lm.getString("ActionOpen"), lm.getMnemonic("ActionOpenMnemonic"),
                lm.getKeyStroke("ActionOpenAccelerator")) {
            public void actionPerformed(ActionEvent e) {
                if (openChooser == null) {
                    openChooser = new JFileChooser();
                }
                if (openChooser.showOpenDialog(GUI.this) == JFileChooser.APPROVE_OPTION) {
                    openJar(openChooser.getSelectedFile());
                }
            }
        }.createMenuItem());
        fileMenu.add(new JCAction(lm.getString("ActionSave"), lm.getMnemonic("ActionSaveMnemonic"),
                lm.getKeyStroke("ActionSaveAccelerator")) {
            public void actionPerformed(ActionEvent e) {
                // Save does nothing unless the front frame shows an archive.
                if (getJarView() != null) {
                    new JarUtils(GUI.this).save(null, null, null);
                }
            }
        }.createMenuItem());
        fileMenu.add(new JCAction(lm.getString("ActionSaveAs"), lm.getMnemonic("ActionSaveAsMnemonic"), null) {
            public void actionPerformed(ActionEvent e) {
                if (getJarView() == null) {
                    return;
                }
                if (saveChooser == null) {
                    saveChooser = new JFileChooser();
                    saveChooser.setDialogTitle(lm.getString("SaveJar"));
                }
                if (saveChooser.showSaveDialog(GUI.this) == JFileChooser.APPROVE_OPTION) {
                    new JarUtils(GUI.this).save(saveChooser.getSelectedFile(), null, null);
                }
            }
        }.createMenuItem());
        fileMenu.add(new JCAction(lm.getString("ActionClose"), lm.getMnemonic("ActionCloseMnemonic"),
                lm.getKeyStroke("ActionCloseAccelerator")) {
            public void actionPerformed(ActionEvent e) {
                JInternalFrame frame = mdiPane.getTopFrame();
                if (frame != null) {
                    // The frame is also taken out of the pane so that getAllFrames no longer lists
                    // it.
                    frame.dispose();
                    removeMDIFrame((JCMDIFrame) frame);
                }
            }
        }.createMenuItem());
        fileMenu.addSeparator();
        // Both separators are added first, and recentStart points between them; addRecentFile
        // inserts its items there.
        recentStart = fileMenu.getItemCount();
        fileMenu.addSeparator();
        fileMenu.add(new JCAction(lm.getString("ActionExit"), lm.getMnemonic("ActionExitMnemonic"),
                lm.getKeyStroke("ActionExitAccelerator")) {
            public void actionPerformed(ActionEvent e) {
                exit();
            }
        }.createMenuItem());
        bar.add(fileMenu);

        JMenu edit = menu("MenuEdit");
        edit.add(new ActionAddFiles(this).createMenuItem());
        edit.add(new JCAction(lm.getString("Dependencies Menu Item"),
                lm.getMnemonic("Dependencies Mnemonic"), null) {
            public void actionPerformed(ActionEvent e) {
                showAddWizard();
            }
        }.createMenuItem());
        edit.add(new ActionDeleteFiles(this).createMenuItem());
        edit.add(new ActionExtract(this).createMenuItem());
        bar.add(edit);

        JMenu tools = menu("MenuTools");
        tools.add(new ActionCompareJars(this).createMenuItem());
        tools.add(new ActionClassPath(this).createMenuItem());
        tools.add(new ActionDependencyView(this).createMenuItem());
        tools.add(new ActionManifestView(this).createMenuItem());
        bar.add(tools);

        JMenu help = menu("MenuHelp");
        help.add(new ActionHelpContents().createMenuItem());
        bar.add(help);
        return bar;
    }

    protected JMenu menu(String key) {
        JMenu menu = new JMenu(lm.getString(key));
        menu.setMnemonic(lm.getMnemonic(key + "Mnemonic"));
        return menu;
    }

    public JarMasterLocaleManager getLocaleManager() {
        return lm;
    }

    public JCMDIPane getMDIPane() {
        return mdiPane;
    }

    /** The archive view of the front frame, or null when the front frame shows no archive. */
    public JarView getJarView() {
        return jarViewOf(mdiPane.getTopFrame());
    }

    protected static JarView jarViewOf(JInternalFrame frame) {
        // A null frame or an empty content pane gives null; only the first component is checked.
        if (frame == null || frame.getContentPane().getComponentCount() == 0) {
            return null;
        }
        Component c = frame.getContentPane().getComponent(0);
        return c instanceof JarView ? (JarView) c : null;
    }

    /** The names of the open archives. */
    public String[] getOpenJars() {
        Vector names = new Vector();
        JInternalFrame[] frames = mdiPane.getAllFrames();
        for (int i = 0; i < frames.length; i++) {
            JarView view = jarViewOf(frames[i]);
            if (view != null) {
                names.add(view.getJarName());
            }
        }
        return (String[]) names.toArray(new String[names.size()]);
    }

    /** Opens an archive in a new frame, unless it is open already. */
    public void openJar(File file) {
        String[] open = getOpenJars();
        for (int i = 0; i < open.length; i++) {
            // An open name matches only when it equals the absolute form of the chosen file.
            if (new File(open[i]).equals(file.getAbsoluteFile())) {
                JCMessageHelper.showInformation(lm.getString("OpenFileExists"),
                        lm.getString("OpenFileAlreadyOpen"));
                return;
            }
        }
        JCMDIFrame frame = JarView.createJarViewFrame(file, this);
        // A null frame means the archive did not open; then neither a frame nor a recent entry is
        // added.
        if (frame != null) {
            addMDIFrame(frame);
            addRecentFile(file.getAbsolutePath());
        }
    }

    public void addMDIFrame(final JCMDIFrame frame) {
        if (frame == null) {
            return;
        }
        // Off the event thread, the call re-posts itself and returns at once, so the frame may not
        // be in the pane yet when the caller continues.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    addMDIFrame(frame);
                }
            });
            return;
        }
        JarView view = jarViewOf(frame);
        if (view != null) {
            // New archive views get the font that setCurrentFont last set.
            view.getTreeTable().setFont(currentFont);
        }
        mdiPane.add(frame);
        frame.setVisible(true);
        // If selection is vetoed, the frame stays unselected and the veto is ignored.
        try {
            frame.setSelected(true);
        } catch (java.beans.PropertyVetoException e) {
        }
    }

    public void removeMDIFrame(JCMDIFrame frame) {
        mdiPane.remove(frame);
        // Repaints so the area the removed frame covered is redrawn.
        mdiPane.repaint();
    }

    public void renameMDIFrame(JCMDIFrame frame, String title) {
        frame.setTitle(title);
    }

    /**
     * Removes the selected files from the archive; a selected package takes every file under it.
     * The manifest keeps its sections.
     */
    public void deleteNodes(TreePath[] paths, JarInfo jarInfo, ManifestTable manifestTable) {
        for (int i = 0; i < paths.length; i++) {
            // A package node's name ends in "/", so "com/a/" takes "com/a/B.class" and
            // "com/a/c/D.class" but not "com/ab/X.class"; a file name matches only itself.
            String name = ((JarEntry) paths[i].getLastPathComponent()).getFileName();
            Vector names = new Vector();
            // Matching names are collected before any is removed, so the file list is not changed
            // while it is being iterated.
            for (Iterator it = jarInfo.getFileList(); it.hasNext();) {
                String entry = ((JarEntry) it.next()).getFileName();
                if (entry.equals(name) || (name.endsWith("/") && entry.startsWith(name))) {
                    names.add(entry);
                }
            }
            for (int j = 0; j < names.size(); j++) {
                jarInfo.removeJarEntry((String) names.get(j));
            }
        }
    }

    /** Puts the file first in the File menu's list of recent files. */
    public void addRecentFile(String name) {
        // Removing first moves a path already listed to the front; with [a,b,c,d], adding e gives
        // [e,a,b,c,d], which is cut back to [e,a,b,c].
        recentFiles.remove(name);
        recentFiles.add(0, name);
        if (recentFiles.size() > RECENT_FILES) {
            recentFiles.setSize(RECENT_FILES);
        }
        // Removes the old recent items, stopping at the second separator, which is not a
        // JMenuItem.
        while (fileMenu.getMenuComponent(recentStart) instanceof JMenuItem) {
            fileMenu.remove(recentStart);
        }
        for (int i = 0; i < recentFiles.size(); i++) {
            // Copied into a final local so each item's listener opens its own path.
            final String file = (String) recentFiles.get(i);
            // Labels come from the keys "File 1" to "File 4", one per position.
            JMenuItem item = new JMenuItem(lm.getString("File " + (i + 1)) + " " + file);
            item.setMnemonic(lm.getMnemonic("File " + (i + 1) + " Mnemonic"));
            item.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    openJar(new File(file));
                }
            });
            fileMenu.insert(item, recentStart + i);
        }
    }

    /** The create-archive wizard. */
    protected void showCreateWizard() {
        // Built once, then reset on each later use instead of rebuilt.
        if (createWizard == null) {
            createWizard = new WizardDialog(true, null, this);
        } else {
            createWizard.resetWizard(null);
        }
        showWizard(createWizard);
    }

    /** The wizard that adds files and their dependencies to the front archive. */
    protected void showAddWizard() {
        JarView view = getJarView();
        // Without an archive in front, no wizard is shown.
        if (view == null) {
            return;
        }
        if (addWizard == null) {
            // The wizard is tied to the front archive's view, and resetWizard passes the new one
            // each time it is shown again.
            addWizard = new WizardDialog(false, view, this);
        } else {
            addWizard.resetWizard(view);
        }
        showWizard(addWizard);
    }

    protected void showWizard(WizardDialog wizard) {
        wizard.pack();
        wizard.setLocationRelativeTo(this);
        wizard.setVisible(true);
    }

    /** Asks to save the modified archives, then ends the program. */
    protected void exit() {
        // Runs before System.exit, so the process ends only after the save step returns.
        new JarUtils(this).saveModifiedJars();
        System.exit(0);
    }

    public Integer getDefaultCompression() {
        return defaultCompression;
    }

    public Integer getCurrentCompression() {
        return currentCompression;
    }

    /**
     * @param level the deflate level, 0 (stored) to 9
     * @param asDefault whether it becomes the default too
     */
    public void setCurrentCompression(Integer level, boolean asDefault) {
        // The level is stored as given, without a range check.
        currentCompression = level;
        if (asDefault) {
            defaultCompression = level;
        }
    }

    public String getDefaultLookAndFeel() {
        return defaultLookAndFeel;
    }

    /**
     * @param className the look and feel class
     * @param asDefault whether it becomes the default too
     */
    public void setCurrentLookAndFeel(String className, boolean asDefault) {
        try {
            // If this throws, the current and default values stay unchanged and the error is
            // printed.
            UIManager.setLookAndFeel(className);
            // Updates only this window's components.
            SwingUtilities.updateComponentTreeUI(this);
            currentLookAndFeel = className;
            if (asDefault) {
                defaultLookAndFeel = className;
            }
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    public Font getDefaultFont() {
        return defaultFont;
    }

    /**
     * @param font the font of the archive views
     * @param asDefault whether it becomes the default too
     */
    public void setCurrentFont(Font font, boolean asDefault) {
        currentFont = font;
        if (asDefault) {
            defaultFont = font;
        }
        // Open archive views change now; later ones get currentFont in addMDIFrame.
        JInternalFrame[] frames = mdiPane.getAllFrames();
        for (int i = 0; i < frames.length; i++) {
            JarView view = jarViewOf(frames[i]);
            if (view != null) {
                view.getTreeTable().setFont(font);
            }
        }
    }
}
