/*
 * Runs a card-pattern quiz: six cards in a row follow a rule, and the player picks which of three
 * choice cards matches the sixth. generate deals values (col, 1-13) and suits (row, 0-3) by one of
 * three rules, copies the sixth card into a random answer slot and fills the other two slots with
 * distinct values. paint draws five cards with suit and value and the sixth as a bare card frame,
 * then the timer, the prompt and, through paintChoices, one paintOverlay call per slot. drawSuit
 * both draws a suit and sets numberRowOffset, which the value draw right after it reads, so the
 * two calls must stay paired.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CardScreen extends BaseScreen {
    /**
     * Four suit frames stacked vertically, one suitHeight each.
     */
    private Image colorsImage;

    /**
     * Two card frames side by side; frame 0 backs the shown cards and frame 1 the sixth.
     */
    private Image cardImage;

    /**
     * Values in 13 columns (1 to 13) and two rows picked by suit.
     */
    private Image numbersImage;

    private int suitWidth;

    private int suitHeight;

    private int cardWidth;

    private int cardHeight;

    private int numberWidth;

    private int numberHeight;

    /** Row offset into the numbers image, chosen by the suit. */
    private int numberRowOffset;

    /**
     * The six row cards; col holds the value and row the suit.
     */
    private Cell[] cards;

    /**
     * The three choice cards, indexed by answer slot.
     */
    private Cell[] answers;

    /**
     * Gap used by the sequence rule, 1 to 3.
     */
    private int step;

    /**
     * Panel colour 1 and the 100-second limits are set after the base constructor, so they replace
     * its values.
     */
    public CardScreen(QuizCanvas game) {
        super(game);
        cards = new Cell[] {new Cell(), new Cell(), new Cell(), new Cell(), new Cell(), new Cell()};
        answers = new Cell[] {new Cell(), new Cell(), new Cell()};
        game.statsTitle = StringTable.texts[17];
        game.panelColorIndex = 1;
        game.timeLimitSec = 100;
        game.timeLimitDefaultSec = 100;
    }

    public final void loadImages() {
        // Base loading comes first because it creates random, which generate uses.
        super.loadImages();
        try {
            colorsImage = Image.createImage(
                    ((("/" + "ne" + "uro" + "coac") + "h/da" + "ta/") + "b" + "i" + "g/04-") +
                            ("co" + "lor" + "s") + ".png");
            suitWidth = colorsImage.getWidth();
            suitHeight = (colorsImage.getHeight() / 4);
            cardImage = Image.createImage(
                    ((("/" + "ne" + "uro" + "coac") + "h/da" + "ta/") + "big/04") + "-card.png");
            cardWidth = (cardImage.getWidth() / 2);
            cardHeight = cardImage.getHeight();
            numbersImage = Image.createImage(
                    ((("/" + "ne" + "uro" + "coac") + "h/da" + "ta/") + "big/04") + "-" +
                            ("n" + "umb" + "ers") + ".png");
            // With a 260-pixel-wide sheet each value frame is 20 pixels wide; the two rows split
            // the height.
            numberWidth = numbersImage.getWidth() / 13;
            numberHeight = numbersImage.getHeight() / 2;
        } catch (Exception e) {
        }
        // The streak restarts for this screen before the first question is dealt, and the timer
        // starts only after the question exists.
        streak = 0;
        generate();
        game.promptText = StringTable.texts[86];
        startTimer();
    }

    /**
     * Card i starts at x = screenWidth/2 - (3-i)*cardWidth - (5-2i). With screenWidth 240 and
     * cardWidth 30, cards 0, 1 and 5 start at 25, 57 and 185, so cards sit cardWidth+2 apart and
     * the row ends at 215, centred on 120.
     */
    public final void paint(Graphics g) {
        index = 0;
        while (index < 6) {
            // The sixth card is drawn with only the second card frame, shifted into the clip by
            // one cardWidth, and gets no suit or value because it is the card the choices copy.
            if (index == 5) {
                g.setClip(screenWidth / 2 - ((3 - index) * cardWidth) - (5 - 2 * index),
                        37 + bottomY / 2 - (3 * cardHeight / 4), cardWidth, cardHeight);

                g.drawImage(cardImage, screenWidth / 2 - ((3 - index) * cardWidth) -
                                (5 - 2 * index) - cardWidth,
                        37 + bottomY / 2 - (3 * cardHeight / 4), 0);
            } else {
                g.setClip(screenWidth / 2 - ((3 - index) * cardWidth) - (5 - 2 * index),
                        37 + bottomY / 2 - (3 * cardHeight / 4), cardWidth, cardHeight);
                g.drawImage(cardImage,
                        screenWidth / 2 - ((3 - index) * cardWidth) - (5 - 2 * index),
                        37 + bottomY / 2 - (3 * cardHeight / 4), 0);
                // drawSuit must run before the digit because it sets numberRowOffset from the suit.
                drawSuit(
                        cards[index].row,
                        screenWidth / 2 - ((3 - index) * cardWidth) - (5 - 2 * index) +
                                (cardWidth / 2) - suitWidth / 2,
                        37 + bottomY / 2 + cardHeight / 6 - cardHeight / 4 -
                                (suitHeight / 2), g);
                // drawSuit stores 1 as a flag for the second value row; here it becomes the pixel
                // shift numberHeight and stays so until the next drawSuit call sets 0 or 1.
                if (numberRowOffset == 1) {
                    numberRowOffset = numberHeight;
                }

                g.setClip(
                        screenWidth / 2 - ((3 - index) * cardWidth) - (5 - 2 * index) +
                                (cardWidth / 2) - numberWidth / 2,
                        37 + bottomY / 2 - (cardHeight / 6) - cardHeight / 4 - (numberHeight / 2),
                        numberWidth, numberHeight);
                // Shifting the sheet left by numberWidth*(col-1) selects the value's frame: value
                // 1 shows frame 0 and value 13 frame 12.
                g.drawImage(
                        numbersImage,
                        screenWidth / 2 - ((3 - index) * cardWidth) - (5 - 2 * index) +
                                (cardWidth / 2) - numberWidth / 2 -
                                numberWidth * (cards[index].col - 1),
                        37 + bottomY / 2 - (cardHeight / 6) - cardHeight / 4 -
                                (numberHeight / 2) - numberRowOffset, 0);
            }
            index++;
        }
        game.drawTimer(g, 2);
        paintPrompt(g, StringTable.texts[84], StringTable.texts[85], 2);
        paintChoices(g);
    }

    /**
     * Draws the choice card for slot index at the slot's offset, with its suit and value, using
     * the same frame-cut drawing as the row cards.
     */
    public final void paintOverlay(Graphics g) {
        g.setClip((originX + offset) - 1 + panelWidth / 4 - choicesWidth / 2 - cardWidth / 4,
                (screenHeight - game.charHeight / 2) - 2 * game.charHeight / 8 - game.borderHeight -
                        cardHeight - 1, cardWidth, cardHeight
        );
        g.drawImage(
                cardImage,
                (originX + offset) - 1 + panelWidth / 4 - choicesWidth / 2 - cardWidth / 4,
                (screenHeight - game.charHeight / 2) - 2 * game.charHeight / 8 - game.borderHeight -
                        cardHeight - 1, 0
        );
        drawSuit(
                answers[index].row,
                ((originX + offset) - 1 + panelWidth / 4) - choicesWidth / 2 + 2,
                ((screenHeight - game.charHeight / 2) - 2 * game.charHeight / 8 - game.borderHeight -
                        cardHeight / 3 - suitHeight / 2) - 1, g);
        // Same flag-to-pixel conversion as in paint.
        if (numberRowOffset == 1) {
            numberRowOffset = numberHeight;
        }
        g.setClip(
                (originX + offset) - 1 + panelWidth / 4 - choicesWidth / 2 + numberWidth / 2,
                (screenHeight - game.charHeight / 2) - 2 * game.charHeight / 8 -
                        2 * cardHeight / 3 - game.borderHeight - suitHeight / 2 - 1
                , numberWidth, numberHeight);
        g.drawImage(
                numbersImage,
                (((((originX + offset) - 1 + panelWidth / 4) - choicesWidth / 2 -
                        numberWidth * (answers[index].col - 1)) + numberWidth / 2)),
                (((screenHeight - game.charHeight / 2) - 2 * game.charHeight / 8 -
                        2 * cardHeight / 3 - game.borderHeight - suitHeight / 2 - numberRowOffset) - 1), 0
        );
    }

    /**
     * The first card gets a random value 1-13 and suit 0-3, then one of three rules fills cards 1
     * to 5.
     */
    public final void generate() {
        cards[0].setCell(Math.abs(random.nextInt()) % 13 + 1, Math.abs(random.nextInt()) % 4);
        switch (Math.abs(random.nextInt()) % 3) {
            case 0:// sequence
                // Each next value is (previous + step) % 13 + 1 in the same suit, so values stay
                // in 1-13 and wrap: from 12 with step 2, (12 + 2) % 13 + 1 gives 2, then 5.
                step = Math.abs(random.nextInt()) % 3 + 1;
                index = 1;
                while (index < 6) {
                    cards[index].setCell((cards[index - 1].col + step) % 13 + 1, cards[0].row);
                    index++;
                }
                break;

            case 1:// mirror
                index = 0;
                while (index < 3) {
                    cards[index].setCell(Math.abs(random.nextInt()) % 13 + 1,
                            Math.abs(random.nextInt()) % 4);
                    index++;
                }
                // Card 2 takes card 0's suit, and the loop mirrors values and copies suits, giving
                // values v0 v1 v2 v2 v1 v0 with suits A B A B A B.
                cards[2].setCell(cards[2].col, cards[0].row);
                index = 0;
                while (index + 3 < 6) {
                    cards[index + 3].setCell(cards[2 - index].col, cards[index + 1].row);
                    index++;
                }
                break;

            case 2:// random values, repeating suits
                // Suits climb by one and wrap, and cards 3-5 repeat the suits of cards 0-2 with
                // new random values: from suit 3 the suits run 3, 0, 1, 3, 0, 1.
                index = 1;
                while (index < 3) {
                    cards[index].setCell(Math.abs(random.nextInt()) % 13 + 1,
                            (cards[index - 1].row + 1) % 4);
                    index++;
                }
                index = 0;
                while (index + 3 < 6) {
                    cards[index + 3].setCell(Math.abs(random.nextInt()) % 13 + 1, cards[index].row);
                    index++;
                }
                break;
        }
        // The answer slot gets an exact copy of the sixth card.
        answer = Math.abs(random.nextInt()) % 3;
        answers[answer].moveTo(cards[5].col, cards[5].row);
        // The distractors take the suits of cards 4 and 3 and are redrawn until all three choice
        // values differ.
        do {
            answers[(answer + 1) % 3].setCell(Math.abs(random.nextInt()) % 13 + 1, cards[4].row);
            answers[(answer + 2) % 3].setCell(Math.abs(random.nextInt()) % 13 + 1, cards[3].row);
        }
        while (answers[(answer + 1) % 3].col == answers[(answer + 2) % 3].col ||
                answers[answer].col == answers[(answer + 2) % 3].col ||
                answers[answer].col == answers[(answer + 1) % 3].col);
    }

    /**
     * Suit 0 uses frame 0, suit 1 frame 3, suit 2 frame 2 and suit 3 frame 1. Suits 2 and 3 select
     * the second digit row. Any other suit draws nothing and leaves numberRowOffset unchanged.
     */
    private void drawSuit(int suit, int destX, int destY, Graphics g) {
        g.setClip(destX, destY, suitWidth, suitHeight);
        switch (suit) {
            case 0:
                g.drawImage(colorsImage, destX, destY, 0);
                numberRowOffset = 0;
                return;
            case 1:
                g.drawImage(colorsImage, destX, destY - 3 * suitHeight, 0);
                numberRowOffset = 0;
                return;
            case 2:
                g.drawImage(colorsImage, destX, destY - 2 * suitHeight, 0);
                numberRowOffset = 1;
                return;
            case 3:
                g.drawImage(colorsImage, destX, destY - suitHeight, 0);
                numberRowOffset = 1;
                return;
            default:
                return;
        }
    }
}
