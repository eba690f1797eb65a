package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Digit glyphs come from police_dig.png. The upper row is used when topRow is true, and the row
 * 15 pixels down otherwise.
 */
public final class DigitFont
{
	// The digit image holds two rows of glyphs, 19 columns wide.

	public static int glyphWidth, glyphHeight;
    /**
     * Every drawDigitGlyph call overwrites the static glyphWidth. Advances and textWidth therefore
     * use the width of the most recently drawn glyph.
     */
    public static int charSpacing = 1;				// pixels between characters
	private Image digitImage = null;	// Set of digits for the font
	private int sourceX = 0;
	private int yShift = 0;			// vertical offset of the glyph row in the image

	public DigitFont() 
	{
 		try	{
        	digitImage = Image.createImage("/galvivo/data/med/police_dig.png");
			glyphWidth = digitImage.getWidth() / 19;
			glyphHeight = digitImage.getHeight() / 2;
		}
		catch (Exception ex) {}
	}
	
  	/**
  	 * Writes a string to the screen such that it is centered about the specified
  	 * x,y coordinates denoting the center of the text.
  	 */
   	public final void drawCentered(Graphics g, int cx, int cy, String s, boolean topRow) {
		// Example with glyphWidth 8 and spacing 1: "123" measures 27, so drawing starts 13 pixels
		// left of cx.
		cx -= textWidth(s.length())/2 - s.length()*(charSpacing - 1);
	   	for (int i = 0; i < s.length(); i++) {
	   		drawDigitGlyph(g, s.charAt(i), cx, cy - glyphHeight/2, topRow);
			// A narrow glyph advances less: '.' leaves glyphWidth 2, so the next glyph starts 3
			// pixels later.
			cx += charSpacing+glyphWidth;
	   	}
   	}

  	/**
  	 * Writes a string to the screen with the left edge of the first digit at x
  	 * and the vertical center of the label at y.
  	 */
   	public final void drawLeft(Graphics g, int x, int y, String s, boolean topRow) {
	   	for (int i = 0; i < s.length(); i++) {
	   		drawDigitGlyph(g, s.charAt(i), x, y - glyphHeight/2, topRow);
			x += charSpacing+glyphWidth;
	   	}
   	}
   	
  	/**
  	 * Writes a string to the screen such that it is centered about the specified
  	 * x,y coordinates denoting the center of the text. Displays only count characters
  	 * of the given string.
  	 */
   	public final void drawCenteredCount(Graphics g, int cx, int cy, String s, int count, boolean topRow) {
		// count must not exceed s.length(), or charAt throws.
		cx -= (textWidth(count) - count*(charSpacing - 1))/2;
	   	for (int i = 0; i < count; i++)
	   	{
	   		drawDigitGlyph(g, s.charAt(i), cx, cy - glyphHeight/2, topRow);
			cx += charSpacing+glyphWidth;
	   	}
   	}
   	
   	public final void drawChar(Graphics g, char c, int cx, int cy, boolean topRow) {
 		// The half-width offset uses glyphWidth as it stands before this glyph sets it.
 		drawDigitGlyph(g, c, cx - glyphWidth/2, cy - glyphHeight/2, topRow);
  	}

  	private void drawDigitGlyph(Graphics g, char ch, int x, int y, boolean topRow) {
  		yShift = (topRow ? 0 : 15);
		// This must be set before the switch, because digit cells are computed from it: '7' gives
		// sourceX 56.
		glyphWidth = 8;		// default glyph width for the special digital font
		switch(ch) {
		    case 'e':
		    	   		glyphWidth = 7;
		    	   		sourceX = 121;
		    	        break;
		    case '0':	// digits
		    case '1':
		    case '2':
		    case '3':
		    case '4':
		    case '5':
		    case '6':
		    case '7':
		    case '8':
		    case '9':	sourceX = glyphWidth*Character.digit(ch, 10);
		    	        break;
		    case '*':	// asterisk
		    	        glyphWidth = 7;
		            	sourceX = 105;
		    	        break;
		    case '-':	// minus sign
		            	sourceX = 96;
		    	        break;
		    case '+':	// plus sign
		            	sourceX = 80;
		    	        break;
		    case '=':	// equals sign
		            	sourceX = 136;
		    	        break;
		    case '?':	// question mark
		            	sourceX = 88;
		    	        break;
		    case '.':	// period
		            	glyphWidth = 2;
		            	sourceX = 147;
		    	        break;
		    case ',':	// comma
		            	glyphWidth = 1;
		            	sourceX = 132;
		    	        break;
		    case ':':	// colon
		            	glyphWidth = 2;
		            	sourceX = 155;
		    	        break;
		    case '/':	// slash
		            	sourceX = 112;
		    	        break;
		    default:	// any other character
		            	// Every unlisted character draws the cell at x=159.
		            	sourceX = 159;
		    	        break;
		}
 		g.setClip(x, y, glyphWidth, glyphHeight);
 		g.drawImage(digitImage, x - sourceX, y - yShift, 0);
  	}

  	/** @return the length of a string of n digits in the big font. */
    public static int textWidth(int n) {
		int len = 0;
		for (int i = 0; i < n; i++)
	   		len += glyphWidth + charSpacing;
		return len;
   	}

}
