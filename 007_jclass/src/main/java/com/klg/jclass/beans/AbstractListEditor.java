package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCBrace;
import com.klg.jclass.util.swing.JCColumnLayout;
import com.klg.jclass.util.swing.JCElasticLayout;
import com.klg.jclass.util.swing.JCRowLayout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.TitledBorder;

/**
 * Standard abstract base class for JClass bean editors.
 */
public abstract class AbstractListEditor extends AbstractBeanEditor {

    /**
     * list and text are assigned by getEditorComponent during the superclass constructor. An
     * explicit initializer here, even "= null", would run afterwards and overwrite them.
     */
    protected JList list;
    protected JTextField text;

    /**
     * Construct an AbstractListEditor.  This will set up all the
     * standard components, including the HTML pane with some default text.
     */
    public AbstractListEditor(String property, String description, String def) {
	// By the time super returns, getEditorComponent has already created list, so the renderer can
	// be applied here.
	super(property, description, def);
	if (hasListCellRenderer()) {
	    ListCellRenderer lcr = getCellRenderer();
	    if (lcr != null)
		list.setCellRenderer(lcr);
	}
    }

    /**
     * Subclasses should override this to return the cell renderer of the list.
     *
     * @return The cell renderer for the list.  default null.
     */
    protected ListCellRenderer getCellRenderer() {
	return null;
    }

    /**
     * Returns the list of data objects.
     */
    public Object[] toArray() {
        // The cast holds only while the model installed by getEditorComponent is kept. Add and
        // Remove rely on the same cast.
        DefaultListModel model = (DefaultListModel)list.getModel();
	return model.toArray();
    }

    /**
     * Default editor component.
     */
    public Component getEditorComponent() {
	JPanel rc = new JPanel();
	rc.setLayout(new JCRowLayout());
	list = new JList(new DefaultListModel());
	list.setVisibleRowCount(10);
	list.setBorder(new TitledBorder("Current list:"));
	list.setToolTipText("Current list of values");
	list.setFixedCellWidth(120);
	list.setFixedCellHeight(15);
	JScrollPane scroll = new JScrollPane(list);
	scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

	JPanel pp = new JPanel();
	pp.setLayout(new JCColumnLayout(0));

	// entry edit box
	pp.add(JCBrace.createVerticalBrace(10));
	pp.add(new JLabel("Enter a value:"));
	// Pressing Enter in the field runs the same add action as the button.
	pp.add(text = new JTextField(9), JCElasticLayout.HORIZONTALLY_ELASTIC_CONSTRAINT);
	text.setToolTipText("Enter new value:");
	text.addActionListener(new Add());

	// two buttons
	 pp.add(JCBrace.createVerticalBrace(10));
	JButton ABut = new JButton("Add");
	ABut.addActionListener(new Add());
	ABut.setToolTipText("Adds the new value to list");

	JButton RBut = new JButton("Remove");
	RBut.addActionListener(new Remove());
	RBut.setToolTipText("Removes selected items from the list");

	pp.add(ABut, JCElasticLayout.HORIZONTALLY_ELASTIC_CONSTRAINT);
	pp.add(JCBrace.createVerticalBrace(10));
	pp.add(RBut, JCElasticLayout.HORIZONTALLY_ELASTIC_CONSTRAINT);
	pp.add(JCBrace.createVerticalBrace(10));

	rc.add(scroll, JCElasticLayout.COMPLETELY_ELASTIC_CONSTRAINT);
	rc.add(JCBrace.createHorizontalBrace(25));
	rc.add(pp);
	rc.add(JCBrace.createHorizontalBrace(20));
	// The minimum size is pinned to the preferred size computed at build time.
	rc.setMinimumSize(rc.getPreferredSize());
	return rc;
    }

    /**
     * Fixed preferred size of the editor.
     */
    public Dimension getPreferredSize() {
	// The same size is returned whatever the list holds.
	return new Dimension(300, 280);
    }

    /**
     * Subclasses should return a flag to indicate whether this editor's
     * list can handle having an explicitly set cell renderer.
     *
     * @return return a flag to indicate whether this editor's
     *   list can handle having an explicitly set cell renderer.
     */
    protected abstract boolean hasListCellRenderer();

    /**
     * Subclasses should parse the given string representation of the
     * data object.  If parsing fails, they should return null
     * which will cause the edit to be aborted.
     *
     * @param str a String representation of the data object to append.
     *   Cannot be null.
     * @return the parsed data object, or null if parsing fails.
     */
    protected abstract Object parse(String str);

    protected String getValueAsText() {
	return null;
    }

    //////////////////////////////////////////////////////////////////////////
    //	Listeners.
    //////////////////////////////////////////////////////////////////////////

    /**
     * Listener for "add" operation.
     */
    public class Add implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    // A parse failure (null) or a value already present by equals is not added. The field is
	    // still cleared and a change is still fired.
	    Object obj = parse(text.getText());
	    if (obj != null &&
		!((DefaultListModel)list.getModel()).contains(obj)) {
		((DefaultListModel)list.getModel()).addElement(obj);
	    }
	    text.setText("");
	    text.requestFocus();
	    // With all arguments null, PropertyChangeSupport still notifies every listener, as a
	    // generic change.
	    support.firePropertyChange(null, null, null);
	}
    }

    /**
     * Listener for "remove" operation.
     */
    public class Remove implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    int v[] = list.getSelectedIndices();
	    // Removes from the highest index down, so earlier removals do not shift the rows still to
	    // be removed. E.g. with {1,3} selected, removing 1 first would move row 3 to row 2.
	    for (int i=v.length-1; i>=0; i--)
		((DefaultListModel)list.getModel()).removeElementAt(v[i]);

	    list.requestFocus();

	    // Reselects the first removed position, or the last row if that position is now past the
	    // end. E.g. 5 rows with {3,4} removed leaves size 3, so row 2 is selected; an emptied list
	    // gives index -1.
	    if (v.length > 0) {
		if (v[0] >= list.getModel().getSize())
		    list.setSelectedIndex(list.getModel().getSize()-1);
		else
		    list.setSelectedIndex(v[0]);
	    }
	    support.firePropertyChange(null, null, null);
	}
    }
}
