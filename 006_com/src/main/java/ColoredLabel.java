/*
 * Pairs a text with an AWT Color; toString returns only the text, and getColor returns the color.
 */
import java.awt.Color;

public final class ColoredLabel {
    private String label;

    private Color color;

    public ColoredLabel(String label, Color color) {
        this.label = label;
        this.color = color;
    }

    public String toString() {
        return this.label;
    }

    public Color getColor() {
        return this.color;
    }
}
