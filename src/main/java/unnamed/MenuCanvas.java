/*
 * Runs the main menu of the app and the five screens reached from it: about, a scrolling text
 * page, the play-type picker, settings, and a results area with charts. The integer screenState
 * selects the screen. keyPressed changes the shared state fields and then forces a synchronous
 * repaint, and paint reads the same fields to draw the matching screen. The constructor loads the
 * images, builds the looping MIDI player that is stored on the midlet's coach.player, and reads
 * application properties to decide whether an extra URL entry is added to the menu. All positions
 * are worked out from the cached screen size, the image sizes and UppercaseFont metrics.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import galvivo.EXLGalviVo;

/**
 * Extends FullCanvas, so paint owns the whole display, soft-key bar included, and the soft keys
 * reach keyPressed as raw key codes such as -6 and -7 instead of as Commands.
 */
public final class MenuCanvas extends FullCanvas
{

    /**
     * The order of steps matters here. coach must be set before startMusic, which stores the new
     * player on coach.player. Images load before the first paint reads their sizes. The URL lookup
     * comes last and only sets hasPlatformUrl, which changes how many menu rows exist.
     */
    public MenuCanvas(EXLGalviVo coach)
    {
        // Kept for the whole life of the canvas. Every screen reads gameMaster, skillsRecord and
        // player through it.
        this.coach = coach;

        // Copied once. If gameMaster's dimensions change later, this canvas keeps laying out with
        // the old values.
        screenWidth = coach.gameMaster.screenWidth;
        screenHeight = coach.gameMaster.screenHeight;

        // Must finish before paint runs, because every layout formula uses iconSize, charWidth and
        // the arrow half sizes. A load failure leaves those at 0 and the images null.
        loadImages();
        // Builds and realizes the player but does not start it. Playback begins through
        // resumeMusic, either from the settings toggle or on the first key press while sound is
        // on.
        startMusic();

        // Start the scrolling text page at its first line.
        scrollOffset = 0;

        //Fetch the field value for MG launch
        String urlPropertyName = coach.getAppProperty("EXL_MG_FIELD");

        // The lookup takes two steps. The EXL_MG_FIELD property names a second property, and that
        // second property holds the URL. Both must be non-null and non-empty for hasPlatformUrl to
        // become true. With it false the menu has 7 rows; with it true it has 8.
        if (urlPropertyName != null) {
            if (!urlPropertyName.equals("")) {
                // The value read from the first property is used as the key of the second lookup,
                // not as the URL.
                platformUrl = coach.getAppProperty(urlPropertyName);

                if (platformUrl != null) {
                    if (!platformUrl.equals("")) {
                        hasPlatformUrl = true;
                    }
                }
            }
        }
    }

    /**
     * Replaces coach.player with a fresh MIDI player for the bundled resource. It attaches the
     * device-availability listener, realizes the player and asks for endless looping. Any
     * exception in building the player is swallowed, so coach.player may end up unassigned or
     * unrealized, and callers go through try blocks of their own.
     */
    public final void startMusic()
    {
        try
        {
            // The stream is kept in musicStream. Manager.createPlayer reads the MIDI data from it.
            musicStream = getClass().getResourceAsStream("/galvivo/data/sound/0.mid");

            // Stored on coach rather than on this canvas, so the midlet and other screens share
            // the same player object.
            coach.player = Manager.createPlayer(musicStream, "audio/midi");
            // Attached to the active player. It pauses playback when the audio device is lost and
            // resumes it when the device is available again.
            coach.player.addPlayerListener(new PlayerListener() {
                public final void playerUpdate(Player player, String event, Object data)
                {
                    try
                    {
                        if (event.equals(PlayerListener.DEVICE_UNAVAILABLE))
                        {
                            player.stop();
                            return;
                        }
                        if (event.equals(PlayerListener.DEVICE_AVAILABLE)) {
                            player.start();
                        }
                    }
                    catch (Exception e) {return;}
                }
            });

            // Realizing acquires the player's media resources up front, so the later start calls
            // in resumeMusic do less work.
            coach.player.realize();

            // In its own try so that a player which rejects looping is still kept and can play
            // once.
            try
            {
                // In the MMAPI, -1 means loop without end. The background tune therefore repeats
                // until stop or deallocate is called.
                coach.player.setLoopCount(-1);
            }
            catch (Exception e) {}
        }
        catch (Exception ex) {}
    }

    /**
     * Starts playback only while the sound setting is on. An exception from start, including the
     * one raised when coach.player is null, is ignored.
     */
    public final void resumeMusic()
    {
        if (coach.gameMaster.soundOn) {
            try { coach.player.start(); } catch (Exception ex) {}
        }
    }

    /**
     * Stop, deallocate, close and clear run in that order, each in its own try, so a failure in one
     * does not block the next; the tune's stream is closed too. After this, coach.player is null,
     * so sound has to be rebuilt with startMusic before resumeMusic can play. The settings toggle
     * does exactly that.
     */
    public final void stopMusic()
    {
        try { coach.player.stop(); } catch (Exception ex) {}
        try { coach.player.deallocate(); } catch (Exception ex) {}
        try { coach.player.close(); } catch (Exception ex) {}
        try { musicStream.close(); } catch (Exception ex) {}
        coach.player = null;
    }


    /**
     * All images load from one resource folder inside a single try. If one load fails, the images
     * after it stay null and their measured sizes stay 0.
     */
    private void loadImages() {
        try
        {
            charPortrait = Image.createImage("/galvivo/data/med/menu-char1.png");

            // charWidth is the left column reserved for the portrait. Menu rows, screen titles and
            // panel contents are all placed to its right.
            charWidth = charPortrait.getWidth();
            charPortraitHeight = charPortrait.getHeight();

            iconsImage = Image.createImage("/galvivo/data/med/menu-icons.png");

            // The icon strip is one icon wide with icons stacked vertically. paint shows icon n by
            // clipping an iconSize square and drawing the strip shifted up by n*iconSize. For
            // example, icon 4 is drawn 4*iconSize above the clip.
            iconSize = iconsImage.getWidth();

            // The arrows image holds two arrows in each direction
            arrowsImage = Image.createImage("/galvivo/data/med/menu-arrows.png");

            // The arrows image is split into quadrants of arrowHalfWidth by arrowHalfHeight.
            // Drawing it at the clip origin shows the top-left quadrant. Shifting it left by
            // arrowHalfWidth shows the top-right quadrant, and shifting it up by arrowHalfHeight
            // shows a lower quadrant.
            arrowHalfHeight = arrowsImage.getHeight() / 2;
            arrowHalfWidth = arrowsImage.getWidth() / 2;

            charImage = Image.createImage("/galvivo/data/med/char0.png");
            // charHeight is the gap kept at the bottom of the chart screens. Chart baselines sit
            // at screenHeight - charHeight - borderHeight.
            charHeight = charImage.getHeight();
            // Used only to place the no-data message on the two chart panels.
            footerMargin = 15;
        }
        catch (Exception ex) {}
    }

    /**
     * Nothing is restored when the canvas is shown. Music comes back on the next key press
     * instead.
     */
    public final void showNotify()
    {
    }

    /**
     * Playback pauses whenever the canvas leaves the screen. keyPressed restarts it on the next
     * key while sound is on.
     */
    public final void hideNotify()
    {
        try { coach.player.stop(); } catch (Exception ex) {}
    }

    /**
     * Handles one key for the current screen, then repaints synchronously. The whole body runs in
     * a try, so any exception drops that key without a repaint. Up and down arrive either as the
     * digit keys 2 and 8 or as game actions. Select is 5, FIRE or the -7 soft key, and -6 acts as
     * back on most screens.
     */
    public final void keyPressed(int keyCode)
    {
        try
        {

        // Key code -10 is ignored before anything else runs, so it neither restarts music nor
        // causes a repaint.
        if (keyCode == -10) {
            return;
        }

        // -1000 matches no Canvas game action. If getGameAction throws for an unmapped key, only
        // the keyCode comparisons below can still match.
        gameAction = -1000;
        try {
            gameAction = getGameAction(keyCode);
        } catch (Exception ex) {}

        // Every handled key restarts music that hideNotify or the device listener stopped, as long
        // as the sound setting is on and a player was built.
        if (coach.gameMaster.soundOn)
        {
            if (coach.player != null && coach.player.getState() != Player.STARTED)
                resumeMusic();
        }

        // -6 and -7 are the soft keys
        switch (screenState)
        {
            //MENU
            case 0:
                {
                // While the exit dialog is open it takes every key, and menu navigation below is
                // skipped because of the else-if chain.
                if (dialogOpen) {
                    // The dialog has only two options, so up and down both just toggle the choice.
                    if (keyCode == Canvas.KEY_NUM2 || gameAction == Canvas.UP || keyCode == Canvas.KEY_NUM8 || gameAction == Canvas.DOWN) {
                        dialogChoice = !dialogChoice;
                    }

                    if (keyCode == coach.rightSoftKey || keyCode == Canvas.KEY_NUM5 || gameAction == Canvas.FIRE) {
                        // Choosing the option drawn from texts[40] saves the record, lets the
                        // midlet clean up, then ends the app. Saving comes first so nothing is
                        // lost when the midlet is destroyed.
                        if (dialogChoice) {
                            coach.skillsRecord.save();
                            coach.destroyApp(true);
                            coach.notifyDestroyed();
                        }
                        else {
                            // The other option closes the dialog and resets the choice, so the
                            // next opening starts on the same option.
                            dialogOpen = false;
                            dialogChoice = false;
                        }
                    }
                }
                else if (keyCode == Canvas.KEY_NUM8 || gameAction == Canvas.DOWN)
                {   menuIndex = ((menuIndex + 1) % (7 + boolToInt(hasPlatformUrl)));}

                else if (keyCode == Canvas.KEY_NUM2 || gameAction == Canvas.UP)
                {
                    // Moving up from the top wraps to the last row. With the URL entry there are 8
                    // rows, so going up from 0 gives -1 + 8 = 7.
                    menuIndex--;
                    if (menuIndex < 0 ) menuIndex += (7 + boolToInt(hasPlatformUrl));
                }

                else if (keyCode == coach.rightSoftKey || keyCode == Canvas.KEY_NUM5 || gameAction == Canvas.FIRE)
                {
                    // Actions 0 to 7 are fixed: 6 opens the URL and 7 is exit. Without a URL the
                    // menu has only 7 rows, so row 6 is exit and must be shifted by one. Rows 0 to
                    // 5 map straight through.
                    int actionOffset = 0;

                    //If URL is not defined, then menuIndex may be out of bounds
                    if(menuIndex >= 6){
                        // Example: with no URL, menuIndex 6 gives actionOffset 1 and action 7, which
                        // is exit. With a URL, menuIndex 6 gives actionOffset 0 and action 6, and
                        // menuIndex 7 also gives action 7.
                        actionOffset = boolToInt(!hasPlatformUrl);
                    }
                    switch (menuIndex + actionOffset)
                    {
                        case 0:
                            // The test counter is reset before coach takes over the display to run
                            // the tests at this screen size.
                            coach.testsLaunched = 0;
                            coach.launchTests(screenWidth, screenHeight);
                            break;

                        case 1:
                            // The play-type screen always opens on column 0. selectedRow, and the
                            // prevRow and nextRow derived from it, keep their last values.
                            selectedColumn = 0;
                            screenState = 3;
                            break;

                        case 2:
                            // Opens the results area on its first panel with the first filter.
                            // atTopLevel is already true here, because the results screen can only
                            // be left from its top level.
                            panelIndex = 0;
                            selectedFilter = 0;
                            screenState = 5;
                            break;

                        case 3:
                            // Settings always opens on row 0, the language row, with no
                            // confirmation choice selected.
                            subSelection = 0;
                            dialogChoice = false;
                            screenState = 4;
                            break;

                        case 4:
                            // The text page opens scrolled to its first line.
                            scrollOffset = 0;
                            screenState = 2;
                            break;

                        case 5:
                            screenState = 1;
                            break;

                        case 6:
                            // Hands the stored URL to the platform. Any failure is ignored and the
                            // menu stays on screen.
                            try{
                                coach.platformRequest(this.platformUrl);
                            } catch (Exception ex) {}
                            break;
                        case 7:
                            // Opens the exit confirmation with the option drawn from texts[39]
                            // selected.
                            dialogChoice = false;
                            dialogOpen = true;
                            break;
                    }
                }

                else if (keyCode == coach.leftSoftKey) {
                    // Jump to the last menu item and select it
                    menuIndex = 6 + boolToInt(hasPlatformUrl);
                    // -6 selects the last row and then calls keyPressed again with KEY_NUM5, so
                    // the left soft key always opens the exit dialog. Row 6 without a URL and row
                    // 7 with one both map to action 7. The nested call repaints, and the outer
                    // call repaints again.
                    keyPressed(Canvas.KEY_NUM5);
                }

                break;
                }

            //ABOUT
            case 1:
                {
                // Only the -6 soft key leaves the about screen. Every other key just repaints it.
                if (keyCode == coach.leftSoftKey)
                {
                    screenState = 0;
                }

                break;
                }

            //HELP
            case 2:
                {
                if (keyCode == Canvas.KEY_NUM2 || gameAction == Canvas.UP) {
                    // scrollOffset never drops below 0, the first line of the text.
                    if (scrollOffset>0) --scrollOffset;
                }

                else if (keyCode == Canvas.KEY_NUM8 || gameAction == Canvas.DOWN)
                {
                    // Scrolls down only while lines remain below the window. visibleRows is set by
                    // paint on this screen, and the width passed to countLines must stay the same
                    // as the one paint uses, or the limit and the drawing disagree.
                    if (scrollOffset + visibleRows < UppercaseFont.countLines(screenWidth - 15 - 10, StringTable.texts[137])) ++scrollOffset;
                }

                else if (keyCode == coach.leftSoftKey)
                {
                    screenState = 0;
                }
                break;

                }

            //PLAY_TYPE
            case 3:
                {
                // RIGHT moves to the next of the four play types. Neighbour labels are recomputed
                // and the item column resets to the first entry.
                if (keyCode == Canvas.KEY_NUM6 || gameAction == Canvas.RIGHT)
                {
                    selectedRow = (selectedRow + 1) % 4;
                    // prevRow and nextRow are the types drawn to the left and right of the current
                    // one. For example, selectedRow 0 gives prevRow 3 and nextRow 1, and
                    // selectedRow 3 gives prevRow 2 and nextRow 0.
                    prevRow = ((selectedRow - 1) < 0 ? 3 : selectedRow - 1);
                    nextRow = ((selectedRow + 1) % 4);
                    selectedColumn = 0;
                }

                else if (keyCode == Canvas.KEY_NUM4 || gameAction == Canvas.LEFT)
                {
                    // LEFT wraps from the first type to the last.
                    selectedRow--;
                    if (selectedRow < 0) selectedRow = 3;

                    prevRow = ((selectedRow - 1) < 0 ? 3 : selectedRow - 1);
                    nextRow = ((selectedRow + 1) % 4);
                    selectedColumn = 0;
                }

                else if (keyCode == Canvas.KEY_NUM2 || gameAction == Canvas.UP) {
                    // The three items of a type wrap in both directions: going up from 0 gives 2,
                    // and going down from 2 gives 0.
                    selectedColumn--;
                    if (selectedColumn < 0) {
                        selectedColumn = 2;
                    }
                }

                else if (keyCode == Canvas.KEY_NUM8 || gameAction == Canvas.DOWN) {
                    selectedColumn = (selectedColumn + 1) % 3;
                }

                else if (keyCode == coach.rightSoftKey || keyCode == Canvas.KEY_NUM5 || gameAction == Canvas.FIRE)
                {
                    // layoutGrid turns a (type, item) pair into a screen number from 1 to 12, and
                    // coach.showGameCanvas receives it. For example, row 2 and column 1 give 8.
                    pendingScreen = layoutGrid[selectedRow][selectedColumn];
                    coach.clearPhaseFlags();
                    coach.showGameCanvas(pendingScreen);
                }

                else if (keyCode == coach.leftSoftKey)
                {
                    // Back returns to the menu and leaves pendingScreen at 1.
                    pendingScreen = 1;
                    screenState = 0;
                }

                break;

                }

            //SETTINGS
            case 4:
                {
                // While the reset confirmation is open it takes every key. The break skips both
                // the row handling and the row navigation below.
                if (secondDialogOpen)
                {
                    if (keyCode == Canvas.KEY_NUM2 || gameAction == Canvas.UP
                            || keyCode == Canvas.KEY_NUM8 || gameAction == Canvas.DOWN)
                    {   dialogChoice = !dialogChoice;}

                    else if (keyCode == coach.rightSoftKey || keyCode == Canvas.KEY_NUM5
                            || gameAction == Canvas.FIRE)
                    {
                        // The skills record is reset only on the option drawn from texts[40]. The
                        // dialog closes whichever option is chosen.
                        if (dialogChoice) coach.skillsRecord.reset();
                        secondDialogOpen = false;
                    }
                    break;
                }

                // Row-specific handling runs first. The shared up and down movement between the
                // three rows follows the switch.
                switch (subSelection) {
                    case 0:

                        // Languages cycle through indices 0 to 4. StringTable switches at once, so
                        // the next paint already uses the new texts.
                        if (keyCode == Canvas.KEY_NUM6 || gameAction == Canvas.RIGHT)
                        {   coach.currentLanguage = (coach.currentLanguage + 1) % 5; StringTable.setLanguage(coach.currentLanguage);}

                        else if (keyCode == Canvas.KEY_NUM4 || gameAction == Canvas.LEFT)
                        {
                            // LEFT wraps from the first language to index 4.
                            coach.currentLanguage--;
                            if (coach.currentLanguage < 0) {
                               coach.currentLanguage = 4;
                            }

                            StringTable.setLanguage(coach.currentLanguage);
                        }

                        // Saving runs for every key that reaches this row, not only for left and
                        // right, so the current language is persisted each time.
                        coach.skillsRecord.save();

                        break;

                    case 1:
                        // Sound has only two states, so left and right both flip it.
                        if (keyCode == Canvas.KEY_NUM6 || gameAction == Canvas.RIGHT || keyCode == Canvas.KEY_NUM4 || gameAction == Canvas.LEFT)
                        {

                            coach.gameMaster.soundOn = !coach.gameMaster.soundOn;

                            // Turning sound off stops and releases the player. Turning it on has
                            // to build a new player first, because stopMusic left coach.player
                            // null, and then starts it.
                            if (!coach.gameMaster.soundOn) {stopMusic();}
                            else {startMusic(); resumeMusic();}

                        }

                        break;

                    case 2:

                        // On this row up and down also flip dialogChoice, but opening the dialog
                        // resets the choice to false, so the flip does not carry into the dialog.
                        if (keyCode == Canvas.KEY_NUM2 || gameAction == Canvas.UP
                                || keyCode == Canvas.KEY_NUM8 || gameAction == Canvas.DOWN)
                        {   dialogChoice = !dialogChoice;}

                        else if (keyCode == coach.rightSoftKey || keyCode == Canvas.KEY_NUM5
                                || gameAction == Canvas.FIRE)
                        {
                            // Opens the reset confirmation on the option drawn from texts[39]. The
                            // dialog handling at the top of this case takes over from the next
                            // key.
                            dialogChoice = false;
                            secondDialogOpen = true;
                        }

                        break;
                }

                // Moves between the three settings rows, wrapping at both ends. dialogOpen belongs
                // to the exit dialog and is false here, because the menu only opens settings while
                // that dialog is closed.
                if (keyCode == Canvas.KEY_NUM8 || (gameAction == Canvas.DOWN && !dialogOpen))
                {
                    subSelection = (subSelection + 1) % 3;
                }

                else if (keyCode == Canvas.KEY_NUM2 || (gameAction == Canvas.UP && !dialogOpen))
                {   subSelection--; if (subSelection < 0) subSelection += 3;}

                else if (keyCode == coach.rightSoftKey && subSelection != 2)
                {
                    // -7 returns to the menu from rows 0 and 1. On row 2 the same key has just
                    // opened the reset dialog above, so the screen stays.
                    screenState = 0;
                }
                break;

                }

            //RESULTS
            case 5:
                {

                // The results area has two levels. The top level picks one of three panels, and
                // the inner level shows the chosen panel and uses left and right for its own
                // options.
                if (atTopLevel) {

                    if (keyCode == Canvas.KEY_NUM2 || gameAction == Canvas.UP) {
                        --panelIndex; if (panelIndex < 0) panelIndex+=3;
                    }
                    else if (keyCode == Canvas.KEY_NUM8 || gameAction == Canvas.DOWN) {
                        // The panel selection wraps over 0, 1 and 2.
                        panelIndex = (panelIndex + 1) % 3;
                    }
                    else if (keyCode == coach.rightSoftKey || keyCode == Canvas.KEY_NUM5
                            || gameAction == Canvas.FIRE) {
                        // Enters the selected panel. paint switches on panelIndex to draw it.
                        atTopLevel = false;
                    }
                    else if (keyCode == coach.leftSoftKey) {
                        // This is the only way out of the results screen, so atTopLevel is always
                        // true when the menu opens it again.
                        screenState = 0;
                    }

                }
                else {
                    if (panelIndex == 2) {
                        if (keyCode == Canvas.KEY_NUM4 || gameAction == Canvas.LEFT) {
                            // On panel 2, left and right cycle selectedOption through the four
                            // play types, wrapping at both ends.
                            --selectedOption; if (selectedOption < 0) selectedOption+=4;
                        }
                        else if (keyCode == Canvas.KEY_NUM6 || gameAction == Canvas.RIGHT) {
                            selectedOption = (selectedOption + 1) % 4;
                        }
                    }
                    else if (panelIndex == 1) {
                        if (keyCode == Canvas.KEY_NUM4 || gameAction == Canvas.LEFT) {
                            // On panel 1, left and right cycle selectedFilter through 0 to 5,
                            // which choose the graph drawn in paint.
                            --selectedFilter; if (selectedFilter < 0) selectedFilter+=6;
                        }
                        else if (keyCode == Canvas.KEY_NUM6 || gameAction == Canvas.RIGHT) {
                            selectedFilter = (selectedFilter + 1) % 6;
                        }
                    }

                    // Back from any panel returns to the panel list, not to the menu.
                    if (keyCode == coach.leftSoftKey) {
                        atTopLevel = true;
                    }
                }
                break;

                }
        }

        // serviceRepaints blocks until paint has run, so the new state is on screen before the
        // next key is handled.
        repaint();
        serviceRepaints();

        }
        catch (Exception e) {}
    }
    /**
     * Four rows, one per play type, each holding three item screen numbers. For row r and column c
     * the number is r*3 + c + 1, which matches the text index 14 + r*3 + c used for the item
     * names.
     */
    private final int[][] layoutGrid = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}, {10, 11, 12}};

    /**
     * Draws the chart axes. The left axis sits at x = 5 + 4*wrapMargin + 2*padding, the 1000 level
     * at y = 20 + 2*lineHeight, and 0 at the bottom y = pageHeight - charHeight -
     * borderHeight. A value v is drawn at bottom - |v*(top - bottom)/1000|. For example, with
     * top 40 and bottom 200, v = 500 lands at 200 - 80 = 120, v = 250 at 160 and v = 750 at 80.
     */
    private void drawGrid(Graphics g, int pageWidth, int pageHeight)
    {
        g.setColor(0,0,0);

        // Earlier drawing may have left a small clip, so it is reset to the whole page before any
        // line is drawn.
        g.setClip(0, 0, pageWidth, pageHeight);
        g.drawLine(5 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding, 15 + 2*UppercaseFont.lineHeight, 5 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding, pageHeight - charHeight - coach.gameMaster.borderHeight);

        g.setColor(231, 161, 116);

        // A light line at the 1000 level, starting at the axis.
        g.drawLine(5 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding, (15 + 2*UppercaseFont.lineHeight + 5), pageWidth - 10, (15 + 2*UppercaseFont.lineHeight + 5));

        // Guide lines at 500, 250 and 750
        g.drawLine(6 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding, pageHeight - charHeight - coach.gameMaster.borderHeight - Math.abs(500*((15 + 2*UppercaseFont.lineHeight + 5) - (pageHeight - charHeight - coach.gameMaster.borderHeight))/1000), pageWidth - 10, pageHeight - charHeight - coach.gameMaster.borderHeight - Math.abs(500*((15 + 2*UppercaseFont.lineHeight + 5) - (pageHeight - charHeight - coach.gameMaster.borderHeight))/1000));
        // The guide lines start one pixel right of the axis so they do not paint over the black
        // vertical line.
        g.drawLine(6 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding, pageHeight - charHeight - coach.gameMaster.borderHeight - Math.abs(250*((15 + 2*UppercaseFont.lineHeight + 5) - (pageHeight - charHeight - coach.gameMaster.borderHeight))/1000), pageWidth - 10, pageHeight - charHeight - coach.gameMaster.borderHeight - Math.abs(250*((15 + 2*UppercaseFont.lineHeight + 5) - (pageHeight - charHeight - coach.gameMaster.borderHeight))/1000));
        g.drawLine(6 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding, pageHeight - charHeight - coach.gameMaster.borderHeight - Math.abs(750*((15 + 2*UppercaseFont.lineHeight + 5) - (pageHeight - charHeight - coach.gameMaster.borderHeight))/1000), pageWidth - 10, pageHeight - charHeight - coach.gameMaster.borderHeight - Math.abs(750*((15 + 2*UppercaseFont.lineHeight + 5) - (pageHeight - charHeight - coach.gameMaster.borderHeight))/1000));

        // Drawn last in black so the baseline and the 500 and 1000 ticks sit on top of the
        // coloured guides.
        g.setColor(0,0,0);
        //Draw the main lines
        g.drawLine(5 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding, pageHeight - charHeight - coach.gameMaster.borderHeight, pageWidth - 10, pageHeight - charHeight - coach.gameMaster.borderHeight);
        // A one-pixel tick just left of the axis at the 500 level. The line below does the same at
        // the 1000 level.
        g.drawLine(4 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding, pageHeight - charHeight - coach.gameMaster.borderHeight - Math.abs(500*((15 + 2*UppercaseFont.lineHeight + 5) - (pageHeight - charHeight - coach.gameMaster.borderHeight))/1000),5 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding,pageHeight - charHeight - coach.gameMaster.borderHeight - Math.abs(500*((15 + 2*UppercaseFont.lineHeight + 5) - (pageHeight - charHeight - coach.gameMaster.borderHeight))/1000));
        g.drawLine(4 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding, 15 + 2*UppercaseFont.lineHeight + 5,5 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding,15 + 2*UppercaseFont.lineHeight + 5);

        //Draw axis markers
        coach.gameMaster.font.drawString(g, 2, 15 + 2*UppercaseFont.lineHeight + 5, "1000");

        // Each scale label is drawn at the same y as its level. The "0" label is raised two pixels
        // above the baseline.
        coach.gameMaster.font.drawString(g, 2 + UppercaseFont.wrapMargin, pageHeight - charHeight - coach.gameMaster.borderHeight - Math.abs(500*((15 + 2*UppercaseFont.lineHeight + 5) - (pageHeight - charHeight - coach.gameMaster.borderHeight))/1000), "500");

        coach.gameMaster.font.drawString(g, 2 + 4*UppercaseFont.wrapMargin, pageHeight - charHeight - coach.gameMaster.borderHeight - 2, "0");
    }

    /**
     * Centres the label under the chart title at y = 14 + 3*lineHeight/2. It then draws an arrow
     * box on each side, a pink fill with one quadrant of the arrows image clipped over it. The
     * clip is left at the right box when this returns, so later drawing must set its own clip.
     */
    private void drawLabelButton(Graphics g, int pageWidth, String label) {
        coach.gameMaster.font.drawCentered(g, pageWidth/2, (15 + 3*UppercaseFont.lineHeight/2) - 1, label);
        g.setColor(255, 153, 227);
        // The left box starts 1.5 arrowHalfWidth to the left of the label's left edge. Drawing the
        // image unshifted shows its top-left quadrant.
        g.setClip(pageWidth/2 - UppercaseFont.textWidth(label)/2 - 3*arrowHalfWidth/2, (15 + 3*UppercaseFont.lineHeight/2) - 1 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
        g.fillRect(pageWidth/2 - UppercaseFont.textWidth(label)/2 - 3*arrowHalfWidth/2, (15 + 3*UppercaseFont.lineHeight/2) - 1 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
        g.drawImage(arrowsImage, pageWidth/2 - UppercaseFont.textWidth(label)/2 - 3*arrowHalfWidth/2, (15 + 3*UppercaseFont.lineHeight/2) - 1 - arrowHalfHeight/2, 0);

        g.setClip(pageWidth/2 + UppercaseFont.textWidth(label)/2 + arrowHalfHeight/2, (15 + 3*UppercaseFont.lineHeight/2) - 1 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
        g.fillRect(pageWidth/2 + UppercaseFont.textWidth(label)/2 + arrowHalfHeight/2, (15 + 3*UppercaseFont.lineHeight/2) - 1 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
        // The image is shifted left by arrowHalfWidth so that the right box shows the top-right
        // quadrant.
        g.drawImage(arrowsImage, pageWidth/2 + UppercaseFont.textWidth(label)/2 + arrowHalfHeight/2 - arrowHalfWidth, (15 + 3*UppercaseFont.lineHeight/2) - 1 - arrowHalfHeight/2, 0);
    }

    /**
     * Plots one value per recorded session as a 3x3 dot and joins each dot to the one before it
     * with a line. colourIndex 0 draws in black; any other value uses accent colour colourIndex -
     * 1. numbers must hold at least skillCount entries, and the y of each value uses the same 0
     * to 1000 mapping as drawGrid.
     */
    private void drawLineGraph(Graphics g, int pageWidth, int pageHeight, int[] numbers, int columnWidth, boolean drawNumbers, int colourIndex) {
        if (colourIndex == 0) g.setColor(0,0,0);
        else QuizCanvas.setAccentColor(g, colourIndex - 1);

        for (int l=0; l<coach.skillsRecord.skillCount; l++) {
            // The clip is reset on every pass, because drawCentered below may change it.
            g.setClip(0, 0, pageWidth, pageHeight);

            // Point for each session, joined to the previous one
            g.fillRect(5 + 4*UppercaseFont.wrapMargin + columnWidth*(l+1) - 1, pageHeight - charHeight - coach.gameMaster.borderHeight - Math.abs(numbers[l]*((15 + 2*UppercaseFont.lineHeight + 5) - (pageHeight - charHeight - coach.gameMaster.borderHeight))/1000) - 1, 3, 3);

            // The first session has no earlier point, so its segment is skipped.
            if (l > 0) {
                g.drawLine(5 + 4*UppercaseFont.wrapMargin + columnWidth*(l+1), pageHeight - charHeight - coach.gameMaster.borderHeight - Math.abs(numbers[l]*((15 + 2*UppercaseFont.lineHeight + 5) - (pageHeight - charHeight - coach.gameMaster.borderHeight))/1000), 5 + 4*UppercaseFont.wrapMargin + columnWidth*l, pageHeight - charHeight - coach.gameMaster.borderHeight - Math.abs(numbers[l-1]*((15 + 2*UppercaseFont.lineHeight + 5) - (pageHeight - charHeight - coach.gameMaster.borderHeight))/1000));
            }

            // When drawNumbers is set, only the most recent value is labelled, half a line plus
            // two pixels above its dot.
            if (drawNumbers && l == coach.skillsRecord.skillCount - 1) coach.gameMaster.font.drawCentered(g, 5 + 4*UppercaseFont.wrapMargin + columnWidth*(l+1), pageHeight - charHeight - coach.gameMaster.borderHeight - Math.abs(numbers[l]*((15 + 2*UppercaseFont.lineHeight + 5) - (pageHeight - charHeight - coach.gameMaster.borderHeight))/1000) - UppercaseFont.lineHeight/2 - 2, "" + numbers[l]);
        }

    }

    /**
     * Used wherever the menu row count depends on the URL entry. 7 + boolToInt(hasPlatformUrl)
     * gives 7 or 8 rows.
     */
    private static int boolToInt(boolean b) {
        return ((b)?1:0);
    }

    /**
     * Draws whichever screen screenState selects, from the fields keyPressed maintains. Screens 2
     * and 5 fill their own background, so the shared background is skipped for them.
     */
    public final void paint(Graphics g) {
        if (screenState != 5 && screenState != 2) coach.gameMaster.drawStatusBar(g);

        switch (screenState)
        {
        //MENU
        case 0:

                //SELECTION BAR
                switch(menuIndex + ((menuIndex>=6)? boolToInt(!hasPlatformUrl) : 0)) //Offset of one, if the url doesn't exist
                {
                    // The highlight colour is chosen by action rather than by row, with the same
                    // URL offset keyPressed uses. Exit therefore always gets the case 7 colour,
                    // whether or not the URL row exists.
                    case 0:
                        g.setColor(165, 212, 255);
                        break;

                    case 1:
                        g.setColor(242, 255, 165);
                        break;

                    case 2:
                        g.setColor(255, 153, 227);
                        break;

                    case 3:
                        g.setColor(165, 212, 255);
                        break;

                    case 4:
                        g.setColor(165, 255, 193);
                        break;

                    case 5:
                        g.setColor(242, 255, 165);
                        break;

                    case 6:
                        g.setColor(255, 255, 255);
                        break;

                    case 7:
                        g.setColor(255, 153, 227);
                        break;
                }

                // Finds the widest menu label so that the icon and label column can be centred in
                // the space right of the portrait.
                int maxWidth = 0;
                for (int i = 0; i < 7 + boolToInt(hasPlatformUrl); i++) {
                    // Menu labels are texts[7] to texts[13]. With a URL, the seventh row shows
                    // texts[201] and the eighth shows texts[13], which keeps exit last. The switch
                    // replaces index, and each break stops the new value from matching the next
                    // case.
                    int index = 7 + i;
                    if (hasPlatformUrl) {
                        switch (index) {
                            case 13: index = 201; break;
                            case 14: index = 13; break;
                        }
                    }
                    if (maxWidth < UppercaseFont.textWidth(StringTable.texts[index])) maxWidth = UppercaseFont.textWidth(StringTable.texts[index]);
                }

                for(int i = 0; i < 7 + boolToInt(hasPlatformUrl); i++)
                {
                    int index = 7 + i;
                    // iconIndex chooses the icon from the strip. With a URL, the URL row uses
                    // icon 7 and the exit row icon 6, so exit keeps the same icon in both layouts.
                    int iconIndex = i;
                    if (hasPlatformUrl) {
                        switch (index) {
                            case 13: index = 201; iconIndex = 7; break;
                            case 14: index = 13; iconIndex = 6; break;
                        }
                    }

                    // Rows are spaced by (screenHeight - headerHeight)/(rows + 1), and row i is
                    // centred at slot i + 1. For example, with height 208, header 28 and 7 rows,
                    // the pitch is 180/8 = 22, so row 0 is at y 50 and row 6 at y 182.
                    if (i == menuIndex) {
                        g.setClip(0, 0, screenWidth, screenHeight);
                        // The bar starts half an icon right of the icon's left edge and covers the
                        // label plus one icon and 4 pixels. Its colour is the one set by the
                        // switch above.
                        g.fillRect(charWidth+iconSize/2 + (screenWidth-charWidth-maxWidth-iconSize)/2, coach.gameMaster.headerHeight + (i+1)*((screenHeight - coach.gameMaster.headerHeight)/(8 + boolToInt(hasPlatformUrl)))-iconSize/2, UppercaseFont.textWidth(StringTable.texts[index]) + iconSize+4, iconSize);
                        g.setColor(0,0,0);
                        g.drawRect(charWidth+iconSize/2 + (screenWidth-charWidth-maxWidth-iconSize)/2, coach.gameMaster.headerHeight + (i+1)*((screenHeight - coach.gameMaster.headerHeight)/(8 + boolToInt(hasPlatformUrl)))-iconSize/2, UppercaseFont.textWidth(StringTable.texts[index]) + iconSize+4, iconSize-1);
                    }

                    // An iconSize square is clipped and the strip drawn shifted up by iconIndex
                    // icons, so only icon number iconIndex shows.
                    g.setClip(charWidth+(screenWidth-charWidth-maxWidth-iconSize)/2, coach.gameMaster.headerHeight + (i+1)*((screenHeight - coach.gameMaster.headerHeight)/(8 + boolToInt(hasPlatformUrl)))-iconSize/2, iconSize, iconSize);
                    g.drawImage(iconsImage, charWidth+(screenWidth-charWidth-maxWidth-iconSize)/2, coach.gameMaster.headerHeight + (i+1)*((screenHeight - coach.gameMaster.headerHeight)/(8 + boolToInt(hasPlatformUrl)))-iconSize/2 - iconIndex*iconSize, 0);
                    // Text starts 1.5 icons right of the column start, just past the icon.
                    coach.gameMaster.font.drawString(g, charWidth+3*iconSize/2 + (screenWidth-charWidth-maxWidth-iconSize)/2, coach.gameMaster.headerHeight + (i+1)*((screenHeight - coach.gameMaster.headerHeight)/(8 + boolToInt(hasPlatformUrl))), StringTable.texts[index]);
                }

                //Draw the Dialog Screen
                if (dialogOpen) {
                    // The exit dialog covers the menu. Its lines sit at screenHeight/4 +
                    // k*(screenHeight/8) for k = 1, 2, 3. For example, with height 208 they are at
                    // y 78, 104 and 130. The highlight box goes behind the option at k = 2 or k =
                    // 3, depending on dialogChoice.
                    coach.gameMaster.drawBackdrop(g);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setColor(252, 178, 145);
                    if (dialogChoice) {
                        g.fillRect(screenWidth/2 - UppercaseFont.textWidth(StringTable.texts[40])/2 - 5, screenHeight/4+3*(screenHeight/2/4) - 5, UppercaseFont.textWidth(StringTable.texts[40]) + 9, UppercaseFont.lineHeight + 4);
                        g.setColor(0,0,0);
                        g.drawRect(screenWidth/2 - UppercaseFont.textWidth(StringTable.texts[40])/2 - 5, screenHeight/4+3*(screenHeight/2/4) - 5, UppercaseFont.textWidth(StringTable.texts[40]) + 9, UppercaseFont.lineHeight + 4);
                    } else {
                        g.fillRect(screenWidth/2 - UppercaseFont.textWidth(StringTable.texts[39])/2 - 5, screenHeight/4+2*(screenHeight/2/4) - 5, UppercaseFont.textWidth(StringTable.texts[39]) + 9, UppercaseFont.lineHeight + 4);
                        g.setColor(0,0,0);
                        g.drawRect(screenWidth/2 - UppercaseFont.textWidth(StringTable.texts[39])/2 - 5, screenHeight/4+2*(screenHeight/2/4) - 5, UppercaseFont.textWidth(StringTable.texts[39]) + 9, UppercaseFont.lineHeight + 4);
                    }
                    coach.gameMaster.font.drawCentered(g, screenWidth/2, screenHeight/4+1*(screenHeight/2/4), StringTable.texts[38]);
                    coach.gameMaster.font.drawCentered(g, screenWidth/2, screenHeight/4+2*(screenHeight/2/4), StringTable.texts[39]);
                    coach.gameMaster.font.drawCentered(g, screenWidth/2, screenHeight/4+3*(screenHeight/2/4), StringTable.texts[40]);
                } else coach.gameMaster.drawSkzIcon(g, 1, true);

                // The soft key drawn here appears on the menu whether or not the dialog is open.
                // The one drawn just above is shown only while the dialog is closed.
                coach.gameMaster.drawSkzIcon(g, 3, false);

                break;

        //ABOUT
        case 1:
                // The about screen reserves room for eight text lines centred below the header.
                // Its title uses icon 5 from the strip.
                g.setClip(screenWidth/2 - 40, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2, iconSize, iconSize);
                g.drawImage(iconsImage, screenWidth/2 - 40, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 - 5*iconSize, 0);
                // The title text starts 18 pixels right of the icon's left edge, which leaves room
                // for the icon.
                coach.gameMaster.font.drawString(g, screenWidth/2 - 22, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2, StringTable.texts[12]);

                g.setClip(0, 0, screenWidth, screenHeight);
                g.setColor(0,0,0);
                // An underline runs from just right of the icon to the right screen edge.
                g.drawLine(screenWidth/2 - 35, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 + iconSize/2, screenWidth, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 + iconSize/2);

                coach.gameMaster.font.drawWrapped(g, screenWidth/2 - 35, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 + 13, screenWidth - 5 - (charWidth+5), 0, UppercaseFont.countLines(screenWidth - 5 - (charWidth+5), StringTable.texts[189]), StringTable.texts[189]);

                coach.gameMaster.drawSkzIcon(g, 6, true);

                break;

        //HELP
        case 2:

                // This screen places its header from iconSize rather than headerHeight. Its title
                // uses icon 4 from the strip.
                coach.gameMaster.drawBackground(g, 1);
                coach.gameMaster.drawHeader(g, true);

                g.setClip(screenWidth/2 - 40, iconSize + 15 + iconSize, iconSize, iconSize);
                g.drawImage(iconsImage, screenWidth/2 - 40, iconSize + 15 + iconSize - 4*iconSize, 0);
                coach.gameMaster.font.drawString(g, screenWidth/2 - 22, iconSize + 15 + 3*iconSize/2, StringTable.texts[11]);

                g.setClip(0, 0, screenWidth, screenHeight);
                g.setColor(0,0,0);
                g.drawLine(screenWidth/2 - 35, iconSize + 15 + 2*iconSize - 1, screenWidth, iconSize + 15 + 2*iconSize - 1);


                //ScrollBar -------
                g.setClip(screenWidth - 10 - arrowHalfWidth/2, (15 + 7*iconSize/2 - arrowHalfHeight/2) + 1*UppercaseFont.lineHeight - arrowHalfHeight, arrowHalfWidth, arrowHalfHeight);
                // The up-arrow box at the top of the scrollbar. The image is shifted left and up
                // by one quadrant each, so the lower-right quadrant shows through the clip.
                g.fillRect(screenWidth - 10 - arrowHalfWidth/2, (15 + 7*iconSize/2 - arrowHalfHeight/2) + 1*UppercaseFont.lineHeight - arrowHalfHeight, arrowHalfWidth, arrowHalfHeight);
                g.drawImage(arrowsImage, screenWidth - 10 - arrowHalfWidth/2 - arrowHalfWidth, (15 + 7*iconSize/2 - arrowHalfHeight/2) + 1*UppercaseFont.lineHeight - arrowHalfHeight - arrowHalfHeight, 0);

                // The down-arrow box sits near the bottom of the text area. The image is drawn
                // further up than the clip, so a lower part of the arrows image shows through it.
                g.setClip(screenWidth - 10 - arrowHalfWidth/2, ((screenHeight - charPortraitHeight - 10 - coach.gameMaster.borderHeight) + 2*iconSize) - arrowHalfHeight/2 + 9*UppercaseFont.lineHeight - arrowHalfWidth, arrowHalfWidth, arrowHalfHeight);
                g.fillRect(screenWidth - 10 - arrowHalfWidth/2, ((screenHeight - charPortraitHeight - 10 - coach.gameMaster.borderHeight) + 2*iconSize) - arrowHalfHeight/2 + 9*UppercaseFont.lineHeight - arrowHalfWidth, arrowHalfWidth, arrowHalfHeight);
                g.drawImage(arrowsImage, screenWidth - 10 - arrowHalfWidth/2, ((screenHeight - charPortraitHeight - 10 - coach.gameMaster.borderHeight) + 2*iconSize) - arrowHalfHeight/2 + 9*UppercaseFont.lineHeight - arrowHalfWidth - arrowHalfWidth, 0);

                g.setColor(0,0,0);
                g.setClip(0, 0, screenWidth, screenHeight);

                // The scrollbar track is a 4-pixel-wide outline between the two arrow boxes.
                g.drawRect(screenWidth - 10 - arrowHalfWidth/4, (16 + 7*iconSize/2 - arrowHalfHeight/2) + 1*UppercaseFont.lineHeight, 4, ((screenHeight - charPortraitHeight - 10) + 2*iconSize) - arrowHalfHeight/2 + 9*UppercaseFont.lineHeight - arrowHalfWidth - ((15 + 7*iconSize/2 - arrowHalfHeight/2) + 1*UppercaseFont.lineHeight) - coach.gameMaster.borderHeight - 3);


                //Need to recompute the scrollbar dimensions
                visibleRows = ( ((screenHeight - charPortraitHeight - 10) + 2*iconSize) - arrowHalfHeight/2 + 9*UppercaseFont.lineHeight - arrowHalfWidth - ((15 + 7*iconSize/2 - arrowHalfHeight/2) + 1*UppercaseFont.lineHeight) ) / UppercaseFont.lineHeight;


                // visibleRows has just been set from the space between the scroll arrows divided
                // by lineHeight. keyPressed reads it to bound scrolling, so that limit is whatever
                // the last paint of this screen computed. When every line fits, the text is drawn
                // whole and the thumb fills the track.
                if (UppercaseFont.countLines(screenWidth - 15 - 10, StringTable.texts[137]) <= visibleRows) {
                    //Whole text fits
                    coach.gameMaster.font.drawWrapped(g, 10, (15 + 7*iconSize/2 - arrowHalfHeight/2) + 3*UppercaseFont.lineHeight/2, screenWidth - 15 - 10, 0, UppercaseFont.countLines(screenWidth - 10 - 10, StringTable.texts[137]) + 1, StringTable.texts[137]);

                    // With nothing to scroll, the thumb is the full track.
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.fillRect(screenWidth - 10 - arrowHalfWidth/4, (16 + 7*iconSize/2 - arrowHalfHeight/2) + 1*UppercaseFont.lineHeight, 4, (((screenHeight - charPortraitHeight - 10) + 2*iconSize) - arrowHalfHeight/2 + 9*UppercaseFont.lineHeight - arrowHalfWidth - ((15 + 7*iconSize/2 - arrowHalfHeight/2) + 1*UppercaseFont.lineHeight)) - 3);

                }
                else {
                    //scrollOffset represents current start row
                    coach.gameMaster.font.drawWrapped(g, 10, (15 + 7*iconSize/2 - arrowHalfHeight/2) + 3*UppercaseFont.lineHeight/2, (screenWidth - 15 - 10), scrollOffset + 1, visibleRows + scrollOffset, StringTable.texts[137]);

                    // The thumb does not scale with the text. It is one third of the track and
                    // snaps to the top, middle or bottom third. The text above starts at line
                    // scrollOffset + 1 and runs for visibleRows lines.
                    final int thumbPositions = 3;


                    // Example: a track of 91 pixels gives (91 - 1)/3 = 30 pixels per position.
                    int thumbStep = (((screenHeight - charPortraitHeight - 10) + 2*iconSize) - arrowHalfHeight/2 + 9*UppercaseFont.lineHeight - arrowHalfWidth - ((15 + 7*iconSize/2 - arrowHalfHeight/2) + 1*UppercaseFont.lineHeight) - 1) / thumbPositions;

                    g.setColor(0,0,0);
                    g.setClip(0,0, screenWidth, screenHeight);
                    if (scrollOffset == 0) { //Then align the scrollbar to top
                        // scrollOffset is 0 here, so the thumb sits in the top third.
                        g.fillRect(screenWidth - 10 - arrowHalfWidth/4, (16 + 7*iconSize/2 - arrowHalfHeight/2) + 1*UppercaseFont.lineHeight + thumbStep*scrollOffset + 1, 4, thumbStep - 1);
                    }
                    else { //otherwise keep it mid
                        // Scrolled but with lines still below, so the thumb is pinned to the
                        // middle third whatever the offset.
                        if (scrollOffset + visibleRows < UppercaseFont.countLines(screenWidth - 15 - 10, StringTable.texts[137])){
                            g.fillRect(screenWidth - 10 - arrowHalfWidth/4, (16 + 7*iconSize/2 - arrowHalfHeight/2) + 1*UppercaseFont.lineHeight + thumbStep*1 + 1, 4, thumbStep - 1);
                        }
                        else {
                            //Position at end
                            g.fillRect(screenWidth - 10 - arrowHalfWidth/4, (16 + 7*iconSize/2 - arrowHalfHeight/2) + 1*UppercaseFont.lineHeight + ((screenHeight - charPortraitHeight - 10) + 2*iconSize) - arrowHalfHeight/2 + 9*UppercaseFont.lineHeight - arrowHalfWidth - ((15 + 7*iconSize/2 - arrowHalfHeight/2) + 1*UppercaseFont.lineHeight) - coach.gameMaster.borderHeight - 3 - thumbStep, 4, thumbStep);
                        }
                    }
                }

                g.setColor(0,0,0);

                g.setClip(0, 0, screenWidth, screenHeight);
                // A solid bar across the bottom for the soft key, painted over any text that ran
                // into that strip.
                g.fillRect(0, screenHeight - coach.gameMaster.borderHeight, screenWidth, coach.gameMaster.borderHeight);
                coach.gameMaster.drawSkzIcon(g, 6, true);

                break;
        //PLAY_TYPE
        case 3:

                // The type label is centred at the top quarter of the screen. It is pushed right
                // of the portrait column when the screen is narrow, and raised above the portrait
                // when the screen is short.
                centerX = screenWidth/2;
                centerY = screenHeight/4;

                if (centerX< charWidth) centerX = charWidth + 5;
                if (centerY > screenHeight - charPortraitHeight)
                    centerY = screenHeight - charPortraitHeight - 12;

                // labelWidth is a field that is never reset, so it keeps the widest of texts[29]
                // to texts[32] seen in any paint, including paints made under a previously
                // selected language.
                for (int i = 0; i < 4; i++) {
                    if (UppercaseFont.textWidth(StringTable.texts[29 + i]) > labelWidth) labelWidth = UppercaseFont.textWidth(StringTable.texts[29 + i]);
                }

                // The accent colour of the current type fills both arrow boxes and the centre
                // label box.
                QuizCanvas.setAccentColor(g, selectedRow);

                g.setClip(centerX - labelWidth/2 - arrowHalfWidth - 8, centerY + UppercaseFont.lineHeight/2 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
                g.fillRect(centerX - labelWidth/2 - arrowHalfWidth - 8, centerY + UppercaseFont.lineHeight/2 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
                // The left arrow box shows the top-left quadrant of the arrows image. The right
                // box below shifts the image to show the top-right quadrant.
                g.drawImage(arrowsImage, centerX - labelWidth/2 - arrowHalfWidth - 8, centerY + UppercaseFont.lineHeight/2 - arrowHalfHeight/2, 0);

                g.setClip(centerX + labelWidth/2 + 7, centerY + UppercaseFont.lineHeight/2 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
                g.fillRect(centerX + labelWidth/2 + 7, centerY + UppercaseFont.lineHeight/2 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
                g.drawImage(arrowsImage, centerX + labelWidth/2 + 7 - arrowHalfWidth, centerY + UppercaseFont.lineHeight/2 - arrowHalfHeight/2, 0);

                g.setClip(0, 0, screenWidth, screenHeight);
                // The label box is wide enough for the widest type name, so it does not resize as
                // the type changes.
                g.fillRect(centerX - labelWidth/2 - arrowHalfWidth/2, centerY - 2, labelWidth + arrowHalfWidth-3, UppercaseFont.lineHeight + 3);

                g.setClip(0, 0, screenWidth, screenHeight);
                g.setColor(0,0,0);
                g.drawRect(centerX - labelWidth/2 - arrowHalfWidth/2, centerY - 2, labelWidth + arrowHalfWidth-3, UppercaseFont.lineHeight + 3);

                // Two full-width rules frame the type strip. The L-shaped lines below frame the
                // item list starting 25 pixels left of centre.
                g.drawLine(0, centerY - 2, screenWidth, centerY - 2);
                g.drawLine(0, centerY + UppercaseFont.lineHeight + 1, screenWidth, centerY + UppercaseFont.lineHeight + 1);

                g.drawLine(centerX - 25, centerY + UppercaseFont.lineHeight + 1, centerX - 25, centerY + UppercaseFont.lineHeight + 1 + 9*UppercaseFont.lineHeight - 2);
                g.drawLine(centerX - 25, centerY + UppercaseFont.lineHeight + 1 + 9*UppercaseFont.lineHeight - 2, screenWidth, centerY + UppercaseFont.lineHeight + 1 + 9*UppercaseFont.lineHeight - 2);



                // The current type is drawn in the centre. The previous and next types are drawn
                // outside the arrows, each 12 pixels beyond an arrow box.
                coach.gameMaster.font.drawCentered(g, centerX, centerY + UppercaseFont.lineHeight/2 - 1, StringTable.texts[29 + selectedRow]);
                coach.gameMaster.font.drawCentered(g, centerX - labelWidth/2 - arrowHalfWidth - UppercaseFont.textWidth(StringTable.texts[29 + prevRow])/2 - 12, centerY  + UppercaseFont.lineHeight/2 - 1, StringTable.texts[29 + prevRow]);
                coach.gameMaster.font.drawCentered(g, centerX + labelWidth/2 + arrowHalfWidth + UppercaseFont.textWidth(StringTable.texts[29 + nextRow])/2 + 12, centerY + UppercaseFont.lineHeight/2 - 1, StringTable.texts[29 + nextRow]);

                QuizCanvas.setAccentColor(g, selectedRow);

                // Item names are texts[14 + selectedRow*3 + rowIndex], the same numbering as
                // layoutGrid. For example, type 1 and item 2 give texts[19] and screen 6. Items
                // sit 2 lines apart, starting 4 lines below the strip.
                for (rowIndex=0; rowIndex<3; rowIndex++) {
                    // Only the item under selectedColumn gets the filled and outlined highlight
                    // bar.
                    if ( rowIndex == selectedColumn ) {
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.fillRect(centerX - 25, centerY + UppercaseFont.lineHeight + 1 - 2 + (4 + 2*rowIndex)*UppercaseFont.lineHeight - UppercaseFont.lineHeight/2, screenWidth, 3*UppercaseFont.lineHeight/2);
                        g.setColor(0,0,0);
                        g.drawRect(centerX - 25, centerY + UppercaseFont.lineHeight + 1 - 2 + (4 + 2*rowIndex)*UppercaseFont.lineHeight - UppercaseFont.lineHeight/2, screenWidth, 3*UppercaseFont.lineHeight/2);
                    }
                    coach.gameMaster.font.drawString(g, centerX - 25 + 4, centerY + UppercaseFont.lineHeight + 1  + (4 + 2*rowIndex)*UppercaseFont.lineHeight, StringTable.texts[14 + selectedRow*3 + rowIndex]);

                }

                coach.gameMaster.drawSkzIcon(g, 6, true);
                coach.gameMaster.drawSkzIcon(g, 3, false);

                break;

        //SETTINGS
        case 4:

                // The settings title uses icon 3 from the strip and sits a tenth of the way down.
                // The rows below use a unit of (screenHeight - 25)/12. For example, with height
                // 208 the unit is 15, so rows fall at y 70, 85, 115, 130 and 160.
                g.setClip(screenWidth/2 - 40, 25 + (screenHeight - 15 - 20)/10 - iconSize/2, iconSize, iconSize);
                g.drawImage(iconsImage, screenWidth/2 - 40, 25 + (screenHeight - 15 - 20)/10 - iconSize/2 - 3*iconSize, 0);
                coach.gameMaster.font.drawString(g, screenWidth/2 - 22, 25 + (screenHeight - 15 - 20)/10, StringTable.texts[10]);

                g.setClip(0, 0, screenWidth, screenHeight);
                g.setColor(0,0,0);
                g.drawLine(screenWidth/2 - 35, 25 + (screenHeight - 15 - 20)/10 + iconSize/2, screenWidth, 25 + (screenHeight - 15 - 20)/10 + iconSize/2);


                g.setColor(165, 212, 255);
                switch (subSelection) {
                    // Arrows are drawn only beside the value of the active row. On the language
                    // row they frame the current language name.
                    case 0:

                        //Drawing arrows beside the language name
                        g.setClip(charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2 - 3*arrowHalfWidth/2, 25+(screenHeight - 15 - 10)/12*4 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
                        g.fillRect(charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2 - 3*arrowHalfWidth/2, 25+(screenHeight - 15 - 10)/12*4 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
                        g.drawImage(arrowsImage, charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2 - 3*arrowHalfWidth/2, 25+(screenHeight - 15 - 10)/12*4 - arrowHalfHeight/2, 0);

                        g.setClip(charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2 + UppercaseFont.textWidth(StringTable.languageNames[coach.currentLanguage])+ arrowHalfWidth/2, 25+(screenHeight - 15 - 10)/12*4 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
                        g.fillRect(charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2 + UppercaseFont.textWidth(StringTable.languageNames[coach.currentLanguage])+ arrowHalfWidth/2, 25+(screenHeight - 15 - 10)/12*4 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
                        g.drawImage(arrowsImage, charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2 + UppercaseFont.textWidth(StringTable.languageNames[coach.currentLanguage]) + arrowHalfWidth/2 - arrowHalfWidth, 25+(screenHeight - 15 - 10)/12*4 - arrowHalfHeight/2, 0);

                        break;

                    case 1:
                        // The sound value shows as texts[40] when on and texts[39] when off. The
                        // right arrow follows the width of whichever text is shown.
                        if (coach.gameMaster.soundOn) {
                            //Drawing arrows beside the sound setting
                            g.setClip(charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2 - 3*arrowHalfWidth/2, 25+(screenHeight - 15 - 10)/12*7 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
                            g.fillRect(charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2 - 3*arrowHalfWidth/2, 25+(screenHeight - 15 - 10)/12*7 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
                            g.drawImage(arrowsImage, charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2 - 3*arrowHalfWidth/2, 25+(screenHeight - 15 - 10)/12*7 - arrowHalfHeight/2, 0);

                            g.setClip(charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2 + UppercaseFont.textWidth(StringTable.texts[40])+ arrowHalfWidth/2, 25+(screenHeight - 15 - 10)/12*7 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
                            g.fillRect(charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2 + UppercaseFont.textWidth(StringTable.texts[40])+ arrowHalfWidth/2, 25+(screenHeight - 15 - 10)/12*7 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
                            g.drawImage(arrowsImage, charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2 + UppercaseFont.textWidth(StringTable.texts[40]) + arrowHalfWidth/2 - arrowHalfWidth, 25+(screenHeight - 15 - 10)/12*7 - arrowHalfHeight/2, 0);
                        }
                        else {
                            //Drawing arrows beside the sound setting
                            g.setClip(charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2 - 3*arrowHalfWidth/2, 25+(screenHeight - 15 - 10)/12*7 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
                            g.fillRect(charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2 - 3*arrowHalfWidth/2, 25+(screenHeight - 15 - 10)/12*7 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
                            g.drawImage(arrowsImage, charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2 - 3*arrowHalfWidth/2, 25+(screenHeight - 15 - 10)/12*7 - arrowHalfHeight/2, 0);

                            g.setClip(charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2 + UppercaseFont.textWidth(StringTable.texts[39])+ arrowHalfWidth/2, 25+(screenHeight - 15 - 10)/12*7 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
                            g.fillRect(charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2 + UppercaseFont.textWidth(StringTable.texts[39])+ arrowHalfWidth/2, 25+(screenHeight - 15 - 10)/12*7 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
                            g.drawImage(arrowsImage, charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2 + UppercaseFont.textWidth(StringTable.texts[39]) + arrowHalfWidth/2 - arrowHalfWidth, 25+(screenHeight - 15 - 10)/12*7 - arrowHalfHeight/2, 0);
                        }
                        break;

                    case 2:

                        // The reset row has no arrows. It gets a filled and outlined box around
                        // texts[129] instead.
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.fillRect(charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2 - 5, 25+(screenHeight - 15 - 10)/12*9 - UppercaseFont.lineHeight/2 - 5, UppercaseFont.textWidth(StringTable.texts[129]) + 9, UppercaseFont.lineHeight + 8);
                        g.setColor(0,0,0);
                        g.drawRect(charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2 - 5, 25+(screenHeight - 15 - 10)/12*9 - UppercaseFont.lineHeight/2 - 5, UppercaseFont.textWidth(StringTable.texts[129]) + 9, UppercaseFont.lineHeight + 8);

                        break;
                }

                // Labels and values are drawn after the highlights so the text stays on top of
                // them.
                g.setColor(0,0,0);
                coach.gameMaster.font.drawString(g, charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2, 25+(screenHeight - 15 - 10)/12*3, StringTable.texts[127]);
                coach.gameMaster.font.drawString(g, charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2, 25+(screenHeight - 15 - 10)/12*4, StringTable.languageNames[coach.currentLanguage]);
                coach.gameMaster.font.drawString(g, charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2, 25+(screenHeight - 15 - 10)/12*6, StringTable.texts[128]);

                if (coach.gameMaster.soundOn) {
                    coach.gameMaster.font.drawString(g, charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2, 25+(screenHeight - 15 - 10)/12*7, StringTable.texts[40]);
                }
                else coach.gameMaster.font.drawString(g, charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2, 25+(screenHeight - 15 - 10)/12*7, StringTable.texts[39]);


                coach.gameMaster.font.drawString(g, charWidth + (screenWidth - charWidth - 15*UppercaseFont.wrapMargin)/2, 25+(screenHeight - 15 - 10)/12*9, StringTable.texts[129]);

                //Dialog Box
                if (secondDialogOpen) {
                    // The reset dialog uses the same three-line layout as the exit dialog, in
                    // blue, with its highlight one pixel higher and texts[156] as the title.
                    coach.gameMaster.drawBackdrop(g);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setColor(165, 212, 255);
                    if (dialogChoice) {
                        g.fillRect(screenWidth/2 - UppercaseFont.textWidth(StringTable.texts[40])/2 - 5, screenHeight/4+3*(screenHeight/2/4) - 6, UppercaseFont.textWidth(StringTable.texts[40]) + 9, UppercaseFont.lineHeight + 4);
                        g.setColor(0,0,0);
                        g.drawRect(screenWidth/2 - UppercaseFont.textWidth(StringTable.texts[40])/2 - 5, screenHeight/4+3*(screenHeight/2/4) - 6, UppercaseFont.textWidth(StringTable.texts[40]) + 9, UppercaseFont.lineHeight + 4);
                    } else {
                        g.fillRect(screenWidth/2 - UppercaseFont.textWidth(StringTable.texts[39])/2 - 5, screenHeight/4+2*(screenHeight/2/4) - 6, UppercaseFont.textWidth(StringTable.texts[39]) + 9, UppercaseFont.lineHeight + 4);
                        g.setColor(0,0,0);
                        g.drawRect(screenWidth/2 - UppercaseFont.textWidth(StringTable.texts[39])/2 - 5, screenHeight/4+2*(screenHeight/2/4) - 6, UppercaseFont.textWidth(StringTable.texts[39]) + 9, UppercaseFont.lineHeight + 4);
                    }

                    coach.gameMaster.font.drawCentered(g, screenWidth/2, screenHeight/4+1*(screenHeight/2/4), StringTable.texts[156]);
                    coach.gameMaster.font.drawCentered(g, screenWidth/2, screenHeight/4+2*(screenHeight/2/4), StringTable.texts[39]);
                    coach.gameMaster.font.drawCentered(g, screenWidth/2, screenHeight/4+3*(screenHeight/2/4), StringTable.texts[40]);
                }

                coach.gameMaster.drawSkzIcon(g, 3, false);

                break;
       //RESULTS
       case 5:
                // The results screen fills its own background. screen 0 is the only one that draws
                // the shared background in paint.
                coach.gameMaster.drawBackground(g, 1);

                // The panel list shows the portrait bottom-left, icon 2 with title texts[9], and
                // the three panel names texts[178] to texts[180].
                if (atTopLevel)
                {
                    coach.gameMaster.drawHeader(g, true);

                    //Draw the coach's portrait
                    g.setClip(0, screenHeight - coach.gameMaster.borderHeight - charPortraitHeight, charWidth, charPortraitHeight);
                    g.drawImage(charPortrait, 0, screenHeight - coach.gameMaster.borderHeight - charPortraitHeight, 0);

                    g.setClip(screenWidth/2 - 40, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2, iconSize, iconSize);
                    g.drawImage(iconsImage, screenWidth/2 - 40, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 - 2*iconSize, 0);
                    coach.gameMaster.font.drawString(g, screenWidth/2 - 22, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2, StringTable.texts[9]);

                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setColor(0,0,0);
                    g.drawLine(screenWidth/2 - 35, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 + iconSize/2, screenWidth, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 + iconSize/2);

                    g.setColor(255, 153, 227);

                    for (int i = 0; i < 3; i++) {
                        if (i == panelIndex) {
                            g.setClip(0, 0, screenWidth, screenHeight);
                            g.fillRect((screenWidth - charWidth)/2 + charWidth - UppercaseFont.textWidth(StringTable.texts[178 + i])/2-UppercaseFont.wrapMargin, -1 + coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 + (i+2+i)*UppercaseFont.lineHeight - UppercaseFont.lineHeight/2 - 1, UppercaseFont.textWidth(StringTable.texts[178 + i]) + 2*UppercaseFont.wrapMargin, 3*UppercaseFont.lineHeight/2);
                            g.setColor(0,0,0);
                            g.drawRect((screenWidth - charWidth)/2 + charWidth - UppercaseFont.textWidth(StringTable.texts[178 + i])/2 - UppercaseFont.wrapMargin, -1 + coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 + (i+2+i)*UppercaseFont.lineHeight - UppercaseFont.lineHeight/2 - 1, UppercaseFont.textWidth(StringTable.texts[178 + i]) + 2*UppercaseFont.wrapMargin, 3*UppercaseFont.lineHeight/2);
                        }
                        coach.gameMaster.font.drawCentered(g, (screenWidth - charWidth)/2 + charWidth, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 + (i+2+i)*UppercaseFont.lineHeight, StringTable.texts[178 + i]);
                    }

                    g.setColor(0,0,0);

                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.fillRect(0, screenHeight - coach.gameMaster.borderHeight, screenWidth, coach.gameMaster.borderHeight);
                    coach.gameMaster.drawSkzIcon(g, 6, true);
                    coach.gameMaster.drawSkzIcon(g, 3, false);
                }

                else {

                    // Inner views: 0 shows bars for the latest test scores, 1 shows session
                    // history graphs, and 2 shows a score table for one play type.
                    switch (panelIndex) {
                        case 0: coach.gameMaster.drawHeader(g, false);

                                coach.gameMaster.font.drawCentered(g, screenWidth/2, 14, StringTable.texts[115]);

                                drawGrid(g, screenWidth, screenHeight);

                                // The plot is split into 12 columns. Test l's bar starts at column
                                // 3l + 1, so the four bars occupy columns 1, 4, 7 and 10, each
                                // 5*wrapMargin wide.
                                columnWidth = (screenWidth - 10 - (5 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding ) )/12;
                                // results must hold at least four scores, one per test, as the bar
                                // loop reads results[0] to results[3].
                                int[] results = coach.skillsRecord.currentResults;

                                // With no sessions the plot shows only the message texts[188],
                                // centred in the chart area.
                                if (coach.skillsRecord.skillCount == 0) {
                                    coach.gameMaster.font.drawCentered(g, 5 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding + (screenWidth - 10 - (5 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding ))/2, (15 + 4*UppercaseFont.lineHeight + (screenHeight - charHeight - coach.gameMaster.borderHeight - footerMargin))/2, StringTable.texts[188]);
                                }
                                else {

                                    // The heading wraps the integer mean of the four test scores
                                    // from the last session between texts[116] and texts[117].
                                    coach.gameMaster.font.drawCentered(g, screenWidth/2, 15 + 3*UppercaseFont.lineHeight/2 - 1, StringTable.texts[116] + (coach.skillsRecord.scoreA[coach.skillsRecord.skillCount-1] + coach.skillsRecord.scoreB[coach.skillsRecord.skillCount-1] + coach.skillsRecord.scoreC[coach.skillsRecord.skillCount-1] + coach.skillsRecord.scoreD[coach.skillsRecord.skillCount-1])/4 + StringTable.texts[117]);

                                    //Draw a bar per test with its target line
                                    for (int l = 0; l < 4; l++) {
                                        g.setClip(0, 0, screenWidth, screenHeight);

                                        QuizCanvas.setAccentColor(g, l);
                                        // Bar height uses the same 0 to 1000 scale as drawGrid, so
                                        // a bar ends exactly on its value.
                                        g.fillRect(5 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding + (3*l+1)*columnWidth, screenHeight - charHeight - coach.gameMaster.borderHeight - Math.abs(results[l]*((15 + 2*UppercaseFont.lineHeight + 5) - (screenHeight - charHeight - coach.gameMaster.borderHeight))/1000), 5 * UppercaseFont.wrapMargin, Math.abs(results[l]*((15 + 2*UppercaseFont.lineHeight + 5) - (screenHeight - charHeight - coach.gameMaster.borderHeight))/1000));

                                        QuizCanvas.setAccentColor(g, l);

                                        // Each test's target is marked by a vertical line up the
                                        // bar's left edge and a horizontal line across the bar at
                                        // the target level.
                                        g.drawLine(5 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding + (3*l+1)*columnWidth, screenHeight - charHeight - coach.gameMaster.borderHeight - Math.abs(coach.skillsRecord.savedResults[l]*((15 + 2*UppercaseFont.lineHeight + 5) - (screenHeight - charHeight - coach.gameMaster.borderHeight))/1000), 5 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding + (3*l+1)*columnWidth, screenHeight - charHeight - coach.gameMaster.borderHeight - 1);
                                        g.drawLine(5 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding + (3*l+1)*columnWidth, screenHeight - charHeight - coach.gameMaster.borderHeight - Math.abs(coach.skillsRecord.savedResults[l]*((15 + 2*UppercaseFont.lineHeight + 5) - (screenHeight - charHeight - coach.gameMaster.borderHeight))/1000), 5 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding + (3*l+1)*columnWidth + 5*UppercaseFont.wrapMargin, screenHeight - charHeight - coach.gameMaster.borderHeight - Math.abs(coach.skillsRecord.savedResults[l]*((15 + 2*UppercaseFont.lineHeight + 5) - (screenHeight - charHeight - coach.gameMaster.borderHeight))/1000));

                                        //Move the number down when it would overlap the target line
                                        g.setColor(0,0,0);
                                        // When the score's y is within lineHeight + 3 of the
                                        // target line, the number is drawn inside the bar.
                                        // Otherwise it goes just above the bar. For example, with
                                        // lineHeight 8, a gap of 10 pixels moves the number
                                        // inside.
                                        if (Math.abs((screenHeight - charHeight - coach.gameMaster.borderHeight - Math.abs(coach.skillsRecord.savedResults[l]*((15 + 2*UppercaseFont.lineHeight + 5) - (screenHeight - charHeight - coach.gameMaster.borderHeight))/1000)) - (screenHeight - charHeight - coach.gameMaster.borderHeight - Math.abs(results[l]*((15 + 2*UppercaseFont.lineHeight + 5) - (screenHeight - charHeight - coach.gameMaster.borderHeight))/1000))) < UppercaseFont.lineHeight+3)
                                        {
                                            coach.gameMaster.font.drawCentered(g, 5 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding + (3*l+1)*columnWidth + 2*UppercaseFont.wrapMargin + 3, screenHeight - charHeight - coach.gameMaster.borderHeight - Math.abs(results[l]*((15 + 2*UppercaseFont.lineHeight + 5) - (screenHeight - charHeight - coach.gameMaster.borderHeight))/1000)-UppercaseFont.lineHeight/2+8, results[l]+"");
                                        }
                                        else
                                            coach.gameMaster.font.drawCentered(g, 5 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding + (3*l+1)*columnWidth + 2*UppercaseFont.wrapMargin + 3, screenHeight - charHeight - coach.gameMaster.borderHeight - Math.abs(results[l]*((15 + 2*UppercaseFont.lineHeight + 5) - (screenHeight - charHeight - coach.gameMaster.borderHeight))/1000)-UppercaseFont.lineHeight/2-1, results[l]+"");
                                    }
                            }

                            g.setColor(220,220,220);
                            coach.gameMaster.drawProgressBar(g, 2, false);
                            if (coach.skillsRecord.skillCount != 0) {
                                final int avg = (coach.skillsRecord.scoreA[coach.skillsRecord.skillCount-1] + coach.skillsRecord.scoreB[coach.skillsRecord.skillCount-1] + coach.skillsRecord.scoreC[coach.skillsRecord.skillCount-1] + coach.skillsRecord.scoreD[coach.skillsRecord.skillCount-1])/4;
                                // The comment text is texts[190 + avg/100]. For example, an
                                // average of 456 picks texts[194] and 1000 picks texts[200].
                                resultLabel = StringTable.texts[avg/100 + 190 ];
                            }
                            else {
                                resultLabel = StringTable.texts[174];
                            }

                            // The result text is wrapped inside the info box, just above the
                            // soft-key bar.
                            coach.gameMaster.font.drawWrapped(g, 10, screenHeight - coach.gameMaster.charHeight / 2 - coach.gameMaster.charHeight / 8 - coach.gameMaster.borderHeight - 2, screenWidth - 20, 0, UppercaseFont.textWidth(resultLabel), resultLabel );

                            g.setColor(0,0,0);
                            g.setClip(0, 0, screenWidth, screenHeight);
                            g.fillRect(0, screenHeight - coach.gameMaster.borderHeight, screenWidth, coach.gameMaster.borderHeight);
                            coach.gameMaster.drawSkzIcon(g, 6, true);

                            break;


                        // The history view has five session slots, labelled T1 to T5, so
                        // columnWidth is a fifth of the plot width.
                        case 1: coach.gameMaster.drawHeader(g, false);
                               coach.gameMaster.font.drawCentered(g, screenWidth/2, 14, StringTable.texts[118] );

                               drawGrid(g, screenWidth, screenHeight);

                               columnWidth = (screenWidth - 10 - (5 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding ) )/5;

                               if (coach.skillsRecord.skillCount == 0) {
                                    coach.gameMaster.font.drawCentered(g, 5 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding + (screenWidth - 10 - (5 + 4*UppercaseFont.wrapMargin + 2*UppercaseFont.padding ))/2, (15 + 4*UppercaseFont.lineHeight + (screenHeight - charHeight - coach.gameMaster.borderHeight - footerMargin))/2, StringTable.texts[188]);

                                    resultLabel = StringTable.texts[174];
                                }
                               else
                               {

                            // Filter 0 plots the per-session average, 1 plots all four tests in
                            // their accent colours, and 2 to 5 plot one test each with its number
                            // labelled.
                            switch (selectedFilter) {
                                case 0: //OVERALL
                                    drawLabelButton(g, screenWidth, StringTable.texts[119]);

                                    // Each session's average is the integer mean of its four test
                                    // scores, stored in the five-slot sessionScores buffer.
                                    for (int i = 0; i < coach.skillsRecord.skillCount; i++) sessionScores[i] = (coach.skillsRecord.scoreB[i] + coach.skillsRecord.scoreA[i] + coach.skillsRecord.scoreC[i] + coach.skillsRecord.scoreD[i]) / 4;

                                    drawLineGraph(g, screenWidth, screenHeight, sessionScores, columnWidth, true, 0);
                                    if (coach.skillsRecord.skillCount == 0){
                                        resultLabel = StringTable.texts[ 174 ];
                                    }
                                    else if (coach.skillsRecord.skillCount == 1){
                                        // A single session picks one of five comments by score
                                        // band. Scores 0 to 200 give texts[164], 201 to 401 give
                                        // texts[165], and 1000 gives texts[168].
                                        resultLabel = StringTable.texts[ 164 + sessionScores[0]/201 ];
                                    }
                                    else {
                                        // With two or more sessions the comment compares the last
                                        // two averages. Only a strict rise gives texts[169]; a tie
                                        // or a drop gives texts[172].
                                        if (sessionScores[coach.skillsRecord.skillCount-1] > sessionScores[coach.skillsRecord.skillCount-2]) resultLabel = StringTable.texts[169];
                                        else resultLabel = StringTable.texts[172];
                                    }
                                    break;

                                case 1: //ALL TESTS
                                    drawLabelButton(g, screenWidth, StringTable.texts[120]);

                                    drawLineGraph(g, screenWidth, screenHeight, coach.skillsRecord.scoreA, columnWidth, false, 1);
                                    drawLineGraph(g, screenWidth, screenHeight, coach.skillsRecord.scoreB, columnWidth, false, 2);
                                    drawLineGraph(g, screenWidth, screenHeight, coach.skillsRecord.scoreC, columnWidth, false, 3);
                                    drawLineGraph(g, screenWidth, screenHeight, coach.skillsRecord.scoreD, columnWidth, false, 4);

                                    resultLabel = StringTable.texts[163];
                                    break;

                                case 2:
                                    drawLabelButton(g, screenWidth, StringTable.texts[121]);

                                    drawLineGraph(g, screenWidth, screenHeight, coach.skillsRecord.scoreA, columnWidth, true, 1);

                                    resultLabel = StringTable.texts[162] + StringTable.texts[121];
                                    break;

                                case 3:
                                    drawLabelButton(g, screenWidth, StringTable.texts[122]);

                                    drawLineGraph(g, screenWidth, screenHeight, coach.skillsRecord.scoreB, columnWidth, true, 2);

                                    resultLabel = StringTable.texts[162] + StringTable.texts[122];
                                    break;

                                case 4:
                                    drawLabelButton(g, screenWidth, StringTable.texts[123]);

                                    drawLineGraph(g, screenWidth, screenHeight, coach.skillsRecord.scoreC, columnWidth, true, 3);

                                    resultLabel = StringTable.texts[162] + StringTable.texts[123];
                                    break;

                                case 5:
                                    drawLabelButton(g, screenWidth, StringTable.texts[124]);

                                    drawLineGraph(g, screenWidth, screenHeight, coach.skillsRecord.scoreD, columnWidth, true, 4);
                                    resultLabel = StringTable.texts[162] + StringTable.texts[124];
                                    break;
                            }
                                }

                                //Session markers on the horizontal axis
                                for (int i = 0; i < 5; i++) {
                                    // Slot markers and labels T1 to T5 are drawn even when there
                                    // are no sessions, so the empty chart still shows its axis.
                                    g.setClip(0, 0, screenWidth, screenHeight);
                                    g.setColor(0,0,0);
                                    g.drawLine(5 + 4*UppercaseFont.wrapMargin + (i+1)*columnWidth, screenHeight - charHeight - coach.gameMaster.borderHeight, 5 + 4*UppercaseFont.wrapMargin + (i+1)*columnWidth, screenHeight - charHeight - coach.gameMaster.borderHeight + 1);
                                    coach.gameMaster.font.drawCentered(g, 6 + 4*UppercaseFont.wrapMargin + (i+1)*columnWidth, screenHeight - charHeight - coach.gameMaster.borderHeight + 5, "T"+(i+1));
                                }

                                g.setColor(220,220,220);
                                coach.gameMaster.drawProgressBar(g, 2, false);
                                // The comment chosen by the branch above is wrapped into the info
                                // box, just above the soft-key bar.
                                coach.gameMaster.font.drawWrapped(g, 10, screenHeight - coach.gameMaster.charHeight / 2 - coach.gameMaster.charHeight / 8 - coach.gameMaster.borderHeight - 2, screenWidth - 20, 0, UppercaseFont.textWidth(resultLabel), resultLabel );

                                g.setColor(0,0,0);
                                g.setClip(0, 0, screenWidth, screenHeight);
                                g.fillRect(0, screenHeight - coach.gameMaster.borderHeight, screenWidth, coach.gameMaster.borderHeight);
                                coach.gameMaster.drawSkzIcon(g, 6, true);

                            break;

                        // Shows one play type chosen with left and right, its name between two
                        // arrow boxes, and a three-row table of item names with their scores.
                        case 2: coach.gameMaster.drawHeader(g, true);

                                //Draw the coach's portrait
                                g.setClip(0, screenHeight - coach.gameMaster.borderHeight - charPortraitHeight, charWidth, charPortraitHeight);
                                g.drawImage(charPortrait, 0, screenHeight - coach.gameMaster.borderHeight - charPortraitHeight, 0);

                                coach.gameMaster.font.drawCentered(g, screenWidth/2, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - charPortraitHeight)/2 - iconSize/2 + 5, StringTable.texts[125]);
                                coach.gameMaster.font.drawCentered(g, screenWidth/2, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - charPortraitHeight)/2 - iconSize/2 + UppercaseFont.lineHeight + 5, StringTable.texts[126]);

                                // The type name is centred in the area right of the portrait, two
                                // lines into the block.
                                coach.gameMaster.font.drawCentered(g, (screenWidth - charWidth)/2 + charWidth, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 + 2*UppercaseFont.lineHeight + 5, StringTable.texts[29 + selectedOption]);

                                QuizCanvas.setAccentColor(g, selectedOption);

                                //Draw the two arrow buttons
                                g.setClip((screenWidth - charWidth)/2 + charWidth - UppercaseFont.textWidth(StringTable.texts[29 + selectedOption])/2 - arrowHalfWidth - 5, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 + 2*UppercaseFont.lineHeight + 5 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
                                g.fillRect((screenWidth - charWidth)/2 + charWidth - UppercaseFont.textWidth(StringTable.texts[29 + selectedOption])/2 - arrowHalfWidth - 5, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 + 2*UppercaseFont.lineHeight + 5 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
                                g.drawImage(arrowsImage, (screenWidth - charWidth)/2 + charWidth - UppercaseFont.textWidth(StringTable.texts[29 + selectedOption])/2 - arrowHalfWidth - 5, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 + 2*UppercaseFont.lineHeight + 5 - arrowHalfHeight/2, 0);

                                g.setClip((screenWidth - charWidth)/2 + charWidth + UppercaseFont.textWidth(StringTable.texts[29 + selectedOption])/2 + 4, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 + 2*UppercaseFont.lineHeight + 5 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
                                g.fillRect((screenWidth - charWidth)/2 + charWidth + UppercaseFont.textWidth(StringTable.texts[29 + selectedOption])/2 + 4, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 + 2*UppercaseFont.lineHeight + 5 - arrowHalfHeight/2, arrowHalfWidth, arrowHalfHeight);
                                g.drawImage(arrowsImage, (screenWidth - charWidth)/2 + charWidth + UppercaseFont.textWidth(StringTable.texts[29 + selectedOption])/2 + 4 - arrowHalfWidth, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 + 2*UppercaseFont.lineHeight + 5 - arrowHalfHeight/2, 0);

                                // The table body is filled in the selected type's panel colour
                                // before the rules are drawn over it.
                                QuizCanvas.setPanelColor(g, selectedOption);
                                g.setClip(0, 0, screenWidth, screenHeight);
                                g.fillRect(charWidth + 5, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 + 5 + 4*UppercaseFont.lineHeight, screenWidth - 10 - (charWidth+5), 3*UppercaseFont.lineHeight);

                                g.setColor(0,0,0);
                                g.setClip(0, 0, screenWidth, screenHeight);
                                g.drawLine(charWidth + 5, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 + 5 + 4*UppercaseFont.lineHeight, screenWidth - 10, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 + 5 + 4*UppercaseFont.lineHeight);

                                for (rowIndex = 0; rowIndex < 3; rowIndex++) {
                                    // Row r shows texts[14 + 3*selectedOption + r] with scores
                                    // at the same offset, the same numbering the play-type screen
                                    // and layoutGrid use.
                                    coach.gameMaster.font.drawString(g, charWidth + 8, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 + 5 + (5+rowIndex)*UppercaseFont.lineHeight - UppercaseFont.lineHeight/2 - 1, StringTable.texts[14 + (3*selectedOption) + rowIndex]);

                                    coach.gameMaster.font.drawCentered(g, screenWidth - 10 - 3*UppercaseFont.wrapMargin - UppercaseFont.charSpacing, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 + 5 + (5+rowIndex)*UppercaseFont.lineHeight - UppercaseFont.lineHeight/2 - 1, ""+coach.skillsRecord.scores[(3*selectedOption + rowIndex)]);
                                    g.setClip(0, 0, screenWidth, screenHeight);
                                    g.drawLine(charWidth + 5, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 + 5 + (5+rowIndex)*UppercaseFont.lineHeight, screenWidth - 10, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 + 5 + (5+rowIndex)*UppercaseFont.lineHeight);
                                }

                                g.drawLine(charWidth + 5, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 + 5 + 4*UppercaseFont.lineHeight, charWidth + 5, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 + 5 + 7*UppercaseFont.lineHeight);

                                // The score column is 3*glyphWidth + 2*charSpacing wide, room for
                                // a three-digit score.
                                g.drawLine( (screenWidth - 10) - 3*DigitFont.glyphWidth - 2*DigitFont.charSpacing, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 + 5 + 4*UppercaseFont.lineHeight, (screenWidth - 10) - 3*DigitFont.glyphWidth - 2*DigitFont.charSpacing, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 + 5 + 7*UppercaseFont.lineHeight);

                                g.drawLine(screenWidth - 10, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 + 5 + 4*UppercaseFont.lineHeight, screenWidth - 10, coach.gameMaster.headerHeight + (screenHeight - coach.gameMaster.headerHeight - 8*UppercaseFont.lineHeight)/2 - iconSize/2 + 5 + 7*UppercaseFont.lineHeight);


                                g.setColor(0,0,0);
                                g.setClip(0, 0, screenWidth, screenHeight);
                                g.fillRect(0, screenHeight - coach.gameMaster.borderHeight, screenWidth, coach.gameMaster.borderHeight);
                                coach.gameMaster.drawSkzIcon(g, 6, true);

                                break;
                    }
                }
                break;

        }
    }
    //----- fields -----

    public boolean dialogOpen = false;
    /**
     * true while the reset confirmation on the settings screen is shown. It takes every key on
     * that screen.
     */
    public boolean secondDialogOpen = false;
    /**
     * Shared by the exit and reset dialogs. false highlights the option drawn from texts[39], and
     * true highlights texts[40], which confirms the action.
     */
    public boolean dialogChoice = false;

    /**
     * true while the results screen shows its panel list. false while one panel is open.
     */
    public boolean atTopLevel = true;

    /**
     * Holds the screen number last sent to coach.showGameCanvas, and is set to 1 when leaving the
     * play-type screen.
     */
    private int pendingScreen = 0;

    private int menuIndex = 0; //The current selected option in the main menu screen

    private EXLGalviVo coach;

    private int screenWidth, screenHeight;

    private Image iconsImage;
    private Image arrowsImage;
    private Image charImage;

    /**
     * Set only when both property lookups return non-empty text. It is then passed to
     * platformRequest from menu action 6.
     */
    public String platformUrl = "";
    /**
     * Decides whether the menu has 7 or 8 rows, and shifts the logical action of the last rows.
     */
    public boolean hasPlatformUrl = false;
    public Image charPortrait;
    public int charWidth;
    public int charPortraitHeight;
    private int footerMargin;
    private int charHeight;

    /**
     * A loop counter held in a field. It is shared by the item loop of the play-type screen and
     * the table loop of panel 2.
     */
    private int rowIndex;
    /**
     * Recomputed on each paint of a chart panel: plot width over 12 for the bar chart, plot width
     * over 5 for the history graph.
     */
    private int columnWidth;
    private int arrowHalfHeight;
    private int arrowHalfWidth;
    private int iconSize;
    /**
     * Starts at 1 and 3, consistent with selectedRow 0, so the first paint shows the correct
     * neighbour labels before any left or right key.
     */
    public int nextRow = 1;
    public int prevRow = 3;

    /**
     * 0 menu, 1 about, 2 scrolling text, 3 play type, 4 settings, 5 results. keyPressed and paint
     * both switch on it.
     */
    public int screenState;

    /**
     * The active settings row: 0 language, 1 sound, 2 reset.
     */
    public int subSelection;

    /**
     * The results panel, 0 to 2. It picks the highlighted name at the top level and the view shown
     * inside.
     */
    public int panelIndex;
    /**
     * The play type shown on results panel 2, 0 to 3. It indexes texts[29 + n] and the game
     * scores.
     */
    public int selectedOption;
    /**
     * The graph chosen on results panel 1, 0 to 5.
     */
    public int selectedFilter;

    /**
     * Holds one average per session for filter 0, so skillCount has to stay within its five
     * slots.
     */
    private int[] sessionScores = {0, 0, 0, 0, 0};

    /**
     * The number of text lines that fit in the scroll window. Only paint writes it, and keyPressed
     * reads it to bound scrolling.
     */
    public int visibleRows;
    /**
     * Index of the first wrapped line shown on the scrolling text page.
     */
    public int scrollOffset;

    /**
     * selectedRow is the play type, 0 to 3, and selectedColumn the item, 0 to 2. Together they
     * index layoutGrid.
     */
    public int selectedRow, selectedColumn;

    /**
     * The game action of the current key, or -1000 when the key has none.
     */
    private int gameAction;
    private int centerX;
    private int centerY;
    /**
     * The widest play-type name seen so far. The label box and arrows on the play-type screen are
     * sized from it.
     */
    private int labelWidth;
    /**
     * The comment text for the info box on results panels 0 and 1. It is assigned during paint
     * just before it is drawn.
     */
    private String resultLabel;

    /**
     * The stream the current player was created from. It is replaced each time startMusic runs.
     */
    private InputStream musicStream;
}
