/*
 * Holds the shared state and flow of a three-choice quiz screen. This covers layout values taken
 * from the QuizCanvas, sprite sheets for digits, choice panels and a three-frame label sheet,
 * answer scoring, a streak that raises the stage, and feedback sounds. Subclasses build a question
 * in generate, which must set answer to 0-2, and draw it in paint; render calls paint only while
 * input is unlocked. loadImages must run before generate because it creates random. Keys 1-3 set
 * selected and checkAnswer scores it once per round, guarded by answered until newRound reopens
 * it.
 */
package unnamed;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public abstract class BaseScreen {
    public QuizCanvas game;

    public Image choicesImage;

    /**
     * Digit sheet with 12 equal frames in one row, so a 120-pixel-wide image gives digitWidth 10.
     */
    public Image chiffresImage;

    public int choicesWidth;

    public int choicesHeight;

    public int digitWidth;

    public int digitHeight;

    public int screenWidth;

    public int screenHeight;

    public int margin;

    public int bottomY;

    public int originX;

    public int originY;

    public int panelWidth;

    public int gap;

    /**
     * Slot 0-2 the player chose, or -1 for none; checkAnswer puts it back to -1 after scoring.
     */
    public int selected = -1;

    /**
     * Slot 0-2 of the correct choice, set by the subclass's generate.
     */
    public int answer;

    /**
     * Goes up one per right answer and down one per wrong answer, never below -1; reaching exactly
     * 3 while stage is below 3 raises the stage and restarts it at 0.
     */
    public int streak;

    /**
     * Loop counters shared with subclasses: paintChoices sets index to the choice slot and offset
     * to its x shift before each paintOverlay call.
     */
    public int index;

    public int offset;

    /**
     * Difficulty from 1, set in loadImages, up to 3.
     */
    public short stage;

    public Random random;

    public String title;

    /**
     * While true, keys 1-3 are ignored; onKey clears it on key 5 in state 9.
     */
    public boolean paused;

    /**
     * Stops a second score in the same round; newRound clears it after generate.
     */
    private boolean answered = false;

    /**
     * Label sheet with three frames side by side, one per choice slot.
     */
    public Image abcImage;

    public int abcWidth;

    public int abcHeight;

    /**
     * Stream behind the player built most recently by playSound.
     */
    private InputStream soundStream;

    /**
     * Layout comes from the game's screen and cell sizes. With charHeight 40, gap is 11 * 40 / 20 =
     * 22, and originY sits 22 pixels above the screen bottom.
     */
    public BaseScreen(QuizCanvas game) {
        screenWidth = game.screenWidth;
        screenHeight = game.screenHeight;
        this.game = game;
        margin = 11;
        bottomY = screenHeight - 11 - game.charHeight;
        originX = game.charWidth;
        originY = screenHeight - 11 * game.charHeight / 20;
        panelWidth = screenWidth - game.charWidth;
        gap = 11 * game.charHeight / 20;

        // Subclass constructors run after this and may overwrite the time limits and the panel
        // colour with their own values.
        game.timeLimitSec = 60;
        game.timeLimitDefaultSec = 60;
        game.panelColorIndex = 2;
    }

    /**
     * Builds a player for sound 0 (good answer) or 1 (bad answer) but does not start it. Other
     * values do nothing. Each call replaces game.coach.player.
     */
    public final void playSound(int sound) {
        try {
            if (sound == 0) {
                soundStream = getClass().getResourceAsStream(((((("/" + "neu" + "ro" + "coa") + "ch/") + "dat") + "a/") + "sound") + "/" + ("g" + "oo" + "d") + ("." + "mi" + "d"));
                game.coach.player = Manager.createPlayer(soundStream, "audio/" + "mi" + "di");
                // The listener frees and closes the player on stop, timed stop, error or end of
                // media, so a player serves one playback; losing the audio device stops it and
                // getting it back restarts it.
                game.coach.player.addPlayerListener(new PlayerListener() {
                    public final void playerUpdate(Player player, String event, Object data) {
                        try {
                            if (((event.equals("stopped") || event.equals("stoppedAtTime")) || event.equals("error")) || event.equals("endOfMedia")) {
                                player.deallocate();
                                player.close();
                            } else if (event.equals("deviceUnavailable")) {
                                player.stop();
                            } else if (event.equals("deviceAvailable")) {
                                player.start();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                // Realizes the player before startPlayer starts it. Any exception while building
                // is swallowed, so a sound failure never interrupts scoring, and game.coach.player
                // then keeps whatever was last assigned.
                game.coach.player.realize();
                try {
                    // Asks for a single play; its failure is caught on its own, so the realized
                    // player is kept.
                    game.coach.player.setLoopCount(1);
                } catch (Exception e) {
                }
            } else if (sound == 1) {
                // Same setup as sound 0, with the second resource.
                soundStream = getClass().getResourceAsStream(((((("/" + "neu" + "ro" + "coa") + "ch/") + "dat") + "a/") + "sound") + "/" + ("b" + "ad") + ("." + "mi" + "d"));
                game.coach.player = Manager.createPlayer(soundStream, "audio/" + "mi" + "di");
                game.coach.player.addPlayerListener(new PlayerListener() {
                    public final void playerUpdate(Player player, String event, Object data) {
                        try {
                            if (((event.equals("stopped") || event.equals("stoppedAtTime")) || event.equals("error")) || event.equals("endOfMedia")) {
                                player.deallocate();
                                player.close();
                            } else if (event.equals("deviceUnavailable")) {
                                player.stop();
                            } else if (event.equals("deviceAvailable")) {
                                player.start();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                game.coach.player.realize();
                try {
                    game.coach.player.setLoopCount(1);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts the player last built by playSound, only when sound is on; any failure, including no
     * player yet, is ignored.
     */
    public final void startPlayer() {
        if (game.soundOn) {
            try {
                game.coach.player.start();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Resets stage to 1 and creates random, so it must precede any generate. If one image fails,
     * the catch skips the rest and leaves their sizes at 0.
     */
    public void loadImages() {
        stage = 1;
        random = new Random();
        try {
            chiffresImage =
                    Image.createImage(("/galvivo/data/big/" + ("chi" + "ff" + "res")) + ".png");
            digitWidth = chiffresImage.getWidth() / 12;
            digitHeight = chiffresImage.getHeight();
            choicesImage =
                    Image.createImage(("/galvivo/data/big/" + ("choi" + "ces")) + ".png");
            choicesWidth = choicesImage.getWidth();
            choicesHeight = choicesImage.getHeight();
            abcImage =
                    Image.createImage(("/galvivo/data/big/" + ("ab" + "c")) + ".png");
            // Three label frames across one row.
            abcWidth = abcImage.getWidth() / 3;
            abcHeight = abcImage.getHeight();
        } catch (Exception e) {
        }
    }

    /**
     * The background is drawn first every frame; while input is locked only the countdown overlay
     * follows and paint is skipped.
     */
    public final void render(Graphics g) {
        game.drawBackground(g, 2);
        if (game.inputLocked) {
            game.drawCountdownOverlay(g);
            return;
        }
        paint(g);
    }

    /**
     * Draws the subclass's question; render calls it only when input is unlocked.
     */
    public abstract void paint(Graphics g);

    /**
     * Hook run once per choice slot before its label is drawn; index and offset are already set
     * for that slot.
     */
    public void paintOverlay(Graphics g) {
    }

    /**
     * Draws the baseline, then three slots a quarter panel apart: with panelWidth 200 the offsets
     * are 0, 50 and 100.
     */
    public final void paintChoices(Graphics g) {
        paintBaseline(g);
        index = 0;
        offset = 0;
        while (index < 3) {
            paintOverlay(g);
            // Clips to one label-sized window, then draws the whole sheet shifted left by index
            // label widths, so slot 2 shows the third frame.
            g.setClip(((originX + offset) - 1) + panelWidth / 4 - abcWidth / 2,
                    ((originY + gap / 2) + UppercaseFont.lineHeight / 2) - game.borderHeight - abcHeight, abcWidth, abcHeight);
            g.drawImage(abcImage,
                    ((((originX + offset) - 1) + panelWidth / 4) - abcWidth / 2) - index * abcWidth,
                    ((originY + gap / 2) + UppercaseFont.lineHeight / 2) - game.borderHeight - abcHeight, 0);
            offset += panelWidth / 4;
            index++;
        }
    }

    /**
     * Resets the clip to the full screen, since earlier frame-cut draws leave a small clip; the
     * line spans half the panel at the vertical middle of the label row (label top plus
     * abcHeight/2).
     */
    public final void paintBaseline(Graphics g) {
        g.setColor(0, 0, 0);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawLine(originX + panelWidth / 4 - choicesWidth / 2,
                ((originY + gap / 2) + UppercaseFont.lineHeight / 2) - game.borderHeight - abcHeight / 2,
                (originX + panelWidth / 4 - choicesWidth / 2) + panelWidth / 2,
                ((originY + gap / 2) + UppercaseFont.lineHeight / 2) - game.borderHeight - abcHeight / 2);
    }

    /**
     * Mode 0 draws two lines centred near the bottom, nudged right by half a char width; mode 1
     * draws one line at y 29; mode 2 draws two lines around y 29, lineHeight/2 + 4 apart. Any
     * other mode draws nothing.
     */
    public final void paintPrompt(Graphics g, String line1, String line2, int mode) {
        if (mode == 0) {
            game.font.drawCentered(g, screenWidth / 2 + game.charWidth / 2, ((((screenHeight - game.borderHeight) - 15 * game.charHeight / 40) - UppercaseFont.lineHeight / 2) - 1), line1);
            game.font.drawCentered(g, screenWidth / 2 + game.charWidth / 2, (((screenHeight - game.borderHeight) - 15 * game.charHeight / 40) + UppercaseFont.lineHeight / 2) + 1, line2);
            return;
        }
        if (mode == 1) {
            game.font.drawCentered(g, screenWidth / 2, 29, line1);
            return;
        }
        if (mode == 2) {
            game.font.drawCentered(g, screenWidth / 2, 29 - UppercaseFont.lineHeight / 4 - 2, line1);
            game.font.drawCentered(g, screenWidth / 2, 29 + UppercaseFont.lineHeight / 4 + 2, line2);
        }
    }

    /**
     * Clears typed input, counts the round, has the subclass build the next question, and only
     * then opens answering again.
     */
    public void newRound() {
        game.inputLength = 0;
        game.roundCount++;
        generate();
        answered = false;
    }

    /**
     * Both feedback flags are cleared so only this outcome's flag ends up set. The stage check
     * runs after the streak has changed: with streak 2, a right answer makes it 3, so stage rises
     * and streak returns to 0.
     */
    public void checkAnswer() {
        game.goodFeedback = 0;
        game.badFeedback = 0;
        if (selected == answer) {
            scoreAnswer(0);
        } else {
            scoreAnswer(1);
        }
        scoreAnswer(2);
        selected = -1;
    }

    /**
     * Outcome 0 is right, 1 wrong and 2 the stage check; other values do nothing. A sound is built
     * and started only when sound is on.
     */
    public final void scoreAnswer(int outcome) {
        switch (outcome) {
            case 0: // good
                game.rightCount++;
                streak++;
                game.goodFeedback = 1;
                if (game.soundOn) {
                    try {
                        playSound(0);
                        startPlayer();
                    } catch (Exception e) {
                    }
                }
                return;

            case 1: // bad
                game.wrongCount++;
                if (streak > -1) {
                    streak--;
                }
                game.badFeedback = 1;
                if (game.soundOn) {
                    try {
                        playSound(1);
                        startPlayer();
                    } catch (Exception e) {
                    }
                }
                return;

            case 2: // stage
                // Stage rises only at exactly 3; once stage is 3 the streak is not reset and keeps
                // growing with right answers.
                if (streak == 3 && stage < 3) {
                    stage++;
                    streak = 0;
                }
                return;

            default:
                return;
        }
    }

    /**
     * Stores the round start time on the game object for its timer.
     */
    public final void startTimer() {
        game.roundStartMillis = System.currentTimeMillis();
    }

    /**
     * Keys 1-3 map to slots 0-2 and are scored only once per round and only while not paused.
     */
    public void onKey(int keyCode) {
        if (!answered && (
                keyCode == Canvas.KEY_NUM1 || keyCode == Canvas.KEY_NUM2 ||
                        keyCode == Canvas.KEY_NUM3) && !paused) {
            if (keyCode == Canvas.KEY_NUM1) {
                selected = 0;
            } else if (keyCode == Canvas.KEY_NUM2) {
                selected = 1;
            } else if (keyCode == Canvas.KEY_NUM3) {
                selected = 2;
            }
            checkAnswer();
            answered = true;
        }
        // In state 9, key 5 first leaves pause. Otherwise it scores at once if the round has no
        // answer yet, and with no key taken, selected is still -1 and is compared as is.
        if (game.currentLevel == 9 && keyCode == Canvas.KEY_NUM5) {
            if (paused) {
                paused = false;
                return;
            }
            if (!answered) {
                checkAnswer();
                answered = true;
            }
        }
    }

    /**
     * Builds the next question and sets answer to its slot 0-2; newRound calls it before reopening
     * answers.
     */
    public abstract void generate();
}
