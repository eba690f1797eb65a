package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen that shows a price and a paid amount and asks for the change in tenths. The four boxes
 * read as two digits, a wide gap, then two digits, and the last box is always '0'.
 */
public final class SumScreen extends CharacterScreen {

	private Image ticketImage;
	private Image handImage;
	private int ticketWidth;
	private int ticketHeight;
	private int handWidth;
	private int handHeight;
	private int answerLength;
	private int digitIndex;
	private int[] amounts = { 0, 0, 0 };
	private String priceLabel = "";
	private String paidLabel = "";

	public SumScreen(QuizCanvas game) {
		super(game);
		game.statsTitle = StringTable.texts[16];
	}

	public final void loadImages() {
		// Image loading.
		super.loadImages();

		// If an image fails to load, the remaining measures and spacing are skipped, but nextRound()
		// and the timer still run.
		try {
			ticketImage = Image.createImage("/galvivo/data/med/09-ticket.png");
			ticketHeight = ticketImage.getHeight();
			ticketWidth = ticketImage.getWidth();

			handImage = Image.createImage("/galvivo/data/med/09-hand.png");
			handHeight = handImage.getHeight();
			handWidth = handImage.getWidth();

			spacing = 6;
		} catch (Exception ignored) {
		}
		nextRound();
		game.promptText = StringTable.texts[103];
		recordStartTime();
	}

	public final void drawContent(Graphics g) {
		// Ticket with the price; the top margin is 15.
		g.setClip(screenWidth / 4 - ticketWidth / 2,
				game.MARGIN_WIDTH + (contentHeight / 2) - ticketHeight / 2,
				ticketWidth,
				ticketHeight);
		g.drawImage(ticketImage, screenWidth / 4 - ticketWidth / 2,
				game.MARGIN_WIDTH + (contentHeight / 2) - ticketHeight / 2,
				0);
		game.font.drawCentered(g,
				screenWidth / 4,
				game.MARGIN_WIDTH + (contentHeight / 2) - ticketHeight / 4,
				StringTable.texts[102]);
		game.digitFont.drawCentered(g, screenWidth / 4, game.MARGIN_WIDTH + (contentHeight / 2), priceLabel, true);

		// Hand with the paid amount.
		g.setClip(screenWidth - handWidth,
				game.MARGIN_WIDTH + (contentHeight / 2) - handHeight / 2,
				handWidth,
				handHeight);
		g.drawImage(handImage, screenWidth - handWidth,
				game.MARGIN_WIDTH + (contentHeight / 2) - handHeight / 2,
				0);
		game.digitFont.drawCentered(g, screenWidth - handWidth / 2, (screenHeight - game.charHeight - 7 - (contentHeight / 2) - handHeight / 2) / 2 + 7 + (contentHeight / 2) + handHeight / 2, paidLabel, true);

		game.drawTimer(g, 1);

		if (game.badFeedback == 0 && game.goodFeedback == 0) {
			// Red marker behind the active input box.
			g.setColor(255, 0, 0);
			g.setClip(0, 0, screenWidth, screenHeight);
			g.fillRect(cursorX + rowShiftX - 1,
					boxY + boxHeight / 2 - game.borderHeight - 11,
					22,
					22);

		}

		g.setColor(255, 255, 255);

		layoutBoxes(g, 0);

		g.setClip((screenWidth / 2) - markWidth / 4 - 1 + game.charWidth / 2, boxY + 2 * boxHeight / 3 - game.borderHeight, markWidth, markHeight);
		g.drawImage(marks, (screenWidth / 2) - markWidth / 4 + game.charWidth / 2, boxY + (boxHeight / 2) - game.borderHeight, 0);
		g.setClip((screenWidth / 2) + markWidth + 36 + 3 * spacing / 2 + game.charWidth / 2, (boxY + (boxHeight / 2)) - (markHeight / 2) - game.borderHeight, markWidth, markHeight);
		g.drawImage(marks, (screenWidth / 2) + markWidth - markWidth + 36 + 3 * spacing / 2 + game.charWidth / 2, (boxY + (boxHeight / 2)) - (markHeight / 2) - game.borderHeight, 0);

		digitIndex = 0;
		firstCell = cellIndex;
		while (cellIndex < 4) {
			drawBox(g);
			cellIndex++;
		}

		drawPrompt(g, StringTable.texts[100], StringTable.texts[101], 2);
	}

	public final void nextRound() {
		game.inputLength = 0;
		game.roundCount++;
		cursorX = screenWidth / 2 - markWidth / 2 - 36 - spacing + game.charWidth / 2 - markWidth / 2;
		generate();
		// handleKey recomputes answerLength, one less when the round has no cents.
		answerLength = game.coach.length(answerValue);
		digitIndex = 0;
		for (; digitIndex < 4; digitIndex++) {
			game.answerBuffer[digitIndex] = '\0';
		}
	}

	public final void handleKey(int keyCode) {
		// Only key codes 48 to 57, the characters '0' to '9', are handled.
		if ((keyCode >= 48) && (keyCode <= 57)) {
			if (game.inputLength == answerLength) {
				// Do nothing.
			} else {
				if ((game.inputLength + inputOffset) == 2) {
					cursorX += 2 * markWidth + 18;
				} else {
					cursorX += spacing + 18;
				}
			}

			// Without cents the last digit is a fixed zero.
			if (amounts[2] > 0) {
				answerLength = game.coach.length(answerValue);
			} else {
				// Without cents answerValue ends in 0, so the player types one digit fewer. For 800
				// the player types 8 and 0.
				answerLength = game.coach.length(answerValue) - 1;
			}

			if (game.inputLength == answerLength) {
				if (amounts[2] == 0) {
					// Appends the fixed '0' so the typed digits match expectedAnswer, turning "80"
					// into "800".
					game.answerBuffer[game.inputLength] = 48;
					game.inputLength++;
				}

				checkAnswer();
			}
		}
	}

	private void drawBox(Graphics g) {
		game.drawSquare(g, nextBoxX + rowShiftX, boxY + (boxHeight / 2) - game.borderHeight, 0);
		// Box 3 always shows '0'. Box 2 also shows '0' when there are no cents, matching the digit
		// handleKey appends.
		if (cellIndex != 3 && (amounts[2] != 0 || cellIndex != 2)) {
			game.digitFont.drawChar(g, game.answerBuffer[digitIndex], nextBoxX + rowShiftX + 9, boxY + (boxHeight / 2) - game.borderHeight, true);
		} else {
			game.digitFont.drawChar(g, '0', nextBoxX + rowShiftX + 9, boxY + (boxHeight / 2) - game.borderHeight, true);
		}
		digitIndex++;

		// Advance to the next box; the gap after the second box is wider.
		if (cellIndex == 1) {
			nextBoxX += 2 * markWidth + 18;
			return;
		}
		nextBoxX += spacing + 18;
	}

	public final void checkAnswer() {
		// Both wrong flags are cleared before judging, and onAnswer(2) runs after either result.
		game.goodFeedback = 0;
		game.badFeedback = 0;

		// Evaluate and check.
		if (game.matchesText(game.answerBuffer, expectedAnswer)) {
			onAnswer(0);
		} else {
			onAnswer(1);
		}
		onAnswer(2);
	}

	public final void generate() {
		// Resets cents so a level at or below 2 never keeps cents from an earlier round.
		amounts[2] = 0;

		// Retries until answerValue has three digits, which fill the first three boxes.
		do {
			// Before the later multiplication by 10 this is 5 to 19, so the paid amount ends up 50
			// to 190.
			amounts[1] = Math.abs(random.nextInt()) % 15 + 5;
			amounts[0] = Math.abs(random.nextInt()) % amounts[1] + 1;
			// Multiplies by the whole sum 10 + r * (level - 1), which is exactly 10 at level 1.
			amounts[0] *= 10 + (Math.abs(random.nextInt()) % 10) * (level - 1);
			amounts[1] *= 10;

			if (level > 2) {
				// Add cents at higher levels.
				amounts[2] = Math.abs(random.nextInt()) % 9 + 1;
			}
			// For example, paid 120, price 40 and cents 5 give 800 - 5 = 795, entered as 7, 9, 5
			// with the fixed 0.
			answerValue = (amounts[1] - amounts[0]) * 10 - amounts[2];
		} while (answerValue <= 100 || answerValue >= 1000);

		if (amounts[2] != 0) {
			// Cents 5 give the label " 40,50e".
			priceLabel = " " + amounts[0] + "," + amounts[2] + "0e";
		} else {
			priceLabel = " " + amounts[0] + "e";
		}
		paidLabel = amounts[1] + "e";
		expectedAnswer = Integer.toString(answerValue);
	}
}
