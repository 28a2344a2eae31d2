/*
 * Draws the model's fiber groups as filled, partly transparent rectangles scaled to fill the
 * panel, each labelled with its name at its centre. The constructor takes the model from the
 * running application's genome. Swing calls paintComponent, which sets rendering hints and passes
 * control to draw. draw recomputes the x and y scale factors from the current panel size on every
 * paint, and getScreenX and getScreenY read those factors. Called before the first paint, the two
 * converters therefore scale by zero.
 */
package cz.evlevel.fce.stm.simbefram;

import cz.zalvero.simbefram.FiberGroup;
import cz.zalvero.simbefram.SimBeFraM;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/** Visualization of model's cross-section.
 *
 */

public class CrossSectionVisualization extends JPanel {
    /** Reference to model we are representing. */
    private SimBeFraM model;
    /** Background color. */
    private Color bgColor = Color.BLACK;
        
    /**
     * Screen pixels per model unit along x, written only by draw. The x and y factors are
     * independent, so the cross-section is stretched to the panel and its aspect ratio is not
     * kept.
     */
    private double ratioX;
    private double ratioY;
    
    /** Creates new CrossSectionVisualization with reference to genome's model. */
    CrossSectionVisualization() {
        model = SimBeFraMApp.getApplication().getSimbeframGenome().getModel();
        setBackground(bgColor);
    }
    
    /** Calls draw() method with Graphics2D. */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D)g;
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_SPEED);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        draw(g2d);
    }
    
    /** Draws the fiber groups of the cross-section. */
    public void draw(Graphics g) {
        FiberGroup fg;
        String value;
        int xLeft;
        int xRight;
        int yTop;
        int yBottom;
        int textWidth;
        int textHeight;
        
        int screenWidth = (int)getSize().getWidth();
        int screenHeight = (int)getSize().getHeight();
        
        // Recomputed on each paint, so resizing the panel rescales the drawing with no extra
        // bookkeeping.
        ratioX = screenWidth / model.getWidth();
        ratioY = screenHeight / model.getHeight();
        
        // The list size is read on every pass, and each index i picks both the group and its
        // colour, so group i keeps the same colour between paints.
        for(int i = 0; i < model.getFiberGroupList().size(); i++)
        {
            fg = model.getFiberGroupList().get(i);
            g.setColor(getColor(i));
            
            xLeft = getScreenX(fg.getCLeft());
            xRight = getScreenX(fg.getCRight());
            // The fill spans the two radii with no vertical flip, so larger model y lies lower on
            // screen.
            yTop = getScreenY(fg.getRTop());
            yBottom = getScreenY(fg.getRBottom());
            
            // If CRight < CLeft or RBottom < RTop, the width or height is negative and
            // Graphics.fillRect draws nothing for that group.
            g.fillRect(xLeft, yTop, xRight - xLeft, yBottom - yTop);
            
            // draw names of fibergroups
            g.setColor(Color.BLACK);
            // The name comes from model.getFiberGroup(i), not from fg, so the same index must
            // refer to the same group in both accessors.
            value = model.getFiberGroup(i).getName();
            textWidth = g.getFontMetrics().stringWidth(value);
            textHeight = g.getFontMetrics().getHeight();
            // Centres the label on the rectangle. The x position is the midpoint minus half the
            // text width, for example a 100..200 rectangle with 40-px text gives 150 - 20 = 130.
            // drawString takes the baseline as y, so a third of the line height is added to bring
            // the text down near the vertical middle.
            g.drawString(value, ((xRight - xLeft) / 2) + xLeft - (textWidth / 2), ((yBottom - yTop) / 2) + yTop + (textHeight / 3));
        }
        g.setColor(Color.WHITE);
    }
    
    /** Get color with number as ID. */
    public Color getColor(int index)
    {
        // [0] - RED
        // [1] - GREEN
        // [2] - BLUE
        index = index % 16;
        // Rows hold the red, green and blue components and columns hold the 16 palette entries.
        // Because of the modulo above, group 16 reuses group 0's colour and group 17 reuses group
        // 1's.
        int[][] colorTable = {
            { 000, 255, 255, 255, 153, 153, 153, 255, 255, 102, 000, 000, 153, 255, 255, 000},
            { 255, 153, 153, 255, 255, 255, 153, 000, 153, 255, 255, 102, 000, 000, 255, 255},
            { 255, 255, 153, 153, 153, 255, 255, 102, 000, 000, 153, 255, 255, 000, 000, 000}};
        // Alpha 224 of 255 makes the fills slightly see-through against the black background.
        return new Color(colorTable[0][index], colorTable[1][index], colorTable[2][index], 224);
    }
    
    /** Method to recalculate x coord in the model to x coord on the screen. */
    public int getScreenX(double x)
    {
        // The cast truncates toward zero, so a product of 149.9 maps to pixel 149.
        return (int)(ratioX * x);
    }
    
    /** Method to recalculate y coord in the model to y coord on the screen. */
    public int getScreenY(double y)
    {
        return (int)(ratioY * y);
    }
    
    /** Get reference for model. */
    public SimBeFraM getModel() {return model;}
    
    /** Set new model.
     * @param model SimBeFraM reference to model
     */
    public void setModel(SimBeFraM model) {
        // Does not repaint; the new model appears at the next paint.
        this.model = model;
    }
}
