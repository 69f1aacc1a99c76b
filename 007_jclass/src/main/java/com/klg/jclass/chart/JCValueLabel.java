package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;

import java.io.Serializable;

/**
 * Pairs an axis value with its annotation text.
 */
public class JCValueLabel implements Serializable {

    protected double value = 0.0;

    protected ChartText label = new ChartText();

    /**
	 * JCValueLabel constructor
	 */
    public JCValueLabel() {

        value = 0.0;
    }

    /**
	 * JCValueLabel constructor
	 * 
	 * @param value
	 * @param strIn
	 */
    public JCValueLabel(double value, String strIn) {

        this.value = value;
        label.updateParent = false;
        label.setText(strIn);
        label.updateParent = true;
    }

    /**
	 * JCValueLabel constructor
	 * 
	 * @param valueIn
	 * @param strIn
	 * @param parentAxisIn
	 */
    public JCValueLabel(double valueIn, String strIn, JCAxis parentAxisIn) {

        this.value = valueIn;
        this.label = new ChartText(null, strIn, parentAxisIn);
    }
    
    /**
	 * JCValueLabel constructor - JCAxis creates these for internal use
     * Creates labels for a linear axis
     * 
     * @param parentAxis parent JCAxis that this belongs to.
     * @param value the value of the label
     * @param precision the label precision
     */
    JCValueLabel(JCAxis parentAxis, double value, int precision) {

        this.value = value;
        
        // we may not have a parent.
        JCChart parentChart = parentAxis != null ? parentAxis.getParentChart() : null;
        // When the axis has a label generator, it replaces the number formatting and localisation
        // below.
        if (parentAxis != null && parentAxis.labelGenerator != null) {
            setGeneratedLabel(parentChart, value, precision, parentAxis.labelGenerator, parentAxis);
        }
        else {
    
            String text = JCNumberUtil.format(value, precision);
            
            if (parentAxis != null) {
                JCChartNumberFormat f = null;
                    f = parentAxis.getNumberFormatter();
                String localized = f.localize(text);
                label = new ChartText(parentChart, localized, parentAxis);
            }
            else {
                label = new ChartText(parentChart, text, parentAxis);
            }
            label.updateParent = false;
    
            if (parentAxis != null) {
                label.setRotation(parentAxis.annotationRotation);
            }
            label.updateParent = true;
        }
        
        // This runs last so the label is measured with its final parent and rotation.
        setParent(parentAxis);
    }
    
    /**
	 * JCValueLabel constructor - JCAxis creates these for internal use
     * Creates labels for a logarithmic axis
     * 
     * @param parentAxis parent JCAxis that this belongs to.
     * @param exponent the exponent for the value of the label
     * @param precision the label precision
     */
    JCValueLabel(JCAxis parentAxis, int exponent, int precision) {

        // The stored value is 10 to the exponent, but a label generator receives the exponent
        // itself, widened to double.
        this.value = JCNumberUtil.pow10(exponent);
        
        // we may not have a parent.
        JCChart parentChart = parentAxis != null ? parentAxis.getParentChart() : null;
        if (parentAxis != null && parentAxis.labelGenerator != null) {
            setGeneratedLabel(parentChart, exponent, precision, parentAxis.labelGenerator, parentAxis);
        }
        else {
    
            String text = JCNumberUtil.logFormat(exponent);
            
            if (parentAxis != null) {
                JCChartNumberFormat f = null;
                    f = parentAxis.getNumberFormatter();
                String localized = f.localize(text);
                label = new ChartText(parentChart, localized, parentAxis);
            }
            else {
                label = new ChartText(parentChart, text, parentAxis);
            }
            label.updateParent = false;
    
            if (parentAxis != null) {
                label.setRotation(parentAxis.annotationRotation);
            }
            label.updateParent = true;
        }
        
        setParent(parentAxis);
    }
    
    public ChartText getChartText() {

        return label;
    }

    public String getText() {

        return label.getText();
    }

    public double getValue() {

        return value;
    }

    /**
     * A ChartText from the generator is used as is and only re-parented, so axis rotation is not
     * applied to it. Any other result is turned into text and rotated.
     */
    private void setGeneratedLabel(JCChart parentChart, double value, int precision, JCLabelGenerator labelGenerator, JCAxis parentAxis) {

        if (labelGenerator == null) {
            return;
        }

        Object label = labelGenerator.makeLabel(value, precision);
        // handle the case where the label generator returned a ChartText.
        if (label instanceof ChartText) {
            this.label = (ChartText) label;
            this.label.setParentChart(parentChart);
        }
        else {
            String text = label instanceof String ? (String) label : label.toString();
            this.label = new ChartText(parentChart, text, parentAxis);
            this.label.updateParent = false;

            if (parentAxis != null) {
                this.label.setRotation(parentAxis.annotationRotation);
            }
            this.label.updateParent = true;
        }
    }

    void setParent(JCAxis parentAxis) {

        // A parent chart that is already set, for example by a generated label, is kept.
        if (label.parentChart == null && parentAxis != null) {
            label.setParentChart(parentAxis.getParentChart());
        }
        label.setParentAxis(parentAxis);
        // Zero height means the label has not been measured yet, so it is marked changed and
        // recalculated.
        if (label.getHeight() == 0) {
            label.setChanged(true, 2, false);
            label.recalc();
        }
    }

    public void setText(String strIn) {

        this.label.setText(strIn);
    }

    public void setValue(double value) {

        // Only the number changes; the label text stays as it was.
        if (this.value == value) {
            return;
        }
        this.value = value;
    }
    
    @Override
    public String toString() {

        return label.getText();
    }
}
