/*
 * Declares cell spanning: getting or setting a cell's span array, checking visibility, merging
 * cells chosen by row and column arrays, and splitting one cell.
 */
package kr.galmevex.rcmanager.swing.table;

public interface CellSpan {
    public static final int ROW = 0;
    public static final int COLUMN = 1;

    public int[] getSpan(int row, int column);

    public void setSpan(int[] span, int row, int column);

    public boolean isVisible(int row, int column);

    public void combine(int[] nrows, int[] ncols);

    public void split(int row, int column);
}
