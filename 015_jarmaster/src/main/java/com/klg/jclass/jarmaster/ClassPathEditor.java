/*
 * A panel that keeps a list of File paths, filled from the java.class.path property when it is
 * built, which the user grows by typing or browsing a path and pressing Add, and shrinks by
 * removing the selected rows. getClassPath joins the list back into a path string, and
 * applyClassPath writes that into the system property, so edits reach the property only through
 * that call. Listeners registered with the two add methods are called after each add or remove, in
 * the order they were registered, with the event the button produced.
 */
package com.klg.jclass.jarmaster;

import com.klg.jclass.util.swing.JCBox;
import com.klg.jclass.util.swing.JCBrace;
import com.klg.jclass.util.swing.JCColumnLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Edits the CLASSPATH that JarMaster looks files up in: a list of directories and archives (as
 * File objects), a path to add, typed or browsed, and a button that removes the selected paths.
 * The list is applied as the java.class.path property.
 */
public class ClassPathEditor extends JPanel {

    /**
     * Holds File objects only; getClassPath casts each element to File.
     */
    protected DefaultListModel model = new DefaultListModel();
    protected JList list = new JList(model);
    protected JTextField path = new JTextField(25);
    /**
     * Created on the first browse and then reused, so the chooser keeps the folder of the last
     * browse.
     */
    protected JFileChooser chooser = null;
    /**
     * Vectors of ActionListener; fire casts each element.
     */
    protected Vector addListeners = new Vector();
    protected Vector removeListeners = new Vector();

    public ClassPathEditor() {
        JarMasterLocaleManager lm = JarMasterLocaleManager.getDefault();
        setLayout(new JCColumnLayout(0));
        setBorder(new TitledBorder(lm.getString("ClasspathEditorTitle")));
        // Fills the list before the scroll pane is built; a null property leaves the list empty.
        setClassPath(System.getProperty("java.class.path"));

        JScrollPane scroll = new JScrollPane(list);
        scroll.setPreferredSize(new Dimension(400, 150));
        add(scroll);
        add(JCBrace.createVerticalBrace(10));

        JCBox box = JCBox.createHorizontalBox();
        box.add(path);
        JButton browse = new JButton(lm.getString("LaunchChooser"));
        browse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (chooser == null) {
                    chooser = new JFileChooser();
                    // Both kinds can be chosen because a class path holds directories as well as
                    // archives.
                    chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                }
                if (chooser.showOpenDialog(ClassPathEditor.this) == JFileChooser.APPROVE_OPTION) {
                    // Only fills the text field; the path joins the list when Add is pressed.
                    path.setText(chooser.getSelectedFile().getAbsolutePath());
                }
            }
        });
        box.add(browse);
        box.add(JCBrace.createHorizontalBrace(10));
        JButton addButton = new JButton(lm.getString("ClasspathEditorAddPath"));
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String text = path.getText();
                // Empty text is ignored, and then no listener is told.
                if (text != null && text.length() > 0) {
                    File f = new File(text);
                    // File.equals compares path names, so a path typed twice is kept once, while
                    // two spellings of one place count as two entries; the field still clears and
                    // listeners still fire.
                    if (!model.contains(f)) {
                        model.addElement(f);
                    }
                    path.setText("");
                    fire(addListeners, e);
                }
            }
        });
        box.add(addButton);
        box.add(JCBrace.createHorizontalBrace(10));
        JButton removeButton = new JButton(lm.getString("Remove Menu Item"));
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int[] selected = list.getSelectedIndices();
                // Removes from the highest selected index down, because removing a lower row first
                // shifts the later ones; with rows 1 and 3 selected, row 3 goes first, then row 1.
                for (int i = selected.length - 1; i >= 0; i--) {
                    model.remove(selected[i]);
                }
                // Fires even when nothing was selected.
                fire(removeListeners, e);
            }
        });
        box.add(removeButton);
        add(box);
    }

    /** The list of paths; its elements are File objects. */
    public JList getList() {
        return list;
    }

    /** Fills the list from a class path. */
    public void setClassPath(String classPath) {
        model.removeAllElements();
        if (classPath == null) {
            return;
        }
        // On a system whose separator is ":", "lib/x.jar:classes" gives two Files; empty pieces,
        // as from "a::b" or a trailing separator, are skipped.
        String[] paths = classPath.split(File.pathSeparator);
        for (int i = 0; i < paths.length; i++) {
            if (paths[i].length() > 0) {
                model.addElement(new File(paths[i]));
            }
        }
    }

    /** The paths of the list, as a class path. */
    public String getClassPath() {
        StringBuffer buf = new StringBuffer();
        // Puts a separator only between entries; an empty list gives "".
        for (int i = 0; i < model.size(); i++) {
            if (i > 0) {
                buf.append(File.pathSeparator);
            }
            buf.append(((File) model.get(i)).getPath());
        }
        return buf.toString();
    }

    /** Makes the list the CLASSPATH that files are looked up in. */
    public void applyClassPath() {
        // Only code that reads the property afterwards sees the new value.
        System.setProperty("java.class.path", getClassPath());
    }

    /** Told after a path was added. */
    public void addAddListener(ActionListener l) {
        addListeners.add(l);
    }

    /** Told after the selected paths were removed. */
    public void addRemoveListener(ActionListener l) {
        removeListeners.add(l);
    }

    /**
     * Runs on the caller's thread, which for the buttons is the event thread.
     */
    protected void fire(Vector listeners, ActionEvent e) {
        for (int i = 0; i < listeners.size(); i++) {
            ((ActionListener) listeners.get(i)).actionPerformed(e);
        }
    }
}
