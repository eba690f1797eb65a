/*
 * The end-of-game screen. QuizCanvas.drawTimer shows it through coach.showStatsCanvas when a
 * game's time runs out. Each showNotify takes the counters of the game canvas and works out the
 * score, the percent of right answers and a comment. In a test series the score goes into
 * skillsRecord.currentResults and the series goes on at once without drawing anything. Outside a
 * series the best score of the game is kept and saved, and the screen shows the figures until
 * the left soft key goes back to the menu or the right soft key, 5 or FIRE plays the game again.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

import galvivo.EXLGalviVo;

public final class StatsCanvas extends FullCanvas {

    public EXLGalviVo coach;
    /**
     * 20 points for each right answer less 15 for each wrong one, held between 0 and 980.
     */
    public int score;
    /**
     * Share of the answers given that were right, 0 when nothing was answered.
     */
    public int percent;
    /**
     * One of texts[138] to texts[152], picked from score and percent.
     */
    public String comment;
    private int right;
    private int answered;
    private int asked;
    /**
     * Set when this showing belongs to a test series; the series has already moved on, so paint
     * and keyPressed do nothing.
     */
    private boolean inSeries;
    private int screenWidth;
    private int screenHeight;

    public StatsCanvas(EXLGalviVo midlet) {
        coach = midlet;
        screenWidth = getWidth();
        screenHeight = getHeight();
    }

    /**
     * Works out the figures each time the screen is shown, so they exist even if paint never
     * runs. For example, 30 right and 6 wrong give 600 - 90 = 510 points and 100 - 600 / 36 = 84
     * percent, which picks texts[143].
     */
    public final void showNotify() {
        QuizCanvas game = coach.gameMaster;
        right = game.rightCount;
        int wrong = game.wrongCount;
        asked = game.roundCount;
        answered = right + wrong;
        score = 20 * right - 15 * wrong;
        if (score < 0) {
            score = 0;
        }
        if (score > 980) {
            score = 980;
        }
        // Integer division cuts the wrong share down, so the percent rounds up: 1 wrong in 3
        // gives 100 - 33 = 67.
        if (answered != 0) {
            percent = 100 - wrong * 100 / answered;
        } else {
            percent = 0;
        }
        comment = StringTable.texts[commentIndex()];

        inSeries = game.inTest;
        if (inSeries) {
            // launchTests counts testsLaunched up after starting a test, so the running test is
            // testsLaunched - 1.
            coach.skillsRecord.currentResults[coach.testsLaunched - 1] = score;
            coach.launchTests(screenWidth, screenHeight);
        } else {
            if (coach.skillsRecord.scores[game.currentLevel - 1] < score) {
                coach.skillsRecord.scores[game.currentLevel - 1] = score;
            }
            coach.skillsRecord.save();
        }
    }

    /**
     * Below 200 points or 55 percent the comment is texts[138]. From there the percent bands
     * 55-67, 68-78, 79-89, 90-99 and 100 start at texts[139], 140, 142, 145 and 149, and within a
     * band 400, 600 and 800 points each move one index further, up to the band's last index.
     */
    private int commentIndex() {
        if (score < 200 || percent < 55) {
            return 138;
        } else if (percent < 68) {
            return 139;
        } else if (percent < 79) {
            if (score < 400) {
                return 140;
            }
            return 141;
        } else if (percent < 90) {
            if (score < 400) {
                return 142;
            } else if (score < 600) {
                return 143;
            }
            return 144;
        } else if (percent < 100) {
            if (score < 400) {
                return 145;
            } else if (score < 600) {
                return 146;
            } else if (score < 800) {
                return 147;
            }
            return 148;
        } else if (score < 400) {
            return 149;
        } else if (score < 600) {
            return 150;
        } else if (score < 800) {
            return 151;
        }
        return 152;
    }

    public final void keyPressed(int keyCode) {
        if (inSeries) {
            return;
        }

        // Stays -1000 when getGameAction throws for an unmapped key, so it matches no action.
        int gameAction = -1000;
        try {
            gameAction = getGameAction(keyCode);
        } catch (Exception e) {
        }

        if (keyCode == coach.leftSoftKey) {
            // Back to the play-type page the game was picked from, as the pause menu's quit does
            // outside a series.
            coach.showMenuCanvas();
            coach.menuCanvas.screenState = 3;
        } else if (keyCode == coach.rightSoftKey || keyCode == KEY_NUM5 || gameAction == FIRE) {
            coach.showGameCanvas(coach.gameMaster.currentLevel);
        }
    }

    /**
     * The title and a five-row table are centred between the header and a grey band at the
     * bottom that holds the comment. Each row has its label on the left and its value centred in
     * a right-hand column as wide as the widest value.
     */
    public final void paint(Graphics g) {
        if (inSeries) {
            return;
        }

        QuizCanvas game = coach.gameMaster;
        int lines = UppercaseFont.countLines(screenWidth - 20, comment);
        // Same top edge as the band drawProgressBar fills for this many lines.
        int bandTop = screenHeight - game.borderHeight - game.charHeight / 2 - lines * game.charHeight / 8;
        int rowHeight = UppercaseFont.lineHeight + 2;
        int top = game.headerHeight + (bandTop - game.headerHeight - UppercaseFont.lineHeight - 4 - 5 * rowHeight) / 2;
        int tableTop = top + UppercaseFont.lineHeight + 4;
        String[] values = new String[] {
                asked + StringTable.texts[175],
                Integer.toString(answered),
                Integer.toString(right),
                percent + StringTable.texts[176],
                score + StringTable.texts[177]};
        int valueWidth = 0;
        for (int row = 0; row < 5; ++row) {
            if (UppercaseFont.textWidth(values[row]) > valueWidth) {
                valueWidth = UppercaseFont.textWidth(values[row]);
            }
        }
        valueWidth += 6;

        game.drawBackground(g, 1);
        game.drawHeader(g, true);
        game.font.drawCentered(g, screenWidth / 2, top + UppercaseFont.lineHeight / 2, game.statsTitle);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(255, 255, 255);
        g.fillRect(10, tableTop, screenWidth - 20, 5 * rowHeight);
        g.setColor(175, 183, 209);
        g.drawLine(10, tableTop, screenWidth - 10, tableTop);

        for (int row = 0; row < 5; ++row) {
            game.font.drawString(g, 13, tableTop + row * rowHeight + rowHeight / 2, StringTable.texts[181 + row]);
            game.font.drawCentered(g, screenWidth - 10 - valueWidth / 2, tableTop + row * rowHeight + rowHeight / 2, values[row]);
            // The font leaves its last glyph clip set.
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawLine(10, tableTop + (row + 1) * rowHeight, screenWidth - 10, tableTop + (row + 1) * rowHeight);
        }

        g.drawLine(10, tableTop, 10, tableTop + 5 * rowHeight);
        g.drawLine(screenWidth - 10 - valueWidth, tableTop, screenWidth - 10 - valueWidth, tableTop + 5 * rowHeight);
        g.drawLine(screenWidth - 10, tableTop, screenWidth - 10, tableTop + 5 * rowHeight);

        g.setColor(220, 220, 220);
        game.drawProgressBar(g, lines, false);
        // The comment lines are centred in the band.
        game.font.drawWrapped(g, 10, bandTop + (game.charHeight / 2 + lines * game.charHeight / 8 - lines * UppercaseFont.lineHeight) / 2 + UppercaseFont.lineHeight / 2, screenWidth - 20, 0, lines, comment);
        game.drawSkzIcon(g, 0, true);
        game.drawSkzIcon(g, 2, false);
    }
}
