package com.klg.jclass.field.db.datasource;

import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.field.JCComboField;

/**
 * A JCComboField that displays data from the DataSource classes.
 * The JCComboField is a pop-up combobox, which displays back a set of strings.
 */
public class DSdbComboField
    extends JCComboField
{
    // Hidden from the programmer.
    protected DataSourceValueModel vm;

    /**
     * Creates a new instance of DSdbComboField.
     */
    public DSdbComboField()
    {
	// The field is built first. Constructing the value model then creates its DataBinding and
	// installs it on this field through setValueModel, replacing the value model the field had.
	createField(null);
	vm = new DataSourceValueModel(this);
    }

    /**
     * Gets the DataBinding string used by this field to get its value.
     * @return the data binding string.
     */
    public String getDataBinding() {
	// Every binding accessor delegates to vm, so the field itself keeps no binding state.
	return vm.getDataBinding();
    }

    /**
     * Sets the DataBinding string used by this field to get its value.
     * @param data_binding data binding string.
     */
    public void setDataBinding(String data_binding) {
	vm.setDataBinding(data_binding);
    }

    /**
     * Sets the DataBinding components used by this field to get its value.
     * @param data_model the data model that the value model gets its value from.
     * @param meta_data_model the meta data model that the value model gets its value from.
     * @param column_name the column name that the model uses in its data binding.
     */
    public void setDataBinding(DataModel data_model, MetaDataModel meta_data_model, String column_name) {
	vm.setDataBinding(data_model, meta_data_model, column_name);
    }

    /**
     * Sets the DataBinding components used by this field to get its value.
     * @param binding the BindingModel that is the value model gets its value from.
     * @param column_name the column name that the model uses in its data binding.
     */
    public void setDataBinding(BindingModel binding, String column_name) {
	// Of the overloads, this one ends in DataBinding choosing a validator for the column's class
	// and setting its currency flag.
	vm.setDataBinding(binding, column_name);
    }
}
