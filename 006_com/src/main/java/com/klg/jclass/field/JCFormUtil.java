package com.klg.jclass.field;

import java.awt.Component;
import java.awt.Container;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 *  The utilities in this class operate on <code>Container</code>s
 *  and their children that may be of type JCFieldComponent.
 *  <p>
 *  The class consists exclusively of static methods that operate on or return
 *  specialized Container types.  It contains no instance methods.
 */

public class JCFormUtil {

	/**
	 * A JCFieldComponent is collected but not descended into, so components inside a field are
	 * never returned. The set drops duplicates.
	 */
	private static void addFieldChildrenToSet(Container form, Set set) {
		Component components[] = form.getComponents();
		for(int i = 0; i < components.length; i++) {
			if (components[i] instanceof JCFieldComponent) {
				set.add(components[i]);
			} else {
				if (components[i] instanceof Container) {
					addFieldChildrenToSet((Container) components[i],set);
				}
			}
		}
	}

	/**
	 * Returns a Set containing all of the JCFieldComponents found in the
	 * <code>Container</code> form passed in and its children.
	 *
	 * @param form	the container on which the Field Components are found.
	 */
	public static Set getFieldComponents(Container form) {
		// Always returns a new set; it is empty when the form has no field components.
		Set set = new HashSet();
		addFieldChildrenToSet(form,set);
		return set;
	}

	/**
	 * Returns <code>true</code> if the the contents of all required
	 * Field Components contained by the form are in the valid state;
	 *	otherwise <code>false</code>.
	 *
	 * @param form	the container on which the Field Components are found.
	 */
	public static boolean isFieldComponentContainerComplete(Container form) {
		// This is not read-only: it can call commitEdit on required fields, which may change their
		// state and value.
		Set invalids = getInvalidRequiredFieldComponents(form);
		if ((invalids == null) ||  invalids.size() == 0)
			return true;
		return false;
	}


	/**
	 * Same walk as addFieldChildrenToSet, keeping only fields whose isRequired() is true.
	 */
	private static void addRequiredFieldChildrenToSet(
		Container form,
		Set set) {
		Component components[] = form.getComponents();
		for(int i = 0; i < components.length; i++) {
			if (components[i] instanceof JCFieldComponent) {
				JCFieldComponent component = (JCFieldComponent) components[i];
				if (component.isRequired()) {
					set.add(components[i]);
				}
			} else {
				if (components[i] instanceof Container) {
					addRequiredFieldChildrenToSet(
										(Container) components[i],set);
				}
			}
		}
	}

	/**
	 * Returns a Set containing all of the required JCFieldComponents found in the
	 * <code>Container</code> form passed in and its children.
	 *
	 * @param form	the container on which the Field Components are found.
	 */
	public static Set getRequiredFieldComponents(Container form) {

		Set set = new HashSet();
		addRequiredFieldChildrenToSet(form , set);
		return set;
	}

	private static void addInvalidRequiredFieldChildrenToSet(
										Container form,
										Set set) {
		Component components[] = form.getComponents();
		for(int i = 0; i < components.length; i++) {
			if (components[i] instanceof JCFieldComponent) {
				JCFieldComponent component = (JCFieldComponent) components[i];
				if (component.isRequired()) {
					// force state change
					if (component.getState() == JCFieldComponent.MODIFIED_STATE)
					{
						component.commitEdit();
					}

					// After that, any state other than accepted counts, including fields that were
					// never edited.
					if (component.getState() != JCFieldComponent.ACCEPTED_STATE) {
						set.add(components[i]);
					}
				}
			} else {
				if (components[i] instanceof Container) {
					addInvalidRequiredFieldChildrenToSet(
										(Container) components[i],set);
				}
			}
		}
	}

	/**
	 * Returns a Set containing all of the required JCFieldComponents
	 * found in the <code>Container</code> form passed in and its children
	 * that have entered an invalid state.
	 *
	 * @param form	the container on which the Field Components are found.
	 */
	public static Set getInvalidRequiredFieldComponents(Container form) {

		Set set = new HashSet();
		addInvalidRequiredFieldChildrenToSet(form, set);
		return set;
	}

	/**
	 * Clear all the fields in the form, including its children. It is done by
	 * setting all the fields' values to null.
	 *
	 * @param form	the container on which the Field Components are found.
	 */
	public static void clearFieldComponents(Container form) {
		// Each field's JCInvalidInfo must be non-null. After the clear, beeping is set back to
		// true whatever it was before.
		Set components =  JCFormUtil.getFieldComponents(form);
		Iterator iterator = components.iterator();

		JCInvalidInfo info;

		while (iterator.hasNext()) {
		  JCFieldComponent component  = (JCFieldComponent)iterator.next();

			// Turn off the beep while the value is replaced

			component.getValue();
			info = component.getInvalidInfo();
			info.setBeepOnInvalid(false);
			component.setInvalidInfo(info);

			// Beeping is off here because a null value can make a required field invalid.
			component.setValue(null);

			info.setBeepOnInvalid(true);
			component.setInvalidInfo(info);
		}

	}


	/**
	 * Resets all the fields in the form, including its children. It is done by
	 * setting all the fields' values to the default values of their own validators.
	 *
	 * @param form	the container on which the Field Components are found.
	 */

    public static void resetFieldComponents(Container form) {
		// Each field must have a non-null validator and JCInvalidInfo. Beeping ends up true
		// afterwards, as in clearFieldComponents.
		Set components =  JCFormUtil.getFieldComponents(form);
		Iterator iterator = components.iterator();

		JCInvalidInfo info;

		while (iterator.hasNext()) {
		  JCFieldComponent component  = (JCFieldComponent)iterator.next();

			// Turn off the beep while the value is replaced

			component.getValue();
			info = component.getInvalidInfo();
			info.setBeepOnInvalid(false);
			component.setInvalidInfo(info);

			component.setValue(component.getValidator().getDefaultValue());

			info.setBeepOnInvalid(true);
			component.setInvalidInfo(info);
		}

	}

}
