package galvivo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import unnamed.QuizCanvas;

public class SeriesTest {

	@Test
	public void wholeSeriesRunsOneTestPerBlockInOrderAndEndsOnTheResults() throws Exception {
		EXLGalviVo m = start();
		series(m, 10, 20, 30, 40);
		assertEquals(0, m.testsLaunched);
		assertFalse(m.gameMaster.inTest);
		assertFalse(m.isTestEnd);
		assertEquals(1, m.skillsRecord.skillCount);
		assertArrayEquals(new int[] {200, 400, 600, 800}, new int[] {m.skillsRecord.scoreA[0],
				m.skillsRecord.scoreB[0], m.skillsRecord.scoreC[0], m.skillsRecord.scoreD[0]});
		// A series does not count as best scores of single games.
		assertArrayEquals(new int[12], m.skillsRecord.scores);
		int[] saved = storedInts();
		assertEquals(1, saved[13]);
		assertArrayEquals(new int[] {200, 400, 600, 800}, new int[] {saved[14], saved[15], saved[16], saved[17]});
		assertTrue(m.menuCanvas.atTopLevel);
		assertEquals(0, m.menuCanvas.panelIndex);
	}

	@Test
	public void sixthSeriesDropsTheOldest() throws Exception {
		EXLGalviVo m = start();
		for (int s = 1; s <= 6; s++) {
			series(m, s, 10 + s, 20 + s, 30 + s);
			Emu.key(m, Emu.LEFT_SOFT);
		}
		assertEquals(5, m.skillsRecord.skillCount);
		assertArrayEquals(new int[] {40, 60, 80, 100, 120}, m.skillsRecord.scoreA);
		assertArrayEquals(new int[] {640, 660, 680, 700, 720}, m.skillsRecord.scoreD);
		int[] saved = storedInts();
		assertEquals(5, saved[13]);
		assertEquals(40, saved[14]);
		assertEquals(720, saved[14 + 4 * 4 + 3]);
	}

	@Test
	public void pauseMenuRestartBeginsTheSeriesAgainAndQuitGoesBackToTheMenu() throws Exception {
		EXLGalviVo m = start();
		QuizCanvas game = m.gameMaster;
		Emu.key(m, Emu.FIRE);
		Emu.settle(m);
		Emu.key(m, Emu.FIRE);
		timeUp(m, 5, 0, 5);
		assertEquals(2, m.testsLaunched);
		Emu.key(m, Emu.FIRE);
		pauseMenu(m, 1);
		Emu.settle(m);
		assertSame(game, Emu.shown(m));
		assertEquals(1, m.testsLaunched);
		assertTrue(m.isTestIntroduction);
		assertTrue(game.inTest);
		assertFalse(game.paused);
		assertEquals(0, (game.currentLevel - 1) / 3);

		Emu.key(m, Emu.FIRE);
		pauseMenu(m, 3);
		Emu.settle(m);
		assertSame(m.menuCanvas, Emu.shown(m));
		assertEquals(0, m.menuCanvas.screenState);
		assertFalse(game.inTest);
		assertFalse(m.isTestIntroduction || m.isGameTransition || m.isTestEnd);
		assertEquals(0, m.skillsRecord.skillCount);
	}

	/**
	 * drawTimer shows the statistics on every paint once the time is up, and the switch to them
	 * runs later on the event thread. A digit key handled in between paints the game again at
	 * once (keyPressed calls serviceRepaints), which must not end the same test a second time.
	 */
	@Test
	public void keyOnTheFrameTheTimeRunsOutDoesNotSkipATest() throws Exception {
		EXLGalviVo m = start();
		final QuizCanvas game = m.gameMaster;
		Emu.key(m, Emu.FIRE);
		Emu.settle(m);
		Emu.key(m, Emu.FIRE);
		game.roundStartMillis = System.currentTimeMillis();
		Emu.key(m, Emu.RIGHT_SOFT);
		Emu.settle(m);
		final Image frame = Image.createImage(game.getWidth(), game.getHeight());
		m.display.callSerially(new Runnable() {
			public void run() {
				game.roundStartMillis = System.currentTimeMillis() - game.timeLimitSec * 1000L - 1000;
				game.paint(frame.getGraphics());
				game.keyPressed(Canvas.KEY_NUM1);
			}
		});
		Emu.settle(m);
		assertEquals(2, m.testsLaunched);
		assertTrue(m.isGameTransition);
		assertEquals(1, (game.currentLevel - 1) / 3);
	}

	/**
	 * A new MIDlet over an empty record store, walked from its splash to the menu. Its series
	 * draw from a seeded generator, so they do not depend on which game comes up: with seed 49
	 * the first series plays 2, 5, 9, 12 and the next ones 1, 6, 8, 12 and 1, 5, 9, 10.
	 */
	static EXLGalviVo start() throws Exception {
		EXLGalviVo m = Emu.fresh();
		Field random = EXLGalviVo.class.getDeclaredField("random");
		random.setAccessible(true);
		random.set(m, new Random(49));
		Emu.toMenu(m);
		return m;
	}

	/**
	 * Ends the game on show as its time limit does: the countdown is cut short, the counters set,
	 * and the game's clock moved past the limit until drawTimer has shown the statistics.
	 */
	static void timeUp(EXLGalviVo m, int right, int wrong, int asked) throws InterruptedException {
		QuizCanvas game = m.gameMaster;
		Emu.settle(m);
		assertSame(game, Emu.shown(m));
		game.roundStartMillis = System.currentTimeMillis();
		if (game.inputLocked) {
			Emu.key(m, Emu.RIGHT_SOFT);
		}
		game.rightCount = right;
		game.wrongCount = wrong;
		game.roundCount = asked;
		for (int i = 0; i < 250 && Emu.shown(m) == game && !m.isGameTransition && !m.isTestEnd; i++) {
			game.roundStartMillis = System.currentTimeMillis() - game.timeLimitSec * 1000L - 1000;
			Emu.sleep(20);
		}
		Emu.settle(m);
	}

	/**
	 * Plays one series from the menu's first row to the results screen; test t ends with
	 * rights[t] right answers and none wrong, so it scores 20 * rights[t].
	 */
	static void series(EXLGalviVo m, int... rights) throws Exception {
		QuizCanvas game = m.gameMaster;
		assertEquals(0, m.menuCanvas.screenState);
		Emu.key(m, Emu.FIRE);
		Emu.settle(m);
		assertTrue(game.inTest);
		for (int t = 0; t < 4; t++) {
			assertSame(game, Emu.shown(m));
			assertEquals(t + 1, m.testsLaunched);
			assertEquals(t == 0, m.isTestIntroduction);
			assertEquals(t > 0, m.isGameTransition);
			assertEquals("test " + (t + 1) + " is game " + game.currentLevel, t, (game.currentLevel - 1) / 3);
			Emu.key(m, Emu.FIRE);
			assertFalse(m.isTestIntroduction || m.isGameTransition);
			timeUp(m, rights[t], 0, rights[t]);
			assertEquals(20 * rights[t], m.skillsRecord.currentResults[t]);
			assertFalse(m.inmenu);
		}
		assertTrue(m.isTestEnd);
		assertSame(game, Emu.shown(m));
		Emu.key(m, Emu.FIRE);
		Emu.settle(m);
		assertSame(m.menuCanvas, Emu.shown(m));
		assertEquals(5, m.menuCanvas.screenState);
	}

	/** Opens the pause menu, moves to entry and confirms it with Yes. */
	private static void pauseMenu(EXLGalviVo m, int entry) {
		Emu.key(m, Emu.LEFT_SOFT);
		assertTrue(m.gameMaster.paused);
		for (int i = 0; i < entry; i++) {
			Emu.key(m, Canvas.KEY_NUM8);
		}
		Emu.keys(m, Emu.FIRE, Canvas.KEY_NUM8, Emu.FIRE);
	}

	/**
	 * The ints of the record in NCRcd3 after its flag: the language, the 12 best scores, the
	 * series count, then four scores per series.
	 */
	static int[] storedInts() throws Exception {
		RecordStore store = RecordStore.openRecordStore("NCRcd3", false);
		RecordEnumeration records = store.enumerateRecords(null, null, false);
		byte[] b = store.getRecord(records.nextRecordId());
		store.closeRecordStore();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
		in.readBoolean();
		int[] v = new int[(b.length - 1) / 4];
		for (int i = 0; i < v.length; i++) {
			v[i] = in.readInt();
		}
		return v;
	}
}
