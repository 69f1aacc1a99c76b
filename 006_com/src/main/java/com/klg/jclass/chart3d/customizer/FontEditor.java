package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.util.swing.JCFontChooserPane;
import com.klg.jclass.util.swing.JCFontEvent;
import com.klg.jclass.util.swing.JCFontListener;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
* Base class for font editors. Subclasses supply the component whose font
* is edited through getFontComponent.
*/
public abstract class FontEditor extends Chart3dPropertyEditor implements JCFontListener {
	// Editor Panel Components:
	private JComponent content;
	/**
	 * Set while refreshEditor loads the component's font into the chooser, so that change is not
	 * applied back to the component.
	 */
	private boolean refreshing = false;

	private JCFontChooserPane fontChooser;

	/**
	 * Creates a new FontEditor.
	 */
	public FontEditor(String editorName) {
		super(editorName);
	}

	/**
	 * A useful method for adding a component and a separator to the top of the editor.
	 */
	protected void addEditorComponent(JComponent component) {
		// Must be called after getEditor, because content is null before that. Each call inserts
		// at the top with a 5-pixel strut below, so the latest component added appears first.
		content.add(component, 0);
		content.add(Box.createVerticalStrut(5), 1);
	}

	/**
	 * Called when this editor will no longer be used.
	 */
	public void finalizeEditor() {
		// Unhooks the font listener. The next getEditor call builds a new chooser.
		if (content != null) {
			fontChooser.removeJCFontListener(this);
			fontChooser = null;
			content = null;
		}
	}

	/**
	 * Font Listener Implementation FOR JCFontChooser Object.
	 *
	 * @param evt The JCFontEvent generated from the JCFontChooser
	 */
	public void fontChanged(JCFontEvent evt) {
		if (refreshing) {
			return;
		}

		if (content != null) {
			evt.getSource();
			getFontComponent().setFont(evt.getFont());
		}
	}

	/**
	 * Fonts that are still being changed are ignored; only a finished change in fontChanged is
	 * applied.
	 */
	public void fontChanging(JCFontEvent evt) {}

	/**
	 * Returns the component that an access layer dialog can use for editing.
	 */
	public Component getEditor() {
		if (content == null) {
			fontChooser = getFontChooser();
			fontChooser.addJCFontListener(this);
			content = new JPanel();
			content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
			content.add(fontChooser);
		}
		return content;
	}

	/**
	 * Abstract method for accessing the font component to use for configuration.
	 */
	public abstract JComponent getFontComponent();

	/**
	 * Called when the editor state must refresh based on the currently selected objects.
	 */
	public void refreshEditor() {
		if (content != null) {
			refreshing = true;
			// The chooser starts from the font of the component returned by getFontComponent.
			fontChooser.setSelectedFont(getFontComponent().getFont());
			refreshing = false;
		}
	}
}
