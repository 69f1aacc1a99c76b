package candle.fw.util;

import java.io.Serializable;

/**
 * ExpressionPredicate - One predicate of an ExpressionList: an expression on the attributes of
 * a group, with the units of its value. An expression that ends in a connector ("AND", "OR",
 * "&&" or "||") joins the predicate to the next one in its list.
 */
public class ExpressionPredicate implements Serializable
{
  private String _groupName;
  private String _expression;
  private String _units;
  private String _connector;

  private static final long serialVersionUID = 0x40000;

  /**
   * ExpressionPredicate - Constructor
   */
  public ExpressionPredicate(String groupName, String expression, String units)
  {
    _groupName = (groupName == null) ? "" : groupName;
    _units = (units == null) ? "" : units;
    _connector = "";
    String text = expression.trim();
    String[] connectors = { "AND", "OR", "&&", "||" };
    for (int i = 0; i < connectors.length; i++)
    {
      if (text.endsWith(" " + connectors[i]))
      {
        _connector = connectors[i];
        text = text.substring(0, text.length() - connectors[i].length()).trim();
        break;
      }
    }
    _expression = text;
  }

  /**
   * connector - This method returns the connector to the next predicate, or the empty string.
   */
  public String connector()
  {
    return _connector;
  }

  /**
   * formPredicate - This method forms the text of the predicate.
   *
   * @param withGroup        start with the group name
   * @param withExpression   add the expression
   * @param withUnits        add the units
   * @param withoutConnector leave out the connector to the next predicate
   */
  public String formPredicate(boolean withGroup, boolean withExpression, boolean withUnits,
                              boolean withoutConnector)
  {
    StringBuffer text = new StringBuffer();
    if (withGroup && _groupName.length() > 0)
      text.append(_groupName).append(withExpression ? "." : "");
    if (withExpression)
      text.append(_expression);
    if (withUnits && _units.length() > 0)
      text.append(" ").append(_units);
    if (!withoutConnector && _connector.length() > 0)
      text.append(" ").append(_connector);
    return text.toString();
  }
}
