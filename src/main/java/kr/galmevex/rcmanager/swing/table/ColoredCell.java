package kr.galmevex.rcmanager.swing.table;

import java.awt.Color;

/**
 * 
 * set cell color
 *  
 */
public interface ColoredCell {

	/**
	 * 
	 * get foreground color 
	 * @param locX	column
	 * @param locY	row
	 * @return foreground color 
	 */
    public Color getForeground(int locX, int locY);

    /**
     * 
     * set foreground color 
     * @param color	color
     * @param locX 	column
     * @param locY	row
     */
    public void setForeground(Color color, int locX, int locY);

    /**
     * 
     * set foreground color
     * @param color	color
     * @param nrows	rows array
     * @param ncols	columns array
     */
    public void setForeground(Color color, int[] nrows, int[] ncols);

    /**
     * 
     * get background color 
     * @param locX	column
     * @param locY	row
     * @return background color 
     */
    public Color getBackground(int locX, int locY);

    /**
     * 
     * set background color 
     * @param color	color
     * @param locX 	column
     * @param locY	row
     */
    public void setBackground(Color color, int locX, int locY);

    /**
     * 
     * set background color 
     * @param color	color
     * @param nrows	rows array
     * @param ncols	columns array
     */
    public void setBackground(Color color, int[] nrows, int[] ncols);

}
