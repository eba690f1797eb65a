/*
 * Base for the quiz screens: it derives layout sizes from the QuizCanvas, loads the shared digit
 * and choice images, draws the choice row and prompts, scores answers and plays the right or wrong
 * sound. A subclass constructor runs first; its loadImages must call this loadImages before
 * generate, because random and level are set there. Keys go through handleKey to checkAnswer and
 * onAnswer, which update the canvas counters and the streak that raises level up to 3, and
 * nextRound reopens input. loopIndex and drawOffset are scratch state shared between drawChoices
 * and a subclass's drawExtra.
 */
package unnamed;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public abstract class GameScreen {
  public QuizCanvas game;
  public int screenWidth;
  public int screenHeight;
  /**
   * Blocks further choice keys until nextRound clears it.
   */
  private boolean answerGiven = false;
  public int choicesWidth;
  public int choicesHeight;
  public int margin;
  public int contentHeight;
  public int originX;
  public int boxY;
  public int boxWidth;
  public int boxHeight;
  public Image digitsImage;
  public int digitWidth;
  public int digitHeight;
  public Image choicesImage;
  /**
   * Difficulty from 1 to 3, raised only by onAnswer(2).
   */
  public short level;
  public Random random;
  public String message;
  public boolean paused;
  private InputStream soundStream;

  /**
   * -1 means no choice has been made; checkAnswer sets it back to -1.
   */
  public int chosenIndex = -1;
  public int correctIndex;
  /**
   * Streak counter: goes up on right answers and down on wrong ones, but never below -1.
   */
  public int consecutiveCorrect;
  /**
   * Shared loop counter; during drawChoices it names the choice being drawn and drawExtra reads
   * it, so drawExtra must leave it unchanged.
   */
  public int loopIndex;
  public int drawOffset;

  /**
   * Sizes are read from the parameter because this.game is only assigned at the end. The answer
   * box is 11/20 of a character height tall and ends at the screen bottom: with charHeight 40 it
   * is 22 pixels tall from screenHeight - 22. The time limit and panel colour set here are
   * defaults that subclass constructors overwrite after super returns.
   */
  public GameScreen(QuizCanvas game) {
    this.screenWidth = game.screenWidth;
    this.screenHeight = game.screenHeight;
    this.margin = 7;
    this.contentHeight = screenHeight - 7 - game.charHeight;
    this.originX = game.charWidth;
    this.boxY = screenHeight - 11 * game.charHeight / 20;
    this.boxWidth = screenWidth - game.charWidth;
    this.boxHeight = 11 * game.charHeight / 20;
    game.timeLimitSec = 60;
    game.timeLimitDefaultSec = 60;
    game.panelColorIndex = 2;
    this.game = game;
  }

  /**
   * Builds a new MIDI player for idx 0 (used for right answers) or 1 (wrong answers) and stores it
   * in game.coach.player for startSound; other idx values leave the player as it was. The listener
   * frees the player when playback stops, ends or fails, and stops or restarts it as the audio
   * device goes away or comes back.
   */
  public final void playSound(int idx) {
    try {
      if (idx == 0) {
        soundStream = getClass().getResourceAsStream("/galvivo/data/sound/good.mid");
        game.coach.player = Manager.createPlayer(soundStream, "audio/midi");
        game.coach.player.addPlayerListener(new PlayerListener() {
          public final void playerUpdate(Player player, String event, Object eventData) {
            try {
              if (event.equals("stopped") || event.equals("stoppedAtTime") ||
                  event.equals("error") || event.equals("endOfMedia")) {
                player.deallocate();
                player.close();
              } else if (event.equals("deviceUnavailable")) {
                player.stop();
              } else if (event.equals("deviceAvailable")) {
                player.start();
              }
            } catch (Exception ex) {
            }
          }
        });
        // realize runs before setLoopCount; a loop count of 1 plays the tune once.
        game.coach.player.realize();
        try {
          game.coach.player.setLoopCount(1);
        } catch (Exception ex2) {
        }
      } else if (idx == 1) {
        soundStream = getClass().getResourceAsStream("/galvivo/data/sound/bad.mid");
        game.coach.player = Manager.createPlayer(soundStream, "audio/midi");
        game.coach.player.addPlayerListener(new PlayerListener() {
          public final void playerUpdate(Player player, String event, Object eventData) {
            try {
              if (event.equals("stopped") || event.equals("stoppedAtTime") ||
                  event.equals("error") || event.equals("endOfMedia")) {
                player.deallocate();
                player.close();
              } else if (event.equals("deviceUnavailable")) {
                player.stop();
              } else if (event.equals("deviceAvailable")) {
                player.start();
              }
            } catch (Exception ex) {
            }
          }
        });
        game.coach.player.realize();
        try {
          game.coach.player.setLoopCount(1);
        } catch (Exception ex2) {
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * Starts whichever player playSound created last, and only when game.soundOn is set.
   */
  public final void startSound() {
    if (game.soundOn) {
      try {
        game.coach.player.start();
      } catch (Exception e) {
      }
    }
  }

  public void loadImages() {
    level = 1;
    random = new Random();
    try {
      digitsImage = Image.createImage("/galvivo/data/med/chiffres.png");
      // The digits sheet holds 12 equal columns, one per label.
      digitWidth = digitsImage.getWidth() / 12;
      digitHeight = digitsImage.getHeight();
      choicesImage = Image.createImage("/galvivo/data/med/choices.png");
      choicesWidth = choicesImage.getWidth();
      choicesHeight = choicesImage.getHeight();
    } catch (Exception e) {
    }
  }

  public abstract void drawContent(Graphics g);

  public final void paint(Graphics g) {
    game.drawBackground(g, 2);
    // The background is always drawn; while input is locked only the countdown overlay goes on top
    // and the screen's own content is skipped.
    if (game.inputLocked) {
      game.drawCountdownOverlay(g);
      return;
    }
    drawContent(g);
  }

  public void drawExtra(Graphics g) {
    // override in subclass
  }

  /**
   * Draws three choice boxes a quarter of boxWidth apart, centred at originX + boxWidth/4 +
   * k*boxWidth/4 - 1; with boxWidth 200 the centres fall 49, 99 and 149 pixels past originX. Box k
   * shows column k of the digits sheet, and drawExtra runs before each box so subclass art lies
   * beneath it.
   */
  public final void drawChoices(Graphics g) {
    drawBaseline(g);
    loopIndex = 0;
    drawOffset = 0;
    while (loopIndex < 3) {
      drawExtra(g);
      g.setClip(-1 + drawOffset + originX + boxWidth / 4 - choicesWidth / 2, (boxY + boxHeight / 2 + UppercaseFont.lineHeight / 2 - game.borderHeight) - choicesHeight / 2, choicesWidth, choicesHeight);
      g.drawImage(choicesImage, -1 + drawOffset + originX + boxWidth / 4 - choicesWidth / 2, (boxY + boxHeight / 2 + UppercaseFont.lineHeight / 2 - game.borderHeight) - choicesHeight / 2, 0);
      g.setClip(-1 + drawOffset + originX + boxWidth / 4 - digitWidth / 2, (boxY + boxHeight / 2 + UppercaseFont.lineHeight / 2 - game.borderHeight) - digitHeight / 2, digitWidth, digitHeight);
      g.drawImage(digitsImage, -1 + drawOffset + originX + boxWidth / 4 - digitWidth / 2 - loopIndex * digitWidth, (boxY + boxHeight / 2 + UppercaseFont.lineHeight / 2 - game.borderHeight) - digitHeight / 2, 0);
      drawOffset += boxWidth / 4;
      loopIndex++;
    }
  }

  public final void drawBaseline(Graphics g) {
    g.setColor(0, 0, 0);
    g.setClip(0, 0, screenWidth, screenHeight);
    // The line runs for half of boxWidth from the first box's left edge, at the height of the box
    // centres.
    g.drawLine(originX + boxWidth / 4 - choicesWidth / 2, boxY + boxHeight / 2 + UppercaseFont.lineHeight / 2 - game.borderHeight, originX + boxWidth / 4 - choicesWidth / 2 + boxWidth / 2, boxY + boxHeight / 2 + UppercaseFont.lineHeight / 2 - game.borderHeight);
  }

  /**
   * Style 0 draws two lines near the bottom, style 1 one line at y 14 and style 2 two lines around
   * y 14; any other style draws nothing.
   */
  public final void drawPrompt(Graphics g, String line1, String line2, int style) {
    if (style == 0) {
      game.font.drawCentered(g, screenWidth / 2 + game.charWidth / 2, (screenHeight - game.borderHeight - 13 * game.charHeight / 40) - UppercaseFont.lineHeight / 2 - 1, line1);
      game.font.drawCentered(g, screenWidth / 2 + game.charWidth / 2, (screenHeight - game.borderHeight - 13 * game.charHeight / 40) + UppercaseFont.lineHeight / 2 + 1, line2);
    } else if (style == 1) {
      game.font.drawCentered(g, screenWidth / 2, 14, line1);
    } else if (style == 2) {
      game.font.drawCentered(g, screenWidth / 2, 14 - UppercaseFont.lineHeight / 4 - 2, line1);
      game.font.drawCentered(g, screenWidth / 2, 14 + UppercaseFont.lineHeight / 4 + 2, line2);
    }
  }

  public abstract void generate();

  public void nextRound() {
    game.inputLength = 0;
    game.roundCount++;
    generate();
    // Clearing this lets handleKey accept a choice in the new round.
    answerGiven = false;
  }

  public void checkAnswer() {
    game.goodFeedback = 0;
    game.badFeedback = 0;
    // The outcome comes first so onAnswer(2) sees the updated streak; chosenIndex is reset so the
    // next check starts with no choice.
    if (chosenIndex == correctIndex)
      onAnswer(0);
    else
      onAnswer(1);
    onAnswer(2);
    chosenIndex = -1;
  }

  public final void onAnswer(int outcome) {
    switch (outcome) {
      case 0:
        game.rightCount++;
        consecutiveCorrect++;
        game.goodFeedback = 1;
        if (game.soundOn) {
          try {
            playSound(0);
            startSound();
          } catch (Exception e) {
          }
        }
        break;
      case 1:
        game.wrongCount++;
        // Floor of -1: from 0, one wrong answer gives -1, and further wrong answers leave it
        // there.
        if (consecutiveCorrect > -1)
          consecutiveCorrect--;
        game.badFeedback = 1;
        if (game.soundOn) {
          try {
            playSound(1);
            startSound();
          } catch (Exception e) {
          }
        }
        break;
      case 2:
        // Level rises only when the streak is exactly 3 and stops at 3; the streak restarts from
        // 0, so three more right answers are needed for the next step.
        if (consecutiveCorrect == 3 && level < 3) {
          level++;
          consecutiveCorrect = 0;
        }
    }
  }

  public final void recordStartTime() {
    game.roundStartMillis = System.currentTimeMillis();
  }

  public void handleKey(int keyCode) {
    // Keys '1' to '3' pick choices 0 to 2; they count once per round and are ignored while paused.
    if (!answerGiven && (keyCode == '1' || keyCode == '2' || keyCode == '3') && !paused) {
      if (keyCode == '1')
        chosenIndex = 0;
      else if (keyCode == '2')
        chosenIndex = 1;
      else if (keyCode == '3')
        chosenIndex = 2;
      checkAnswer();
      answerGiven = true;
    }
    // In level 9, '5' either resumes from pause or checks the current choice, once per round like
    // the choice keys; with nothing chosen, the -1 index counts as wrong.
    if (game.currentLevel == 9 && keyCode == '5') {
      if (paused) {
        paused = false;
        return;
      }
      if (!answerGiven) {
        checkAnswer();
        answerGiven = true;
      }
    }
  }
}
