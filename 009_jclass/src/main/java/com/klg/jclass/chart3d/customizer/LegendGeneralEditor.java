package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCChart3dLegend;
import com.klg.jclass.util.legend.JCLegend;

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
 * Subeditor for the general properties of a legend: visibility, anchor,
 * orientation, layout style and distribution range.
 */
public class LegendGeneralEditor extends Chart3dPropertyEditor implements
    ActionListener {
  private static String nameKey = "General";
  /**
   * Set while refreshEditor loads the controls, so handleChange ignores events raised then.
   */
  private boolean refreshing = false;
  private Container content;
  private JCheckBox isVisibleCheckBox;
  private JComboBox anchorComboBox;
  private JComboBox orientationComboBox;
  private JComboBox layoutStyleComboBox;
  private JComboBox distRangeComboBox;
  
  private Object[] anchorModel;
  private Object[] orientationModel;
  private Object[] layoutStyleModel;
  private Object[] distRangeModel;
  
  /**
   * A class used to represent an individual entry in the JComboBox container. It implements
   * Comparable so that the combo box models can be sorted and binary searched by constant.
   */
  public static class ComboBoxEntry implements Comparable {
    private int constant;
    private String name;
    
    /**
     * Creates a new ComboBoxEntry object with the specified constant and name
     */
    public ComboBoxEntry(int constant, String name) {
      this.name = name;
      this.constant = constant;
    }
    
    /**
     * {@inheritDoc}
     */
    public int compareTo(Object o) {
      // Calls getConstant() rather than reading the field, so a MutableComboBoxEntry is compared
      // by its mutable constant.
      int constantToCompare = ((ComboBoxEntry)o).getConstant();
      if (getConstant() < constantToCompare) {
        return -1;
      }
      if (getConstant() > constantToCompare) {
        return 1;
      }
      return 0;
    }

    /**
     * Determines whether another combo box entry has the same constant. 
     * @return true if the compared entry has the same constant as the 
     * current one, otherwise false
     */
    public boolean equals(Object o) {
      // Equality uses only the constant, which matches compareTo.
      if (o instanceof ComboBoxEntry) {
        return ((ComboBoxEntry)o).getConstant() == getConstant();
      }
      return false;
    }
    
    /**
     * Returns the constant associated with the entry.
     * @return the constant associated with the entry 
     */
    public int getConstant() {
      return constant;
    }
    
    /**
     * Returns the name of the current entry.
     * @return the name of the entry
     */
    public String getName() {
      return name;
    }
    
    /**
     * Returns a string representation of the entry.
     * @return getName()
     */
    public String toString() {
      return getName();
    }
  }
  
  /**
   * A class used to represent an edited entry from the JComboBox. It extends 
   * ComboBoxEntry so that it can be used for searching the sorted combo box models.
   */
  public static class MutableComboBoxEntry extends ComboBoxEntry {
    /**
     * Hides the superclass field; the superclass always holds 0 here, and getConstant() below
     * returns this field instead.
     */
    private int constant;

    /**
     * Creates a new mutable entry for the JComboBox.
     */
    public MutableComboBoxEntry() {
      super(0, "");
    }
    
    /**
     * Sets the current constant to the one specified.
     * @param constant the new constant value for the MutableComboBoxEntry
     */
    public void setConstant(int constant) {
      this.constant = constant;
    }

    /**
     * Returns the new constant value for the occurrence of MutableComboBoxEntry.
     * @return the constant value
     */
    public int getConstant() {
      return constant;
    }
  }
  
  /**
   * Creates a new LegendGeneralEditor with the nameKey.
   */
  public LegendGeneralEditor() {
    super(nameKey);
  }
  
  /**
   * {@inheritDoc}
   */
  public Component getEditor() {
    if (content == null) {
      String local = getLocalizedString("Visible");
      isVisibleCheckBox = createCheckBox(local, this);

      local = getLocalizedString("Anchor");
      JLabel anchorLabel = new JLabel(local);
      anchorModel = new ComboBoxEntry[] {
        new ComboBoxEntry(16, 
                          getLocalizedString("North")),
        new ComboBoxEntry(32,
                          getLocalizedString("South")),
        new ComboBoxEntry(1,
                          getLocalizedString("East")),
        new ComboBoxEntry(2,
                          getLocalizedString("West")),
        new ComboBoxEntry(17,
                          getLocalizedString("North East")),
        new ComboBoxEntry(18,
                          getLocalizedString("North West")),
        new ComboBoxEntry(33,
                          getLocalizedString("South East")),
        new ComboBoxEntry(34,
                          getLocalizedString("South West")),
      };
      
      // Sorting is required because refreshEditor finds the selected index with
      // Arrays.binarySearch. After sorting, the order is East (1), West (2), North (16), North
      // East (17), North West (18), South (32), South East (33), South West (34).
      Arrays.sort(anchorModel);
      anchorComboBox = createComboBox(anchorModel, this);

      local = getLocalizedString("Orientation");
      JLabel orientationLabel = new JLabel(local);
      orientationModel = new ComboBoxEntry[] {
        new ComboBoxEntry(0,
                          getLocalizedString("Horizontal")),
        new ComboBoxEntry(1,
                          getLocalizedString("Vertical")),
      };
      Arrays.sort(orientationModel);
      orientationComboBox = createComboBox(orientationModel, this);
      
      local = getLocalizedString("Layout Style");
      JLabel layoutStyleLabel = new JLabel(local);
      layoutStyleModel = new ComboBoxEntry[] {
        new ComboBoxEntry(0,
                          getLocalizedString("Continuous")),
        new ComboBoxEntry(1,
                          getLocalizedString("Stepped")),
      };
      Arrays.sort(layoutStyleModel);
      layoutStyleComboBox = createComboBox(layoutStyleModel, this);
      
      local = getLocalizedString("Dist Range");
      JLabel distRangeLabel = new JLabel(local);
      distRangeModel = new ComboBoxEntry[] {
        new ComboBoxEntry(1, 
                          getLocalizedString("Data")),
        new ComboBoxEntry(0, 
                          getLocalizedString("All")),
      };
      // The entries are declared as Data (1), All (0); after sorting, All is at index 0 and Data
      // is at index 1.
      Arrays.sort(distRangeModel);
      distRangeComboBox = createComboBox(distRangeModel, this);

      // A row count of 5 with 0 columns lets GridLayout derive the columns; rows pair up with the
      // fields panel.
      JPanel labels = new JPanel(new GridLayout(5, 0, 5, 5));
      labels.add(isVisibleCheckBox); 
      labels.add(anchorLabel); 
      labels.add(orientationLabel); 
      labels.add(layoutStyleLabel); 
      labels.add(distRangeLabel); 

      JPanel fields = new JPanel(new GridLayout(5, 0, 5, 5));
      // An empty placeholder keeps each combo box on the same row as its label, since the visible
      // check box takes the first label row.
      fields.add(new JPanel());
      fields.add(anchorComboBox);
      fields.add(orientationComboBox);
      fields.add(layoutStyleComboBox);
      fields.add(distRangeComboBox);

      JPanel controls = createBorderPanel();
      controls.setBorder(null);
      controls.add(labels, BorderLayout.WEST);
      controls.add(fields);

      JPanel panel = createPreferredSizePanel();
      panel.add(controls);

      content = Box.createVerticalBox();
      content.add(panel);
    }
    
    return content;
  }
  
  /**
   * {@inheritDoc}
   */
  public void finalizeEditor() {
    if (content != null) {
      isVisibleCheckBox.removeActionListener(this);
      isVisibleCheckBox = null;

      anchorComboBox.removeActionListener(this);
      anchorComboBox = null;

      orientationComboBox.removeActionListener(this);
      orientationComboBox = null;

      layoutStyleComboBox.removeActionListener(this);
      layoutStyleComboBox = null;

      distRangeComboBox.removeActionListener(this);
      distRangeComboBox = null;

      content = null;
    }
  }
  
  /**
   * Refreshes editor to reflect any changes that may occur.
   */
  public void refreshEditor() {
    if (content != null) {
      refreshing = true;
      // Anchor and orientation apply to any JCLegend, while layout style and distribution range
      // need a JCChart3dLegend.
      JCLegend legend = getChart().getLegend();
      isVisibleCheckBox.setSelected(legend.isVisible());
      // The same key is reused for every search; each setConstant overwrites the previous value.
      MutableComboBoxEntry entry = new MutableComboBoxEntry();
      entry.setConstant(legend.getAnchor());
      anchorComboBox.setSelectedIndex(Arrays.binarySearch(anchorModel, entry));
      entry.setConstant(legend.getOrientation());
      orientationComboBox.setSelectedIndex(
        Arrays.binarySearch(orientationModel, entry));
        
      // For a plain JCLegend the last two combo boxes are disabled, and refreshing is cleared
      // before the early return.
      if (!(legend instanceof JCChart3dLegend)) {
        layoutStyleComboBox.setEnabled(false);
        distRangeComboBox.setEnabled(false);
        refreshing = false;
        return;
      }
      
      layoutStyleComboBox.setEnabled(true);
      distRangeComboBox.setEnabled(true);
      entry.setConstant(((JCChart3dLegend)legend).getLayoutStyle());
      layoutStyleComboBox.setSelectedIndex(Arrays.binarySearch(layoutStyleModel,
                                                               entry));
      entry.setConstant(((JCChart3dLegend)legend).getDistributionRange());
      distRangeComboBox.setSelectedIndex(Arrays.binarySearch(distRangeModel,
                                                             entry));
      refreshing = false;
    }
  }
  
  /**
   * {@inheritDoc}
   */
  public void actionPerformed(ActionEvent e) {
    handleChange(e.getSource());
  }

  private void handleChange(Object source) {
    if (refreshing) {
      return;
    }
      
    if (content != null) {
      JCLegend legend = getChart().getLegend();

      // The check box is handled first; every other source is treated as one of the combo boxes.
      if (source == isVisibleCheckBox) {
        legend.setVisible(isVisibleCheckBox.isSelected());
        return;
      }
        
      JComboBox comboBoxSource = (JComboBox)source;
      ComboBoxEntry entry = (ComboBoxEntry)comboBoxSource.getSelectedItem();
      int selection = entry.getConstant();

      if (source == anchorComboBox) {
        legend.setAnchor(selection);
      } else if (source == orientationComboBox) {
        legend.setOrientation(selection);
      }
      
      // Layout style and distribution range are only applied when the legend is a JCChart3dLegend.
      if (!(legend instanceof JCChart3dLegend)) {
        return;
      }
      
      if (source == layoutStyleComboBox) {
        ((JCChart3dLegend)legend).setLayoutStyle(selection);
      } else if (source == distRangeComboBox) {
        ((JCChart3dLegend)legend).setDistributionRange(selection);
      }
    }
  }
}
