/*
 * Declares how per-cell attributes follow table changes: adding a column or row, inserting a row,
 * and getting or setting size.
 */
package kr.galmevex.rcmanager.swing.table;

import java.awt.Dimension;

public interface CellAttribute {
    public void addColumn();

    public void addRow();

    public void insertRow(int row);

    public Dimension getSize();

    public void setSize(Dimension size);
}
