/*
 * Shows an input dialog twice from one builder, types into its field and fires OK, checking that
 * the event gets the text present at the click, that the message sits above the field, and that
 * the size is 350 by 200 until width and height are set.
 */
package org.ralmeza.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.text.Text;

import org.junit.jupiter.api.Test;
import org.ralmeza.dialog.InputDialog.DialogAudio;

class InputDialogsTest extends FxTest {

	@Test
	void buttonReceivesTheFieldTextAtTheClickThenCloses() throws Exception {
		List<String> received = new ArrayList<>();
		InputDialogs builder = InputDialogs.create().title("In").message("Name?").audio(DialogAudio.NONE).addButton("OK", received::add);
		// The empty string checks that an empty field is still passed on, as "".
		for (String typed : List.of("Ada", "")) {
			InputDialog dialog = fx(() -> {
				builder.show();
				InputDialog shown = (InputDialog) window("In");
				TextField field = (TextField) shown.getScene().getRoot().lookup("TextField");
				// The message is read as the top of the BorderPane that holds the field.
				Text message = (Text) ((BorderPane) field.getParent()).getTop();
				assertEquals("Name?", message.getText());
				assertTrue(message.getBoundsInParent().getMaxY() <= field.getBoundsInParent().getMinY());
				assertEquals(350, shown.getWidth());
				assertEquals(200, shown.getHeight());
				field.setText(typed);
				buttons(shown).get(0).fire();
				return shown;
			});
			assertFalse(dialog.isShowing());
		}
		assertEquals(List.of("Ada", ""), received);
		
		// The same builder, reused after two shows, must take the new width and height.
		InputDialog sized = fx(builder.width(500).height(250)::createDialog);
		assertEquals(500, sized.getWidth());
		assertEquals(250, sized.getHeight());
	}
}
