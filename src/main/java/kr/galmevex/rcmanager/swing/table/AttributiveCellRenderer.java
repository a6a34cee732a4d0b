/*
 * Sets up one reused label for each call. When the table's model is an AttributiveCellTableModel,
 * it first looks up the cell's own font and colours by model row and column. Selection colours
 * then override the cell colours, and the table's font and colours fill in where the cell has
 * none. Last, the icon, text and alignment come from the value.
 */
package kr.galmevex.rcmanager.swing.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Draws a CellData with its icon, text and alignment and any other value as text, in the font and
 * colours that an AttributiveCellTableModel holds for the cell, else in the table's.
 */
public class AttributiveCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Font font = null;
		Color foreground = null;
		Color background = null;
		TableModel model = table.getModel();
		if (model instanceof AttributiveCellTableModel) {
			CellAttribute cellAttribute = ((AttributiveCellTableModel) model).getCellAttribute();
			// Attributes are stored by model index, so the view indices are converted first: with
			// a sorter, view row 0 can be model row 3.
			int nRow = table.convertRowIndexToModel(row);
			int nColumn = table.convertColumnIndexToModel(column);
			font = ((CellFont) cellAttribute).getFont(nRow, nColumn);
			// ColoredCell takes the column before the row, unlike CellFont above. Both casts need
			// the model's attribute to implement CellFont and ColoredCell, as DefaultCellAttribute
			// does.
			foreground = ((ColoredCell) cellAttribute).getForeground(nColumn, nRow);
			background = ((ColoredCell) cellAttribute).getBackground(nColumn, nRow);
		}
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setForeground(foreground != null ? foreground : table.getForeground());
			setBackground(background != null ? background : table.getBackground());
		}
		setFont(font != null ? font : table.getFont());
		// No focus border is drawn, even when hasFocus is true.
		setBorder(noFocusBorder);

		if (value instanceof CellData) {
			CellData cellData = (CellData) value;
			setIcon(cellData.getM_icon());
			setText(cellData.getM_txt());
			setHorizontalAlignment(cellData.getM_nHorizontalAlignment());
		} else {
			setIcon(null);
			setText(value == null ? "" : value.toString());
			setHorizontalAlignment(SwingConstants.LEADING);
		}
		return this;
	}
}
