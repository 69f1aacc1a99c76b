package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartFactory;
import com.klg.jclass.chart.property.PropertyAccessModel;
import com.klg.jclass.chart.property.PropertyLoadFactory;
import com.klg.jclass.chart.property.PropertyLoadModel;
import com.klg.jclass.chart.property.html.JCHTMLFileAccessor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * A ChartCustomizerFrame is a JFrame with a menu bar that contains items
 * to pop up a dialog box for loading, applying and saving HTML and chart
 * files.  It also allows the user to change the look and feel of all
 * existing ChartCustomizerFrames and JPropertyPages.
 */
public class ChartCustomizerFrame extends JFrame implements ActionListener {
    /**
     * The frame is not part of an action.
     */
    public static final int NONE  = 0;
    /**
     * The frame is part of a <b>Load</b>.
     */
    public static final int LOAD  = 1;
    /**
     * The frame is part of an <b>Apply</b>.
     */
    public static final int APPLY = 2;
    /**
     * The frame is part of a <b>Save</b>
     */
    public static final int SAVE  = 3;
    // -- exitOnClose --
    // Whether the application should exit when the last frame is closed.
    private static boolean exitOnClose = false;

    // -- instances --
    // The number of open frames.
    private static int instances = 0;

    // -- menu items --
    // Each item corresponds with an option on the File menu.
    private JMenuItem loadItem;
    private JMenuItem applyItem;
    private JMenuItem saveItem;
    private JMenuItem closeItem;

    // -- dialog --
    // The dialog that is shown when the user selects an item from the File
    // menu.
    private FileDialog dialog = null;

    // -- dialogAction --
    // The current action on hold.  fileAction() uses it to decide what to
    // do with the chosen file.
    private int dialogAction = NONE;

    /**
     * A Vector of all existing ChartCustomizerFrames.
     */
    protected static Vector frames = new Vector();

    /**
     * Constructs an unnamed frame.
     */
    public ChartCustomizerFrame() {
        super();
        init();
    }

    /**
     * Constructs a named frame.
     * @param name the name of the frame
     */
    public ChartCustomizerFrame(String name) {
        super(name);
        init();
    }

    // Constructor utility function which adds instances, creates the menu
    // bar and adds it to the frame and sets up menu items.
    private void init() {
        // Registers this frame in the static count and list. It also makes closing the window call
        // dispose(), so the count drops as frames close.
        addInstance();

        // create menu bar, set it as the menu for this frame
        JMenuBar menubar = new JMenuBar();
        setJMenuBar(menubar);

        // add a File menu to the menu bar
        JMenu file = new JMenu(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key106"));
        menubar.add(file);

        // create and add menu items for File menu
        loadItem = new JMenuItem(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key53"));
        loadItem.addActionListener(this);

        file.setMnemonic(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key308").charAt(0));
        file.add(loadItem);

        // Apply
        applyItem = new JMenuItem(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key29"));
        applyItem.addActionListener(this);
        file.add(applyItem);

        // Save item
        saveItem = new JMenuItem(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key107"));
        saveItem.addActionListener(this);
        file.add(saveItem);

        // line separating Load/Apply/Save from Close
        file.addSeparator();

        // use an anonymous class to make clicking the Close
        // menu item close the frame
        closeItem = new JMenuItem(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key108"));
        closeItem.addActionListener(
            new ActionListener() {
                // This disposes the frame as the window's close button does, so the instance
                // count drops and exitOnClose can end the application from here.
                public void actionPerformed(ActionEvent e) {
                    dispose();
                }
            }
        );

        file.add(closeItem);

        // a menu for changing the look and feel of the program
        JMenu     lookAndFeel  = new JMenu(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key310"));
        JMenuItem windowsItem  = new JMenuItem(
                                            JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key311"));
        JMenuItem motifItem    = new JMenuItem(
                                            JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key312"));
        JMenuItem metalItem    = new JMenuItem(
                                            JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key313"));

        lookAndFeel.setMnemonic(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key309").charAt(0));
        lookAndFeel.add(windowsItem);
        lookAndFeel.add(motifItem);
        lookAndFeel.add(metalItem);

        menubar.add(lookAndFeel);

        // set up the menu items for listening for LAF changes
        windowsItem.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Every registered page and frame is switched, not just this one. If the class
                    // cannot be loaded, an error dialog is shown instead.
                    setFramesLookAndFeel(
                        "com.sun.java.swing.plaf.windows.WindowsLookAndFeel"
                    );
                }
            }
        );

        motifItem.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    setFramesLookAndFeel(
                        "com.sun.java.swing.plaf.motif.MotifLookAndFeel"
                    );
                }
            }
        );

        metalItem.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    setFramesLookAndFeel(
                        "javax.swing.plaf.metal.MetalLookAndFeel"
                    );
                }
            }
        );
    }

    /**
     * Fulfills the ActionListener interface.
     */
    public void actionPerformed(ActionEvent evt) {
        // Only Load, Apply and Save reach this method. Close and the look-and-feel items have
        // their own listeners.
        Object source = evt.getSource();

        if (
            source == saveItem ||
            source == loadItem ||
            source == applyItem
        ) {
            // open a file dialog
            if (dialog == null) {
                // The dialog is created once per frame and reused for every later Load, Apply or
                // Save. Its owner is a separate, new JFrame rather than this frame.
                dialog = new FileDialog(new JFrame());
            }

            // set title of dialog and mode (LOAD or SAVE)
            if (source == saveItem) {
                dialog.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key36"));
                dialog.setMode(FileDialog.SAVE);

                // dialogAction must be set before the dialog is shown, because fileAction() reads
                // it to decide what to do.
                dialogAction = SAVE;
            } else if (source == loadItem) {
                dialog.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key35"));
                dialog.setMode(FileDialog.LOAD);

                dialogAction = LOAD;
            } else { // applyItem
                // Apply shares Load's title and LOAD mode, so only dialogAction tells the two
                // apart.
                dialog.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key35"));
                dialog.setMode(FileDialog.LOAD);

                dialogAction = APPLY;
            }

            // An AWT FileDialog is modal, so this call blocks until the user picks a file or
            // cancels.
            dialog.setVisible(true);

            // user has indicated a choice in the dialog box
            String directory = dialog.getDirectory();
            String file      = dialog.getFile();

            // Make sure the dialog found the file -- as opposed to user
            // selecting cancel.
            if (
                (directory != null) &&
                (file != null) &&
                (!file.equals(""))
            ) {
                // A cancelled dialog gives a null file. An empty name is also rejected, so
                // fileAction() only ever receives a real selection.
                fileAction(directory + file);
            }
        }
    }

    /**
     * Perform the Load or Apply or Save actions for the chart.
     * Depending upon the dialogAction.
     * @param fullFileName The file location to open/create/change.
     */
    protected void fileAction(String fullFileName) {
        // Every branch casts the edited object to JCChart, so the JPropertyPage must be editing a
        // chart.
        if (dialogAction == SAVE) {
            // Save operations go here.

            JCChart target = (JCChart)getObject();
            try {
                // Exceptions from setting output properties or saving are printed and shown to
                // the user.
                JCChartFactory.setOutputDataPropertiesOnChart(target,
                                           1,
                                                      null);

                JCChartFactory.saveChartToFile(target, fullFileName, 0);
            }
            catch (Exception e) {
                e.printStackTrace();
                showFileError(e);
            }
        } else if (dialogAction == LOAD) {
            JCChart oldChart = (JCChart)getObject();
            JCChart newChart = null;
            String newName;

            // Check for a JCChart name.
            newName = oldChart.getName();
            // A chart with no name passes "" to the factory, so the new chart never gets a null
            // name.
            if (newName == null)
                newName = "";

            try {
                newChart = JCChartFactory.makeChartFromFile(fullFileName,
                                                            newName, 0);

            }

            catch (Exception e) {
                e.printStackTrace();

                // Keep the old chart if new chart can't be created from file
                showFileError(e);
                return;
            }

            // Replace oldChart with newChart within their common parent.
            Container chartParent = oldChart.getParent();
            // The new chart is added without layout constraints, after any other children of the
            // parent.
            chartParent.remove(oldChart);
            chartParent.add(newChart);

            // Set the customizer just as it was for the original
            newChart.customizer = oldChart.customizer;
            oldChart.customizer = null;

            // Set the JPropertyPage's object to be the new JClass component.
            setObject(newChart);

            // Make sure that the new component appears in the frame.
            chartParent.validate();
        } else if (dialogAction == APPLY) {
            // Apply operations go here.

            // Get the JClass component of the existing JPropertyPage and
            // apply the HTML file on it.
            JCChart target = (JCChart)getObject();

            // Check for a JCChart name.
            if (target.getName() == null)
                target.setName("");

            PropertyAccessModel pam = new JCHTMLFileAccessor(target);

            try {
                // A read failure is printed and shown to the user, and nothing is loaded.
                pam.getProperties(fullFileName);
            }

            catch (Exception e) {
                e.printStackTrace();
                showFileError(e);
                return;
            }

            // Load the read properties into the chart.
            PropertyLoadModel loader = PropertyLoadFactory.makeLoader(target);
            // If no loader exists for this target, the properties that were read are not applied.
            if (loader != null) {
                try {
                    loader.loadProperties(pam, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    showFileError(e);
                }
            }
        }
    }

    // Show a file action failure to the user.
    private void showFileError(Exception e) {
        JOptionPane.showMessageDialog(this, e.toString(),
                                      dialog == null ? null : dialog.getTitle(),
                                      JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Sets whether to exit the application when all frames are closed.
     * This method can be called by a subclass, but if not called, the value
     * defaults to <b>false</b>.
     * @param exit whether to exit the application on close
     */
    public void setExitOnClose(boolean exit) {
        // exitOnClose is static, so this setting affects every frame, not just this one.
        exitOnClose = exit;
    }

    /**
     * Sets an object as the target for editing.  This method
     * calls the setObject method on its JPropertyPage child.
     * @param obj The object to edit.
     */
    public void setObject(Object obj) {
        JPropertyPage child = getPropertyPageChild();
        if (child != null) {
            child.setObject(obj);
        }
    }

    // Find a JPropertyPage in this ChartCustomizerFrame and return it
    // to the caller.
    private JPropertyPage getPropertyPageChild() {
        // Only the content pane is searched, so a page placed elsewhere in the frame is not found.
        return getPropertyPageChild(getContentPane());
    }

    // Search the given container and its descendants for a JPropertyPage.
    private JPropertyPage getPropertyPageChild(Container parent) {
        Component[] comps = parent.getComponents();
        JPropertyPage answer = null;
        Component child;

        // Go through all descendents of the container,
        // looking for a JPropertyPage.
        for (int i = 0; i < comps.length; i++) {
            child = comps[i];

            // A JPropertyPage is itself a Container, so this test must come first. The search is
            // depth-first, and the first page found wins.
            if (child instanceof JPropertyPage) {
                answer = (JPropertyPage)child;
                break;
            } else if (child instanceof Container) {
                answer = getPropertyPageChild((Container)child);
                if (answer != null)
                    break;
            }
        }

        return answer;
    }

    /**
     * Gets the object that is being edited.
     */
    public Object getObject() {
        // Find the JPropertyPage for this ChartCustomizerFrame so you can
        // get its object.
        JPropertyPage child = getPropertyPageChild();
        // Returns null when the frame holds no JPropertyPage.
        if (child != null)
            return child.getObject();

        // No JPropertyPage inside this ChartCustomizerFrame, so return null.
        return null;
    }

    /**
     * Destroy any subsidiary applets, then dispose.
     */
    public synchronized void dispose() {
        // Only direct children of the content pane are checked for applets.
        Component[] comps = getContentPane().getComponents();
        for (int i = 0; i < comps.length; i++)
            if (comps[i] instanceof JApplet)
                ((JApplet)comps[i]).destroy();

        if (dialog != null) {
            dialog.getOwner().dispose();
            dialog = null;
        }

        super.dispose();

        // The count drops after the frame is released. When it reaches zero and exitOnClose is
        // set, the JVM exits.
        removeInstance();
    }

    /**
     * A disposed frame that is shown again goes back in the list of frames and is counted again.
     */
    public void addNotify() {
        super.addNotify();
        if (!frames.contains(this)) {
            frames.addElement(this);
            instances++;
        }
    }

    /**
     * Adds an instance when the customizer is created.
     */
    private void addInstance() {
        // Dispose the frame on close so that the instance count is updated.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // instances counts frames that have not been disposed. frames holds the same frames,
        // and removeInstance() removes each one from it.
        instances++;
        frames.addElement(this);
    }

    /**
     * Removes an instance when the customizer is closed.
     */
    private void removeInstance() {
        instances--;
        frames.removeElement(this);

        // Exit happens only when the count hits exactly zero with the flag set.
        if ((instances == 0) && exitOnClose)
            System.exit(0);
    }

    /**
     * Sets the look and feel of all existing frames to
     * <CODE>lookAndFeelClass</CODE>.
     * @param lookAndFeelClass a string indicating the look and feel of the
     * chart.
     */
    private static void setFramesLookAndFeel(String lookAndFeelClass) {
        int size          = JPropertyPage.pages.size();
        int sizeFrames    = frames.size();
        // exep collects error text across all components, so the error dialog shows every message
        // gathered so far. frames.elementAt(0) always exists here, because the menu that calls
        // this belongs to a registered frame.
        StringBuffer exep = new StringBuffer();

        ((JFrame)frames.elementAt(0)).setCursor(
            Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)
        );

        for (int i = 0; i < size; i ++) {
            JPropertyPage page = (JPropertyPage)JPropertyPage.pages.elementAt(i);

            // The first failure stops the whole switch. Pages already updated keep the new look
            // and feel.
            if (!lookAndFeel(lookAndFeelClass, page, exep)) {
                ((JFrame)frames.elementAt(0)).setCursor(
                    Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)
                );
                JOptionPane.showMessageDialog(
                    null,
                    JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key314") + "\n" + exep.toString(),
                    JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key315"),
                    JOptionPane.ERROR_MESSAGE
                );

                return;
            }
        }

        // Pages are updated first, then the frames.
        for (int i = 0; i < sizeFrames; i ++) {
            JFrame frame = (JFrame)frames.elementAt(i);

            if (!lookAndFeel(lookAndFeelClass, frame, exep)) {
                ((JFrame)frames.elementAt(0)).setCursor(
                    Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)
                );
                JOptionPane.showMessageDialog(
                    null,
                    JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key314") + "\n" + exep.toString(),
                    JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key315"),
                    JOptionPane.ERROR_MESSAGE
                );

                return;
            }
        }

        ((JFrame)frames.elementAt(0)).setCursor(
            Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)
        );
    }

    /**
     * Set the look and feel for the component that is passed as well as for
     * all of its children and their children, etc...
     */
    private static boolean lookAndFeel(
                                    String lookAndFeelClass,
                                    Component c,
                                    StringBuffer exep
    ) {
        boolean error = false;

        if (c != null) {
            try {
                // This changes the global UIManager setting. updateComponentTreeUI() then
                // refreshes the tree rooted at c. A null component is skipped and counts as
                // success.
                UIManager.setLookAndFeel(lookAndFeelClass);
                SwingUtilities.updateComponentTreeUI(c);
            } catch (ClassNotFoundException ce) {
                error = true;
                exep.append("ClassNotFoundException " + ce.getMessage());
            } catch (InstantiationException ie) {
                error = true;
                exep.append("InstantiationException " + ie.getMessage());
            } catch (IllegalAccessException iae) {
                error = true;
                exep.append("IllegalAccessException " + iae.getMessage());
            } catch (UnsupportedLookAndFeelException ulfe) {
                error = true;
                exep.append("UnsupportedLookAndFeelException " + ulfe.getMessage());
            }

        }
        return !error;
    }
}
