/*
 * Declares reading and setting a cell's font, for one cell or for cells chosen by row and column
 * arrays.
 */
package kr.galmevex.rcmanager.swing.table;

import java.awt.Font;

public interface CellFont {
    public Font getFont(int row, int column);

    public void setFont(Font font, int row, int column);

    public void setFont(Font font, int[] nrows, int[] ncols);
}
