package candle.fw.util;

import candle.fw.model.RequestContext;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Protects the strings (such as user ids) that requests carry to the data bus, so that they do
 * not travel as plain text.
 */
public class SecurityKey
{
  private static RequestContext context = null;

  /**
   * Initializes the key for the requests of the given context.
   */
  public static void init(RequestContext requestContext)
  {
    context = requestContext;
  }

  /**
   * @return the protected form of the string (Base64 of its UTF-8 bytes)
   */
  public static String protectString(String text)
  {
    return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
  }
}
