/*
 * Draws text from a strip image of glyph cells, one character at a time. Each character's glyph is
 * drawn by clipping the graphics context to one cell and shifting the whole strip so that the
 * wanted cell lands at the pen position. All drawing methods go through drawGlyph, which picks the
 * cell's column and row and also rewrites the shared static glyphWidth. The advance after each
 * character, and any later width measurement, therefore use the width of the glyph drawn last.
 * glyphHeight is set once by the constructor and is used to center text vertically on y.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
    /**
     * Stays null if loading fails in the constructor.
     */
    private Image fontImage;
    /**
     * Cell position inside the strip, rewritten by drawGlyph on every call.
     */
    private int glyphOffsetX = 0;
    private int glyphOffsetY;
    /**
     * Gap in pixels added after every glyph; static, so all instances share it.
     */
    public static int spacing = 1;
    /**
     * Static, and set by drawGlyph on every call (6 for most glyphs, 1 for ',' and 2 for '.' and
     * ':'), so its value depends on the last character drawn anywhere.
     */
    public static int glyphWidth;
    public static int glyphHeight;

    public BitmapFont() {
        try {
            // Any load failure is swallowed, which leaves fontImage null and both size fields
            // unchanged.
            this.fontImage = Image.createImage("/galvivo/data/small/police_dig.png");
            // The strip is divided into 19 columns and 2 rows, so a 228 by 30 image gives 12 by 15
            // cells, although drawGlyph later forces the width to 6.
            glyphWidth = this.fontImage.getWidth() / 19;
            glyphHeight = this.fontImage.getHeight() / 2;
        } catch (Exception e) {
        }

    }

    public final void drawCentered(Graphics graphics, int x, int y, String text, boolean topRow) {
        // Measured at the width drawGlyph starts every glyph from, not the last glyph's.
        glyphWidth = 6;
        // With spacing 1 the second term is zero, so for "12" textWidth(2) is 2*(6+1)=14 and the
        // text starts 7 pixels left of x.
        x -= textWidth(text.length()) / 2 - text.length() * (spacing - 1);

        for (int i = 0; i < text.length(); ++i) {
            drawGlyph(graphics, text.charAt(i), x, y - glyphHeight / 2, topRow);
            // The advance uses the width that drawGlyph just left, so narrow punctuation takes up
            // less room.
            x = x + spacing + glyphWidth;
        }

    }

    public final void drawCenteredCount(Graphics graphics, int x, int y, String text, int count, boolean topRow) {
        glyphWidth = 6;
        // count must not exceed text.length(), since charAt is called for each index below count.
        x -= (textWidth(count) - count * (spacing - 1)) / 2;

        for (int i = 0; i < count; ++i) {
            drawGlyph(graphics, text.charAt(i), x, y - glyphHeight / 2, topRow);
            x = x + spacing + glyphWidth;
        }

    }

    /**
     * Left-aligned from x; "1.5" steps 7 pixels after '1' and 3 after '.', because each advance
     * reads the width drawGlyph set for that character.
     */
    public final void drawText(Graphics graphics, int x, int y, String text, boolean topRow) {
        for (int i = 0; i < text.length(); ++i) {
            drawGlyph(graphics, text.charAt(i), x, y - glyphHeight / 2, topRow);
            x = x + spacing + glyphWidth;
        }

    }

    public final void drawChar(Graphics graphics, char ch, int x, int y, boolean topRow) {
        // Centers the glyph using glyphWidth as it stands before the call, which is the width of
        // whichever glyph was drawn last.
        this.drawGlyph(graphics, ch, x - glyphWidth / 2, y - glyphHeight / 2, topRow);
    }

    // Picks the glyph's place in the font strip and draws it through a clip of the glyph's size.
    private void drawGlyph(Graphics graphics, char ch, int x, int y, boolean topRow) {
        // The second row of cells begins 15 pixels down the strip.
        if (topRow) {
            this.glyphOffsetY = 0;
        } else {
            this.glyphOffsetY = 15;
        }

        glyphWidth = 6;
        switch (ch) {
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                // Digits sit in order from the left edge, so '7' is taken from x offset 6*7=42.
                this.glyphOffsetX = glyphWidth * Character.digit(ch, 10);
                break;
            case '*':
                glyphWidth = 6;
                this.glyphOffsetX = 78;
                break;
            case '+':
                this.glyphOffsetX = 60;
                break;
            case ',':
                this.glyphOffsetX = 99;
                glyphWidth = 1;
                break;
            case '-':
                this.glyphOffsetX = 72;
                break;
            case '.':
                this.glyphOffsetX = 111;
                glyphWidth = 2;
                break;
            case '/':
                this.glyphOffsetX = 84;
                break;
            case ':':
                glyphWidth = 2;
                this.glyphOffsetX = 116;
                break;
            case '=':
                this.glyphOffsetX = 102;
                break;
            case '?':
                this.glyphOffsetX = 66;
                break;
            case 'e':
                this.glyphOffsetX = 90;
                glyphWidth = 6;
                break;
            default:
                // Characters not listed above all use the cell at offset 152.
                this.glyphOffsetX = 152;
        }

        graphics.setClip(x, y, glyphWidth, glyphHeight);
        // Moving the strip left by the cell offset puts that cell at x, and the clip hides the
        // rest of the strip; the clip is still set when the method returns.
        graphics.drawImage(this.fontImage, x - this.glyphOffsetX, y - this.glyphOffsetY, 0);
    }

    /**
     * Adds glyphWidth plus spacing once per character, at the current glyphWidth; a zero or
     * negative length gives 0.
     */
    public static int textWidth(int length) {
        int width = 0;

        for (int i = 0; i < length; ++i) {
            width += glyphWidth + spacing;
        }

        return width;
    }
}
