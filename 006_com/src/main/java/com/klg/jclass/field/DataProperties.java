/*
 * Bundles, for one field, the validator, value model and invalid-input information given to the
 * constructor, and returns each unchanged through its getter. Being Serializable, it needs those
 * held objects to be serializable when it is serialized.
 */
package com.klg.jclass.field;

import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.JCValueModel;

import java.io.Serializable;

public class DataProperties implements Serializable
{
	protected JCValidator validator;
	protected JCValueModel value;
	protected JCInvalidInfo invalidInfo;

	public DataProperties(JCValidator validator, JCValueModel value, JCInvalidInfo invalid_info){
		super();

		this.validator   = validator;
		this.value       = value;
		this.invalidInfo = invalid_info;
	}


	/**
	 * Returns the DataProperties validator.
	 */
  public JCValidator getValidator(){ return validator; }

	/**
	 * Returns the DataProperties valueModel.
	 */
	public JCValueModel getValueModel(){ return value; }

  public JCInvalidInfo getInvalidInfo(){ return invalidInfo; }
}
