/*
 * Edits the fill style of a JCThreshold: setObject() loads the threshold's fill style into the
 * color, background, pattern and image editors, and updateChart() writes the edited style back to
 * the threshold.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCThreshold;

public class ThresholdFillStylePage extends FillStylePage {
        
        protected JCThreshold threshold = null;
        
    public Object getObject() {
	    return threshold;
    }

	public void setObject(Object source) {
	    if (source instanceof JCThreshold) {
                    threshold = (JCThreshold) source;
                    fillStyle = threshold.getFillStyle();
                    if (fillStyle != null) {
			    threshold.setFillStyle(fillStyle);
			    fillColor.setValue(fillStyle.getColor());
			    fillBackColor.setValue(fillStyle.getBackground());
			    fillPattern.setValue(new Integer(fillStyle.getPattern()));
			    // A style with no image shows the text *.gif in the image editor instead of a file
			    // name.
			    if (fillStyle.getImage() == null) {
                                    fillImage.setValue("*.gif");
                            }
                            else {
                                    setFillImageValue(fillStyle);
                            }
                    }
	    } else {
		    // Any other source resets the editors but leaves threshold pointing at the previous
		    // threshold, which updateChart() still writes to.
		    resetEditors();
	    }
	}
    protected void updateChart() {
            if (threshold != null) {
                    threshold.setFillStyle(fillStyle);
            }
    }

    public static String getPageName() {
	return "ThresholdFillStylePage";
    }
}
