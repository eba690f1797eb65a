package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bitmap font drawn from one sheet image. Each glyph is cut out by clipping to its cell. Every
 * table is indexed by character code, so a char above 255 throws ArrayIndexOutOfBoundsException.
 * Width-0 codes draw nothing and advance only charSpacing.
 */
public final class UppercaseFont
{
	private Image fontImage; 					// Font image
	private int charIndex;

	public static int lineHeight = 9;
	/**
	 * This value is copied into glyphWidths[32] when the class initializes, so changing padding
	 * later leaves the space width unchanged.
	 */
	public static int padding = 3; 				// width of the space character
	/**
	 * Static and shared by all instances. It is added after every glyph, including the last one.
	 */
	public static int charSpacing = 1;
	public static int wrapMargin = 4;

	private String dataPath = "/galvivo/data/med/";

	// Glyph widths, indexed by character code (0-255)
	private static int[] glyphWidths = {
		// 0-15
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		// 16-31
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		// 32-47
		padding,1,4,7,0,5,5,2,3,3,5,3,2,3,1,4,
		// 48-63
		5,4,5,4,5,5,5,5,5,5,1,2,0,3,0,4,
		// 64-79
		5,5,5,5,5,5,5,5,5,4,5,5,5,7,6,5,
		// 80-95
		5,5,5,5,5,5,5,7,5,6,5,3,0,3,0,0,
		// 96-111
		0,5,5,3,5,5,4,5,5,2,3,5,3,7,5,5,
		// 112-127
		5,5,4,4,5,5,5,7,5,5,5,0,0,0,0,0,
		// 128-143
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		// 144-159
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		// 160-175
		0,1,0,0,0,0,0,0,0,6,0,0,0,0,0,0,
		// 176-191
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,4,
		// 192-207
		5,5,5,0,5,0,0,0,5,5,5,5,4,4,4,4,
		// 208-223
		0,6,5,5,5,0,5,0,0,5,5,5,5,0,0,0,
		// 224-239
		5,5,5,0,5,0,0,4,5,5,5,5,2,2,3,3,
		// 240-255
		0,5,5,5,5,0,5,0,0,5,5,5,5,0,5,0};
	// Horizontal glyph positions in the font image, indexed by character code
	private static int[] glyphXOffsets = {
		// 0-15
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		// 16-31
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		// 32-47
		150,79,100,73,0,96,0,97,91,94,61,109,67,105,65,75,
		// 48-63
		12,17,21,26,31,36,41,46,51,56,73,70,0,87,0,81,
		// 64-79
		6,0,6,12,18,24,30,36,42,48,54,60,66,71,78,84,
		// 80-95
		90,96,102,108,0,6,12,17,24,30,36,81,0,84,0,0,
		// 96-111
		0,60,65,70,74,79,85,89,94,99,102,106,111,0,7,12,
		// 112-127
		17,22,27,31,36,41,46,51,58,63,68,0,0,0,0,0,
		// 128-143
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		// 144-159
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		// 160-175
		0,85,0,0,0,0,0,0,0,67,0,0,0,0,0,0,
		// 176-191
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,87,
		// 192-207
		48,42,60,0,54,0,0,0,72,66,84,78,96,90,108,102,
		// 208-223
		0,48,6,0,18,0,12,0,0,30,24,42,36,0,0,91,
		// 224-239
		78,73,88,0,83,0,0,61,98,93,108,103,0,113,7,3,
		// 240-255
		0,51,16,11,26,0,21,0,0,36,31,46,41,0,54,0};
	// Vertical glyph positions in the font image, indexed by character code
	private int[] glyphYOffsets = {
		// 0-15
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		// 16-31
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		// 32-47
		8,44,44,55,0,55,55,44,44,44,55,44,44,44,44,44,
		// 48-63
		55,55,55,55,55,55,55,55,55,55,44,44,0,55,0,44,
		// 64-79
		55,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		// 80-95
		0,0,0,0,11,11,11,11,11,11,11,55,0,55,0,0,
		// 96-111
		0,22,22,22,22,22,22,22,22,22,22,22,22,33,33,33,
		// 112-127
		33,33,33,33,33,33,33,33,33,33,33,0,0,0,0,0,
		// 128-143
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		// 144-159
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		// 160-175
		0,44,0,0,0,0,0,0,0,55,0,0,0,0,0,0,
		// 176-191
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,44,
		// 192-207
		11,11,11,0,11,0,0,0,11,11,11,11,11,11,11,11,
		// 208-223
		0,22,22,22,22,0,22,0,0,22,22,22,22,0,0,55,
		// 224-239
		33,33,33,0,33,0,0,44,33,33,33,33,44,33,44,44,
		// 240-255
		0,44,44,44,44,0,44,0,0,44,44,44,44,0,22,0};
	/**
	 * Creates the font
	 */
	public UppercaseFont() {
		try	{
			fontImage = Image.createImage(dataPath + "police_upp.png");
		}
		catch (Exception ex) {}
	}
	
	/**
	 * Clips to the glyph cell, then draws the whole sheet shifted so the cell lands at (cx, cy).
	 * Anchor 0 means top-left. Example: 'a' (97) has width 5 and offsets 60,22, so the clip is
	 * (cx, cy, 5, 9) and the sheet goes to (cx-60, cy-22). The clip is left set afterwards.
	 */
	private void drawGlyph(Graphics g, char c, int cx, int cy) {
		g.setClip(cx, cy, glyphWidths[c], lineHeight);
		g.drawImage(fontImage, cx - glyphXOffsets[c], cy - glyphYOffsets[c], 0);
	}

	private static int glyphWidth(char c) {
		return glyphWidths[c];
	}
	
	/**
  	 * Writes a string to the screen with its left edge at x and its vertical center at y.
  	 */
	public final void drawString(Graphics g, int cx, int cy, String s) {
		charIndex = 0;
	   	for (int i = 0; i < s.length(); i++) {
	   		// lineHeight/2 is 4 in integer division, so the glyph spans cy-4 to cy+4.
	   		drawGlyph(g, s.charAt(i), cx, cy - lineHeight/2);
			cx += charSpacing + glyphWidths[s.charAt(i)];
	   	}
   	}

	/**
  	 * Writes a string to the screen such that it is centered about the specified
  	 * x,y coordinates denoting the center of the text.
  	 */
	public final void drawCentered(Graphics g, int cx, int cy, String s) {
		charIndex = 0;
		// With charSpacing 1 the second term is 0. Example: "AB" measures 12, so drawing starts 6
		// pixels left of cx.
		cx -= textWidth(s)/2 - s.length()*(charSpacing - 1);
	   	for (int i = 0; i < s.length(); i++) {
	   		drawGlyph(g, s.charAt(i), cx, cy - lineHeight/2);
			cx += charSpacing + glyphWidths[s.charAt(i)];
	   	}
   	}

  	/**
  	 * @return	the width of the specified string.
  	 */
   	public static int textWidth (String s) {
		// Includes the spacing after the last glyph, so "AB" is (5+1)+(5+1)=12. An empty string
		// gives 0.
		int width = 0;		
	   	for (int i = 0; i < s.length(); i++)
	   		width += glyphWidths[s.charAt(i)] + charSpacing;
	   	return width;
     }

	/**
  	 * Helper routine for plotting wrapped text.
  	 */
	private void drawTextRange(Graphics g, int cx, int cy, String s, int minIndex, int maxIndex) {
		charIndex = 0;
	   	// Draws characters minIndex up to, but not including, maxIndex.
	   	for (int i = minIndex; i < maxIndex; i++) {
	   		drawGlyph(g, s.charAt(i), cx, cy - lineHeight/2);
			cx += charSpacing + glyphWidths[s.charAt(i)];
	   	}
   	}

	/**
	 * @return	the number of lines needed to display the given text word wrapped
 	 * to the given width.
 	 */
  	public static int countLines(int width, String s)
  	{
		int currWidth = 0, breakIndex = 0, count = 0;
		// An empty string needs no lines. Any other string needs at least one.
		if (s.length() == 0) return 0;
	   	for (int i = 0; i < s.length(); i++) 
	   	{
	   		char c = s.charAt(i);
	   		int w = glyphWidth(c);
			// breakIndex stays 0 until a space or an '&' is seen, so text carried to a new line
			// starts after the last one, as drawWrapped breaks it.
			if ((c == ' ') || (c == '&'))
			  	breakIndex = i;
			// An overflow or an '&' starts a new line.
			if ((currWidth + w > width) || (c == '&'))
			{			
			  	count++;
			  	currWidth = 0;
			  	// The new line begins with the partial word from after the last space through the
			  	// current character, so its width is measured again here.
			  	for (int j = breakIndex+1; j <= i; j++)
			     	currWidth += glyphWidth(s.charAt(j)) + charSpacing;
			}
			else
			   	currWidth += w + charSpacing;
	   	}
		// count holds the number of breaks, so the line count is one more.
		return count + 1;
   	}

    /**
  	 * Draws word-wrapped text with its left edge at the given x, starting at the given y,
 	 * drawing only the lines from startLine to endLine (counted from 1). An '&' forces a
 	 * line break.
 	 */
	public final void drawWrapped(Graphics g, int left, int cy,
		int width, int startLine, int endLine, String s)
  	{
		// count is the 1-based number of the line being measured.
		int prevBreak = 0, currWidth = 0, breakIndex = 0, count = 1;
		int y = cy;
	   	for (int i = 0; i < s.length(); i++) 
	   	{
	   		char c = s.charAt(i);
	   		int w = glyphWidth(c);
			// Recording '&' as a break point keeps it out of the drawn ranges, because a range
			// ends before breakIndex and the next one starts after it.
			if ((c == ' ') || (c == '&'))
			  	breakIndex = i;
			if ((currWidth + w > width) || (c == '&'))
			{
				// Lines outside startLine..endLine are measured but not drawn and do not move y,
				// so the first drawn line sits at cy.
				if (count >= startLine && count <= endLine)
				{
					drawTextRange(g, left, y, s, prevBreak, breakIndex);
					y += lineHeight;
				}
				count++;
				prevBreak = breakIndex + 1;
				currWidth = 0;
			  	for (int j = breakIndex+1; j <= i; j++)
			     	currWidth += glyphWidth(s.charAt(j)) + charSpacing;
			}
			else
			  	currWidth+= w + charSpacing;
		}
		// The text after the last break is the final line.
		if ((count >= startLine) && (count <= endLine))
			drawTextRange(g, left, y, s, prevBreak, s.length());
   	}

}
