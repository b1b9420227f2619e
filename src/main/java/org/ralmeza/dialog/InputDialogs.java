/*
 * Builds InputDialog windows through a fluent builder. Setters store the title, message, size,
 * font size, sound and an ordered list of buttons. createDialog assembles a fresh window-modal
 * InputDialog with the stored owner, at the stored fixed size, centered over its owner or the
 * primary screen. Unlike Dialogs there is no measuring, so 350 by 200 applies unless width and
 * height are set. show and showAndWait build a new window on each call and play the sound first.
 */
package org.ralmeza.dialog;

import java.util.ArrayList;

import javafx.geometry.Rectangle2D;
import javafx.stage.Modality;
import javafx.stage.Screen;
import javafx.stage.StageStyle;
import javafx.stage.Window;

import org.ralmeza.media.AudioPlayer;

public class InputDialogs {

	// Constants ----------------------------------------------------------------------------------------------------
	
	private static final int WIDTH = 350;
	private static final int HEIGHT = 200;
	private static final int FONT_SIZE = 16;
	
	// Static Methods -----------------------------------------------------------------------------------------------
	
	public static void moveDialogToCenter(Window owner, InputDialog dialog) {
		if (dialog != null) {
			double dialogWidth = dialog.getWidth();
			double dialogHeight = dialog.getHeight();

			if (owner == null) {
				Rectangle2D screen = Screen.getPrimary().getVisualBounds();

				dialog.setX((screen.getWidth() - dialogWidth) / 2);
				dialog.setY((screen.getHeight() - dialogHeight) / 2);
			}
			else {
				dialog.setX(owner.getX() + (owner.getWidth() - dialogWidth) / 2);
				dialog.setY(owner.getY() + (owner.getHeight() - dialogHeight) / 2);
			}
		}
	}
	
	// Attributes ---------------------------------------------------------------------------------------------------
	
	private Window owner;
	private String title;
	private String message;
	private double width;
	private double height;
	private double fontSize;
	private final ArrayList<String> buttonTextList;
	/**
	 * Parallel to buttonTextList; entry i of each list describes button i.
	 */
	private final ArrayList<InputDialog.DialogButtonEvent> buttonEventList;
	private InputDialog.DialogAudio audio;
	
	// Static Methods -----------------------------------------------------------------------------------------------
	
	public static InputDialogs create() {
		return new InputDialogs();
	}
	
	// Constructors -------------------------------------------------------------------------------------------------
	
	private InputDialogs() {
		// Defaults are placeholder title and message, 350 by 200, font 16 and the DING_H_DING_L
		// sound.
		this.title = "Title";
		this.message = "Message";
		this.width = WIDTH;
		this.height = HEIGHT;
		this.fontSize = FONT_SIZE;
		this.buttonTextList = new ArrayList<>();
		this.buttonEventList = new ArrayList<>();
		this.audio = InputDialog.DialogAudio.DING_H_DING_L;
	}
	
	// Methods ------------------------------------------------------------------------------------------------------
	
	public InputDialog createDialog() {
		
		// Owner, style and modality must be set before the stage is first shown. Buttons are added
		// before setFontSize so they receive the font.
		InputDialog dialog = new InputDialog(title, message);
		dialog.initOwner(owner);
		dialog.initStyle(StageStyle.DECORATED);
		dialog.initModality(Modality.WINDOW_MODAL);
		dialog.setResizable(false);
		
		int buttonCount = this.buttonTextList.size();
		for (int i = 0; i < buttonCount; i++) {
			dialog.addButton(this.buttonTextList.get(i), this.buttonEventList.get(i));
		}
		
		dialog.setFontSize(this.fontSize);
		
		// The size is always the stored fixed values, and it is set before centering, which reads
		// it.
		dialog.setWidth(width);
		dialog.setHeight(height);
		
		InputDialogs.moveDialogToCenter(owner, dialog);
		
		return dialog;
	}
	
	public InputDialogs owner(Window owner) {
		this.owner = owner;
		return this;
	}
	
	public InputDialogs title(String title) {
		this.title = title;
		return this;
	}
	
	public InputDialogs message(String message) {
		this.message = message;
		return this;
	}
	
	public InputDialogs width(double width) {
		this.width = width;
		return this;
	}
	
	public InputDialogs height(double height) {
		this.height = height;
		return this;
	}
	
	public InputDialogs fontSize(double fontSize) {
		this.fontSize = fontSize;
		return this;
	}
	
	/**
	 * A null sound is stored as NONE, which keeps the switch in playAudio from receiving null.
	 */
	public InputDialogs audio(InputDialog.DialogAudio audio) {
		if (audio == null) {
			this.audio = InputDialog.DialogAudio.NONE;
		}
		else {
			this.audio = audio;
		}
		return this;
	}
	
	/**
	 * A null callback gives a button that only closes the window; the entered text is then
	 * dropped.
	 */
	public InputDialogs addButton(String text, InputDialog.DialogButtonEvent event) {
		this.buttonTextList.add(text);
		this.buttonEventList.add(event);
		return this;
	}
	
	public void show() {
		
		InputDialog dialog = createDialog();
		
		playAudio();
		
		dialog.show();
	}
	
	/**
	 * Blocks until a button or the window decoration closes the dialog; if a button was used, its
	 * callback has already run by then.
	 */
	public void showAndWait() {
		
		InputDialog dialog = createDialog();
		
		playAudio();
		
		dialog.showAndWait();
	}
	
	/**
	 * Copies all settings into a new builder. The button lists are new but share the same text and
	 * callback objects.
	 */
	@Override
	public Object clone() {
		InputDialogs dialogs = InputDialogs.create();
		
		dialogs.width(width).height(height).audio(audio).fontSize(fontSize).owner(owner).message(message).title(title);
		
		int buttonCount = buttonTextList.size();
		for(int i = 0 ; i < buttonCount ; i++){
			dialogs.addButton(buttonTextList.get(i), buttonEventList.get(i));
		}
		
		return dialogs;
	}
	
	/**
	 * Picks the AIFF resource for the chosen sound and plays it with setAutoClose(true). Any
	 * exception is swallowed, so the window still opens.
	 */
	private void playAudio() {
		String audioFileName = "";
		
		switch (audio) {
			case NONE:
				return;
			case DING_H_DING_L:
				audioFileName = "ding_h_ding_l.aiff";
				break;
			case DING_L_DING_H:
				audioFileName = "ding_l_ding_h.aiff";
				break;
			case COCOCO:
				audioFileName = "cococo.aiff";
				break;
			case LOSE:
				audioFileName = "lose.aiff";
				break;
			case VICTORY:
				audioFileName = "victory.aiff";
				break;
		}
		
		try {
			AudioPlayer ap = new AudioPlayer(getClass().getResource("/org/ralmeza/dialog/" + audioFileName));
			ap.setAutoClose(true);
			ap.play();
		}
		catch (Exception e) {}
	}
}
