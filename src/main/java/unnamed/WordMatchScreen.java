/*
 * Runs a memory round: the player studies a list of words, then some rows are replaced by words
 * not shown before and the list is shuffled, and the player must strike out the replaced rows.
 * nextRound chooses the row and new-word counts and fills tiles with distinct word numbers while
 * the screen is paused. The unpause key calls generate, which swaps in the new words, shuffles the
 * rows and tracks where the new words land in targets. handleKey moves the cursor and records
 * picks. drawContent animates each strike for one second and, when the last pick's animation ends,
 * calls checkAnswer. Loop counters such as slot and step are fields shared by several methods, and
 * isTileUsed uses its own counter, probe, so it can run inside the slot and step loops.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// find the new words in the shuffled list
public final class WordMatchScreen extends GameScreen {
    /**
     * Sets the stats title and sets both the current and the default time limit to 100.
     */
    public WordMatchScreen(QuizCanvas quizCanvas) {
        super(quizCanvas);
        quizCanvas.statsTitle = StringTable.texts[21];
        quizCanvas.timeLimitSec = 100;
        quizCanvas.timeLimitDefaultSec = 100;
    }

    private Image pencilImage,
                  scrabbleImage,
                  notebookImage;

    private int pencilWidth, pencilHeight,
                scrabbleWidth, scrabbleHeight,
                notebookWidth, notebookHeight;

    /**
     * Any exception during loading is ignored, so images after the one that failed stay null and
     * their sizes stay zero. After loading, the round starts in the paused study phase with the
     * cursor on the first row, and the start time is recorded once nextRound has filled the rows.
     */
    public final void loadImages() {
        super.loadImages();
        try {
            pencilImage = Image.createImage("/galvivo/data/med/02-pencil.png");
            pencilWidth = pencilImage.getWidth();
            pencilHeight = pencilImage.getHeight();
            scrabbleImage = Image.createImage("/galvivo/data/med/02-scrabble.png");
            scrabbleWidth = scrabbleImage.getWidth();
            scrabbleHeight = scrabbleImage.getHeight();
            notebookImage = Image.createImage("/galvivo/data/med/02-notebook.png");
            notebookWidth = notebookImage.getWidth();
            notebookHeight = notebookImage.getHeight();
        } catch (Exception exception) {}

        paused = true;
        cursor = 0;
        game.promptText = StringTable.texts[80];
        nextRound();
        recordStartTime();
    }

    public final void drawContent(Graphics g) {
        // The notebook is centered between the 15-pixel header and the footer. With screenHeight
        // 208, boxHeight 20 and notebookHeight 150, its top is 15 + 173 / 2 - 75 - 1 = 25.
        g.setClip(super.screenWidth / 2 - notebookWidth / 2, game.MARGIN_WIDTH + (screenHeight - boxHeight - game.MARGIN_WIDTH) / 2 - notebookHeight / 2 - 1, notebookWidth, notebookHeight);
        g.drawImage(notebookImage, super.screenWidth / 2 - notebookWidth / 2, game.MARGIN_WIDTH + (screenHeight - boxHeight - game.MARGIN_WIDTH) / 2 - notebookHeight / 2 - 1, 0);

        // Each row shows the string at tiles[slot] + 50, so word numbers 0 to 29 map to texts 50
        // to 79. Rows are one line height apart, starting 15 pixels below the notebook top.
        for (slot = 0; slot < slotCount; ++slot) {
            game.font.drawString(g, super.screenWidth / 2 - notebookWidth / 2 + 6, game.MARGIN_WIDTH + (screenHeight - boxHeight - game.MARGIN_WIDTH) / 2 - notebookHeight / 2 + slot * UppercaseFont.lineHeight + 15, StringTable.texts[tiles[slot] + 50]);
        }

        // In the study phase only the words, the timer and the prompts are drawn, with no strike
        // or pencil.
        if (paused) {
            game.drawTimer(g, 1);
            drawPrompt(g, StringTable.texts[46], "", 1);
            drawPrompt(g, StringTable.texts[36], StringTable.texts[187], 0);
            return;
        }

        // pickTime is -1 when no strike is animating. One second after a pick the animation ends,
        // and if that was the last pick the answer is checked here rather than in handleKey.
        if (pickTime != -1) {
            if (System.currentTimeMillis() - pickTime > 1000) {
                if (remaining == 0)
                    checkAnswer();
                pickTime = -1;
                selected = -1;
            } else if (strikeWidth < UppercaseFont.textWidth(StringTable.texts[tiles[cursor] + 50])) {
	            // The strike grows at scrabbleWidth pixels per second. With a 120-pixel strike
	            // image, 250 ms gives 30 pixels. Once it reaches the word's width, selected is
	            // cleared and the row is drawn struck at full word width. cursor cannot change
	            // meanwhile, because handleKey ignores movement while pickTime is set.
	            strikeWidth = (int)(System.currentTimeMillis() - pickTime) * scrabbleWidth / 1000;
            } else {
                selected = -1;
            }
        }

        if (remaining != newWordCount) {
            // picks[0] to picks[newWordCount - remaining - 1] hold the rows struck so far. The one
            // still animating is clipped to strikeWidth.
            for (step = 0; step < newWordCount - remaining; ++step) {
                if (selected == picks[step]) {
                    g.setClip(super.screenWidth / 2 - notebookWidth / 2 + 5, game.MARGIN_WIDTH + (screenHeight - boxHeight - game.MARGIN_WIDTH) / 2 - notebookHeight / 2 + picks[step] * UppercaseFont.lineHeight + 15 - scrabbleHeight / 2, strikeWidth, scrabbleHeight);
                    g.drawImage(scrabbleImage, super.screenWidth / 2 - notebookWidth / 2 + 5, game.MARGIN_WIDTH + (screenHeight - boxHeight - game.MARGIN_WIDTH) / 2 - notebookHeight / 2 + picks[step] * UppercaseFont.lineHeight + 15 - scrabbleHeight / 2, 0);
                } else {
                    g.setClip(super.screenWidth / 2 - notebookWidth / 2 + 5, game.MARGIN_WIDTH + (screenHeight - boxHeight - game.MARGIN_WIDTH) / 2 - notebookHeight / 2 + picks[step] * UppercaseFont.lineHeight + 15 - scrabbleHeight / 2, UppercaseFont.textWidth(StringTable.texts[tiles[picks[step]] + 50]), scrabbleHeight);
                    g.drawImage(scrabbleImage, super.screenWidth / 2 - notebookWidth / 2 + 5, game.MARGIN_WIDTH + (screenHeight - boxHeight - game.MARGIN_WIDTH) / 2 - notebookHeight / 2 + picks[step] * UppercaseFont.lineHeight + 15 - scrabbleHeight / 2, 0);
                }
            }
        } else {
            strikeWidth = 0;
        }

        // While a strike animates, the pencil follows its tip. Otherwise, unless no picks remain,
        // it returns to the end of the word under the cursor.
        if (pickTime == -1 && remaining != 0)
            strikeWidth = 0;

        if (strikeWidth == 0) {
	        // The pencil sits 7 pixels past the end of the word and two line heights above that
	        // row's text line.
	        g.setClip(super.screenWidth / 2 - notebookWidth / 2 + UppercaseFont.textWidth(StringTable.texts[tiles[cursor] + 50]) + 7, game.MARGIN_WIDTH + (screenHeight - boxHeight - game.MARGIN_WIDTH) / 2 - notebookHeight / 2 + cursor * UppercaseFont.lineHeight - 2 * UppercaseFont.lineHeight + 15, pencilWidth, pencilHeight);
	        g.drawImage(pencilImage, super.screenWidth / 2 - notebookWidth / 2 + UppercaseFont.textWidth(StringTable.texts[tiles[cursor] + 50]) + 7, game.MARGIN_WIDTH + (screenHeight - boxHeight - game.MARGIN_WIDTH) / 2 - notebookHeight / 2 + cursor * UppercaseFont.lineHeight - 2 * UppercaseFont.lineHeight + 15, 0);
        } else {
	        g.setClip(super.screenWidth / 2 - notebookWidth / 2 + strikeWidth + 7, game.MARGIN_WIDTH + (screenHeight - boxHeight - game.MARGIN_WIDTH) / 2 - notebookHeight / 2 + cursor * UppercaseFont.lineHeight - 2 * UppercaseFont.lineHeight + 15, pencilWidth, pencilHeight);
	        g.drawImage(pencilImage, super.screenWidth / 2 - notebookWidth / 2 + strikeWidth + 7, game.MARGIN_WIDTH + (screenHeight - boxHeight - game.MARGIN_WIDTH) / 2 - notebookHeight / 2 + cursor * UppercaseFont.lineHeight - 2 * UppercaseFont.lineHeight + 15, 0);
        }

        game.drawTimer(g, 1);
        if (newWordCount > 1)
            drawPrompt(g, StringTable.texts[48], "", 1);
        else
            drawPrompt(g, StringTable.texts[47], "", 1);
        drawPrompt(g, StringTable.texts[37], StringTable.texts[186], 0);
    }

    /**
     * Starts the study phase of a round. It resets the picks, draws the counts and fills the
     * visible rows with distinct word numbers.
     */
    public final void nextRound() {
        for (slot = 0; slot < 3; ++slot) {
            picks[slot] = -1;
        }

        // newWordCount is 1 to level and slotCount is 4 to 4 + level. picks, targets and
        // targetMoved hold three entries and tiles keeps 22 to 24 for the new words, so level must
        // not exceed 3. For example, level 2 gives 1 or 2 new words among 4 to 6 rows.
        newWordCount = 1 + Math.abs(random.nextInt()) % level;
        slotCount = 4 + Math.abs(random.nextInt()) % (level + 1);

        // If a drawn value already appears anywhere in tiles, including entries left over from an
        // earlier round, slot is decremented so the same row is drawn again. At most 25 of the 30
        // values can be taken, so a free value always exists.
        for (slot = 0; slot < slotCount; ++slot) {
            candidate = Math.abs(random.nextInt()) % 30;

            if ( !isTileUsed(candidate)) {
                tiles[slot] = candidate;
            } else {
                --slot;
            }
        }

        // Setting unused targets to -1 keeps the tracking loop in generate from matching them,
        // because a row index is never negative.
        for (slot = 0; slot < 3; ++slot) {
            picks[slot] = -1;
            targets[slot] = -1;
        }

        remaining = newWordCount;
        game.roundCount++;
        game.inputLength = 0;
        cursor = 0;
        paused = true;
    }

    /**
     * Each target found among the three picks, in any order, adds 1 and each one missed subtracts
     * 1, so the total equals newWordCount only when every new row was picked. Unused picks hold -1
     * and never match. For example, with two new words, one hit and one miss give 0, which leads
     * to onAnswer(1). onAnswer(2) follows in both cases.
     */
    public final void checkAnswer() {
        int correctCount = 0;
        game.goodFeedback = 0;
        game.badFeedback = 0;

        for (step = 0; step < newWordCount; ++step) {
            if (picks[step] == targets[step] || picks[(step + 1) % 3] == targets[step] || picks[(step + 2) % 3] == targets[step]) {
                ++correctCount;
            } else {
                --correctCount;
            }
        }

        if (correctCount == newWordCount) {
            onAnswer(0);
        } else {
            onAnswer(1);
        }
        onAnswer(2);
    }

    public final void handleKey(int keyCode) {
        int action = game.getGameAction(keyCode);

        if (paused) {
            if(keyCode == Canvas.KEY_NUM5) {
                paused = false;
                generate();
                game.inputLength = 0;
                return;
            }
        }

        // key code -8 returns to the menu
        if (keyCode == -8) {
            game.coach.showMenuCanvas();
            return;
        }

        // Movement and picking are ignored in the study phase and while a strike animates. Up and
        // down wrap between the first and last row.
        if (!paused && pickTime == -1) {
            if (action == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) {
                if (cursor < slotCount - 1) {
                    ++cursor;
                } else {
                    cursor = 0;
                }
                return;
            }

            if (action == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
                if (cursor > 0) {
                    --cursor;
                } else {
                    cursor = slotCount - 1;
                }
                return;
            }

            if (action == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
                // An unpicked row is stored at the next free pick index. Pressing a row already
                // picked withdraws that pick, moves the last pick into its place so the picks stay
                // packed from index 0, and gives its count back to remaining.
                if (picks[0] != cursor && picks[1] != cursor && picks[2] != cursor) {
                    pickTime = System.currentTimeMillis();
                    // The pick is stored at index newWordCount - remaining, so with three new
                    // words and one pick already made it goes into picks[1]. Setting pickTime and
                    // selected starts the strike animation.
                    picks[newWordCount - remaining] = cursor;
                    --remaining;
                    selected = cursor;
                } else {
                    // For example, with picks {2, 5, -1} and remaining 1 out of 3, pressing row 2
                    // copies 5 into picks[0], clears picks[1] and raises remaining to 2. A
                    // withdrawal starts no animation.
                    if (picks[0] == cursor)
                        picks[0] = picks[newWordCount - remaining - 1];
                    else if (picks[1] == cursor)
                        picks[1] = picks[newWordCount - remaining - 1];
                    else if (picks[2] == cursor)
                        picks[2] = picks[newWordCount - remaining - 1];
                    picks[newWordCount - remaining - 1] = -1;

                    ++remaining;
                }
            }

        }
    }

    // puts new words into random slots, then shuffles the list while following where those slots end up
    public final void generate() {
        // Each new word is one not yet in tiles. It is held at tiles[22 + step] until every target
        // row is chosen, and its target is rerolled while it equals an earlier target.
        for (step = 0; step < newWordCount; ++step) {
            // targetMoved is reset so the shuffle below can move each target exactly once.
            targetMoved[step] = false;

            do {
                candidate = Math.abs(random.nextInt()) % 30;
            } while (isTileUsed(candidate));

            do {
                targets[step] = Math.abs(random.nextInt()) % slotCount;
            } while (step == 1 && targets[1] == targets[0] || step == 2 && (targets[2] == targets[1] || targets[2] == targets[0]));
            // Storing the new word before the next candidate is drawn makes isTileUsed reject it,
            // so the new words also differ from each other.
            tiles[22 + step] = candidate;
        }

        for (step = 0; step < newWordCount; ++step) {
            tiles[targets[step]] = tiles[22 + step];
        }

        // Each row is moved into shuffled and cleared, so -1 marks an empty destination in tiles
        // and a used source in shuffled.
        for (step = 0; step < slotCount; ++step) {
            shuffled[step] = tiles[step];
            tiles[step] = -1;
        }

        // Each pass moves one word. The random source and destination indices advance, wrapping to
        // 0, to the next word not yet moved and the next empty row, so after slotCount passes
        // every word has been placed once.
        for (step = 0; step < slotCount; ++step) {
            candidate = Math.abs(random.nextInt()) % slotCount;
            destIndex = Math.abs(random.nextInt()) % slotCount;

            while (shuffled[candidate] == -1) {
                ++candidate;

                if (candidate == slotCount) {
                    candidate = 0;
                }
            }

            while (tiles[destIndex] != -1) {
                ++destIndex;

                if (destIndex == slotCount) {
                    destIndex = 0;
                }
            }

            k = 0;

            // A target follows its word from the source row to the destination row only once. For
            // example, after a target moves from row 1 to row 3, the flag stops it from following
            // whatever word is later taken from row 3. Unused targets are -1 and never match.
            while (k < 3) {
                if ( !targetMoved[k] && candidate == targets[k]) {
                    targets[k] = destIndex;
                    targetMoved[k] = true;
                }
                ++k;
            }

            tiles[destIndex] = shuffled[candidate];
            shuffled[candidate] = -1;
        }
    }

    /**
     * Scans all 25 entries: the visible rows, the holding entries 22 to 24 and any values left
     * from earlier rounds.
     */
    private boolean isTileUsed(int value) {
        for (probe = 0; probe < 25; ++probe) {
            if (tiles[probe] == value) {
                return true;
            }
        }
        return false;
    }

    private int slot;
    private int probe;
    private int step;
    private int k;
    private int candidate;
    private int destIndex;
    private int newWordCount;
    private int cursor;
    /**
     * The number of picks still to make. It counts down from newWordCount, and newWordCount -
     * remaining is the number of filled entries in picks.
     */
    private int remaining;
    private int strikeWidth;
    /**
     * The row whose strike is still growing, or -1 when there is none.
     */
    private int selected = -1;
    private int slotCount;
    /**
     * The time of the last pick, or -1 when no strike is animating.
     */
    private long pickTime = -1;

    /**
     * Marks which targets have already followed their word during the shuffle.
     */
    private boolean[] targetMoved = {
        false, false, false
    };
    /**
     * Indices 0 to slotCount - 1 hold each row's word number. Indices 22 to 24 hold the new words
     * while generate runs.
     */
    private int[] tiles = {
        -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1
    };
    /**
     * The rows holding new words after the shuffle, in no particular order, with -1 for unused
     * entries.
     */
    private int[] targets = {
        -1, -1, -1
    };
    /**
     * The rows the player has picked, packed from index 0, with -1 for free entries.
     */
    private int[] picks = {
        -1, -1, -1
    };
    /**
     * Scratch copy of the rows used while shuffling.
     */
    private int[] shuffled = {
        -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1
    };
}
