package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;
import com.klg.jclass.util.value.ObjectValueModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Base class for a SpinBox, a cross between a ComboBox and a
 * spin field.  It is used for stepping through values with the
 * arrow buttons or arrow keys.  This base class manages the spin
 * and editable behavior.
 */
public abstract class AbstractSpinBox extends JComponent
{
    /**
     * Create a SpinBox with defaults.
     */
    public AbstractSpinBox()
	{
	    this(new ObjectValueModel(), new DefaultEditor());
	}

    /**
     * Create a SpinBox using the given value model and editor, but the
     * default renderer.
     */
    public AbstractSpinBox(JCValueModel valueModel, JCSpinBoxEditor editor)
	{
	    this(valueModel, editor, new DefaultRenderer());
	}

    /**
     * Create a SpinBox using the given ValueModel, editor, and renderer.
     */
    public AbstractSpinBox(JCValueModel valueModel,
			   JCSpinBoxEditor editor,
			   JCSpinBoxRenderer renderer)
	{
	    // The layout manager is always null, since setLayout below ignores its argument. doLayout
	    // places every child by hand.
	    super.setLayout(null);
	    // The value model must come first and must not be null. setValueModel registers l on it,
	    // and setRenderer reads its value. The editable field starts true, so setRenderer leaves
	    // the render panel out and the editor component is the visible child.
	    setValueModel(valueModel);
	    setEditor(editor);
	    setRenderer(renderer);
	    configureArrowButtons();
	}

    /**
     * Adds a JCValueListener to the SpinBox.
     * The listener receives a JCValueEvent when the SpinBox value changes.
     */
    public void addValueListener(JCValueListener listener)
	{
	    // JCListenerList.add returns the list to keep, so the field is reassigned.
	    valueListeners = JCListenerList.add(valueListeners, listener);
	}

    /**
     * This method is intended for use by extensions of this class.
     * It is called by other methods, usually when the state of the SpinBox
     * has possibly changed.  This method should enable or disable
     * the increment and decrement buttons as appropriate given the
     * size and position of the value list, and the SpinBox's
     * current value.
     */
    abstract protected void checkArrowButtons();

    /*
     * Returns true if the given value equals the value in the
     * SpinBox's value model.
     */
    public boolean compareToValue(Object value)
	{
	    JCValueModel valueModel = getValueModel();

	    // With no model there is nothing to match. setValue then also does nothing.
	    if (valueModel == null)
		return false;

	    Object myValue = valueModel.getValue();

	    if (myValue == null) {
		if (value == null)
		    return true;
		else
		    return false;
	    } else {
		return myValue.equals(value);
	    }
	}

    /**
     * Configure the arrow buttons.  Calls createIncrArrow() and
     * createDecrArrow() to get the increment and decrement buttons,
     * then adds the necessary mouse listeners to them and sets up
     * the button timer.
     */
    public void configureArrowButtons()
	{
	    // The old buttons are removed and the old timer is stopped, so repeated calls from setUI
	    // leave no stale arrows or running timers.
	    if (upArrow != null) {
		remove(upArrow);
		upArrow = null;
	    }
	    if (downArrow != null) {
		remove(downArrow);
		downArrow = null;
	    }
	    if (buttonTimer != null)
		buttonTimer.stop();
	    buttonTimer = null;

	    add(upArrow = createIncrArrow());
	    add(downArrow = createDecrArrow());
	    // Copies the box's enabled state onto the new arrows.
	    setEnabled(isEnabled());
	    // The arrows never take focus, so keyboard focus stays on the box or the editor.
	    upArrow.setRequestFocusEnabled(false);
	    upArrow.setPreferredSize(new Dimension(14, 14));
	    downArrow.setRequestFocusEnabled(false);
	    downArrow.setPreferredSize(new Dimension(14, 14));
	    upArrow.removeMouseListener(l);
	    downArrow.removeMouseListener(l);
	    upArrow.addMouseListener(l);
	    downArrow.addMouseListener(l);
	    // The timer ticks every 200 ms with no initial delay. Unless continuous scroll is on, l is
	    // not attached, so starting the timer runs nothing. mousePressed then makes the single
	    // step itself.
	    buttonTimer = new Timer(200, l);
	    if (continuousScroll == false)
		buttonTimer.removeActionListener(l);
	    buttonTimer.setInitialDelay(0);
	}

    /**
     * Creates the decrement arrow button.
     * Returns BasicArrowButton unless the Look-and-Feel is Metal, in which case
     * a MetalArrowbutton is returned.
     */
    protected JButton createDecrArrow()
	{
	    String lnf = UIManager.getLookAndFeel().getID();
	    // "Metal" is the look-and-feel ID checked here. Every other look gets a BasicArrowButton.
	    if (lnf.equals("Metal")) {
		return new MetalArrowButton(ArrowIcon.DOWN);
	    }
	    return new ArrowButton(BasicArrowButton.SOUTH);
	}


    /**
     * Creates the increment arrow button.
     * Returns BasicArrowButton unless the Look-and-Feel is Metal, in which case
     * a MetalArrowbutton is returned.
     */
    protected JButton createIncrArrow()
	{
	    String lnf = UIManager.getLookAndFeel().getID();
	    if (lnf.equals("Metal")) {
		return new MetalArrowButton(ArrowIcon.UP);
	    }
	    return new ArrowButton(BasicArrowButton.NORTH);
	}

    /**
     * Set the appropriate border on the render component
     */
    protected void doBorder()
	{
	    String lnf = UIManager.getLookAndFeel().getID();
	    if (lnf.equals("Metal")) {
		renderPanel.setBorder(metalBorder);
	    } else {
		renderPanel.setBorder(UIManager.getBorder("ComboBox.border"));
	    }
	}

    /**
     * Draw in "focus" mode.  Depending on the platform, this
     * may include drawing a border, and using a special background
     * and foreground for the render component.
     */
    protected void doFocusedLook(Graphics g)
	{
	    // An editable box shows its editor component, which draws its own focus state.
	    if (isEditable())
		return;

	    Component comp = null;
	    if (getValueModel() == null) {
		comp = renderer.getComponent(this, null);
	    } else {
		comp = renderer.getComponent(this, getValueModel().getValue());
	    }

	    String lnf = UIManager.getLookAndFeel().getID();

	    // Colours are reset on every paint, so leaving the focused state restores the plain
	    // colours. Motif adds a rectangle around the whole box, and other looks use the selection
	    // colours.
	    comp.setForeground(UIManager.getColor("ComboBox.foreground"));
	    comp.setBackground(UIManager.getColor("ComboBox.background"));
	    if (lnf.equals("Metal")) {
		// Metal keeps the plain combo box colours
	    } else if (lnf.equals("Motif")) {
		g.setColor(UIManager.getColor("activeCaptionBorder"));
		g.drawRect(0, 0, getSize().width - 1, getSize().height - 1);
	    } else {
		comp.setBackground(UIManager.getColor("ComboBox.selectionBackground"));
		comp.setForeground(UIManager.getColor("ComboBox.selectionForeground"));
	    }
	}

    public synchronized void doLayout()
	{
	    Dimension minSize = getSize();
	    final int minWidth = 20;
	    int width;

	    int height = minWidth;

	    if (height < minSize.height) {
		height = minSize.height;
	    }
	    width = height / 2;

	    final int arrowSize = width;
	    final int bounds = getSize().width - arrowSize;

	    // The editor and the render panel get the same bounds, but only one of them is a child at
	    // a time. The arrows take a column half the box height wide, at the right. For example, a
	    // height of 30 gives arrows 15 wide and 15 tall, and a view 15 narrower than the box. A
	    // height of 25 gives 12, so the view is 24 tall and the bottom row stays empty. Heights
	    // under 20 are treated as 20.
	    editor.getEditorComponent().setBounds(0, 0, getSize().width - arrowSize, width * 2);

	    Component comp = null;
	    if (getValueModel() == null) {
		comp = renderer.getComponent(this, null);
	    } else {
		comp = renderer.getComponent(this, getValueModel().getValue());
	    }
	    renderPanel.setBounds(0, 0, getSize().width - arrowSize, width * 2);
	    doBorder();
	    comp.setFont(getFont());
	    upArrow.setBounds(bounds, 0, arrowSize, width);
	    downArrow.setBounds(bounds, width, arrowSize, width);
	    checkArrowButtons();
	}

    /**
     * Draw in "non-focus" mode.  Depending on the platform, this
     * may just use some special background and foreground colours
     * for the render component.
     */
    protected void doNonFocusedLook(Graphics g)
	{
	    if (isEditable())
		return;

	    Component comp = null;
	    if (getValueModel() == null) {
		comp = renderer.getComponent(this, null);
	    } else {
		comp = renderer.getComponent(this, getValueModel().getValue());
	    }

	    String lnf = UIManager.getLookAndFeel().getID();

	    comp.setBackground(UIManager.getColor("ComboBox.background"));
	    comp.setForeground(UIManager.getColor("ComboBox.foreground"));
	    if (lnf.equals("Metal")) {
	    } else if (lnf.equals("Motif")) {
	    }
	}

    public JButton getDecrementArrow()
	{
	    return downArrow;
	}

    public JCSpinBoxEditor getEditor()
	{
	    return editor;
	}

    public JButton getIncrementArrow()
	{
	    return upArrow;
	}

    public Dimension getPreferredSize()
	{
	    /*
	     * First check the preferredSize was never explicitly set.
	     */
	    Dimension dim = super.getPreferredSize();
	    // The size is computed when none was set, when it still equals the 1x1 default, or on the
	    // first call. It is then stored, so later calls return the stored value until it is reset.
	    // For example, a view of 60, an arrow of 14 and insets of 4 on each side give 60+14+4+4
	    // = 82.
	    if (dim == null || dim.equals(defaultPreferredSize) || firstTime) {
		doBorder();

		dim = new Dimension(preferredWidthOfView() +
				    upArrow.getPreferredSize().width +
				    renderPanel.getInsets().left + renderPanel.getInsets().right,
				    preferredHeightOfView());
		setPreferredSize(dim);

		firstTime = false;

	    }
	    return dim;
	}

    public JCSpinBoxRenderer getRenderer()
	{
	    return renderer;
	}

    public JCValueModel getValueModel()
	{
	    return valueModel;
	}

    /**
     * First override for handling key events for auxiliary
     * functionality the user might want to add, such as
     * jumping to the first or last item in the list if
     * the user presses one or the other key.
     */
    protected void handleKeyPressed(KeyEvent e) {
    }

    public boolean isArrowKeySpinningAllowed()
	{
	    return arrowKeySpinningAllowed;
	}

    /**
     * Returns the value of the continuous scroll boolean.
     */
    public boolean isContinuousScroll() { return continuousScroll; }

    public boolean isEditable()
	{
	    return editable;
	}

    public boolean isEnabled() {
	return super.isEnabled();
    }

    public boolean isFocusTraversable()
	{
	    return !isEditable();
	}

    public void paint(Graphics g)
	{
	    super.paint(g);
	    if (isEditable())
		return;

	    if (hasFocus()) {
		doFocusedLook(g);
	    } else {
		doNonFocusedLook(g);
	    }
	}

    /**
     * Returns the height portion of the preferred basic definition of this
     * SpinBox's view, without the arrow buttons.
     */
    protected int preferredHeightOfView()
	{
	    int height;

	    if (isEditable()) {
		Component ed = editor.getEditorComponent();
		height = ed.getPreferredSize().height;
	    } else {
		// Asks the value model for its value directly, so it needs a model. The render panel's
		// insets come from the border set by doBorder.
		Component comp = renderer.getComponent(this, getValueModel().getValue());
		height = comp.getPreferredSize().height + renderPanel.getInsets().top + renderPanel.getInsets().bottom;
	    }
	    return height;
	}

    /**
     * Returns the width portion of the preferred basic definition of this
     * SpinBox's view, without the arrow buttons.
     */
    protected int preferredWidthOfView()
	{
	    int width;

	    if (isEditable()) {
		Component ed = editor.getEditorComponent();
		width = ed.getPreferredSize().width;
	    } else {
		Component comp = renderer.getComponent(this, getValueModel().getValue());
		width = comp.getPreferredSize().width;
	    }
	    return width;
	}

    protected void processFocusLost(FocusEvent e)
	{
	    if (isEditable()) {
		// Leaving the editor commits its text. With DefaultEditor the model then holds a String.
		setValue(editor.getItem());
		checkArrowButtons();
	    }
	}

    /**
     * This method is called by this listener when the submitted value
     * has changed.  As a result, the listeners are notified by firing
     * an event.
     */
    protected void processValueChanged(JCValueEvent e)
	{
	    // The event is re-sent with this box as its source, so listeners never see the model as
	    // the sender.
	    JCValueEvent new_evt = new JCValueEvent(this, e.getOldValue(),
						    e.getNewValue());

	    Enumeration elec = JCListenerList.elements(valueListeners);
	    while (elec.hasMoreElements()) {
		JCValueListener l = (JCValueListener)elec.nextElement();
		l.valueChanged(new_evt);
	    }
	}

    /**
     * This method is called by this listener when the submitted value
     * is being changed.  As a result, the listeners are notified by
     * firing an event.  If no one prevents the change then changing
     * will continue otherwise if someone disallows then the changing
     * is aborted.
     */
    protected void processValueChanging(JCValueEvent e)
	{
	    // Ask the registered listeners whether the change is allowed.
	    JCValueEvent new_evt = new JCValueEvent(this, e.getOldValue(),
						    e.getNewValue());

	    Enumeration elec = JCListenerList.elements(valueListeners);
	    while (elec.hasMoreElements()) {
		JCValueListener l = (JCValueListener)elec.nextElement();
		l.valueChanging(new_evt);
	    }

	    // Don't forget to send back the change!
	    e.setAllowChange(new_evt.getAllowChange());
	    e.setNewValue(new_evt.getNewValue());
	}

    /**
     * Removes the JCValueListener from this SpinBox.
     */
    public void removeValueListener(JCValueListener listener)
	{
	    valueListeners = JCListenerList.remove(valueListeners, listener);
	}

    public void requestFocus()
	{
	    if (editable == true) {
		if (editor.getEditorComponent() != null) {
		    editor.getEditorComponent().requestFocus();
		}
	    } else {
		super.requestFocus();
	    }
	}

    /**
     * Enables or disables the arrow button, performing a doClick() on it
     * if its new enable state differs from its old state.
     *
     * @param arrow     An arrow button on this pane
     * @param b         true to enable the button, false to disable it 
     */
    public void setArrowEnabled(JButton arrow, boolean b) {
	// This acts only while the box is enabled and the arrow's state actually changes. The click
	// happens before the new state is applied.
	if (isEnabled() && arrow.isEnabled() != b) {
	    arrow.doClick();
	    arrow.setEnabled(b);
	}
    }

    /**
     * If on then spinning will work by keys like cursor keys.  For some
     * subclasses this may be undesired and is reflected here.
     */
    public void setArrowKeySpinningAllowed(boolean flag)
	{
	    arrowKeySpinningAllowed = flag;
	}

    public void setBackground(Color c)
	{
	    super.setBackground(c);
	}

    /**
     * If true, holding down the mouse on the button in the spin field
     * arrows will result in continuous scrolling.  If false then clicking
     * will scroll one and only one position.  Default value is false.
     */
    public void setContinuousScroll(boolean flag)
	{
	    continuousScroll = flag;
	    // Removing first keeps l attached to the timer at most once.
	    buttonTimer.removeActionListener(l);
	    if (flag) {
		buttonTimer.addActionListener(l);
	    }
	}

    public void setEditable(boolean flag)
	{
	    // The XOR is true only when the flag differs from the current state. Setting the same
	    // value swaps nothing and fires no event.
	    boolean oldval = (editable ^ flag);
	    editable = flag;
	    if (oldval == true) {
		swapEditorRenderer();
		firePropertyChange("editable", !editable, editable);
	    }
	}

    public void setEditor(JCSpinBoxEditor editor)
	{
	    JCSpinBoxEditor oldVal = this.editor;
	    if (this.editor != null) {
		remove(this.editor.getEditorComponent());
		this.editor.getEditorComponent().removeFocusListener(l);
		this.editor.getEditorComponent().removeKeyListener(l);
	    }
	    this.editor = editor;
	    // The editor component is added only while editable. Otherwise swapEditorRenderer adds it
	    // later.
	    if (isEditable()) {
		Component comp = editor.getEditorComponent();
		setEnabled(isEnabled());
		add(comp);
		comp.addFocusListener(l);
		comp.addKeyListener(l);
	    }
	    firePropertyChange("editor", oldVal, editor);
	    if (getParent() != null) {
		getParent().invalidate();
	    }
	}

    public void setEnabled(boolean flag)
	{
	    super.setEnabled(flag);
	    if (downArrow != null && upArrow != null) {
		downArrow.setEnabled(flag);
		upArrow.setEnabled(flag);
	    }
	    if (isEditable() && editor.getEditorComponent() != null) {
		editor.getEditorComponent().setEnabled(flag);
	    }
	}

    public void setForeground(Color c)
	{
	    super.setForeground(c);
	}

    /**
     * Override default behaviour of setting layout
     */
    public final void setLayout(LayoutManager manager)
	{
	}

    public void setRenderer(JCSpinBoxRenderer renderer)
	{
	    JCSpinBoxRenderer oldVal = this.renderer;
	    if (this.renderer != null) {
		// The old component is found by calling getComponent again. This relies on the renderer
		// handing back the same component each time, as DefaultRenderer does by returning itself.
		Component comp = this.renderer.getComponent(this, null);
		renderPanel.remove(comp);
		comp.removeMouseListener(rl);
	    }
	    this.renderer = renderer;

	    Component comp = null;
	    if (getValueModel() != null) {
		comp = this.renderer.getComponent(this, getValueModel().getValue());
	    } else {
		comp = this.renderer.getComponent(this, null);
	    }
	    renderPanel.add(comp, BorderLayout.CENTER);
	    comp.enableInputMethods(true);
	    comp.addMouseListener(rl);
	    // The render panel is removed before it is added so it is never a child twice. The box
	    // itself only takes focus and key events while it is not editable.
	    if (isEditable() == false) {
		remove(renderPanel);
		add(renderPanel);
		removeFocusListener(l);
		removeKeyListener(l);
		addFocusListener(l);
		addKeyListener(l);
	    }
	    firePropertyChange("renderer", oldVal, renderer);
	    if (getParent() != null) {
		getParent().invalidate();
	    }
	}

    public void setUI(ComponentUI ui)
	{
	    super.setUI(ui);
	    configureArrowButtons();
	}

    public void setValue(Object obj)
	{
	    // A null value is ignored, and so is one equal to the current value. In both cases the
	    // model fires no events.
	    if (compareToValue(obj) == false) {
		JCValueModel vm = getValueModel();
		if (vm != null && obj != null) {
		    vm.setValue(obj);
		}
	    }
	}

    public void setValueModel(JCValueModel valueModel)
	{
	    JCValueModel oldVal = getValueModel();
	    if (oldVal == valueModel) {
		return;
	    }

	    if (oldVal != null) {
		oldVal.removeValueListener(l);
	    }

	    this.valueModel = valueModel;
	    firePropertyChange("valueModel", oldVal, valueModel);

	    valueModel.addValueListener(l);
	}

    /**
     * This method should be called when the UI wants to 'spin
     * down' the numbers displayed in the SpinBox, typically when
     * the 'down' spin button is pressed.
     */
    abstract protected Object spinDown();

    /**
     * This method should be called when the UI wants to 'spin
     * up' the numbers displayed in the SpinBox, typically when
     * the 'up' spin button is pressed.
     */
    abstract protected Object spinUp();

    /**
     * Swaps in the editor and renderer.  This is called when
     * editability is changed in some way.
     */
    protected void swapEditorRenderer()
	{
	    Component editComp = editor.getEditorComponent();
	    remove(editComp);
	    editComp.removeFocusListener(l);
	    editComp.removeKeyListener(l);

	    remove(renderPanel);
	    removeFocusListener(l);
	    removeKeyListener(l);

	    // When editable, focus and keys belong to the editor component and the box refuses focus.
	    // Otherwise the box takes both and shows the render panel.
	    if (isEditable()) {
		setRequestFocusEnabled(false);
		add(editComp);
		editComp.setEnabled(isEnabled());
		editComp.addFocusListener(l);
		editComp.addKeyListener(l);
	    } else {
		setRequestFocusEnabled(true);
		add(renderPanel);
		addFocusListener(l);
		addKeyListener(l);
	    }
	    repaint();
	}

    public void updateUI()
	{
	    // A null UI still runs setUI, which rebuilds the arrows for the current look and feel.
	    setUI(null);
	}

    private static boolean TRACE = false;

    /**
     * The timer used to poll for the user continuously
     * holding the arrow button.
     */
    protected Timer buttonTimer;

    /**
     * The arrow the user is currently pressing.
     */
    protected JButton currentButton = null;


    /**
     * The JCValueModel for the value displayed in this SpinBox.
     */
    protected JCValueModel valueModel;

    /**
     * A list of JCValueListeners.
     */
    protected JCListenerList valueListeners;

    /**
     * Is this SpinBox editable?
     */
    protected boolean editable = true;

    /**
     * The value returned by the default renderer's isValidateRoot() method.
     */
    protected static boolean editorIsValidateRoot = true;

    /**
     * Used to render focus properly without overdrawing in
     * the Metal look and feel!
     */
    protected final static Border metalBorder = new MetalBorder();

    /**
     * The up arrow
     */
    protected JButton upArrow;

    /**
     * The down arrow
     */
    protected JButton downArrow;

    /**
     * If this is true then continuous scroll.
     */
    protected boolean continuousScroll = false;

    /**
     * If this is true then spinning can happen by arrow keys
     */
    protected boolean arrowKeySpinningAllowed = true;

    /**
     * Scrolling direction constants.
     */
    protected static final int NONE = 0;
    protected static final int INCREMENT = 1;
    protected static final int DECREMENT = -1;
    static final int BEGIN = 0;
    static final int END = 1;

    /**
     * The component used to edit the content of the SpinBox
     */
    protected JCSpinBoxEditor editor;

    /**
     * The renderer used to draw the content of a non-editable
     * SpinBox.
     */
    protected JCSpinBoxRenderer renderer;

    /**
     * This is a JPanel which is used to render the selected
     * item text and borders in the case of non editable
     * fields.  It is composed of a renderer component and
     * a border.
     */
    protected JPanel renderPanel = new JPanel(new BorderLayout());

    /**
     * A Listener used to listen to the ValueModel, this SpinBox,
     * and the arrow buttons.
     */
    protected Listener l = new Listener();
    /**
     * Clicking the renderer component moves focus to the box.
     */
    protected RendererListener rl = new RendererListener();


    /**
     * The default preferred size
     */
    protected final static Dimension defaultPreferredSize = new Dimension(1, 1);

    /**
     * This tells us on the first pass through getPreferredSize()
     * that we do not have enough information to get a real preferred size.
     */
    private boolean firstTime = true;

    /**
     * An inner class which handles key and action events
     * for the combo.
     */
    class Listener implements KeyListener, MouseListener,
			    ActionListener, JCValueListener,
			    java.awt.event.FocusListener, Serializable
    {
	//------------------------------------------------------------
	// ACTION HANDLER METHOD
	//------------------------------------------------------------

	/**
	 * Spins in the direction of the pressed arrow button.  Called
	 * by the button timer and when an arrow button is pressed.
	 */
	public void actionPerformed(ActionEvent e)
	    {
		Object item = null;
		// Ticks do nothing once mouseReleased has cleared currentButton, or when the pressed arrow
		// is disabled.
		if (currentButton == null || currentButton.isEnabled() == false) {
		    return;
		}
		if (TRACE) System.out.println("Spin.actionPerformed()");
		if (upArrow.equals(currentButton)) {
		    // Text typed but not yet committed is stored first, so the spin starts from what the
		    // user typed, not from the old model value.
		    if (editable && !compareToValue(editor.getItem())) {
			setValue(editor.getItem());
		    }
		    item = spinUp();
		} else if (downArrow.equals(currentButton)) {
		    if (editable && !compareToValue(editor.getItem())) {
			setValue(editor.getItem());
		    }
		    item = spinDown();
		} else {
		    return;
		}

		if (TRACE) System.out.println("\tabout to check arrow buttons");
		setValue(item);
		checkArrowButtons();
		if (TRACE) System.out.println("\tarrow buttons checked");

		buttonTimer.start();
	    }

	public void focusGained(FocusEvent e)
	    {
		repaint();
	    }

	public void focusLost(FocusEvent e)
	    {
		processFocusLost(e);
		repaint();
	    }

	public void keyPressed(KeyEvent e)
	    {
		Object item = null;
		int keyCode = e.getKeyCode();

		switch (keyCode) {
		case KeyEvent.VK_ENTER:
		// Enter and Escape both commit the typed text.
		case KeyEvent.VK_ESCAPE:
		    if (editable && !compareToValue(editor.getItem())) {
			setValue(editor.getItem());
			checkArrowButtons();
		    }
		    break;
		case KeyEvent.VK_UP:
		    // Increment button
		    if (editable && !compareToValue(editor.getItem())) {
			setValue(editor.getItem());
		    }
		    if (upArrow.isEnabled() == true &&
			arrowKeySpinningAllowed == true) {
			item = spinUp();
			// The key is consumed only when a spin happened. Otherwise it passes on to other
			// listeners.
			e.consume();
			setValue(item);
			checkArrowButtons();
		    }
		    break;
		case KeyEvent.VK_DOWN:
		    // Decrement button
		    if (editable && !compareToValue(editor.getItem())) {
			setValue(editor.getItem());
		    }
		    if (downArrow.isEnabled() == true &&
			arrowKeySpinningAllowed == true) {
			item = spinDown();
			e.consume();
			setValue(item);
			checkArrowButtons();
		    }
		    break;
		default:
		    // Here we call the override for handling any
		    // key events for auxiliary functionality not provided
		    // by this class.
		    handleKeyPressed(e);
		    break;
		}
	    }

	public void keyReleased(KeyEvent e) {}
	public void keyTyped(KeyEvent e) {}

	public void mouseClicked(MouseEvent e)
	    {
	    }

	public void mouseEntered(MouseEvent e)
	    {
		// The cast holds because l is added as a mouse listener only on the two arrows.
		JButton button = (JButton)e.getSource();
		if (button.isEnabled() == true) {
		    // Moving back onto the still-pressed arrow resumes repeating. mouseExited pauses it
		    // without clearing currentButton.
		    if (button.equals(currentButton) &&
			currentButton.getModel().isPressed()) {
			buttonTimer.start();
		    }
		}
	    }

	public void mouseExited(MouseEvent e)
	    {
		if (((JButton)e.getSource()).equals(currentButton) && currentButton.getModel().isPressed()) {
		    buttonTimer.stop();
		}
	    }


	public void mousePressed(MouseEvent e)
	    {
		currentButton = (JButton)e.getSource();
		buttonTimer.start();

		if (continuousScroll == false) {
		    // Without continuous scroll this is the only step per press. With it on, the zero
		    // initial delay makes the first tick step right away.
		    actionPerformed(null);
		}
		// Pulls focus to the box or its editor so the arrow keys work after a click.
		requestFocus();
	    }

	public void mouseReleased(MouseEvent e)
	    {
		currentButton = null;
		if (buttonTimer.isRunning()) {
		    buttonTimer.stop();
		}
		repaint();
	    }

	/**
	 * This gets executed when the value changes for
	 * the given value model.
	 */
	public void valueChanged(JCValueEvent e)
	    {
		processValueChanged(e);
	    }

	/**
	 * This gets executed when the value is just about
	 * to change for the given value model.  Give the user
	 * a chance to disallow the change.
	 */
	public void valueChanging(JCValueEvent e)
	    {
		processValueChanging(e);
	    }
    }

    static class ArrowIcon implements Icon, Serializable
    {
	public static final int UP = 0;
	public static final int DOWN = 1;

	public int getIconHeight()
	    {
		return 4;
	    }

	public int getIconWidth()
	    {
		return 6;
	    }

	int direction;

	public void paintIcon(Component c, Graphics g, int x, int y)
	    {
		Dimension size = c.getSize();
		int w = getIconWidth();
		Color fg = c.getForeground();
		if (!((JComponent)c).isEnabled()) {
		    fg = UIManager.getColor("Button.disabledText");
		}
		g.setColor(fg);
		g.translate(x, y);
		if (direction == DOWN) {
		    // With a width of 6 the rows span 5, 3 and 1 pixels, drawing a 3-row triangle inside
		    // the 4-pixel icon height.
		    g.drawLine(0, 0, 0 + (w - 2), 0);
		    g.drawLine(1, 1, 1 + (w - 4), 1);
		    g.drawLine(2, 2, 2 + (w - 6), 2);
		} else {
		    g.drawLine(2, 0, 2 + (w - 6), 0);
		    g.drawLine(1, 1, 1 + (w - 4), 1);
		    g.drawLine(0, 2, 0 + (w - 2), 2);
		}
		g.translate(-x, -y);
	    }

	public ArrowIcon(int direction)
	    {
		this.direction = direction;
	    }
    }

    static class DefaultEditor extends JTextField implements JCSpinBoxEditor
    {
	public Component getEditorComponent()
	    {
		return this;
	    }

	public Object getItem()
	    {
		return getText();
	    }

	public void setItem(Object anObject)
	    {
		if (anObject == null) {
		    setText( "");
		} else {
		    setText( anObject.toString());
		}
	    }
    }

    class RendererListener implements MouseListener, Serializable {
	public void mouseClicked(MouseEvent e) {
	    AbstractSpinBox.this.requestFocus();
	}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

	public void mousePressed(MouseEvent e) {}

	public void mouseReleased(MouseEvent e) {}
    }

    static class DefaultRenderer extends JLabel implements JCSpinBoxRenderer
    {
	public Component getComponent(AbstractSpinBox box, Object value)
	    {
		Object identifier = value;
		if (identifier != null) {
		    setText(value.toString());
		} else {
		    // A single space keeps the label's preferred height that of one line of text when
		    // there is no value.
		    setText(" ");
		}
		return this;
	    }

	public boolean isValidateRoot()
	    {
		return editorIsValidateRoot;
	    }

	public DefaultRenderer()
	    {
		// The label is opaque so the colours set in doFocusedLook and doNonFocusedLook fill its
		// background.
		setOpaque(true);
	    }
    }

    public class MetalArrowButton extends JButton
    {
	public boolean isFocusTraversable()
	    {
		return false;
	    }

	public MetalArrowButton(int direction)
	    {
		super(new ArrowIcon(direction));
	    }
    }

    public class ArrowButton extends BasicArrowButton implements Serializable
    {
	public boolean isFocusTraversable()
	    {
		return false;
	    }

	public ArrowButton(int direction)
	    {
		super(direction);
	    }
    }

    public static class MetalBorder extends AbstractBorder implements UIResource, Serializable
    {
	public Insets getBorderInsets(Component c)
	    {
		return borderInsets;
	    }

	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
	    {
		if (c.isEnabled()) {
		    g.translate(x, y);
		    g.setColor(MetalLookAndFeel.getControlDarkShadow());
		    // Two offset rectangles give the etched frame. When the spin box has focus, a focus
		    // ring is drawn 2 pixels inside. For example, with w=50 the outer frame spans x 0..48,
		    // the inner one 1..49, and the ring 2..46.
		    g.drawRect(0, 0, w - 2, h - 2);
		    g.setColor(MetalLookAndFeel.getControlHighlight());
		    g.drawRect(1, 1, w - 2, h - 2);
		    g.setColor(MetalLookAndFeel.getControl());
		    g.drawLine(0, h - 1, 1, h - 2);
		    g.drawLine(w - 1, 0, w - 2, 1);
		    g.translate(-x, -y);

		    Container parent = c.getParent();
		    if (parent.hasFocus()) {
			g.setColor(MetalLookAndFeel.getFocusColor());
			g.drawRect(x + 2, y + 2, w - 6, h - 6);
		    }
		} else {
		    g.translate(x, y);
		    g.setColor(MetalLookAndFeel.getControlShadow());
		    g.drawRect(0, 0, w - 1, h - 1);
		}
	    }

	/**
	 * Four pixels on each side leave room for the two frames and the focus ring.
	 */
	protected static Insets borderInsets = new Insets(4, 4, 4, 4);
    }
}
