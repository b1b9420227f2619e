package org.ralmeza.dialog;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Runs in a JVM of its own with no sound device at all (see pom.xml), so every sound fails.
 */
class NoSoundCardTest extends FxTest {

	@Test
	void dialogsOpenWhenTheirSoundCannotBePlayed() throws Exception {
		fx(() -> {
			Dialogs.create().title("Message").show();
			InputDialogs.create().title("Input").show();
			return null;
		});
		assertTrue(fx(() -> window("Message").isShowing() && window("Input").isShowing()));
	}
}
