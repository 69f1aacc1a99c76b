/*
 * Applies opaque, background, foreground, font, border and visible from a property source onto a
 * Swing JComponent. Each key is the name prefix plus an attribute and is applied only when
 * present, with the component's current value as the converter's fallback. A background given
 * without an opaque key also makes the component opaque.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Component;

import javax.swing.JComponent;

public class ComponentPropertyLoad implements PropertyLoadModel {
  /**
   * Accepts any Component, but loadProperties works only when it is a JComponent.
   */
  protected Component component = null;

  public void setSource(Object o) {
    if (o instanceof Component)
      component = (Component)o;
  }

  public void loadProperties(PropertyAccessModel prop, String name)
         throws DataFileException {
	  // A plain AWT Component set as the source is rejected here with a message.
	  if (component == null || !(component instanceof JComponent)) {
	      System.out.println("FAILURE: No JComponent set");
	      return;
	  }
      JComponent jComp = (JComponent)component;

      // Opaque is read first so that the background step can tell whether it was given explicitly.
      String opaqueval = prop.getProperty(name + "opaque");
      if (opaqueval != null)
    	  jComp.setOpaque(JCTypeConverter.toBoolean(opaqueval, jComp.isOpaque()));

	  String pval = prop.getProperty(name + "background");
	  if (pval != null)
	      jComp.setBackground(JCSwingTypeConverter.toColor(pval,
			  component.getBackground()));
	  // Background present with no opaque key calls setOpaque(true); when both keys are present,
	  // the explicit opaque value stands.
	  if (pval != null && opaqueval == null)
		  jComp.setOpaque(true);

	  pval = prop.getProperty(name + "foreground");
	  if (pval != null)
	      jComp.setForeground(JCSwingTypeConverter.toColor(pval,
			  component.getForeground()));
	  pval = prop.getProperty(name + "font");
	  if (pval != null)
	      jComp.setFont(JCSwingTypeConverter.toFont(pval,
			  component.getFont()));

	  // A String is parsed by toBorder, a Border object is used directly, and any other type is
	  // ignored.
	  Object o = prop.getPropertyObject(name + "border");
	  if (o != null) {
	      if (o instanceof String) {
		  pval = (String)o;
		  jComp.setBorder( JCSwingTypeConverter.toBorder( pval ) );
	      } else if (o instanceof javax.swing.border.Border) {
		  jComp.setBorder((javax.swing.border.Border) o);
	      }
	  }

	  pval = prop.getProperty(name + "visible");
	  // The current visibility is the fallback if the value cannot be converted.
	  if (pval != null)
	      jComp.setVisible(JCTypeConverter.toBoolean(pval,
			  component.isVisible()));

  }
}
