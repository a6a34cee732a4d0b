package kr.galmevex.rcmanager.swing.table;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * A DefaultTableModel that keeps a DefaultCellAttribute of the same size as its data: each
 * setDataVector gives every cell a fresh attribute.
 */
public class AttributiveCellTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Set from setDataVector, which the super constructor already calls, so it has no initializer.
	 */
	private DefaultCellAttribute m_cellAttribute;

	public AttributiveCellTableModel(int numRows, int numColumns) {
		super(numRows, numColumns);
	}

	@SuppressWarnings("rawtypes")
	public void setDataVector(Vector dataVector, Vector columnIdentifiers) {
		super.setDataVector(dataVector, columnIdentifiers);
		if (m_cellAttribute == null) {
			m_cellAttribute = new DefaultCellAttribute(getRowCount(), getColumnCount());
		} else {
			m_cellAttribute.setSize(new Dimension(getColumnCount(), getRowCount()));
		}
	}

	public CellAttribute getCellAttribute() {
		return m_cellAttribute;
	}
}
