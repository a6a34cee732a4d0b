package kr.galmevex.rcmanager.swing.table;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * A JTable whose cells can be merged through the CellSpan of its AttributiveCellTableModel. A
 * merged cell has one rectangle, answers the point lookups with its top left cell, and is painted
 * once across its whole span.
 */
public class MultiSpanCellTable extends JTable {

	private static final long serialVersionUID = 1L;

	public MultiSpanCellTable(AttributiveCellTableModel model) {
		super(model);
		setUI(new MultiSpanCellTableUI());
		// the spans follow the model's column order
		getTableHeader().setReorderingAllowed(false);
	}

	private CellSpan getCellSpan() {
		return (CellSpan) ((AttributiveCellTableModel) getModel()).getCellAttribute();
	}

	/**
	 * The top left cell of the merged cell that holds the given cell, as {row, column}.
	 */
	private int[] getSpanOrigin(int row, int column) {
		int[] origin = {row, column};
		if (row >= 0 && column >= 0 && row < getRowCount() && column < getColumnCount()
				&& !getCellSpan().isVisible(row, column)) {
			int[] offset = getCellSpan().getSpan(row, column);
			origin[CellSpan.ROW] += offset[CellSpan.ROW];
			origin[CellSpan.COLUMN] += offset[CellSpan.COLUMN];
		}
		return origin;
	}

	public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
		if (row < 0 || column < 0 || row >= getRowCount() || column >= getColumnCount()) {
			return super.getCellRect(row, column, includeSpacing);
		}
		int[] origin = getSpanOrigin(row, column);
		int[] span = getCellSpan().getSpan(origin[CellSpan.ROW], origin[CellSpan.COLUMN]);
		Rectangle rect = super.getCellRect(origin[CellSpan.ROW], origin[CellSpan.COLUMN], includeSpacing);
		return rect.union(super.getCellRect(origin[CellSpan.ROW] + span[CellSpan.ROW] - 1,
				origin[CellSpan.COLUMN] + span[CellSpan.COLUMN] - 1, includeSpacing));
	}

	public int rowAtPoint(Point point) {
		return getSpanOrigin(super.rowAtPoint(point), super.columnAtPoint(point))[CellSpan.ROW];
	}

	public int columnAtPoint(Point point) {
		return getSpanOrigin(super.rowAtPoint(point), super.columnAtPoint(point))[CellSpan.COLUMN];
	}

	/**
	 * The row under y itself, even where a cell merged from above covers it.
	 */
	private int rowAtY(int y) {
		return super.rowAtPoint(new Point(0, y));
	}

	/**
	 * Paints every cell in the clip once, a merged cell from its top left cell, or from the first
	 * painted row when that cell lies above the clip.
	 */
	private static class MultiSpanCellTableUI extends BasicTableUI {

		public void paint(Graphics g, JComponent c) {
			Rectangle clip = g.getClipBounds();
			if (table.getRowCount() == 0 || table.getColumnCount() == 0) {
				return;
			}
			MultiSpanCellTable spanTable = (MultiSpanCellTable) table;
			int nFirstRow = spanTable.rowAtY(clip.y);
			int nLastRow = spanTable.rowAtY(clip.y + clip.height - 1);
			nFirstRow = (nFirstRow < 0) ? 0 : nFirstRow;
			nLastRow = (nLastRow < 0) ? table.getRowCount() - 1 : nLastRow;
			for (int row = nFirstRow; row <= nLastRow; row++) {
				for (int column = 0; column < table.getColumnCount(); column++) {
					int[] origin = spanTable.getSpanOrigin(row, column);
					boolean bOrigin = origin[CellSpan.ROW] == row && origin[CellSpan.COLUMN] == column;
					boolean bAboveClip = row == nFirstRow && origin[CellSpan.ROW] < row && origin[CellSpan.COLUMN] == column;
					if (bOrigin || bAboveClip) {
						paintCell(g, origin[CellSpan.ROW], origin[CellSpan.COLUMN]);
					}
				}
			}
			rendererPane.removeAll();
		}

		private void paintCell(Graphics g, int row, int column) {
			Rectangle rect = table.getCellRect(row, column, true);
			g.setColor(table.getGridColor());
			if (table.getShowHorizontalLines()) {
				g.drawLine(rect.x, rect.y + rect.height - 1, rect.x + rect.width - 1, rect.y + rect.height - 1);
			}
			if (table.getShowVerticalLines()) {
				g.drawLine(rect.x + rect.width - 1, rect.y, rect.x + rect.width - 1, rect.y + rect.height - 1);
			}
			if (table.isEditing() && table.getEditingRow() == row && table.getEditingColumn() == column) {
				return;
			}
			Rectangle cellRect = table.getCellRect(row, column, false);
			Component component = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
			rendererPane.paintComponent(g, component, table, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
		}
	}
}
