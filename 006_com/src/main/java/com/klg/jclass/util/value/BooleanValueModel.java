package com.klg.jclass.util.value;

public class BooleanValueModel
    extends AbstractValueModel
{
    /**
     * Create a new empty BooleanValueModel.
     */    
    public BooleanValueModel()
    {
	super();
    }

    /**
     * Create a new BooleanValueModel containing a Boolean.
     * @param newValue The value to place in the value model. 
     */    
    public BooleanValueModel(Boolean newValue)
    {
	super();
	setValue(newValue);
    }

    /**
     * Returns the Class of the value contained by this ValueModel.
     * @return class of this ValueModel. Derived classes MUST
     * override this method to return a class of range type, such
     * as Date.class for Date values.
     */    
    public Class getValueClass()
    { 
	// Always reports Boolean.class, even before any value has been set.
	return Boolean.class;   
    }    
}
