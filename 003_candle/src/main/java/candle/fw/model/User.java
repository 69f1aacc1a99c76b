package candle.fw.model;

import java.io.Serializable;

/**
 * A user on whose behalf requests are made: the user's protected id (SecurityKey) and
 * permissions, a tree of property sets whose leaves are Boolean.
 */
public class User implements Serializable
{
  private String protectedId;
  private PropertySet permissions = new PropertySet();

  /**
   * @param protectedId the user id, protected by SecurityKey.protectString
   * @param password    the password, or null
   */
  public User(String protectedId, String password)
  {
    this.protectedId = protectedId;
  }

  public String getProtectedId()
  {
    return protectedId;
  }

  public void setPermissions(PropertySet permissions)
  {
    this.permissions = permissions;
  }
}
