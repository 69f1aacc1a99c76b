/*
 * Wraps an editor page in a dialog with add, optional preview, remove and cancel buttons. init
 * picks the inner editor from the runtime class name through getEditorName, lays out the buttons
 * and starts in add mode; setMode then enables only the add button or only the remove button.
 * setObject stores the edited target and setModel stores the model. Add and remove both fire one
 * property change carrying the target to the registered listeners, while cancel disposes the
 * enclosing frame.
 */
package com.klg.jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The Customizer property page displays its 
 * input in one of two modes: Add or Remove.  In the Remove mode, the object
 * is removed because it is a member of the model.  While in the Add mode,
 * means the object was new and not previously a member of the model.
 */
public class JAddRemoveDialog extends JPropertyPage implements ActionListener {
    protected JPropertyPage editor;
    protected JPanel controls;
    
    protected JButton addButton;
    protected JButton previewButton;
    protected JButton removeButton;
    protected JButton cancelButton;

    public static int MODE_ADD = 1;
    public static int MODE_REMOVE = 3;

    /**
     * Starts at 0, a value matching neither mode, so the first setMode call from init always takes
     * effect and sets the buttons.
     */
    private int currentMode = 0;
    
    private Object target;
    protected Object model;
    
    /**
     * Maps a dialog's short class name to the name of the editor page it wraps; a subclass named
     * JCAxisDialog, for example, gets the AxisCustomizer page.
     */
    private static String[][] editorDialogs = {
	{"ChartDataViewDialog", "DataViewCustomizer"},
	{"JCAxisDialog", "AxisCustomizer"},
	{"JChartLabelDialog", "ChartLabelTabs"}
    };


    public void init() {
 	super.init();
	setToolTipText(getPageTitle());
	setLayout(new BorderLayout());

	//editing pane + controls
	controls = new JPanel();
	controls.setLayout(new BorderLayout());
	// The editor depends on the runtime class, so a subclass listed in editorDialogs gets its own
	// page without overriding init.
	editor = getPage(getEditorName());
	editor.init();
	controls.add(editor, BorderLayout.CENTER);

	//the add, preview, remove and cancel buttons
	JPanel controlButtons = new JPanel();
	controlButtons.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 2 ));
	addButton = new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key133"));
	addButton.addActionListener(this);
	controlButtons.add(addButton);
	// The preview button exists only when hasPreview returns true, so previewButton stays null
	// otherwise.
	if(hasPreview()) {
	    previewButton = new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key134"));
	    previewButton.addActionListener(this);
	    controlButtons.add(previewButton);
	}

	removeButton = new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key135"));
	removeButton.addActionListener(this);
	controlButtons.add(removeButton);
	cancelButton = new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key136"));
	cancelButton.addActionListener(this);
	controlButtons.add(cancelButton);

	controls.add(controlButtons, BorderLayout.SOUTH);

	add(controls, BorderLayout.CENTER);

	setMode(MODE_ADD);
    }


    public void setMode(int mode) {
	// Repeating the current mode does nothing, and a value that is neither mode is stored but
	// leaves both buttons as they were.
	if(mode != currentMode) {
	    currentMode = mode;
	    
	    if(mode == MODE_ADD) {
		addButton.setEnabled(true);
		removeButton.setEnabled(false);
	    } else if(mode == MODE_REMOVE) {
		addButton.setEnabled(false);
		removeButton.setEnabled(true);
	    }
	}
    }

    public int getMode() {
	return currentMode;
    }

    public boolean hasPreview() {
	return false;
    }

    public void showPreview() {
	//to be overridden by subclass.
    }

    /**
     * A null source is ignored, so the previous target stays.
     */
    public void setObject(Object source) {
	if(source == null) {
	    return;
	}
	target = source;
    }
    
    public void setModel(Object source) {
	if(source == null) {
	    return;
	}
	model = source;
    }


    public void setValue(Object value) {
	setObject(value);
    }

    public Object getValue() {
	return target;
    }

    public void cancelAction() {
	getFrame(this).dispose();
    }

    public void previewAction() {
	showPreview();
    }

    /**
     * Fires the same event as addAction: an empty property name, a null old value and the target
     * as the new value.
     */
    public void removeAction() {
	if(listeners!=null){
	    listeners.firePropertyChange("", null, getValue());
	}
    }
    
    public void addAction() {
	if(listeners!=null){
	    listeners.firePropertyChange("", null, getValue());
	}
    }


    public void actionPerformed(ActionEvent ev) {
 	if (ev.getSource() == cancelButton) {
 	    cancelAction();
 	} else if (ev.getSource() == previewButton) {
 	    previewAction();
 	} else if (ev.getSource() == removeButton) {
	   removeAction();
 	} else {
	    addAction();
	}
    }


    public String getEditorName() {
	// Example: class com.klg.jclass.chart.customizer.JChartLabelDialog has the short name
	// JChartLabelDialog and yields ChartLabelTabs; an unlisted class, this one included, yields
	// JFieldEditor.
	String fullname = this.getClass().getName();
	String shortname = fullname.substring(fullname.lastIndexOf(".")+1);
	for(int i=0; i<editorDialogs.length; i++) {
	    if(editorDialogs[i][0].equals(shortname)){
		return editorDialogs[i][1];
	    }
	}
	return "JFieldEditor";
    }



    public static void main(String[] args) {
	JFrame frame;
	try {
	    // Falls back to a plain JFrame when the custom frame cannot be loaded or created.
	    Class newclass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
	    frame = (JFrame)newclass.newInstance();
	} catch (Exception ex) {
	    System.out.println(ex);
	    frame = new JFrame();
	}
	frame.setTitle(getPageTitle());
	
	JAddRemoveDialog jAddRemoveDialog = new JAddRemoveDialog();
	jAddRemoveDialog.setBackground(Color.lightGray);
	jAddRemoveDialog.init();
	frame.getContentPane().add(jAddRemoveDialog);
	frame.pack();
	Dimension bigness = jAddRemoveDialog.getPreferredSize();
	frame.setSize(bigness.width+200, bigness.height+100);
	frame.setVisible(true);
    }

    
    
    public static String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key137");
    }

    static public String getPageName() {
	return "JAddRemoveDialog";
    }

    
}
