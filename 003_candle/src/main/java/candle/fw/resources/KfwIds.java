package candle.fw.resources;

/**
 * Marks a class that takes its texts and images from the framework bundles (KfwBundle,
 * KfwImageBundle) by their ids.
 */
public interface KfwIds
{
}
