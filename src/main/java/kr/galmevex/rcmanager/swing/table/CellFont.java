package kr.galmevex.rcmanager.swing.table;

import java.awt.Font;

public interface CellFont {
    /**
     * Every method here takes the row before the column.
     */
    public Font getFont(int m_irow, int m_icol);

    public void setFont(Font font, int m_irow, int m_icol);

    public void setFont(Font font, int[] nrows, int[] ncols);
}
