/*
 * Builds an embeddable panel that edits an existing SNMP variable binding of a known MIB object
 * type. It shows the instance's index fields, the fixed syntax, and a value editor prefilled with
 * the binding's current value or the MIB default. The constructor splits the binding's OID into
 * base and index, prefills the index panel when the object's parent is a table, and lays out the
 * widgets. A container validates the input with getInvalidSubIndex and isValidValue, then reads
 * the result from getVariableBinding. The title property holds text the container may display.
 */
package com.taldatec.explorer;

import com.taldatec.explorer.editors.ObjectIDPanel;
import com.taldatec.mib.IndexStruct;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.MIBTextualConvention;
import com.taldatec.mib.ObjectID;
import com.taldatec.mib.ObjectIDFormatException;
import com.taldatec.smiparser.SMI;
import com.taldatec.snmpvalue.ValueConverter;
import com.klg.jclass.field.JCFieldComponent;
import com.klg.jclass.field.JCTextField;
import com.objectspace.jgl.Pair;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * Implements ItemListener so that, when no object type or converter is available, changing the
 * type combo rebuilds the converter.
 */
public class SetPanel extends JPanel implements ItemListener {
  private EtchedBorder etchedBorder;
  private FlowLayout flowLayout = new FlowLayout();
  private IndexPanel indexPanel;
  private ObjectIDPanel objectIDPanel;
  private EtchedBorder indexEtchedBorder;
  private TitledBorder indexTitledBorder;
  private CompoundBorder indexBorder;
  private JCFieldComponent valueField;
  private IndexStruct[] indexStructs;
  private MIBRepository repository;
  private MIBObjectType objectType;
  private ValueConverter valueConverter;
  /**
   * Holds the binding passed in until getVariableBinding replaces it with a newly built one.
   */
  private VariableBinding binding;
  /**
   * Base OID without the index suffix; non-columnar objects get ".0" here.
   */
  private String oid = "";
  /**
   * JPanel has no title of its own, so the text is kept here; it starts as "Set " plus the object
   * name and then gains the binding's instance suffix.
   */
  private String title;
  private String octetDisplayHint;
  private JLabel typeLabel = new JLabel();
  private JPanel valuePanel = new JPanel();
  private JPanel contentPanel = new JPanel();
  private JComboBox typeCombo = new JComboBox();
  private BorderLayout borderLayout = new BorderLayout();
  private JLabel valueLabel = new JLabel();
  private GridBagLayout gridBagLayout = new GridBagLayout();
  private JPanel indexArea = new JPanel();
  private BorderLayout mainLayout = new BorderLayout();

  public SetPanel() {
    // Without a binding, object type or repository, no converter is built, and the panel shows an
    // empty index area and a plain text field.
    this(null, null, null, null);
  }

  public SetPanel(VariableBinding vb,
                  MIBObjectType ot,
                  MIBRepository rep,
                  String octetDisplayHint) {
    this.repository = rep;
    this.objectType = ot;
    this.binding = vb;
    indexPanel = new IndexPanel(octetDisplayHint);
    this.octetDisplayHint = octetDisplayHint;

    // The converter is built from the object's effective syntax, so it is only built when rep
    // and ot are both non-null.
    if ((rep != null) && (ot != null)) {
      MIBTextualConvention effectiveSyntax = rep.getEffectiveSyntax(ot.getSyntax());
      // Only the effective syntax's own display hint is used here; octetDisplayHint reaches only
      // the index panel and the value editor.
      valueConverter = new ValueConverter(ot, effectiveSyntax.getSyntax(),
                                          effectiveSyntax.getDisplayHint());
      this.setTitle("Set " + objectType.getName());
    }
    // The OID is split only when a converter exists, which also requires the repository and the
    // object type.
    if ((binding != null) && (valueConverter != null)) {
    try {
      // The split yields an object part and an instance suffix; for example, 1.3.6.1.2.1.2.2.1.2.3
      // gives base 1.3.6.1.2.1.2.2.1.2 and suffix 3, so the title becomes "Set " plus the name
      // plus ".3".
      Pair splittedObjectID = repository.getSplittedObjectID(new ObjectID(
          binding.getOid().toString()));
      oid = splittedObjectID.first.toString();
      // Scalars get ".0"; columns keep the bare base, because the index panel supplies the suffix.
      if (!objectType.isColumnarObject()) {
        oid += ".0";
      }
      this.setTitle(getTitle() + "." + splittedObjectID.second.toString());
      MIBObjectType objType = objectType;
      ObjectID indexOid = new ObjectID(binding.getOid().toString());
      MIBObjectType mibObjectType = objType;
      MIBObject parent = repository.getParent(mibObjectType);
      // Index fields appear only when the parent is an object type reporting isTable; the
      // repository extracts the sub-index OIDs from the full binding OID to prefill them.
      if (parent instanceof MIBObjectType) {
        MIBObjectType tableEntry = (MIBObjectType) parent;
        if ( (tableEntry != null) && tableEntry.isTable()) {
          indexStructs = tableEntry.getIndexPart().getIndexStruct(this.
              repository);
          ObjectID[] suppliedIndexObjectIDs = null;
          if (indexOid != null) {
            suppliedIndexObjectIDs =
                repository.getIndexObjectIDs(indexOid);
          }
          indexPanel.setIndexStruct(
              repository,
              IndexConverter.getIndexValueConverter(repository, tableEntry),
              indexStructs,
              suppliedIndexObjectIDs);
        }
      }
    }
    catch (ObjectIDFormatException e) {
    }
    }
    // The syntax comes from the MIB definition and cannot be changed here.
    typeCombo.setEnabled(false);
    // The index panel is always the area above the value grid, even when it has no fields.
    indexArea = indexPanel;

    // As in SetDialog, combo positions double as SMI syntax codes in both directions.
    for (int i = 0; i < SMI.SMI_SYNTAX.length; i++) {
      typeCombo.addItem(SMI.SMI_SYNTAX[i]);
    }
    if ( (objectType != null) && (valueConverter != null)) {
      int smiSyntax = valueConverter.getSMISyntax();
      typeCombo.setSelectedIndex(smiSyntax >= 0 ? smiSyntax : 0);

      // The MIB default becomes the editor's initial value; an ObjectID is shown as its string
      // form.
      Variable var = ValueConverter.getDefaultValue(repository, objectType,
          valueConverter.getEffectiveSyntax());
      Object defaultValue = null;
      if (var != null) {
        defaultValue = valueConverter.toNative(var);
        if (defaultValue instanceof ObjectID) {
          defaultValue = defaultValue.toString();
        }
      }
      valueField = MIBInstance.getEditor(rep, valueConverter, defaultValue,
                                         octetDisplayHint);
      // The binding's current variable is turned into a display value through a temporary
      // MIBInstance; if that throws, the editor keeps the default.
      if (binding.getVariable() != null) {
        try {
          MIBInstance i = new MIBInstance(binding, objectType,
              valueConverter);
          Object displayValue = i.getDisplayValue();
          if (displayValue != null) {
            valueField.setValue(displayValue);
          }
        }
        catch (Exception e) {}
      }
    }
    else {
      // Without a known syntax, the combo drives the converter and the value is entered as plain
      // text.
      typeCombo.addItemListener(this);
      valueField = new JCTextField(20);
    }

    try {
      etchedBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                                      new Color(142, 142, 142));
      indexEtchedBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                                           new Color(142, 142, 142));
      indexTitledBorder = new TitledBorder(indexEtchedBorder, "Index");
      indexBorder = BorderFactory.createCompoundBorder(
          indexTitledBorder, BorderFactory.createEmptyBorder(5,5,5,5));
      // The "Index" border is shown only when there are index fields.
      if (indexPanel.getIndexFieldCount() > 0) {
        indexPanel.setBorder(indexBorder);
      }
      typeLabel.setText("Type:");
      valuePanel.setLayout(gridBagLayout);
      contentPanel.setLayout(borderLayout);
      valueLabel.setText("Value:");
      this.setLayout(mainLayout);
      valuePanel.add( (JComponent) valueField,
                     new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                            , GridBagConstraints.CENTER,
                                            GridBagConstraints.BOTH,
                                            new Insets(10, 10, 10, 10), 0, 0));
      // The content sits at the north edge, so it keeps its preferred height; the index area is
      // placed above the value grid.
      this.add(contentPanel, BorderLayout.NORTH);
      contentPanel.add(indexArea, BorderLayout.NORTH);
      contentPanel.add(valuePanel, BorderLayout.CENTER);
      // Labels sit in column 0 with weight 0; the combo and editor sit in column 1 with weight 1,
      // so they take any extra width.
      valuePanel.add(typeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
          , GridBagConstraints.WEST, GridBagConstraints.NONE,
          new Insets(10, 10, 10, 10), 0, 0));
      valuePanel.add(typeCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
          , GridBagConstraints.CENTER,
                                                       GridBagConstraints.
                                                       BOTH,
                                                       new Insets(10, 10, 10,
          10), 0, 0));
      valuePanel.add(valueLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.NONE,
          new Insets(10, 10, 10, 10), 0, 0));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns null when every sub-index value is valid; otherwise returns the invalid sub-index text
   * for the caller to report.
   */
  public String getInvalidSubIndex() {
    return indexPanel.isValidIndex();
  }

  /**
   * Valid exactly when the converter turns the editor's value into a variable; with the index
   * panel shown, the raw native value goes to fromNative.
   */
  public boolean isValidValue() {
    Variable v;
    if (indexArea instanceof IndexPanel) {
      v = valueConverter.fromNative(valueField.getValue());
    }
    else {
      // object ID
      v = valueConverter.fromString(valueField.getValue().
                                    toString());
    }

    if (v != null) {
      return true;
    }
    return false;
  }

  /**
   * Each call stores a freshly built binding. The OID is the base plus the index panel OID when
   * index fields exist, otherwise the base alone. Call isValidValue first, because a value that
   * fails to convert leaves the variable null.
   */
  public VariableBinding getVariableBinding() {
    binding = new VariableBinding();
    binding.setOid(new OID( (indexPanel.getIndexFieldCount() > 0) ?
                           (oid + "." + indexPanel.getObjectID().toString()) :
                           (indexArea instanceof IndexPanel) ? oid :
                           objectIDPanel.getObjectID().toString()));
    Variable v;
    if (indexArea instanceof IndexPanel) {
      v = valueConverter.fromNative(valueField.getValue());
    }
    else {
      // object ID
      v = valueConverter.fromString(valueField.getValue().
                                    toString());
    }
    binding.setVariable(v);
    return binding;
  }

  public void itemStateChanged(ItemEvent e) {
    // A selection change also delivers DESELECTED for the old item; only SELECTED builds the new
    // converter.
    if (e.getStateChange() == ItemEvent.SELECTED) {
      valueConverter = new ValueConverter(typeCombo.getSelectedIndex());
    }
  }

  /**
   * Only stores the text; nothing is redrawn.
   */
  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

}
