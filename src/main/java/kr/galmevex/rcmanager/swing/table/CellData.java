/*
 * Holds what one table cell shows: text, an icon, a horizontal alignment value and a separate type
 * object. With no constructor arguments, the type and icon are null, the text is empty and the
 * alignment is 0.
 */
package kr.galmevex.rcmanager.swing.table;

import javax.swing.Icon;

public class CellData {
	private Object m_classType = null;
	private String m_txt = "";
	private Icon m_icon;
	private int m_nHorizontalAlignment = 0;

	public CellData() {
	}

	public CellData(String txt, Icon icon) {
		// Both filled constructors store the icon as the type object too, so passing a null icon
		// leaves the type null.
		m_classType = icon;
		m_txt = txt;
		m_icon = icon;
	}

	public CellData(String txt, Icon icon, int nHorizontalAlignment) {
		m_classType = icon;
		m_nHorizontalAlignment = nHorizontalAlignment;
		m_txt = txt;
		m_icon = icon;
	}

	public Object getM_classType() {
		return m_classType;
	}

	/**
	 * Replaces only the type object; the icon keeps its own value, so the two can differ after
	 * this call.
	 */
	public void setM_classType(Object type) {
		m_classType = type;
	}

	public Icon getM_icon() {
		return m_icon;
	}

	public void setM_icon(Icon m_icon) {
		this.m_icon = m_icon;
	}

	public String getM_txt() {
		return m_txt;
	}

	public void setM_txt(String m_txt) {
		this.m_txt = m_txt;
	}

	public int getM_nHorizontalAlignment() {
		return m_nHorizontalAlignment;
	}

	public void setM_nHorizontalAlignment(int horizontalAlignment) {
		m_nHorizontalAlignment = horizontalAlignment;
	}
}
