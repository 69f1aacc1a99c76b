/*
 * Provides a bean property editor for DataProperties with two tabs: a Type page for the value
 * type, value and validator, and an Invalid page for how invalid input is handled. setValue
 * spreads a DataProperties across both pages and picks the validator editor page that matches the
 * validator's class. getValue gathers the pages back into a new DataProperties, and
 * getJavaInitializationString joins each page's source text into a constructor call. The Apply
 * button fires a property change.
 */
package com.klg.jclass.field.beans;

import com.klg.jclass.beans.AbstractBeanEditor;
import com.klg.jclass.field.DataProperties;
import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.validate.JCBigDecimalValidator;
import com.klg.jclass.field.validate.JCByteValidator;
import com.klg.jclass.field.validate.JCDateTimeValidator;
import com.klg.jclass.field.validate.JCDateValidator;
import com.klg.jclass.field.validate.JCDoubleValidator;
import com.klg.jclass.field.validate.JCFloatValidator;
import com.klg.jclass.field.validate.JCIPAddressValidator;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.field.validate.JCLongValidator;
import com.klg.jclass.field.validate.JCShortValidator;
import com.klg.jclass.field.validate.JCStringValidator;
import com.klg.jclass.field.validate.JCTimeValidator;
import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.swing.JCBrace;
import com.klg.jclass.util.swing.JCColumnLayout;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DataPropertiesEditor
		extends AbstractBeanEditor
		implements ActionListener, ChangeListener {

	/**
	 * tabPane and commitButton are only assigned in getEditorComponent, so that method must
	 * already have run when these lines use them; Apply starts disabled.
	 */
	public DataPropertiesEditor() {
		super("com.klg.jclass.field.beans.resources.LocaleInfo", TYPE_HELP, "DataProperties Editor");
		tabPane.setPreferredSize(new Dimension(450, 410));
		createTabPages();
		tabPane.addChangeListener(this);
		commitButton.setEnabled(false);
		commitButton.addActionListener(this);
	}

	public Dimension getPreferredSize() {
		return new Dimension(450, 550);
	}

	/**
	 * Stacks the tab pane, a two-pixel vertical brace and the Apply button in one column, and
	 * stores the pane and the button in fields that the rest of the class uses.
	 */
	public Component getEditorComponent() {
		JPanel panel = new JPanel();
		panel.setLayout(new JCColumnLayout(0));

		tabPane = new JTabbedPane();
		panel.add(tabPane);

		panel.add(JCBrace.createVerticalBrace(2));

		panel.add(commitButton = new JButton("Apply"));

		return panel;
	}

	protected void createTabPages() {
		typePage = new TabTypePage(this);
		fieldPage = new TabFieldPage();

		tabPane.addTab("Type", typePage);
		tabPane.addTab("Invalid", fieldPage);
	}

	/**
	 * Shows the Type help key when the Type tab is selected and the field help key for any other
	 * tab, then revalidates the pane for the new page.
	 */
	public void stateChanged(ChangeEvent e) {
		if (tabPane.getSelectedComponent() == typePage)
			setHelpText(TYPE_HELP);
		else
			setHelpText(FIELD_HELP);
		tabPane.validate();
	}

	/**
	 * Produces text of the form new com.klg.jclass.field.DataProperties(typeText, invalidText),
	 * with each part supplied by its page.
	 */
	public String getJavaInitializationString() {
		String init_string = "new com.klg.jclass.field.DataProperties(";
		init_string += typePage.getInitString() + ", " + fieldPage.getInitString() + ")";
		return init_string;
	}

	/**
	 * Returns null while no validator page exists. Otherwise the value model for the chosen type,
	 * if there is one, is loaded with the Type page's value and then packed with the validator and
	 * the invalid info.
	 */
	public Object getValue() {
		if(typePage.validatorPage == null)
			return null;
		JCValidator validator = typePage.validatorPage.getNewValidator();
		JCValueModel model = typePage.getValueModel(typePage.tabValuePage.type);
		if(model != null)
			model.setValue(typePage.getValue());
		JCInvalidInfo info = fieldPage.getInvalidInfo();
		return new DataProperties(validator, model, info);
	}

	protected String getValueAsText() {
		return "";
	}

	/**
	 * The value is kept in dp even when it is null or lacks a value model or invalid info; in
	 * those cases the pages are left as they were.
	 */
	public void setValue(Object o) {
		dp = (DataProperties) o;

		if (dp == null)
			return;

		JCValidator v = dp.getValidator();
		JCValueModel vm = dp.getValueModel();
		JCInvalidInfo info = dp.getInvalidInfo();
		if (vm == null || info == null)
			return;

		String class_name = null;
		Class value_class = vm.getValueClass();
		if(value_class != null)
			class_name = value_class.getName();
		// The type list is selected only when the model reports a value class.
		if (class_name != null) {
			typePage.type_list.setSelectedValue(class_name, true);
		}
		/*
		 * Need to set this value for below members so
		 * that we can get other properties from those
		 * pages.
		 */
		if (vm != null)
			typePage.valueModel = vm;

		boolean matched = true;
		// The checks run in this order and the first match wins, so a validator class that extends
		// another listed class must be tested above it.
		if (v == null) {
			currentChild = null;
			matched = false;
		} else if (v instanceof JCTimeValidator) {
			typePage.createValidatorPage(TabTypePage.TIME_VALIDATOR);
		} else if (v instanceof JCDateValidator) {
			typePage.createValidatorPage(TabTypePage.DATE_VALIDATOR);
		} else if (v instanceof JCDateTimeValidator) {
			typePage.createValidatorPage(TabTypePage.DATETIME_VALIDATOR);
		} else if (v instanceof JCIntegerValidator) {
			typePage.createValidatorPage(TabTypePage.INTEGER_VALIDATOR);
		} else if (v instanceof JCByteValidator) {
			typePage.createValidatorPage(TabTypePage.BYTE_VALIDATOR);
		} else if (v instanceof JCShortValidator) {
			typePage.createValidatorPage(TabTypePage.SHORT_VALIDATOR);
		} else if (v instanceof JCLongValidator) {
			typePage.createValidatorPage(TabTypePage.LONG_VALIDATOR);
		} else if (v instanceof JCDoubleValidator) {
			typePage.createValidatorPage(TabTypePage.DOUBLE_VALIDATOR);
		} else if (v instanceof JCFloatValidator) {
			typePage.createValidatorPage(TabTypePage.FLOAT_VALIDATOR);
		} else if (v instanceof JCBigDecimalValidator) {
			typePage.createValidatorPage(TabTypePage.BIGDECIMAL_VALIDATOR);
		} else if (v instanceof JCIPAddressValidator) {
			typePage.createValidatorPage(TabTypePage.IPADDRESS_VALIDATOR);
		} else if (v instanceof JCStringValidator) {
			typePage.createValidatorPage(TabTypePage.STRING_VALIDATOR);
		} else {
			matched = false;
		}
		// No page is built for a null or unlisted validator, so an already open page is left
		// untouched.
		if (matched && typePage.validatorPage != null) {
			typePage.validatorPage.setProperties(v);
		}
		// The value model and invalid info are applied whether or not a validator page was built.
		typePage.setProperties(vm);

		fieldPage.setProperties(info);
	}

	/**
	 * PropertyChangeSupport fires even when the old and new values are both null, so this
	 * empty-named event reaches listeners, who can then call getValue.
	 */
	public void actionPerformed(ActionEvent e) {
		support.firePropertyChange("", null, null);
	}

	public static void main(String[] args) {
		JFrame f = new JFrame();
		DataPropertiesEditor dpe = new DataPropertiesEditor();
		f.getContentPane().add(dpe);
		f.pack();
		f.show();
	}

	protected JTabbedPane tabPane;
	protected TabTypePage typePage;
	protected TabFieldPage fieldPage;
	protected DataProperties dp = null;
	protected AbstractValidatorEditor currentChild = null;
	protected JButton commitButton;
	/**
	 * Keys passed to setHelpText to choose the help for a page; stateChanged switches between
	 * TYPE_HELP and FIELD_HELP.
	 */
	public static final String TYPE_HELP = "TypeHelp";
	public static final String FIELD_HELP = "FieldHelp";
	public static final String VALUE_HELP = "ValueHelp";
	public static final String BYTE_VALIDATOR_HELP = "ByteValidatorHelp";
	public static final String DOUBLE_VALIDATOR_HELP = "DoubleValidatorHelp";
	public static final String FLOAT_VALIDATOR_HELP = "FloatValidatorHelp";
	public static final String INTEGER_VALIDATOR_HELP = "IntegerValidatorHelp";
	public static final String LONG_VALIDATOR_HELP = "LongValidatorHelp";
	public static final String SHORT_VALIDATOR_HELP = "ShortValidatorHelp";
	public static final String STRING_VALIDATOR_HELP = "StringValidatorHelp";
	public static final String BIGDECIMAL_VALIDATOR_HELP = "BigDecimalValidatorHelp";
	public static final String IPADDRESS_VALIDATOR_HELP = "IPAddressValidatorHelp";
	public static final String DATETIME_VALIDATOR_HELP = "DateTimeValidatorHelp";
	public static final String DATE_VALIDATOR_HELP = "DateValidatorHelp";
	public static final String TIME_VALIDATOR_HELP = "TimeValidatorHelp";
	public static final String CURRENCY_VALIDATOR_HELP = "CurrencyValidatorHelp";
}
