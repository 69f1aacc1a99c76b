package com.klg.jclass.swing.gauge;

import java.awt.Component;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * The <code>JCGaugeArea</code> is used to display area that in the gauge between
 * the header and the footer of the <code>{@link JCGauge}</code>. It uses a
 * <code>{@link RadialLayout}</code> for its children to be laid out properly in the
 * regions defined.
 *
 * The GaugeArea contains the Scale and the Needle.
 *
 * @see    JComponent#getBorder
 * @see    JComponent#setBorder
 * @see    JComponent#getAlignmentX
 * @see    JComponent#setAlignmentX
 * @see    JComponent#getAlignmentY
 * @see    JComponent#setAlignmentY
 * @see    JComponent#paintComponent
 */
public class JCGaugeArea extends JComponent implements Serializable {

    /**
     * Serialization identifier; changing it makes gauge areas serialized under the old value
     * unreadable.
     */
    static final long serialVersionUID = -5542417106751358122L;

    protected JCGauge gauge;

    /**
     * A gauge area used within a single gauge.
     */
    protected JCGaugeArea(JCGauge gauge) {
	// RadialLayout places the children of a circular gauge and LinearLayout those of a linear
	// one, each with the constraint supplied by the add overrides below.
	setLayout(gauge instanceof JCLinearGauge ? (GaugeLayout)new LinearLayout() : new RadialLayout());
	setOpaque(false);
        this.gauge = gauge;
    }

    public Component add(Component c) {
        // Children added without a constraint get a constraint tied to the owning gauge, with
        // Double.MAX_VALUE for both values.
        add(c, defaultConstraint());
	return c;
    }

    public Component add(Component c,int index){
        add(c, defaultConstraint(), index);
	return c;
    }

    private GaugeConstraint defaultConstraint() {
        if (gauge instanceof JCLinearGauge)
            return new LinearConstraint(gauge, Double.MAX_VALUE, Double.MAX_VALUE);
        return new RadialConstraint(gauge, Double.MAX_VALUE, Double.MAX_VALUE);
    }
}
