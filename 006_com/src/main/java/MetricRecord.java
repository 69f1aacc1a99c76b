/**
 * Mutable holder of named counters and measures, visible within its package; the constructor sets
 * the name and zeroes every other field except weight, which keeps Java's default of 0.
 */
public class MetricRecord {
    String name;

    float weight;

    long firstTimestamp;

    float rate;

    long bytesIn;

    long bytesOut;

    long packetsIn;

    long packetsOut;

    long totalCount;

    float score;

    MetricRecord(String name) {
        this.name = name;
        this.firstTimestamp = 0L;
        this.rate = 0.0F;
        this.bytesIn = 0L;
        this.bytesOut = 0L;
        this.packetsIn = 0L;
        this.packetsOut = 0L;
        this.totalCount = 0L;
        this.score = 0.0F;
    }
}
