package com.klg.jclass.field.db.datasource;

import com.klg.jclass.field.JCFieldComponent;
import com.klg.jclass.util.value.AbstractValueModel;

/**
 * AbstractBindingValueModel for use with JCFieldComponent.
 */
public class AbstractBindingValueModel
    extends AbstractValueModel
 {

    protected DataBinding dataBinding;

    /**
     * Constructor.
     * @param c JCFieldComponent to bind this value model to.
     */
    public AbstractBindingValueModel(JCFieldComponent c) {
        // The binding keeps this component and is built before the model registers itself, so the
        // field, this model and dataBinding are linked once the constructor returns.
        dataBinding = new DataBinding(c, this);
	c.setValueModel(this);
    }

    /**
     * Determines if the value is a currency.
     * @return true if the value is a currency type.
     */
    public boolean isCurrency() {
	return dataBinding.isCurrency();
    }

    /**
     * Sets the value in the value model.
     * If and only if the (new) value is different from the old value,
     * the method calls super's setValue. Unless the data source is
     * currently updating the field, the value is then saved to the
     * data source.
     * @param item Object to set the value of the value model to.
     */
    public void setValue(Object item) {
	    // This is a reference comparison, so an equal but distinct object still goes on to be
	    // stored and saved.
	    if (item == value) {
		return;
	    }

	    super.setValue(item);

	// Saves only when the stored value is now this exact item, and never while refreshCell is
	// pushing a data source value in, so values read from the source are not written straight
	// back.
	if (!dataBinding.isDataSourceUpdating() && item == value) {
	    dataBinding.saveItem(item);
	}
    }

    /**
     * Class of the value associated with this value model.
     * @return the class of the value.
     */
    public Class getValueClass() {
	return dataBinding.getValueClass();
    }
}
