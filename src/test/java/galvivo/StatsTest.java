/*
 * Checks the statistics a game ends on: its score, percent and comment, the best score kept per
 * level in memory and in the saved record, and the keys that replay or leave. The helpers from
 * SeriesTest seed the MIDlet, force a game's time limit with given counters, and read the stored
 * ints. In a series the same ending scores the test instead and moves on to the next one.
 */
package galvivo;

import static galvivo.SeriesTest.start;
import static galvivo.SeriesTest.storedInts;
import static galvivo.SeriesTest.timeUp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.StatsCanvas;
import unnamed.StringTable;

public class StatsTest {

	@Test
	public void singleGameShowsItsFiguresKeepsTheBestScoreAndReplaysOrLeaves() throws Exception {
		EXLGalviVo m = start();
		// Row 1, the second type, its second game: level 5.
		Emu.keys(m, Canvas.KEY_NUM8, Emu.FIRE, Canvas.KEY_NUM6, Canvas.KEY_NUM8, Emu.FIRE);
		Emu.settle(m);
		assertEquals(5, m.gameMaster.currentLevel);
		timeUp(m, 20, 4, 30);
		StatsCanvas stats = m.statsCanvas;
		assertSame(stats, Emu.shown(m));
		// The expected score is 20 per right less 15 per wrong: 400 - 60 = 340; 20 of 24 gives
		// 83.3, expected as 84.
		assertEquals(340, stats.score);
		assertEquals(84, stats.percent);
		assertEquals(StringTable.texts[142], stats.comment);
		assertEquals(340, m.skillsRecord.scores[4]);
		// The stored ints start with the language, so level 5's best is at 1 + 4.
		assertEquals(340, storedInts()[1 + 4]);

		Emu.key(m, Emu.RIGHT_SOFT);
		Emu.settle(m);
		assertSame(m.gameMaster, Emu.shown(m));
		assertEquals(5, m.gameMaster.currentLevel);
		assertEquals(0, m.gameMaster.rightCount);
		assertFalse(m.inmenu);
		timeUp(m, 10, 0, 10);
		// 200 is lower, so the best stays 340.
		assertEquals(200, stats.score);
		assertEquals(340, m.skillsRecord.scores[4]);

		// FIRE replays as well; 30 right gives 600, which replaces the best.
		Emu.key(m, Emu.FIRE);
		timeUp(m, 30, 0, 30);
		assertEquals(600, m.skillsRecord.scores[4]);
		assertEquals(600, storedInts()[1 + 4]);

		// The left soft key leaves to the play-type picker, screen state 3.
		Emu.key(m, Emu.LEFT_SOFT);
		Emu.settle(m);
		assertSame(m.menuCanvas, Emu.shown(m));
		assertEquals(3, m.menuCanvas.screenState);
	}

	@Test
	public void scorePercentAndCommentFollowTheirBands() throws Exception {
		// right, wrong, score, percent, comment index
		int[][] cases = {
				{0, 0, 0, 0, 138},
				{1, 5, 0, 17, 138},
				{2, 1, 25, 67, 138},
				{9, 0, 180, 100, 138},
				{10, 0, 200, 100, 149},
				{19, 0, 380, 100, 149},
				{20, 0, 400, 100, 150},
				{29, 0, 580, 100, 150},
				{30, 0, 600, 100, 151},
				{39, 0, 780, 100, 151},
				{40, 0, 800, 100, 152},
				{50, 0, 980, 100, 152},
				{54, 46, 390, 54, 138},
				{55, 45, 425, 55, 139},
				{67, 33, 845, 67, 139},
				{15, 5, 225, 75, 140},
				{68, 32, 880, 68, 141},
				{78, 22, 980, 78, 141},
				{16, 3, 275, 85, 142},
				{26, 4, 460, 87, 143},
				{79, 21, 980, 79, 144},
				{89, 11, 980, 89, 144},
				{19, 1, 365, 95, 145},
				{26, 2, 490, 93, 146},
				{36, 2, 690, 95, 147},
				{90, 10, 980, 90, 148},
				{99, 1, 980, 99, 148}};
		EXLGalviVo m = start();
		// Shown once; each case then only sets the counters and rebuilds the statistics from them.
		m.showGameCanvas(1);
		Emu.settle(m);
		for (int[] c : cases) {
			String which = c[0] + " right, " + c[1] + " wrong";
			if (m.statsCanvas != null) {
				// Cleared so a comment left from the previous case cannot pass the check.
				m.statsCanvas.comment = null;
			}
			m.gameMaster.rightCount = c[0];
			m.gameMaster.wrongCount = c[1];
			m.showStatsCanvas(m.gameMaster.statsTitle);
			Emu.settle(m);
			assertEquals(which, c[2], m.statsCanvas.score);
			assertEquals(which, c[3], m.statsCanvas.percent);
			assertEquals(which, StringTable.texts[c[4]], m.statsCanvas.comment);
		}
		// Level 1's best is the highest score of all the cases.
		assertEquals(980, m.skillsRecord.scores[0]);
	}

	@Test
	public void everyGameEndsOnItsStatisticsWhenItsTimeRunsOut() throws Exception {
		EXLGalviVo m = start();
		List<Integer> stuck = new ArrayList<Integer>();
		for (int level = 1; level <= 12; level++) {
			if (level == 11) {
				// Game 11's images are not shipped, so its paint stops before the time bar.
				continue;
			}
			m.showGameCanvas(level);
			timeUp(m, 1, 0, 1);
			// One right and none wrong should score 20 and become that level's best; failing
			// levels are gathered so one run names them all.
			if (Emu.shown(m) != m.statsCanvas || m.skillsRecord.scores[level - 1] != 20) {
				stuck.add(level);
			}
		}
		assertEquals("games whose time limit does not end them", "[]", stuck.toString());
	}

	@Test
	public void inASeriesTheScoreGoesToTheSeriesAndTheNextTestStarts() throws Exception {
		EXLGalviVo m = start();
		Emu.key(m, Emu.FIRE);
		Emu.settle(m);
		Emu.key(m, Emu.FIRE);
		// 12 right, 2 wrong: 240 - 30 = 210, stored as test 1's result.
		timeUp(m, 12, 2, 14);
		assertEquals(210, m.statsCanvas.score);
		assertEquals(210, m.skillsRecord.currentResults[0]);
		// A test in a series leaves the single-game bests untouched.
		assertArrayEquals(new int[12], m.skillsRecord.scores);
		assertSame(m.gameMaster, Emu.shown(m));
		assertEquals(2, m.testsLaunched);
		assertTrue(m.isGameTransition);
		assertFalse(m.inmenu);
	}
}
