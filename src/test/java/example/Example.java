package example;

import javafx.application.Platform;

import org.ralmeza.dialog.Dialog;
import org.ralmeza.dialog.Dialogs;
import org.ralmeza.dialog.InputDialogs;

/**
 * Starts the library as a caller does: an input window asks for a name, and its OK button opens
 * a message window with it. Closing the last window ends the program.
 */
public class Example {

	// Static Methods -----------------------------------------------------------------------------------------------
	
	public static void main(String[] args) {
		Platform.startup(() -> InputDialogs.create()
				.title("Example")
				.message("What is your name?")
				.addButton("OK", text -> Dialogs.create()
						.title("Hello")
						.message("Hello, " + text + "!")
						.type(Dialog.DialogType.INFORMATION)
						.addButton("OK", null)
						.addButton("Cancel", null)
						.show())
				.show());
	}
}
