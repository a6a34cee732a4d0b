/*
 * Builds a MultiSpanCellTable of two rows and six columns, 600 pixels wide, so each column is 100
 * pixels wide. Row 0 is merged into one bold, blue-on-gray cell holding a CellData, and row 1
 * holds plain strings. The tests check the attribute store, the table's rectangles and point
 * lookups, the renderer's output and the pixels of a full paint. Some of them first split or
 * re-merge cells.
 */
package kr.galmevex.rcmanager.swing.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.junit.Before;
import org.junit.Test;

/**
 * The span, font and colour rules as AclFrame.displayTableData sets them: a group row merged
 * across all six columns, drawn bold on light gray.
 */
public class MultiSpanCellTableTest {

	private static final int[] ALL_COLUMNS = {0, 1, 2, 3, 4, 5};
	private static final Font BOLD = new Font("", Font.BOLD, 13);

	private AttributiveCellTableModel m_model;
	private DefaultCellAttribute m_cellAttribute;
	private MultiSpanCellTable m_table;

	@Before
	public void setUp() {
		Object[][] data = {
				{new CellData("group", new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)), SwingConstants.LEFT), "", "", "", "", ""},
				{"rule", "any", "rwx-----", "", "all", "local"}};
		m_model = new AttributiveCellTableModel(data.length, 6);
		// setDataVector resets every attribute to the new 2 by 6 size, so combine and the styling
		// must come after it.
		m_model.setDataVector(data, new String[] {"a", "b", "c", "d", "e", "f"});
		m_cellAttribute = (DefaultCellAttribute) m_model.getCellAttribute();
		m_cellAttribute.combine(new int[] {0}, ALL_COLUMNS);
		m_cellAttribute.setFont(BOLD, new int[] {0}, ALL_COLUMNS);
		m_cellAttribute.setBackground(Color.LIGHT_GRAY, new int[] {0}, ALL_COLUMNS);
		m_cellAttribute.setForeground(Color.BLUE, new int[] {0}, ALL_COLUMNS);
		m_table = new MultiSpanCellTable(m_model);
		m_table.setDefaultRenderer(Object.class, new AttributiveCellRenderer());
		// With six equal columns across 600 pixels, column c covers x from 100c to 100c + 99.
		m_table.setSize(600, m_table.getRowHeight() * 2);
		m_table.doLayout();
	}

	@Test
	public void combinedRowIsOneCellAcrossTheTableUntilSplit() {
		// The Dimension holds columns as its width and rows as its height.
		assertEquals(new Dimension(6, 2), m_cellAttribute.getSize());
		assertTrue(m_cellAttribute.isVisible(0, 0));
		for (int column = 1; column < 6; column++) {
			assertFalse(m_cellAttribute.isVisible(0, column));
			// Each hidden cell of row 0 answers with the rectangle of the whole merged row.
			assertEquals(new Rectangle(0, 0, 600, m_table.getRowHeight()), m_table.getCellRect(0, column, true));
		}
		// x 550 lies in column 5, but in row 0 the merged cell answers with its top left column,
		// 0; in row 1 the answer is column 5.
		assertEquals(0, m_table.columnAtPoint(new Point(550, 5)));
		assertEquals(5, m_table.columnAtPoint(new Point(550, m_table.getRowHeight() + 5)));

		// Splitting through hidden cell (0, 4) follows its offset {0, -4} to (0, 0) and undoes the
		// whole merge.
		m_cellAttribute.split(0, 4);
		for (int column = 0; column < 6; column++) {
			assertTrue(m_cellAttribute.isVisible(0, column));
		}
		assertEquals(100, m_table.getCellRect(0, 3, true).width);
		assertEquals(5, m_table.columnAtPoint(new Point(550, 5)));
	}

	@Test
	public void combineLeavesMergedOrOutsideCellsAlone() {
		// This block overlaps the merged row 0, so nothing changes.
		m_cellAttribute.combine(new int[] {0, 1}, new int[] {0, 1});
		// Column 6 lies outside a six-column table, so nothing changes.
		m_cellAttribute.combine(new int[] {1}, new int[] {5, 6});
		assertTrue(m_cellAttribute.isVisible(1, 0));
		assertTrue(m_cellAttribute.isVisible(1, 5));
		assertEquals(6, m_cellAttribute.getSpan(0, 0)[CellSpan.COLUMN]);
	}

	@Test
	public void newDataGivesFreshAttributesOfItsSize() {
		// A 3 by 4 data vector replaces the 2 by 6 one, and the merge and colours from setUp are
		// gone.
		m_model.setDataVector(new Object[3][4], new String[] {"a", "b", "c", "d"});
		DefaultCellAttribute cellAttribute = (DefaultCellAttribute) m_model.getCellAttribute();
		assertEquals(new Dimension(4, 3), cellAttribute.getSize());
		assertTrue(cellAttribute.isVisible(0, 3));
		assertNull(cellAttribute.getBackground(0, 0));
	}

	@Test
	public void rendererUsesTheCellsFontAndColoursAndCellData() {
		// The cell is not selected, so its own colours apply rather than the selection colours.
		JLabel group = (JLabel) m_table.prepareRenderer(m_table.getCellRenderer(0, 0), 0, 0);
		assertEquals(BOLD, group.getFont());
		assertEquals(Color.BLUE, group.getForeground());
		assertEquals(Color.LIGHT_GRAY, group.getBackground());
		assertEquals("group", group.getText());
		assertEquals(SwingConstants.LEFT, group.getHorizontalAlignment());

		JLabel rule = (JLabel) m_table.prepareRenderer(m_table.getCellRenderer(1, 0), 1, 0);
		// Row 1 has no font of its own, so the renderer falls back to the table's Font object
		// itself.
		assertSame(m_table.getFont(), rule.getFont());
		assertEquals(m_table.getForeground(), rule.getForeground());
		assertEquals("rule", rule.getText());
		assertNull(rule.getIcon());
	}

	private BufferedImage paint() {
		BufferedImage image = new BufferedImage(600, m_table.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		// The clip covers the whole table, so every row is painted.
		g.setClip(0, 0, 600, m_table.getHeight());
		m_table.paint(g);
		g.dispose();
		return image;
	}

	@Test
	public void mergedCellIsPaintedOnceAcrossItsSpan() {
		m_table.setGridColor(Color.RED);
		m_table.setShowGrid(true);
		BufferedImage image = paint();
		// the column border at x 99 is no grid line in the merged row, but is in the other one
		assertEquals(Color.LIGHT_GRAY.getRGB(), image.getRGB(99, 3));
		// x 590 is still inside the merged cell and shows its background.
		assertEquals(Color.LIGHT_GRAY.getRGB(), image.getRGB(590, 3));
		assertEquals(Color.RED.getRGB(), image.getRGB(99, m_table.getRowHeight() + 3));
	}

	@Test
	public void rowsBelowACellMergedDownColumnZeroArePainted() {
		m_cellAttribute.split(0, 0);
		// Merges column 0 down both rows, so column 0 of row 1 is hidden and painted only as part
		// of the cell from row 0.
		m_cellAttribute.combine(new int[] {0, 1}, new int[] {0});
		// The arguments are column, then row: this colours column 3 of row 1, which spans x 300 to
		// 399.
		m_cellAttribute.setBackground(Color.GREEN, 3, 1);
		// The other cells of row 1 must still be painted, even though its first cell is covered
		// from above.
		assertEquals(Color.GREEN.getRGB(), paint().getRGB(350, m_table.getRowHeight() + 3));
	}
}
