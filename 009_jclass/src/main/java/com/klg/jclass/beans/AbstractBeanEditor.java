package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCBrace;
import com.klg.jclass.util.swing.JCColumnLayout;
import com.klg.jclass.util.swing.JCElasticLayout;
import com.klg.jclass.util.swing.JCHTMLPane;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * AbstractBeanEditor is a convenience class used to simplify the implementation
 * of property editors.
 * <p>
 * The AbstractBeanEditor calls a number of other abstract methods the implementing
 * class must provide, including PropertyEditor methods for setting and getting
 * values: {@link #setValue}, {@link #getValue} and {@link #getJavaInitializationString}.
 * <p>
 * In addition to this there are two abstract methods specific to AbstractBeanEditor:
 * {@link #getEditorComponent} and {@link #getValueAsText}.
 * The former sets up the component on top of the HTML help.
 * A typical implementation may be:
 * <pre><code>
 *	public Component getEditorComponent() {
 *		MyEditorComponent editor = new MyEditorComponent();
 *		editor.addActionListener(new ActionListener() {
 *			public void actionPerformed(ActionEvent event) {
 *				// determine what action triggered the event
 *				support.firePropertyChange(null, null, null);
 *			}
 *		});
 *
 *		return editor;
 *	}
 * </code></pre>
 * <p>
 * The latter is used to provide the value of the property as a string.
 *
 * @see com.klg.jclass.beans.AbstractBeanLocaleInfo
 * @see com.klg.jclass.beans.AbstractListEditor
 */
public abstract class AbstractBeanEditor extends JPanel
	implements PropertyEditor {

	//
	// Instance Variables
	//

	protected PropertyChangeSupport support;
	protected JCHTMLPane htmlPane;
	protected String editorString;

	//
	// Constructors
	//

	public AbstractBeanEditor(String locale_bundle, String help_key,
	String editor_string) {
		editorString = editor_string;
		// A null editor string becomes "", so paintValue always has text to draw.
		if (editorString == null) {
			editorString = "";
		}

		//
		// Initialize our property change support
		//
		support = new PropertyChangeSupport(this);

		//
		// Register locale strings
		//
		JCBeanInfo.getLocaleManager().add(locale_bundle);
		
		//
		// Get HTML string
		//
		String html_help_text = JCBeanInfo.getLocaleManager().getString(help_key);
		// The lookup runs after locale_bundle is registered, so the key may come from that bundle.
		// An unknown key aborts construction.
		if (html_help_text == null) {
			throw new IllegalArgumentException("Invalid help key \"" + help_key +
			"\" specified.");
		}

		//
		// Create our panel
		//
		setLayout(new JCColumnLayout());
		// This abstract method is called from the constructor, before any subclass field
		// initializers or constructor body run. Implementations must not depend on subclass state.
		add(getEditorComponent());
		add(JCBrace.createVerticalBrace(2));

		//
		// Create our HTML pane
		//
		JScrollPane scroll_pane;
		htmlPane = new JCHTMLPane(html_help_text);
		add(scroll_pane = new JScrollPane(htmlPane),
		JCElasticLayout.COMPLETELY_ELASTIC_CONSTRAINT);
		scroll_pane.setVerticalScrollBarPolicy(
			ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	}

	//
	// Methods
	//

	public void setHelpText(String help_key) {
		// Same rule as the constructor: an unknown key throws and leaves the current help text
		// unchanged.
		String html_help_text = JCBeanInfo.getLocaleManager().getString(help_key);
		if (html_help_text == null) {
			throw new IllegalArgumentException("Invalid help key \"" + help_key +
				"\" specified.");
		}

		htmlPane.setText(html_help_text);
	}

	public abstract Component getEditorComponent();

	public abstract String getJavaInitializationString();

	public abstract Object getValue();

	protected abstract String getValueAsText();

	public abstract void setValue(Object value);

	//
	// Convenience Methods
	//

	public void setHTMLHelpText(String html_help_text) {
		// Takes raw HTML directly, with no locale lookup.
		htmlPane.setText(html_help_text);
	}

	//
	// PropertyEditor Implementation
	//

	public String getAsText() {
		// Returning null tells tools the value has no text form, so they use the custom editor
		// instead.
		return null;
	}

	/**
	 * Text input is ignored; the value can only change through the custom editor.
	 */
	public void setAsText(String text)
		throws IllegalArgumentException {
	}

	public String[] getTags() {
		// Null means there is no fixed list of choices.
		return null;
	}

	public boolean isPaintable() {
		return true;
	}

	public void paintValue(Graphics gc, Rectangle box) {
		FontMetrics fm = gc.getFontMetrics();
		// Centres the text by its ascent. For example, height 20 and ascent 12 give vpad 4, so the
		// baseline is at box.y + 16, inset 2 pixels from the left.
		int vpad = (box.height - fm.getAscent()) / 2;
		gc.drawString(editorString, box.x + 2, box.y + box.height - vpad);
	}

	public Component getCustomEditor() {
		// The panel itself serves as the custom editor.
		return this;
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		support.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		support.removePropertyChangeListener(l);
	}
}
