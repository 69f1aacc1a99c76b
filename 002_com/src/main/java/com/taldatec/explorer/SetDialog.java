/*
 * Builds a dialog where the user composes one SNMP variable binding for a set request: an object
 * identifier plus a typed value. The constructor looks at the tree node's user object. A MIB
 * object type, or an instance of one, fixes the base OID, the syntax and a matching value editor,
 * and may prefill index fields through configureIndex. Any other node falls back to a free-form
 * OID panel with a syntax the user picks. The Set button runs submit, which checks the index and
 * the value before approving and disposing the dialog. The caller then reads isApproved and
 * getVariableBinding, which rebuilds the OID and value from the fields submit checked.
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
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * Listens to the type combo so that, in free-form mode, each newly selected syntax replaces the
 * value converter.
 */
public class SetDialog extends JDialog implements ItemListener {
  private JPanel mainPanel = new JPanel();
  private BorderLayout mainLayout = new BorderLayout();
  private DefaultMutableTreeNode node;
  private JPanel southPanel = new JPanel();
  private BorderLayout southLayout = new BorderLayout();
  private JPanel spacerPanel = new JPanel();
  private EtchedBorder etchedBorder;
  private JPanel buttonPanel = new JPanel();
  private JButton setButton = new JButton();
  private FlowLayout buttonLayout = new FlowLayout();
  private JButton cancelButton = new JButton();
  private JPanel centerPanel = new JPanel();
  private BorderLayout centerLayout = new BorderLayout();
  private IndexPanel indexPanel;
  private JPanel currentPanel = new JPanel();
  private ObjectIDPanel objectIDPanel;
  private EtchedBorder indexEtchedBorder;
  private TitledBorder indexTitledBorder;
  private CompoundBorder indexBorder;
  private JPanel gridPanel = new JPanel();
  private GridBagLayout gridLayout = new GridBagLayout();
  private JLabel typeLabel = new JLabel();
  private JComboBox typeCombo = new JComboBox();
  private JLabel valueLabel = new JLabel();
  private JCFieldComponent valueField;
  private IndexStruct[] indexStructs;
  private MIBRepository repository;
  /**
   * Set only when the node holds an instance of a MIB object type.
   */
  private MIBInstance instance = null;
  private ValueConverter valueConverter;
  /**
   * Only submit sets this to true, after both checks pass; cancel and closing the window leave it
   * false.
   */
  private boolean approved = false;
  /**
   * Base OID without the index part; non-indexed objects carry their ".0" suffix here, and
   * getVariableBinding appends the index panel's OID.
   */
  private String oid = "";
  private JFrame frame;
  /**
   * Fallback display hint for string syntaxes that define none; it is also handed to the index
   * panel and the value editor.
   */
  private String octetDisplayHint;

  public SetDialog() {
    // With no node and no repository the dialog opens in free-form mode, with an enabled type
    // combo and a plain text field.
    this(null, null, null, "", false, null);
  }

  public SetDialog(DefaultMutableTreeNode node,
                   MIBRepository rep,
                   JFrame frame,
                   String title,
                   boolean modal,
                   String octetDisplayHint) {
    super(frame, title, modal);
    this.octetDisplayHint = octetDisplayHint;
    indexPanel = new IndexPanel(octetDisplayHint);
    this.frame = frame;
    this.repository = rep;
    this.node = node;

    // A node holding an object type needs a non-null repository, because the effective syntax is
    // resolved through it.
    if ((node != null) && (node.getUserObject() instanceof MIBObjectType)) {
      MIBObjectType mot = (MIBObjectType)node.getUserObject();
      MIBTextualConvention effectiveSyntax = rep.getEffectiveSyntax(mot.getSyntax());
      String displayHint = effectiveSyntax.getDisplayHint();
      // The syntax's own display hint wins; octetDisplayHint is used only when that hint is null
      // and the base syntax is a string type.
      if ((displayHint == null) && (octetDisplayHint != null) &&
          SMI.isString(effectiveSyntax.getSyntax().getSyntax())) {
        displayHint = octetDisplayHint;
      }
      this.valueConverter = new ValueConverter(mot, effectiveSyntax.getSyntax(),
                                               displayHint);
    }
    else if ((node != null) && (node.getUserObject() instanceof MIBInstance)) {
       // An instance already carries a converter, so its syntax is reused rather than resolved
       // again.
       valueConverter = ((MIBInstance)node.getUserObject()).getValueConverter();
    }


    Object o = null;
    if (this.node != null) {
      o = this.node.getUserObject();
    }

    MIBObjectType objectType = null;
    if (o instanceof MIBObjectType) {
      objectType = (MIBObjectType)o;
      this.setTitle("Set "+objectType.getName());
      oid = objectType.getPrintableOid();
      // For a column, the index panel starts empty and no ".0" is added, because the user supplies
      // the index.
      if (objectType.isColumnarObject()) {
        configureIndex(objectType,null);
      }
      else {
        // A scalar has the single instance ".0", added to both OID and title; for example, base
        // 1.3.6.1.2.1.1.1 becomes 1.3.6.1.2.1.1.1.0.
        oid += ".0";
        this.setTitle(this.getTitle()+".0");
      }
      // The syntax comes from the MIB definition, so the combo only displays it.
      typeCombo.setEnabled(false);
      currentPanel = indexPanel;
    }
    else if ( (o instanceof MIBInstance) &&
             (((MIBInstance)o).getObjectClass() instanceof MIBObjectType)) {
      instance = (MIBInstance) o;
      objectType = (MIBObjectType) instance.getObjectClass();
      this.setTitle("Set "+objectType.getName());
      try {
        // The repository splits the instance OID into an object part (first), used as the base
        // OID, and an instance suffix (second), shown in the title; for example,
        // 1.3.6.1.2.1.2.2.1.2.3 gives base 1.3.6.1.2.1.2.2.1.2 and a title ending ".3".
        Pair splittedObjectID = repository.getSplittedObjectID(new ObjectID(
                    ((MIBInstance)o).getOid().toString()));
        oid = splittedObjectID.first.toString();
        setTitle(getTitle()+"."+splittedObjectID.second.toString());
        // Passing the full instance OID lets configureIndex prefill the index fields; when the
        // parent is not a table row, the object is treated as a scalar and ".0" is appended.
        if (!configureIndex(objectType,
                            new ObjectID(
                                ((MIBInstance)o).getOid().toString()))) {
          oid += ".0";
        }
      }
      catch (ObjectIDFormatException e) {
      }
      typeCombo.setEnabled(false);
      currentPanel = indexPanel;
    }
    else {
      // In free-form mode the user types any OID and chooses the syntax, so the combo stays
      // enabled.
      typeCombo.setEnabled(true);
      objectIDPanel = new ObjectIDPanel();
      objectIDPanel.setRepository(repository);
      if (o instanceof MIBObject) {
        // Any other MIB node's OID prefills the OID panel as a starting point.
        objectIDPanel.setObjectID(((MIBObject)o).getOid());
      }
      currentPanel = objectIDPanel;
    }

    // Combo positions and SMI syntax codes are used interchangeably: the converter's code selects
    // an item below, and itemStateChanged builds a converter from the selected index.
    for (int i=0; i<SMI.SMI_SYNTAX.length; i++) {
      typeCombo.addItem(SMI.SMI_SYNTAX[i]);
    }
    if ((objectType != null) && (valueConverter != null)) {
      int smiSyntax = valueConverter.getSMISyntax();
      // A negative syntax code falls back to the first item.
      typeCombo.setSelectedIndex((smiSyntax >= 0) ? smiSyntax : 0);

     // The MIB default value, if there is one, becomes the editor's initial value in native form;
     // an ObjectID is shown as its string form.
     Variable var = ValueConverter.getDefaultValue(repository, objectType,
                                                   valueConverter.getEffectiveSyntax());
      Object defaultValue = null;
      if (var != null) {
        defaultValue = valueConverter.toNative(var);
        if (defaultValue instanceof ObjectID) {
          defaultValue = defaultValue.toString();
        }
      }
      // The editor is chosen from the converter, so it matches the object's syntax; for an
      // instance, its current display value then replaces the default.
      this.valueField = MIBInstance.getEditor(rep, valueConverter,
                                              defaultValue, this.octetDisplayHint);
      if (o instanceof MIBInstance) {
        Object displayValue = ((MIBInstance)o).getDisplayValue();
        if (displayValue != null) {
          valueField.setValue(displayValue);
        }
      }
    }
    else {
      // The listener is attached after the combo is filled, so the automatic selection of the
      // first added item does not fire it; the initial converter is built directly below instead.
      typeCombo.addItemListener(this);
      // A converter taken from an instance node is kept; otherwise one is built for the selected
      // item, which is index 0.
      if (valueConverter == null) {
        valueConverter = new ValueConverter(typeCombo.getSelectedIndex());
      }
      // Free-form values are plain text, which toVariable parses with fromString.
      valueField = new JCTextField(20);
    }

    try {
      etchedBorder = new EtchedBorder(EtchedBorder.RAISED,Color.white,
                                      new Color(142, 142, 142));
      indexEtchedBorder = new EtchedBorder(EtchedBorder.RAISED,Color.white,
                                      new Color(142, 142, 142));
      indexTitledBorder = new TitledBorder(indexEtchedBorder,"Index");
      indexBorder = BorderFactory.createCompoundBorder(indexTitledBorder, BorderFactory.createEmptyBorder(5,5,5,5));
      mainPanel.setLayout(mainLayout);
      southPanel.setLayout(southLayout);
      spacerPanel.setBorder(etchedBorder);
      spacerPanel.setPreferredSize(new Dimension(14, 2));
      setButton.setText("Set");
      setButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          SetDialog.this.submit();
        }
      });
      buttonPanel.setLayout(buttonLayout);
      buttonLayout.setAlignment(FlowLayout.RIGHT);
      cancelButton.setText("Cancel");
      cancelButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          SetDialog.this.cancel();
        }
      });
      centerPanel.setLayout(centerLayout);
      // The titled "Index" border appears only when there are index fields, so scalars and
      // free-form OIDs show no empty frame.
      if (indexPanel.getIndexFieldCount() > 0) {
        indexPanel.setBorder(indexBorder);
      }
      gridPanel.setLayout(gridLayout);
      typeLabel.setText("Type:");
      valueLabel.setText("Value:");
      getContentPane().add(mainPanel);
      mainPanel.add(southPanel, BorderLayout.SOUTH);
      southPanel.add(spacerPanel, BorderLayout.NORTH);
      southPanel.add(buttonPanel, BorderLayout.EAST);
      buttonPanel.add(setButton, null);
      buttonPanel.add(cancelButton, null);
      mainPanel.add(centerPanel, BorderLayout.CENTER);
      centerPanel.add(currentPanel, BorderLayout.NORTH);
      centerPanel.add(gridPanel, BorderLayout.CENTER);
      gridPanel.add(typeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          new Insets(10, 10, 10, 10), 0, 0));
      gridPanel.add(typeCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets(10, 10, 10, 10), 0, 0));
      gridPanel.add(valueLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.NONE,
          new Insets(10, 10, 10, 10), 0, 0));
      gridPanel.add((JComponent)valueField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets(10, 10, 10, 10), 0, 0));
      // Pressing Enter triggers Set, so submit's checks still run.
      getRootPane().setDefaultButton(setButton);
      pack();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets up the index panel only when the object's parent is an object type reporting isTable; for
   * any other parent it returns false and leaves the panel without index fields.
   */
  private boolean configureIndex(MIBObjectType objectType, ObjectID indexOid) {
    MIBObject parent = repository.getParent(objectType);
    if (!(parent instanceof MIBObjectType)) {
      return false;
    }

    MIBObjectType tableEntry = (MIBObjectType) parent;
    if (!tableEntry.isTable()) {
      return false;
    }

    indexStructs = tableEntry.getIndexPart().getIndexStruct(this.repository);
    // Without an instance OID the fields start empty; otherwise the repository extracts each
    // sub-index OID from indexOid to prefill them.
    ObjectID[] suppliedIndexObjectIDs = null;
    if (indexOid != null) {
      suppliedIndexObjectIDs =
          repository.getIndexObjectIDs(indexOid);
    }
    // The table entry's index converter and index structures decide how many fields appear and how
    // their text is parsed.
    indexPanel.setIndexStruct(
        repository,
        IndexConverter.getIndexValueConverter(repository, tableEntry),
        indexStructs,
        suppliedIndexObjectIDs);
    return true;
  }

  /**
   * Replaces only the stored node; the content built by the constructor does not change.
   */
  public void setNode(DefaultMutableTreeNode node) {
    this.node = node;
  }

  public DefaultMutableTreeNode getNode() {
    return node;
  }

  /**
   * The index is checked first, then the value; each failure shows an error and returns with the
   * dialog still open, so the user can correct it.
   */
  void submit() {
    // Null means every sub-index is valid; any other result is the offending sub-index text,
    // quoted in the message.
    String invalidSubID = indexPanel.isValidIndex();
    if (invalidSubID != null) {
      JOptionPane.showMessageDialog(
          this,
          new String[]{"The sub-index value '"+invalidSubID+"' is invalid.",
                           "Please enter a valid value and try again!"},
                           "Invalid Index",
                           JOptionPane.ERROR_MESSAGE);
      return;
    }
    if (!isValidValue()) {
      JOptionPane.showMessageDialog(
          this,
          new String[]{"The entered value is not a valid",
                           "'"+typeCombo.getSelectedItem()+"'.",
                           "Please enter a valid value and try again!"},
                           "Invalid Value",
                           JOptionPane.ERROR_MESSAGE);
      return;
    }
    // Approval is recorded before dispose, so a caller waiting on a modal show finds it set when
    // control returns.
    approved = true;
    this.dispose();
  }

  public boolean isApproved() {
    return approved;
  }

  /**
   * A value is valid exactly when the current converter can turn it into an SNMP variable;
   * getVariableBinding repeats the same conversion.
   */
  public boolean isValidValue() {
    Variable v = toVariable();
    if (v != null) {
      return true;
    }
    return false;
  }

  /**
   * With the index panel, the editor's native value goes to fromNative, with an empty editor
   * passed as ""; in free-form mode the editor text is parsed by fromString using the syntax
   * chosen in the combo.
   */
  private Variable toVariable() {
    Variable v;
    if (currentPanel instanceof IndexPanel) {
      Object val = valueField.getValue();
      if (val == null) {
        val = "";
      }
      v = valueConverter.fromNative(val);
    }
    else {
      // object ID
      v = valueConverter.fromString(valueField.getValue().toString());
    }
    // Null marks a value that could not be converted.
    return v;
  }

  /**
   * Call this after submit has approved the input: the conversion is not checked here, and a
   * failed one leaves the variable null.
   */
  public VariableBinding getVariableBinding() {
    VariableBinding vb = new VariableBinding();
    // The OID is chosen in this order. With index fields, it is the base plus the index OID, so
    // base 1.3.6.1.2.1.2.2.1.7 and index 3 give 1.3.6.1.2.1.2.2.1.7.3. Otherwise, with the index
    // panel shown, it is the base alone. Otherwise it is the free-form panel's OID.
    vb.setOid(new OID( (indexPanel.getIndexFieldCount() > 0) ?
                       (oid + "." + indexPanel.getObjectID().toString()) :
                       (currentPanel instanceof IndexPanel) ? oid :
                       objectIDPanel.getObjectID().toString()));
    vb.setVariable(toVariable());
    return vb;
  }

  /**
   * Closes without approval, so isApproved reports false.
   */
  void cancel() {
    approved = false;
    this.dispose();
  }

  public void itemStateChanged(ItemEvent e) {
    // A selection change also delivers DESELECTED for the old item; reacting only to SELECTED
    // builds one converter per change.
    if (e.getStateChange() == ItemEvent.SELECTED) {
      valueConverter = new ValueConverter(typeCombo.getSelectedIndex());
    }
  }
}
