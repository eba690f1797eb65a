/*
 * Drives a new MIDlet through the emulator from its splash to the main menu and checks what the
 * splash, exit dialog and help page do there. Each test builds its own MIDlet with Emu.fresh;
 * Emu.restart boots another one over the record store the previous one saved, which is how the
 * second start and the saved language are checked.
 */
package galvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.MenuCanvas;
import unnamed.SplashScreen;
import unnamed.StringTable;
import unnamed.UppercaseFont;

public class StartupTest {

	@Test
	public void firstStartReachesTheMenuWithLanguageAndSoundChosenOnTheSplash() throws Exception {
		EXLGalviVo midlet = Emu.fresh();
		assertTrue(Emu.shown(midlet) instanceof SplashScreen);
		// An empty store starts with the session flag set; reaching the menu clears it, and a
		// restart finds it still cleared.
		assertTrue(midlet.skillsRecord.sessionFlag);
		// The two presses pass the logo and the splash.
		Emu.keys(midlet, Emu.FIRE, Emu.FIRE);
		// The language list: down twice picks German.
		Emu.keys(midlet, Canvas.KEY_NUM8, Canvas.KEY_NUM8);
		assertEquals(2, midlet.currentLanguage);
		assertEquals(StringTable.languageNames[2], StringTable.languageNames[midlet.currentLanguage]);
		Emu.key(midlet, Emu.FIRE);
		// The sound question: up or down toggles, then confirm.
		Emu.key(midlet, Canvas.KEY_NUM8);
		Emu.key(midlet, Emu.RIGHT_SOFT);
		assertTrue(Emu.shown(midlet) instanceof MenuCanvas);
		assertSame(midlet.menuCanvas, Emu.shown(midlet));
		// One toggle from the default leaves the sound on.
		assertTrue(midlet.gameMaster.soundOn);
		assertEquals(2, midlet.currentLanguage);
		assertFalse(midlet.skillsRecord.sessionFlag);
		assertFalse("no URL row without the JAD property", midlet.menuCanvas.hasPlatformUrl);
	}

	@Test
	public void secondStartSkipsTheLanguageList() throws Exception {
		EXLGalviVo first = Emu.fresh();
		Emu.toMenu(first);
		EXLGalviVo second = Emu.restart(first);
		assertFalse(second.skillsRecord.sessionFlag);
		// Logo and splash, then straight to the sound question, then the menu.
		Emu.keys(second, Emu.FIRE, Emu.FIRE, Emu.FIRE);
		assertTrue(Emu.shown(second) instanceof MenuCanvas);
	}

	@Test
	public void exitDialogNoClosesItAndYesEndsTheMidlet() throws Exception {
		EXLGalviVo midlet = Emu.fresh();
		MenuCanvas menu = Emu.toMenu(midlet);
		Emu.key(midlet, Emu.LEFT_SOFT);
		assertTrue(menu.dialogOpen);
		Emu.key(midlet, Emu.FIRE);
		assertFalse(menu.dialogOpen);
		assertSame(menu, Emu.shown(midlet));

		// Set directly, so the restart below can only find 4 if the Yes path wrote the record.
		midlet.currentLanguage = 4;
		Emu.key(midlet, Emu.LEFT_SOFT);
		// Key 8 moves the dialog's choice from No to Yes.
		Emu.key(midlet, Canvas.KEY_NUM8);
		// Yes ends the MIDlet, whose display then answers no more.
		Emu.post(midlet, Emu.FIRE);
		for (int i = 0; i < 250 && !midlet.gameMaster.stopped; i++) {
			Emu.sleep(20);
		}
		assertTrue(midlet.gameMaster.stopped);
		// Yes saved the record before the MIDlet ended.
		EXLGalviVo next = Emu.restart(midlet);
		assertEquals(4, next.currentLanguage);
	}

	@Test
	public void helpPageScrollsAndStopsAtItsLastLine() throws Exception {
		EXLGalviVo midlet = Emu.fresh();
		MenuCanvas menu = Emu.toMenu(midlet);
		// Row 4 is help.
		Emu.keys(midlet, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Emu.FIRE);
		assertEquals(2, menu.screenState);
		assertTrue(menu.visibleRows > 0);
		// 200 presses are more than the help has lines, so the offset ends clamped at its last
		// page.
		for (int i = 0; i < 200; i++) {
			Emu.key(midlet, Canvas.KEY_NUM8);
		}
		int last = menu.scrollOffset;
		assertTrue("the help text is longer than one page", last > 0);
		// The help wraps at the canvas width less 25 pixels; counting lines at that width, the
		// last offset plus the visible rows must equal the line count.
		int width = menu.getWidth() - 15 - 10;
		int lines = UppercaseFont.countLines(width, StringTable.texts[137]);
		assertEquals(lines, last + menu.visibleRows);
		// The last line counted is the last line drawn.
		assertTrue(inks(midlet, width, lines));
		assertFalse(inks(midlet, width, lines + 1));
		Emu.key(midlet, Canvas.KEY_NUM2);
		assertEquals(last - 1, menu.scrollOffset);
		Emu.key(midlet, Emu.LEFT_SOFT);
		assertEquals(0, menu.screenState);
	}

	/**
	 * Draws only the given line of the help text into a new mutable image, which starts all white,
	 * and reports whether any pixel was inked.
	 */
	private static boolean inks(EXLGalviVo midlet, int width, int line) {
		Image page = Image.createImage(width, 3 * UppercaseFont.lineHeight);
		midlet.gameMaster.font.drawWrapped(page.getGraphics(), 0, UppercaseFont.lineHeight, width, line, line, StringTable.texts[137]);
		int[] rgb = new int[width * 3 * UppercaseFont.lineHeight];
		page.getRGB(rgb, 0, width, 0, 0, width, 3 * UppercaseFont.lineHeight);
		for (int i = 0; i < rgb.length; i++) {
			// The alpha byte is masked off so only the colour is compared.
			if ((rgb[i] & 0xFFFFFF) != 0xFFFFFF) {
				return true;
			}
		}
		return false;
	}
}
