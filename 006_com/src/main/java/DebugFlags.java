/**
 * Static debug setters whose bodies are empty, so calls change nothing.
 */
public class DebugFlags
{
    public static void setDebug(boolean force)
    {
    }

    public static void setDebugFor(boolean force, String code)
    {
    }
}
