/*
 * Edits the label and legend visibility of one TimeLineState; TimeLineStateTabs places it west of
 * its tabs. A label is committed when its editor reports a change and also when the text field
 * loses focus. A label change rebuilds the enclosing TimeLineStatePage tree, so node text follows,
 * then reselects the edited state. Sources that are not states clear the fields, and later edits
 * do nothing.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.TimeLineState;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class TimeLineStatePropertyPage extends JPropertyPage
    implements FocusListener {
    /**
     * Initializes this page and adds its GUI components.
     */
    public void init() {
        super.init();
        setToolTipText(getPageTitle());
        GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        // These insets are larger than in the format pages, giving 10 pixels around each component
        // and 5 below.
        constraints.insets = new Insets(10, 10, 5, 10);
        constraints.weightx = 1.0;
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key267") + ":"));
        labelField = new JFieldEditor("", 10);
        labelField.addPropertyChangeListener(this);
        // Listening on the inner text field lets focusLost push typed text even when the editor
        // has not reported it.
        labelField.textField.addFocusListener(this);
        gridbag.setConstraints(labelField, constraints);
        // GridBagLayout falls back to minimum sizes when space is short; pinning the minimum to
        // the preferred size keeps the 10-column width.
        labelField.setMinimumSize(labelField.getPreferredSize());
        add(labelField);

        visibleLegendCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key28"));
        visibleLegendCheck.addPropertyChangeListener(this);
        gridbag.setConstraints(visibleLegendCheck, constraints);
        add(visibleLegendCheck);
    }

    public void setObject(Object source) {
        if (source instanceof TimeLineState) {
            timeLineState = (TimeLineState) source;
            labelField.setValue(timeLineState.getLabel());
            visibleLegendCheck.setValue(timeLineState.isVisibleInLegend());
        } else {
            timeLineState = null;
            labelField.setValue("");
            visibleLegendCheck.setValue(Boolean.FALSE);
        }
    }

    public static String getPageTitle() {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key362");
    }

    public static String getPageName() {
        return "TimeLineStatePropertyPage";
    }

    public void propertyChanged(Object source, Object value) {
        // Without a state (after setObject with a non-state), edits are dropped.
        if (timeLineState == null) {
            return;
        }

        if (source == labelField) {
            // An empty label is stored as null, so TimeLineStatePage shows the numbered default
            // name for that node.
            if (value != null && value.equals("")) {
                value = null;
            }
            timeLineState.setLabel((String) value);

            // Set the text of the corresponding node in the tree
            Component parent;
            // Only an ancestor two containers up that is a JPropertyPage is refreshed; otherwise
            // the label changes without touching any tree.
            if ( (parent = getParent()) != null &&
                (parent = parent.getParent()) != null &&
                parent instanceof JPropertyPage) {
                JPropertyPage page = (JPropertyPage) parent;
                JCustomTree tree = null;
                int selectionIndex = -1;
                if (page instanceof TimeLineStatePage) {
                    tree = ( (TimeLineStatePage) page).tree;
                    ChartDataView view = (ChartDataView) ( (TimeLineStatePage) page).getObject();

                    List<TimeLineState> timeLineStates = view.getTimeLineStates();
                    // The row is the list index plus one, so the state at index 2 selects row 3. A
                    // state not in the list gives -1 + 1, which is row 0.
                    selectionIndex = timeLineStates.indexOf(timeLineState) + 1;
                }
                // setObject() rebuilds the tree nodes, so the selection is set again afterwards.
                page.setObject();
                if (tree != null) {
                    tree.setSelectionRow(selectionIndex);
                }
                page.repaint();
            }
        } else if (source == visibleLegendCheck && value != null) {
            boolean toggle = ( (Boolean) value).booleanValue();
            timeLineState.setVisibleInLegend(toggle);
        }
    }

    public void focusGained(FocusEvent ev) {}

    /**
     * Only text fields held directly by a JFieldEditor are handled. Their current value goes
     * through propertyChanged with the editor as source, so the source == labelField test matches.
     */
    public void focusLost(FocusEvent ev) {
        Object source = ev.getSource();
        if (source instanceof JTextField) {
            JTextField textField = (JTextField) source;
            Object parent = textField.getParent();
            Object value = null;
            if (parent instanceof JFieldEditor) {
                value = ( (JFieldEditor) parent).getValue();
            }
            if (value != null) {
                propertyChanged(parent, value);
            }
        }
    }

    // The state being edited
    private TimeLineState timeLineState;

    private JFieldEditor labelField;
    private JBooleanEditor visibleLegendCheck = null;

}
