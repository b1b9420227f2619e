package org.ralmeza.media;

import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Plays one sound file through Java Sound. The sound is loaded and the device opened when the
 * player is made, so play only has to start it.
 */
public class AudioPlayer {

	// Attributes ---------------------------------------------------------------------------------------------------
	
	private final Clip clip;
	private boolean autoClose;
	
	// Constructors -------------------------------------------------------------------------------------------------
	
	public AudioPlayer(URL url) throws UnsupportedAudioFileException, IOException, LineUnavailableException {
		this.autoClose = false;
		
		try (AudioInputStream stream = AudioSystem.getAudioInputStream(url)) {
			clip = AudioSystem.getClip();
			clip.open(stream);
		}
		
		// The clip stops by itself once it has played its last frame.
		clip.addLineListener(e -> {
			if (e.getType() == LineEvent.Type.STOP && autoClose) {
				clip.close();
			}
		});
	}
	
	// Methods ------------------------------------------------------------------------------------------------------
	
	public void setAutoClose(boolean autoClose) {
		this.autoClose = autoClose;
	}
	
	public void play() {
		// Returns at once; the clip plays on its own thread.
		clip.setFramePosition(0);
		clip.start();
	}
}
