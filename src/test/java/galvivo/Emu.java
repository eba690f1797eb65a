package galvivo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.MenuCanvas;
import unnamed.SplashScreen;

/**
 * Test helper: starts the MIDlet in MicroEmulator's headless mode and drives the real canvases
 * through their key handlers, as the device's keys would.
 */
public final class Emu {

	public static final int LEFT_SOFT = -6;
	public static final int RIGHT_SOFT = -7;
	public static final int FIRE = Canvas.KEY_NUM5;

	private static EXLGalviVo running;

	private Emu() {
	}

	/**
	 * Starts the emulator with the MIDlet and returns the MIDlet shown on its splash. Each
	 * emulator paints from a thread of its own, so a test class boots one at most.
	 */
	public static EXLGalviVo boot(String... extra) {
		String[] args = new String[extra.length + 3];
		args[0] = "--appclassloader";
		args[1] = "system";
		System.arraycopy(extra, 0, args, 2, extra.length);
		args[args.length - 1] = "galvivo.EXLGalviVo";
		Headless.main(args);
		running = (EXLGalviVo) MIDletBridge.getCurrentMIDlet();
		// The emulator calls startApp on a thread of its own.
		for (int i = 0; i < 250 && !(shown(running) instanceof SplashScreen); i++) {
			sleep(20);
		}
		settle(running);
		return running;
	}

	/**
	 * Ends the running MIDlet and starts a new one in the same emulator, as a second launch of the
	 * application does: it finds the record store that the first one left.
	 */
	public static EXLGalviVo restart(EXLGalviVo old) {
		return restart(old, false);
	}

	private static EXLGalviVo restart(EXLGalviVo old, boolean wipe) {
		old.destroyApp(true);
		old.notifyDestroyed();
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == old; i++) {
			sleep(20);
		}
		if (wipe) {
			try {
				RecordStore.deleteRecordStore("NCRcd3");
			} catch (Exception e) {
			}
		}
		running = new EXLGalviVo();
		// Headless paints only the emulator's current MIDlet.
		MIDletBridge.setCurrentMIDlet(running);
		running.startApp();
		settle(running);
		return running;
	}

	/** A new MIDlet over an empty record store, shown on its splash. */
	public static EXLGalviVo fresh() {
		return running == null ? boot() : restart(running, true);
	}

	public static Displayable shown(EXLGalviVo midlet) {
		return midlet.display.getCurrent();
	}

	/**
	 * Presses one key on the canvas now on show. The key is handled on the display's event thread,
	 * as the device's keys are, and this returns once it and what it queued have run.
	 */
	public static void key(EXLGalviVo midlet, int keyCode) {
		post(midlet, keyCode);
		settle(midlet);
	}

	/** Queues one key press for the canvas now on show, without waiting for it. */
	public static void post(EXLGalviVo midlet, final int keyCode) {
		final Displayable d = shown(midlet);
		midlet.display.callSerially(new Runnable() {
			public void run() {
				try {
					java.lang.reflect.Method m = Canvas.class.getDeclaredMethod("keyPressed", int.class);
					m.setAccessible(true);
					m.invoke(d, keyCode);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	/** Waits until the events queued so far, and those they queue in turn, have run. */
	public static void settle(EXLGalviVo midlet) {
		for (int i = 0; i < 2; i++) {
			final CountDownLatch done = new CountDownLatch(1);
			midlet.display.callSerially(new Runnable() {
				public void run() {
					done.countDown();
				}
			});
			try {
				if (!done.await(5, TimeUnit.SECONDS)) {
					throw new IllegalStateException("the display did not answer");
				}
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public static void keys(EXLGalviVo midlet, int... keyCodes) {
		for (int i = 0; i < keyCodes.length; i++) {
			key(midlet, keyCodes[i]);
		}
	}

	/** Walks a new MIDlet from its splash to the menu: language 0 and sound off on a first run. */
	public static MenuCanvas toMenu(EXLGalviVo midlet) {
		for (int i = 0; i < 6 && shown(midlet) instanceof SplashScreen; i++) {
			key(midlet, FIRE);
		}
		return (MenuCanvas) shown(midlet);
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}
}
