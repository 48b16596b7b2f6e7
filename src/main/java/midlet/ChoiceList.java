package midlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Table item: rows of cells laid out in columns. A cell holds a text, shown in the cell's style,
 * or an item (a nested table). One row is selected: up and down move the selection, a tap selects
 * the row under it, and every selection goes to the item-change listener. While the table has the
 * focus, the cells of the selected row show the focused style of their style (key 1).
 */
public class ChoiceList extends Item {
    private final int columns;
    /** Per row: the cells (Item[columns]; a text cell is a TextItem) and their styles. */
    private final Vector cells = new Vector();
    private final Vector styles = new Vector();
    /** Extra width shares per column (setSpan); every column has one share. */
    private final int[] spans;
    private int selectedRow;
    /** Rows shown at once (0 for all), from topRow on. */
    private int maxRows, topRow;
    private int[] columnX, rowY;

    public ChoiceList(int columns, int rows, PropertyBag style) {
        super(null, 0, 0, style);
        this.columns = columns;
        spans = new int[columns];
        while (cells.size() < rows) {
            nextRow();
        }
    }

    /** Adds an empty row and returns its index. */
    public int nextRow() {
        cells.addElement(new Item[columns]);
        styles.addElement(new PropertyBag[columns]);
        invalidate(true);
        return cells.size() - 1;
    }

    /** Puts a text or an item into a cell, replacing what it held; missing rows are added. */
    public void addCell(int column, int row, Object value, PropertyBag style) {
        while (cells.size() <= row) {
            nextRow();
        }
        // An item cell keeps its own style; the cell style is the text's.
        Item cell = value instanceof Item ? (Item) value : new TextItem(null, (String) value, style);
        cell.parent = this;
        cell.fixedSize = true;
        ((Item[]) cells.elementAt(row))[column] = cell;
        ((PropertyBag[]) styles.elementAt(row))[column] = cell.style;
        if (focused && row == selectedRow) {
            showRow(row, true);
        }
        invalidate(true);
    }

    public int getRowCount() {
        return cells.size();
    }

    public int getSelectedIndex() {
        return selectedRow;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
        invalidate(true);
    }

    /** Gives the column span more shares of the width than the others. */
    public void setSpan(int column, int span) {
        spans[column] = span;
        invalidate(true);
    }

    private int shownEnd() {
        return maxRows > 0 ? Math.min(cells.size(), topRow + maxRows) : cells.size();
    }

    private void showRow(int row, boolean on) {
        if (row >= cells.size()) {
            return;
        }
        Item[] rowCells = (Item[]) cells.elementAt(row);
        PropertyBag[] rowStyles = (PropertyBag[]) styles.elementAt(row);
        for (int c = 0; c < columns; c++) {
            if (rowCells[c] != null && rowStyles[c] != null) {
                Object f = rowStyles[c].get(1);
                rowCells[c].applyStyle(on && f instanceof PropertyBag ? (PropertyBag) f : rowStyles[c]);
            }
        }
    }

    private void select(int row) {
        if (focused) {
            showRow(selectedRow, false);
            showRow(row, true);
        }
        selectedRow = row;
        if (maxRows > 0 && (row < topRow || row >= topRow + maxRows)) {
            topRow = row < topRow ? row : row - maxRows + 1;
        }
        invalidate(true);
        notifyChanged(this);
    }

    @Override
    protected PropertyBag prepareDisplay(PropertyBag focusStyle, int direction) {
        focused = true;
        showRow(selectedRow, true);
        invalidate(true);
        return style;
    }

    @Override
    protected void restoreDisplay(PropertyBag previous) {
        focused = false;
        showRow(selectedRow, false);
        invalidate(true);
    }

    @Override
    protected void layout(int firstLineWidth, int availWidth, int availHeight) {
        int shares = columns;
        for (int c = 0; c < columns; c++) {
            shares += spans[c];
        }
        columnX = new int[columns + 1];
        for (int c = 0; c < columns; c++) {
            columnX[c + 1] = columnX[c] + availWidth * (1 + spans[c]) / shares;
        }
        rowY = new int[cells.size() + 1];
        for (int r = 0; r < cells.size(); r++) {
            Item[] row = (Item[]) cells.elementAt(r);
            int h = 0;
            for (int c = 0; c < columns; c++) {
                if (row[c] != null) {
                    int w = columnX[c + 1] - columnX[c];
                    h = Math.max(h, row[c].measure(w, w, availHeight));
                }
            }
            for (int c = 0; c < columns; c++) {
                if (row[c] != null) {
                    row[c].setHeight(h);
                }
            }
            rowY[r + 1] = rowY[r] + h;
        }
        contentWidth = availWidth;
        contentHeight = rowY[shownEnd()] - rowY[topRow];
    }

    @Override
    protected void paintContent(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        for (int r = topRow; r < shownEnd(); r++) {
            Item[] row = (Item[]) cells.elementAt(r);
            int ry = y + rowY[r] - rowY[topRow];
            for (int c = 0; c < columns; c++) {
                if (row[c] != null) {
                    row[c].paint(x + columnX[c], ry, x + columnX[c], x + columnX[c + 1], g);
                }
            }
        }
    }

    /** Up and down (game actions 1, 6; not the digit keys 2, 8) move the selected row. */
    @Override
    protected boolean handleKeyEvent(int keyCode, int gameAction) {
        if (gameAction == 6 && keyCode != 56 && selectedRow < cells.size() - 1
                || gameAction == 1 && keyCode != 50 && selectedRow > 0) {
            select(selectedRow + (gameAction == 6 ? 1 : -1));
            return true;
        }
        return super.handleKeyEvent(keyCode, gameAction);
    }

    @Override
    protected boolean handlePress(int x, int y) {
        if (!laidOut || !containsPoint(x, y)) {
            return false;
        }
        for (int r = topRow; r < shownEnd(); r++) {
            if (y - paddingTop < rowY[r + 1] - rowY[topRow]) {
                select(r);
                break;
            }
        }
        return true;
    }
}
