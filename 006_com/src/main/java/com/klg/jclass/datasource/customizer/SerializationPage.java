package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.ErrorDialog;
import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.beans.SerializedProperties;
import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.swing.JCAlignLayout;
import com.klg.jclass.util.swing.JCFileFilter;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.filechooser.FileFilter;

/**
 *
 * This panel is used to perform serialization and deserialization of a bean component.
 *
 */
public class SerializationPage extends JPanel implements ActionListener {

    JButton btnLoad;
    JButton btnSave;
    JTextField resourceName;
    SerializedProperties comp;

    /**
     * Loading and saving are delegated to this parent editor.
     */
    SerializationPageParent editor;

    private boolean initializing = false;

    private boolean lastSaveSucceeded = false;

    private final static boolean TRACE = false;

    /**
     * Constructs an instance of the SerializationPage with the specified parent property editor.
     *
     * @param editor the parent property editor.
     */
    public SerializationPage(SerializationPageParent editor) {
        this.editor = editor;
        init();
    }


    /**
     * @private
     */
    public void init() {
        this.setLayout(new java.awt.BorderLayout());

        resourceName = new JTextField("", 40);
        btnLoad = new JButton(LocaleBundle.string("Open3"));
        btnSave = new JButton(LocaleBundle.string("Save As..."));

        JPanel buttons = new JPanel();
        JLabel lbl_resource = new JLabel(LocaleBundle.string("Resource Name"));
        JPanel p = new JPanel();
        JPanel p2 = new JPanel();
        JPanel g1 = new JPanel();

        g1.setBorder(new EtchedBorder());

        // Read-only; the field changes only through setSerializedProperties.
        resourceName.setEditable(false);

        g1.setLayout(new GridLayout(2, 1));
        p2.setLayout(new JCAlignLayout());
        p2.add(lbl_resource);
        p2.add(resourceName);

        buttons.add(btnLoad);
        buttons.add(btnSave);

        g1.add(p2);
        g1.add(buttons);

        p.setLayout(new GridLayout(1, 1));
        p.add(g1);
        add(p, BorderLayout.NORTH);

        btnLoad.addActionListener(this);
        btnSave.addActionListener(this);

    }

    /**
     * Fills out the fields of the serialization page based on the serialized properties of the specified bean.
     *
     * @param comp the bean instance to set.
     */
    public void setSerializedProperties(SerializedProperties comp) {
        this.comp = comp;
        initializing = true;
        resourceName.setText(comp.getResourceName());
        initializing = false;
    }


    /**
     * Gets the serialized properties of the bean component.
     *
     * @return the SerializedProperties object.
     */
    public SerializedProperties getSerializedProperties() {
        return comp;
    }


    /**
     * Processes the button actions for the serialization page. Calls the load or save dialog
     * depending on which button was pressed.
     */
    public void actionPerformed(ActionEvent e) {
        if (initializing) return;

        if (e.getSource() instanceof JButton) {
            JButton btn = (JButton)e.getSource();

            if (btn.equals(btnLoad)) {
                loadFromFile();
            } else if (btn.equals(btnSave)) {
                saveToFile();

                // At design time the saved file is read straight back, so the editor's target
                // matches what was written.
                if (JCEnvironment.isDesignTime() && lastSaveSucceeded) {
                    reloadFromFile();
                }
            }
        }
    }


    /*
     * Invoked after saveToFile() when running at design time
     */
    protected void reloadFromFile() {
        // Before exiting, read in the model from the current Serialization File
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            // loadFromFile reports failure by returning false; any exception thrown here is
            // ignored.
            editor.loadFromFile(getSerializedProperties().getSerializationFile());
        }  catch (Exception e) {
           // errors are already handled by loadFromFile()
        } finally {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }


    /**
     * Brings up a dialog to open a serialization file to edit.
     */
    public void loadFromFile() {
        JFileChooser chooser = new JFileChooser(new File(System.getProperty("user.dir")));
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        FileFilter filter = new JCFileFilter(".ser", LocaleBundle.string("Serialization Files"));
        chooser.addChoosableFileFilter(filter);
        chooser.setFileFilter(filter);

        // Preselects the default file when one is given; otherwise the chooser opens in the
        // working directory.
        String s = getSerializedProperties().getDefaultSerializationFileToOpen();

        if (s!=null) {
            File fileToOpen = new File(s);
            chooser.setSelectedFile(fileToOpen);
            chooser.ensureFileIsVisible(fileToOpen);
        }

        int option = chooser.showOpenDialog(this);

        if (option == JFileChooser.APPROVE_OPTION) {
            String serializationFile = chooser.getSelectedFile().getAbsolutePath();

            // Appends .ser unless the path already ends with it, ignoring case.
            if (serializationFile != null && serializationFile.length()>0 && !serializationFile.toLowerCase().endsWith(".ser"))
			    serializationFile += ".ser";

            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try {
                editor.loadFromFile(serializationFile);
            }  catch (Exception e) {
               // errors are already handled by the editor
            } finally {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }


    /**
     * Brings up a dialog to save a serialization file.
     */
    public void saveToFile() {
        JFileChooser chooser = new JFileChooser(new File(System.getProperty("user.dir")));
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        FileFilter filter = new JCFileFilter(".ser", LocaleBundle.string("Serialization Files"));
        chooser.addChoosableFileFilter(filter);
        chooser.setFileFilter(filter);

        chooser.setSelectedFile(new File(getSerializedProperties().getSerializationFile()));

        boolean keepGoing = true;
        lastSaveSucceeded = false;
        // Only a refused overwrite shows the dialog again (continue); approving, cancelling or a
        // failed write all end after one pass.
        while (keepGoing) {

            int option = chooser.showSaveDialog(this);

            if (option == JFileChooser.APPROVE_OPTION) {
                String serializationFile = chooser.getSelectedFile().getAbsolutePath();

                if (serializationFile != null && serializationFile.length()>0 && !serializationFile.toLowerCase().endsWith(".ser"))
                    serializationFile += ".ser";

                File f = new File(serializationFile);
                // The existence check uses the path after .ser is appended.
                if (f.exists()) {
                    int selection = JOptionPane.showConfirmDialog(chooser, serializationFile + LocaleBundle.string(" already exists.\nDo you want to replace it?"), LocaleBundle.string("Save As..."), JOptionPane.YES_NO_OPTION);

                    if (selection != JOptionPane.YES_OPTION) continue;
                }

                // The file path and resource name are stored before the write, so they stay
                // changed even if the write fails.
                getSerializedProperties().setSerializationFile(serializationFile);

                File temp = new File(serializationFile);
                // The resource name is the bare file name; for example, /tmp/a/model.ser gives
                // model.ser.
                getSerializedProperties().setResourceName(temp.getName());

                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                try {
                    com.klg.jclass.datasource.beans.SerializedProperties.toFile(getSerializedProperties(), serializationFile);
                    lastSaveSucceeded = true;

               } catch (Exception ex)  {
                    if (ex instanceof FileNotFoundException) {
                        ErrorDialog.showError(this, ex + System.getProperty("line.separator") + LocaleBundle.string("Failed to save because file not found"));
                    } else {
                        ErrorDialog.showError(this, ex + System.getProperty("line.separator") + LocaleBundle.string("Failed to serialize"));
                    }
               } finally {
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
               }
            }

            keepGoing = false;
        }

    }


    /**
     * Gets the name of the serialization resource file.
     *
     * @return the resource name.
     */
    public String getResourceName() {
        return resourceName.getText();
    }


    /**
     * Overrides JPanel's getInsets() method to provide custom insets for the panel.
     */
    public Insets getInsets() {
        // Fixed 5-pixel insets on every side, whatever the border.
        return new Insets(5, 5, 5, 5);
    }


    /**
     * Overrides JPanel's removeNotify() method to make sure the changes are saved when the panel is removed.
     */
    public void removeNotify() {
        try {
            // Saves whenever the panel leaves the component hierarchy, for example when the
            // customizer closes. Errors are shown, and removal still goes ahead.
            editor.saveToFile();
        } catch (Exception ex) {
            ErrorDialog.showError(this, ex + System.getProperty("line.separator") + LocaleBundle.string("Failed to serialize"));
        }

        super.removeNotify();
    }
}
