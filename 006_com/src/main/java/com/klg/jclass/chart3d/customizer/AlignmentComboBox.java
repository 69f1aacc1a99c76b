package com.klg.jclass.chart3d.customizer;

import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingConstants;

// This class extends JComboBox, providing a specialized selection method, creating a vertical 
// or horizontal alignment option (left, center, right or top, center, bottom)
// based on whether the axis orientation is vertical or horizontal

public class AlignmentComboBox extends JComboBox implements SwingConstants {

	/**
	 * Orientation values for the constructor. Any value other than VERTICAL gives the horizontal
	 * choices.
	 */
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	//
	// SwingConstants values for the vertical choices, followed by the horizontal ones
	//
	private static final int[] constants = {TOP, CENTER, BOTTOM, LEFT, CENTER, RIGHT};

	/**
	 * Fixed at construction. It selects which half of constants the indices map to.
	 */
	private int alignment;

	/**
	 * Constructor.  Creates the combo box with the appropriate alignment choices
	 * 
	 * @param alignment	determines whether this is an alignment box for a vertical or horizontal list
	 * @param listener	the object to be notified of changes
	 */
	public AlignmentComboBox (int alignment, ActionListener listener) {

		super();

		this.alignment = alignment;

		setModel (createAlignmentModel());
		addActionListener(listener);
	}

	/**
	 * Builds the model for the combo box, using the value of alignment to determine whether
	 * the choices are vertical or horizontal
	 **/
	private ComboBoxModel createAlignmentModel() {

		// Item order must match constants: indices 0, 1 and 2 map to TOP, CENTER, BOTTOM or to
		// LEFT, CENTER, RIGHT.
		String[] model = new String[3];

		if (alignment == VERTICAL) {
			model[0] = Chart3dPropertyEditor.getLocalizedString("Top");
			model[1] = Chart3dPropertyEditor.getLocalizedString("Center");
			model[2] = Chart3dPropertyEditor.getLocalizedString("Bottom");
		} else {
			model[0] = Chart3dPropertyEditor.getLocalizedString("Left");
			model[1] = Chart3dPropertyEditor.getLocalizedString("Center");
			model[2] = Chart3dPropertyEditor.getLocalizedString("Right");
		}

		return new DefaultComboBoxModel(model);
	}

	/**
	 * Maps the selected index to an alignment value
	 * @returns the selected alignment, see SwingConstants for appropriate values
	 */
	public int getSelectedAlignment() {

		int selection = getSelectedIndex();

		if (alignment == VERTICAL) {
			return constants[selection];
		}

		// Horizontal entries start at offset 3. For example, index 2 gives constants[5], which is
		// RIGHT.
		return constants[3 + selection];
	}

	/**
	 * Selects the index matching the given alignment value
	 * @param alignment, should be SwingConstants.LEFT, RIGHT, TOP, CENTER or BOTTOM
	 */
	public void setSelectedAlignment(int alignment) {

		getSelectedIndex();
		// CENTER selects index 1 in both orientations. A value from the other orientation leaves
		// the selection unchanged.
		if (this.alignment == VERTICAL) {
			if (alignment == TOP) {
				setSelectedIndex(0);
			} else if (alignment == CENTER) {
				setSelectedIndex(1);
			} else if (alignment == BOTTOM) {
				setSelectedIndex(2);
			} 
		} else if (alignment == LEFT) {
			setSelectedIndex(0);
		} else if (alignment == CENTER) {
			setSelectedIndex(1);
		} else if (alignment == RIGHT) {
			setSelectedIndex(2);
		} 
	}
}
