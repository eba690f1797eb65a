package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import galvivo.EXLGalviVo;
import galvivo.Emu;

/**
 * The twelve games through QuizCanvas and its key handler: each answer is worked out from the
 * puzzle the game generated, then keyed.
 */
public class GamesTest {

	private EXLGalviVo m;
	private QuizCanvas game;
	/** roundCount of the puzzle on show, to tell when the run loop has moved past a mark. */
	private int round;

	/** Display.setCurrent is queued in MicroEmulator, so the test waits for what it needs. */
	private static void await(String what, Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 150 && !done.call(); i++) {
			Emu.sleep(20);
		}
		assertTrue(what, done.call());
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private void fresh() {
		m = Emu.fresh();
		game = m.gameMaster;
	}

	/** A new MIDlet showing game level with its countdown skipped by the right soft key. */
	private GameScreen start(int level) throws Exception {
		fresh();
		m.showGameCanvas(level);
		await("game shown", () -> Emu.shown(m) == game);
		Emu.key(m, Emu.RIGHT_SOFT);
		assertFalse(game.inputLocked);
		round = game.roundCount;
		return game.screen;
	}

	private void type(String digits) {
		for (int i = 0; i < digits.length(); i++) {
			Emu.key(m, digits.charAt(i));
		}
	}

	/**
	 * Round 0 types the answer and is marked right; round 1 types it with its last digit changed
	 * and is marked wrong.
	 */
	private void typeRightThenWrong(int round, String answer) {
		if (round == 0) {
			type(answer);
			assertMarked(1, 0);
			next();
		} else {
			type(lastDigitChanged(answer));
			assertMarked(1, 1);
		}
	}

	private static String lastDigitChanged(String s) {
		int n = s.length() - 1;
		return s.substring(0, n) + (char) ('0' + (s.charAt(n) - '0' + 1) % 10);
	}

	/** As the run loop does 500 ms after a mark: clear it and ask the next question. */
	private void next() {
		game.goodFeedback = 0;
		game.badFeedback = 0;
		game.screen.nextRound();
		round = game.roundCount;
	}

	private void assertMarked(int right, int wrong) {
		assertEquals("right answers", right, game.rightCount);
		assertEquals("wrong answers", wrong, game.wrongCount);
		// The run loop clears the mark 500 ms on and asks the next question.
		assertTrue("a mark is on show", game.goodFeedback != game.badFeedback || game.roundCount != round);
	}

	/** Choice games: key 1 to 3, right on correctIndex. */
	private void choose(boolean right) {
		GameScreen s = game.screen;
		Emu.key(m, '1' + (right ? s.correctIndex : (s.correctIndex + 1) % 3));
	}

	private void choiceGameMarksRightAndWrong(int level, Class<?> kind) throws Exception {
		assertSame(kind, start(level).getClass());
		choose(true);
		assertMarked(1, 0);
		next();
		choose(false);
		assertMarked(1, 1);
	}

	@Test
	public void gameStartsFromThePlayTypePickerAndTheRightSoftKeySkipsTheCountdown() throws Exception {
		fresh();
		Emu.toMenu(m);
		Emu.keys(m, Canvas.KEY_NUM8, Emu.FIRE);
		assertEquals(3, m.menuCanvas.screenState);
		// Left from the first type wraps to the last, up from the first game to the third: game 12.
		Emu.keys(m, Canvas.KEY_NUM4, Canvas.KEY_NUM2, Emu.FIRE);
		await("game shown", () -> Emu.shown(m) == game);
		assertEquals(12, game.currentLevel);
		assertTrue(game.screen instanceof DigitRecallScreen);
		assertTrue(game.inputLocked);
		Emu.key(m, Canvas.KEY_NUM1);
		assertEquals("keys are locked during the countdown", 0, game.inputLength);
		Emu.key(m, Emu.RIGHT_SOFT);
		assertFalse(game.inputLocked);
		assertEquals(0, game.rightCount + game.wrongCount);
	}

	@Test
	public void pauseAndResumeOfTheMidletKeepAGameStartedFromTheMenu() throws Exception {
		fresh();
		Emu.toMenu(m);
		// Training, then the first game of the first type.
		Emu.keys(m, Canvas.KEY_NUM8, Emu.FIRE, Emu.FIRE);
		await("game shown", () -> Emu.shown(m) == game);
		Emu.key(m, Emu.RIGHT_SOFT);
		round = game.roundCount;
		type(arithmeticResult());
		assertMarked(1, 0);
		m.pauseApp();
		m.startApp();
		Emu.settle(m);
		assertSame(game, Emu.shown(m));
		assertTrue(game.stateActive);
		assertTrue(game.paused);
		assertEquals(1, game.rightCount);
	}

	/** Game 1's result, worked out from "left op right = ??". */
	private String arithmeticResult() throws Exception {
		String[] q = ((String) field(game.screen, "questionText")).split(" ");
		int l = Integer.parseInt(q[0]);
		int r = Integer.parseInt(q[2]);
		int result = q[1].equals("+") ? l + r : q[1].equals("-") ? l - r : q[1].equals("*") ? l * r : l / r;
		assertEquals(Integer.toString(result).length(), q[4].length());
		return Integer.toString(result);
	}

	@Test
	public void game1ArithmeticTypedResult() throws Exception {
		start(1);
		for (int round = 0; round < 2; round++) {
			// Level 1 hides the result.
			typeRightThenWrong(round, arithmeticResult());
		}
	}

	@Test
	public void game2ProductEndingIn0IsTypedWithoutThatZero() throws Exception {
		FactorScreen s = (FactorScreen) start(2);
		for (int round = 0; round < 2; round++) {
			int[] f = (int[]) field(s, "factors");
			int product = f[0] * f[1];
			// Level 1 products end in 0: the last box shows fixedDigit and the rest is typed.
			assertEquals(0, product % 10);
			assertEquals('0', s.fixedDigit);
			String typed = Integer.toString(product / 10);
			assertEquals(typed, s.expectedAnswer);
			typeRightThenWrong(round, typed);
		}
	}

	@Test
	public void game3ChangeIsTypedWithoutItsFixedZero() throws Exception {
		SumScreen s = (SumScreen) start(3);
		for (int round = 0; round < 2; round++) {
			int[] a = (int[]) field(s, "amounts");
			// Change in tenths of (paid - price); level 1 has no cents, so its last 0 is fixed.
			assertEquals(0, a[2]);
			int change = (a[1] - a[0]) * 10;
			assertEquals(Integer.toString(change), s.expectedAnswer);
			String typed = Integer.toString(change / 10);
			typeRightThenWrong(round, typed);
		}
	}

	@Test
	public void game4CardPuzzle() throws Exception {
		choiceGameMarksRightAndWrong(4, CardPuzzleScreen.class);
	}

	@Test
	public void game5Balance() throws Exception {
		choiceGameMarksRightAndWrong(5, BalanceGame.class);
	}

	@Test
	public void game6Shapes() throws Exception {
		choiceGameMarksRightAndWrong(6, ShapesGame.class);
	}

	@Test
	public void game7NumberShownThenTypedBack() throws Exception {
		GameScreen s = start(7);
		for (int round = 0; round < 2; round++) {
			assertTrue(s.paused);
			Emu.key(m, Canvas.KEY_NUM5);
			assertFalse(s.paused);
			assertEquals(0, game.inputLength);
			typeRightThenWrong(round, s.message);
		}
	}

	@Test
	public void game8NewWordStruckOrMissed() throws Exception {
		GameScreen s = start(8);
		for (int round = 0; round < 2; round++) {
			assertTrue(s.paused);
			Emu.key(m, Canvas.KEY_NUM5);
			assertFalse(s.paused);
			// Level 1 adds one new word, at row targets[0].
			int target = ((int[]) field(s, "targets"))[0];
			moveTo(s, round == 0 ? target : target == 0 ? 1 : 0);
			int judged = game.rightCount + game.wrongCount;
			Emu.key(m, Canvas.KEY_NUM5);
			// The pick is judged once its strike has been drawn for a second.
			await("answer judged", () -> game.rightCount + game.wrongCount > judged);
			if (round == 0) {
				assertMarked(1, 0);
				next();
			} else {
				assertMarked(1, 1);
			}
		}
	}

	/** Moves game 8's pencil down to row, wrapping, as the player does with key 8. */
	private void moveTo(GameScreen s, int row) throws Exception {
		for (int i = 0; i < 8 && (Integer) field(s, "cursor") != row; i++) {
			Emu.key(m, Canvas.KEY_NUM8);
		}
		assertEquals(row, field(s, "cursor"));
	}

	/** Strikes or withdraws the row under the pencil and waits out the strike's second. */
	private void strike(GameScreen s) throws Exception {
		Emu.key(m, Canvas.KEY_NUM5);
		await("strike drawn", () -> (Long) field(s, "pickTime") == -1);
	}

	@Test
	public void game8ThreeNewWordsKeepTheirRowsThroughTheShuffleAndAPickCanBeWithdrawn() throws Exception {
		GameScreen s = start(8);
		s.level = 3;
		int[] targets = null;
		for (int checked = 0; checked < 40; ) {
			next();
			if ((Integer) field(s, "newWordCount") != 3) {
				continue;
			}
			// Key 5 ends the memorising: the new words go into the list, which is shuffled.
			Emu.key(m, Canvas.KEY_NUM5);
			int[] tiles = (int[]) field(s, "tiles");
			targets = (int[]) field(s, "targets");
			for (int i = 0; i < 3; i++) {
				assertEquals("new word " + i + " on its row", tiles[22 + i], tiles[targets[i]]);
			}
			assertTrue(targets[0] != targets[1] && targets[1] != targets[2] && targets[0] != targets[2]);
			checked++;
		}
		// Two rows struck, the first withdrawn, then the other two: all three are found.
		moveTo(s, targets[0]);
		strike(s);
		moveTo(s, targets[1]);
		strike(s);
		moveTo(s, targets[0]);
		strike(s);
		moveTo(s, targets[2]);
		strike(s);
		moveTo(s, targets[0]);
		int judged = game.rightCount + game.wrongCount;
		strike(s);
		await("answer judged", () -> game.rightCount + game.wrongCount > judged);
		assertMarked(1, 0);
	}

	@Test
	public void game9ItemSequenceKey5EndsThePauseThenChecks() throws Exception {
		GameScreen s = start(9);
		for (int round = 0; round < 3; round++) {
			assertTrue(s.paused);
			Emu.key(m, Canvas.KEY_NUM5);
			assertFalse(s.paused);
			assertEquals(round, game.rightCount + game.wrongCount);
			if (round == 0) {
				choose(true);
				assertMarked(1, 0);
				// Key 5 after an answer does not score the round again.
				Emu.key(m, Canvas.KEY_NUM5);
				assertMarked(1, 0);
			} else if (round == 1) {
				choose(false);
				assertMarked(1, 1);
			} else {
				// Key 5 again, with nothing chosen, checks and counts wrong, once a round.
				Emu.keys(m, Canvas.KEY_NUM5, Canvas.KEY_NUM5);
				assertMarked(1, 2);
			}
			next();
		}
	}

	@Test
	public void game10SheepField() throws Exception {
		choiceGameMarksRightAndWrong(10, SheepFieldScreen.class);
	}

	/** Its four images are not shipped: every paint throws, but the keys still judge. */
	@Test
	public void game11MapPlaysWithoutItsImages() throws Exception {
		choiceGameMarksRightAndWrong(11, MapScreen.class);
	}

	@Test
	public void game12DigitsShownThenTypedBack() throws Exception {
		GameScreen s = start(12);
		for (int round = 0; round < 2; round++) {
			assertTrue(s.paused);
			// One second a digit: moving the round's start back ends the show.
			for (int i = 0; i < 50 && s.paused; i++) {
				game.roundStartMillis -= 1000;
				Emu.sleep(40);
			}
			assertFalse(s.paused);
			Emu.sleep(40);
			typeRightThenWrong(round, s.message);
		}
	}

	@Test
	public void levelRisesAfterThreeNetRightAnswersUpToThree() throws Exception {
		GameScreen s = start(6);
		String[] plays = {"WWRRR", "R", "RRR", "RRR"};
		int[] levels = {1, 2, 3, 3};
		int right = 0;
		int wrong = 0;
		// Two wrongs only take the streak to -1, so four rights are needed for the first rise.
		for (int p = 0; p < plays.length; p++) {
			for (int i = 0; i < plays[p].length(); i++) {
				boolean r = plays[p].charAt(i) == 'R';
				choose(r);
				right += r ? 1 : 0;
				wrong += r ? 0 : 1;
				assertMarked(right, wrong);
				next();
			}
			assertEquals(plays[p], levels[p], s.level);
		}
		assertEquals(3, s.consecutiveCorrect);
	}

	@Test
	public void pauseMenuResumesRestartsHelpsAndQuits() throws Exception {
		GameScreen s = start(6);
		m.display.setCurrent(m.menuCanvas);
		await("hiding pauses the game", () -> game.paused);
		m.display.setCurrent(game);
		await("game shown", () -> Emu.shown(m) == game);
		// Entry 0 resumes.
		Emu.key(m, Emu.FIRE);
		assertFalse(game.paused);
		choose(true);
		assertEquals(1, game.rightCount);

		// Entry 1 restarts after a confirmation: "no" keeps the game, "yes" starts it over.
		Emu.keys(m, Emu.LEFT_SOFT, Canvas.KEY_NUM8, Emu.FIRE);
		assertTrue(game.confirmMode);
		Emu.key(m, Emu.FIRE);
		assertFalse(game.confirmMode);
		assertTrue(game.paused);
		assertEquals(1, game.rightCount);
		Emu.keys(m, Emu.FIRE, Canvas.KEY_NUM8, Emu.FIRE);
		assertFalse(game.paused);
		assertNotSame(s, game.screen);
		assertEquals(0, game.rightCount);
		assertTrue(game.inputLocked);
		Emu.key(m, Emu.RIGHT_SOFT);

		// Entry 2 shows the game's help. Every game's help fits the panel at this size, so a longer
		// text stands in to scroll it to its last line and back.
		Emu.keys(m, Emu.LEFT_SOFT, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Emu.FIRE);
		assertTrue(game.showingHelp);
		assertEquals(StringTable.texts[92], game.promptText);
		Emu.key(m, Canvas.KEY_NUM8);
		assertEquals(0, game.scrollOffset);
		game.promptText = StringTable.texts[137];
		for (int i = 0; i < 100; i++) {
			Emu.key(m, Canvas.KEY_NUM8);
		}
		int last = game.scrollOffset;
		int rows = (Integer) field(game, "visibleRows");
		assertTrue(last > 0);
		assertEquals(UppercaseFont.countLines(3 * game.screenWidth / 4, game.promptText), last + rows);
		Emu.key(m, Canvas.KEY_NUM2);
		assertEquals(last - 1, game.scrollOffset);
		Emu.key(m, Emu.LEFT_SOFT);
		assertFalse(game.showingHelp);
		assertTrue(game.paused);

		// Entry 3 quits to the play-type picker after a confirmation.
		Emu.keys(m, Canvas.KEY_NUM8, Emu.FIRE);
		assertTrue(game.confirmMode);
		Emu.keys(m, Canvas.KEY_NUM8, Emu.FIRE);
		await("menu shown", () -> Emu.shown(m) == m.menuCanvas);
		assertEquals(3, m.menuCanvas.screenState);
	}

	@Test
	public void timeLimitShowsTheStatistics() throws Exception {
		start(1);
		assertSame(game, Emu.shown(m));
		game.roundStartMillis -= game.timeLimitSec * 1000L + 1000;
		await("statistics shown", () -> Emu.shown(m) instanceof StatsCanvas);
		assertSame(m.statsCanvas, Emu.shown(m));
	}
}
