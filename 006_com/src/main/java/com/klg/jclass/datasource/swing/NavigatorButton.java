package com.klg.jclass.datasource.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A button of DSdbJNavigator. Its type says which glyph it shows: 0 first record, 1 previous,
 * 2 insert, 3 delete, 4 next, 5 last, 6 the pop-up menu.
 */
public class NavigatorButton extends JButton {

    protected int type;

    public NavigatorButton(int type) {
        this.type = type;
        setIcon(new Glyph());
        setMargin(new Insets(1, 1, 1, 1));
        setFocusable(false);
    }

    /**
     * Draws the glyph in the button's foreground colour, grey when the button is disabled.
     */
    class Glyph implements Icon {

        static final int SIZE = 11;

        public int getIconWidth() {
            return SIZE;
        }

        public int getIconHeight() {
            return SIZE;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            Color fg = c.getForeground();
            g.setColor(c.isEnabled() ? (fg == null ? Color.black : fg) : Color.gray);
            int m = y + SIZE / 2;
            switch (type) {
            case 0:
                g.fillRect(x + 1, y + 1, 2, SIZE - 2);
                left(g, x + 3, m);
                break;
            case 1:
                left(g, x + 2, m);
                break;
            case 2:
                g.fillRect(x + 1, m - 1, SIZE - 2, 2);
                g.fillRect(x + SIZE / 2 - 1, y + 1, 2, SIZE - 2);
                break;
            case 3:
                g.fillRect(x + 1, m - 1, SIZE - 2, 2);
                break;
            case 4:
                right(g, x + SIZE - 3, m);
                break;
            case 5:
                right(g, x + SIZE - 4, m);
                g.fillRect(x + SIZE - 3, y + 1, 2, SIZE - 2);
                break;
            default:
                for (int i = 0; i < 4; i++) {
                    g.drawLine(x + 1 + i, y + 3 + i, x + SIZE - 2 - i, y + 3 + i);
                }
                break;
            }
        }

        /** A triangle pointing left with its tip at (tip, m). */
        void left(Graphics g, int tip, int m) {
            g.fillPolygon(new int[] {tip, tip + 5, tip + 5}, new int[] {m, m - 5, m + 5}, 3);
        }

        /** A triangle pointing right with its tip at (tip, m). */
        void right(Graphics g, int tip, int m) {
            g.fillPolygon(new int[] {tip, tip - 5, tip - 5}, new int[] {m, m - 5, m + 5}, 3);
        }
    }
}
