package com.klg.jclass.field.db.datasource;

import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.ColumnModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.util.FieldDataBinding;
import com.klg.jclass.field.DataPropertiesRegistry;
import com.klg.jclass.field.JCFieldComponent;
import com.klg.jclass.field.validate.JCNumberValidator;
import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Component;

/**
 * DataBinding for use with JCFieldComponent.
 */
public class DataBinding
  extends FieldDataBinding
{
    protected JCFieldComponent fieldComponent;
    /**
     * This starts true, so setValue calls never save to the data source until the first
     * refreshCell has finished and cleared it.
     */
    protected boolean dataSourceUpdating = true;

    // Constructors


    /**
     * Constructor.
     * @param c JCFieldComponent this data binding is attached to.
     * @param model Value model the data binding is used with.
     */
    public DataBinding(JCFieldComponent c, JCValueModel model)
    {
	super((Component)c);
	fieldComponent = c;
    }

    // Methods

    /**
     * Is data source cell being updated?
     * @return true if the cell is being updated.
     */
    public boolean isDataSourceUpdating()
    {
	return dataSourceUpdating;
    }

  /**
   * Gets the column model the field uses.
   * @return the column model.
   */
    public ColumnModel getColumnModel() {
	// This is null until a binding model is set. The column is looked up by the name last passed
	// to setDataBinding.
	return binding == null ? null : binding.getColumnObject(column_name);
    }

    /**
     * Determines if the value is a currency.
     * @return true if the value is a currency type.
     */
    public boolean isCurrency()
    {
      // Without a column model the value is never treated as a currency.
      ColumnModel cm = getColumnModel();
      if (cm != null) {
    	if (cm.isCurrency()) {
      	  return true;
    	}
      }
      return false;
    }

    /**
     * Class of the value associated with this value model.
     * @return the class of the value.
     */
    public Class getValueClass()
    {
    	// Falls back to Object when there is no column model, when the meta column type is not
    	// listed, or when the class cannot be loaded.
    	String className = getValueClassName();
	    if(className == null || className.equals(""))
    	    return Object.class;
	    try {
		    return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	    }
	    return Object.class;
    }

    /**
     * Fully-qualified name of the Class of the value.
     * @return the fully-qualified class name of the value.
     */
    public String getValueClassName()
    {
      int meta_column_type;
      String s;

      ColumnModel cm = getColumnModel();
      if (cm != null) {
        meta_column_type = cm.getMetaColumnType();
  
        // Unlisted types give null, which getValueClass treats the same as the empty name.
        s = convertMetaColumnTypeToClassName(meta_column_type);
      } else {
        s = "";
      }
      return s;
    }

    /**
     * Fully-qualified name of the Class of the value.
     * @param meta_column_type The meta column type.
     * @return the fully-qualified class name of the value.
     */
    protected String convertMetaColumnTypeToClassName(int meta_column_type)
    {
      String class_name = null;
      // Maps each supported meta column type to the value class used to choose a validator. Any
      // other type yields null.
      switch(meta_column_type) {
        case 1000:   class_name = "java.lang.Boolean"; break;
        case 1011:      class_name = "java.lang.Byte"; break;
        case 1002:    class_name = "java.lang.Double"; break;
        case 1003:     class_name = "java.lang.Float"; break;
        case 1004:   class_name = "java.lang.Integer"; break;
        case 1007:      class_name = "java.lang.Long"; break;
        case 1012:     class_name = "java.lang.Short"; break;
        case 1005:    class_name = "java.lang.String"; break;
        case 1006:    class_name = "java.math.BigDecimal"; break;
	    case 1010:    class_name = "java.lang.Object"; break;
        case 1014:      class_name = "java.util.Date"; break;
        case 1008:      class_name = "java.sql.Time"; break;
        case 1009: class_name = "java.sql.Timestamp"; break;
	    default: break;
      }
      return class_name;
    }

    /**
     * Sets the DataBinding components used by this field to get its value.
     * @param data_model the data model that the value model gets its value from.
     * @param meta_data_model the meta data model that the value model gets its value from.
     * @param column_name the column name that the model uses in its data binding.
     */
    public void setDataBinding(DataModel data_model, MetaDataModel meta_data_model, String column_name)
    {
      super.setDataBinding(data_model, meta_data_model, column_name);
    }

    /**
     * Sets the DataBinding components used by this field to get its value.
     * @param binding the BindingModel that the value model gets its value from.
     * @param column_name the column name that the model uses in its data binding.
     */
    public void setDataBinding(BindingModel binding, String column_name)
    {
      // The value class is read only after super has switched to the new column, so the validator
      // matches the new binding.
      super.setDataBinding(binding, column_name);

      // set the validator for the field
      JCValidator v = fieldComponent.getValidator();
      // An existing validator is kept if it supports the column's class. Otherwise the registry
      // supplies one for that class.
      if (v == null || !v.isClassSupported(getValueClass())) {
        v = DataPropertiesRegistry.createValidator(getValueClass());
	    fieldComponent.setValidator(v);
      }
      // The currency flag is refreshed on any number validator, whether it was kept or newly
      // created.
      if (v instanceof JCNumberValidator) {
        ((JCNumberValidator)v).setCurrency(isCurrency());
      }
    }

    /**
     * Refresh the field.
     * @param item New value.
     */
    protected void refreshCell(Object item)
    {
      JCValidator validator = fieldComponent.getValidator();
      // A null item or a missing validator skips the check. A replacement is chosen from the
      // column's class, not from the item's class.
      if (validator != null && item != null) {
		if (!validator.isClassSupported(item.getClass())) {
			validator = DataPropertiesRegistry.createValidator(getValueClass());
			if (validator instanceof JCNumberValidator)
				((JCNumberValidator)validator).setCurrency(isCurrency());
			fieldComponent.setValidator(validator);
		}
      }
      // Marks this update as coming from the data source, so AbstractBindingValueModel.setValue
      // does not save it back.
      dataSourceUpdating = true;
      fieldComponent.getValueModel().setValue(item);
      dataSourceUpdating = false;
    }

    /**
     * Save value.
     * @return true if save successful.
     */
    protected boolean saveCell()
    {
      return true;
    }
}
