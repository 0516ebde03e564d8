package com.belvelio.essentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

/* The Midlet opens the menu with Play and Exit, and Exit ends it. */
public class MenuTest {

	@Test
	public void menuOffersPlayAndExitAndExitEndsTheMidlet() {
		Midlet midlet = Emulator.start();
		List menu = (List) Emulator.current();
		assertEquals(2, menu.size());
		assertEquals("Play", menu.getString(0));
		assertEquals("Exit", menu.getString(1));

		Emulator.choose("Exit");
		// Exit calls notifyDestroyed, so the emulator no longer reports this Midlet as current.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
