/*
 * Presents one check box per plane as a toggle for the grid-line plane mask of whichever axis the
 * parent AxesEditor has selected. getEditor builds the panel once and caches it in content,
 * refreshEditor loads the boxes from the mask, and actionPerformed flips one mask bit per click.
 * finalizeEditor detaches the listeners and clears content so that the next getEditor call
 * rebuilds the panel.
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
import javax.swing.JPanel;

public class AxisGridLinesEditor
    extends Chart3dPropertyEditor
    implements ActionListener
{
    private static final String nameKey = "Grid Lines";
    /**
     * Set only while refreshEditor runs; actionPerformed returns early while it is true, so
     * loading the boxes writes nothing back.
     */
    private boolean refreshing = false;
    /**
     * Null until getEditor first runs and again after finalizeEditor; the refresh and action
     * handlers do nothing while it is null.
     */
    private Container content;
    private JCheckBox xyCheckBox;
    private JCheckBox xzCheckBox;
    private JCheckBox yzCheckBox;

    public AxisGridLinesEditor() {
        super(nameKey);
    }

    public Component getEditor() {
        if (content == null) {
            String s = getLocalizedString("XY Plane");
            xyCheckBox = createCheckBox(s, this);
            s = getLocalizedString("XZ Plane");
            xzCheckBox = createCheckBox(s, this);
            s = getLocalizedString("YZ Plane");
            yzCheckBox = createCheckBox(s, this);

            JPanel checkBoxPanel = createPreferredSizePanel();
            checkBoxPanel.setLayout(new GridLayout(0, 1, 5, 5));
            checkBoxPanel.add(xyCheckBox);
            checkBoxPanel.add(xzCheckBox);
            checkBoxPanel.add(yzCheckBox);

            content = Box.createVerticalBox();
            content.add(checkBoxPanel);
        }

        return content;
    }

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

    public void refreshEditor() {
        if (content != null) {
            refreshing = true;
            AxesEditor parent = (AxesEditor) getParent();
            JCAxis axis = parent.getSelectedAxis();
            JCGridLines gridLines = axis.getGridLines();
            // Bit 1 is the XY plane, bit 2 XZ and bit 4 YZ; a mask of 5, for example, checks XY
            // and YZ and clears XZ.
            int planeMask = gridLines.getPlaneMask();
            // All three boxes are made visible first, so a box hidden for a previously selected
            // axis comes back before the one for this axis is hidden.
            xyCheckBox.setVisible(true);
            xzCheckBox.setVisible(true);
            yzCheckBox.setVisible(true);
            // Hide the plane that does not contain the selected axis
            if (axis.getAxisId() == 1)
                yzCheckBox.setVisible(false);
            else if (axis.getAxisId() == 2)
                xzCheckBox.setVisible(false);
            else
                xyCheckBox.setVisible(false);
            xyCheckBox.setSelected((planeMask & 1) == 1);
            xzCheckBox.setSelected((planeMask & 2) == 2);
            yzCheckBox.setSelected((planeMask & 4) == 4);
            refreshing = false;
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (refreshing)
            return;
        if (content != null) {
            Object eventSource = e.getSource();
            AxesEditor parent = (AxesEditor) getParent();
            JCGridLines gridLines = parent.getSelectedAxis().getGridLines();
            int planeMask = gridLines.getPlaneMask();
            // Defaults to the XY bit, so any source other than the XZ or YZ box toggles bit 1.
            int newPlane = 1;
            if (eventSource == xzCheckBox)
                newPlane = 2;
            else if (eventSource == yzCheckBox)
                newPlane = 4;
            // XOR flips only the clicked plane's bit: with mask 5, clicking XZ gives 5 ^ 2 = 7,
            // and clicking XY gives 5 ^ 1 = 4.
            gridLines.setPlaneMask(planeMask ^ newPlane);
        }
    }
}
