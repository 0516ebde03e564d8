package com.belvelio.essentials;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real Midlet headless in MicroEmulator, once per JVM, and drives it as a user would.
 */
public final class Emulator {

	public static Midlet midlet;

	public static Midlet start() {
		// Starts once per JVM, so every test class shares this Midlet and its game state.
		if (midlet == null) {
			// The system class loader gives the tests the same classes, and so the same static
			// fields, that the Midlet uses.
			Headless.main(new String[]{"--usesystemclassloader", "com.belvelio.essentials.Midlet"});
			midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
			settle();
		}
		return midlet;
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	public static Displayable current() {
		return display().getCurrent();
	}

	/*
	 * Waits until the emulator has handled every event sent so far and those they sent in turn,
	 * such as a setCurrent, or the Midlet has ended.
	 */
	public static void settle() {
		Display display = Display.getDisplay(midlet);
		// The first round waits for the events already queued. The second waits for the serial
		// calls those events queued, such as a setCurrent.
		for (int round = 0; round < 2; round++) {
			final CountDownLatch handled = new CountDownLatch(1);
			display.callSerially(new Runnable() {
				public void run() {
					handled.countDown();
				}
			});
			try {
				// A timeout does not fail the wait, so a Midlet that has ended does not hang the
				// test.
				handled.await(2, TimeUnit.SECONDS);
			} catch (InterruptedException ex) {
				throw new RuntimeException(ex);
			}
		}
	}

	public static void key(int keyCode) {
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		settle();
	}

	public static void swipe(int fromX, int toX, int y) {
		display().pointerPressed(fromX, y);
		display().pointerReleased(toX, y);
		settle();
	}

	public static void touch(int x, int y) {
		swipe(x, x, y);
	}

	/* Picks an entry of the menu List shown now. */
	public static void choose(String entry) {
		List menu = (List) current();
		for (int index = 0; index < menu.size(); index++) {
			if (menu.getString(index).equals(entry)) {
				// If no entry matches, the selection stays as it was and the key below still
				// fires.
				menu.setSelectedIndex(index, true);
			}
		}
		key(-5);
	}

	/* Starts the Midlet and picks Play. */
	public static GameScreen play() {
		start();
		// An earlier test may have left the game showing, and then Play is not picked again.
		if (!(current() instanceof GameScreen)) {
			choose("Play");
		}
		return (GameScreen) current();
	}

	/* Reads a field the game keeps to itself; owner is an object, or a class for a static field. */
	public static Object field(Object owner, String name) {
		try {
			// getDeclaredField sees only fields declared by that class, not inherited ones.
			Class type = owner instanceof Class ? (Class) owner : owner.getClass();
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
}
