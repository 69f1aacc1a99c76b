/*
 * Edits the title text, title font cube size and title font of the axis selected in the parent
 * AxesEditor. getEditor builds and caches a title field, a cube size field and a font chooser
 * pane, and refreshEditor loads them from the axis. Text field events go through handleChange and
 * font events through fontChanged, each writing one property back. finalizeEditor removes this
 * editor's listeners and clears content so that the next getEditor call rebuilds the panel.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCAxis;
import com.klg.jclass.util.swing.JCFontChooserPane;
import com.klg.jclass.util.swing.JCFontEvent;
import com.klg.jclass.util.swing.JCFontListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AxisTitleEditor
	extends Chart3dPropertyEditor
	implements ActionListener, FocusListener, JCFontListener
{
	private static String nameKey = "Titles";
	/**
	 * While true, handleChange and fontChanged return without touching the axis, so loading values
	 * in refreshEditor writes nothing back.
	 */
	private boolean refreshing = false;
	private Container content;
	private JCFontChooserPane fontChooser;
	private JTextField titleField;
	private JTextField cubeSizeField;

	public AxisTitleEditor() {
		super(nameKey);
	}

	public Component getEditor()
	{
		if (content == null) {
			fontChooser = getFontChooser();
			fontChooser.addJCFontListener(this);
			fontChooser.setAlignmentX(Component.LEFT_ALIGNMENT);

			String s = getLocalizedString("Title");
			JLabel titleLabel = new JLabel(s);
			titleField = createTextField(10, this, this);

			JPanel titlePanel = createBorderPanel();
			titlePanel.setBorder(null);
			titlePanel.add(titleLabel, BorderLayout.WEST);
			titlePanel.add(titleField);
			titlePanel.setAlignmentX(Component.LEFT_ALIGNMENT);

			s = getLocalizedString("Font Cube Size");
			JLabel cubeSizeLabel = new JLabel(s);

			cubeSizeField = createTextField(10, this, this);

			JPanel cubeSizePanel = createBorderPanel();
			cubeSizePanel.setBorder(null);
			cubeSizePanel.add(cubeSizeLabel, BorderLayout.WEST);
			cubeSizePanel.add(cubeSizeField);
			cubeSizePanel.setAlignmentX(Component.LEFT_ALIGNMENT);

			content = createPreferredSizePanel();
			content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
			content.add(titlePanel);
			content.add(Box.createVerticalStrut(10));
			content.add(cubeSizePanel);
			content.add(Box.createVerticalStrut(10));
			content.add(fontChooser);
		}

		return content;
	}

	public void finalizeEditor() {
		if (content != null) {
			fontChooser.removeJCFontListener(this);
			fontChooser = null;
			titleField.removeActionListener(this);
			titleField.removeFocusListener(this);
			titleField = null;
			cubeSizeField.removeActionListener(this);
			cubeSizeField.removeFocusListener(this);
			cubeSizeField = null;
			content = null;
		}
	}

	public void refreshEditor() {
		if (content != null) {
			refreshing = true;
			AxesEditor parent = (AxesEditor) getParent();
			JCAxis axis = parent.getSelectedAxis();
			fontChooser.setSelectedFont(axis.getTitleFont());
			titleField.setText(axis.getTitle());
			cubeSizeField.setText(String.valueOf(
				axis.getTitleFontCubeSize()));
			refreshing = false;
		}
	}

	public void actionPerformed(ActionEvent e) {
		handleChange(e.getSource());
	}

	/**
	 * Temporary focus loss is not filtered out here, so any focus change commits the field's text.
	 */
	public void focusLost(FocusEvent e) {
		handleChange(e.getSource());
    }

	public void focusGained(FocusEvent e) {
        handleChange(e.getSource());
    }

	private void handleChange(Object eventSource) {
		if (refreshing)
			return;
		if (content != null) {
			AxesEditor parent = (AxesEditor) getParent();
			JCAxis axis = parent.getSelectedAxis();
			if (eventSource == titleField) {
				// The title text is applied as typed, without validation.
				axis.setTitle(titleField.getText());
			}
			else if (eventSource == cubeSizeField) {
				Integer parsedValue = parseIntegerInput(cubeSizeField);
				// Accepts 0 to 1000 inclusive; 1001, -1 or non-numeric text is rejected, and
				// refreshEditor restores the axis's current size.
				if (parsedValue == null || parsedValue.intValue() < 0
					|| parsedValue.intValue() > 1000) {
					refreshEditor();
					return;
				}
				axis.setTitleFontCubeSize(parsedValue.intValue());
			}
		}
	}

	public void fontChanged(JCFontEvent e) {
		if (refreshing)
			return;
		if (content != null) {
			AxesEditor parent = (AxesEditor) getParent();
			JCAxis axis = parent.getSelectedAxis();
			// fontChanging events are ignored, so only fontChanged updates the axis font.
			axis.setTitleFont(e.getFont());
		}
	}

	public void fontChanging(JCFontEvent e) {
	}
}
