package com.klg.jclass.chart3d.customizer.util;

import com.klg.jclass.util.JCLocaleManager;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.EventListenerList;

/**
 * The <code>JCBorderChooser</code> class generates a panel which is used to
 * edit the border of a panel.
 */

public class JCBorderChooser extends JPanel
							 implements ItemListener, 
									  ActionListener, 
									  FocusListener {

  
  // Locale manager

  protected JCLocaleManager lm = JCLocaleManager.getDefault();
  static {
    // Registers the resource bundle once per class load, before any instance calls lm.getString
    // for its labels.
    JCLocaleManager.getDefault().add("com.klg.jclass.chart3d.customizer.util.resources.LocaleInfo");
  }

  
  // EventListener
  
  protected EventListenerList listeners;

  
  /**
   * The list of possible borders.
   */
  protected JComboBox borderList;
  
  
  /**
   * Text fields of the empty border editor.
   */
  protected JTextField topEmptyField;
  /**
   * Text fields of the empty border editor.
   */
  protected JTextField leftEmptyField;
  /**
   * Text fields of the empty border editor.
   */
  protected JTextField bottomEmptyField;
  /**
   * Text fields of the empty border editor.
   */
  protected JTextField rightEmptyField;

  /**
   * Text fields of the matte border editor.
   */
  protected JTextField topMatteField;
  /**
   * Text fields of the matte border editor.
   */
  protected JTextField leftMatteField;
  /**
   * Text fields of the matte border editor.
   */
  protected JTextField bottomMatteField;
  /**
   * Text fields of the matte border editor.
   */
  protected JTextField rightMatteField;

  /**
   * Button group of the bevel border editor.
   */
  protected ButtonGroup bevelGroup;
  /**
   * Radio buttons of the bevel border editor.
   */
  protected JRadioButton bevelLoweredButton;
  /**
   * Radio buttons of the bevel border editor.
   */
  protected JRadioButton bevelRaisedButton;

  /**
   * Text fields of the line border editor.
   */
  protected JTextField thickField;

  /**
   * Text fields of the titled border editor.
   */
  protected JTextField titledField;

  /**
   * The <code>Color</code> chooser of the line/beveled/matte border editor.
   */
  protected JCColorChooser lineColorChooser;
  /**
   * The <code>Color</code> chooser of the line/beveled/matte border editor.
   */
  protected JCColorChooser matteColorChooser;
  /**
   * The <code>Color</code> chooser of the line/beveled/matte border editor.
   */
  protected JCColorChooser shadowColorChooser;
  /**
   * The <code>Color</code> chooser of the line/beveled/matte border editor.
   */
  protected JCColorChooser highlightColorChooser;

  
  /**
   * The panels used to represent the border editors, and the one currently shown.
   */
  protected JPanel bevelEditor, lineEditor, matteEditor, emptyEditor, titledEditor, activeEditor;

  /**
   * The base panel containing the editors.
   */
  protected JPanel editorPanel;

  /**
   * The current Border that was chosen.
   */
  protected Border border;


  /**
   * List of the border names.
   */
  protected ArrayList borderNames;


  /**
   * The value of a field that has the focus.
   */
  protected Object focusValue;


  protected static final int EMPTY = 1;
  protected static final int BEVEL = 2;
  protected static final int ETCHED = 3;
  protected static final int LINE = 4;
  protected static final int MATTE = 5;
  protected static final int TITLED = 6;
  

  /**
   * Creates a new <code>JCBorderChooser</code>, defaults to a <code>EmptyBorder</code>
   * with all sides at 0.
   */
  public JCBorderChooser() {
    // The list must exist before initialize, which fills it with the six names.
    borderNames = new ArrayList(6);
    initialize();
    // The combo model selects its first entry, EMPTY, when that entry is added, so this call fires
    // no item event; the empty editor already exists from initialize.
    setSelectedBorder(new EmptyBorder(0, 0, 0, 0));
  }
  
  /**
   * Creates a new <code>JCBorderChooser</code> showing the given border.
   * @param initialBorder the initial border to set
   */
  public JCBorderChooser(Border initialBorder) {
    borderNames = new ArrayList(6);
    initialize();
    setSelectedBorder(initialBorder);
  }

  /**
   * Does shared initialization for the constructors.
   */
  private void initialize() {
    listeners = new EventListenerList();

    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(3,0,3,0);
    this.setLayout(layout);

    // Set up the names of the border types

    borderNames.add(lm.getString("com.klg.jclass.chart3d.customizer.util.String3"));
    borderNames.add(lm.getString("com.klg.jclass.chart3d.customizer.util.String4"));
    borderNames.add(lm.getString("com.klg.jclass.chart3d.customizer.util.String5"));
    borderNames.add(lm.getString("com.klg.jclass.chart3d.customizer.util.String6"));
    borderNames.add(lm.getString("com.klg.jclass.chart3d.customizer.util.String7"));
    borderNames.add(lm.getString("com.klg.jclass.chart3d.customizer.util.String8"));
    DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
    // The model holds the type constants 1 to 6 in the same order as borderNames; the cell
    // renderer turns a model position into a name, so both lists must be reordered together.
    comboModel.addElement(new Integer(EMPTY));
    comboModel.addElement(new Integer(BEVEL));
    comboModel.addElement(new Integer(ETCHED));
    comboModel.addElement(new Integer(LINE));
    comboModel.addElement(new Integer(MATTE));
    comboModel.addElement(new Integer(TITLED));
    borderList = new JComboBox(comboModel);
    borderList.setRenderer(new CustomCellRenderer());
    borderList.addItemListener(this);
    layout.setConstraints(borderList, constraints);
    this.add(borderList);

    // The default panel to make
    editorPanel = new JPanel();
    editorPanel.setLayout(new CardLayout());
    emptyEditor = createEmptyEditor();
    // Only the empty editor is created at start-up; the others are added to this card panel the
    // first time their type is selected.
    editorPanel.add(emptyEditor, lm.getString("com.klg.jclass.chart3d.customizer.util.String24"));
    layout.setConstraints(editorPanel, constraints);
    this.add(editorPanel);

    // The empty editor is shown first because EMPTY is the initial combo selection.
    activeEditor = emptyEditor;
  }

  /**
   * Set the selected border to use. 
   */
  public void setSelectedBorder(Border border) {
    // Set for the whole method so that itemStateChanged, triggered by setSelectedItem, switches
    // the visible editor without rebuilding the border and notifying listeners.
    isSetSelectedBorder = true;

    // MatteBorder is a subclass of EmptyBorder in Swing, so this test must stay ahead of the
    // EmptyBorder branch or matte borders would be shown as empty ones.
    if (border instanceof MatteBorder) {
      MatteBorder matteBorder = (MatteBorder)border;
      // Selecting the combo entry first fires itemStateChanged, which builds the matte editor on
      // first use; the field and chooser writes below depend on that having happened.
      borderList.setSelectedItem(new Integer(MATTE));

      Insets i = matteBorder.getBorderInsets (this);
      topMatteField.setText(String.valueOf(i.top));
      leftMatteField.setText(String.valueOf(i.left));
      bottomMatteField.setText(String.valueOf(i.bottom));
      rightMatteField.setText(String.valueOf(i.right));

      // The matte editor reads its color from the border; a null color becomes black so the
      // chooser always holds one.
      Color c = matteBorder.getMatteColor();
      if (c == null) c = Color.black;
      matteColorChooser.setColor(c);

    } else if (border instanceof BevelBorder) {
      BevelBorder bevelBorder = (BevelBorder)border;
      borderList.setSelectedItem(new Integer(BEVEL));

      if (bevelBorder.getBevelType() == BevelBorder.LOWERED) {
        bevelLoweredButton.setSelected(true);
      } else {
        bevelRaisedButton.setSelected(true);
      }

      Color c = bevelBorder.getHighlightInnerColor();
      if (c == null) c = highlightColorChooser.getColor();
      if (c == null) c = Color.black;
      highlightColorChooser.setColor(c);

      c = bevelBorder.getShadowOuterColor();
      if (c == null) c = shadowColorChooser.getColor();
      if (c == null) c = Color.black;
      shadowColorChooser.setColor(c);

    } else if (border instanceof EtchedBorder) {
      EtchedBorder etchedBorder = (EtchedBorder)border;
      borderList.setSelectedItem(new Integer(ETCHED));

      // Etched borders reuse the bevel editor, so its lowered and raised buttons stand for the
      // etch type as well.
      if (etchedBorder.getEtchType() == EtchedBorder.LOWERED) {
        bevelLoweredButton.setSelected(true);
      } else {
        bevelRaisedButton.setSelected(true);
      }

      // A null color keeps the chooser's current one.
      highlightColorChooser.setColor(etchedBorder.getHighlightColor());
      shadowColorChooser.setColor(etchedBorder.getShadowColor());

    } else if (border instanceof LineBorder) {
      LineBorder lineBorder = (LineBorder)border;
      borderList.setSelectedItem(new Integer(LINE));

      thickField.setText(String.valueOf(lineBorder.getThickness()));
      lineColorChooser.setColor(lineBorder.getLineColor());

    } else if (border instanceof EmptyBorder) {
      EmptyBorder emptyBorder = (EmptyBorder)border;
      borderList.setSelectedItem(new Integer(EMPTY));

      Insets i = emptyBorder.getBorderInsets (this);
      topEmptyField.setText(String.valueOf(i.top));
      leftEmptyField.setText(String.valueOf(i.left));
      bottomEmptyField.setText(String.valueOf(i.bottom));
      rightEmptyField.setText(String.valueOf(i.right));

    } else if (border instanceof TitledBorder) {
      TitledBorder titledBorder = (TitledBorder)border;
      borderList.setSelectedItem(new Integer(TITLED));

      titledField.setText(titledBorder.getTitle());
    }

    isSetSelectedBorder = false;

    this.border = border;
  }
  
  /**
   * Creates the panel used to represent the Bevel border editor.
   */
  public JPanel createBevelEditor() {
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.anchor = GridBagConstraints.NORTHWEST;

    JPanel panel = new JPanel();
    panel.setLayout(layout);

    // The radio buttons for the bevel type

    JPanel subpanel = new JPanel();
    ButtonGroup bevelGroup = new ButtonGroup();
    bevelLoweredButton = new JRadioButton(lm.getString("com.klg.jclass.chart3d.customizer.util.String13"));
    bevelRaisedButton = new JRadioButton(lm.getString("com.klg.jclass.chart3d.customizer.util.String14"));
    bevelLoweredButton.addActionListener(this);
    bevelRaisedButton.addActionListener(this);
    // Lowered is preselected so that a bevel border built before the user picks a type is lowered.
    bevelLoweredButton.setSelected(true);
    bevelGroup.add(bevelLoweredButton);
    bevelGroup.add(bevelRaisedButton);
    subpanel.add(bevelLoweredButton);
    subpanel.add(new JPanel());
    subpanel.add(bevelRaisedButton);
    layout.setConstraints(subpanel, constraints);
    panel.add(subpanel);

    // The color choosers for the shadow/highlight

    highlightColorChooser = new JCColorChooser(Color.white);
    highlightColorChooser.setBorder(BorderFactory.createTitledBorder(lm.getString("com.klg.jclass.chart3d.customizer.util.String15")));
    highlightColorChooser.addActionListener(this);
    layout.setConstraints(highlightColorChooser, constraints);
    panel.add(highlightColorChooser);

    shadowColorChooser = new JCColorChooser(Color.black);
    shadowColorChooser.setBorder(BorderFactory.createTitledBorder(lm.getString("com.klg.jclass.chart3d.customizer.util.String16")));
    shadowColorChooser.addActionListener(this);
    layout.setConstraints(shadowColorChooser, constraints);
    panel.add(shadowColorChooser);

    // Put Everything in a base panel.
    JPanel outerPanel = new JPanel();
    outerPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
    outerPanel.add(panel);

    return outerPanel;
  }

  /**
   * Creates the panel used to represent the Line border editor.
   */
  public JPanel createLineEditor() {
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.anchor = GridBagConstraints.NORTHWEST;

    JPanel panel = new JPanel();
    panel.setLayout(layout);

    // The line thickness
    JPanel subpanel = new JPanel();
    // Starts at "0" so that a line border built before any edit has a parsable thickness.
    thickField = new JTextField("0", 11);
    thickField.addActionListener(this);
    thickField.addFocusListener(this);
    subpanel.add(new JLabel("  " + lm.getString("com.klg.jclass.chart3d.customizer.util.String18") + ": "));
    subpanel.add(thickField);
    layout.setConstraints(subpanel, constraints);
    panel.add(subpanel);

    // The color chooser for the line
    lineColorChooser = new JCColorChooser();
    lineColorChooser.setBorder(BorderFactory.createTitledBorder(lm.getString("com.klg.jclass.chart3d.customizer.util.String17")));
    lineColorChooser.addActionListener(this);
    layout.setConstraints(lineColorChooser, constraints);
    panel.add(lineColorChooser);

    // Put Everything in a base panel
    JPanel outerPanel = new JPanel();
    outerPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
    outerPanel.add(panel);

    return outerPanel;
  }

  /**
   * Creates the panel used to represent the Empty border editor.
   */
  public JPanel createEmptyEditor() {
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;

    JPanel panel = new JPanel();
    panel.setLayout(layout);

    // The top, left, bottom & right
    JPanel subpanel = new JPanel();
    // Four rows of label and field, one row per side, in the order top, left, bottom and right
    // that createEmptyBorder expects.
    subpanel.setLayout(new GridLayout(4, 2, 0, 15));

    topEmptyField = new JTextField("0", 8);
    topEmptyField.addActionListener(this);
    topEmptyField.addFocusListener(this);
    subpanel.add(new JLabel(lm.getString("com.klg.jclass.chart3d.customizer.util.String9") + ": "));
    subpanel.add(topEmptyField);

    leftEmptyField = new JTextField("0", 8);
    leftEmptyField.addActionListener(this);
    leftEmptyField.addFocusListener(this);
    subpanel.add(new JLabel(lm.getString("com.klg.jclass.chart3d.customizer.util.String10") + ": "));
    subpanel.add(leftEmptyField);

    bottomEmptyField = new JTextField("0", 8);
    bottomEmptyField.addActionListener(this);
    bottomEmptyField.addFocusListener(this);
    subpanel.add(new JLabel(lm.getString("com.klg.jclass.chart3d.customizer.util.String11") + ": "));
    subpanel.add(bottomEmptyField);

    rightEmptyField = new JTextField("0", 8);
    rightEmptyField.addActionListener(this);
    rightEmptyField.addFocusListener(this);
    subpanel.add(new JLabel(lm.getString("com.klg.jclass.chart3d.customizer.util.String12") + ": "));
    subpanel.add(rightEmptyField);
    layout.setConstraints(subpanel, constraints);
    panel.add(subpanel);

    // Put Everything in a base panel
    JPanel outerPanel = new JPanel();
    outerPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
    outerPanel.add(panel);

    return outerPanel;
  }


  /**
   * Creates the panel used to represent the Matte border editor.
   */
  public JPanel createMatteEditor() {
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;

    JPanel panel = new JPanel();
    panel.setLayout(layout);

    // The color chooser for the entire matte

    matteColorChooser = new JCColorChooser();
    matteColorChooser.setBorder(BorderFactory.createTitledBorder(lm.getString("com.klg.jclass.chart3d.customizer.util.String19")));
    matteColorChooser.addActionListener(this);
    layout.setConstraints(matteColorChooser, constraints);
    panel.add(matteColorChooser);
    panel.add(new JPanel());

    // The top, left, bottom & right

    JPanel subpanel = new JPanel();
    // Same four-row layout as the empty editor; the field order matches the arguments of
    // createMatteBorder.
    subpanel.setLayout(new GridLayout(4, 2, 0, 15));

    topMatteField = new JTextField("0", 8);
    topMatteField.addActionListener(this);
    topMatteField.addFocusListener(this);
    subpanel.add(new JLabel("  " + lm.getString("com.klg.jclass.chart3d.customizer.util.String9") + ": "));
    subpanel.add(topMatteField);

    leftMatteField = new JTextField("0", 8);
    leftMatteField.addActionListener(this);
    leftMatteField.addFocusListener(this);
    subpanel.add(new JLabel("  " + lm.getString("com.klg.jclass.chart3d.customizer.util.String10") + ": "));
    subpanel.add(leftMatteField);

    bottomMatteField = new JTextField("0", 8);
    bottomMatteField.addActionListener(this);
    bottomMatteField.addFocusListener(this);
    subpanel.add(new JLabel("  " + lm.getString("com.klg.jclass.chart3d.customizer.util.String11") + ": "));
    subpanel.add(bottomMatteField);

    rightMatteField = new JTextField("0", 8);
    rightMatteField.addActionListener(this);
    rightMatteField.addFocusListener(this);
    subpanel.add(new JLabel("  " + lm.getString("com.klg.jclass.chart3d.customizer.util.String12") + ": "));
    subpanel.add(rightMatteField);
    layout.setConstraints(subpanel, constraints);
    panel.add(subpanel);

    // Put Everything in a base panel
    JPanel outerPanel = new JPanel();
    outerPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
    outerPanel.add(panel);

    return outerPanel;
  }

  /**
   * Creates the panel used to represent the Titled border editor.
   */
  public JPanel createTitledEditor() {
    JPanel panel = new JPanel();
    panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

    titledField = new JTextField(12);
    titledField.addActionListener(this);
    titledField.addFocusListener(this);
    panel.add(new JLabel(lm.getString("com.klg.jclass.chart3d.customizer.util.String20") + ": "));
    panel.add(titledField);

    return panel;
  }

  /**
   * Called whenever the value of the selection changes.
   * @param evt the event that characterizes the change.
   */
  public void itemStateChanged (ItemEvent evt) {
    Object source = evt.getSource();

    // The cards are switched by hiding the old editor and showing the new one; the old editor must
    // be hidden before activeEditor is replaced.
    activeEditor.setVisible(false);

    // The new selection is read from the combo box rather than from the event, so the DESELECTED
    // and SELECTED events of one change both arrive at the same editor.
    Integer selection = (Integer)borderList.getSelectedItem();
    switch (selection.intValue()) {
    case EMPTY:
      activeEditor = emptyEditor;
      break;
    // BEVEL and ETCHED share one editor panel, so whichever is picked first creates it and the
    // other reuses it.
    case BEVEL:
      if (bevelEditor == null) {
        bevelEditor = createBevelEditor();
        editorPanel.add(bevelEditor, lm.getString("com.klg.jclass.chart3d.customizer.util.String25"));
      }
      activeEditor = bevelEditor;
      break;
    case ETCHED:
      if (bevelEditor == null) {
        bevelEditor = createBevelEditor();
        editorPanel.add(bevelEditor, lm.getString("com.klg.jclass.chart3d.customizer.util.String25"));
      }
      activeEditor = bevelEditor;
      break;
    case LINE:
      if (lineEditor == null) {
        lineEditor = createLineEditor();
        editorPanel.add(lineEditor, lm.getString("com.klg.jclass.chart3d.customizer.util.String26"));
      }
      activeEditor = lineEditor;
      break;
    case MATTE:
      if (matteEditor == null) {
        matteEditor = createMatteEditor();
        editorPanel.add(matteEditor, lm.getString("com.klg.jclass.chart3d.customizer.util.String27"));
      }
      activeEditor = matteEditor;
      break;
    case TITLED:
      if (titledEditor == null) {
        titledEditor = createTitledEditor();
        editorPanel.add(titledEditor, lm.getString("com.klg.jclass.chart3d.customizer.util.String28"));
      }
      activeEditor = titledEditor;
      break;
    }

    activeEditor.setVisible(true);
    
    // A change made by the user rebuilds the border and notifies listeners; a change made through
    // setSelectedBorder does not.
    if (!isSetSelectedBorder) actionPerformed(new ActionEvent(source, 0, null));
  }

  /**
   * Sets the enabled state of the widgets in the BorderChooser.
   */
  public void setEnabled(boolean b) {
    super.setEnabled(b);
    borderList.setEnabled(b);

    // Each group is guarded because its editor, and so its widgets, exist only after that border
    // type has been selected once.
    if (emptyEditor != null) {
      topEmptyField.setEnabled(b);
      leftEmptyField.setEnabled(b);
      bottomEmptyField.setEnabled(b);
      rightEmptyField.setEnabled(b);
    }
    if (matteEditor != null) {
      topMatteField.setEnabled(b);
      leftMatteField.setEnabled(b);
      bottomMatteField.setEnabled(b);
      rightMatteField.setEnabled(b);
      matteColorChooser.setEnabled(b);
    }
    if (bevelEditor != null) {
      bevelLoweredButton.setEnabled(b);
      bevelRaisedButton.setEnabled(b);
      shadowColorChooser.setEnabled(b);
      highlightColorChooser.setEnabled(b);
    }
    if (lineEditor != null) {
      thickField.setEnabled(b);
      lineColorChooser.setEnabled(b);
    }
    if (titledEditor != null) {
      titledField.setEnabled(b);
    }
  }

  /**
   * Sets the border of each editor panel.
   */
  public void setPanelBorder(Border border) {
    // Every editor except the empty one is built only when its type is first selected, so all five
    // must exist before this is called or a NullPointerException is thrown.
    bevelEditor.setBorder(border);
    lineEditor.setBorder(border);
    matteEditor.setBorder(border);
    emptyEditor.setBorder(border);
    titledEditor.setBorder(border);
  }

  /**
   * If the source of the action was the buttons, radio buttons, or 
   * color choosers, then just create a new border.
   */
  public void actionPerformed(ActionEvent evt) {
    changePerformed(evt.getSource());
  }

  /**
   * Called when the fields have a focus change.
   */
  public void focusLost(FocusEvent evt) {
    Object source = evt.getSource();

    if (source instanceof JTextField) {
      String lastValue = (String)focusValue;
      String thisValue = ((JTextField)source).getText();;
      
      // A text field counts as changed only when its text differs from the value saved in
      // focusGained, so moving focus through a field without editing builds no new border.
      if (!lastValue.equals(thisValue)) changePerformed(evt.getSource());
    } else {
      changePerformed(evt.getSource());
    }
  }

  /**
   * Remembers the value of a text field when it gains the focus.
   */
  public void focusGained(FocusEvent evt) {
    Object source = evt.getSource();

    if (source instanceof JTextField) {
      // Saved so that focusLost can tell whether the text was edited while the field had focus.
      focusValue = ((JTextField)source).getText();
    } else {
      // Non-text sources keep no saved value; for them focusLost always rebuilds the border.
      focusValue = null;
    }
  }

  /**
   * Called to create the border due to something changing.
   */
  public void changePerformed(Object source) {
    Border border = null;

    // Lowered is the default when the bevel editor has not been built yet, matching the button
    // selected when it is created.
    int lowered = BevelBorder.LOWERED;
    if (bevelEditor != null) {
      if (bevelLoweredButton.isSelected()) {
        lowered = BevelBorder.LOWERED;
      } else {
        lowered = BevelBorder.RAISED;
      }
    }

    Integer selection = (Integer)borderList.getSelectedItem();
    switch (selection.intValue()) {
    case EMPTY:
      // Unparsable sizes count as 0, so text such as "5x" in one field yields an inset of 0 on
      // that side.
      border = BorderFactory.createEmptyBorder(
            intValue(topEmptyField), intValue(leftEmptyField), 
            intValue(bottomEmptyField), intValue(rightEmptyField));
      break;
    case BEVEL:
      border = BorderFactory.createBevelBorder(
            lowered, 
            highlightColorChooser.getColor(), shadowColorChooser.getColor());
      break;
    case ETCHED:
      border = BorderFactory.createEtchedBorder(
            lowered == BevelBorder.LOWERED ? EtchedBorder.LOWERED : EtchedBorder.RAISED,
            highlightColorChooser.getColor(), shadowColorChooser.getColor());
      break;
    case LINE:
      border = BorderFactory.createLineBorder(
            lineColorChooser.getColor(), 
            intValue(thickField));
      break;
    case MATTE:
      border = BorderFactory.createMatteBorder(
            intValue(topMatteField), intValue(leftMatteField), 
            intValue(bottomMatteField), intValue(rightMatteField), 
            matteColorChooser.getColor());
      break;
    case TITLED:
      border = BorderFactory.createTitledBorder(titledField.getText());
      break;
    }

    this.border = border;

    fireAction();
  }

  /**
   * Returns the border last stored by setSelectedBorder or changePerformed; it is null when null
   * was set or when no branch of changePerformed matched.
   */
  public Border getSelectedBorder() {
    return border;
  }

  /**
   * Add an <code>ActionListener</code> to the chooser.
   * @param listener a listener which will be notified of 
   *   changes.
   */
  public void addActionListener(ActionListener listener) {
    listeners.add (ActionListener.class, listener);
  }

  /**
   * Remove an <code>ActionListener</code> from the chooser.
   * @param listener a listener which will no longer be notified of 
   *   changes.
   */
  public void removeActionListener (ActionListener listener) {
    listeners.remove (ActionListener.class, listener);
  }

  /**
   * Returns a valid integer value of the text field.
   */
  private int intValue(JTextField tf) {
    String s = tf.getText();
    int value = 0;

    try {
      // Any text that Integer.valueOf rejects, including an empty string or a value beyond int
      // range such as "3000000000", gives 0 and is reset to "0" in the field; negative numbers
      // such as "-4" pass through unchanged.
      value = Integer.valueOf(s).intValue();
    } catch (NumberFormatException nfe) { 
      tf.setText("0");
    }

    return value;
  }

  /**
   * Fires an action event to the registered listeners.
   */
  protected void fireAction() {
    // The event source is always this chooser, never the widget that caused the change.
    ActionEvent event = new ActionEvent(this, 0, null);
    Object [] listenerList = listeners.getListenerList();
    // The listener list stores class and listener in pairs, so the loop walks back two at a time
    // and the most recently added listener is notified first.
    for (int i = listenerList.length-2; i >= 0; i-=2) {
      if (listenerList[i+1] instanceof ActionListener) ((ActionListener)listenerList[i+1]).actionPerformed (event);
    }
  }

  /**
   * Declared here but read from itemStateChanged; it is true only while setSelectedBorder is
   * running.
   */
  private boolean isSetSelectedBorder = false;

  /**
   * Custom renderer for the cell list, showing the border name for each
   * border type.
   */
  private class CustomCellRenderer extends JLabel implements ListCellRenderer {

    /**
     * Creates a new renderer for the list cells.
     */
    public CustomCellRenderer() {
      // must set opaque to update background
      setOpaque(true);
      // A one-pixel empty border gives each entry a small margin without changing its colors.
      setBorder(new EmptyBorder(1, 1, 1, 1));
    }


    /**
     * Returns the component associated with a list cell.
     */
    public Component getListCellRendererComponent(JList list, 
                                                  Object value, 
                                                  int index, 
                                                  boolean isSelected, 
                                                  boolean cellHasFocus) {

      // A negative index means the displayed combobox value; look up
      // its position in the model instead.

      if (index < 0) {
        DefaultComboBoxModel m = (DefaultComboBoxModel)list.getModel();
        index = m.getIndexOf(value);
      }

      // The position in the model, 0 to 5, indexes borderNames directly, which is why the two
      // lists share an order.
      setText((String)borderNames.get(index));
      setFont(list.getFont());

      if (isSelected) {
        setBackground(list.getSelectionBackground());
        setForeground(list.getSelectionForeground());
      } else {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }

      return this;
    }
  }
}
