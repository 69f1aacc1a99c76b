package com.klg.jclass.chart3d;

import java.io.Serializable;

/**
 * Object used to index a value label in the 3d chart data model.
 */
 public class JCData3dLabelIndex extends JCData3dIndex implements Serializable
{
    protected int labelIndex  = -1;
    protected JCValueLabel valueLabel     = null;

    /**
     * Default constructor.
     */
    public JCData3dLabelIndex ()
    {
    }

    /**
     * Constructor.
     */
    public JCData3dLabelIndex (JCValueLabel valueLabel)
    {
      this.valueLabel = valueLabel;
      // The index is copied once. Later changes to the label's index, or a later setValueLabel, do
      // not update labelIndex, and a null label leaves it at -1.
      if (valueLabel != null)
        this.labelIndex = valueLabel.getIndex();
    }

    /**
     * Returns the labelIndex of the object to index.
     *
     * @return The labelIndex of the object to index.
     */
    public int getLabelIndex ()
    {
      return labelIndex;
    }

    /**
     * Sets the labelIndex of the object to index.
     */
    public void setLabelIndex (int labelIndex)
    {
      this.labelIndex = labelIndex;
    }

    /**
     * Returns the JCValueLabel of the object to index.
     *
     * @return The JCValueLabel of the object to index.
     */
    public JCValueLabel getValueLabel ()
    {
      return valueLabel;
    }

    /**
     * Sets the valueLabel of the object to index.
     */
    public void setValueLabel (JCValueLabel valueLabel)
    {
      this.valueLabel = valueLabel;
    }


     
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o instanceof JCData3dLabelIndex) {
            JCData3dLabelIndex li = (JCData3dLabelIndex)o;
            // The label is compared by identity, not by content.
            return (dataView == li.dataView &&
                labelIndex == li.labelIndex &&
                valueLabel == li.valueLabel);
        } else {
            return false;
        }
    }

        
}
