package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.GaugeConstraint;
import com.klg.jclass.gauge.JCCircularGauge;
import com.klg.jclass.gauge.JCGauge;
import com.klg.jclass.gauge.LinearConstraint;
import com.klg.jclass.gauge.RadialConstraint;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.label.JCLabel;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The JLabelPropertySave class saves properties for a JLabel.
 */
public class JLabelPropertySave extends ComponentPropertySave
{
public JLabelPropertySave()
{
}

/**
 * A label is written when it has layout hints on a gauge or any non-null text. Otherwise it is
 * written when component properties, alignments or text positions differ from the default label.
 */
public boolean checkProperties(PropertyPersistorModel prop)
{
	boolean writeProperties = false;

	Object helper = prop.getHelperObject();

	// Labels with layout hints on a gauge are always written.
	//
	if(helper != null &&
	   (helper instanceof JCGauge) &&
	    checkLayoutHints((JCGauge)helper, (JComponent)component))
		writeProperties = true;

	// defaultComponent must also be a JLabel.
	JLabel label = (JLabel) component;
	JLabel dl = (JLabel) defaultComponent;

	// Labels with text are always written out.
	String text = label.getText();
	if(text != null)
		writeProperties = true;

	if(!writeProperties &&
	  (super.checkProperties(prop) ||
	   label.getHorizontalAlignment() != dl.getHorizontalAlignment() ||
	   label.getVerticalAlignment() != dl.getVerticalAlignment()) ||
	   label.getHorizontalTextPosition() != dl.getHorizontalTextPosition() ||
	   label.getVerticalTextPosition() != dl.getVerticalTextPosition())
		writeProperties = true;

	return writeProperties;
}

public void saveProperties(PropertyPersistorModel prop, String name, int tab)
	throws JCIOException
{
	boolean		isHeader = false, isFooter = false;
	String 		s;
	int 		hAlign, vAlign;
	String[] 	strings_h, strings_v;
	int[] 		values_h, values_v;

	Object helper = prop.getHelperObject();

	// Header and footer are recognised by identity with the gauge's own labels, and only when the
	// helper is a gauge.
	if(helper != null && (helper instanceof JCGauge))
	{
		JCGauge gauge = (JCGauge) helper;
		isHeader = (component == gauge.getHeader());
		isFooter = (component == gauge.getFooter());
	}

	// A header or footer with nothing to save is not written out.
	if((isFooter || isHeader) && !checkProperties(prop))
		return;

		// just get the last part before the trailing dot (i.e. if "gauge.linearMajor0.label.",
		// get "label").
	//
		String labelName = name.substring(0, name.lastIndexOf("."));
		// name must contain a dot, or the substring above throws. For example,
		// "gauge.linearMajor0.label." is trimmed to "gauge.linearMajor0.label", and the part after
		// its last dot gives "label".
		int dotIndex = labelName.lastIndexOf(".");

		if(dotIndex >= 0)
			labelName = labelName.substring(dotIndex + 1);

	// Any tag starting with "label", such as "label3", becomes the block "label".
	if (labelName.startsWith("label"))
		labelName = "label";

	// The block opened here is closed by the final writeEnd with the same labelName.
	int newTab = prop.writeBegin(labelName, tab);


		JLabel label = (JLabel)component;

		String text = label.getText();
		if(text != null)
		{
			// The text passes through expandText before it is written.
			String text1 = prop.expandText(text);
			prop.writeProperty(name, "text", newTab, text1);
		}

		JLabel defLabel = (JLabel)defaultComponent;

		// save positions and alignments (horizontal, vertical, horizontalTextPos, verticalTextPos)
		//
		hAlign = label.getHorizontalAlignment();
		strings_h = JCSwingTypeConverter.horizontalAlignmentStrings;
		values_h = JCSwingTypeConverter.horizontalAlignmentValues;

		// Alignments are written as enum strings, and only when they differ from the default
		// label.
		if (hAlign != defLabel.getHorizontalAlignment()) {
			s = JCTypeConverter.fromEnum(hAlign, strings_h, values_h);
			prop.writeProperty(name, "horizontalAlignment", newTab, s);
		}

		vAlign = label.getVerticalAlignment();
		strings_v = JCSwingTypeConverter.verticalAlignmentStrings;
		values_v = JCSwingTypeConverter.verticalAlignmentValues;

		if (vAlign != defLabel.getVerticalAlignment()) {
			s = JCTypeConverter.fromEnum(vAlign, strings_v, values_v);
			prop.writeProperty(name, "verticalAlignment", newTab, s);
		}

		// Text positions reuse the alignment string tables.
		hAlign = label.getHorizontalTextPosition();
		if (hAlign != defLabel.getHorizontalTextPosition()) {
			s = JCTypeConverter.fromEnum(hAlign, strings_h, values_h);
			prop.writeProperty(name, "horizontalTextPosition", newTab, s);
		}

		vAlign = label.getVerticalTextPosition();
		if (vAlign != defLabel.getVerticalTextPosition()) {
			s = JCTypeConverter.fromEnum(vAlign, strings_v, values_v);
			prop.writeProperty(name, "verticalTextPosition", newTab, s);
		}

	super.saveProperties(prop, name, newTab);

		prop.writeEnd(null, tab, true, true);
	// The image-file, font and border sections are indented one tabIncrement deeper than the
	// label's tab.
	int tabIncrement = PropertySaveFactory.tabIncrement;

		if(label instanceof JCLabel)
		{
			JCLabel jcLabel = (JCLabel)label;
	OutputProperties outProps =
	        jcLabel.getOutputProperties();

		if(outProps != null)
		{
			String propertyName = outProps.getPropertyName();
			int fileAccess = outProps.getFileAccess();

				// Written only for a non-empty property name. The entries go under the "image."
				// prefix.
				if(propertyName != null && propertyName.length() > 0)
				{
					int newerTab = prop.writeBegin("image-file", tab + tabIncrement);
					String newerName = name + "image.";
					prop.writeProperty(newerName, "fileName", newerTab, propertyName);
					String s2 = outProps.getFileAccessStringFromEnum(fileAccess, false);
					prop.writeProperty(newerName, "fileAccess", newerTab, s2);
					prop.writeEnd(null, newTab, true, false);
				}
		}
		}
		writeFont(prop, component.getFont(), tab + tabIncrement, true);
		writeBorder(prop, name, tab + tabIncrement);

	// Save image map info and constraints when the helper is a gauge.
	//
	if(helper != null && (helper instanceof JCGauge))
	{
		// A header or footer writes layout hints. Any other label writes its gauge constraint
		// instead.
		JCGauge gauge = (JCGauge)helper;
		ImageMapInfo info;
		if(isHeader)
			info = gauge.getHeaderImageMapInfo();
		else if(isFooter)
			info = gauge.getFooterImageMapInfo();
		else
			info = gauge.getLabelImageMapInfo(label);
		// Empty image map info is skipped. A fresh ImageMapInfo is the comparison default.
		if(info != null && !info.isEmpty())
			PropertySaveFactory.save(prop, info, new ImageMapInfo(), name + "image-map-info.", tab);
		// label constraints
		//
				if(isHeader || isFooter)
		{
					// Only write out layout hints for
					// header and footer.
					//
					writeLayoutHints(prop,
						gauge,
						(JComponent)component, // this is a JLabel!
						name,
						tab + tabIncrement);
		}
		else
					writeGaugeConstraint(prop, gauge, label, name, tab);
	}

	prop.writeEnd(labelName, tab, true, false);
}

/**
 * Write properties for the gauge constraint for a JCLabel.
 * @param prop The PropertyPersistorModel to write properties to
 * @param gauge The gauge that the label is associated with
 * @param label The label whose gauge properties are written
 * @param name The name for the gauge
 * @param tab The tab increment in the properties file
 */
protected void writeGaugeConstraint(PropertyPersistorModel prop,
                                    JCGauge gauge,
				    JLabel label,
				    String name,
				    int tab)
	throws JCIOException
{
	// labels and constraints are read in step: a label's constraint sits at the same index.
	// Matching is by identity, so a label not in the gauge saves no constraint.
	Vector<JComponent> labels = gauge.getLabels();
	Vector<GaugeConstraint> constraints = gauge.getConstraints();

	GaugeConstraint constraint = null;
	for (int i = 0; i < labels.size(); i++)
		if (label == labels.get(i))	{
			constraint = constraints.get(i);
			break;
		}
	if(constraint != null)
	{
		// A fresh constraint matching the gauge type
		// serves as the default for this label.
		GaugeConstraint defaultConstraint;

		// Circular gauges compare against a RadialConstraint, all others against a
		// LinearConstraint, both built with 0.0, 0.0.
		if(gauge instanceof JCCircularGauge)
			defaultConstraint = new RadialConstraint(gauge, 0.0, 0.0);
		else
			defaultConstraint = new LinearConstraint(gauge, 0.0, 0.0);

		// The "radialConstraint." prefix is used for either constraint type.
		PropertySaveFactory.save(prop, constraint, defaultConstraint,
			name + "radialConstraint.", tab);

	}
}
}
