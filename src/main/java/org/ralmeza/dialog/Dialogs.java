/*
 * Builds Dialog windows through a fluent builder. Setters store the title, message, size, font
 * size, icon type, sound and an ordered list of buttons. createDialog turns these into a fresh
 * window-modal Dialog with the stored owner, sized either by measurement or by fixed values, and
 * centered over its owner or the screen. show and showAndWait build a new dialog on each call,
 * play the chosen sound, then display it, so one builder can open many dialogs.
 */
package org.ralmeza.dialog;

import java.util.ArrayList;

import javafx.geometry.Rectangle2D;
import javafx.stage.Modality;
import javafx.stage.Screen;
import javafx.stage.StageStyle;
import javafx.stage.Window;

import org.ralmeza.media.AudioPlayer;

public class Dialogs {

	// Constants ----------------------------------------------------------------------------------------------------
	
	private static final int WIDTH = 350;
	private static final int HEIGHT = 200;
	private static final int FONT_SIZE = 16;
	
	// Static Methods -----------------------------------------------------------------------------------------------
	
	public static void moveDialogToCenter(Window owner, Dialog dialog) {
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
	private boolean autoSize;
	private Dialog.DialogType type;
	/**
	 * Entry i here pairs with entry i in buttonEventList; addButton is the only writer of both
	 * lists and adds to both together.
	 */
	private final ArrayList<String> buttonTextList;
	private final ArrayList<Dialog.DialogButtonEvent> buttonEventList;
	private Dialog.DialogAudio audio;
	
	// Static Methods -----------------------------------------------------------------------------------------------
	
	public static Dialogs create() {
		return new Dialogs();
	}
	
	// Constructors -------------------------------------------------------------------------------------------------
	
	private Dialogs() {
		// Defaults are placeholder title and message, 350 by 200, font 16, the information icon,
		// auto sizing on and the DING_H_DING_L sound.
		this.title = "Title";
		this.message = "Message";
		this.width = WIDTH;
		this.height = HEIGHT;
		this.fontSize = FONT_SIZE;
		this.autoSize = true;
		this.type = Dialog.DialogType.INFORMATION;
		this.buttonTextList = new ArrayList<>();
		this.buttonEventList = new ArrayList<>();
		this.audio = Dialog.DialogAudio.DING_H_DING_L;
	}
	
	// Methods ------------------------------------------------------------------------------------------------------
	
	public Dialog createDialog() {
		
		// Owner, style and modality are set before the dialog is first shown, as JavaFX requires
		// of a Stage. Buttons go in before setFontSize so they get the font. Font and icon are set
		// before measuring because both feed the measured size.
		Dialog dialog = new Dialog(title, message);
		dialog.initOwner(owner);
		dialog.initStyle(StageStyle.DECORATED);
		dialog.initModality(Modality.WINDOW_MODAL);
		dialog.setResizable(false);
		
		int buttonCount = this.buttonTextList.size();
		for (int i = 0; i < buttonCount; i++) {
			dialog.addButton(this.buttonTextList.get(i), this.buttonEventList.get(i));
		}
		
		dialog.setFontSize(this.fontSize);
		dialog.setType(this.type);
		
		if (autoSize) {
			dialog.setWidth(dialog.getMeasuredWidth());
			dialog.setHeight(dialog.getMeasuredHeight());
		}
		else {
			dialog.setWidth(width);
			dialog.setHeight(height);
		}
		
		// Centering comes last because it reads the width and height just set.
		Dialogs.moveDialogToCenter(owner, dialog);
		
		return dialog;
	}
	
	public Dialogs owner(Window owner) {
		this.owner = owner;
		return this;
	}
	
	public Dialogs title(String title) {
		this.title = title;
		return this;
	}
	
	public Dialogs message(String message) {
		this.message = message;
		return this;
	}
	
	public Dialogs width(double width) {
		this.width = width;
		return this;
	}
	
	public Dialogs height(double height) {
		this.height = height;
		return this;
	}
	
	public Dialogs fontSize(double fontSize) {
		this.fontSize = fontSize;
		return this;
	}
	
	public Dialogs autoSize(boolean autoSize) {
		this.autoSize = autoSize;
		return this;
	}
	
	/**
	 * A null type is stored as NONE, so setType later shows no icon instead of switching on null.
	 */
	public Dialogs type(Dialog.DialogType type) {
		if (type == null) {
			this.type = Dialog.DialogType.NONE;
		}
		else {
			this.type = type;
		}
		return this;
	}
	
	/**
	 * Same null rule as type; NONE makes playAudio return without playing anything.
	 */
	public Dialogs audio(Dialog.DialogAudio audio) {
		if (audio == null) {
			this.audio = Dialog.DialogAudio.NONE;
		}
		else {
			this.audio = audio;
		}
		return this;
	}
	
	/**
	 * The callback may be null, which gives a button that only closes the dialog.
	 */
	public Dialogs addButton(String text, Dialog.DialogButtonEvent event) {
		this.buttonTextList.add(text);
		this.buttonEventList.add(event);
		return this;
	}
	
	public void show() {
		
		Dialog dialog = createDialog();
		
		// The sound starts before the window appears.
		playAudio();
		
		dialog.show();
	}
	
	public void showAndWait() {
		
		Dialog dialog = createDialog();
		
		playAudio();
		
		// Blocks until the dialog is closed, either by a button or by the window decoration.
		dialog.showAndWait();
	}

	/**
	 * Copies every setting into a new builder through the public setters. The new button lists
	 * hold the same text and callback objects, but later addButton calls on either builder do not
	 * affect the other.
	 */
	@Override
	public Object clone() {
		Dialogs dialogs = Dialogs.create();
		
		dialogs.width(width).height(height).audio(audio).autoSize(autoSize).fontSize(fontSize).owner(owner).message(message).title(title).type(type);
		
		int buttonCount = buttonTextList.size();
		for(int i = 0 ; i < buttonCount ; i++){
			dialogs.addButton(buttonTextList.get(i), buttonEventList.get(i));
		}
		
		return dialogs;
	}
	
	/**
	 * Maps the sound choice to an AIFF resource in the package folder and plays it through
	 * AudioPlayer with setAutoClose(true). Any exception while loading or playing is discarded, so
	 * it does not stop the dialog from showing.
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
