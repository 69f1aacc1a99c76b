package com.klg.jclass.field;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;

/**
 * Bean info shared by field components. It puts the field-wide property and event descriptors
 * ahead of the ones each subclass supplies.
 */
public class FieldBeanInfo extends ComponentBeanInfo
{
  public static final String DATA_PROPERTIES = "dataProperties";
	public static final String REQUIRED        = "required";
  public static final String VALUE           = "value";

  protected static final JCPropertyDescriptor[] field_properties = {
    new JCPropertyDescriptor(DATA_PROPERTIES, "com.klg.jclass.field.beans.DataPropertiesEditor"),
    new JCPropertyDescriptor(REQUIRED, REQUIRED, REQUIRED, true, 0, null)
  };

  protected static final JCEventSetDescriptor[] field_events = {
    new JCEventSetDescriptor(VALUE, // name of the listener/addListener/removeListener name
      VALUE,                        // "human readable" descriptor for event source
      "com.klg.jclass.util.value",  // package of listener
      "JCValueListener",            // listener interface (without the package before it)
      VALUE,                        // "addListener" and "removeListener" method name bases
      new String[] {
                    "valueChanging",// first callback method
                    "valueChanged"  // second callback method
      })
  };

  public FieldBeanInfo(JCPropertyDescriptor[] properties, JCEventSetDescriptor[] events,
                       String resource_bundle, String[] icons){

    // The field descriptors are merged in first, so every field bean exposes dataProperties,
    // required and the value listener events alongside its own.
    super(mergeProperties(field_properties, properties),
          mergeEvents(field_events, events),
          ":com.klg.jclass.field.beans.resources.LocaleInfo",
          icons);
  }

}
