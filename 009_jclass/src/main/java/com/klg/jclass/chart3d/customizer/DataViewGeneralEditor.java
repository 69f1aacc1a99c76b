/*
 * Edits the chart type, zone method, and the contour and elevation on/off flags of the data view
 * selected in the parent DataViewEditor. getEditor lays out two combo boxes of ComboBoxEntry items
 * and five checkboxes, and refreshEditor sets them from the data view. handleChange writes the
 * value of the one control that changed back to the view itself or to its contour or elevation
 * settings. The refreshing flag stops the control updates made by refreshEditor from being written
 * back.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.Chart3dDataView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The GeneralEditor handles basic setting and getting of a data view's
 * attributes, like Chart Type, Zone Method, and the contour and elevation flags.
 */
public class DataViewGeneralEditor
    extends Chart3dPropertyEditor
    implements ActionListener
{
    private static String nameKey   = "General";

    /**
     * True only while refreshEditor sets the controls, so handleChange ignores the action events
     * those updates raise.
     */
    private boolean               refreshing = false;
    private Container             content;

    private JComboBox chartTypeComboBox;
    private JComboBox zoneMethodComboBox;
    private JCheckBox isContouredCheckBox;
    private JCheckBox isZonedCheckBox;
    private JCheckBox isMeshedCheckBox;
    private JCheckBox isShadedCheckBox;
    private JCheckBox isTransparentCheckBox;

    /**
     * Kept after sorting so refreshEditor can binary-search them. The combo boxes are built from
     * these same arrays, so an index found here is also a combo box index.
     */
    private Object[] chartTypeModel;
    private Object[] zoneMethodModel;

    public DataViewGeneralEditor()
    {
        super(nameKey);
    }

    public Component getEditor()
    {
        if(content == null)
        {
            String local;

            // Chart Type Combo Box -----------------------------------------------
            local = getLocalizedString("Chart Type");
			JLabel chartTypeLabel = new JLabel(local);

			// Chart type constants: 2 = scatter, 0 = surface, 1 = bar
			chartTypeModel = new ComboBoxEntry[] {
				new ComboBoxEntry(2, getLocalizedString("Scatter")),
				new ComboBoxEntry(0, getLocalizedString("Surface")),
				new ComboBoxEntry(1, getLocalizedString("Bar"))
			};

			// Arrays.sort puts the entries in ComboBoxEntry's natural order, which
			// Arrays.binarySearch in refreshEditor requires; the combo box shows them in this
			// sorted order.
			Arrays.sort(chartTypeModel);
			chartTypeComboBox = createComboBox(chartTypeModel, this);
            // End Chart Type ---------------------------------------------------

            // Zone Method Combo Box -----------------------------------------------
            local = getLocalizedString("Zone Method");
			JLabel zoneMethodLabel = new JLabel(local);

			// Zone method constants: 1 = contour, 2 = cell average, 3 = cell corner
			zoneMethodModel = new ComboBoxEntry[] {
				new ComboBoxEntry(1, getLocalizedString("Contour")),
				new ComboBoxEntry(2, getLocalizedString("Cell Average")),
				new ComboBoxEntry(3, getLocalizedString("Cell Corner"))
			};

			Arrays.sort(zoneMethodModel);
			zoneMethodComboBox = createComboBox(zoneMethodModel, this);
            // End Zone Method ---------------------------------------------------

            // Checkboxes for the boolean attributes
            local = getLocalizedString("Contoured");
            isContouredCheckBox = createCheckBox(local, this);

            local = getLocalizedString("Zoned");
            isZonedCheckBox = createCheckBox(local, this);

            local = getLocalizedString("Meshed");
            isMeshedCheckBox = createCheckBox(local, this);

            local = getLocalizedString("Shaded");
            isShadedCheckBox = createCheckBox(local, this);

            local = getLocalizedString("Transparent");
            isTransparentCheckBox = createCheckBox(local, this);

            // All Labels ------------------------------------------------------------------
            JPanel labels = new JPanel(new GridLayout(7, 0, 5, 5));
            labels.add(chartTypeLabel);
            labels.add(zoneMethodLabel);
            labels.add(isContouredCheckBox);
            labels.add(isZonedCheckBox);
            labels.add(isMeshedCheckBox);
            labels.add(isShadedCheckBox);
            labels.add(isTransparentCheckBox);

            // All Combo Boxes ---------------------------------------------------------------
            JPanel comboBoxes = new JPanel(new GridLayout(7, 0, 5, 5));
			comboBoxes.add(chartTypeComboBox);
			comboBoxes.add(zoneMethodComboBox);
			
            JPanel controls = createBorderPanel();
            controls.setBorder(null);
            controls.add(labels, BorderLayout.WEST);
            controls.add(comboBoxes);

            JPanel panel = createPreferredSizePanel();
            panel.add(controls);
			content = Box.createVerticalBox();
			content.add(panel);
        }
        return content;
    }

    /**
     * Removes this editor as listener from all seven controls and drops them. With content null,
     * refreshEditor and handleChange do nothing until getEditor runs again.
     */
    public void finalizeEditor()
    {
        if(content != null)
        {
            chartTypeComboBox.removeActionListener(this);
            chartTypeComboBox = null;

            zoneMethodComboBox.removeActionListener(this);
            zoneMethodComboBox = null;
            
            isContouredCheckBox.removeActionListener(this);
            isContouredCheckBox = null;

            isZonedCheckBox.removeActionListener(this);
            isZonedCheckBox = null;
            
            isMeshedCheckBox.removeActionListener(this);
            isMeshedCheckBox = null;
            
            isShadedCheckBox.removeActionListener(this);
            isShadedCheckBox = null;
            
            isTransparentCheckBox.removeActionListener(this);
            isTransparentCheckBox = null;

            content = null;
        }
    }

    public void refreshEditor()
    {
        if(content != null)
        {
            refreshing = true;

            DataViewEditor parent = (DataViewEditor)getParent();
            Chart3dDataView dataView = parent.getSelectedDataView();
            // One reusable search key: its constant is set to the data view's value, and
            // binarySearch returns that entry's position in the sorted model, which is the combo
            // box index to select.
            MutableComboBoxEntry entry = new MutableComboBoxEntry();

			entry.setConstant(dataView.getChartType());
			chartTypeComboBox.setSelectedIndex(Arrays.binarySearch(chartTypeModel, entry));

            entry.setConstant(dataView.getContour().getZoneMethod());
			zoneMethodComboBox.setSelectedIndex(Arrays.binarySearch(zoneMethodModel, entry));
            // The five checkboxes mirror the contour and elevation flags one to one.
            isContouredCheckBox.setSelected(dataView.getContour().isContoured());
            isZonedCheckBox.setSelected(dataView.getContour().isZoned());
            isMeshedCheckBox.setSelected(dataView.getElevation().isMeshed());
            isShadedCheckBox.setSelected(dataView.getElevation().isShaded());
            isTransparentCheckBox.setSelected(dataView.getElevation().isTransparent());

            refreshing = false;
        }
    }

    public void actionPerformed(ActionEvent e) 
    {
        handleChange(e.getSource());
    }

    /**
     * Each control maps to exactly one setter on the selected data view, its contour or its
     * elevation.
     */
    private void handleChange(Object source)
    {
        if(refreshing)
            return;

        if(content != null)
        {
            DataViewEditor parent = (DataViewEditor)getParent();
            Chart3dDataView dataView = parent.getSelectedDataView();

            if(source == isMeshedCheckBox) {
                dataView.getElevation().setMeshed(isMeshedCheckBox.isSelected());
            }
            else if(source == isShadedCheckBox) {
                dataView.getElevation().setShaded(isShadedCheckBox.isSelected());
            }
            else if(source == isTransparentCheckBox) {
                dataView.getElevation().setTransparent(isTransparentCheckBox.isSelected());
            }
            else if(source == isContouredCheckBox) {
                dataView.getContour().setContoured(isContouredCheckBox.isSelected());
            }
            else if(source == isZonedCheckBox) {
                dataView.getContour().setZoned(isZonedCheckBox.isSelected());
            }
			else
			{
                // A source other than the five checkboxes is taken to be one of the two combo
                // boxes. The selected entry's getConstant value is passed on as the setting.
                JComboBox comboBoxSource = (JComboBox)source;
                int selection = ((ComboBoxEntry)comboBoxSource.getSelectedItem()).getConstant();

                if(source == chartTypeComboBox) {
                    dataView.setChartType(selection);
				}
                else {
                    dataView.getContour().setZoneMethod(selection);
				}
			}
		}
	}
}
