/*
 * Fills a centered field of tiled background rows with 19 randomly placed colored sheep, most in
 * one of three choice colors, and scores the pick made with keys 1 to 3 against that majority
 * color. loadImages measures the images and the field before calling generate, which needs those
 * sizes to place the sheep. generate sets correctIndex and clears answered; handleKey takes one
 * answer per question by setting answered after checkAnswer.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Field of 19 colored sheep; keys 1-3 choose a color.
 */
public final class SheepFieldScreen extends GameScreen
{
	private Image backgroundImage;
	private Image sheepImage;

	private int tileWidth, tileHeight;
	private int sheepWidth, sheepHeight;
	
	/**
	 * Index of the choice whose color fills most sheep; generate copies it to correctIndex.
	 */
	private int answerSlot;
	
	private int rowCount;		// number of rows of tiles
	private int fieldTop; 		// top of the field display

    // Per level: choices for how many leading sheep take the answer color
	private int[][] answerTable = 
		{{17, 16, 15},
		 {16, 15, 14},
		 {15, 14, 13}};
	// Position and color of each sheep
	private int[] sheepX = new int[19];
	private int[] sheepY = new int[19];
	private int[] sheepColor = new int[19];
	private int[] choiceColors = {0, 0, 0};
	
	private boolean answered = false;
	
	public SheepFieldScreen(QuizCanvas game)
    {
		super(game);
	    game.statsTitle = StringTable.texts[23];
        game.panelColorIndex = 3;
	}
	
  	public final void loadImages()
    {
    	super.loadImages();
    	// Load images
 		try	{
 			backgroundImage = Image.createImage("/galvivo/data/med/10-field.png");
			tileWidth = backgroundImage.getWidth();
			// The field image holds three stacked strips; drawContent uses the top one for the
			// first row, the bottom one for the last and the middle one between.
			tileHeight = backgroundImage.getHeight()/3;
			sheepImage = Image.createImage("/galvivo/data/med/10-sheep.png");
			sheepWidth = sheepImage.getWidth();
			sheepHeight = sheepImage.getHeight();
		}
		catch (Exception ex) {}
		rowCount = (contentHeight-20)/tileHeight;
		// rowCount leaves 20 pixels of contentHeight free and fieldTop centers the rows, e.g.
		// contentHeight 120 and tileHeight 20 give 5 rows starting at MARGIN_WIDTH + 10.
		fieldTop = game.MARGIN_WIDTH + contentHeight/2 - rowCount * tileHeight/2;
		consecutiveCorrect = 0;
		generate();		// generate the first question
   	    this.game.promptText = StringTable.texts[106];
        this.recordStartTime();
 	}
 	
 	public final void drawContent(Graphics g)
    {
		for (int i = 0; i < rowCount; i++) 
		{
			if (i == 0) {
				g.setClip(screenWidth/2 - tileWidth/2, fieldTop+i*tileHeight, tileWidth, tileHeight);
				g.drawImage(backgroundImage, screenWidth/2 - tileWidth/2, fieldTop+i*tileHeight, 0);
			}
			else if (i == (rowCount-1)) {
				g.setClip(screenWidth/2 - tileWidth/2, fieldTop+i*tileHeight, tileWidth, tileHeight);
				g.drawImage(backgroundImage, screenWidth/2 - tileWidth/2, fieldTop+i*tileHeight - 2*tileHeight, 0);
			}
			else {
				g.setClip(screenWidth/2 - tileWidth/2, fieldTop+i*tileHeight, tileWidth, tileHeight);
				g.drawImage(backgroundImage, screenWidth/2 - tileWidth/2, fieldTop+i*tileHeight - tileHeight, 0);
			}
		}
		for (int i = 0; i < 19; i++) {
    		drawSheep(g, screenWidth/2 - tileWidth/2 + sheepX[i], fieldTop + sheepY[i], sheepColor[i]);
		}

		this.game.drawTimer(g, -1);
		drawPrompt(g, StringTable.texts[104], StringTable.texts[105], 2);
		drawChoices(g);
	}
  	
    public final void drawExtra(Graphics g)
    {
	   	drawSheep(g, drawOffset + originX + boxWidth/4 - choicesWidth/2 - 1,
			this.screenHeight - this.game.charHeight/2 + 1*this.game.charHeight/8 - sheepHeight - 1
			- this.game.borderHeight, choiceColors[loopIndex]);
	}
    
    private void drawSheep(Graphics g, int x, int y, int color) 
    {
		switch (color) {
		    case 0: g.setColor(230, 70, 60);     break;	// Red
		    case 1: g.setColor(200, 50, 230);    break;	// Violet
		    case 2: g.setColor(50, 100, 230);    break;	// Blue
		    case 3: g.setColor(255, 255, 255);   break;	// White
		}
		// The colored patch is filled before the sheep image is drawn over it; a color outside 0
		// to 3 keeps whatever color was set last.
		g.setClip(x+8, y+1, 10, 7);
	   	g.fillRect(x+8, y+1, 10, 7);
 		g.setClip(x, y, sheepWidth, sheepHeight);
	   	g.drawImage(sheepImage, x, y, 0);
    }
    
    public final void handleKey(int keyCode)
    {
		if (answered)
			return;
		if (keyCode == Canvas.KEY_NUM1 || keyCode == Canvas.KEY_NUM2 || keyCode == Canvas.KEY_NUM3) {
	        if (keyCode == Canvas.KEY_NUM1) this.chosenIndex = 0;
	        else if (keyCode == Canvas.KEY_NUM2) this.chosenIndex = 1;
	        else if (keyCode == Canvas.KEY_NUM3) this.chosenIndex = 2;
	        checkAnswer();
	        answered = true;
		}
    }

	public final void generate()
    {
    	int count = answerTable[this.level-1][Math.abs(this.random.nextInt())%3];
		answerSlot = Math.abs(this.random.nextInt())%3;
    	// The three choice colors are consecutive values modulo 4, so they always differ, e.g. a
    	// start of 3 gives 3, 0 and 1 from slot correctIndex onward.
    	choiceColors[this.correctIndex] = Math.abs(this.random.nextInt())%4;
    	choiceColors[(this.correctIndex+1)%3] = (choiceColors[this.correctIndex]+1)%4;
    	choiceColors[(this.correctIndex+2)%3] = (choiceColors[(this.correctIndex+1)%3]+1)%4;
		int yStep = rowCount*tileHeight/5;
		sheepX[0] = Math.abs(random.nextInt())%sheepWidth;
		sheepY[0] = Math.abs(random.nextInt())%sheepHeight;
		sheepColor[0] = choiceColors[Math.abs(random.nextInt())%3];
		for (int i = 1; i < 19; i++) {
			// Each sheep steps right by one to two sheep widths from the last and wraps modulo
			// tileWidth - sheepWidth, so it stays within the tile width.
			sheepX[i] = (sheepX[i-1] + sheepWidth + Math.abs(random.nextInt())%sheepWidth)%(tileWidth - sheepWidth);
			// yStep splits the field height in fifths; each sheep sits on one of four lines,
			// raised by a sheep height and lowered by up to one again, with negative values pushed
			// down.
			sheepY[i] = (1 + Math.abs(random.nextInt())%4)*yStep - sheepHeight + Math.abs(random.nextInt())%sheepHeight;
			if (sheepY[i] < 0) sheepY[i] += sheepHeight;
			// Sheep 1 to count-1 take the answer color and the rest the next choice's color; e.g.
			// count 17 gives 16 answer sheep and 2 others, plus sheep 0 in any choice color.
			if (i < count)
				sheepColor[i] = choiceColors[answerSlot];
			else
				sheepColor[i] = choiceColors[(answerSlot+1)%3];
		}
		this.correctIndex = answerSlot;
        answered = false;
	}
}
