package com.klg.jclass.field;

import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.JCValueModel;
import com.klg.jclass.util.value.MutableValueModel;

import java.util.HashMap;

public class DataPropertiesRegistry
{
	/**
	 * Rows hold a value class name, a validator class name and a value model class name. A null
	 * model means MutableValueModel. Lookup uses the exact Class.getName(), so subclasses need
	 * their own row, as java.sql.Date has here.
	 */
	protected static String default_table[][] = {
		{"com.klg.jclass.util.JCIPAddress", "com.klg.jclass.field.validate.JCIPAddressValidator", null},
		{"java.lang.Byte",                  "com.klg.jclass.field.validate.JCByteValidator", null},
		{"java.lang.Double",                "com.klg.jclass.field.validate.JCDoubleValidator", null},
		{"java.lang.Float",                 "com.klg.jclass.field.validate.JCFloatValidator", null},
		{"java.lang.Integer",               "com.klg.jclass.field.validate.JCIntegerValidator", null},
		{"java.lang.Long",                  "com.klg.jclass.field.validate.JCLongValidator", null},
		{"java.lang.Short",                 "com.klg.jclass.field.validate.JCShortValidator", null},
		{"java.lang.String",                "com.klg.jclass.field.validate.JCStringValidator", null},
		{"java.lang.StringBuffer",           "com.klg.jclass.field.validate.JCStringValidator", null},
		{"java.math.BigDecimal",            "com.klg.jclass.field.validate.JCBigDecimalValidator", null},
		{"java.util.Calendar",              "com.klg.jclass.field.validate.JCDateTimeValidator", null},
		{"java.util.GregorianCalendar",     "com.klg.jclass.field.validate.JCDateTimeValidator", null},
		{"java.util.Date",                  "com.klg.jclass.field.validate.JCDateValidator", null},
		{"java.sql.Date",                   "com.klg.jclass.field.validate.JCDateValidator", null},
		{"java.sql.Time",                   "com.klg.jclass.field.validate.JCTimeValidator", null},
		{"java.sql.Timestamp",              "com.klg.jclass.field.validate.JCDateTimeValidator", null},
	};

	/* Use a HashMap to store the map of classes to validators. Each key
	 * is the name of the value Class in string form, and the value for
	 * each entry is an instance of Info.
	 * The keys must be String's. The values are of type "Info".
	 */
	protected static HashMap propertiesTable;

  /**
   * A null class is never registered.
   */
  public static boolean isRegistered(Class c){
  	if(c == null)
  		return false;

  	return propertiesTable.containsKey(c.getName());
  }

  static {
  	// Static initializers run in text order, so default_table is filled and the map exists before
  	// addEntry uses it.
  	propertiesTable = new HashMap(default_table.length);

  	for (int i = 0; i < default_table.length; i++ ){
  		addEntry(default_table[i][0], default_table[i][1], default_table[i][2]);
  	}
  }

	public static void addEntry(String classname, String validator, String value_model){
	    // A later entry for the same class name replaces the earlier one, including a default.
	    propertiesTable.remove(classname); // remove previous entries with this name
	    propertiesTable.put(classname, new Info(validator, value_model));
	}

	/**
	 * Returns the Info instance describing the mapping for the given
	 * classname or null if this entry has not been registered yet.
	 */
	public static Info getEntry(String classname){
		return (Info) propertiesTable.get(classname);
	}

	public static void removeEntry(String classname){
		propertiesTable.remove(classname);
	}


	// --------------- Utilities---------------------------

	/**
	 * Creates a value model for the given class.
	 * @param value_class the class of the value.
	 */
	public static JCValueModel createValueModel(Class value_class){
		// Unregistered classes yield null rather than an exception.
		Info dinfo = getEntry(value_class.getName());
		if (dinfo == null) return null;

		String model_class_name = dinfo.getValueModel();
		if (model_class_name == null){
			model_class_name = "com.klg.jclass.util.value.MutableValueModel";
		}

    JCValueModel model_instance = null;

		try {
      Class model_class = Class.forName(model_class_name);
      // The model class needs an accessible no-argument constructor. Lookup and creation failures
      // surface as IllegalArgumentException.
      model_instance = (JCValueModel) model_class.newInstance();
      // MutableValueModel is told which class its values must have.
      if (model_instance instanceof MutableValueModel){
      	((MutableValueModel) model_instance).setValueClass(value_class);
      }
      return model_instance;
    }
    catch(ClassNotFoundException cnfe){
      throw new IllegalArgumentException("Cannot find class \"" + model_class_name + "\"");
    }
    catch(InstantiationException e){
      throw new IllegalArgumentException("Cannot instantiate validator class \"" +
        model_class_name + "\"");
    }
    catch(IllegalAccessException e){
      throw new IllegalArgumentException("Cannot instantiate validator class \"" +
        model_class_name + "\"");
    }
	}


  public static JCValidator createValidator(Class value_class){
  	Info dinfo = getEntry(value_class.getName());
  	if (dinfo == null) return null;

  	String validator_class_name = dinfo.getValidator();
    JCValidator validator_instance = null;

    try {
      Class validator_class = Class.forName(validator_class_name);
      // A new validator instance is made on every call, so callers never share one.
      validator_instance = (JCValidator) validator_class.newInstance();
      return validator_instance;
    }
    catch(ClassNotFoundException cnfe){
      throw new IllegalArgumentException("Cannot find class \"" + validator_class_name + "\"");
    }
    catch(InstantiationException e){
      throw new IllegalArgumentException("Cannot instantiate validator class \"" +
        validator_class_name + "\"");
    }
    catch(IllegalAccessException e){
      throw new IllegalArgumentException("Cannot instantiate validator class \"" +
        validator_class_name + "\"");
    }
  }

	/**
	 * Information used in the mapping from value class to validator/valueModel classes.
	 */
	public static class Info {
		protected String validator;
		protected String value_model;

		public Info(String validator, String value_model){
		this.validator   = validator;
		this.value_model = value_model;
		}

		/**
		 * Returns the Info's validator.
		 */
		public String getValidator(){ return validator; }

		/**
		 * Returns the Info's valueModel.
		 */
		public String getValueModel(){ return value_model; }

	}


}
