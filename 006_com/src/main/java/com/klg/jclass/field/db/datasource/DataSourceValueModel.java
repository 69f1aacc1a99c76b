package com.klg.jclass.field.db.datasource;

import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.field.JCFieldComponent;

/**
 * ValueModel for use with JCFieldComponents that uses a datasource.
 */
public class DataSourceValueModel
    extends AbstractBindingValueModel
 {
     /**
      * Constructor.
      * @param c JCFieldComponent to bind this value model to.
      */
    public DataSourceValueModel(JCFieldComponent c)
    {
	// Constructing the model registers it on the field. No column is bound until one of the
	// setDataBinding calls is made.
	super(c);
    }

    /**
     * Constructor for the DataSourceValueModel.
     */
    public DataSourceValueModel(JCFieldComponent c, DataModel data_model,
            MetaDataModel meta_data_model, String column_name)
    {
	super(c);
	// dataBinding exists once super returns, so the column can be bound here at once.
	dataBinding.setDataBinding(data_model,meta_data_model,column_name);

    }

    /**
     * Gets the DataBinding string used by this field to get its value.
     * @return the data binding string.
     */
    public String getDataBinding() {
	return dataBinding.getDataBinding();
    }

    /**
     * Sets the DataBinding string used by this field to get its value.
     */
    public void setDataBinding(String data_binding) {
	// All forms go to the same DataBinding. The BindingModel form is the one that ends with
	// validator and currency setup.
	dataBinding.setDataBinding(data_binding);
    }

    /**
     * Sets the DataBinding components used by this field to get its value.
     * @param data_model the data model that the value model gets its value from.
     * @param meta_data_model the meta data model that the value model gets its value from.
     * @param column_name the column name that the model uses in its data binding.
     */
    public void setDataBinding(DataModel data_model, MetaDataModel meta_data_model, String column_name) {
	dataBinding.setDataBinding(data_model, meta_data_model, column_name);
    }

   /**
     * Sets the DataBinding components used by this field to get its value.
     * @param binding the BindingModel that the value model gets its value from.
     * @param column_name the column name that the model uses in its data binding.
     */
    public void setDataBinding(BindingModel binding, String column_name) {
	dataBinding.setDataBinding(binding, column_name);
    }
}
