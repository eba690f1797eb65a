/*
 * Drives the real menu canvas through Emu's key presses to test the results panels, the reset
 * dialog, the language and sound rows of settings, and reading saved data back on a second start.
 * Each test gets a MIDlet from SeriesTest.start, builds history with bestScore and series, then
 * presses keys and checks the record fields, the ints in the record store and that paint does not
 * throw. paints queues its drawing on the display's event thread behind the keys already queued,
 * and settle waits for it before the check.
 */
package galvivo;

import static galvivo.SeriesTest.series;
import static galvivo.SeriesTest.start;
import static galvivo.SeriesTest.storedInts;
import static galvivo.SeriesTest.timeUp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;

import unnamed.MenuCanvas;
import unnamed.StringTable;

public class RecordTest {

	@Test
	public void resultsPanelsDrawTheLatestSeriesTheHistoryAndTheBestScores() throws Exception {
		EXLGalviVo m = start();
		MenuCanvas menu = m.menuCanvas;
		bestScore(m, 5, 17);
		// At 20 points per right answer, the series 10, 20, 30, 40 shows up as 200, 400, 600, 800
		// in currentResults.
		series(m, 10, 20, 30, 40);
		assertTrue(menu.atTopLevel);
		paints(m);

		Emu.key(m, Emu.FIRE);
		assertFalse(menu.atTopLevel);
		assertEquals(0, menu.panelIndex);
		assertArrayEquals(new int[] {200, 400, 600, 800}, m.skillsRecord.currentResults);
		paints(m);

		Emu.keys(m, Emu.LEFT_SOFT, Canvas.KEY_NUM8, Emu.FIRE);
		assertEquals(1, menu.panelIndex);
		// f % 6 expects filters 1 to 5 and then 0, so six presses of 6 wrap round; one press of 4
		// from 0 wraps back to 5.
		for (int f = 1; f <= 6; f++) {
			Emu.key(m, Canvas.KEY_NUM6);
			assertEquals(f % 6, menu.selectedFilter);
			paints(m);
		}
		Emu.key(m, Canvas.KEY_NUM4);
		assertEquals(5, menu.selectedFilter);

		Emu.keys(m, Emu.LEFT_SOFT, Canvas.KEY_NUM8, Emu.FIRE, Canvas.KEY_NUM6);
		assertEquals(2, menu.panelIndex);
		assertEquals(1, menu.selectedOption);
		// Type 1's second row is game 5.
		assertEquals(340, m.skillsRecord.scores[3 * menu.selectedOption + 1]);
		paints(m);
		// Two steps back from option 1 wrap round to 3.
		Emu.keys(m, Canvas.KEY_NUM4, Canvas.KEY_NUM4);
		assertEquals(3, menu.selectedOption);

		Emu.keys(m, Emu.LEFT_SOFT, Emu.LEFT_SOFT);
		assertEquals(0, menu.screenState);
	}

	@Test
	public void resetAsksFirstAndYesEmptiesTheScoresAndTheHistory() throws Exception {
		EXLGalviVo m = start();
		MenuCanvas menu = m.menuCanvas;
		bestScore(m, 5, 17);
		series(m, 10, 20, 30, 40);
		Emu.key(m, Emu.LEFT_SOFT);
		// Settings, its third row, then No.
		Emu.keys(m, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Emu.FIRE, Canvas.KEY_NUM8, Canvas.KEY_NUM8);
		assertEquals(4, menu.screenState);
		assertEquals(2, menu.subSelection);
		Emu.key(m, Emu.FIRE);
		assertTrue(menu.secondDialogOpen);
		Emu.key(m, Emu.FIRE);
		assertFalse(menu.secondDialogOpen);
		// No leaves the one series from above in place.
		assertEquals(1, m.skillsRecord.skillCount);

		// FIRE reopens the dialog, 8 moves to Yes and FIRE confirms.
		Emu.keys(m, Emu.FIRE, Canvas.KEY_NUM8, Emu.FIRE);
		assertFalse(menu.secondDialogOpen);
		assertEquals(0, m.skillsRecord.skillCount);
		assertArrayEquals(new int[12], m.skillsRecord.scores);
		assertArrayEquals(new int[4], m.skillsRecord.currentResults);
		int[] saved = storedInts();
		// Index 0 holds the language, so the loop checks from 1 that everything after it is zero.
		assertEquals(1 + 12 + 1 + 8, saved.length);
		for (int i = 1; i < saved.length; i++) {
			assertEquals(0, saved[i]);
		}

		// Back to the menu, then results: with no series the two charts take their empty branch.
		Emu.keys(m, Canvas.KEY_NUM8, Emu.RIGHT_SOFT, Canvas.KEY_NUM2, Emu.FIRE, Emu.FIRE);
		assertEquals(5, menu.screenState);
		assertEquals(0, menu.panelIndex);
		paints(m);
		Emu.keys(m, Emu.LEFT_SOFT, Canvas.KEY_NUM8, Emu.FIRE);
		paints(m);
	}

	@Test
	public void languageRowSwitchesTheTextsAtOnceAndASecondStartBringsItBack() throws Exception {
		EXLGalviVo m = start();
		String[] first = StringTable.texts.clone();
		String[] names = StringTable.languageNames.clone();
		Emu.keys(m, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Emu.FIRE, Canvas.KEY_NUM6);
		assertEquals(1, m.currentLanguage);
		assertFalse(java.util.Arrays.equals(first, StringTable.texts));
		assertArrayEquals(names, StringTable.languageNames);
		// The language is written to the store as soon as it changes.
		assertEquals(1, storedInts()[0]);
		// Two steps back from language 1 wrap round to 4.
		Emu.keys(m, Canvas.KEY_NUM4, Canvas.KEY_NUM4);
		assertEquals(4, m.currentLanguage);
		assertEquals(4, storedInts()[0]);
		String[] fifth = StringTable.texts.clone();
		paints(m);

		// restart keeps the record store, so the new MIDlet reads language 4 and loads the same
		// texts.
		EXLGalviVo next = Emu.restart(m);
		assertEquals(4, next.currentLanguage);
		assertArrayEquals(fifth, StringTable.texts);
	}

	@Test
	public void soundRowStopsTheTuneAndBuildsANewOneWhenTurnedBackOn() throws Exception {
		EXLGalviVo m = start();
		// A first run through toMenu leaves sound off.
		assertFalse(m.gameMaster.soundOn);
		Emu.keys(m, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Emu.FIRE, Canvas.KEY_NUM8, Canvas.KEY_NUM6);
		assertTrue(m.gameMaster.soundOn);
		Player first = m.player;
		assertNotNull(first);
		assertEquals(Player.STARTED, first.getState());
		Emu.key(m, Canvas.KEY_NUM4);
		assertFalse(m.gameMaster.soundOn);
		assertNull(m.player);
		assertFalse(first.getState() == Player.STARTED);
		Emu.key(m, Canvas.KEY_NUM6);
		assertTrue(m.gameMaster.soundOn);
		assertNotNull(m.player);
		assertNotSame(first, m.player);
		assertEquals(Player.STARTED, m.player.getState());
		// A tune that could not be built leaves no player: the menu still takes its keys.
		m.player = null;
		Emu.key(m, Canvas.KEY_NUM2);
		assertEquals(0, m.menuCanvas.subSelection);
	}

	@Test
	public void secondStartReadsBackTheScoresAndTheHistory() throws Exception {
		EXLGalviVo m = start();
		bestScore(m, 5, 17);
		series(m, 10, 20, 30, 40);
		Emu.key(m, Emu.LEFT_SOFT);
		series(m, 5, 15, 25, 35);
		EXLGalviVo next = Emu.restart(m);
		assertEquals(340, next.skillsRecord.scores[4]);
		assertEquals(2, next.skillsRecord.skillCount);
		// History lists series in play order: the first values 10 and 5 give 200 and 100, the last
		// values 40 and 35 give 800 and 700.
		assertArrayEquals(new int[] {200, 100, 0, 0, 0}, next.skillsRecord.scoreA);
		assertArrayEquals(new int[] {800, 700, 0, 0, 0}, next.skillsRecord.scoreD);
		assertArrayEquals(new int[] {100, 300, 500, 700}, next.skillsRecord.currentResults);
	}

	/** Plays the level from the play-type screen and ends it with right answers only. */
	private static void bestScore(EXLGalviVo m, int level, int right) throws Exception {
		Emu.keys(m, Canvas.KEY_NUM8, Emu.FIRE);
		// Levels run down columns of three: level 5 gives (5 - 1) / 3 = 1 press of 6 and (5 - 1) %
		// 3 = 1 press of 8.
		for (int i = 0; i < (level - 1) / 3; i++) {
			Emu.key(m, Canvas.KEY_NUM6);
		}
		for (int i = 0; i < (level - 1) % 3; i++) {
			Emu.key(m, Canvas.KEY_NUM8);
		}
		Emu.key(m, Emu.FIRE);
		timeUp(m, right, 0, right);
		// The best score is kept at index level - 1, at 20 points per right answer.
		assertEquals(20 * right, m.skillsRecord.scores[level - 1]);
		Emu.key(m, Emu.LEFT_SOFT);
		Emu.settle(m);
		Emu.keys(m, Emu.LEFT_SOFT, Canvas.KEY_NUM2);
	}

	/** Paints the menu as it now stands, on the event thread, and fails on what paint throws. */
	private static void paints(EXLGalviVo m) throws Exception {
		final MenuCanvas menu = m.menuCanvas;
		// An offscreen image of the canvas's size, so painting needs no screen.
		final Image page = Image.createImage(menu.getWidth(), menu.getHeight());
		// A one-element array lets the anonymous Runnable hand back what paint threw.
		final Throwable[] thrown = new Throwable[1];
		m.display.callSerially(new Runnable() {
			public void run() {
				try {
					menu.paint(page.getGraphics());
				} catch (Throwable t) {
					thrown[0] = t;
				}
			}
		});
		// The paint runnable was queued before settle's own, so it has run once settle returns.
		Emu.settle(m);
		if (thrown[0] != null) {
			throw new AssertionError("paint threw", thrown[0]);
		}
	}
}
