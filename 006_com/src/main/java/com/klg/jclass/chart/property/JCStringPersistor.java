package com.klg.jclass.chart.property;

@SuppressWarnings("removal")
/**<p>Base class for all adapter objects that persist to strings such as XML and HTML. It is expected that there will
always be a 1:1 relationship between an persister and its accessor.</p>*/
public abstract class JCStringPersistor extends JCBasePersistor {
  /** Buffer that collects the saved property output. Never null once constructed. **/
  protected StringBuffer sb = null;

  /**
   * Default constructor that initializes the persister with a StringBuffer.
   * This StringBuffer is then used to collect the values of properties that
   * are output by this class.
   *
   * @param source The data object to output properties from.
   */
  public JCStringPersistor(Object source) {
    // Delegates so the null check in setStringBuffer covers every constructor.
    this(new StringBuffer(), source);
    return;
  }

  /**
   * Constructor that initializes the persister with the indicated StringBuffer.
   * This StringBuffer is then used to collect the values of properties that
   * are output by this class.
   *
   * @param sb A pointer to a StringBuffer to place saved property information into.
   * @param source The data object to output properties from.
   */
  public JCStringPersistor(StringBuffer sb, Object source) {
    super(source);
    // Going through the setter rejects a null buffer during construction, which keeps sb non-null
    // from then on.
    setStringBuffer(sb);
    return;
  }

  /**
   * Gets the StringBuffer that is used.
   *
   * @return A StringBuffer.
   **/
  public StringBuffer getStringBuffer() {
    // Returns the live buffer, so a caller sees output as it accumulates and can change it.
    return sb;
  }

  /**
   * Sets the StringBuffer that is used.
   *
   * @param sb A StringBuffer.
   **/
  public void setStringBuffer(StringBuffer sb)
  {
    // Rejecting null here is what lets the rest of the class use sb without checks.
    if (sb == null)
      throw new IllegalArgumentException("Provided StringBuffer may not be null");
    this.sb = sb;
    return;
  }
}
