package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base for the games whose answer is typed into a row of four boxes read as two digits, a comma,
 * then two digits, with a sign after the last box (FactorScreen and SumScreen). A red marker sits
 * on the box the next digit goes into.
 */
public abstract class CharacterScreen extends GameScreen {
  /** The gap between two boxes; the step from one box to the next is spacing + 18. */
  public int spacing;
  /** The top margin, which the games add to their heights. */
  public int verticalOffset;
  /** Left edge of the box the marker is on. */
  public int cursorX;
  /**
   * Shift of the whole row of boxes and of the marker; at 0 the four boxes sit centred in the
   * space right of the character.
   */
  public int rowShiftX;
  /**
   * chars.png holds two cells side by side: 0 is the comma between the second and third boxes, 1
   * the sign after the fourth. markWidth is the width of one cell and markHeight its height.
   */
  public Image marks;
  public int markWidth;
  public int markHeight;
  /** Left edge and cell (0 to 3) of the next box the games draw. */
  public int nextBoxX;
  public int cellIndex;
  /** The cell the games' last paint started from. */
  public int firstCell;
  /** The answer as a number, and as the text the typed digits must match. */
  public int answerValue;
  public String expectedAnswer;
  /** The number of typed digits at which FactorScreen judges the answer. */
  public int answerDigits;
  /**
   * The cell of the first box drawn, so typed digit i sits in cell i + inputOffset, and the games
   * take the wide step once inputLength + inputOffset reaches 2.
   */
  public int inputOffset;
  /** What the fourth box shows once game 2 has divided a product ending in 0 by 10. */
  public char fixedDigit = '0';

  public CharacterScreen(QuizCanvas game) {
    super(game);
    verticalOffset = game.MARGIN_WIDTH;
  }

  /**
   * Loads chars.png after the shared images; for a 16x12 image markWidth is 8 and markHeight 12.
   * A failed load leaves the image null and the sizes 0.
   */
  public void loadImages() {
    super.loadImages();
    try {
      marks = Image.createImage("/galvivo/data/med/chars.png");
      markWidth = marks.getWidth() / 2;
      markHeight = marks.getHeight();
    } catch (Exception e) {
    }
  }

  /**
   * Called on every paint before the boxes are drawn, so nextBoxX and cellIndex start over each
   * time. With mode 0 all four boxes are drawn. With mode 1 the boxes in front of a short answer
   * are left out: game 2's 45 (4,50) fills cells 1 and 2, and cell 3 shows fixedDigit. Until a
   * digit is typed the marker is put on the first box drawn.
   */
  public final void layoutBoxes(Graphics g, int mode) {
    cellIndex = 0;
    if (mode == 1)
      cellIndex = 3 - game.coach.length(answerValue);
    inputOffset = cellIndex;
    // The same left edge as the marker's in the games' nextRound, one narrow step on per box left
    // out.
    nextBoxX = screenWidth / 2 - markWidth / 2 - 36 - spacing + game.charWidth / 2 - markWidth / 2 + cellIndex * (spacing + 18);
    if (game.inputLength == 0)
      cursorX = nextBoxX;
  }

  /**
   * Judges the typed digits against expectedAnswer, then lets onAnswer(2) check for a level-up.
   */
  public void checkAnswer() {
    game.goodFeedback = 0;
    game.badFeedback = 0;
    if (game.matchesText(game.answerBuffer, expectedAnswer))
      onAnswer(0);
    else
      onAnswer(1);
    onAnswer(2);
  }
}
