package com.klg.jclass.chart.customizer;

import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.io.FilenameFilter;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * This class sets a file name.
 *
 */
public class JFileNameEditor extends JPropertyPage implements ActionListener, PropertyEditor
{
    //-----------------------------------------------------------------------------
    //			  CONTROLS
    //-----------------------------------------------------------------------------
    public JFieldEditor nameField;
    public JButton loadButton, saveButton;

    protected FileDialog loadDialog = null;
    protected FileDialog saveDialog = null;
    private FilenameFilter filter;
    private String directory;
    /**
     * Starts as an empty string so the equals() calls in actionPerformed need no null check.
     * setValue and the dialog callbacks replace it.
     */
    private String oldDirectory = new String(""); // keep previous directory
    private String filename;	/* The filename */
    /**
     * Typing in nameField or using the Load dialog sets this to true. Only the Save dialog sets it
     * to false.
     */
    private boolean loadOrSave = true;	//true for load ... false for save

    //-----------------------------------------------------------------------------
    //			  METHODS
    //-----------------------------------------------------------------------------
    /**
     * JFileNameEditor initialization function, does page layout.
     */
    public void init()
    {
        super.init();
        setToolTipText (getPageTitle());

        setLayout (new FlowLayout(FlowLayout.LEFT, 2, 2));

        nameField = new JFieldEditor("", 12);
        nameField.setBackground(textBG);
        // Registers this page with its own field. propertyChanged acts only on events whose source
        // is nameField.
        nameField.addPropertyChangeListener(this);
        add(nameField);

        loadButton = new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key33"), new ImageIcon(makeLoadImage(this)));
        loadButton.addActionListener(this);
        add(loadButton);

        saveButton = new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key34"), new ImageIcon(makeSaveImage(this)));
        saveButton.addActionListener(this);
        add(saveButton);
    }

    /**
     * Return the new directory selected by the user.
     *
     * @return directory name
     */
    public String getDirectory() {
        return directory;
    }

    /**
     * Return the new filename selected by the user.
     *
     * @return filename
     */
    public String getFile() {
        return filename;
    }

    /**
     * Return true if we loaded the filename, false if we saved it.
     *
     * @return true=loaded ... false=saved
     */
    public boolean getLoadOrSave() {
        return loadOrSave;
    }

    /**
     * Builds the dialog's initial file pattern from the field text. Text containing '*' is used as
     * is; otherwise only the extension is kept as a wildcard, e.g. "chart.txt" gives "*.txt".
     * Empty text sets "*", and that stays, since "" has neither '*' nor '.'. Other text with no
     * '.' leaves the dialog's file as it was.
     */
    private void setDialogFile (FileDialog dialog, String file) {
        if (file == null || file.equals("")) {
            dialog.setFile ("*");
        }
        if (file.indexOf('*') >= 0) {
            dialog.setFile (file);
        }
        else {
            int i = file.lastIndexOf('.');
            if (i >= 0) {
                dialog.setFile("*" + file.substring(i));
            }
        }
    }





    //-----------------------------------------------------------------------------
    //					CALLBACKS
    //-----------------------------------------------------------------------------
    //callback routine
    /**
     * Intercept events from nameField and pass-up the new name/stream
     * by firing a corresponding PropertyChangeEvent.
     *
     * @param source Object -- event source
     * @param new_value Object -- new value
     */
    public void propertyChanged (Object source, Object new_value)
    {
        // Events from any source other than nameField change nothing and fire nothing.
        boolean fire = false;

        if (source == nameField) {
            if (new_value instanceof String) {
                filename = (String) new_value;
            }
            // A typed name counts as a load, the same as the Load button.
            loadOrSave = true;
            fire = true;
        }

        if (fire && listeners != null) {
            // The old value is null, so PropertyChangeSupport always delivers the event; it drops
            // only events whose old and new values are equal and non-null.
            listeners.firePropertyChange("", null, getValue());
        }
    }


   /**
    * Created on the first addPropertyChangeListener call and null until then, so every fire checks
    * it first.
    */
   protected PropertyChangeSupport listeners = null;
    /**
     * Remove the specified property change listener.
     *
     * @param listener Property Change Listener to be removed.
     */
   public void removePropertyChangeListener( PropertyChangeListener listener ) {
       if ( listeners == null ) return;
	   listeners.removePropertyChangeListener( listener );
   }

    /**
     * Add a property change listener.
     *
     * @param listener Property Change Listener to add.
     */
   public void addPropertyChangeListener( PropertyChangeListener listener ) {
       if ( listeners == null ) listeners = new PropertyChangeSupport( this );
       listeners.addPropertyChangeListener( listener );
   }



    /**
     * Callback method.
     *
     * @param ev ActionEvent -- event
     */
    public void actionPerformed(ActionEvent ev) {
        if (ev.getSource() instanceof JButton) {
            JButton button = (JButton) (ev.getSource());

            if (button == loadButton) {
                if (loadDialog ==null) {
                    loadDialog = new FileDialog (getDialogFrame(), JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key35"), FileDialog.LOAD);
                }

                setDialogFile (loadDialog, nameField.textField.getText());
                // The dialog is modal, so show() returns only once the user closes it. After a
                // cancel, getFile() returns null.
                loadDialog.show();

                // A cancel keeps the earlier choice and fires nothing.
                if (loadDialog.getFile() == null) return;
                directory = loadDialog.getDirectory();
                filename  = loadDialog.getFile();

                loadOrSave = true;
                boolean update = false;
                // Fires only when the directory differs from the last one seen, or the file name
                // differs from the field text. Picking the same file again fires nothing.
                if ((directory !=null) && (directory.equals("") ==false) && (oldDirectory.equals(directory) ==false)) {

                    oldDirectory = new String(directory);
                    update       = true;
                }

                if ((filename !=null) && (filename.equals("") ==false) && (nameField.textField.getText().equals(filename) ==false)) {
                    nameField.textField.setText(filename);
                    update = true;
                }

                if (update && listeners != null) {
                    listeners.firePropertyChange ( "", null, getValue () );
                }
            } else if (button == saveButton) {
                if (saveDialog ==null) {
                    saveDialog = new FileDialog (getDialogFrame(), JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key36"), FileDialog.SAVE);
                    // Only on first creation, a field value containing a wildcard is preset as the
                    // file. setDialogFile below sets the pattern again on every press.
                    String nam2 = nameField.textField.getText();

                    if (nam2.indexOf('*') >= 0) {
                        saveDialog.setFile (nam2);
                    }
                }

                setDialogFile (saveDialog, nameField.textField.getText());
                saveDialog.show();

                if (saveDialog.getFile() == null) return;
                directory = saveDialog.getDirectory();
                filename  = saveDialog.getFile();

                loadOrSave = false;
                boolean update = false;
                if ((directory !=null) && (directory.equals("") ==false) && (oldDirectory.equals(directory) ==false)) {

                    oldDirectory = new String(directory);
                    update       = true;
                }

                if ((filename !=null) && (filename.equals("") ==false) && (nameField.textField.getText().equals(filename) ==false)) {
                    nameField.textField.setText(filename);
                    update = true;
                }

                if (update && listeners != null) {
                    listeners.firePropertyChange ( "", null, getValue () );
                }
            }
        }
    }

    /**
     * Set the value of this property to the PropertyChangeEvent value.
     *
     * @param o Object -- new value
     */
    public void setValue(Object o) {
        if (o instanceof String) {
            String name = (String) o;
            // Splits at the last '/'. "/data/a.ttf" gives oldDirectory "/data" and field "a.ttf".
            // With no '/' (i = -1) the whole string goes to the field. A leading '/' alone (i = 0)
            // leaves oldDirectory as it was. directory keeps the trailing '/' and filename the
            // rest, so getValue() returns the input.
            int i = name.lastIndexOf('/');
            if (i > 0) {
                oldDirectory = new String(name.substring(0, i));
            }
            directory = name.substring(0, i+1);
            filename = name.substring(i+1);
            nameField.setValue (name.substring (i+1));
        }
    }

    /**
     * Return the current value of this property (the name of a
     * JFileNameEditor property is of the format DIRECTORYFILE)
     * where DIRECTORY, if set, is an absolute file name ending with "/"
     * and FILE is the file name uniquely identifying a property
     * (e.g., font_handler.ttf).
     *
     * @return Object -- current value
     */
    public Object getValue() {
        // Plain concatenation with no separator added, so directory must already end with one, as
        // the Javadoc above describes.
        return (directory == null ? "" : directory) + filename;
    }

    /**
     * Returns false, since this property does not provide paintable feedback
     * of its value.
     *
     * @return Boolean -- false
     */
    public boolean isPaintable() {
        return false;
    }

    /**
     * Do nothing routine - since there is no value to paint or display,
     * there is nothing to do in this method.
     *
     * @param g Graphics -- not used within this method
     * @param r Rectangle -- not used within this method
     */
    public void paintValue(Graphics g, Rectangle r) {
    }

    /**
     * Return the default Java code to generate this property.  JFileNameEditor
     * does not have default Java initialization code.
     *
     * @return String -- current property value as a String
     */
    public String getJavaInitializationString() {
        return getAsText();
    }

    /**
     * Return the current value of this property.
     *
     * @return String -- current property value as a String
     */
    public String getAsText()	{
        return (String) getValue();
    }

    /**
     * Set the current value of this property as a String.
     *
     * @param s String -- set property to the specified value.
     * @exception IllegalArgumentException Thrown if the value is not valid
     */
    public void setAsText(String s) throws java.lang.IllegalArgumentException {
        setValue(s);
    }

    /**
     * JFileNameEditor does not have a Custom Editor, so return null.
     *
     * @return Component -- null
     */
    public Component getCustomEditor() {
        return null;
    }

    /**
     * Return whether or not a custom editor is supported for this
     * property.  JFileNameEditor does not support a custom editor,
     * so return false.
     *
     * @return boolean -- false
     */
    public boolean supportsCustomEditor() {
        return false;
    }

    //returns the null value
    /**
     * Return a null String.
     *
     * @return String[] -- null
     */
    public String[] getTags() {
        return null;
    }

    /**
     * Set background color to param lc on the name field.
     *
     * @param lc Color -- background color
     */
    public void setBackground (Color lc) {
        if (nameField!=null) {
            nameField.setBackground (lc);
        }
    }

    /**
     * One character per pixel, coloured by the mapping in makeLoadImage. Every row must be as long
     * as row 0, because the icon width is taken from it.
     */
    private static String loadPixels[] = {
                                     "                    ",
									 "           ddd      ",
									 "          d   d d   ",
									 "               dd   ",
									 "   ...        ddd   ",
									 "  .ccc.......       ",
									 "  .ggggggggg.       ",
									 "  .ggggggggg.       ",
									 "  .gggg...........  ",
									 "  .ggg.bbbbbbbbb.   ",
									 "  .gg.bbbbbbbbb.    ",
									 "  .g.bbbbbbbbb.     ",
									 "  ..bbbbbbbbb.      ",
									 "  ...........       ",
									 "                    ",
									 "                    "

								 };

    private static String savePixels[] = {
                                     "                    ",
									 "  dddrrrrrrrrrrddd  ",
									 "  dcdrrrrrrrrrrdcd  ",
									 "  dddccccccccccddd  ",
									 "  dddcc.c..c.ccddd  ",
									 "  dddccccccccccddd  ",
									 "  dddcc...c..ccddd  ",
									 "  dddccccccccccddd  ",
									 "  dddcc..c.c.ccddd  ",
									 "  ddddccccccccdddd  ",
									 "  dddddddddddddddd  ",
									 "  ddddaaaaaaaadddd  ",
									 "  dddda..aaaaadddd  ",
									 "  dddda..aaaaadddd  ",
									 "  dddda..aaaaadddd  ",
									 "   ddda..aaaaadddd  ",
									 "    dddddddddddddd  ",
									 "                    "

								 };

    static Image makeLoadImage (Component comp) {
        // Icon size comes from the array: 20 wide by 16 high.
        JCIconCreator ic = new JCIconCreator (loadPixels[0].length(), loadPixels.length);

        ic.setColor ('.', new Color (0x000000));
        ic.setColor ('g', new Color (0x00ff00));
        ic.setColor ('b', new Color (0x848400));
        ic.setColor ('c', new Color (0xffffff));
        ic.setColor ('d', new Color (0x0000ff));

        ic.setPixels (loadPixels);
        return ic.getIcon().getImage();
    }

    static Image makeSaveImage (Component comp) {
        // Icon size comes from the array: 20 wide by 18 high.
        JCIconCreator ic = new JCIconCreator (savePixels[0].length(), savePixels.length);

        ic.setColor ('.', new Color (0x000000));
        ic.setColor ('b', new Color (0x848400));
        ic.setColor ('c', new Color (0xffffff));
        ic.setColor ('d', new Color (0x0000ff));

        ic.setPixels (savePixels);
        return ic.getIcon().getImage();
    }

    /**
     * Test driver for this class.
     */
    static public void main (String args[]) {
        JFrame frame = null;

        try {
            // Uses the customizer frame when it can be loaded and created by name; any failure
            // falls back to a plain JFrame.
            Class cls = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame) cls.newInstance();
        } catch ( Exception ex ) {
            System.out.println (ex);
            frame = new JFrame ();
        }
        frame.setTitle (JFileNameEditor.getPageTitle());

        JFileNameEditor jFileNameEditor = new JFileNameEditor();
        jFileNameEditor.setBackground(Color.lightGray);
        jFileNameEditor.init();
        frame.getContentPane().add(jFileNameEditor);

        frame.pack ();
        Dimension bigness = jFileNameEditor.getPreferredSize();
        // Frame is 200 px wider and 100 px taller than the page's preferred size.
        frame.setSize (bigness.width+200, bigness.height+100);
        frame.show();
    }

    /**
     * Return the page title.
     */
    static public String getPageTitle() {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key37");
    }
    /**
     * Get the page name of this class.
     */
    static public String getPageName() {
        return "JFileNameEditor";
    }
}
