package kr.galmevex.rcmanager.swing.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

/**
 * Spans, fonts and colours of every cell of a table model, kept per cell with the row first.
 * A visible cell holds its span as {rows, columns}, at least {1, 1}. A cell hidden by a combine
 * holds the offsets to the cell that covers it instead, {0, -2} for instance, so no count is
 * positive in both places.
 */
public class DefaultCellAttribute implements CellAttribute, CellSpan, CellFont, ColoredCell {

	private int m_nRowSize = 0;
	private int m_nColumnSize = 0;
	private int[][][] m_span = null;
	private Font[][] m_font = null;
	private Color[][] m_foreground = null;
	private Color[][] m_background = null;

	public DefaultCellAttribute(int nRows, int nColumns) {
		setSize(new Dimension(nColumns, nRows));
	}

	/**
	 * Width is the column count and height the row count. Every cell starts over as a single cell
	 * with no font or colour of its own.
	 */
	public void setSize(Dimension size) {
		m_nRowSize = size.height;
		m_nColumnSize = size.width;
		m_span = new int[m_nRowSize][m_nColumnSize][];
		m_font = new Font[m_nRowSize][m_nColumnSize];
		m_foreground = new Color[m_nRowSize][m_nColumnSize];
		m_background = new Color[m_nRowSize][m_nColumnSize];
		for (int i = 0; i < m_nRowSize; i++) {
			for (int j = 0; j < m_nColumnSize; j++) {
				m_span[i][j] = new int[] {1, 1};
			}
		}
	}

	public Dimension getSize() {
		return new Dimension(m_nColumnSize, m_nRowSize);
	}

	public void addColumn() {
		resize(m_nRowSize, m_nColumnSize + 1, -1);
	}

	public void addRow() {
		insertRow(m_nRowSize);
	}

	public void insertRow(int row) {
		resize(m_nRowSize + 1, m_nColumnSize, row);
	}

	/**
	 * Keeps the attributes of the cells that stay; nNewRow is the index of an inserted row, or -1.
	 */
	private void resize(int nRows, int nColumns, int nNewRow) {
		int nOldRows = m_nRowSize;
		int[][][] oldSpan = m_span;
		Font[][] oldFont = m_font;
		Color[][] oldForeground = m_foreground;
		Color[][] oldBackground = m_background;
		setSize(new Dimension(nColumns, nRows));
		for (int i = 0; i < nRows; i++) {
			int nOld = (nNewRow < 0 || i < nNewRow) ? i : i - 1;
			if (i == nNewRow || nOld >= nOldRows) {
				continue;
			}
			for (int j = 0; j < Math.min(nColumns, oldSpan[nOld].length); j++) {
				m_span[i][j] = oldSpan[nOld][j];
				m_font[i][j] = oldFont[nOld][j];
				m_foreground[i][j] = oldForeground[nOld][j];
				m_background[i][j] = oldBackground[nOld][j];
			}
		}
	}

	public int[] getSpan(int row, int column) {
		return m_span[row][column];
	}

	public void setSpan(int[] span, int row, int column) {
		m_span[row][column] = span;
	}

	public boolean isVisible(int row, int column) {
		if (isOutOfBounds(row, column)) {
			return false;
		}
		return m_span[row][column][ROW] >= 1 && m_span[row][column][COLUMN] >= 1;
	}

	/**
	 * Merges the block from the first to the last of the given rows and columns into one cell
	 * drawn at its top left. A block that leaves the table or overlaps a merged cell is left alone.
	 */
	public void combine(int[] nrows, int[] ncols) {
		if (nrows.length == 0 || ncols.length == 0) {
			return;
		}
		int nRow = nrows[0];
		int nColumn = ncols[0];
		int nRowSpan = nrows[nrows.length - 1] - nRow + 1;
		int nColumnSpan = ncols[ncols.length - 1] - nColumn + 1;
		if (isOutOfBounds(nRow, nColumn) || isOutOfBounds(nRow + nRowSpan - 1, nColumn + nColumnSpan - 1)) {
			return;
		}
		for (int i = 0; i < nRowSpan; i++) {
			for (int j = 0; j < nColumnSpan; j++) {
				if (m_span[nRow + i][nColumn + j][ROW] != 1 || m_span[nRow + i][nColumn + j][COLUMN] != 1) {
					return;
				}
			}
		}
		for (int i = 0; i < nRowSpan; i++) {
			for (int j = 0; j < nColumnSpan; j++) {
				m_span[nRow + i][nColumn + j] = new int[] {-i, -j};
			}
		}
		m_span[nRow][nColumn] = new int[] {nRowSpan, nColumnSpan};
	}

	/**
	 * Undoes the merge that the given cell belongs to, whether it is the drawn or a hidden cell.
	 */
	public void split(int row, int column) {
		if (isOutOfBounds(row, column)) {
			return;
		}
		if (!isVisible(row, column)) {
			int[] offset = m_span[row][column];
			row += offset[ROW];
			column += offset[COLUMN];
		}
		int[] span = m_span[row][column];
		for (int i = 0; i < span[ROW]; i++) {
			for (int j = 0; j < span[COLUMN]; j++) {
				m_span[row + i][column + j] = new int[] {1, 1};
			}
		}
	}

	public Font getFont(int row, int column) {
		return isOutOfBounds(row, column) ? null : m_font[row][column];
	}

	public void setFont(Font font, int row, int column) {
		m_font[row][column] = font;
	}

	public void setFont(Font font, int[] nrows, int[] ncols) {
		setCells(m_font, font, nrows, ncols);
	}

	public Color getForeground(int locX, int locY) {
		return isOutOfBounds(locY, locX) ? null : m_foreground[locY][locX];
	}

	public void setForeground(Color color, int locX, int locY) {
		m_foreground[locY][locX] = color;
	}

	public void setForeground(Color color, int[] nrows, int[] ncols) {
		setCells(m_foreground, color, nrows, ncols);
	}

	public Color getBackground(int locX, int locY) {
		return isOutOfBounds(locY, locX) ? null : m_background[locY][locX];
	}

	public void setBackground(Color color, int locX, int locY) {
		m_background[locY][locX] = color;
	}

	public void setBackground(Color color, int[] nrows, int[] ncols) {
		setCells(m_background, color, nrows, ncols);
	}

	/**
	 * Gives every cell at one of the rows and one of the columns the same value.
	 */
	private static <T> void setCells(T[][] cells, T value, int[] nrows, int[] ncols) {
		for (int i = 0; i < nrows.length; i++) {
			for (int j = 0; j < ncols.length; j++) {
				cells[nrows[i]][ncols[j]] = value;
			}
		}
	}

	private boolean isOutOfBounds(int nRow, int nColumn) {
		return nRow < 0 || nColumn < 0 || nRow >= m_nRowSize || nColumn >= m_nColumnSize;
	}
}
