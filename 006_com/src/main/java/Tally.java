/**
 * Named counter with count, total, sum, min and max, all zero initially.
 */
public class Tally {
    String name;
    long count;
    double total, sum, min, max;

    Tally(String name) {
        this.name = name;
        this.count = 0L;
        this.sum = this.min = this.max = 0.0;
    }

}
