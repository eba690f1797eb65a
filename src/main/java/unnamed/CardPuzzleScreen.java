/*
 * Shows a row of six cards, each carrying a number from 1 to 13 and one of four colours; the sixth
 * slot shows only the second card frame, and the player picks its card from three candidates drawn
 * under the numbered choices. generate fills topCards by one of three rules and puts the true
 * sixth card into a random bottom slot recorded in correctIndex, which the base checkAnswer
 * compares with the key pressed. drawContent paints the row from the colour and number sheets. The
 * base drawChoices calls drawExtra once per choice, with loopIndex naming the bottom card.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CardPuzzleScreen extends GameScreen {
  private Image colorsImage;
  private Image cardImage;
  private Image numbersImage;
  private int colorWidth;
  private int colorHeight;
  private int cardWidth;
  private int cardHeight;
  private int digitWidthSmall;
  private int digitHeightSmall;
  /**
   * Vertical offset into the numbers sheet, set per card while drawing: first 0 or 1 from the
   * colour switch, then turned into a pixel offset.
   */
  private int numberShift;
  private int step;
  /**
   * Cards of the row; indexes 0 to 4 are drawn with colour and number, and index 5 holds the
   * answer.
   */
  private Cell[] topCards = {new Cell(), new Cell(), new Cell(), new Cell(), new Cell(), new Cell()};
  /**
   * Candidate cards, indexed like the choices 0..2 that the keys '1' to '3' select.
   */
  private Cell[] bottomCards = {new Cell(), new Cell(), new Cell()};

  public CardPuzzleScreen(QuizCanvas game) {
    super(game);
    game.statsTitle = StringTable.texts[17];
    game.panelColorIndex = 1;
    // Replaces the 60-second limit set by the base constructor.
    game.timeLimitSec = 100;
    game.timeLimitDefaultSec = 100;
  }

  public final void loadImages() {
    super.loadImages();
    try {
      colorsImage = Image.createImage("/galvivo/data/med/04-colors.png");
      colorWidth = colorsImage.getWidth();
      // The colours sheet stacks four swatches vertically, the card sheet holds two frames side by
      // side, and the numbers sheet has 13 columns and two rows.
      colorHeight = colorsImage.getHeight() / 4;
      cardImage = Image.createImage("/galvivo/data/med/04-card.png");
      cardWidth = cardImage.getWidth() / 2;
      cardHeight = cardImage.getHeight();
      numbersImage = Image.createImage("/galvivo/data/med/04-numbers.png");
      digitWidthSmall = numbersImage.getWidth() / 13;
      digitHeightSmall = numbersImage.getHeight() / 2;
    } catch (Exception e) {
    }
    // Resets the streak before the first puzzle of this screen.
    consecutiveCorrect = 0;
    generate();
    game.promptText = StringTable.texts[86];
    recordStartTime();
  }

  public final void drawContent(Graphics g) {
    loopIndex = 0;
    // Card i's left edge is screenWidth/2 - (3-i)*cardWidth - (5-2*i), so each card sits
    // cardWidth+2 right of the one before; card 2 ends 1 pixel left of centre and card 3 starts 1
    // pixel right of it.
    while (loopIndex < 6) {
      if (loopIndex == 5) {
        // The sixth slot draws the sheet shifted left by one card width inside a one-card clip, so
        // only the sheet's second frame shows, with no colour or number.
        g.setClip(screenWidth / 2 - (3 - loopIndex) * cardWidth - (5 - 2 * loopIndex), game.MARGIN_WIDTH + contentHeight / 2 - 3 * cardHeight / 4, cardWidth, cardHeight);
        g.drawImage(cardImage, screenWidth / 2 - (3 - loopIndex) * cardWidth - (5 - 2 * loopIndex) - cardWidth, game.MARGIN_WIDTH + contentHeight / 2 - 3 * cardHeight / 4, 0);
      } else {
        g.setClip(screenWidth / 2 - (3 - loopIndex) * cardWidth - (5 - 2 * loopIndex), game.MARGIN_WIDTH + contentHeight / 2 - 3 * cardHeight / 4, cardWidth, cardHeight);
        g.drawImage(cardImage, screenWidth / 2 - (3 - loopIndex) * cardWidth - (5 - 2 * loopIndex), game.MARGIN_WIDTH + contentHeight / 2 - 3 * cardHeight / 4, 0);
        int color = topCards[loopIndex].row;
        g.setClip(screenWidth / 2 - (3 - loopIndex) * cardWidth - (5 - 2 * loopIndex) + cardWidth / 2 - colorWidth / 2, game.MARGIN_WIDTH + contentHeight / 2 + cardHeight / 6 - cardHeight / 4 - colorHeight / 2, colorWidth, colorHeight);
        // Sheet row k is shown by drawing the sheet k*colorHeight higher inside a one-swatch clip;
        // colours 0, 1, 2 and 3 map to sheet rows 0, 3, 2 and 1.
        switch (color) {
          case 0:
            g.drawImage(colorsImage, screenWidth / 2 - (3 - loopIndex) * cardWidth - (5 - 2 * loopIndex) + cardWidth / 2 - colorWidth / 2, game.MARGIN_WIDTH + contentHeight / 2 + cardHeight / 6 - cardHeight / 4 - colorHeight / 2, 0);
            numberShift = 0;
            break;
          case 1:
            g.drawImage(colorsImage, screenWidth / 2 - (3 - loopIndex) * cardWidth - (5 - 2 * loopIndex) + cardWidth / 2 - colorWidth / 2, game.MARGIN_WIDTH + contentHeight / 2 + cardHeight / 6 - cardHeight / 4 - colorHeight / 2 - 3 * colorHeight, 0);
            numberShift = 0;
            break;
          case 2:
            g.drawImage(colorsImage, screenWidth / 2 - (3 - loopIndex) * cardWidth - (5 - 2 * loopIndex) + cardWidth / 2 - colorWidth / 2, game.MARGIN_WIDTH + contentHeight / 2 + cardHeight / 6 - cardHeight / 4 - colorHeight / 2 - 2 * colorHeight, 0);
            numberShift = 1;
            break;
          case 3:
            g.drawImage(colorsImage, screenWidth / 2 - (3 - loopIndex) * cardWidth - (5 - 2 * loopIndex) + cardWidth / 2 - colorWidth / 2, game.MARGIN_WIDTH + contentHeight / 2 + cardHeight / 6 - cardHeight / 4 - colorHeight / 2 - colorHeight, 0);
            numberShift = 1;
            break;
        }
        // colors 2 and 3 use the second row of the numbers image
        if (numberShift == 1)
          numberShift = digitHeightSmall;
        g.setClip(screenWidth / 2 - (3 - loopIndex) * cardWidth - (5 - 2 * loopIndex) + cardWidth / 2 - digitWidthSmall / 2, game.MARGIN_WIDTH + contentHeight / 2 - cardHeight / 6 - cardHeight / 4 - digitHeightSmall / 2, digitWidthSmall, digitHeightSmall);
        // Number n is picked by shifting the sheet left by n-1 columns and up by numberShift, so
        // 13 shows the last column.
        g.drawImage(numbersImage, screenWidth / 2 - (3 - loopIndex) * cardWidth - (5 - 2 * loopIndex) + cardWidth / 2 - digitWidthSmall / 2 - digitWidthSmall * (topCards[loopIndex].col - 1), game.MARGIN_WIDTH + contentHeight / 2 - cardHeight / 6 - cardHeight / 4 - digitHeightSmall / 2 - numberShift, 0);
      }
      loopIndex++;
    }
    game.drawTimer(g, -1);
    drawPrompt(g, StringTable.texts[84], StringTable.texts[85], 2);
    drawChoices(g);
  }

  /**
   * Runs inside drawChoices before each choice label, so the label is drawn over the card.
   * loopIndex picks the bottom card.
   */
  public final void drawExtra(Graphics g) {
    // The card starts cardWidth/4 - 1 pixels left of the choice box, with its bottom one pixel
    // above screenHeight - charHeight/2 + charHeight/8 - borderHeight; drawOffset moves it a
    // quarter of boxWidth per choice.
    g.setClip(-1 + drawOffset + originX + boxWidth / 4 - choicesWidth / 2 - cardWidth / 4 + 2, (screenHeight - game.charHeight / 2 + 1 * game.charHeight / 8 - game.borderHeight - cardHeight) - 1, cardWidth, cardHeight);
    g.drawImage(cardImage, -1 + drawOffset + originX + boxWidth / 4 - choicesWidth / 2 - cardWidth / 4 + 2, (screenHeight - game.charHeight / 2 + 1 * game.charHeight / 8 - game.borderHeight - cardHeight) - 1, 0);
    int color = bottomCards[loopIndex].row;
    g.setClip(-1 + drawOffset + originX + boxWidth / 4 - choicesWidth / 2 + 2, ((screenHeight - game.charHeight / 2 + 1 * game.charHeight / 8 - game.borderHeight) - cardHeight / 3) - colorHeight / 2 - 1, colorWidth, colorHeight);
    // Uses the same colour-to-row mapping and the same numbers-row rule as drawContent.
    switch (color) {
      case 0:
        g.drawImage(colorsImage, -1 + drawOffset + originX + boxWidth / 4 - choicesWidth / 2 + 2, ((screenHeight - game.charHeight / 2 + 1 * game.charHeight / 8 - game.borderHeight) - cardHeight / 3) - colorHeight / 2 - 1, 0);
        numberShift = 0;
        break;
      case 1:
        g.drawImage(colorsImage, -1 + drawOffset + originX + boxWidth / 4 - choicesWidth / 2 + 2, ((screenHeight - game.charHeight / 2 + 1 * game.charHeight / 8 - game.borderHeight) - cardHeight / 3) - colorHeight / 2 - 1 - 3 * colorHeight, 0);
        numberShift = 0;
        break;
      case 2:
        g.drawImage(colorsImage, -1 + drawOffset + originX + boxWidth / 4 - choicesWidth / 2 + 2, ((screenHeight - game.charHeight / 2 + 1 * game.charHeight / 8 - game.borderHeight) - cardHeight / 3) - colorHeight / 2 - 1 - 2 * colorHeight, 0);
        numberShift = 1;
        break;
      case 3:
        g.drawImage(colorsImage, -1 + drawOffset + originX + boxWidth / 4 - choicesWidth / 2 + 2, ((screenHeight - game.charHeight / 2 + 1 * game.charHeight / 8 - game.borderHeight) - cardHeight / 3) - colorHeight / 2 - 1 - colorHeight, 0);
        numberShift = 1;
        break;
    }
    if (numberShift == 1)
      numberShift = digitHeightSmall;
    g.setClip(drawOffset + originX + boxWidth / 4 - choicesWidth / 2 + digitWidthSmall / 2, (screenHeight - game.charHeight / 2 + 1 * game.charHeight / 8 - 2 * cardHeight / 3 - game.borderHeight - colorHeight / 2) - 1, digitWidthSmall, digitHeightSmall);
    g.drawImage(numbersImage, drawOffset + originX + boxWidth / 4 - choicesWidth / 2 - digitWidthSmall * (bottomCards[loopIndex].col - 1) + digitWidthSmall / 2, (screenHeight - game.charHeight / 2 + 1 * game.charHeight / 8 - 2 * cardHeight / 3 - game.borderHeight - colorHeight / 2 - numberShift) - 1, 0);
  }

  public final void generate() {
    // The first card gets a random number (1..13) and colour (0..3); one of three rules then fills
    // cards 1 to 5.
    topCards[0].setCell(Math.abs(random.nextInt()) % 13 + 1, Math.abs(random.nextInt()) % 4);
    switch (Math.abs(random.nextInt()) % 3) {
      case 0:
        // The colour is the same throughout, and each number is (previous + step) % 13 + 1, so it
        // rises by step+1 and wraps within 1..13: with step 2, 5 is followed by 8 and 12 by 2.
        step = Math.abs(random.nextInt()) % 3 + 1;
        loopIndex = 1;
        while (loopIndex < 6) {
          topCards[loopIndex].setCell((topCards[loopIndex - 1].col + step) % 13 + 1, topCards[0].row);
          loopIndex++;
        }
        break;
      case 1:
        // This loop also redraws card 0, replacing the first card set above.
        loopIndex = 0;
        while (loopIndex < 3) {
          topCards[loopIndex].setCell(Math.abs(random.nextInt()) % 13 + 1, Math.abs(random.nextInt()) % 4);
          loopIndex++;
        }
        // Giving card 2 card 0's colour makes the colours alternate over all six cards once the
        // loop below copies them, e.g. A B A B A B.
        topCards[2].setCell(topCards[2].col, topCards[0].row);
        loopIndex = 0;
        // Cards 3 to 5 copy the numbers of cards 2, 1 and 0 in reverse, so 4 9 11 continues as 11
        // 9 4; their colours come from cards 1, 2 and 3, where card 3 has just taken card 1's
        // colour.
        while (loopIndex + 3 < 6) {
          topCards[loopIndex + 3].setCell(topCards[2 - loopIndex].col, topCards[loopIndex + 1].row);
          loopIndex++;
        }
        break;
      case 2:
        // Colours advance by one modulo 4 over cards 0 to 2 and repeat for cards 3 to 5, e.g. 3 0
        // 1 3 0 1, while all numbers are random.
        loopIndex = 1;
        while (loopIndex < 3) {
          topCards[loopIndex].setCell(Math.abs(random.nextInt()) % 13 + 1, (topCards[loopIndex - 1].row + 1) % 4);
          loopIndex++;
        }
        loopIndex = 0;
        while (loopIndex + 3 < 6) {
          topCards[loopIndex + 3].setCell(Math.abs(random.nextInt()) % 13 + 1, topCards[loopIndex].row);
          loopIndex++;
        }
        break;
    }
    // The true sixth card goes to a random slot. The other two take the colours of cards 4 and 3
    // with fresh random numbers, redrawn until all three numbers differ, so only the correct slot
    // carries card 5's number.
    correctIndex = Math.abs(random.nextInt()) % 3;
    bottomCards[correctIndex].moveTo(topCards[5].col, topCards[5].row);
    do {
      bottomCards[(correctIndex + 1) % 3].setCell(Math.abs(random.nextInt()) % 13 + 1, topCards[4].row);
      bottomCards[(correctIndex + 2) % 3].setCell(Math.abs(random.nextInt()) % 13 + 1, topCards[3].row);
    } while (bottomCards[(correctIndex + 1) % 3].col == bottomCards[(correctIndex + 2) % 3].col || bottomCards[correctIndex].col == bottomCards[(correctIndex + 2) % 3].col || bottomCards[correctIndex].col == bottomCards[(correctIndex + 1) % 3].col);
  }
}
