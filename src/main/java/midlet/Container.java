/*
 * Builds an on-screen keypad from up to seven layout strings and lays its keys out as a grid.
 * setRow turns one layout into a row set of key items, and setLayoutMode replaces the group's
 * items with one set, so a set shows keys only after setRow has filled it. layout reads each key's
 * size array as (row, column), gives every key in a row an equal share of the width and the row's
 * tallest height, and stacks the rows downward. Typed characters and the shift state go through
 * insertText and setOn to the PersianKeypadScreen held as the group's handler.
 */
package midlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Key grid of the PersianKeypadScreen. Each layout string ("row,col=text", one key a line) fills
 * one of seven row sets, and setLayoutMode shows one set. The tokens [DELETE], [SHIFT], [MODE],
 * [SPACE] and [] stand for the delete, shift, language, space and blank keys. Every row of keys
 * shares the width equally.
 */
public class Container extends ItemGroup {
    public static String layoutFarsi;
    public static String layoutFarsiSymbols;
    public static String layoutLatin;
    public static String layoutLatinUpper;
    public static String layoutNumbers;
    public static String layoutNumeric;
    public static String layoutSpecial;

    /**
     * One Vector of key items per row set, indexed 0 to 6; a slot stays null until setRow fills
     * it.
     */
    private final Vector[] rowSets = new Vector[7];
    private boolean on;
    private int maxSize;

    public Container() {
        super(false, null);
    }

    /** Builds the keys of a row set from a layout string; a null layout leaves the set empty. */
    public void setRow(int rowSet, String layout) throws IOException {
        Vector keys = new Vector();
        // The new set is stored before parsing, so a null layout or an IOException partway through
        // still replaces the old set with an empty or partly filled one.
        rowSets[rowSet] = keys;
        if (layout == null) {
            return;
        }
        String[] lines = ChequeBookInfo.splitText(layout, "\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (line.length() == 0) {
                continue;
            }
            int eq = line.indexOf('=');
            if (eq < 0) {
                // A non-empty line without '=' aborts the rest of the layout, with the line itself
                // as the message.
                throw new IOException(line);
            }
            // Only the first '=' splits, so the line "0,1===" gives spec "0,1" and key text "==".
            String spec = line.substring(0, eq);
            String text = line.substring(eq + 1);
            KeyItem key;
            if (text.equals("[DELETE]")) {
                key = new CommitOnLeaveField(this, spec, StyleRegistry.keydeletelandscape);
            } else if (text.equals("[SHIFT]")) {
                key = new ToggleItem(this, spec, StyleRegistry.secondKeyStyle);
            } else if (text.equals("[MODE]")) {
                key = new LanguageToggle(this, spec, StyleRegistry.modeKeyStyle);
            } else if (text.equals("[]")) {
                key = new SpacedTextForm(this, spec, StyleRegistry.keyHintStyle);
            } else if (text.equals("[SPACE]")) {
                key = new KeyItem(this, spec, " ", StyleRegistry.keyFaceStyle);
            } else {
                key = new KeyItem(this, spec, text, StyleRegistry.keyStyle);
            }
            keys.addElement(key);
        }
    }

    /** Shows the keys of one row set. */
    public void setLayoutMode(int rowSet) {
        // reset drops the keys shown before; a set never filled by setRow then adds nothing.
        reset();
        Vector keys = rowSets[rowSet];
        for (int i = 0; keys != null && i < keys.size(); i++) {
            addItem((Item) keys.elementAt(i));
        }
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /** The shift state. */
    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
        getKeypadScreen().setUpperCase(on);
    }

    /** Types the text of a key into the keypad screen. */
    public void insertText(String text, boolean repeated, boolean multiChar) {
        for (int i = 0; i < text.length(); i++) {
            getKeypadScreen().insertChar(text.charAt(i));
        }
    }

    public PersianKeypadScreen getKeypadScreen() {
        return (PersianKeypadScreen) handler;
    }

    public void repaint() {
        relayout();
    }

    @Override
    protected void layout(int firstLineWidth, int availWidth, int availHeight) {
        // The row count is one more than the highest row index; keys in rows 0 to 3 give 4 rows.
        int rows = 0;
        for (int i = 0; i < size(); i++) {
            rows = Math.max(rows, ((KeyItem) getItem(i)).size[0] + 1);
        }
        int[] columns = new int[rows];
        for (int i = 0; i < size(); i++) {
            int[] cell = ((KeyItem) getItem(i)).size;
            // columns[r] ends as one more than the highest column index used in row r.
            columns[cell[0]] = Math.max(columns[cell[0]], cell[1] + 1);
        }
        int y = 0;
        for (int row = 0; row < rows; row++) {
            int h = 0;
            for (int i = 0; i < size(); i++) {
                KeyItem key = (KeyItem) getItem(i);
                if (key.size[0] == row) {
                    // This pass lays each key out at full width only to learn its natural height;
                    // the row takes the tallest.
                    key.doLayout(availWidth, availWidth, availHeight);
                    h = Math.max(h, key.height);
                }
            }
            for (int i = 0; i < size(); i++) {
                KeyItem key = (KeyItem) getItem(i);
                if (key.size[0] == row) {
                    // With 4 columns over 241 pixels each key is 60 wide, the key in column 2 sits
                    // at x 120, and 1 pixel is left over at the right edge.
                    key.width = availWidth / columns[row];
                    key.height = h;
                    key.x = key.size[1] * key.width;
                    key.y = y;
                }
            }
            y += h;
        }
        contentWidth = availWidth;
        contentHeight = y;
    }

    @Override
    protected void paintContent(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        for (int i = 0; i < size(); i++) {
            Item key = getItem(i);
            key.paint(x + key.x, y + key.y, x + key.x, x + key.x + key.width, g);
        }
    }
}
