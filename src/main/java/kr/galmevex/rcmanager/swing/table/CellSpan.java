package kr.galmevex.rcmanager.swing.table;

/**
 * Each per-cell method takes the row index before the column index.
 */
public interface CellSpan {
    public static final int ROW = 0;
    public static final int COLUMN = 1;

    public int[] getSpan(int m_irow, int m_icol);

    public void setSpan(int[] span, int m_irow, int m_icol);

    public boolean isVisible(int m_irow, int m_icol);

    public void combine(int[] nrows, int[] ncols);

    public void split(int m_irow, int m_icol);
}
