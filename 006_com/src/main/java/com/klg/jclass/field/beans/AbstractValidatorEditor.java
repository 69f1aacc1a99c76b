/*
 * Base panel for editors that turn form input into a validator. A subclass implements
 * getValidatorInfo to build a validator together with Java source text that recreates it, and
 * implements setProperties to fill its form from an existing validator.
 */
package com.klg.jclass.field.beans;

import com.klg.jclass.field.validate.AbstractValidator;
import com.klg.jclass.field.validate.JCValidator;

import javax.swing.JPanel;

public abstract class AbstractValidatorEditor extends JPanel {

	protected abstract ValidatorInfo getValidatorInfo();

	/**
	 * Each call runs getValidatorInfo again, so this method and getNewValidator each read the form
	 * on their own.
	 */
	public String getInitString() {
		ValidatorInfo vinfo = getValidatorInfo();
		return vinfo.init_string;
	}

	public JCValidator getNewValidator() {
		ValidatorInfo vinfo = getValidatorInfo();
		return vinfo.validator;
	}

	public abstract void setProperties(JCValidator validator);

	protected class ValidatorInfo {
		protected JCValidator validator;
		protected String init_string;

		public ValidatorInfo(JCValidator validator, String init_string) {
			this.validator = validator;
			this.init_string = init_string;
		}
	}

	protected String[] bool_vals = {"False", "True"};
	protected AbstractValidator vp;
	protected static int TEXTFIELD_SIZE = 16;
}
