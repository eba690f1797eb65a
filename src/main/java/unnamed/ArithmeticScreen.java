/*
 * Poses one-line arithmetic questions with one term hidden and checks the digits the player types.
 * generate picks two operands, an operator and the result, hides one of them behind '?' marks and
 * measures where that blank falls on screen. refreshTyped then mirrors game.answerBuffer into the
 * blank, and handleKey calls checkAnswer once game.inputLength reaches the answer's length. The
 * hidden value lives in answer and feeds game.matchesNumber, while -1 in the hidden field only
 * marks which slot to blank.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ArithmeticScreen extends GameScreen {
  private String questionText;
  private char[] typedChars;
  private int textX;
  private int blankWidth;
  private int leftOperand;
  private int rightOperand;
  private int result;
  private int answer;
  private int answerLength;
  private char operator;
  private String typedText;

  public ArithmeticScreen(QuizCanvas game) {
    super(game);
    game.statsTitle = StringTable.texts[14];
    // Runs after the base constructor, so this panel colour replaces the base value of 2.
    game.panelColorIndex = 0;
  }

  public final void loadImages() {
    super.loadImages();
    answer = 0;
    generate();
    // refreshTyped writes into this array, so it has to exist before that call.
    typedChars = new char[18];
    refreshTyped(answer);
    answerLength = game.coach.length(answer);
    game.inputLength = 0;
    game.roundCount = 0;
    game.promptText = StringTable.texts[95];
    recordStartTime();
  }

  public final void drawContent(Graphics g) {
    g.setClip(0, 0, screenWidth, screenHeight);
    g.setColor(255, 255, 255);
    // White band 2*lineHeight+3 tall, centred on the content's mid-line, edged by two-pixel green
    // bars and black lines just outside it.
    g.fillRect(0, game.MARGIN_WIDTH + contentHeight / 2 - UppercaseFont.lineHeight - 1, screenWidth, 2 * UppercaseFont.lineHeight + 3);
    g.setColor(1, 230, 0);
    g.fillRect(0, game.MARGIN_WIDTH + contentHeight / 2 - UppercaseFont.lineHeight - 3, screenWidth, 2);
    g.fillRect(0, game.MARGIN_WIDTH + contentHeight / 2 + UppercaseFont.lineHeight + 2, screenWidth, 2);
    g.setColor(0, 0, 0);
    g.drawLine(0, game.MARGIN_WIDTH + contentHeight / 2 - UppercaseFont.lineHeight - 3, screenWidth, game.MARGIN_WIDTH + contentHeight / 2 - UppercaseFont.lineHeight - 3);
    g.drawLine(0, game.MARGIN_WIDTH + contentHeight / 2 + UppercaseFont.lineHeight + 3, screenWidth, game.MARGIN_WIDTH + contentHeight / 2 + UppercaseFont.lineHeight + 3);
    game.digitFont.drawCentered(g, screenWidth / 2, game.MARGIN_WIDTH + contentHeight / 2, questionText, true);
    g.setColor(1, 230, 0);
    g.setClip(0, 0, screenWidth, screenHeight);
    // Green box over the blank, starting 3 pixels left of textX and blankWidth plus 5 wide, so the
    // typed digits or '?' marks are drawn centred inside it.
    g.fillRect(textX - 3, game.MARGIN_WIDTH + contentHeight / 2 - DigitFont.glyphHeight / 2 - 1, blankWidth + 5, DigitFont.glyphHeight + 2);
    game.digitFont.drawCenteredCount(g, textX + blankWidth / 2, game.MARGIN_WIDTH + contentHeight / 2, typedText, answerLength, true);
    game.drawTimer(g, 1);
    drawPrompt(g, StringTable.texts[37], StringTable.texts[186], 0);
    drawPrompt(g, StringTable.texts[93], StringTable.texts[94], 2);
  }

  public final void nextRound() {
    // Input is reset before generate so that refreshTyped shows a blank made only of '?' marks for
    // the new answer.
    game.inputLength = 0;
    game.roundCount++;
    questionText = "";
    generate();
    refreshTyped(answer);
    answerLength = game.coach.length(answer);
  }

  public final void checkAnswer() {
    game.goodFeedback = 0;
    game.badFeedback = 0;
    // matchesNumber compares the typed buffer with answer; onAnswer(2) then applies the level-up
    // rule after either outcome.
    if (game.matchesNumber(game.answerBuffer, answer))
      onAnswer(0);
    else
      onAnswer(1);
    onAnswer(2);
  }

  /**
   * Reads but never changes inputLength or answerBuffer, so the typed key must already be stored
   * in them. If game.coach.length(answer) returns 2, the answer is checked right after the second
   * key.
   */
  public final void handleKey(int keyCode) {
    refreshTyped(answer);
    answerLength = game.coach.length(answer);
    if (game.inputLength == answerLength)
      checkAnswer();
  }

  public final void generate() {
    questionText = "";
    // Level 1 gives 1..10, level 2 gives 1..21 (0..10 times 2, plus 1) and level 3 gives 1..34.
    // The operand is at least 1, which keeps the modulo in the subtraction case from dividing by
    // zero.
    leftOperand = Math.abs(random.nextInt() % (9 + level)) * level + 1;
    switch (Math.abs(random.nextInt()) % 4) {
      case 0:
        operator = '+';
        rightOperand = Math.abs(random.nextInt() % 31) + level * 4;
        result = leftOperand + rightOperand;
        break;
      case 1:
        operator = '-';
        // Subtrahend is 0..leftOperand-1, so the difference stays at least 1.
        rightOperand = Math.abs(random.nextInt()) % leftOperand;
        result = leftOperand - rightOperand;
        break;
      case 2:
        operator = '*';
        // Brings the factor down to 11 or less in steps of 10, e.g. 34 becomes 24, then 14, then
        // 4.
        while (leftOperand > 11)
          leftOperand -= 10;
        rightOperand = Math.abs(random.nextInt() % 13) + level * 3;
        result = leftOperand * rightOperand;
        break;
      case 3:
        operator = '/';
        // The dividend is built from divisor (1..12) times quotient (1..10), so it always divides
        // exactly; the earlier leftOperand is discarded.
        rightOperand = Math.abs(random.nextInt()) % 12 + 1;
        result = Math.abs(random.nextInt()) % 10 + 1;
        leftOperand = result * rightOperand;
        break;
    }
    // Level 1 always hides the result, while higher levels hide any of the three. Generated values
    // are never negative, so -1 below only marks the hidden one.
    if (level == 1) {
      answer = result;
      result = -1;
    } else {
      switch (Math.abs(random.nextInt() % 3)) {
        case 0:
          answer = leftOperand;
          leftOperand = -1;
          break;
        case 1:
          answer = rightOperand;
          rightOperand = -1;
          break;
        case 2:
          answer = result;
          result = -1;
          break;
      }
    }
    // Each hidden slot gets as many '?' marks as game.coach.length(answer) returns.
    if (leftOperand == -1) {
      loopIndex = 0;
      while (loopIndex < game.coach.length(answer)) {
        questionText += "?";
        loopIndex++;
      }
    } else {
      questionText += leftOperand;
    }
    questionText += " " + operator + " ";
    if (rightOperand == -1) {
      loopIndex = 0;
      while (loopIndex < game.coach.length(answer)) {
        questionText += "?";
        loopIndex++;
      }
    } else {
      questionText += rightOperand;
    }
    questionText += " = ";
    if (result == -1) {
      loopIndex = 0;
      while (loopIndex < game.coach.length(answer)) {
        questionText += "?";
        loopIndex++;
      }
    } else {
      questionText += result;
    }
    layoutQuestion(questionText);
  }

  /**
   * Sets textX to the left edge of the first run of '?' in the centred text and blankWidth to that
   * run's width. For "7 + 5 = ??" (10 chars, first '?' at index 8), textX is screenWidth/2 -
   * textWidth(10)/2 + textWidth(8) and blankWidth is two glyphs.
   */
  private void layoutQuestion(String text) {
    loopIndex = 0;
    textX = screenWidth / 2 - DigitFont.textWidth(text.length()) / 2;
    while (loopIndex < text.length() && text.charAt(loopIndex) != '?')
      loopIndex++;
    textX += DigitFont.textWidth(loopIndex);
    blankWidth = DigitFont.glyphWidth;
    if (++loopIndex < text.length()) {
      while (loopIndex < text.length() && text.charAt(loopIndex) == '?') {
        blankWidth += DigitFont.glyphWidth;
        loopIndex++;
      }
    }
  }

  /**
   * Fills the first game.coach.length(answer) slots with typed characters up to inputLength and
   * with '?' after that. The string keeps all 18 array chars, and drawContent passes answerLength
   * as the count to draw.
   */
  private void refreshTyped(int answer) {
    loopIndex = 0;
    while (loopIndex < game.coach.length(answer)) {
      if (game.inputLength > loopIndex)
        typedChars[loopIndex] = game.answerBuffer[loopIndex++];
      else
        typedChars[loopIndex++] = '?';
    }
    typedText = new String(typedChars);
  }
}
