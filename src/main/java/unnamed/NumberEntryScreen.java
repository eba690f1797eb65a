/*
 * Shows a random five-digit number, date or digit sequence in a white band until key 5 is pressed,
 * then draws a 3 by 4 keypad with the digits typed so far and checks the typed text against the
 * shown message. generate builds the numbers and the message and sets mode, which handleKey reads
 * to insert spaces where the message has them. The paused flag splits drawing and key handling
 * into a showing phase and a typing phase.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Number entry screen: a number is shown, then typed back on the keypad.
 */
public final class NumberEntryScreen extends GameScreen
{
   	/**
   	 * mode records which generator last ran (0, 1 or 2) so typing can match its spacing; startY is
   	 * the top of the white input band, measured below MARGIN_WIDTH.
   	 */
   	private int mode, startY;
   	
   	// Mode 0: one five-digit number
	// Mode 1: day, month, year
	// Mode 2: a leading number followed by four two-digit numbers
   	private int[] numbers = {0, 0, 0, 0, 0};
   	
   	private String typedText = "";
    
    public NumberEntryScreen(QuizCanvas game)
    {
		super(game);
	    game.statsTitle = StringTable.texts[20];
		game.timeLimitSec = 100;
		game.timeLimitDefaultSec = 100;
	}
	
	public final void loadImages()
    {
		super.loadImages();
	   	startY = (contentHeight - (2*UppercaseFont.lineHeight + 3*choicesHeight + 4) )/2;
		this.paused = true;
		mode = 0;
   	    this.game.promptText = StringTable.texts[45];
   	    generate();
   	    recordStartTime();
    }
    
  	public final void drawContent(Graphics g)
    {
	  	if (paused) {
		  	// Show the number
		  	g.setClip(0, 0, screenWidth, screenHeight);
		  	g.setColor(255, 255, 255);
		  	g.fillRect(0, game.MARGIN_WIDTH + contentHeight/2 - UppercaseFont.lineHeight, screenWidth, 2*UppercaseFont.lineHeight);
		  	g.setColor(255, 0, 185);
		  	g.fillRect(0, game.MARGIN_WIDTH + contentHeight/2 - UppercaseFont.lineHeight - 2, screenWidth, 2);
		  	g.fillRect(0, game.MARGIN_WIDTH + contentHeight/2 + UppercaseFont.lineHeight - 1, screenWidth, 2);
		  	this.game.digitFont.drawCentered(g, screenWidth/2, game.MARGIN_WIDTH + contentHeight/2, message, true);
			this.game.drawTimer(g, 1);
	   		drawPrompt(g, StringTable.texts[43], "", 1);
	   		drawPrompt(g, StringTable.texts[36], StringTable.texts[187], 0);
		}
		else {
		  	g.setClip(0, 0, screenWidth, screenHeight);
		  	// Draw active area... white band with a colored border
	  		g.setColor(255, 255, 255);
	  		g.fillRect(0, game.MARGIN_WIDTH + startY, screenWidth, 2*UppercaseFont.lineHeight);
	  		g.setColor(255, 0, 121);
	  		g.fillRect(0, game.MARGIN_WIDTH + startY - 2, screenWidth, 2);
	  		g.fillRect(0, game.MARGIN_WIDTH + startY + 2*UppercaseFont.lineHeight - 1, screenWidth, 2);
		  	// Draw buttons
		 	for (int i = 0; i < 3; i++)
			for (int j = 0; j < 4; j++) {
			   	g.setClip(screenWidth/2 - 3*choicesWidth/2 - 2 + i*choicesWidth + i, game.MARGIN_WIDTH+startY + 2*UppercaseFont.lineHeight + 5 + j*choicesHeight + j, choicesWidth, choicesHeight);
		 	   	g.drawImage(choicesImage, screenWidth/2 - 3*choicesWidth/2 - 2 + i*choicesWidth + i,
		 		  game.MARGIN_WIDTH+startY + 2*UppercaseFont.lineHeight + 5 + j*choicesHeight + j, 0);
				g.setClip(screenWidth/2 - 3*choicesWidth/2 - 2 + i*choicesWidth + i + choicesWidth/2 - digitWidth/2,
					game.MARGIN_WIDTH+startY + 2*UppercaseFont.lineHeight + 5 + j*choicesHeight + j + choicesHeight/2 - digitHeight/2, digitWidth, digitHeight);
		 		// Shifting the digit sheet left by (j*3+i) glyph widths puts glyph j*3+i inside
		 		// the clip, so the top-left button shows glyph 0 and the bottom-right one glyph
		 		// 11.
		 		g.drawImage(digitsImage, screenWidth/2 - 3*choicesWidth/2 - 2 + i*choicesWidth + i + choicesWidth/2 - digitWidth/2 - (j*3+i)*digitWidth,
		 		  game.MARGIN_WIDTH+startY + 2*UppercaseFont.lineHeight + 5 + j*choicesHeight + j + choicesHeight/2 - digitHeight/2, 0);
		   	}
		   	// Draw text line
		   	typedText = "";
		   	// Copies only the first inputLength typed characters; once inputLength exceeds the
		   	// message length the loop ends at once and an empty line is drawn.
		   	for (int i = 0; i < game.inputLength && game.inputLength < message.length()+1; i++)
		   		typedText += game.answerBuffer[i];
		 	this.game.digitFont.drawCentered(g, screenWidth/2, game.MARGIN_WIDTH + startY + UppercaseFont.lineHeight, typedText, true);
			this.game.drawTimer(g, 1);
	 		drawPrompt(g, StringTable.texts[44], "", 1);
		   	drawPrompt(g, StringTable.texts[37], StringTable.texts[186], 0);
		}
		
	}
  	
	public final void checkAnswer()
    {
	  	game.goodFeedback = game.badFeedback = 0;
		if (game.matchesText(game.answerBuffer, message))
		   	this.onAnswer(0);
		else
		   	this.onAnswer(1);
		// onAnswer(2) runs after either outcome, following the 0 call for a match or the 1 call
		// for a mismatch.
		this.onAnswer(2);
	}
  	
    public final void handleKey(int keyCode)
    {
    	if (paused) {
	   		if (keyCode == Canvas.KEY_NUM5) {
 	   			paused = false;
 	   			game.inputLength = 0;
	   		}
		}
		else {
 	   		// A key arriving when the input is already as long as the message submits the answer
 	   		// and goes no further.
 	   		if (this.game.inputLength == message.length()) { 
		  		checkAnswer();
		  		return;
			} 
			// Insert the separating spaces automatically
			if ((mode == 1) && ((game.inputLength == 2) || (game.inputLength == 5))) game.answerBuffer[game.inputLength++] = ' ';
			else if ((mode == 2) && ((game.inputLength % 3 == 2) && (game.inputLength < 14))) game.answerBuffer[game.inputLength++] = ' ';
		} 
	}
    
	public final void generate()
    {
		message = "";
		// The remainder by level limits the choice: level 1 always gives a five-digit number,
		// level 2 adds dates, level 3 adds sequences; remainders of 3 or more fall to default.
		switch(Math.abs(this.random.nextInt())%level){
			case 0:  default:
   		   				makeRandomNumber();
					  	message += Integer.toString(numbers[0]);
					  	break;
			case 1:		makeDate();
						message += Integer.toString(numbers[0]);
						for (int n = 1; n < 3; n++) {
							message += ' ';
							if (numbers[n] < 10)
								message += '0';
							message += numbers[n];
						}
						break;
			case 2: 	makeSequence();
						// The leading 0 plus a value from 1 to 5 makes two characters, e.g. 3
						// gives "03", and each later value is 10 to 99, so every group has two
						// digits.
						message += "0" + Integer.toString(numbers[0]);
						for (int n = 1; n < 5; n++) {
							message += ' ';
							message += numbers[n];
						}
						break;
		}
		this.game.inputLength = 0;
        this.paused = true;
	}
	
	private void makeRandomNumber() {
	   	mode = 0;
	   	numbers[0] = Math.abs(random.nextInt())%90000+10000;
   	}
	   	
    private void makeDate() {
	   	mode = 1;
	   	// First value 10 to 28, month 1 to 12 (padded to two digits by generate), year 1990 to
	   	// 2009.
	   	numbers[0] = 10+Math.abs(random.nextInt()%19);
	   	numbers[1] = 1+Math.abs(random.nextInt()%12);
	   	numbers[2] = 1990+Math.abs(random.nextInt()%20);
	}
	   	
	private void makeSequence() {
		mode = 2;
		numbers[0] = 1 + Math.abs(random.nextInt()%5);
		for (int n = 0; n < 4; n++)
	   		numbers[n+1] = 10 + Math.abs(random.nextInt()%90);
	}
}
