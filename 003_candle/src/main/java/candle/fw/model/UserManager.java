package candle.fw.model;

import java.util.StringTokenizer;

/**
 * The users of this client.
 */
public class UserManager
{
  private static User currentUser = null;

  /**
   * @return the user logged on to this client, or null
   */
  public static User getCurrentUser()
  {
    return currentUser;
  }

  /**
   * Splits a permission key ("KFW/WORKSPACE/x/AUTHORMODE", or with dots) into its parts.
   */
  public static String[] getKeyParts(String key)
  {
    StringTokenizer tokens = new StringTokenizer(key, "/.");
    String[] parts = new String[tokens.countTokens()];
    for (int i = 0; i < parts.length; i++)
      parts[i] = tokens.nextToken();
    return parts;
  }
}
