package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;
import com.klg.jclass.util.value.ObjectValueModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * A spin field that lets a user pick a value by pressing buttons.
 */
public abstract class AbstractSpinBox extends JComponent {

    protected boolean continuousScroll = false;

    protected JCSpinBoxEditor editor;
    protected JCSpinBoxRenderer renderer;
    protected JPanel renderPanel = new JPanel(new BorderLayout());
    protected JButton downArrow;
    protected JButton upArrow;
    protected boolean arrowKeySpinningAllowed = true;

    protected Listener l = new Listener();
    protected RendererListener rl = new RendererListener();

    private static boolean TRACE = false;

    /** Handles continuous scrolling */
    protected Timer buttonTimer;
    protected JButton currentButton = null;

    protected JCValueModel valueModel;
    protected JCListenerList valueListeners;

    protected boolean editable = true;

    protected static boolean editorIsValidateRoot = true;

    protected static final Border metalBorder = new MetalBorder();

    static final Dimension defaultPreferredSize = new Dimension(1, 1);

    /** Direction Constants. */
    protected static final int NONE = 0;
    protected static final int INCREMENT = 1;
    protected static final int DECREMENT = -1;

    static final int BEGIN = 0;
    static final int END = 1;


    /**
     * Constructs a spin control.
     *
     * @param model a value model.
     * @param editor a spin box editor.
     * @param renderer a spin box renderer.
     */
    public AbstractSpinBox(JCValueModel model,
            JCSpinBoxEditor editor,
            JCSpinBoxRenderer renderer) {

        // The spin box's own setLayout is a final no-op, so only the superclass call can clear the
        // layout manager. Every child is placed by hand in doLayout.
        super.setLayout(null);
        // The order matters. The model must be set before setRenderer, which reads its value. The
        // editor must be set before configureArrowButtons, whose setEnabled call uses the editor
        // unguarded.
        setValueModel(model);
        setEditor(editor);
        setRenderer(renderer);
        // This runs last because it creates buttonTimer. setContinuousScroll and the mouse
        // listener both use the timer without a null check.
        configureArrowButtons();
    }


    /**
     * Constructs a spin control.
     *
     * @param model a value model.
     * @param editor a spin box editor.
     */
    public AbstractSpinBox(JCValueModel model,
            JCSpinBoxEditor editor) {
        this(model, editor, new DefaultRenderer());
    }


    /**
     * Constructs a spin control with a default set of editor and renderer.
     */
    public AbstractSpinBox() {
        this(new ObjectValueModel(), new DefaultEditor());
    }


    public void setContinuousScroll(boolean continuousScroll) {
        this.continuousScroll = continuousScroll;
        // The listener is removed before it is added so that repeated calls never register it
        // twice on the timer. This needs buttonTimer to exist, which holds once the constructor
        // has run.
        buttonTimer.removeActionListener(l);
        if (continuousScroll) {
            buttonTimer.addActionListener(l);
        }
    }


    public boolean isContinuousScroll() {
        return this.continuousScroll;
    }


    /**
     * UI Changed.
     */
    public void setUI(ComponentUI ui) {
        super.setUI(ui);
        // The arrow classes depend on the current look and feel, so a UI change rebuilds both
        // buttons and a fresh timer.
        configureArrowButtons();
    }

    public void updateUI() {
        setUI(null);
    }

    public void addValueListener(JCValueListener listener) {
        valueListeners = JCListenerList.add(valueListeners, listener);
    }


    public void removeValueListener(JCValueListener listener) {
        valueListeners = JCListenerList.remove(valueListeners, listener);
    }


    /**
     * Sets the value model
     *
     * @param model the value model
     */

    public void setValueModel(JCValueModel model) {
        JCValueModel old_model = getValueModel();
        if (old_model == model) {
            return;
        }

        if (old_model != null) {
            old_model.removeValueListener(l);
        }

        valueModel = model;

        firePropertyChange("valueModel", old_model, model);
        // A null model reaches this line and throws. Passing the same model returns early, so it
        // never gains a second listener.
        valueModel.addValueListener(l);
    }


    public JCValueModel getValueModel() {
        return valueModel;
    }


    public void setValue(Object o) {
        // Equal values are skipped. A null value or a missing model is ignored, so setValue(null)
        // never clears the model.
        if (!compareToValue(o)) {
            JCValueModel model = getValueModel();
            if (model != null && o != null) {
                model.setValue(o);
            }
        }
    }


    public boolean compareToValue(Object compare_value) {

        JCValueModel model = getValueModel();
        // With no model this reports "not equal", so callers still try setValue, which then does
        // nothing.
        if (model == null) {
            return false;
        }

        Object value = model.getValue();
        if (value == null) {
            if (compare_value == null) {
                return true;
            } else {
                return false;
            }
        }

        return value.equals(compare_value);
    }


    protected JButton createIncrArrow() {
        String lf = UIManager.getLookAndFeel().getID();
        if (lf.equals("Metal")) {
            // ArrowIcon direction 0 is used for the increment arrow here, and 1 for the decrement
            // arrow in createDecrArrow.
            return new MetalArrowButton(0);
        } else {
            return new ArrowButton(SwingConstants.NORTH);
        }
    }

    protected JButton createDecrArrow() {
        String lf = UIManager.getLookAndFeel().getID();
        if (lf.equals("Metal")) {
            return new MetalArrowButton(1);
        } else {
            return new ArrowButton(SwingConstants.SOUTH);
        }
    }

    /**
     * Configures the buttons performing the spin actions.
     */
    public void configureArrowButtons() {
        // Clean up...
        if (upArrow != null) {
            remove(upArrow);
            upArrow = null;
        }
        if (downArrow != null) {
            remove(downArrow);
            downArrow = null;
        }
        if (buttonTimer != null) {
            buttonTimer.stop();
        }
        buttonTimer = null;

        // Create arrow buttons
        add(upArrow = createIncrArrow());
        add(downArrow = createDecrArrow());

        // This makes the new buttons, and the editor, match the spin box's current enabled state.
        setEnabled(isEnabled());

        // Configure arrow buttons
        upArrow.setRequestFocusEnabled(false);
        upArrow.setPreferredSize(new Dimension(14, 14));

        downArrow.setRequestFocusEnabled(false);
        downArrow.setPreferredSize(new Dimension(14, 14));

        // Configure listeners
        upArrow.removeMouseListener(l);
        downArrow.removeMouseListener(l);
        upArrow.addMouseListener(l);
        downArrow.addMouseListener(l);

        // Configure buttonTimer to fire every 200 ms.
        buttonTimer = new Timer(200, l);
        if (!continuousScroll) {
            buttonTimer.removeActionListener(l);
        }
        // With a zero initial delay, starting the timer in continuous mode fires the first step at
        // once. Later steps follow every 200 ms while the button is held.
        buttonTimer.setInitialDelay(0);
    }

    /**
     * Request the focus on the AbstractSpinBox.  If the editor is
     * editable, sends the focus to the editor component.
     */
    public void requestFocus() {
        // The editor gets focus directly only when JCEnvironment reports a Java version below 140.
        // Otherwise the spin box requests focus itself.
        if (editable && editor.getEditorComponent() != null
                && JCEnvironment.getJavaVersion() < 140) {
            editor.getEditorComponent().requestFocus();
            return;
        }
        super.requestFocus();
    }

    /**
     * Sets whether the editor should be editable.
     */
    public void setEditable(boolean aFlag) {
        // XOR is true only when the flag actually changes, so equal calls neither swap components
        // nor fire an event.
        boolean changed = aFlag ^ editable;
        editable = aFlag;
        if (changed) {
            swapEditorRenderer();
            firePropertyChange("editable", !editable, editable);
        }
    }


    public boolean isEditable() {
        return editable;
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);

        // The arrows are null while the constructor's setEditor runs, because
        // configureArrowButtons has not created them yet.
        if (downArrow != null && upArrow != null) {
            downArrow.setEnabled(b);
            upArrow.setEnabled(b);

        }
        if (isEditable() && editor.getEditorComponent() != null) {
            editor.getEditorComponent().setEnabled(b);
        }
    }

    public boolean isEnabled() {
        return super.isEnabled();
    }


    public boolean isFocusTraversable() {
        // When the spin box is editable, keyboard focus goes to the editor component instead of
        // the spin box.
        return !isEditable();
    }

    public void setEditor(JCSpinBoxEditor editor) {
        JCSpinBoxEditor old_editor = this.editor;
        if (this.editor != null) {
            remove(this.editor.getEditorComponent());
            this.editor.getEditorComponent().removeFocusListener(l);
            this.editor.getEditorComponent().removeKeyListener(l);
        }
        this.editor = editor;
        // A non-editable spin box does not add the editor here. swapEditorRenderer adds it when
        // the spin box becomes editable.
        if (isEditable()) {
            Component editorc = editor.getEditorComponent();
            setEnabled(isEnabled());
            add(editorc);
            editorc.addFocusListener(l);
            editorc.addKeyListener(l);
        }
        firePropertyChange("editor", old_editor, editor);
        // The parent is invalidated so that the new child's size is taken into account at the next
        // validation.
        if ( getParent() != null ) {
             getParent().invalidate();
        }
    }


    /**
     * Gets the editor used to paint/edit the cell.
     *
     * @return the <CODE>JCSpinBoxEditor</CODE> that does the
     * editing
     * @see  #setEditor
     */
    public JCSpinBoxEditor getEditor() {
        return editor;
    }


    /**
     * Sets the renderer used to paint the cell.
     *
     * @param aRenderer  the <CODE>JCSpinBoxRenderer</CODE> that does the
     * painting
     */
    public void setRenderer(JCSpinBoxRenderer aRenderer) {

        JCSpinBoxRenderer oldRenderer = renderer;
        if (renderer != null) {
            // This works because getComponent returns the same component for any value, as
            // DefaultRenderer returns itself.
            Component oldComponent = renderer.getComponent(this, null);
            renderPanel.remove(oldComponent);
            oldComponent.removeMouseListener(rl);
        }
        renderer = aRenderer;
        Component c;
        if (this.getValueModel() != null) {
            c = renderer.getComponent(this, getValueModel().getValue());
        } else {
            c = renderer.getComponent(this, null);
        }
        renderPanel.add(c, BorderLayout.CENTER);
        c.enableInputMethods(true);
        c.addMouseListener(rl);
        if (!isEditable()) {
            // The panel is removed before it is added so that it never appears twice among the
            // children.
            this.remove(renderPanel);
            this.add(renderPanel);
            removeFocusListener(l);
            this.removeKeyListener(l);
            addFocusListener(l);
            this.addKeyListener(l);
        }

        firePropertyChange("renderer", oldRenderer, renderer);
        if ( getParent() != null ) {
             getParent().invalidate();
        }
    }


    /**
     * Gets the renderer used to paint the cell.
     *
     * @return the <CODE>JCSpinBoxRenderer</CODE> that does the painting
     * @see #setRenderer
     */
    public JCSpinBoxRenderer getRenderer() {
        return renderer;
    }


    protected void swapEditorRenderer() {
        Component e = editor.getEditorComponent();
        // Both views and their listeners are detached first, so only the view matching the
        // editable state is left attached.
        remove(e);
        e.removeFocusListener(l);
        e.removeKeyListener(l);
        remove(renderPanel);
        removeFocusListener(l);
        removeKeyListener(l);
        if (isEditable()) {
            // In editable mode the spin box itself cannot take focus from a mouse request, which
            // leaves focus with the editor.
            setRequestFocusEnabled(false);
            add(e);
            e.setEnabled(isEnabled());
            e.addFocusListener(l);
            e.addKeyListener(l);
        } else {
            // Can request focus on this if not editable
            setRequestFocusEnabled(true);
            add(renderPanel);
            addFocusListener(l);
            addKeyListener(l);
        }
        repaint();
    }


    public JButton getDecrementArrow() {
        return downArrow;
    }


    public JButton getIncrementArrow() {
        return upArrow;
    }


    public boolean isArrowKeySpinningAllowed() {
        return arrowKeySpinningAllowed;
    }


    public void setArrowKeySpinningAllowed(boolean value) {
        arrowKeySpinningAllowed = value;
    }


    /**
     * preferredWidthOfView
     *
     * @return int
     */
    protected int preferredWidthOfView() {
        int width = 0;
        Component c = null;
        if (isEditable()) {
            c = editor.getEditorComponent();
        } else {
            c = renderer.getComponent(this, getValueModel().getValue());
        }
        if (c != null) {
            width = c.getPreferredSize().width;
        }
        return width;

    }

    private boolean firstTime = true;

    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        // The size is worked out once and stored with setPreferredSize. After that, the stored
        // size is returned, and later editor or renderer changes do not recompute it.
        if (size == null || size.equals(defaultPreferredSize) ||
                firstTime) {
            doBorder(); // need this here so that the insets are available for
            // proper sizing.
            size = new Dimension(preferredWidthOfView() + upArrow.getPreferredSize().width +
                    renderPanel.getInsets().left + renderPanel.getInsets().right,
                    preferredHeightOfView());
            setPreferredSize(size);
            firstTime = false;
        }
        return size;
    }

    /**
     * preferredHeightOfView()
     *
     * @return int
     */
    protected int preferredHeightOfView() {
        int height = 0;
        Component c = null;
        if (isEditable()) {
            c = editor.getEditorComponent();
        } else {
            c = renderer.getComponent(this, getValueModel().getValue());
            // The render panel's border insets count only when it is shown. The editor component
            // sits directly in the spin box, outside renderPanel.
            height = renderPanel.getInsets().top +
                    renderPanel.getInsets().bottom;
        }
        if (c != null) {
            height += c.getPreferredSize().height;
        }

        return height;
    }


    /**
     * Sets the background color for this component.
     *
     * @param background the color to become this component's
     * color; if this parameter is <CODE>null</CODE>, then this
     * component will inherit the background color of its parent
     */
    public void setBackground(Color background) {
        super.setBackground(background);
    }


    /**
     * Sets the foreground color of this component.
     *
     * @param foreground color in which text should be displayed
     */
    public void setForeground(Color foreground) {
        super.setForeground(foreground);
    }


    /**
     * Lays out the container.
     *
     * @see #getLayout
     * @see #validate
     * @see #invalidate
     */
    public synchronized void doLayout() {
        Dimension size = getSize();
        int text_height = 20;
        if (text_height < size.height) {
            text_height = size.height;
        }

        // The height is at least 20, and each button is a square of half that height. With a
        // 30-pixel height the buttons are 15x15 at y 0 and y 15, and the view is 30 tall and width
        // minus 15 wide. With a 25-pixel height the buttons are 12x12, so only 24 pixels are
        // filled.
        int btn_height = text_height / 2;
        int btn_width = btn_height;
        int btn_x = getSize().width - btn_width;

        // Resize components
        this.editor.getEditorComponent().setBounds(0, 0, getSize().width - btn_width, btn_height * 2);
        Component rendererComponent;
        if (this.getValueModel() == null) {
            rendererComponent = renderer.getComponent(this, null);
        } else {
            rendererComponent = renderer.getComponent(this, this.getValueModel().getValue());
        }
        renderPanel.setBounds(0, 0, getSize().width - btn_width, btn_height * 2);
        doBorder();

        rendererComponent.setFont(this.getFont());

        // Position arrow buttons
        upArrow.setBounds(btn_x, 0, btn_width, btn_height);
        downArrow.setBounds(btn_x, btn_height, btn_width, btn_height);
        this.checkArrowButtons();

    }


    /**
     * Paints the look of the bean, if it has the focus and doesn't have
     * the editor active.
     */
    protected void doFocusedLook(Graphics g) {
        if (isEditable()) {
            return;
        }

        Component r;
        if (getValueModel() == null) {
            r = renderer.getComponent(this, null);
        } else {
            r = renderer.getComponent(this, getValueModel().getValue());
        }
        String lf = UIManager.getLookAndFeel().getID();

        // Set up the colors
        r.setForeground(UIManager.getColor("ComboBox.foreground"));
        r.setBackground(UIManager.getColor("ComboBox.background"));

        // Paint in the way appropriate to the Look and Feel
        if (lf.equals("Motif")) {
            g.setColor(UIManager.getColor("activeCaptionBorder"));
            g.drawRect(0, 0, getSize().width - 1, getSize().height - 1);
        } else if (lf.equals("Metal")) {
            // Do nothing
        } else {
            // anything else -- Windows
            r.setBackground(UIManager.getColor("ComboBox.selectionBackground"));
            r.setForeground(UIManager.getColor("ComboBox.selectionForeground"));
        }
    }


    /**
     * Paints the look of the bean, if it does not have the focus and doesn't
     * have the editor active.
     */
    protected void doNonFocusedLook(Graphics g) {
        if (isEditable()) {
            return;
        }

        Component r;
        if (getValueModel() == null) {
            r = renderer.getComponent(this, null);
        } else {
            r = renderer.getComponent(this, getValueModel().getValue());
        }

        r.setBackground(UIManager.getColor("ComboBox.background"));
        r.setForeground(UIManager.getColor("ComboBox.foreground"));
    }


    /**
     * Sets the border of the render panel for the current Look and Feel.
     */
    protected void doBorder() {
        String lf = UIManager.getLookAndFeel().getID();

        if (lf.equals("Metal")) {
            renderPanel.setBorder(metalBorder);
        } else {
            renderPanel.setBorder(UIManager.getBorder("ComboBox.border"));
        }
    }


    public void paint(Graphics g) {
        // The focus look runs after the children are painted, and in editable mode it is skipped.
        // Under Metal the focus ring comes from MetalBorder instead.
        super.paint(g);

        if (isEditable()) {
            return;
        }

        if (hasFocus()) {
            doFocusedLook(g);
        } else {
            doNonFocusedLook(g);
        }
    }


    /**
     * Disable or enable the given arrow button.
     *
     * @param arrow  the arrow button to change
     * @param enabled  if <CODE>true</CODE> the buttons is enabled.
     */
    public void setArrowEnabled(JButton arrow, boolean enabled) {
        // only send click if it needs to change
        if (isEnabled() && arrow.isEnabled() != enabled) {
            arrow.doClick();
            arrow.setEnabled(enabled);
        }
    }


    /**
     * Checks whether to enable/disable the arrow buttons.
     */
    protected abstract void checkArrowButtons();


    /**
     * Gets the value one step up. Must be implemented in subclasses.
     *
     * @return value one step up
     */
    protected abstract Object spinUp();


    /**
     * Gets the value one step down. Must be implemented in subclasses.
     */
    protected abstract Object spinDown();


    protected void processValueChanging(JCValueEvent ev) {

        // Listeners get an event whose source is this spin box. They share one event, so each sees
        // the veto flag and new value left by the listeners before it.
        JCValueEvent new_ev = new JCValueEvent(this,
                ev.getOldValue(),
                ev.getNewValue());

        Enumeration e = JCListenerList.elements(valueListeners);
        while (e.hasMoreElements()) {
            JCValueListener listener = (JCValueListener) e.nextElement();
            listener.valueChanging(new_ev);
        }
        // The listeners' veto and any replaced value are copied back, so the model's event
        // reflects them.
        ev.setAllowChange(new_ev.getAllowChange());
        ev.setNewValue(new_ev.getNewValue());
    }


    protected void processValueChanged(JCValueEvent ev) {

        JCValueEvent new_ev = new JCValueEvent(this,
                ev.getOldValue(),
                ev.getNewValue());

        Enumeration e = JCListenerList.elements(valueListeners);
        while (e.hasMoreElements()) {
            JCValueListener listener = (JCValueListener) e.nextElement();
            listener.valueChanged(new_ev);
        }
    }


    /**
     * Handles keyboard manager key pressed action.
     */
    protected void handleKeyPressed(KeyEvent e) {
    }


    /**
     * Sets the layout manager. Ignored; AbstractSpinBox positions its
     * children itself in doLayout.
     */
    public final void setLayout(LayoutManager mgr) {
        // Do nothing -- can't use Layouts!
    }


    protected void processFocusLost(FocusEvent e) {
        if (isEditable()) {
            // Leaving the editor commits its text to the model, so values typed without Enter are
            // kept.
            setValue(editor.getItem());
            checkArrowButtons();
        }
    }


    /**
     * Requests focus for the spin box when the renderer component is clicked.
     */
    class RendererListener implements MouseListener, Serializable {
        public void mouseClicked(MouseEvent e) {
            requestFocus();
        }


        public void mouseEntered(MouseEvent e) {
        }


        public void mouseExited(MouseEvent e) {
        }


        public void mousePressed(MouseEvent e) {
        }


        public void mouseReleased(MouseEvent e) {
        }
    }


    /**
     * A helper class that handles events for both the value model, the
     * mouse and the timer events.
     */
    class Listener implements KeyListener, MouseListener, ActionListener, JCValueListener, FocusListener, Serializable {
        public void mouseClicked(MouseEvent e) {
        }


        public void mouseEntered(MouseEvent e) {
            JButton button = (JButton) e.getSource();
            // A press that drags off the button pauses the timer. Moving back over the
            // still-pressed button resumes it.
            if (button.isEnabled() && button.equals(currentButton) && currentButton.getModel().isPressed()) {
                buttonTimer.start();
            }
        }


        public void mouseExited(MouseEvent e) {
            if (e.getSource().equals(currentButton) && currentButton.getModel().isPressed()) {
                buttonTimer.stop();
            }
        }


        public void mousePressed(MouseEvent e) {
            currentButton = (JButton) e.getSource();
            buttonTimer.start();
            if (!continuousScroll) {
                // In single-step mode the timer has no listener, so the step is made directly. The
                // event argument is not used.
                actionPerformed(null);
            }
            // Focus is taken on every press because the arrows are set to refuse focus requests.
            requestFocus();
        }


        public void mouseReleased(MouseEvent e) {
            // With currentButton cleared, any late timer tick returns without spinning.
            currentButton = null;
            if (buttonTimer.isRunning()) {
                buttonTimer.stop();
            }
            repaint();
        }


        public void keyTyped(KeyEvent e) {
        }


        public void keyPressed(KeyEvent e) {
            Object new_obj = null;

            int kc = e.getKeyCode();
            switch (kc) {
                case KeyEvent.VK_ENTER:
                // Enter and Escape both commit pending editor text, and only when it differs from
                // the model.
                case KeyEvent.VK_ESCAPE:
                    if (editable && !compareToValue(editor.getItem())) {
                        setValue(editor.getItem());
                        checkArrowButtons();
                    }
                    break;
                case KeyEvent.VK_DOWN:
                    // commit the editor's pending text first
                    if (editable && !compareToValue(editor.getItem())) {
                        setValue(editor.getItem());
                    }
                    if (downArrow.isEnabled() && arrowKeySpinningAllowed) {
                        new_obj = spinDown();
                        // The event is consumed only when a spin happens. A disabled arrow, or
                        // turned-off arrow-key spinning, lets the key pass on.
                        e.consume();
                        setValue(new_obj);
                        checkArrowButtons();
                    }
                    break;
                case KeyEvent.VK_UP:
                    // commit the editor's pending text first
                    if (editable && !compareToValue(editor.getItem())) {
                        setValue(editor.getItem());
                    }
                    if (upArrow.isEnabled() && arrowKeySpinningAllowed) {
                        new_obj = spinUp();
                        e.consume();
                        setValue(new_obj);
                        checkArrowButtons();
                    }
                    break;
                default:
                    handleKeyPressed(e);
                    break;
            }
        }


        public void keyReleased(KeyEvent e) {
        }


        /**
         * Called when the timer goes ding.
         */
        public void actionPerformed(ActionEvent ev) {
            Object new_value = null;
            // A release, or an arrow disabled by checkArrowButtons at a limit, stops the stepping.
            if ((currentButton == null) || (!currentButton.isEnabled())) {
                return;
            } else {
                if (TRACE) {
                    System.out.println("Spin.actionPerformed()");
                }
                if (upArrow.equals(currentButton)) {
                    // Typed text is committed first, so the step starts from what the user sees.
                    if (editable && !compareToValue(editor.getItem())) {
                        setValue(editor.getItem());
                    }
                    new_value = spinUp();
                } else if (downArrow.equals(currentButton)) {
                    if (editable && !compareToValue(editor.getItem())) {
                        setValue(editor.getItem());
                    }
                    new_value = spinDown();
                } else {
                    return;
                }
                if (TRACE) {
                    System.out.println("\tabout to check arrow buttons");
                }
                setValue(new_value);
                checkArrowButtons();
                if (TRACE) {
                    System.out.println("\tarrow buttons checked");
                }
            }
            buttonTimer.start();
        }


        public void valueChanging(JCValueEvent event) {
            processValueChanging(event);
        }


        public void valueChanged(JCValueEvent event) {
            processValueChanged(event);
        }


        public void focusGained(FocusEvent event) {
            repaint();
        }


        public void focusLost(FocusEvent event) {
            processFocusLost(event);
            repaint();
        }
    }


    /**
     * The default editor class.
     */
    static class DefaultEditor extends JTextField implements JCSpinBoxEditor {

        public Component getEditorComponent() {
            return (Component) this;
        }


        public void setItem(Object anObject) {
            if (anObject == null) {
                setText("");
            } else {
                setText(anObject.toString());
            }
        }


        public Object getItem() {
            // This returns the raw text as a String, so with the default editor the model receives
            // String values.
            return getText();
        }
    }


    /**
     * The default renderer class.
     */
    static class DefaultRenderer extends JLabel implements JCSpinBoxRenderer {

        public DefaultRenderer() {
            setOpaque(true);
        }


        public boolean isValidateRoot() {
            return editorIsValidateRoot;
        }


        public Component getComponent(AbstractSpinBox spinBox, Object value) {

            if (value != null) {
                setText(value.toString());
            } else {
                // A single space keeps a line of text in the label, so its preferred height is not
                // zero when there is no value.
                setText(" ");
            }

            // One label is shared and changed on every call, so each call replaces the text of the
            // last one.
            return (Component) this;
        }
    }


    /**
     * A special button subclass which is used for the arrow buttons in this
     * component.  In theory, it could have a variety of appearances, but it is
     * hardcoded to have very particular triangle drawing capacities.
     */
    public class MetalArrowButton extends JButton {
        /** Creates a new <code>MetalArrowButton</code> object. */
        public MetalArrowButton(int direction) {
            super(new ArrowIcon(direction));
        }
    }


    public class ArrowButton extends javax.swing.plaf.basic.BasicArrowButton implements java.io.Serializable {

        public ArrowButton(int direction) {
            super(direction);
        }
    }


    /**
     * MetalBorder duplicated from javax.swing.plaf.metal.MetalBorders so that
     * it is accessible here.
     */
    public static class MetalBorder
            extends AbstractBorder
            implements UIResource, java.io.Serializable {
        /**
         * All MetalBorder instances share this single Insets object, 4 pixels on each side.
         */
        protected static Insets borderInsets = new Insets(4, 4, 4, 4);


        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
            if (c.isEnabled()) {
                // outside bezel -- 2x2
                g.translate(x, y);
                g.setColor(MetalLookAndFeel.getControlDarkShadow());
                g.drawRect(0, 0, w - 2, h - 2);
                // inlaid bezel -- 1x1 (gray filler replaced by textbk in text control)
                g.setColor(MetalLookAndFeel.getControlHighlight());
                g.drawRect(1, 1, w - 2, h - 2);
                // draw one pixel of shadow-not-highlight on bottom right
                g.setColor(MetalLookAndFeel.getControl());
                g.drawLine(0, h - 1, 1, h - 2);
                g.drawLine(w - 1, 0, w - 2, 1);

                g.translate(-x, -y);

                // Here c is the render panel, so its parent is the spin box. The ring follows the
                // spin box's focus, and the panel must have a parent.
                if (c.getParent().hasFocus()) {
                    g.setColor(MetalLookAndFeel.getFocusColor());
                    g.drawRect(x + 2, y + 2, w - 6, h - 6);
                }
            } else {
                g.translate(x, y);
                g.setColor(MetalLookAndFeel.getControlShadow());
                g.drawRect(0, 0, w - 1, h - 1);
            }
        }


        public Insets getBorderInsets(Component c) {
            return borderInsets;
        }
    }
}
