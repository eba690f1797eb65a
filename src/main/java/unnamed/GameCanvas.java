package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import galvivo.EXLGalviVo;

/**
 * Core game canvas for the GalviVo Java ME application.
 *
 * This class is responsible for:
 *  - Managing different UI states (menu, game, results, tests)
 *  - Handling key input and navigation between screens
 *  - Running a separate thread that updates timers and triggers repaints
 *  - Rendering all game views (menus, text, results, dialogs, HUD)
 */
public final class GameCanvas
        extends FullCanvas
        implements Runnable
{

    // ---------------------------------------------------------------------
    // Graphics assets (character, background tiles, icons, menu elements)
    // ---------------------------------------------------------------------
    private Image charImage;
    private Image goodBadImage;
    private Image menuTopImage;
    private Image menuCharImage;
    private Image menuIconsImage;
    private Image tileImage;

    /**
     * When true, the current level is treated as a test and behaves
     * differently (results screen, level progression, etc.).
     */
    public boolean testActive = false;

    /** True while the 3-2-1 countdown is displayed. */
    public boolean countingDown;

    /**
     * Selects the prompt of the confirmation dialog: true when confirming
     * menu entry 1, false when confirming menu entry 3.
     */
    public boolean confirmingRestart;

    /** Title text shown on the results screen and the help panel. */
    public String gameText;

    /** Reference to the main midlet coordinating global state and menus. */
    public EXLGalviVo galviVo;

    /** Active game session for the current level. */
    public GameScreen gameSession;

    /** Loop index used when matching the typed input. */
    private int matchIndex;

    // Layout helpers used when drawing the scrollable text.
    private int rowHeight;
    private int visibleLines;

    // Result / statistics pipeline.
    private int rightCount;
    private int wrongCount;
    private int totalCount;

    private int score;
    private int percent;

    // Background tiling indices and number of lines of the result text.
    private int tileX;
    private int tileY;
    private int lineCount;

    private String rightText;
    private String totalText;
    private String scoreText;
    private String resultText = "";
    private String percentText;

    // Good / bad answer feedback flags, cleared after a short delay.
    public int goodFeedback = 0;
    public int badFeedback = 0;

    /** Countdown value displayed before the game starts (3, 2, 1). */
    public int countdown;

    /** Screen geometry cached at construction time. */
    public int canvasHeight;
    public int canvasWidth;

    // Gameplay configuration (time limit, question count, colour scheme)
    // and a scratch index used when clearing the input buffer.
    public int timeLimitSec;
    public int questionTotal;
    public int charIndex;
    public int colorIndex;

    /** Reference timestamp of the level timer, shifted forward by time spent paused. */
    public long timerStartMs;

    // Current level and performance counters during gameplay.
    public int levelIndex;
    public int hitCount = 0;
    public int missCount = 0;

    /** Large block of text displayed while paused (level info, description…). */
    public String bodyText;

    /** Helper used to draw the countdown digits. */
    public DigitFont numberRenderer;

    // Threading and flow control.
    private Thread loopThread;

    public boolean paused = false;
    public boolean inputEnabled = false;
    public boolean stopped = false;
    public boolean gameOverFlag = false;

    /**
     * Selected answer in the confirmation dialog:
     * true confirms, false cancels.
     */
    public boolean dialogChoice = false;

    public boolean hintShown = false;

    /** Number of digits typed so far. */
    public int inputLength;

    /** Selected entry in the paused menu. */
    public int menuSelection;

    /** Logical game action derived from the low-level key code. */
    public int gameAction;

    /** Vertical scroll offset for the instructions/info text. */
    public int scrollOffset;

    // Screen flags.
    public boolean showingText = false;    // Instruction / help panel.
    public boolean showingDialog = false;  // Quit / restart confirmation dialog.
    public boolean showingResult = false;  // Score summary screen.

    /** Time at which the answer feedback started being shown. */
    private long feedbackStartTime;

    private long lastTickTime;   // Previous tick from the system clock.
    private long currentTime;    // Current tick used to compute deltas.
    private long elapsedMs;      // Elapsed level time (ms).

    /**
     * Timestamp (in ms) when the game last entered the paused state.
     * Used to reconcile countdown and timers when resuming.
     */
    public long pauseStartTime = -1L;

    /** Raw digits typed by the player while responding. */
    public char[] inputDigits;

    // Layout constants for the bottom soft-key area.
    public int bottomBarHeight;      // Extra vertical space reserved for key hints.
    public Image skzImage;           // Soft-key icon strip.

    /**
     * Constructs the game canvas and preloads all required resources.
     *
     * The constructor:
     *  - Allocates digit buffer and starts the worker thread
     *  - Loads images used by menus and gameplay
     *  - Computes layout parameters based on the current display
     *
     * @param owner owning MIDlet, used for string resources and paths
     */
    public GameCanvas(EXLGalviVo owner) {
        numberRenderer = new DigitFont();

        lastTickTime = System.currentTimeMillis();
        currentTime = lastTickTime;

        // Fixed-size scratch array for typed digits.
        inputDigits = new char[18];

        loopThread = new Thread(this);
        loopThread.start();

        canvasHeight = getHeight();
        canvasWidth = getWidth();

        if (canvasHeight - 9 > 146) {
            bottomBarHeight = 9;
        } else {
            bottomBarHeight = 0;
        }

        this.galviVo = owner;

        try {
            // Character drawn beside the footer.
            charImage = Image.createImage("/galvivo/data/small/char0.png");

            // Success / failure icon shown on each correct/incorrect answer.
            goodBadImage = Image.createImage("/galvivo/data/small/goodbad.png");

            // Top title bar graphic.
            menuTopImage = Image.createImage("/galvivo/data/small/menu-top.png");

            // Character drawn in the game frame.
            menuCharImage = Image.createImage("/galvivo/data/small/menu-char1.png");

            // Icon shown on the test introduction screen.
            menuIconsImage = Image.createImage("/galvivo/data/small/menu-icons.png");

            // Tile used as the background pattern behind the pause menu.
            tileImage = Image.createImage("/galvivo/data/small/trame.png");

            // Soft-key icons used in the bottom strip.
            skzImage = Image.createImage("/galvivo/data/small/skz.png");
        } catch (Exception ignore) {
            // Missing assets are ignored.
        }

        // Approximate number of text lines that can be displayed inside
        // the scrollable instruction area.
        visibleLines = (canvasHeight / 4 + (canvasHeight / 2) - 1
                - (canvasHeight / 4 + 3)) / 9;
    }

    /**
     * Draws one soft-key icon from the icon strip in a bottom corner.
     *
     * @param g target graphics context
     * @param iconIndex index of the icon in the strip
     * @param left {@code true} for the left corner,
     *                       {@code false} for the right corner
     */
    public final void drawSkzIcon(Graphics g, int iconIndex, boolean left) {
        if (left) {
            g.setClip(0, canvasHeight - 7 - 1, 9, 7);
            g.drawImage(skzImage, 0 - iconIndex * 9, canvasHeight - 7 - 1, 0);
        } else {
            g.setClip(canvasWidth - 9, canvasHeight - 7 - 1, 9, 7);
            g.drawImage(skzImage, canvasWidth - 9 - iconIndex * 9,
                    canvasHeight - 7 - 1, 0);
        }
    }

    /**
     * Main game loop executed on the dedicated {@code loopThread}.
     *
     * Responsibilities:
     *  - Advances the time base while compensating for pauses or OS events
     *  - Clears the answer feedback after a short delay
     *  - Triggers a canvas repaint at a fixed cadence
     */
    public final void run() {
        feedbackStartTime = 0L;

        while (!stopped) {
            try {
                Thread.sleep(40L);
            } catch (Exception ignore) {
                // Ignore interrupted sleep; loop will continue.
            }

            if (!paused) {
                currentTime = System.currentTimeMillis();

                // Detect abnormally large jumps between loop iterations
                // (which usually indicate external pauses or clock adjusts).
                if (currentTime - lastTickTime > 5000L
                        || currentTime - lastTickTime < 0L) {
                    pauseGame();
                } else {
                    lastTickTime = currentTime;
                }

                if (goodFeedback != badFeedback) {
                    // Feedback is showing; clear it after 500 ms.
                    if (System.currentTimeMillis() - feedbackStartTime > 500L) {
                        goodFeedback = 0;
                        badFeedback = 0;
                        gameSession.nextRound();
                    }
                } else {
                    // No feedback showing; remember the current time.
                    feedbackStartTime = System.currentTimeMillis();
                }

                elapsedMs = System.currentTimeMillis() - timerStartMs;
            } else {
                currentTime = System.currentTimeMillis();
                lastTickTime = currentTime;
            }

            this.repaint();
            this.serviceRepaints();
        }
    }

    /**
     * Moves the game into the paused state if the current screen
     * allows it.
     *
     * Transient introduction / transition / end-of-test screens are
     * excluded.
     */
    private void pauseGame() {
        if (!galviVo.isTestIntroduction
                && !galviVo.isGameTransition
                && !galviVo.isTestEnd) {
            pauseStartTime = System.currentTimeMillis();
            paused = true;
            showingText = false;
            scrollOffset = 0;
            menuSelection = 0;
            showingDialog = false;
        }
    }

    /**
     * Executes the action attached to a menu item in the paused
     * in-game menu.
     *
     * @param action index of the selected item
     *               (0 = resume, 1 = restart, 2 = view help text, 3 = quit)
     */
    private void handleMenuAction(int action) {
        switch (action) {
            case 0: // Return to the in-game screen.
                keyPressed(KEY_STAR);
                showingText = false;
                scrollOffset = 0;
                paused = false;
                showingDialog = false;
                break;
            case 1: // Restart the tests or the current level.
                if (testActive) {
                    galviVo.testsLaunched = 0;
                    galviVo.launchTests(canvasWidth, canvasHeight);
                } else {
                    startGame(levelIndex);
                }
                paused = false;
                showingDialog = false;
                showingText = false;
                dialogChoice = false;
                break;
            case 2: // Show the help text panel.
                showingText = true;
                break;
            case 3: // Quit / return to the main menu canvas.
                if (testActive) {
                    galviVo.showMenuCanvas();
                } else {
                    galviVo.showMenuCanvas();
                    galviVo.menuCanvas.screenState = 3;
                }
                paused = false;
                showingDialog = false;
                showingText = false;
                dialogChoice = false;
                galviVo.isTestIntroduction = false;
                galviVo.isGameTransition = false;
                galviVo.isTestEnd = false;
                galviVo.inmenu = true;
                testActive = false;
                break;
        }
    }

    // ---------------------------------------------------------------------
    // Main key handler. Interprets low-level key codes, switches between
    // screens and forwards key presses to the active GameScreen.
    // ---------------------------------------------------------------------
    public final void keyPressed(int keyCode) {
        try {
            if (keyCode == -10) {
                // Key code -10 is ignored.
                return;
            }

            gameAction = -1000;

            try {
                gameAction = getGameAction(keyCode);
            } catch (Exception ignore) {
                // Some low-level keys do not map to a logical game action.
            }

            if (showingResult) {
                if (!galviVo.gameMaster.inTest) {
                    if (keyCode == galviVo.leftSoftKey) {
                        // Left soft key in result screen -> go to main menu.
                        galviVo.showMenuCanvas();
                        galviVo.inmenu = true;
                    } else {
                        if (gameAction != FIRE) {
                            if (keyCode != galviVo.rightSoftKey) {
                                return;
                            }
                        }

                        if (keyCode != KEY_NUM5) {
                            // Replay the same level.
                            galviVo.showGameCanvas(levelIndex);
                            showingResult = false;
                        }
                    }
                }
            } else if (galviVo.isTestIntroduction) {
                if (keyCode == galviVo.leftSoftKey) {
                    // Abort test introduction and return to the menu.
                    testActive = false;
                    galviVo.showMenuCanvas();
                    galviVo.isTestEnd = false;
                } else {
                    if (keyCode == galviVo.rightSoftKey || keyCode == KEY_NUM5 || gameAction == FIRE) {
                        // Continue into the actual test.
                        galviVo.isTestIntroduction = false;
                        handleMenuAction(0);
                    }
                }
            } else if (galviVo.isGameTransition) {
                if (keyCode == galviVo.rightSoftKey || keyCode == KEY_NUM5 || gameAction == FIRE) {
                    // Start next test in the sequence.
                    galviVo.isTestIntroduction = false;
                    galviVo.isGameTransition = false;
                    gameSession.recordStartTime();
                    handleMenuAction(0);
                }
            } else if (galviVo.isTestEnd) {
                if (keyCode == galviVo.leftSoftKey) {
                    // Return to the menu.
                    galviVo.isTestEnd = false;
                    galviVo.showMenuCanvas();
                } else {
                    if (keyCode == galviVo.rightSoftKey || keyCode == KEY_NUM5 || gameAction == FIRE) {
                        // Reset navigation back to the test selector.
                        galviVo.showMenuCanvas();
                        galviVo.isTestEnd = false;
                        galviVo.menuCanvas.atTopLevel = true;
                        galviVo.menuCanvas.panelIndex = 0;
                        galviVo.menuCanvas.screenState = 5;
                    }
                }
            } else if (paused) {
                // Paused state: menu or information panel is active.
                if (showingText) {
                    // Scroll overlay text.
                    if (keyCode != KEY_NUM2 && gameAction != UP) {
                        if (keyCode != KEY_NUM8 && gameAction != DOWN) {
                            if (keyCode == galviVo.leftSoftKey) {
                                // The left soft key closes the information panel.
                                scrollOffset = 0;
                                showingText = false;
                            }
                        } else if (scrollOffset + visibleLines
                                < UppercaseFont.countLines(3 * canvasWidth / 4, bodyText)) {
                            scrollOffset++;
                        }
                    } else if (scrollOffset > 0) {
                        scrollOffset--;
                    }
                } else {
                    scrollOffset = 0;

                    if (showingDialog) {
                        // Quit/restart confirmation dialog.
                        if (keyCode == galviVo.rightSoftKey || keyCode == KEY_NUM5 || gameAction == FIRE) {
                            if (dialogChoice) {
                                handleMenuAction(menuSelection);
                            } else {
                                showingDialog = false;
                            }
                        }

                        if (keyCode == KEY_NUM2 || gameAction == UP
                                || keyCode == KEY_NUM8 || gameAction == DOWN) {
                            dialogChoice = !dialogChoice;
                        }
                    } else if (keyCode != KEY_NUM2 && gameAction != UP) {
                        if (keyCode != KEY_NUM8 && gameAction != DOWN) {
                            if (keyCode == galviVo.rightSoftKey || keyCode == KEY_NUM5 || gameAction == FIRE) {
                                if (menuSelection != 0 && menuSelection != 2) {
                                    if (menuSelection == 1 || menuSelection == 3) {
                                        if (menuSelection == 1) {
                                            confirmingRestart = true;
                                        } else if (menuSelection == 3) {
                                            confirmingRestart = false;
                                        }
                                        showingDialog = true;
                                    }
                                } else {
                                    handleMenuAction(menuSelection);
                                }
                            }
                        } else {
                            menuSelection = (menuSelection + 1) % 4;
                        }
                    } else {
                        menuSelection--;
                        if (menuSelection < 0) {
                            menuSelection += 4;
                        }
                    }
                }
            } else {
                // Normal gameplay input handling.
                if (keyCode == galviVo.leftSoftKey) {
                    // Enter paused mode from the running game.
                    pauseStartTime = System.currentTimeMillis();
                    showingText = false;
                    scrollOffset = 0;
                    paused = !paused;
                    menuSelection = 0;
                    showingDialog = false;
                } else {
                    if (keyCode == galviVo.rightSoftKey) {
                        // The right soft key validates the answer or skips the countdown.
                        if (!paused && !countingDown) {
                            if (gameSession.paused) {
                                keyPressed(KEY_NUM5);
                            } else {
                                gameSession.checkAnswer();
                            }
                        }

                        if (countingDown) {
                            countingDown = false;
                        }
                    } else if (inputLength < 18 && !countingDown) {
                        // Level 8 wraps its input buffer around.
                        if (levelIndex == 8 && inputLength == 17) {
                            inputLength = 0;
                        }

                        // Map numeric keys to ASCII digits in the input buffer.
                        switch (keyCode) {
                            case KEY_NUM0:
                                inputDigits[inputLength++] = '0';
                                break;
                            case KEY_NUM1:
                                inputDigits[inputLength++] = '1';
                                break;
                            case KEY_NUM2:
                                inputDigits[inputLength++] = '2';
                                break;
                            case KEY_NUM3:
                                inputDigits[inputLength++] = '3';
                                break;
                            case KEY_NUM4:
                                inputDigits[inputLength++] = '4';
                                break;
                            case KEY_NUM5:
                                inputDigits[inputLength++] = '5';
                                break;
                            case KEY_NUM6:
                                inputDigits[inputLength++] = '6';
                                break;
                            case KEY_NUM7:
                                inputDigits[inputLength++] = '7';
                                break;
                            case KEY_NUM8:
                                inputDigits[inputLength++] = '8';
                                break;
                            case KEY_NUM9:
                                inputDigits[inputLength++] = '9';
                                break;
                        }

                        // Force an immediate repaint so the newly typed digit
                        // appears on screen without waiting for the next loop.
                        this.repaint();
                        this.serviceRepaints();

                        handleKeyInput(keyCode);
                    }
                }
            }
        } catch (Exception ignore) {
            // Key handlers must never crash the whole application.
        }
    }

    /**
     * Compares the player input against a textual response generated
     * from a template.
     *
     * @param input current typed answer
     * @param expected expected textual representation
     * @return {@code true} when input is non-empty and every digit matches
     */
    public final boolean inputMatchesString(char[] input, String expected) {
        for (matchIndex = 0; matchIndex < inputLength; matchIndex++) {
            if (input[matchIndex] != expected.charAt(matchIndex)) {
                return false;
            }
        }

        if (inputLength != 0) {
            return true;
        }
        return false;
    }

    /**
     * Compares the player input against a numeric target by reconstructing
     * each expected digit.
     *
     * @param input current typed answer
     * @param expected numeric target value
     * @return {@code true} when all digits match the reconstructed expectation
     */
    public final boolean inputMatchesNumber(char[] input, int expected) {
        for (matchIndex = 0; matchIndex < inputLength; matchIndex++) {
            if (input[matchIndex] - 48
                    != expected / galviVo.pow(10, inputLength - matchIndex - 1) % 10) {
                return false;
            }
        }

        if (inputLength != 0) {
            return true;
        }
        return false;
    }

    /**
     * Called by the platform when the canvas becomes visible.
     *
     * When returning from the in-game menu we simply restore the
     * canvas instead of pausing the session again.
     */
    public final void showNotify() {
        if (galviVo.inmenu) {
            galviVo.inmenu = false;
        } else {
            pauseGame();
        }
    }

    /** Called when the canvas becomes hidden (e.g. system menu is shown). */
    public final void hideNotify() {
        pauseGame();
    }

    /**
     * Initializes and starts a new trial session for the given level.
     *
     * @param levelId identifier of the level/exercise to play
     */
    public final void startGame(int levelId) {
        showingResult = false;

        // Reset the input buffer.
        charIndex = 0;
        while (charIndex < 18) {
            inputDigits[charIndex] = '\0';
            charIndex++;
        }
        charIndex = 0;

        inputLength = 0;
        badFeedback = 0;
        goodFeedback = 0;

        // Reset per-level performance counters.
        hitCount = 0;
        missCount = 0;

        try {
            System.gc();
        } catch (Exception ignore) {
            // Garbage collection is best-effort only.
        }

        // Instantiate the game session corresponding to the level.
        galviVo.gameMaster.setScreen(levelId);
        gameSession = galviVo.gameMaster.screen;

        countingDown = true;
        countdown = 3;
        inputEnabled = true;

        gameSession.loadImages();

        stopped = false;
        paused = false;
    }

    /**
     * Forwards a key press to the game session while actual gameplay
     * is in progress (non-paused state).
     *
     * @param keyCode raw key code reported by the platform
     */
    private void handleKeyInput(int keyCode) {
        if (countingDown) {
            // While the initial countdown is running, discard the input.
            inputLength = 0;
            return;
        }

        if (inputEnabled) {
            gameSession.handleKey(keyCode);
        }
    }

    /**
     * Advances the initial 3-2-1 countdown every 750 ms based on
     * adjusted (pause-compensated) time.
     */
    private void tickCountdown() {
        long currentMs = System.currentTimeMillis();

        if (countdown >= 0 && currentMs - timerStartMs > 750L) {
            countdown--;
            timerStartMs = System.currentTimeMillis();
        }

        if (countdown < 0) {
            countingDown = false;
        }
    }

    /**
     * Renders the countdown screen shown before a level starts.
     *
     * @param g graphics context to draw into
     */
    public final void drawCountdown(Graphics g) {
        if (paused) {
            timerStartMs += System.currentTimeMillis() - pauseStartTime;
            pauseStartTime = System.currentTimeMillis();
        }

        tickCountdown();

        g.setClip(0, 0, canvasWidth, canvasHeight);
        g.setColor(0x00FFFFFF);
        g.fillRect(canvasWidth / 2 - 35,
                canvasHeight / 2 - 15, 70, 30);
        g.setColor(0);
        g.drawRect(canvasWidth / 2 - 35,
                canvasHeight / 2 - 15, 70, 30);

        if (countdown == 0 || countdown == 1) {
            numberRenderer.drawCentered(g, canvasWidth / 2,
                    canvasHeight / 2, "1", true);
        } else if (countdown == 2) {
            numberRenderer.drawCentered(g, canvasWidth / 2,
                    canvasHeight / 2, "2", true);
        } else if (countdown == 3) {
            numberRenderer.drawCentered(g, canvasWidth / 2,
                    canvasHeight / 2, "3", true);
        }

        drawHeader(g);
        galviVo.gameMaster.font.drawCentered(g, canvasWidth / 2, 10,
                StringTable.texts[13 + levelIndex]);
        g.setColor(0);
        g.setClip(0, 0, canvasWidth, canvasHeight);
        g.fillRect(0, canvasHeight - bottomBarHeight, canvasWidth, 9);
    }

    public final void drawPanel(Graphics g) {
        g.setClip(0, 0, canvasWidth, canvasHeight);
        g.setColor(0x00FFFFFF);
        g.fillRect(0, canvasHeight / 6, canvasWidth, 4 * canvasHeight / 6);
        g.setColor(0, 0, 0);
        g.drawRect(-1, canvasHeight / 6,
                canvasWidth + 1, 4 * canvasHeight / 6);
    }

    public final void drawTopBar(Graphics g, boolean dropDown) {
        if (dropDown) {
            g.setClip(0, 0, canvasWidth, canvasHeight);
            g.setColor(0xFFB88E);
            g.fillRect(0, 0, canvasWidth, 25);
            g.setClip(canvasWidth / 2 - 60, 0, 120, 16);
            g.drawImage(menuTopImage, canvasWidth / 2 - 60, 0, 0);
        } else {
            g.setClip(0, 0, canvasWidth, canvasHeight);
            g.setColor(16711865);
            g.fillRect(0, 7, canvasWidth, 15);
        }
    }

    public final void drawHighlight(Graphics g, int x, int y, int height) {
        g.setClip(0, 0, canvasWidth, canvasHeight);
        g.setColor(0x00FFFBF2);
        g.fillRect(x - 1, y - (height + 13) / 2 - 2,
                13, DigitFont.glyphHeight);
    }

    /**
     * Clears the playfield using either the fixed menu colour or the
     * level colour depending on the {@code kind} parameter.
     *
     * @param g graphics context
     * @param kind 1 - fill with the menu colour, otherwise fill with level colour
     */
    public final void drawBackground(Graphics g, int kind) {
        g.setClip(0, 0, canvasWidth, canvasHeight);

        if (kind == 1) {
            g.setColor(0x00FFB88E);
            g.fillRect(0, 0, canvasWidth, canvasHeight);
        } else {
            setLevelColor(g, colorIndex);
            g.fillRect(0, 0, canvasWidth, canvasHeight);
        }
    }

    /** Draws the small sidebar character avatar on the left. */
    private void drawCharImage(Graphics g) {
        g.setClip(0, canvasHeight - bottomBarHeight - 36, 27, 36);
        g.drawImage(charImage, 0, canvasHeight - bottomBarHeight - 36, 0);
    }

    public final void drawGameFrame(Graphics g, boolean withBackdrop) {
        galviVo.gameMaster.drawBackground(g, 1);
        galviVo.gameMaster.drawHeader(g, true);

        if (withBackdrop) {
            g.setClip(0, canvasHeight - bottomBarHeight - 63, 32, 63);
            g.drawImage(menuCharImage,
                    0, canvasHeight - bottomBarHeight - 63, 0);
            g.setColor(0);
            g.setClip(0, 0, canvasWidth, canvasHeight);
            g.fillRect(0, canvasHeight - bottomBarHeight,
                    canvasWidth, canvasHeight);
        }
    }

    public static void setLevelColor(Graphics g, int colorIndex) {
        switch (colorIndex) {
            case 0:
                g.setColor(0xa5d4ff);
                break;
            case 1:
                g.setColor(0xf2ffa5);
                break;
            case 2:
                g.setColor(0xff99e3);
                break;
            case 3:
                g.setColor(0xa5ffc1);
                break;
        }
    }

    public static void setFooterColor(Graphics g, int colorIndex) {
        switch (colorIndex) {
            case 0:
                g.setColor(0x00b9ff);
                break;
            case 1:
                g.setColor(0xffef00);
                break;
            case 2:
                g.setColor(0xff00b9);
                break;
            case 3:
                g.setColor(0x00ff1c);
                break;
        }
    }

    private void drawHeader(Graphics g) {
        if (countingDown) {
            setLevelColor(g, colorIndex);
        } else {
            g.setColor(0);
        }

        g.setClip(0, 0, canvasWidth, canvasHeight);
        g.fillRect(0, 0, canvasWidth, 4);
        setFooterColor(g, colorIndex);
        g.fillRect(0, 4, canvasWidth, 15);
    }

    public final void drawFooter(Graphics g, int rows, boolean withCharacter) {
        g.setClip(0, 0, canvasWidth, canvasHeight);
        g.fillRect(0, canvasHeight - bottomBarHeight - 21
                        - rows * 36 / 8 - 1, canvasWidth,
                21 + rows * 36 / 8 + 1);
        g.setColor(0);
        g.drawLine(0, canvasHeight - bottomBarHeight - 21
                        - rows * 36 / 8 - 1, canvasWidth,
                canvasHeight - bottomBarHeight - 21
                        - rows * 36 / 8 - 1);
        g.fillRect(0, canvasHeight - bottomBarHeight, canvasWidth, 9);

        if (withCharacter) {
            drawCharImage(g);
        }
    }

    /**
     * Draws the in-game header, footer and remaining-time bar. Once the
     * time limit has passed, computes score, accuracy and feedback text
     * and switches to the results screen.
     *
     * @param g graphics context
     * @param rows number of rows reserved in the footer
     */
    public final void drawResults(Graphics g, int rows) {
        drawHeader(g);
        drawFooter(g, rows, true);

        g.setClip(0, 0, canvasWidth, canvasHeight);
        g.setColor(0x00ED1C24);
        g.fillRect(1, 1, canvasWidth - 1, 2);
        g.setColor(0x00FFFFFF);
        g.fillRect(1, 1,
                (canvasWidth - 1)
                        * ((timeLimitSec * 1000 - (int) elapsedMs) / 10
                        / timeLimitSec) / 100,
                2);

        if (timeLimitSec * 1000
                < (int) (System.currentTimeMillis() - timerStartMs)) {
            showingResult = true;
            rightCount = galviVo.gameMaster.rightCount;
            rightText = Integer.toString(rightCount);
            wrongCount = galviVo.gameMaster.wrongCount;
            gameText = galviVo.gameMaster.statsTitle;

            totalCount = rightCount + wrongCount;
            totalText = Integer.toString(totalCount);
            score = 20 * rightCount - 15 * wrongCount;

            if (score < 0) {
                score = 0;
            }
            if (score > 980) {
                score = 980;
            }
            if (totalCount != 0) {
                percent = 100 - wrongCount * 100 / totalCount;
            } else {
                percent = 0;
            }

            scoreText = Integer.toString(score);
            percentText = Integer.toString(percent);

            if (score < 200) {
                resultText = StringTable.texts[138];
            } else if (percent < 55) {
                resultText = StringTable.texts[138];
            } else if (percent < 68) {
                resultText = StringTable.texts[139];
            } else if (percent < 79) {
                if (score < 400) {
                    resultText = StringTable.texts[140];
                } else {
                    resultText = StringTable.texts[141];
                }
            } else if (percent < 90) {
                if (score < 400) {
                    resultText = StringTable.texts[142];
                } else if (score < 600) {
                    resultText = StringTable.texts[143];
                } else {
                    resultText = StringTable.texts[144];
                }
            } else if (percent < 100) {
                if (score < 400) {
                    resultText = StringTable.texts[145];
                } else if (score < 600) {
                    resultText = StringTable.texts[146];
                } else if (score < 800) {
                    resultText = StringTable.texts[147];
                } else {
                    resultText = StringTable.texts[148];
                }
            } else if (score < 400) {
                resultText = StringTable.texts[149];
            } else if (score < 600) {
                resultText = StringTable.texts[150];
            } else if (score < 800) {
                resultText = StringTable.texts[151];
            } else {
                resultText = StringTable.texts[152];
            }

            lineCount = UppercaseFont.countLines(canvasWidth - 20, resultText);

            if (galviVo.gameMaster.inTest) {
                switch (galviVo.testsLaunched - 1) {
                    case 0:
                        galviVo.skillsRecord.currentResults[0] = score;
                        break;
                    case 1:
                        galviVo.skillsRecord.currentResults[1] = score;
                        break;
                    case 2:
                        galviVo.skillsRecord.currentResults[2] = score;
                        break;
                    case 3:
                        galviVo.skillsRecord.currentResults[3] = score;
                        break;
                }
            } else {
                if (galviVo.skillsRecord.scores[galviVo.gameMaster.currentLevel - 1]
                        < score) {
                    galviVo.skillsRecord.scores[galviVo.gameMaster.currentLevel - 1]
                            = score;
                }
                galviVo.skillsRecord.save();
            }
        }
    }

    private void drawTextScreen(Graphics g,
                                int resId) {
        drawGameFrame(g, false);
        galviVo.gameMaster.font.drawWrapped(g,
                15, 15
                        + ((canvasHeight - 15 - 72) / 2 + 13),
                canvasWidth - 30, 0,
                UppercaseFont.countLines(canvasWidth
                                - 30,
                        StringTable.texts[resId]),
                StringTable.texts[resId]);
    }

    /** Main canvas repaint method, dispatching between different screens. */
    public final void paint(Graphics g) {
        if (showingResult) {
            if (testActive) {
                galviVo.launchTests(canvasWidth, canvasHeight);
            } else {
                drawGameFrame(g, false);
                galviVo.gameMaster.font.drawCentered(g, canvasWidth / 2,
                        20 + (canvasHeight - 16 - 72 - 31) / 2 - 7 + 5,
                        galviVo.gameMaster.statsTitle);
                g.setColor(0x00FFFFFF);
                g.setClip(0, 0, canvasWidth, canvasHeight);
                g.fillRect(10,
                        29 + (canvasHeight - 16 - 72 - 31) / 2 - 7 + 5,
                        canvasWidth - 20, 45);
                g.setColor(0x00AFB7D1);
                g.setClip(0, 0, canvasWidth, canvasHeight);
                g.drawLine(10,
                        29 + (canvasHeight - 16 - 72 - 31) / 2 - 7 + 5,
                        canvasWidth - 10,
                        29 + (canvasHeight - 16 - 72 - 31) / 2 - 7 + 5);

                for (int row = 0; row < 5; row++) {
                    galviVo.gameMaster.font.drawString(g,
                            13, 29
                                    + (canvasHeight - 16
                                    - 72 - 31) / 2 - 7 + 5
                                    + row * 9 + 4,
                            StringTable.texts[181 + row]);
                    g.setClip(0, 0, canvasWidth, canvasHeight);
                    g.drawLine(10,
                            29 + (canvasHeight - 16 - 72 - 31)
                                    / 2 - 7 + 5 + (row + 1) * 9,
                            canvasWidth - 10, 29
                                    + (canvasHeight - 16 - 72 - 31)
                                    / 2 - 7 + 5 + (row + 1) * 9);
                }

                g.drawLine(10, 29
                                + (canvasHeight - 16 - 72 - 31) / 2
                                - 7 + 5,
                        10, 74
                                + (canvasHeight - 16 - 72 - 31) / 2
                                - 7 + 5);
                g.drawLine(canvasWidth - 10 - 24 - 2,
                        29 + (canvasHeight - 16 - 72 - 31)
                                / 2 - 7 + 5, canvasWidth - 10
                                - 24 - 2, 74
                                + (canvasHeight - 16 - 72 - 31)
                                / 2 - 7 + 5);
                g.drawLine(canvasWidth - 10, 29
                                + (canvasHeight - 16 - 72 - 31)
                                / 2 - 7 + 5,
                        canvasWidth - 10, 74
                                + (canvasHeight - 16 - 72 - 31)
                                / 2 - 7 + 5);
                galviVo.gameMaster.font.drawCentered(g,
                        canvasWidth - 10
                                - 12 - 1, 29 + (canvasHeight - 16
                                - 72 - 31) / 2 - 7 + 5 + 4,
                        galviVo.gameMaster.roundCount + StringTable.texts[175]);
                galviVo.gameMaster.font.drawCentered(g,
                        canvasWidth - 10 - 12
                                - 1, 29
                                + (canvasHeight - 16 - 72 - 31)
                                / 2 - 7 + 5 + 4 + 9, totalText);
                galviVo.gameMaster.font.drawCentered(g,
                        canvasWidth - 10 - 12
                                - 1, 29
                                + (canvasHeight - 16 - 72 - 31)
                                / 2 - 7 + 5 + 4 + 9 * 2, rightText);
                galviVo.gameMaster.font.drawCentered(g,
                        canvasWidth - 10 - 12
                                - 1, 29
                                + (canvasHeight - 16 - 72 - 31)
                                / 2 - 7 + 5 + 4 + 9 * 3,
                        percentText + StringTable.texts[176]);
                galviVo.gameMaster.font.drawCentered(g,
                        canvasWidth - 10 - 12
                                - 1, 29
                                + (canvasHeight - 16 - 72 - 31)
                                / 2 - 7 + 5 + 4 + 9 * 4,
                        scoreText + StringTable.texts[177]);
                g.setColor(0x00DCDCDC);
                galviVo.gameMaster.drawProgressBar(g, lineCount, false);
                galviVo.gameMaster.font.drawWrapped(g,
                        12, canvasHeight - 12
                                - (lineCount + 1) * 36 / 8
                                - galviVo.gameMaster.borderHeight - 2,
                        canvasWidth - 20, 0,
                        lineCount, resultText);
                g.setColor(0);
                g.setClip(0,
                        canvasHeight - galviVo.gameMaster.borderHeight,
                        canvasWidth,
                        galviVo.gameMaster.borderHeight);
                g.fillRect(0,
                        canvasHeight - galviVo.gameMaster.borderHeight,
                        canvasWidth,
                        galviVo.gameMaster.borderHeight);
                drawSkzIcon(g, 0, true);
                drawSkzIcon(g, 2, false);
            }
        } else {
            if (galviVo.isTestIntroduction) {
                drawTextScreen(g, 26);
                g.setClip(canvasWidth / 2
                                - 40, 12
                                + (canvasHeight - 88) / 2,
                        9, 9);
                g.drawImage(menuIconsImage, canvasWidth / 2
                        - 40, 12
                        + (canvasHeight - 88) / 2, 0);
                galviVo.gameMaster.font.drawString(g,
                        canvasWidth / 2 - 28,
                        16 + (canvasHeight - 88) / 2 - 1,
                        StringTable.texts[7]);
                g.setClip(0, 0, canvasWidth, canvasHeight);
                g.setColor(0);
                g.drawLine(canvasWidth / 2 - 35,
                        20 + (canvasHeight - 88) / 2, canvasWidth,
                        20 + (canvasHeight - 88) / 2);
                g.setColor(0);
                g.setClip(0,
                        canvasHeight
                                - galviVo.gameMaster.borderHeight,
                        canvasWidth,
                        galviVo.gameMaster.borderHeight);
                g.fillRect(0,
                        canvasHeight
                                - galviVo.gameMaster.borderHeight,
                        canvasWidth,
                        galviVo.gameMaster.borderHeight);
                drawSkzIcon(g, 2, false);
                drawSkzIcon(g, 6, true);
            } else if (galviVo.isGameTransition) {
                drawTextScreen(g, 27);
                g.setColor(0);
                g.setClip(0,
                        canvasHeight
                                - galviVo.gameMaster.borderHeight,
                        canvasWidth,
                        galviVo.gameMaster.borderHeight);
                g.fillRect(0,
                        canvasHeight
                                - galviVo.gameMaster.borderHeight,
                        canvasWidth,
                        galviVo.gameMaster.borderHeight);
                drawSkzIcon(g, 2, false);
            } else if (galviVo.isTestEnd) {
                drawTextScreen(g, 28);
                g.setColor(0);
                g.setClip(0,
                        canvasHeight
                                - galviVo.gameMaster.borderHeight,
                        canvasWidth,
                        galviVo.gameMaster.borderHeight);
                g.fillRect(0,
                        canvasHeight
                                - galviVo.gameMaster.borderHeight,
                        canvasWidth,
                        galviVo.gameMaster.borderHeight);
                drawSkzIcon(g, 0, true);
                drawSkzIcon(g, 2, false);
            } else if (gameSession != null) {
                gameSession.paint(g);

                if (paused) {
                    timerStartMs += System.currentTimeMillis() - pauseStartTime;
                    pauseStartTime = System.currentTimeMillis();
                    g.setClip(0, 0, canvasWidth, canvasHeight);

                    for (tileX = 0; tileX < canvasWidth; tileX += 30) {
                        for (tileY = 0; tileY < canvasHeight; tileY += 30) {
                            g.drawImage(tileImage, tileX, tileY, 0);
                        }
                    }

                    drawPanel(g);
                    g.setColor(0);
                    g.setClip(0, canvasHeight
                            - bottomBarHeight, canvasWidth,
                            bottomBarHeight);
                    g.fillRect(0, canvasHeight
                            - bottomBarHeight, canvasWidth,
                            bottomBarHeight);

                    if (showingText) {
                        galviVo.gameMaster.font.drawCentered(g, canvasWidth / 2,
                                canvasHeight / 6 + 5,
                                galviVo.gameMaster.statsTitle);
                        visibleLines = (5 * canvasHeight / 6 - 1
                                - (canvasHeight / 6 + 3)) / 9 - 2;

                        if (UppercaseFont.countLines(3 * canvasWidth / 4, bodyText) < visibleLines + 1) {
                            galviVo.gameMaster.font.drawWrapped(g, canvasWidth / 8,
                                    canvasHeight / 6 + 18, 3 * canvasWidth / 4,
                                    0, UppercaseFont.countLines(3 * canvasWidth / 4, bodyText), bodyText);
                        } else {
                            setLevelColor(g, colorIndex);
                            g.setClip(0, 0, canvasWidth, canvasHeight);
                            g.setColor(0);
                            g.drawRect(canvasWidth / 8 + 3 * canvasWidth / 4,
                                    canvasHeight / 6 + 10, 4,
                                    canvasHeight / 6
                                            + 2 * canvasHeight / 3 - 1
                                            - (2 * canvasHeight / 6 + 3));
                            galviVo.gameMaster.font.drawWrapped(g, canvasWidth / 8,
                                    canvasHeight / 6 + 18, 3 * canvasWidth / 4,
                                    scrollOffset + 1, visibleLines + scrollOffset, bodyText);
                            rowHeight = (canvasHeight / 6
                                    + 2 * canvasHeight / 3 - 1
                                    - (2 * canvasHeight / 6 + 3)) / 3;
                            g.setClip(0, 0, canvasWidth, canvasHeight);
                            setLevelColor(g, colorIndex);

                            if (scrollOffset == 0) {
                                g.fillRect(canvasWidth / 8
                                                + 3 * canvasWidth / 4 + 1,
                                        canvasHeight / 6
                                                + 10 + rowHeight * scrollOffset + 1, 3, rowHeight - 1);
                            } else {
                                if (scrollOffset + visibleLines
                                        < UppercaseFont.countLines(3 * canvasWidth / 4, bodyText)) {
                                    g.fillRect(7 * canvasWidth / 8 + 1,
                                            canvasHeight / 6
                                                    + 10 + rowHeight * 1 - 2, 3, rowHeight - 1);
                                } else {
                                    g.fillRect(7 * canvasWidth / 8 + 1, canvasHeight / 6 + 10
                                                    + (canvasHeight / 6
                                                    + 2 * canvasHeight / 3 - 1)
                                                    - (2 * canvasHeight / 6 + 3) - rowHeight
                                            , 3, rowHeight);
                                }
                            }
                        }

                        drawSkzIcon(g, 6, true);
                        return;
                    } else if (showingDialog) {
                        galviVo.gameMaster.drawBackdrop(g);
                        g.setClip(0, 0, canvasWidth, canvasHeight);
                        setLevelColor(g, colorIndex);

                        if (dialogChoice) {
                            g.fillRect(canvasWidth / 2
                                            - UppercaseFont.textWidth(StringTable.texts[40]
                                    ) / 2 - 5,
                                    canvasHeight / 6 + 3
                                            * (2 * canvasHeight / 3 / 4) - 5, UppercaseFont.textWidth(StringTable.texts[40]) + 9, 13);
                            g.setColor(0);
                            g.drawRect(canvasWidth / 2
                                            - UppercaseFont.textWidth(StringTable.texts[40]
                                    ) / 2 - 5, canvasHeight
                                            / 6 + 3 * (2 * canvasHeight
                                            / 3 / 4) - 5, UppercaseFont.textWidth(StringTable.texts[40]
                                    ) + 9, 13);
                        } else {
                            g.fillRect(canvasWidth / 2
                                            - UppercaseFont.textWidth(StringTable.texts[39]
                                    ) / 2 - 5,
                                    canvasHeight / 6 + 2
                                            * (2 * canvasHeight / 3 / 4) - 5, UppercaseFont.textWidth(StringTable.texts[39]) + 9, 13);
                            g.setColor(0);
                            g.drawRect(canvasWidth / 2
                                            - UppercaseFont.textWidth(StringTable.texts[39]
                                    ) / 2 - 5, canvasHeight
                                            / 6 + 2 * (2 * canvasHeight
                                            / 3 / 4) - 5, UppercaseFont.textWidth(StringTable.texts[39]
                                    ) + 9, 13);
                        }

                        if (confirmingRestart) {
                            galviVo.gameMaster.font.drawCentered(g,
                                    canvasWidth / 2,
                                    canvasHeight / 6 + 1 * (2
                                            * canvasHeight / 3 / 4),
                                    StringTable.texts[154]);
                        } else {
                            galviVo.gameMaster.font.drawCentered(g,
                                    canvasWidth / 2,
                                    canvasHeight / 6 + 1 * (2
                                            * canvasHeight / 3 / 4),
                                    StringTable.texts[155]);
                        }

                        galviVo.gameMaster.font.drawCentered(g,
                                canvasWidth / 2, canvasHeight
                                        / 6 + 2 * (2 * canvasHeight
                                        / 3 / 4),
                                StringTable.texts[39]);
                        galviVo.gameMaster.font.drawCentered(g,
                                canvasWidth / 2, canvasHeight
                                        / 6 + 3 * (2 * canvasHeight
                                        / 3 / 4),
                                StringTable.texts[40]);
                    } else {
                        for (int item = 0; item < 5; item++) {
                            if (menuSelection + 1 == item) {
                                g.setClip(0, 0, canvasWidth, canvasHeight);
                                setLevelColor(g, colorIndex);
                                g.fillRect(canvasWidth / 2
                                                - UppercaseFont.textWidth(StringTable.texts[132
                                        + item]
                                ) / 2 - 5, canvasHeight / 6
                                                + (item + 1) * (4
                                                * canvasHeight / 6 / 6) - 5,
                                        UppercaseFont.textWidth(StringTable.texts[132 + item]) + 9, 11);
                                g.setColor(0);
                                g.drawRect(canvasWidth / 2
                                                - UppercaseFont.textWidth(StringTable.texts[132
                                        + item]
                                ) / 2 - 5, canvasHeight / 6
                                                + (item + 1) * (4
                                                * canvasHeight / 6 / 6) - 5,
                                        UppercaseFont.textWidth(StringTable.texts[132 + item]) + 9, 11);
                            }

                            galviVo.gameMaster.font.drawCentered(g,
                                    canvasWidth / 2, canvasHeight
                                            / 6 + (item + 1)
                                            * (4 * canvasHeight / 6
                                            / 6),
                                    StringTable.texts[132 + item]);
                        }

                        g.setColor(0);
                        g.setClip(0, 0, canvasWidth, canvasHeight);
                        g.drawLine(canvasWidth / 2
                                        - UppercaseFont.textWidth(StringTable.texts[132]
                                ) / 2,
                                canvasHeight / 6 + 1 * (4
                                        * canvasHeight / 6 / 6) + 4 + 1,
                                canvasWidth / 2 + UppercaseFont.textWidth(StringTable.texts[132]) / 2 - 1,
                                canvasHeight / 6 + 1 * (4
                                        * canvasHeight / 6 / 6) + 4 + 1);
                    }

                    drawSkzIcon(g, 3, false);
                } else {
                    if (goodFeedback == 1) {
                        g.setClip(canvasWidth / 2 - 18,
                                canvasHeight / 2 - 18, 37, 37);
                        g.drawImage(goodBadImage, canvasWidth / 2 - 18,
                                canvasHeight / 2 - 18, 0);
                    } else if (badFeedback == 1) {
                        g.setClip(canvasWidth / 2 - 18,
                                canvasHeight / 2 - 18, 38, 37);
                        g.drawImage(goodBadImage, canvasWidth / 2 - 55, canvasHeight / 2 - 18, 0);
                    }

                    drawSkzIcon(g, 0, true);
                    drawSkzIcon(g, 2, false);
                }
            }
        }
    }
}
