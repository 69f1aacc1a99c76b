package candle.fw.util;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.ArrayIterator;

import java.io.Serializable;

/**
 * ExpressionList - A list of ExpressionPredicates joined by a connector.
 */
public class ExpressionList extends Array implements Serializable
{
  /**
   * This is shared by all instances, so lists created within the same millisecond still get
   * different default ids.
   */
  private static long _lastMillis = 0;
  private int      _id;
  private int      _subid;
  private String   _connector;
  private String   _desc;
  private boolean  _quick;
  private boolean  _iconBased;

  private static final long serialVersionUID = 0x40000;
  
  /**
   * ExpressionList - Constructor
   */
  public ExpressionList(int id)
  {
    _id    = id;
    // These constructors take the clock-derived value as the subid. The no-argument constructor
    // uses it as the id, with a subid of 0.
    _subid = calculateDefaultId();
    _desc  = "";
    _iconBased = false;
  }

  /**
   * ExpressionList - Constructor
   */
  public ExpressionList(int id, String desc)
  {
    _id   = id;
    _subid = calculateDefaultId();
    // A null desc throws NullPointerException here.
    _desc = new String(desc);
    _iconBased = false;
  }

  /**
   * ExpressionList - Constructor
   */
  public ExpressionList(int id, int subid)
  {
    _id    = id;
    _subid = subid;
    _desc  = "";
    _iconBased = false;
  }

  /**
   * ExpressionList - Constructor
   */
  public ExpressionList(int id, int subid, String desc)
  {
    _id    = id;
    _subid = subid;
    _desc = new String(desc);
    _iconBased = false;
  }

  /**
   * ExpressionList - Constructor
   */
  public ExpressionList()
  {
    _id    = calculateDefaultId();
    _subid = 0;
    _desc  = "";
    _iconBased = false;
  }


  /**
   * Calculate a valid (unassigned) id for accessing objects in a vector.
   */
   private int calculateDefaultId() {
                                                                                                            
    // The int cast keeps only the low 32 bits of the time, so an id can be negative. If the clock
    // has not moved past the last value, the last value plus one is used. For example, two calls
    // at time 1000 give 1000 and then 1001.
    int id = 0;
    long millis = System.currentTimeMillis();
                                                                                                            
    if (millis <= _lastMillis) {
      _lastMillis++;
      id = (int) _lastMillis;
    }
    else {
      _lastMillis = millis;
      id = (int) millis;
    }
    return id;
  }

  /**
  * Set id for accessing objects in a vector.
  * @param id the id of the Expression List
  */
  public void setId(int id) {
    _id = id;
  }

  public void setQuick(boolean quick) {
    _quick = quick;
  }
  
  public boolean isQuick(){
    return _quick;
  }
  
  /**
   * getID - This method Returns the id of this ExpressionList
   */
  public int id()
  {
    return _id;
  }

  public int subid()
  {
    return _subid;
  }
  
  /**
   * getDescription - This method Returns the description of this ExpressionList
   */
  public String description()
  {
    return _desc;
  }

  /**
   * setIconBased - This method sets the value which indicates
   * whether or not this ExpressionList is associated to an icon.
   */
  public void setIconBased(boolean val){
  	_iconBased = val;
  }
  
  /**
   * isIconBased - This method returns whether or not
   * this ExpressionList is associated to an icon.
   */
  public boolean isIconBased(){
  	return _iconBased;
  }
  
  /**
   * connector - This method Returns the Expression connector. that is, 
   * if the expression connector has been previously set.
   * If it has not been set, it will return the empty string.
   */
  public String connector()
  {
    String connector = "";

    // "AND" or "&&" map to "AND", and "OR" or "||" map to "OR". Anything else, including "", gives
    // "".
    if ( this._connector == null )
       return( connector );

    if ( this._connector.equals( "AND" ) || this._connector.equals( "&&" ) )
       connector = "AND";
    else
       if ( this._connector.equals( "OR" ) || this._connector.equals( "||" ) )
          connector = "OR";

    return( connector );
  }

  /**
   * addPredicate - This method adds an ExpressionPredicate to this 
   * expressionList.
   *
   *
   * @return NONE - void.
   */
  public void addPredicate(String groupName, String expression, String units)
    throws NullPointerException
  {
    // Only the expression is checked here; groupName and units may be null.
    if( expression == null ){
      throw( new NullPointerException("Null Expression Predicate") );
    }
    add(new ExpressionPredicate(groupName, expression, units));

  }

  /**
   * addPredicate - This method adds an ExpressionPredicate to this 
   * expressionList.
   */
  public void addPredicate(ExpressionPredicate predicate)
    throws NullPointerException
  {
    if( predicate == null ){
      throw( new NullPointerException("Null ExpressionPredicate") );
    }
    add( predicate );
  }


  /**
   * setConnector - This method sets the connector for this 
   * expressionList.
   */
  public void setConnector(String connector)
  {
    // Null clears the connector. Only exact upper-case "AND" or "OR" is accepted; any other value,
    // including lower case, throws IllegalArgumentException.
    if( connector == null )
      this._connector = "";
    else
      if ( connector.equals( "AND" ) || connector.equals( "OR" ) )
         this._connector = new String(connector);
      else
         throw new IllegalArgumentException();

  }

  /**
   * This is consistent with equals(): lists with equal id and subid have equal sums.
   */
  public int hashCode() {
    return (_id + _subid);
  }

  public boolean equals(Object obj) {
    return (obj instanceof ExpressionList) && equals((ExpressionList) obj);
  }
 
  public boolean equals(ExpressionList obj) {
    boolean result = false;

    // A null argument fails this test, so it yields false rather than an exception.
    if (obj instanceof ExpressionList) {
      int id = obj.id();
      int subid = obj.subid();
      
      if ((id == id()) && (subid == subid()))
        result = true;
    }
    
    return result;
  }
  
  /**
   * toString - This method creates a single String containing
   * all of the expressions in this expression list.
   */
  public String toString()
  {
    StringBuffer expressions = new StringBuffer();
    String connector = ""; // must initialize for connector
    String tmp       = null;

    ArrayIterator i = begin();
    while( !i.atEnd() )
    {
      ExpressionPredicate predicate = (ExpressionPredicate) i.get();

      tmp = predicate.formPredicate(true,true,false,true).trim();

      if( tmp.length() > 0 )
      {
          // Each predicate is joined with the connector of the previous non-empty predicate. The
          // first one gets "", so the text starts with two spaces, for example "  a AND b".
          // Predicates that form empty text are skipped and do not change the connector.
          expressions.append(" ").append(connector).append(" ").append(tmp);
          connector = predicate.connector(); // connector for next expr
      }
      i.advance();
    }

    return( expressions.toString() );
  }


}
