/*
 * Builds, on first request, a panel with two colour choosers and a checkbox that edit the
 * background, foreground and opaque flag of a JComponent that a subclass supplies through
 * getInteriorComponent. getEditor creates the controls once and caches them in content.
 * refreshEditor copies the component's values into the controls, and actionPerformed writes
 * control changes back to the component. finalizeEditor detaches the listeners and drops the
 * controls, so the next getEditor call builds them again.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.customizer.util.JCColorChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Represents a JPanel customizer for setting the background, foreground, and 
 * opaque properties in an object that extends JComponent.
 *
 */
public abstract class InteriorEditor extends Chart3dPropertyEditor implements
    ActionListener {
  /**
   * Set only while refreshEditor loads the controls, so that events the controls raise then are
   * not written back to the component.
   */
  private boolean refreshing;
  /**
   * Non-null exactly while the controls exist. Every method checks it before touching the choosers
   * or the checkbox, because those are null otherwise.
   */
  private Container content;
  private JCColorChooser bgColorChooser;
  private JCColorChooser fgColorChooser;
  private JCheckBox opaqueCheckBox;

  /**
   * Constructs an editor for the given name key.
   * @param nameKey the editor description
   */
  public InteriorEditor(String nameKey) {
    super(nameKey);
  }

  /**
   * {@inheritDoc}
   */
  public Component getEditor() {
    // Controls are built only on the first call after construction or after finalizeEditor; later
    // calls return the cached container.
    if (content == null) {
      String local = getLocalizedString("Background");
      bgColorChooser = new JCColorChooser();
      bgColorChooser.setBorder(BorderFactory.createTitledBorder(local));
      bgColorChooser.addActionListener(this);

      local = getLocalizedString("Foreground");
      fgColorChooser = new JCColorChooser();
      fgColorChooser.setBorder(BorderFactory.createTitledBorder(local));
      fgColorChooser.addActionListener(this);

      local = getLocalizedString("Opaque");
      opaqueCheckBox = createCheckBox(local, this);

      JPanel contents = createPreferredSizePanel();
      contents.setLayout(new BoxLayout(contents, BoxLayout.Y_AXIS));
      contents.add(bgColorChooser);
      contents.add(fgColorChooser);
      contents.add(opaqueCheckBox);
    
      content = Box.createVerticalBox();
      content.add(contents);
    }
    
    return content;
  }
  
  /**
   * {@inheritDoc}
   */
  public void finalizeEditor() {
    // Does nothing when the editor was never built or was already finalized, so a second call is
    // harmless.
    if (content != null) {
      bgColorChooser.removeActionListener(this);
      bgColorChooser = null;

      fgColorChooser.removeActionListener(this);
      fgColorChooser = null;

      opaqueCheckBox.removeActionListener(this);
      opaqueCheckBox = null;

      content = null;
    }
  }
 
  /**
   * {@inheritDoc}
   */
  public void refreshEditor() {
    if (content != null) {
      // The flag brackets the three setters, so actionPerformed skips any event they trigger.
      refreshing = true;
      bgColorChooser.setColor(getInteriorComponent().getBackground());
      fgColorChooser.setColor(getInteriorComponent().getForeground());
      opaqueCheckBox.setSelected(getInteriorComponent().isOpaque());
      refreshing = false;
    }
  }
 
  /**
   * {@inheritDoc}
   */
  public void actionPerformed(ActionEvent e) {
    if (refreshing) {
      return;
    }
      
    // Events that arrive after finalizeEditor has cleared the controls are dropped.
    if (content != null) {
      Object src = e.getSource();

      // The source is matched by identity, and each branch returns once it is handled, so one
      // event changes one property.
      if (src == bgColorChooser) {
        getInteriorComponent().setBackground(bgColorChooser.getColor());
        return;
      }

      if (src == fgColorChooser) {
        getInteriorComponent().setForeground(fgColorChooser.getColor());
        return;
      }

      if (src == opaqueCheckBox) {
        boolean isOpaque = opaqueCheckBox.isSelected();
        getInteriorComponent().setOpaque(isOpaque);
        // When opacity is switched on, the background chooser's colour is applied again so the
        // newly painted background shows it. Switching opacity off leaves the background value
        // untouched.
        if (isOpaque) {
          getInteriorComponent().setBackground(bgColorChooser.getColor());
        }
        // A repaint is requested directly so the opacity change shows at once.
        getInteriorComponent().repaint();
        return;
      }
    }
  }
  
  /**
   * Return a JComponent whose interior properties are to be 
   * modified.
   */
  public abstract JComponent getInteriorComponent();
}
