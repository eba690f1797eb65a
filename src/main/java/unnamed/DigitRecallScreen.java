package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Digit recall: digits are shown one after another, then typed back on the keypad. The sequence
 * is the message string; paused is set while it is on show.
 */
public final class DigitRecallScreen extends GameScreen
{
	/**
	 * Start of the show on the game clock (now - game.roundStartMillis), or -1 until the round's
	 * first frame, so the 3-2-1 countdown does not eat into it. QuizCanvas pushes roundStartMillis
	 * forward while its pause menu is up, so the show waits for the player too.
	 */
	private long showStart;

	public DigitRecallScreen(QuizCanvas game)
	{
		super(game);
		game.statsTitle = StringTable.texts[25];
		game.panelColorIndex = 3;
		game.timeLimitSec = 100;
		game.timeLimitDefaultSec = 100;
	}

	public final void loadImages()
	{
		super.loadImages();
		generate();
		this.game.promptText = StringTable.texts[114];
		recordStartTime();
	}

	public final void drawContent(Graphics g)
	{
		long showTime = 0;
		if (paused) {
			if (showStart == -1)
				showStart = System.currentTimeMillis() - game.roundStartMillis;
			showTime = System.currentTimeMillis() - game.roundStartMillis - showStart;
			// Each digit has one second. After the last one, typing starts with an empty buffer.
			if (showTime / 1000 >= message.length()) {
				paused = false;
				game.inputLength = 0;
			}
		}

		// White band with a coloured border, as in NumberEntryScreen
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(255, 255, 255);
		g.fillRect(0, game.MARGIN_WIDTH + contentHeight/2 - UppercaseFont.lineHeight, screenWidth, 2*UppercaseFont.lineHeight);
		g.setColor(0, 255, 28);
		g.fillRect(0, game.MARGIN_WIDTH + contentHeight/2 - UppercaseFont.lineHeight - 2, screenWidth, 2);
		g.fillRect(0, game.MARGIN_WIDTH + contentHeight/2 + UppercaseFont.lineHeight - 1, screenWidth, 2);

		if (paused) {
			// A digit shows for 750 ms of its second and the band is blank for the rest, so two
			// equal digits in a row are seen as two.
			if (showTime % 1000 < 750)
				this.game.digitFont.drawCentered(g, screenWidth/2, game.MARGIN_WIDTH + contentHeight/2, message.substring((int)(showTime / 1000), (int)(showTime / 1000) + 1), true);
			this.game.drawTimer(g, 1);
			drawPrompt(g, StringTable.texts[112], "", 1);
		}
		else {
			// The typed digits, then a '?' for each one still to type
			String typedText = "";
			for (int i = 0; i < message.length(); i++) {
				if (i < game.inputLength)
					typedText += game.answerBuffer[i];
				else
					typedText += '?';
			}
			this.game.digitFont.drawCentered(g, screenWidth/2, game.MARGIN_WIDTH + contentHeight/2, typedText, true);
			this.game.drawTimer(g, 1);
			drawPrompt(g, StringTable.texts[113], "", 1);
			drawPrompt(g, StringTable.texts[37], StringTable.texts[186], 0);
		}
	}

	/**
	 * Right only when every digit is typed and all match: the right soft key can call this before
	 * the last digit, and matchesText alone would take a right beginning.
	 */
	public final void checkAnswer()
	{
		game.goodFeedback = game.badFeedback = 0;
		if (game.inputLength == message.length() && game.matchesText(game.answerBuffer, message))
			this.onAnswer(0);
		else
			this.onAnswer(1);
		this.onAnswer(2);
	}

	public final void handleKey(int keyCode)
	{
		// Keys pressed during the show are dropped.
		if (paused) {
			game.inputLength = 0;
			return;
		}
		// QuizCanvas has already stored the digit. Only digit keys count, so a later key of
		// another kind cannot judge the same answer twice.
		if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9 && game.inputLength == message.length())
			checkAnswer();
	}

	public final void generate()
	{
		// Five digits at level 1 and one more per level, so seven at level 3.
		message = "";
		for (int i = 0; i < 4 + level; i++)
			message += Math.abs(random.nextInt()) % 10;
		showStart = -1;
		this.paused = true;
	}
}
