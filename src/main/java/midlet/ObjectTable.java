/*
 * Grid of object cells addressed by row and column; allocate rebuilds it at a new size, and
 * addColumn widens every row by one.
 */
package midlet;

import java.lang.reflect.Array;

 // A two-dimensional table of objects
 public final class ObjectTable {
  private int rows;
  private int cols;
  private Object[][] cells;
  
  public ObjectTable() {
    this(0, 0);
  }
  
  public ObjectTable(int rows, int cols) {
    allocate(rows, cols);
  }
  
  public final int getRows() {
    return rows;
  }
  
  /**
   * Discards earlier contents: a fresh rows by cols array of nulls replaces the grid. Negative
   * sizes make Array.newInstance throw.
   */
  public final void allocate(int rows, int cols) {
    int dim[] = new int[2];
    dim[0] = rows;
    dim[1] = cols;
    cells = (Object[][]) Array.newInstance(Object.class, dim);
    this.rows = rows;
    this.cols = cols;
  }
  
  public final void set(int rowIndex, int colIndex, Object item) {
    cells[rowIndex][colIndex] = item;
  }
  
  public final int getCols() {
    return cols;
  }
  
  public final Object get(int rowIndex, int colIndex) {
    return cells[rowIndex][colIndex];
  }
  
  /**
   * Replaces each row in place with a copy one slot longer and returns the new column's index.
   * With 3 columns, rows grow to length 4 and 3 is returned; the row count is unchanged.
   */
  public final int addColumn() {
    Object[][] oldCells = cells;
    int oldCols = cols;

    Object[][] grownCells = oldCells;
    for (int i = 0; i < grownCells.length; i++) {
      Object[] oldRow = grownCells[i];
      Object[] newRow = new Object[oldCols + 1];
      System.arraycopy(oldRow, 0, newRow, 0, oldCols);
      grownCells[i] = newRow;
    }

    cols = oldCols + 1;
    return oldCols;
  }
}
