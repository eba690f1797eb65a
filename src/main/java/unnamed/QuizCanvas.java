/*
 * Hosts the timed number and logic mini-games on one full-screen canvas, together with the intro,
 * transition and end screens of a test run and an in-game pause menu. The constructor loads the
 * shared images and starts a thread whose run loop wakes every 40 ms. Each pass tracks wall-clock
 * time, detects clock jumps, clears answer feedback and moves to the next round, then forces a
 * repaint. keyPressed routes each key by state: intro, transition, end screen, pause menu, or
 * digit entry into answerBuffer that is forwarded to the current GameScreen. setScreen builds that
 * screen from a level number and starts a 3-2-1 countdown. paint draws the matching view, and
 * while paused it pushes roundStartMillis forward so paused time never counts against the limit.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import galvivo.EXLGalviVo;

/**
 * The canvas is also the Runnable of its own loop thread, so that thread and the platform's key
 * and paint calls all read and write the public fields below, which the game screens also reach
 * through the reference they are given.
 */
public final class QuizCanvas extends FullCanvas implements Runnable {

    /**
     * All images come from the resource path in the constructor and are loaded once; their sizes
     * are cached in the int fields that follow.
     */
    private Image characterImage;
    private Image goodBadImage;
    private Image arrowImage;
    private Image dec1Image;
    private Image dec2Image;
    private Image dec3Image;
    private Image menuCharImage;
    private Image menuIconsImage;
    private Image menuTopImage;
    private Image arrowWImage;
    /**
     * Tiled across the whole screen as a backdrop each time the pause overlay is painted.
     */
    private Image backgroundPattern;

    /**
     * Decides what restart and quit do in handleMenuAction: inside a test they relaunch the tests
     * or go straight to the menu canvas, otherwise they rebuild the current level or open the menu
     * canvas on state 3.
     */
    public boolean inTest;
    /**
     * Set by setScreen and cleared by tickCountdown once the countdown passes 0, or by a right
     * soft key press. While set, digit keys are not stored and the top strip of the header is
     * drawn in the panel color instead of black.
     */
    public boolean inputLocked;
    /**
     * Chosen when a menu entry asks for confirmation: true for entry 1 and false for entry 3,
     * selecting which question text the confirm panel shows.
     */
    public boolean confirmingRestart;
    /**
     * Passed to showStatsCanvas when the time limit runs out, and drawn as the heading of the help
     * panel.
     */
    public String statsTitle;
    /**
     * Supplies the soft key codes, the intro, transition and end flags, the menu canvas and the
     * pow helper used by matchesNumber.
     */
    public EXLGalviVo coach;
    /**
     * The active game, replaced on each setScreen call. paint skips game drawing while it is null.
     */
    public GameScreen screen;
    /**
     * Loop cursor shared by matchesText and matchesNumber; it is a field, so it holds the index
     * where the last comparison stopped.
     */
    private int matchIndex;
    /**
     * Width of menu-icons.png, used as both the width and height of the icon clip in the intro
     * view.
     */
    private int iconSize;
    private int trameWidth;
    private int trameHeight;
    /**
     * Recomputed on each paint of a scrolling help panel: one third of the scrollbar track, since
     * the thumb has only three positions.
     */
    private int thumbHeight;
    /**
     * How many wrapped help lines fit in the panel; computed in the constructor and again on each
     * help paint.
     */
    private int visibleRows;
    /**
     * Loop cursors for tiling backgroundPattern in paint.
     */
    private int tileX;
    private int tileY;
    private int arrowHalfHeight;
    private int arrowWHalfWidth;
    private int arrowWHalfHeight;
    private int goodBadHalfWidth;
    private int goodBadHeight;
    private int dec1Width;
    private int dec1Height;
    private int dec2Width;
    private int dec2Height;
    private int dec3Width;
    private int dec3Height;
    public int charWidth;
    public int charHeight;
    /**
     * goodFeedback differs from badFeedback while a result is on show. run resets both to 0
     * and calls nextRound 500 ms later.
     */
    public int goodFeedback;
    public int badFeedback;
    /**
     * Counts 3, 2, 1, 0, -1 during the start of a game; see tickCountdown.
     */
    public int countdown;
    public int screenHeight;
    public int screenWidth;
    /**
     * Round length in seconds. drawTimer divides by it, so it must be nonzero whenever drawTimer
     * runs.
     */
    public int timeLimitSec;
    public int timeLimitDefaultSec;
    /**
     * Reset to 0 by setScreen along with the right and wrong counts.
     */
    public int roundCount;
    /**
     * Loop cursor used by setScreen to clear answerBuffer.
     */
    public int clearIndex;
    /**
     * Picks one of four color pairs, 0 to 3, in setPanelColor and setAccentColor. Any other value
     * leaves the current Graphics color unchanged.
     */
    public int panelColorIndex;
    public int menuCharWidth;
    public int menuCharHeight;
    public int menuTopWidth;
    public int menuTopHeight;
    /**
     * A timestamp: the start of each countdown step, then the start of the round once the
     * countdown ends. While paused it is pushed forward by the paused time, so pauses never count
     * against the time limit.
     */
    public long roundStartMillis;
    /**
     * Level number from 1 to 12. It selects the game in setScreen, is rebuilt on restart, names
     * the overlay title as texts[13 + currentLevel], and at level 8 makes input wrap at 17
     * characters.
     */
    public int currentLevel;
    public int rightCount;
    public int wrongCount;
    /**
     * Help text for the pause menu, wrapped to three quarters of the screen width. Its line count
     * decides whether the panel scrolls.
     */
    public String promptText;
    public UppercaseFont font;
    public DigitFont digitFont;
    private Thread gameThread;
    /**
     * While true the loop stops measuring the round, paint shows the pause overlay, and keys go to
     * the pause menu.
     */
    public boolean paused;
    /**
     * True from setScreen until drawTimer finds the limit exceeded. While false, keys are not
     * forwarded to the screen and the limit check does not fire again.
     */
    public boolean stateActive;
    /**
     * Ends the run loop once true. It is checked before each sleep, so the loop exits within one
     * frame.
     */
    public boolean stopped;
    /**
     * Which of the two confirm choices is highlighted. true selects the lower one, texts[40], and
     * only then does confirming run the pending menu action.
     */
    public boolean optionYes;
    public boolean soundOn;
    /**
     * Number of characters typed into answerBuffer, from 0 to 18. Both match methods compare
     * exactly this many.
     */
    public int inputLength;
    /**
     * Highlighted pause entry, 0 to 3. Up and down wrap it, and enterPause resets it to 0.
     */
    public int menuSelection;
    /**
     * Holds -1000 when getGameAction throws, a value that matches none of the Canvas game actions
     * tested below.
     */
    public int gameAction;
    /**
     * Index of the first shown help line. It is kept between 0 and lineCount - visibleRows by the
     * key handler.
     */
    public int scrollOffset;
    public boolean showingHelp;
    public boolean confirmMode;
    /**
     * Refreshed every frame while no feedback is shown, so that it marks roughly when feedback
     * began.
     */
    private long feedbackStartMillis;
    /**
     * Time of the last accepted frame, used to spot clock jumps between frames.
     */
    private long lastFrameMillis;
    private long nowMillis;
    /**
     * Elapsed round time, updated only on unpaused frames. drawTimer reads it for the bar width,
     * so the bar freezes during a pause.
     */
    private long roundElapsedMillis;
    /**
     * -1 until the first pause. While paused, each paint adds the time since this mark to
     * roundStartMillis and then moves the mark to now.
     */
    public long pauseStartMillis;
    /**
     * Typed answer characters, up to 18, cleared to zero chars by setScreen.
     */
    public char[] answerBuffer;
    /**
     * Height of the black strip along the bottom edge, either 0 or 9 pixels; see the constructor.
     */
    public int borderHeight;
    /**
     * A strip of seven equal frames side by side; drawSkzIcon clips one of them.
     */
    public Image skzImage;
    public int skzFrameWidth;
    public int skzHeight;
    /**
     * Height of the menu header, and the top margin that the game screens leave.
     */
    public int headerHeight = 28;
    /**
     * Top margin used when centering the title, icon and text of the intro and end views.
     */
    public final int MARGIN_WIDTH = 15;

    /**
     * Both feedback codes start at 0, so no feedback is up. The loop thread is started before the
     * screen size, images and coach are set.
     */
    public QuizCanvas(EXLGalviVo coach) {
        paused = false;
        stateActive = false;
        inTest = false;
        stopped = false;
        optionYes = false;
        soundOn = false;
        showingHelp = false;
        confirmMode = false;
        // Both clocks start at construction time, so the first frame's jump check measures from
        // here.
        lastFrameMillis = System.currentTimeMillis();
        nowMillis = lastFrameMillis;
        pauseStartMillis = -1L;
        goodFeedback = 0;
        badFeedback = 0;
        rightCount = 0;
        wrongCount = 0;
        // Sized to the 18-character input limit enforced in keyPressed.
        answerBuffer = new char[18];
        font = new UppercaseFont();
        digitFont = new DigitFont();
        gameThread = new Thread(this);
        gameThread.start();
        screenHeight = getHeight();
        screenWidth = getWidth();
        borderHeight = 0;
        // The bottom strip appears only on screens taller than 155 pixels. For example, height 160
        // gives 151 > 146, so borderHeight is 9, while height 150 gives 141, so it stays 0.
        if (screenHeight - 9 > 146) {
            borderHeight = 9;
        }

        this.coach = coach;

        // One try covers every load. If an image fails, it and every image after it stay null and
        // their sizes stay 0.
        try {
            this.characterImage = Image.createImage("/galvivo/data/med/char0.png");
            this.charWidth = this.characterImage.getWidth();
            this.charHeight = this.characterImage.getHeight();

            this.goodBadImage = Image.createImage("/galvivo/data/med/goodbad.png");
            // goodbad.png holds two images side by side. paint shows the left one for goodFeedback
            // 1 and the right one for badFeedback 1.
            this.goodBadHalfWidth = this.goodBadImage.getWidth() / 2;
            this.goodBadHeight = this.goodBadImage.getHeight();

            this.menuTopImage = Image.createImage("/galvivo/data/med/menu-top.png");
            this.menuTopWidth = this.menuTopImage.getWidth();
            this.menuTopHeight = this.menuTopImage.getHeight();

            this.arrowImage = Image.createImage("/galvivo/data/med/menu-arrows.png");
            // Only half the height of menu-arrows.png is used, in the visibleRows formula.
            this.arrowHalfHeight = this.arrowImage.getHeight() / 2;

            this.arrowWImage = Image.createImage("/galvivo/data/med/menu-arrowsw.png");
            // The image holds two arrows. The scrolling help panel clips a half-width, half-height
            // cell from it for the up and down arrows.
            this.arrowWHalfWidth = this.arrowWImage.getWidth() / 2;
            this.arrowWHalfHeight = this.arrowWImage.getHeight() / 2;

            this.dec1Image = Image.createImage("/galvivo/data/med/dec1.png");
            this.dec1Width = this.dec1Image.getWidth();
            this.dec1Height = this.dec1Image.getHeight();

            this.dec2Image = Image.createImage("/galvivo/data/med/dec2.png");
            this.dec2Width = this.dec2Image.getWidth();
            this.dec2Height = this.dec2Image.getHeight();

            this.dec3Image = Image.createImage("/galvivo/data/med/dec3.png");
            this.dec3Width = this.dec3Image.getWidth();
            this.dec3Height = this.dec3Image.getHeight();

            this.menuCharImage = Image.createImage("/galvivo/data/med/menu-char1.png");
            this.menuCharWidth = this.menuCharImage.getWidth();
            this.menuCharHeight = this.menuCharImage.getHeight();

            this.menuIconsImage = Image.createImage("/galvivo/data/med/menu-icons.png");
            this.iconSize = this.menuIconsImage.getWidth();

            this.backgroundPattern = Image.createImage("/galvivo/data/med/trame.png");
            this.trameWidth = this.backgroundPattern.getWidth();
            this.trameHeight = this.backgroundPattern.getHeight();

            this.skzImage = Image.createImage("/galvivo/data/med/skz.png");
            // Seven frames of equal width; drawSkzIcon selects one by index.
            this.skzFrameWidth = this.skzImage.getWidth() / 7;
            this.skzHeight = this.skzImage.getHeight();
        } catch (Exception e) {
        }

        // The h/4 terms cancel, so this is (screenHeight / 2 - 3 * arrowHalfHeight - 4) /
        // lineHeight. For example, height 208 and arrowHalfHeight 6 leave 82 pixels, which is 10
        // rows at a line height of 8.
        this.visibleRows = (screenHeight / 4 + screenHeight / 2 - 3 * arrowHalfHeight - 1 - (screenHeight / 4 + 3)) / UppercaseFont.lineHeight;
    }

    /**
     * Loop body per frame: sleep, then either time-keeping and feedback handling (running) or
     * clock resync (paused), then a blocking repaint. It exits when stopped turns true.
     */
    public final void run() {
        feedbackStartMillis = 0L;

        while (!stopped) {
            try {
                // 40 ms of sleep plus the work of each pass caps the loop at about 25 frames per
                // second.
                Thread.sleep(40L);
            } catch (Exception e) {
            }

            if (!paused) {
                nowMillis = System.currentTimeMillis();
                // A clock jump of more than 5 s (or backwards) pauses the game
                if (nowMillis - lastFrameMillis <= 5000L && nowMillis - lastFrameMillis >= 0L) {
                    lastFrameMillis = nowMillis;
                } else {
                    // lastFrameMillis is not moved here, so the paused branch resynchronises it
                    // on the next frame. While an intro, transition or end screen is up,
                    // enterPause does nothing and this branch repeats each frame.
                    enterPause();
                }

                if (goodFeedback != badFeedback) {
                    // Feedback stays up until 500 ms after the two codes first differ.
                    // feedbackStartMillis is refreshed every frame while they are equal, so the
                    // delay starts within one frame of the change. After that both codes reset and the
                    // next round begins.
                    if (System.currentTimeMillis() - feedbackStartMillis > 500L) {
                        // Both codes reset before nextRound, so the new round starts with no
                        // feedback. A non-null screen is needed whenever feedback is set.
                        goodFeedback = 0;
                        badFeedback = 0;
                        screen.nextRound();
                    }
                } else {
                    feedbackStartMillis = System.currentTimeMillis();
                }

                // roundStartMillis may move during the countdown or a pause, so this value
                // restarts from the latest mark.
                roundElapsedMillis = System.currentTimeMillis() - roundStartMillis;
            } else {
                // Keeping lastFrameMillis current while paused means the first frame after
                // resuming is not taken for a clock jump.
                nowMillis = System.currentTimeMillis();
                lastFrameMillis = nowMillis;
            }

            // serviceRepaints blocks until paint has finished, so frames never pile up and paint
            // and the loop take turns.
            repaint();
            serviceRepaints();
        }
    }

    /**
     * Opens the pause menu at its first entry and marks when the pause began. It does nothing
     * while an intro, transition or end screen is shown, as those have no pause menu.
     */
    private void enterPause() {
        if (!coach.isTestIntroduction && !coach.isGameTransition && !coach.isTestEnd) {
            pauseStartMillis = System.currentTimeMillis();
            paused = true;
            showingHelp = false;
            scrollOffset = 0;
            menuSelection = 0;
            confirmMode = false;
        }
    }

    /**
     * action is a pause entry: 0 resumes, 1 restarts the tests or current level, 2 opens help, 3
     * leaves for the menu canvas. Each branch except 2 clears paused and the confirm state.
     */
    private void handleMenuAction(int action) {
        switch (action) {
            case 0:
                showingHelp = false;
                scrollOffset = 0;
                paused = false;
                confirmMode = false;
                return;
            case 1:
                if (inTest) {
                    // The test counter is zeroed before launchTests so the run starts from the
                    // first test.
                    coach.testsLaunched = 0;
                    coach.launchTests(screenWidth, screenHeight);
                } else {
                    // setScreen already clears paused and starts a new countdown. The lines below
                    // also clear the confirm and help state.
                    setScreen(currentLevel);
                }

                paused = false;
                confirmMode = false;
                showingHelp = false;
                optionYes = false;
                return;
            case 2:
                showingHelp = true;
                return;
            case 3:
                if (inTest) {
                    coach.showMenuCanvas();
                } else {
                    coach.showMenuCanvas();
                    coach.menuCanvas.screenState = 3;
                }

                paused = false;
                confirmMode = false;
                showingHelp = false;
                optionYes = false;
                // All three screen flags and inTest are cleared, so the next time this canvas
                // shows, paint and keyPressed take the game path.
                coach.isTestIntroduction = false;
                coach.isGameTransition = false;
                coach.isTestEnd = false;
                inTest = false;
            default:
                break;
        }
    }

    /**
     * Checks states in a fixed order: intro, transition, test end, pause menu, then play. Only the
     * first matching state handles the key, and any exception is swallowed so a key never aborts
     * the canvas. keyCode -10 is ignored.
     */
    public final void keyPressed(int keyCode) {
        try {
            if (keyCode != -10) {
                this.gameAction = -1000;

                try {
                    this.gameAction = getGameAction(keyCode);
                } catch (Exception e) {
                }

                // On the intro, the left soft key goes back to the menu and leaves the test.
                // Confirm keys (right soft key, 5 or FIRE) drop the intro and resume play.
                if (coach.isTestIntroduction) {
                    if (keyCode == coach.leftSoftKey) {
                        inTest = false;
                        coach.showMenuCanvas();
                        coach.isTestEnd = false;
                    } else {
                        if (keyCode == coach.rightSoftKey || keyCode == Canvas.KEY_NUM5 || gameAction == Canvas.FIRE) {
                            coach.isTestIntroduction = false;
                            handleMenuAction(0);
                        }
                    }
                } else if (coach.isGameTransition) {
                    if (keyCode == coach.rightSoftKey || keyCode == Canvas.KEY_NUM5 || gameAction == Canvas.FIRE) {
                        coach.isTestIntroduction = false;
                        coach.isGameTransition = false;
                        // The game screen records its start time before play resumes on leaving
                        // the transition view.
                        screen.recordStartTime();
                        handleMenuAction(0);
                    }
                } else if (coach.isTestEnd) {
                    // On the end screen, the left soft key only returns to the menu. Confirm keys
                    // also put the menu canvas at its top level, panel 0 and state 5.
                    if (keyCode == coach.leftSoftKey) {
                        coach.showMenuCanvas();
                        coach.isTestEnd = false;
                    } else {
                        if (keyCode == coach.rightSoftKey || keyCode == Canvas.KEY_NUM5 || gameAction == Canvas.FIRE) {
                            coach.showMenuCanvas();
                            coach.isTestEnd = false;
                            coach.menuCanvas.atTopLevel = true;
                            coach.menuCanvas.panelIndex = 0;
                            coach.menuCanvas.screenState = 5;
                        }
                    }
                } else if (paused) {
                    // In help, up or 2 scrolls back to 0 at least, down or 8 scrolls while lines
                    // remain below, and the left soft key closes help. For example, with 12 lines
                    // and 10 rows, scrollOffset goes from 0 to 2.
                    if (showingHelp) {
                        if (keyCode != Canvas.KEY_NUM2 && gameAction != Canvas.UP) {
                            if (keyCode != Canvas.KEY_NUM8 && gameAction != Canvas.DOWN) {
                                if (keyCode == coach.leftSoftKey) {
                                    scrollOffset = 0;
                                    showingHelp = false;
                                }
                            } else if (scrollOffset + visibleRows < UppercaseFont.countLines(3 * screenWidth / 4, promptText)) {
                                ++scrollOffset;
                            }
                        } else if (scrollOffset > 0) {
                            --scrollOffset;
                        }
                    } else {
                        // Outside help, the scroll position is reset so help reopens at its top.
                        scrollOffset = 0;
                        // In the confirm panel, a confirm key runs the pending entry only when
                        // optionYes is set, otherwise it just closes the panel. Up or down toggles
                        // the choice, so with two choices either direction works.
                        if (confirmMode) {
                            if (keyCode == coach.rightSoftKey || keyCode == Canvas.KEY_NUM5 || gameAction == Canvas.FIRE) {
                                if (optionYes) {
                                    handleMenuAction(menuSelection);
                                } else {
                                    confirmMode = false;
                                }
                            }

                            if (keyCode == Canvas.KEY_NUM2 || gameAction == Canvas.UP || keyCode == Canvas.KEY_NUM8 || gameAction == Canvas.DOWN) {
                                optionYes = !optionYes;
                            }
                        } else if (keyCode != Canvas.KEY_NUM2 && gameAction != Canvas.UP) {
                            if (keyCode != Canvas.KEY_NUM8 && gameAction != Canvas.DOWN) {
                                if (keyCode == coach.rightSoftKey || keyCode == Canvas.KEY_NUM5 || gameAction == Canvas.FIRE) {
                                    // Entries 0 and 2 act at once. Entries 1 and 3 ask for
                                    // confirmation first, and confirmingRestart picks the question
                                    // text.
                                    if (menuSelection != 0 && menuSelection != 2) {
                                        if (menuSelection == 1 || menuSelection == 3) {
                                            if (menuSelection == 1) {
                                                confirmingRestart = true;
                                            } else {
                                                confirmingRestart = false;
                                            }

                                            confirmMode = true;
                                        }
                                    } else {
                                        handleMenuAction(menuSelection);
                                    }
                                }
                            } else {
                                menuSelection = (menuSelection + 1) % 4;
                            }
                        } else {
                            --menuSelection;
                            if (menuSelection < 0) {
                                menuSelection += 4;
                            }
                        }
                    }
                } else {
                    // During play, the left soft key pauses without calling enterPause.
                    if (keyCode == coach.leftSoftKey) {
                        // This matches enterPause; the intro, transition and end flags are all
                        // false in this branch.
                        pauseStartMillis = System.currentTimeMillis();
                        paused = true;
                        showingHelp = false;
                        scrollOffset = 0;
                        menuSelection = 0;
                        confirmMode = false;
                    } else {
                        // The right soft key submits the answer unless input is locked. When the
                        // game screen itself is paused, it is replayed as the 5 key, which takes
                        // the digit path below.
                        if (keyCode == coach.rightSoftKey) {
                            if (!paused && !inputLocked) {
                                if (screen.paused) {
                                    keyPressed(Canvas.KEY_NUM5);
                                } else {
                                    screen.checkAnswer();
                                }
                            }

                            // Any right soft key press clears the lock, so pressing it during the
                            // countdown unlocks input early.
                            if (inputLocked) {
                                inputLocked = false;
                            }
                        } else if (inputLength < 18 && !inputLocked) {
                            // At level 8 the 18th character restarts the buffer at index 0, so
                            // input there wraps instead of filling up.
                            if (currentLevel == 8 && inputLength == 17) {
                                inputLength = 0;
                            }

                            // Keys other than 0 to 9 store nothing, but they are still forwarded
                            // to the screen below.
                            switch (keyCode) {
                                case Canvas.KEY_NUM0:
                                    answerBuffer[inputLength++] = '0';
                                    break;
                                case Canvas.KEY_NUM1:
                                    answerBuffer[inputLength++] = '1';
                                    break;
                                case Canvas.KEY_NUM2:
                                    answerBuffer[inputLength++] = '2';
                                    break;
                                case Canvas.KEY_NUM3:
                                    answerBuffer[inputLength++] = '3';
                                    break;
                                case Canvas.KEY_NUM4:
                                    answerBuffer[inputLength++] = '4';
                                    break;
                                case Canvas.KEY_NUM5:
                                    answerBuffer[inputLength++] = '5';
                                    break;
                                case Canvas.KEY_NUM6:
                                    answerBuffer[inputLength++] = '6';
                                    break;
                                case Canvas.KEY_NUM7:
                                    answerBuffer[inputLength++] = '7';
                                    break;
                                case Canvas.KEY_NUM8:
                                    answerBuffer[inputLength++] = '8';
                                    break;
                                case Canvas.KEY_NUM9:
                                    answerBuffer[inputLength++] = '9';
                            }

                            // The typed digit is painted before the screen handles the key, so it
                            // is visible even if handleKey ends the round.
                            this.repaint();
                            this.serviceRepaints();
                            forwardKey(keyCode);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Compares the first inputLength typed characters with the start of text, so a typed prefix of
     * text matches. Empty input never matches. A text shorter than inputLength makes charAt throw
     * StringIndexOutOfBoundsException.
     */
    public final boolean matchesText(char[] chars, String text) {
        matchIndex = 0;

        while (matchIndex < inputLength) {
            if (chars[matchIndex] != text.charAt(matchIndex)) {
                return false;
            }

            ++matchIndex;
        }

        return inputLength != 0;
    }

    /**
     * Compares the typed digits with the last inputLength decimal digits of number, most
     * significant first, assuming coach.pow(10, k) gives 10 to the k. For example, number 472 and
     * input "72" check 472 / 10 % 10 = 7 and 472 % 10 = 2, so it returns true. Empty input returns
     * false.
     */
    public final boolean matchesNumber(char[] digits, int number) {
        matchIndex = 0;

        while (matchIndex < inputLength) {
            // Subtracting 48 turns an ASCII digit character into its value, because '0' is 48.
            if (digits[matchIndex] - 48 != number / coach.pow(10, inputLength - matchIndex - 1) % 10) {
                return false;
            }

            ++matchIndex;
        }

        return inputLength != 0;
    }

    /**
     * The platform calls this when the canvas comes on screen: the user is in a game, not a menu.
     */
    public final void showNotify() {
        coach.inmenu = false;
    }

    /**
     * The platform calls this when the canvas is hidden. A game in progress pauses so hidden time
     * is not lost, while intro, transition and end screens are left as they are.
     */
    public final void hideNotify() {
        enterPause();
    }

    /**
     * Clears the answer and all counters, builds the game for level, then locks input for the
     * countdown and leaves the canvas unpaused. A level outside 1 to 12 creates nothing and keeps
     * the previous screen object.
     */
    public final void setScreen(int level) {
        for (clearIndex = 0; clearIndex < 18; ++clearIndex) {
            answerBuffer[clearIndex] = 0;
        }

        clearIndex = 0;
        inputLength = 0;
        badFeedback = 0;
        goodFeedback = 0;
        rightCount = 0;
        wrongCount = 0;
        roundCount = 0;

        switch (level) {
            case 1:
                screen = new ArithmeticScreen(this);
                break;
            case 2:
                screen = new FactorScreen(this);
                break;
            case 3:
                screen = new SumScreen(this);
                break;
            case 4:
                screen = new CardPuzzleScreen(this);
                break;
            case 5:
                screen = new BalanceGame(this);
                break;
            case 6:
                screen = new ShapesGame(this);
                break;
            case 7:
                screen = new NumberEntryScreen(this);
                break;
            case 8:
                screen = new WordMatchScreen(this);
                break;
            case 9:
                screen = new ItemSequenceScreen(this);
                break;
            case 10:
                screen = new SheepFieldScreen(this);
                break;
            case 11:
                screen = new MapScreen(this);
                break;
            case 12:
                screen = new DigitRecallScreen(this);
        }

        // Input stays locked during the 3-2-1 countdown
        inputLocked = true;
        countdown = 3;
        stateActive = true;
        // Images are loaded on the freshly built screen before the first paint can use them.
        screen.loadImages();
        if (soundOn) {
            // Menu music is stopped only when sound is on.
            coach.menuCanvas.stopMusic();
        }

        stopped = false;
        paused = false;
    }

    /**
     * Sends a key to the game only when input is unlocked and the game is active. If input is
     * locked, the typed length is discarded instead.
     */
    private void forwardKey(int keyCode) {
        if (inputLocked) {
            inputLength = 0;
        } else {
            if (stateActive) {
                screen.handleKey(keyCode);
            }

        }
    }

    /**
     * Only drawCountdownOverlay calls this, so the countdown moves only while that overlay is
     * being painted.
     */
    private void tickCountdown() {
        long now = System.currentTimeMillis();
        // The countdown runs 3, 2, 1, 0, and input unlocks at -1. The first step fires at once if
        // roundStartMillis is already over 750 ms old. Each later step waits over 750 ms. The last
        // step leaves roundStartMillis at the unlock time, which then serves as the round start.
        if (countdown >= 0 && now - roundStartMillis > 750L) {
            --countdown;
            roundStartMillis = System.currentTimeMillis();
        }

        // Input unlocks once the countdown is below zero and stays unlocked until the next
        // setScreen.
        if (countdown < 0) {
            inputLocked = false;
        }

    }

    /**
     * Clips a single frame of the skz strip into a bottom corner, shifting the strip left by frame
     * widths. For example, frame 2 with width 20 puts the strip at x = -39, so the clip from x = 1
     * to 21 shows strip pixels 40 to 59.
     */
    public final void drawSkzIcon(Graphics g, int frame, boolean left) {
        if (left) {
            g.setClip(1, screenHeight - skzHeight - 1, skzFrameWidth, skzHeight);
            g.drawImage(skzImage, 1 - frame * skzFrameWidth, screenHeight - skzHeight - 1, 0);
        } else {
            g.setClip(screenWidth - skzFrameWidth - 1, screenHeight - skzHeight - 1, skzFrameWidth, skzHeight);
            g.drawImage(skzImage, screenWidth - skzFrameWidth - 1 - frame * skzFrameWidth, screenHeight - skzHeight - 1, 0);
        }

    }

    public final void drawCountdownOverlay(Graphics g) {
        if (paused) {
            // This is the same pause compensation paint performs, so the countdown also stands
            // still while paused.
            roundStartMillis += System.currentTimeMillis() - pauseStartMillis;
            pauseStartMillis = System.currentTimeMillis();
        }

        tickCountdown();
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(255, 255, 255);
        g.fillRect(screenWidth / 2 - 35, screenHeight / 2 - 15, 70, 30);
        g.setColor(0, 0, 0);
        g.drawRect(screenWidth / 2 - 35, screenHeight / 2 - 15, 70, 30);
        // Countdown values 0 and 1 both show "1", and -1 shows no digit, so "1" stays up for two
        // steps.
        if (countdown != 0 && countdown != 1) {
            if (countdown == 2) {
                digitFont.drawCentered(g, screenWidth / 2, screenHeight / 2, "2", true);
            } else if (countdown == 3) {
                digitFont.drawCentered(g, screenWidth / 2, screenHeight / 2, "3", true);
            }
        } else {
            digitFont.drawCentered(g, screenWidth / 2, screenHeight / 2, "1", true);
        }

        drawHeaderBar(g);
        // The title is texts[13 + currentLevel]; for example, level 1 uses entry 14.
        font.drawCentered(g, screenWidth / 2, 14, StringTable.texts[13 + currentLevel]);
        g.setColor(0, 0, 0);
        g.setClip(0, 0, screenWidth, screenHeight);
        // The black strip is drawn 9 pixels high from screenHeight - borderHeight, so when
        // borderHeight is 0 it starts at the bottom edge.
        g.fillRect(0, screenHeight - borderHeight, screenWidth, 9);
    }

    /**
     * Draws a white panel over the middle half of the screen. For example, height 208 spans y 52
     * to 156. The outline runs from x -1 to screenWidth, so only its top and bottom edges are
     * visible.
     */
    public final void drawBackdrop(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(255, 255, 255);
        g.fillRect(0, screenHeight / 4, screenWidth, screenHeight / 2);
        g.setColor(0, 0, 0);
        g.drawRect(-1, screenHeight / 4, screenWidth + 1, screenHeight / 2);
    }

    /**
     * When full is true, draws a peach band 25 pixels high, three corner decorations and the
     * centered menu top, each clipped to its own size. Otherwise it draws only a magenta band from
     * y 7 to 22.
     */
    public final void drawHeader(Graphics g, boolean full) {
        if (full) {
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(255, 184, 142);
            g.fillRect(0, 0, screenWidth, 25);
            g.setClip(0, 0, dec1Width, dec1Height);
            g.drawImage(dec1Image, 0, 0, 0);
            g.setClip(screenWidth - dec2Width - 5, 5, dec2Width, dec2Height);
            g.drawImage(dec2Image, screenWidth - dec2Width - 5, 5, 0);
            g.setClip(screenWidth - dec3Width, screenHeight - dec3Height, dec3Width, dec3Height);
            g.drawImage(dec3Image, screenWidth - dec3Width, screenHeight - dec3Height, 0);
            g.setClip(screenWidth / 2 - menuTopWidth / 2, 0, menuTopWidth, menuTopHeight);
            g.drawImage(menuTopImage, screenWidth / 2 - menuTopWidth / 2, 0, 0);
        } else {
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(255, 0, 185);
            g.fillRect(0, 7, screenWidth, 15);
        }
    }

    /**
     * Fills an 18-pixel square starting one pixel right of x. Its top is at y - (height + 18) / 2;
     * for example, y 100 with height 20 gives top 81.
     */
    public final void drawSquare(Graphics g, int x, int y, int height) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(255, 251, 242);
        g.fillRect(x + 1, y - (height + 18) / 2, 18, 18);
    }

    /**
     * Fills the whole screen: style 1 uses peach, any other style uses the current panel color.
     */
    public final void drawBackground(Graphics g, int style) {
        g.setClip(0, 0, screenWidth, screenHeight);
        if (style == 1) {
            g.setColor(255, 184, 142);
            g.fillRect(0, 0, screenWidth, screenHeight);
        } else {
            setPanelColor(g, panelColorIndex);
            g.fillRect(0, 0, screenWidth, screenHeight);
        }

    }

    /**
     * Draws the character in the bottom-left corner, resting on the bottom strip.
     */
    private void drawCharacter(Graphics g) {
        g.setClip(0, screenHeight - borderHeight - charHeight, charWidth, charHeight);
        g.drawImage(characterImage, 0, screenHeight - borderHeight - charHeight, 0);
    }

    /**
     * Draws the peach background and full header through coach.gameMaster, then the menu character
     * and the black strip. The final fill runs past the bottom edge and is cut off there.
     */
    public final void drawStatusBar(Graphics g) {
        coach.gameMaster.drawBackground(g, 1);
        coach.gameMaster.drawHeader(g, true);
        // The character sits on the bottom border.
        g.setClip(0, screenHeight - borderHeight - menuCharHeight, menuCharWidth, menuCharHeight);
        g.drawImage(menuCharImage, 0, screenHeight - borderHeight - menuCharHeight, 0);
        g.setColor(0, 0, 0);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.fillRect(0, screenHeight - borderHeight, screenWidth, screenHeight);
    }

    /**
     * Four pastel fills, one per index 0 to 3. Any other index leaves the previous color set.
     */
    public static void setPanelColor(Graphics g, int colorIndex) {
        switch (colorIndex) {
            case 0:
                g.setColor(165, 212, 255);
                return;
            case 1:
                g.setColor(242, 255, 165);
                return;
            case 2:
                g.setColor(255, 153, 227);
                return;
            case 3:
                g.setColor(165, 255, 193);
            default:
        }
    }

    /**
     * The stronger partner of each pastel, with the same index.
     */
    public static void setAccentColor(Graphics g, int colorIndex) {
        switch (colorIndex) {
            case 0:
                g.setColor(0, 185, 255);
                return;
            case 1:
                g.setColor(255, 239, 0);
                return;
            case 2:
                g.setColor(255, 0, 185);
                return;
            case 3:
                g.setColor(0, 255, 28);
            default:
        }
    }

    /**
     * The top 7-pixel strip uses the panel color while input is locked and black once play starts,
     * so it changes as the countdown ends. The accent band covers y 7 to 22.
     */
    private void drawHeaderBar(Graphics g) {
        if (inputLocked) {
            setPanelColor(g, panelColorIndex);
        } else {
            g.setColor(0, 0, 0);
        }

        g.setClip(0, 0, screenWidth, screenHeight);
        g.fillRect(0, 0, screenWidth, 7);
        setAccentColor(g, panelColorIndex);
        g.fillRect(0, 7, screenWidth, 15);
    }

    /**
     * Fills, in the caller's current color, a band rising from the bottom strip that is charHeight
     * / 2 + level * charHeight / 8 high, with a black line on top. For example, charHeight 40 and
     * level 2 give 20 + 10 = 30 pixels.
     */
    public final void drawProgressBar(Graphics g, int level, boolean withCharacter) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.fillRect(0, screenHeight - borderHeight - charHeight / 2 - level * charHeight / 8, screenWidth, charHeight / 2 + level * charHeight / 8);
        g.setColor(0, 0, 0);
        g.drawLine(0, screenHeight - borderHeight - charHeight / 2 - level * charHeight / 8, screenWidth, screenHeight - borderHeight - charHeight / 2 - level * charHeight / 8);
        g.fillRect(0, screenHeight - borderHeight, screenWidth, 9);
        if (withCharacter) {
            drawCharacter(g);
        }

    }

    /**
     * Draws the header and progress band, a red track with a small white clock glyph at its left
     * end, and a white bar for the time remaining.
     */
    public final void drawTimer(Graphics g, int level) {
        drawHeaderBar(g);
        drawProgressBar(g, level, true);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(237, 28, 36);
        g.fillRect(11, 2, screenWidth - 12, 3);
        g.setColor(255, 255, 255);
        g.drawRect(1, 1, 7, 4);
        g.drawLine(4, 1, 4, 3);
        g.drawLine(4, 3, 8, 3);
        // The white bar is a whole percentage of the track. For example, width 128, a 60 s limit
        // and 15 s elapsed give 45000 / 10 / 60 = 75%, so the bar is 116 * 75 / 100 = 87 pixels.
        // Once past the limit the width is negative and fillRect draws nothing.
        g.fillRect(11, 2, (screenWidth - 12) * ((timeLimitSec * 1000 - (int) roundElapsedMillis) / 10 / timeLimitSec) / 100, 3);
        // The limit is checked against the live clock, not roundElapsedMillis. Once it is exceeded
        // the stats canvas is shown with statsTitle, once: the game stops being active until
        // setScreen starts the next one.
        if (stateActive && timeLimitSec * 1000 < (int) (System.currentTimeMillis() - roundStartMillis)) {
            stateActive = false;
            coach.showStatsCanvas(statsTitle);
        }

    }

    /**
     * Draws the status bar, then wraps texts[textIndex] into the area right of the menu character,
     * below where the intro icon sits.
     */
    private void drawTitle(Graphics g, int textIndex) {
        drawStatusBar(g);
        font.drawWrapped(g, menuCharWidth + 10, MARGIN_WIDTH + (screenHeight - MARGIN_WIDTH - 8 * UppercaseFont.lineHeight) / 2 + 3 * iconSize / 2, screenWidth - menuCharWidth - 20, 0, UppercaseFont.countLines(screenWidth - menuCharWidth - 20, StringTable.texts[textIndex]), StringTable.texts[textIndex]);
    }

    /**
     * Draws the intro, transition or end view if one is flagged, otherwise the game screen, with
     * the pause overlay on top when paused or the feedback image when not.
     */
    public final void paint(Graphics g) {
        if (coach.isTestIntroduction) {
            drawTitle(g, 26);
            // The intro icon, its label and an underline share one vertical center derived from
            // MARGIN_WIDTH and eight text lines.
            g.setClip(screenWidth / 2 - 40, MARGIN_WIDTH + (screenHeight - MARGIN_WIDTH - 8 * UppercaseFont.lineHeight) / 2 - iconSize / 2, iconSize, iconSize);
            g.drawImage(menuIconsImage, screenWidth / 2 - 40, MARGIN_WIDTH + (screenHeight - MARGIN_WIDTH - 8 * UppercaseFont.lineHeight) / 2 - iconSize / 2, 0);
            coach.gameMaster.font.drawString(g, screenWidth / 2 - 22, MARGIN_WIDTH + (screenHeight - MARGIN_WIDTH - 8 * UppercaseFont.lineHeight) / 2, StringTable.texts[7]);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(0, 0, 0);
            g.drawLine(screenWidth / 2 - 35, MARGIN_WIDTH + (screenHeight - MARGIN_WIDTH - 8 * UppercaseFont.lineHeight) / 2 + iconSize / 2, screenWidth, MARGIN_WIDTH + (screenHeight - MARGIN_WIDTH - 8 * UppercaseFont.lineHeight) / 2 + iconSize / 2);
            drawSkzIcon(g, 2, false);
            drawSkzIcon(g, 6, true);
        } else if (coach.isGameTransition) {
            drawTitle(g, 27);
            drawSkzIcon(g, 2, false);
        } else if (coach.isTestEnd) {
            drawTitle(g, 28);
            drawSkzIcon(g, 0, true);
            drawSkzIcon(g, 2, false);
        } else if (screen != null) {
            screen.paint(g);
            if (paused) {
                // Each paint while paused adds the time since the last mark to roundStartMillis. A
                // 3 s pause painted over 75 frames therefore moves the round start 3 s later in
                // total.
                roundStartMillis += System.currentTimeMillis() - pauseStartMillis;
                pauseStartMillis = System.currentTimeMillis();
                g.setClip(0, 0, screenWidth, screenHeight);
                tileX = 0;

                while (tileX < screenWidth) {
                    tileY = 0;

                    // Draws the pattern in columns and rows until it covers the screen; the last
                    // tiles may be cut off at the edges.
                    while (tileY < screenHeight) {
                        g.drawImage(backgroundPattern, tileX, tileY, 0);
                        tileY += trameHeight;
                    }

                    tileX += trameWidth;
                }

                drawBackdrop(g);
                g.setColor(0, 0, 0);
                g.setClip(0, screenHeight - borderHeight, screenWidth, borderHeight);
                g.fillRect(0, screenHeight - borderHeight, screenWidth, borderHeight);
                if (showingHelp) {
                    coach.gameMaster.font.drawCentered(g, screenWidth / 2, screenHeight / 4 + UppercaseFont.lineHeight / 2 + 1, coach.gameMaster.statsTitle);
                    // Recomputed here with the same formula as the constructor.
                    visibleRows = (screenHeight / 4 + screenHeight / 2 - 3 * arrowHalfHeight - 1 - (screenHeight / 4 + 3)) / UppercaseFont.lineHeight;
                    // If all lines fit in visibleRows, the whole text is drawn with no scroll
                    // controls.
                    if (UppercaseFont.countLines(3 * screenWidth / 4, promptText) < visibleRows + 1) {
                        coach.gameMaster.font.drawWrapped(g, screenWidth / 8, screenHeight / 4 + 2 * UppercaseFont.lineHeight, 3 * screenWidth / 4, 0, UppercaseFont.countLines(3 * screenWidth / 4, promptText), promptText);
                    } else {
                        // Text longer than the panel: draw scroll arrows and a scrollbar
                        setPanelColor(g, panelColorIndex);
                        g.setClip(screenWidth / 8 + 3 * screenWidth / 4 + arrowWHalfWidth / 2, screenHeight / 4 + UppercaseFont.lineHeight, arrowWHalfWidth, arrowWHalfHeight);
                        g.fillRect(screenWidth / 8 + 3 * screenWidth / 4 + arrowWHalfWidth / 2, screenHeight / 4 + UppercaseFont.lineHeight, arrowWHalfWidth, arrowWHalfHeight);
                        g.drawImage(arrowWImage, screenWidth / 8 + 3 * screenWidth / 4 + arrowWHalfWidth / 2 - arrowWHalfWidth, screenHeight / 4 + UppercaseFont.lineHeight - arrowWHalfHeight, 0);
                        g.setClip(screenWidth / 8 + 3 * screenWidth / 4 + arrowWHalfWidth / 2, screenHeight / 4 + screenHeight / 2 - 2 * arrowWHalfHeight - 1, arrowWHalfWidth, arrowWHalfHeight);
                        g.fillRect(screenWidth / 8 + 3 * screenWidth / 4 + arrowWHalfWidth / 2, screenHeight / 4 + screenHeight / 2 - 2 * arrowWHalfHeight - 1, arrowWHalfWidth, arrowWHalfHeight);
                        g.drawImage(arrowWImage, screenWidth / 8 + 3 * screenWidth / 4 + arrowWHalfWidth / 2, screenHeight / 4 + screenHeight / 2 - 3 * arrowWHalfHeight - 1, 0);
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.setColor(0, 0, 0);
                        g.drawRect(screenWidth / 8 + 3 * screenWidth / 4 + 3 * arrowWHalfWidth / 4, screenHeight / 4 + UppercaseFont.lineHeight + arrowWHalfHeight + 1, 4, screenHeight / 4 + screenHeight / 2 - 3 * arrowWHalfHeight - 1 - (screenHeight / 4 + 3) - arrowWHalfWidth);
                        // Only a window of visibleRows lines, offset by scrollOffset, is drawn.
                        coach.gameMaster.font.drawWrapped(g, screenWidth / 8, screenHeight / 4 + 2 * UppercaseFont.lineHeight, 3 * screenWidth / 4, scrollOffset + 1, visibleRows + scrollOffset, promptText);
                        thumbHeight = (screenHeight / 4 + screenHeight / 2 - 3 * arrowWHalfHeight - 1 - (screenHeight / 4 + 3) - arrowWHalfWidth - 2) / 3;
                        g.setClip(0, 0, screenWidth, screenHeight);
                        setPanelColor(g, panelColorIndex);
                        // The thumb takes one of three thirds: top at offset 0, middle while more
                        // lines remain below, and bottom once the end is reached.
                        if (scrollOffset == 0) {
                            g.fillRect(screenWidth / 8 + 3 * screenWidth / 4 + 3 * arrowWHalfWidth / 4 + 1, screenHeight / 4 + UppercaseFont.lineHeight + arrowWHalfHeight + 1 + thumbHeight * scrollOffset + 1, 3, thumbHeight - 1);
                        } else if (scrollOffset + visibleRows < UppercaseFont.countLines(3 * screenWidth / 4, promptText)) {
                            g.fillRect(screenWidth / 8 + 3 * screenWidth / 4 + 3 * arrowWHalfWidth / 4 + 1, screenHeight / 4 + UppercaseFont.lineHeight + arrowWHalfHeight + 1 + thumbHeight * 1 + 1, 3, thumbHeight - 1);
                        } else {
                            g.fillRect(screenWidth / 8 + 3 * screenWidth / 4 + 3 * arrowWHalfWidth / 4 + 1, screenHeight / 4 + UppercaseFont.lineHeight + arrowWHalfHeight + 1 + (screenHeight / 4 + screenHeight / 2 - 3 * arrowWHalfHeight - 1) - (screenHeight / 4 + 3) - arrowWHalfWidth - thumbHeight, 3, thumbHeight);
                        }
                    }

                    drawSkzIcon(g, 6, true);
                    // In help view the method returns here, so the corner icon drawn at the end of
                    // the pause branch is skipped.
                    return;
                } else if (confirmMode) {
                    // The two choices sit at a half and three quarters of the panel, with the
                    // question at its first quarter. The highlight box is sized to the chosen
                    // text.
                    coach.gameMaster.drawBackdrop(g);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    setPanelColor(g, panelColorIndex);
                    if (optionYes) {
                        g.fillRect(screenWidth / 2 - UppercaseFont.textWidth(StringTable.texts[40]) / 2 - 5, screenHeight / 4 + 3 * (screenHeight / 2 / 4) - 5, UppercaseFont.textWidth(StringTable.texts[40]) + 9, UppercaseFont.lineHeight + 4);
                        g.setColor(0, 0, 0);
                        g.drawRect(screenWidth / 2 - UppercaseFont.textWidth(StringTable.texts[40]) / 2 - 5, screenHeight / 4 + 3 * (screenHeight / 2 / 4) - 5, UppercaseFont.textWidth(StringTable.texts[40]) + 9, UppercaseFont.lineHeight + 4);
                    } else {
                        g.fillRect(screenWidth / 2 - UppercaseFont.textWidth(StringTable.texts[39]) / 2 - 5, screenHeight / 4 + 2 * (screenHeight / 2 / 4) - 5, UppercaseFont.textWidth(StringTable.texts[39]) + 9, UppercaseFont.lineHeight + 4);
                        g.setColor(0, 0, 0);
                        g.drawRect(screenWidth / 2 - UppercaseFont.textWidth(StringTable.texts[39]) / 2 - 5, screenHeight / 4 + 2 * (screenHeight / 2 / 4) - 5, UppercaseFont.textWidth(StringTable.texts[39]) + 9, UppercaseFont.lineHeight + 4);
                    }

                    if (confirmingRestart) {
                        coach.gameMaster.font.drawCentered(g, screenWidth / 2, screenHeight / 4 + 1 * (screenHeight / 2 / 4), StringTable.texts[154]);
                    } else {
                        coach.gameMaster.font.drawCentered(g, screenWidth / 2, screenHeight / 4 + 1 * (screenHeight / 2 / 4), StringTable.texts[155]);
                    }

                    coach.gameMaster.font.drawCentered(g, screenWidth / 2, screenHeight / 4 + 2 * (screenHeight / 2 / 4), StringTable.texts[39]);
                    coach.gameMaster.font.drawCentered(g, screenWidth / 2, screenHeight / 4 + 3 * (screenHeight / 2 / 4), StringTable.texts[40]);
                } else {
                    // Five rows from texts[132] to texts[136]. Row 0 is a heading that can never
                    // be highlighted, so menuSelection 0 to 3 highlights rows 1 to 4. For example,
                    // height 208 spaces the rows 17 pixels apart, starting at y 69.
                    for (int item = 0; item < 5; ++item) {
                        if (menuSelection + 1 == item) {
                            g.setClip(0, 0, screenWidth, screenHeight);
                            setPanelColor(g, panelColorIndex);
                            g.fillRect(screenWidth / 2 - UppercaseFont.textWidth(StringTable.texts[132 + item]) / 2 - 5, screenHeight / 4 + (item + 1) * (screenHeight / 2 / 6) - 5, UppercaseFont.textWidth(StringTable.texts[132 + item]) + 9, UppercaseFont.lineHeight + 4);
                            g.setColor(0, 0, 0);
                            g.drawRect(screenWidth / 2 - UppercaseFont.textWidth(StringTable.texts[132 + item]) / 2 - 5, screenHeight / 4 + (item + 1) * (screenHeight / 2 / 6) - 5, UppercaseFont.textWidth(StringTable.texts[132 + item]) + 9, UppercaseFont.lineHeight + 4);
                        }

                        font.drawCentered(g, screenWidth / 2, screenHeight / 4 + (item + 1) * (screenHeight / 2 / 6), StringTable.texts[132 + item]);
                    }

                    g.setColor(0, 0, 0);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    // Underlines the heading row at one twelfth of the screen height below the
                    // panel top.
                    g.drawLine(screenWidth / 2 - UppercaseFont.textWidth(StringTable.texts[132]) / 2, screenHeight / 4 + screenHeight / 12 + UppercaseFont.lineHeight / 2 + 1, screenWidth / 2 + UppercaseFont.textWidth(StringTable.texts[132]) / 2 - 1, screenHeight / 4 + screenHeight / 12 + UppercaseFont.lineHeight / 2 + 1);
                }

                drawSkzIcon(g, 3, false);
            } else {
                // The clip is one half of goodbad.png wide. Shifting the image left by a whole
                // half width brings the right half into the clip for bad feedback.
                if (goodFeedback == 1) {
                    g.setClip(screenWidth / 2 - goodBadHalfWidth / 2, screenHeight / 2 - goodBadHeight / 2, goodBadHalfWidth, goodBadHeight);
                    g.drawImage(goodBadImage, screenWidth / 2 - goodBadHalfWidth / 2, screenHeight / 2 - goodBadHeight / 2, 0);
                } else if (badFeedback == 1) {
                    g.setClip(screenWidth / 2 - goodBadHalfWidth / 2, screenHeight / 2 - goodBadHeight / 2, goodBadHalfWidth, goodBadHeight);
                    g.drawImage(goodBadImage, screenWidth / 2 - 3 * goodBadHalfWidth / 2, screenHeight / 2 - goodBadHeight / 2, 0);
                }

                // These two corner icons are drawn on every unpaused game frame, feedback or not.
                drawSkzIcon(g, 0, true);
                drawSkzIcon(g, 2, false);
            }
        }

    }
}
