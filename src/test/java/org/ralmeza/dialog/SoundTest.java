/*
 * Shows dialogs with each sound choice and compares the bytes the sound device wrote with the size
 * of the packaged sound, so each sound must play in full exactly once and NONE or null nothing.
 */
package org.ralmeza.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;
import org.ralmeza.dialog.Dialog.DialogAudio;

/**
 * Runs with the stand-in sound device (stubs/asound.conf), which writes what is played to a file.
 */
class SoundTest extends FxTest {

	private static final Path PLAYED = Path.of("target/dialog-sound.raw");
	
	@Test
	void showPlaysTheChosenSoundAndNoneNothing() throws Exception {
		assertPlays("ding_l_ding_h.aiff", () -> Dialogs.create().audio(DialogAudio.DING_L_DING_H).show());
		assertPlays("cococo.aiff", () -> Dialogs.create().audio(DialogAudio.COCOCO).show());
		assertPlays("ding_l_ding_h.aiff", () -> InputDialogs.create().audio(InputDialog.DialogAudio.DING_L_DING_H).show());
		
		for (DialogAudio audio : Arrays.asList(DialogAudio.NONE, null)) {
			show(() -> Dialogs.create().audio(audio).show());
			// A full second gives a late sound time to create the file before it is checked.
			Thread.sleep(1000);
			assertFalse(Files.exists(PLAYED), "audio " + audio);
		}
	}
	
	private static void assertPlays(String file, Runnable show) throws Exception {
		long expected;
		try (AudioInputStream sound = AudioSystem.getAudioInputStream(Dialogs.class.getResource("/org/ralmeza/dialog/" + file))) {
			// Expected bytes are frames times bytes per frame, e.g. 1000 frames of 4 bytes give
			// 4000.
			expected = sound.getFrameLength() * sound.getFormat().getFrameSize();
		}
		show(show);
		// Polls up to 50 times 100 ms, 5 s in all, until the expected size is reached.
		for (int i = 0; i < 50 && played() < expected; i++) {
			Thread.sleep(100);
		}
		// The extra wait lets any further bytes arrive, so a sound played twice fails.
		Thread.sleep(200);
		assertEquals(expected, played(), file);
	}
	
	private static void show(Runnable show) throws Exception {
		// Deleting first means the file holds only what this show plays.
		Files.deleteIfExists(PLAYED);
		fx(() -> {
			show.run();
			return null;
		});
	}
	
	private static long played() throws Exception {
		return Files.exists(PLAYED) ? Files.size(PLAYED) : 0;
	}
}
