/*
 * Shows three check boxes, one per grid plane, for the axis currently selected in the parent
 * AxesEditor, and keeps them matched to that axis's grid-line plane mask. getEditor builds the
 * widgets once. refreshEditor copies the mask into the boxes and hides the plane that does not
 * apply. actionPerformed flips the matching mask bit when a box is clicked, and it ignores events
 * while the refreshing flag is set.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCAxis;
import com.klg.jclass.chart3d.JCGridLines;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JCheckBox;

/**
  The AxisGridLinesEditor class allows you to change options related 
  to the grid lines of a JChart. 

  
  <table ><caption><b>Constructor Summary</b></caption>
  <tr bgcolor=#ccccff>
    <td ><b>Constructors</b></td>
    <td ><b>Purpose</b></td>
  </tr>
  <tr>
    <td width=27% ><code>AxisGridLinesEditor()</code></td>
    <td width=73% >Create the editor</td>
  </tr>
  </table>
  
*/
public class AxisGridLinesEditor extends Chart3dPropertyEditor
    implements ActionListener {

    private final static String nameKey = "Grid Lines";
    /**
     * True only while refreshEditor is loading the axis state into the boxes; actionPerformed
     * returns early while it is set.
     */
    private boolean refreshing = false;

    /**
     * Null until getEditor builds the widgets and again after finalizeEditor; each method checks
     * it before touching the check boxes.
     */
    private Container content;
    private JCheckBox xyCheckBox;
    private JCheckBox xzCheckBox;
    private JCheckBox yzCheckBox;

    /*
      Create the editor.
    */
    public AxisGridLinesEditor() {
        super(nameKey);
    }

    /*
      Implements ActionListener.
    */
    public void actionPerformed (ActionEvent e) {
        if (refreshing)
            return;

        if (content != null) {
            Object object = e.getSource();
            // Grid lines are read from whichever axis is selected at the time of the click, so the
            // parent must be an AxesEditor.
            JCGridLines gridlines = ((AxesEditor)getParent()).getSelectedAxis().getGridLines();
            int planeMask = gridlines.getPlaneMask();
            // plane mask bits: 1 = XY, 2 = XZ, 4 = YZ
            int plane = 1;

            if (object == xzCheckBox)
                plane = 2;
            else if (object == yzCheckBox)
                plane = 4;
            // XOR toggles only the clicked plane: with mask 5 (XY and YZ), clicking XZ gives 5 ^ 2
            // = 7 and clicking XY gives 5 ^ 1 = 4. A toggle is correct only while box state
            // matches the mask, which refreshEditor sets up.
            gridlines.setPlaneMask(planeMask ^ plane);
        }
    }
    /*
      Clean up the editor.
    */
    public void finalizeEditor() {
        if (content != null) {
            xyCheckBox.removeActionListener(this);
            xyCheckBox = null;

            xzCheckBox.removeActionListener(this);
            xzCheckBox = null;

            yzCheckBox.removeActionListener(this);
            yzCheckBox = null;

            content = null;
        }
    }
    /*
      Return the editor.
    */
    public Component getEditor() {

        if (content == null) {
            String s;

            s = getLocalizedString("XY Plane");
            xyCheckBox = createCheckBox(s, this);

            s = getLocalizedString("XZ Plane");
            xzCheckBox = createCheckBox(s, this);

            s = getLocalizedString("YZ Plane");
            yzCheckBox  = createCheckBox(s, this);

            Container checkboxes = createPreferredSizePanel();
            // Zero rows with one column stacks the boxes vertically, with 5-pixel gaps.
            checkboxes.setLayout(new GridLayout(0, 1, 5, 5));
            checkboxes.add(xyCheckBox);
            checkboxes.add(xzCheckBox);
            checkboxes.add(yzCheckBox);

            content = Box.createVerticalBox();
            content.add(checkboxes);
        }

        return content;
    }
    /*
      Refresh the editor.
    */
    public void refreshEditor() {
        if (content != null) {
            refreshing = true;
            JCAxis axis = ((AxesEditor)getParent()).getSelectedAxis();
            int planeMask = axis.getGridLines().getPlaneMask();

            // All three boxes are shown first because the previously selected axis may have hidden
            // a different one.
            xyCheckBox.setVisible(true);
            xzCheckBox.setVisible(true);
            yzCheckBox.setVisible(true);

            // each axis hides the one plane that does not contain it
            if (axis.getAxisId() == JCAxis.AXIS_X)
                yzCheckBox.setVisible(false);
            else if (axis.getAxisId() == JCAxis.AXIS_Y)
                xzCheckBox.setVisible(false);
            else
                xyCheckBox.setVisible(false);

            // Each box shows its own bit; a mask of 6 leaves XY clear and XZ and YZ checked.
            xyCheckBox.setSelected((planeMask & 1) == 1);
            xzCheckBox.setSelected((planeMask & 2) == 2);
            yzCheckBox.setSelected((planeMask & 4) == 4);
            refreshing = false;
        }
    }
}
