package galvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

import unnamed.MenuCanvas;

/** In a class of its own: it boots the emulator with a JAD. */
public class UrlRowTest {

	@Test
	public void jadPropertyNamingAUrlAddsTheUrlRow() throws Exception {
		File jad = File.createTempFile("galvivo", ".jad");
		jad.deleteOnExit();
		FileWriter w = new FileWriter(jad);
		w.write("EXL_MG_FIELD: MG-Link\nMG-Link: http://localhost/more\n");
		w.close();
		EXLGalviVo linked = Emu.boot("--propertiesjad", jad.getAbsolutePath());
		MenuCanvas menu = Emu.toMenu(linked);
		assertTrue(menu.hasPlatformUrl);
		assertEquals("http://localhost/more", menu.platformUrl);
		// Eight rows: the left soft key selects the last one, exit, and opens its dialog.
		Emu.key(linked, Emu.LEFT_SOFT);
		assertTrue(menu.dialogOpen);
	}
}
