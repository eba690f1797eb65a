package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen that shows two factors as one-decimal labels and asks for their product, typed into four
 * boxes.
 */
public final class FactorScreen extends CharacterScreen {
    // Images and their measures.
    private Image signImage;
    private Image balanceImage;
    private Image itemsImage;
    private int signWidth;
    private int signHeight;
    private int balanceWidth;
    private int balanceHeight;
    private int itemSize;
    private int digitIndex;
    private int itemIndex;
    private int baseline;
    private boolean divisible;
    private int[] factors = { 0, 0 };
    private String separator = ",";
    private String prefix = " ";
    private String[] labels = { "", "" };

    public FactorScreen(QuizCanvas game) {
        super(game);
        game.statsTitle = StringTable.texts[15];
    }

    public final void loadImages() {
        // Image loading.
        super.loadImages();
        // If any image fails to load, the remaining loads, measures, spacing and baseline are
        // skipped, but nextRound() and the timer still run.
        try {
            // Sign above the left items.
            signImage = Image.createImage("/galvivo/data/med/08-sign.png");

            signWidth = signImage.getWidth();
            signHeight = signImage.getHeight();

            // Scale.
            balanceImage = Image.createImage("/galvivo/data/med/08-balance.png");

            balanceWidth = balanceImage.getWidth();
            balanceHeight = balanceImage.getHeight();

            // Sheet of 6 items per row.
            itemsImage = Image.createImage("/galvivo/data/med/items.png");

            // The sheet has six square cells per row, so a 180-pixel-wide sheet gives itemSize 30.
            // itemIndex goes up to 27, so the sheet needs at least five rows.
            itemSize = itemsImage.getWidth() / 6;

            // Some spacing.
            spacing = 6;
            // For example, contentHeight 200, balanceHeight 60, itemSize 30 and lineHeight 12 give
            // (60 + 78 + 24) / 4 = 40, so baseline is verticalOffset + 140.
            baseline = verticalOffset + contentHeight / 2 + (balanceHeight + (13 * itemSize / 5) + (2 * UppercaseFont.lineHeight)) / 4;
        } catch (Exception ignored) {
        }

        nextRound();
        game.promptText = StringTable.texts[99];
        recordStartTime();

    }

    public final void drawContent(Graphics g) {
        // Header; the top margin is 15.
        game.font.drawString(
                                       g,
                                       screenWidth / 2,
                                       game.MARGIN_WIDTH + (contentHeight / 2 - balanceHeight / 2 + UppercaseFont.lineHeight) / 2, StringTable.texts[96]);

        // Scale on the right.
        g.setClip(3 * screenWidth / 4 - balanceHeight / 2,
                  game.MARGIN_WIDTH + (contentHeight / 2) - balanceHeight / 2 + UppercaseFont.lineHeight,
                  balanceWidth,
                  balanceHeight);
        g.drawImage(balanceImage, 3 * screenWidth / 4 - balanceHeight / 2,
                    game.MARGIN_WIDTH + (contentHeight / 2) - balanceHeight / 2 + UppercaseFont.lineHeight,
                    0);
        drawItems(g,
                 3 * screenWidth / 4 - balanceHeight / 8,
                 game.MARGIN_WIDTH + (contentHeight / 2) + (3 * balanceHeight / 4) + UppercaseFont.lineHeight, true);

        // Items on the left.
        drawItems(g,
                 screenWidth / 4,
                 game.MARGIN_WIDTH + (contentHeight / 2) + (3 * balanceHeight / 4), false);

        // Sign above the left items.
        g.setClip(screenWidth / 4 - signWidth / 2,
                  game.MARGIN_WIDTH + (contentHeight / 2) + (3 * balanceHeight / 4) - (11 * itemSize / 5) - signHeight - 5,
                  signWidth, signHeight);
        g.drawImage(signImage, screenWidth / 4 - signWidth / 2,
                    game.MARGIN_WIDTH + (contentHeight / 2) + (3 * balanceHeight / 4) - (11 * itemSize / 5) - signHeight - 5,
                    0);

        game.digitFont.drawCentered(g, screenWidth / 4 - signWidth / 4, game.MARGIN_WIDTH + (contentHeight / 2) + (3 * balanceHeight / 4) - (11 * itemSize / 5) - (signHeight / 2) - 4, labels[0], false);
        game.digitFont.drawCentered(g, 3 * screenWidth / 4 - balanceHeight / 4, baseline - (3 * balanceHeight / 4) + UppercaseFont.lineHeight + 3, labels[1], true);
        game.drawTimer(g, 1);

        if (game.badFeedback == 0 && game.goodFeedback == 0) {
            // Red marker behind the active input box.
            g.setColor(255, 0, 0);
            // The clip is reset to the full screen because the last clip was the sign area.
            g.setClip(0, 0, screenWidth, screenHeight);
            g.fillRect(cursorX + rowShiftX - 1,
                       boxY + boxHeight / 2 - game.borderHeight - 11,
                       22,
                       22);
        }
        // Drawing from here on uses white, including the boxes.
        g.setColor(255, 255, 255);

        layoutBoxes(g, 1);

        g.setClip((screenWidth / 2) - markWidth / 4 - 1 + game.charWidth / 2, boxY + 2 * boxHeight / 3 - game.borderHeight, markWidth, markHeight);
        g.drawImage(marks, (screenWidth / 2) - markWidth / 4 + game.charWidth / 2, boxY + (boxHeight / 2) - game.borderHeight, 0);

        g.setClip((screenWidth / 2) + markWidth + 36 + 3 * spacing / 2 + game.charWidth / 2, (boxY + (boxHeight / 2)) - (markHeight / 2) - game.borderHeight, markWidth, markHeight);
        g.drawImage(marks, (screenWidth / 2) + markWidth - markWidth + 36 + 3 * spacing / 2 + game.charWidth / 2, (boxY + (boxHeight / 2)) - (markHeight / 2) - game.borderHeight, 0);

        // digitIndex restarts at 0 so answerBuffer[0] goes into the first drawn box. firstCell records
        // the cell this pass starts from.
        digitIndex = 0;
        firstCell = cellIndex;
        while (cellIndex < 4) {
            drawBox(g);
            cellIndex++;
        }

        drawPrompt(g, StringTable.texts[97], StringTable.texts[98], 2);
    }

    public final void nextRound() {
        game.inputLength = 0;
        game.roundCount++;
        // Puts the marker on the first box. handleKey moves it with the same steps drawBox uses
        // between boxes.
        cursorX = screenWidth / 2 - markWidth / 2 - 36 - spacing + game.charWidth / 2 - markWidth / 2;
        generate();
        // answerDigits is the input count at which handleKey calls checkAnswer.
        answerDigits = game.coach.length(answerValue);
        digitIndex = 0;
        // Clears the four typed digits so the previous round's answer is not drawn.
        for (; digitIndex < 4; digitIndex++) {
            game.answerBuffer[digitIndex] = '\0';
        }
    }

    public final void handleKey(int keyCode) {
        // Only key codes 48 to 57, the characters '0' to '9', are handled.
        if ((keyCode >= 48) && (keyCode <= 57)) {
            // Move the cursor to the next box.
            if (!(game.inputLength == answerDigits)) {
                // The step after the second digit is the wide one, as in drawBox.
                if ((game.inputLength + inputOffset) == 2) {
                    cursorX += 2 * markWidth + 18;
                } else {
                    cursorX += spacing + 18;
                }
            }
            answerDigits = game.coach.length(answerValue);

            if (game.inputLength == answerDigits) {
                checkAnswer();
            }
        }
    }

    public final void generate() {
        // The loop ends once the product, after any division, ends in 0. When level is not 1, it
        // also ends once the raw product was divisible by 10. For example, 25 and 20 give 500, so
        // answerValue is 50.
        do {
            if (level > 2) {
                // With level above 2 this gives 5 to 39. Otherwise it gives multiples of 5: 5 to
                // 30 at level 1, 15 to 40 at level 2.
                factors[0] = (Math.abs(random.nextInt()) % 6 + 1) * 5 + (Math.abs(random.nextInt()) % 10);
            } else {
                factors[0] = (Math.abs(random.nextInt()) % 6 + 1) * 5 + ((level - 1) * 10);
            }
            // This gives 5 to 20, plus 10 for each step of level.
            factors[1] = (Math.abs(random.nextInt()) % 4 + 1) * 5 + (level * 10);
            answerValue = factors[0] * factors[1];
            // A product ending in 0 drops that zero, and expectedAnswer takes answerValue after the
            // division.
            divisible = answerValue % 10 == 0;
            if (divisible) {
                answerValue = answerValue / 10;
            }
        } while ((level == 1 || !divisible) && answerValue % 10 != 0);
        // Picks one of 28 sheet cells, shared by both item groups.
        itemIndex = (Math.abs(random.nextInt()) % 28);
        // Labels show tenths, so 25 becomes " 2,5".
        labels[0] = prefix + Integer.toString(factors[0] / 10) + separator + Integer.toString(factors[0] % 10);
        labels[1] = prefix + Integer.toString(factors[1] / 10) + separator + Integer.toString(factors[1] % 10);
        expectedAnswer = Integer.toString(answerValue);
    }

    // Draws three items from the sheet: a centred one and one to each side below it.
    private void drawItems(Graphics g, int centerX, int baseY, boolean onScale) {
        // On the scale the centre item sits 9/5 itemSize above baseY, which is 2/5 itemSize lower
        // than on the left.
        if (onScale) {
            // Each clip is one itemSize square, and the sheet is shifted so only cell itemIndex
            // shows: column itemIndex % 6, row itemIndex / 6. For example, 14 gives column 2, row
            // 2.
            g.setClip(centerX - itemSize / 2,
                      baseY - 9 * itemSize / 5,
                      itemSize,
                      itemSize);
            g.drawImage(itemsImage, centerX - itemSize / 2 - (itemSize * (itemIndex % 6)), baseY - 9 * itemSize / 5 - (itemSize * (itemIndex / 6)), 0);
        } else {
            g.setClip(centerX - itemSize / 2,
                      baseY - 11 * itemSize / 5,
                      itemSize,
                      itemSize);
            g.drawImage(itemsImage, centerX - itemSize / 2 - (itemSize * (itemIndex % 6)), baseY - 11 * itemSize / 5 - (itemSize * (itemIndex / 6)), 0);
        }
        // Left and right items.
        g.setClip(centerX - itemSize,
                  baseY - 9 * itemSize / 5,
                  itemSize,
                  itemSize);
        g.drawImage(itemsImage, centerX - itemSize - (itemSize * (itemIndex % 6)), baseY - 9 * itemSize / 5 - (itemSize * (itemIndex / 6)), 0);
        g.setClip(centerX,
                  baseY - 9 * itemSize / 5,
                  itemSize,
                  itemSize);
        g.drawImage(itemsImage, centerX - (itemSize * (itemIndex % 6)), baseY - 9 * itemSize / 5 - (itemSize * (itemIndex / 6)), 0);
    }

    private void drawBox(Graphics g) {
        game.drawSquare(g, nextBoxX + rowShiftX, boxY + (boxHeight / 2) - game.borderHeight, 0);
        // When the product was divisible by 10, the fourth box shows fixedDigit instead of typed
        // input, while digitIndex still advances.
        if (cellIndex == 3 && divisible) {
            game.digitFont.drawChar(g, fixedDigit, nextBoxX + 9 + rowShiftX, boxY + (boxHeight / 2) - game.borderHeight, true);
        } else {
            game.digitFont.drawChar(g, game.answerBuffer[digitIndex], nextBoxX + 9 + rowShiftX, boxY + (boxHeight / 2) - game.borderHeight, true);
        }
        digitIndex++;

        // Advance to the next box; the gap after the second box is wider.
        if (cellIndex == 1) {
            nextBoxX += 2 * markWidth + 18;
            return;
        }
        nextBoxX += spacing + 18;
    }
}
