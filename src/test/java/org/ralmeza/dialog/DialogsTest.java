/*
 * Checks the message-dialog builder through the windows it makes: title, text, icon and buttons,
 * button events, automatic and fixed size, centring, show against showAndWait, and cloning. Each
 * builder chain is built on the test thread and only createDialog or show runs on the toolkit
 * thread through fx. Nodes are found by type selectors such as "Text" and "ImageView", so each
 * dialog is expected to hold one of each.
 */
package org.ralmeza.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.geometry.Rectangle2D;
import javafx.scene.image.ImageView;
import javafx.scene.text.Text;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;
import org.ralmeza.dialog.Dialog.DialogAudio;
import org.ralmeza.dialog.Dialog.DialogType;

class DialogsTest extends FxTest {

	@Test
	void messageDialogHasItsTitleMessageFontAndButtonsInOrder() throws Exception {
		// The font size given to the builder must reach the message and every button, as the last
		// assertion checks.
		Dialog dialog = fx(Dialogs.create().title("T").message("M").fontSize(20).addButton("A", null).addButton("B", null)::createDialog);
		assertEquals("T", dialog.getTitle());
		Text text = (Text) dialog.getScene().getRoot().lookup("Text");
		assertEquals("M", text.getText());
		assertEquals(20, text.getFont().getSize());
		assertEquals(List.of("A", "B"), labels(dialog));
		buttons(dialog).forEach(b -> assertEquals(20, b.getFont().getSize()));
	}
	
	@Test
	void eachTypeButNoneShowsAnIcon() throws Exception {
		// Arrays.asList is used because List.of rejects null, and a null type must act like NONE:
		// the ImageView is still there, only with no image.
		for (DialogType type : Arrays.asList(DialogType.INFORMATION, DialogType.WARNING, DialogType.ERROR, DialogType.QUESTION, DialogType.NONE, null)) {
			Dialog dialog = fx(Dialogs.create().type(type)::createDialog);
			ImageView icon = (ImageView) dialog.getScene().getRoot().lookup("ImageView");
			if (type == null || type == DialogType.NONE) {
				assertNull(icon.getImage(), "type " + type);
			}
			else {
				assertNotNull(icon.getImage(), "type " + type);
				// Every built-in icon is loaded 48 pixels wide.
				assertEquals(48, icon.getImage().getWidth(), "type " + type);
			}
		}
	}
	
	@Test
	void buttonRunsItsEventThenClosesTheWindow() throws Exception {
		List<Boolean> showingAtClick = new ArrayList<>();
		// The one-element array lets the event lambda read the dialog, which is assigned only once
		// createDialog returns.
		Dialog[] dialog = new Dialog[1];
		dialog[0] = fx(Dialogs.create().addButton("A", () -> showingAtClick.add(dialog[0].isShowing())).addButton("B", null)::createDialog);
		// Fires A and then B on the same dialog, showing it again each round; B has a null event
		// but must still close the window.
		for (int i = 0; i < 2; i++) {
			int button = i;
			fx(() -> {
				dialog[0].show();
				buttons(dialog[0]).get(button).fire();
				return null;
			});
			assertFalse(dialog[0].isShowing());
		}
		// A single true proves that A's event ran once, and ran before the window was hidden.
		assertEquals(List.of(true), showingAtClick);
	}
	
	@Test
	void autoSizeMeasuresMessageIconAndButtonsUpToTheScreen() throws Exception {
		double shortMessage = width(Dialogs.create().message("Short").addButton("OK", null));
		assertTrue(width(Dialogs.create().message("A much longer message than the short one").addButton("OK", null)) > shortMessage);
		assertTrue(width(Dialogs.create().message("Short").addButton("OK", null).addButton("Cancel", null).addButton("Retry", null)) > shortMessage);
		// With type NONE the icon no longer adds to the measured width.
		assertTrue(width(Dialogs.create().message("Short").type(DialogType.NONE).addButton("OK", null)) < shortMessage);
		
		Rectangle2D screen = Screen.getPrimary().getVisualBounds();
		// 5000 characters by 500 lines is far beyond any screen, so both sides are capped at the
		// primary screen's visual bounds.
		Dialog huge = fx(Dialogs.create().message("x".repeat(5000) + "\n".repeat(500))::createDialog);
		assertEquals(screen.getWidth(), huge.getWidth());
		assertEquals(screen.getHeight(), huge.getHeight());
		
		// With autoSize off, the given size holds even for a message that would need more.
		Dialog fixed = fx(Dialogs.create().message("x".repeat(5000)).autoSize(false).width(400).height(300)::createDialog);
		assertEquals(400, fixed.getWidth());
		assertEquals(300, fixed.getHeight());
	}
	
	private static double width(Dialogs dialogs) throws Exception {
		return fx(dialogs::createDialog).getWidth();
	}
	
	@Test
	void bothBuildersCentreOnTheScreenOrOverTheOwner() throws Exception {
		Rectangle2D screen = Screen.getPrimary().getVisualBounds();
		Stage owner = fx(() -> {
			Stage stage = new Stage();
			stage.setX(100);
			stage.setY(50);
			stage.setWidth(600);
			stage.setHeight(400);
			return stage;
		});
		for (Window o : Arrays.asList(null, owner)) {
			// Without an owner the dialog is centred on the screen; with one it is centred over
			// the owner, e.g. x = 100 + (600 - 200) / 2 = 300 and y = 50 + (400 - 100) / 2 = 200.
			double x = o == null ? (screen.getWidth() - 200) / 2 : 300;
			double y = o == null ? (screen.getHeight() - 100) / 2 : 200;
			for (Stage dialog : List.of(fx(Dialogs.create().owner(o).autoSize(false).width(200).height(100)::createDialog), fx(InputDialogs.create().owner(o).width(200).height(100)::createDialog))) {
				assertEquals(x, dialog.getX());
				assertEquals(y, dialog.getY());
			}
		}
		// Both static helpers must return without throwing when the dialog is null.
		Dialogs.moveDialogToCenter(owner, null);
		InputDialogs.moveDialogToCenter(owner, null);
	}
	
	@Test
	void showReturnsShowingAndShowAndWaitReturnsOnceClosed() throws Exception {
		fx(() -> {
			Dialogs.create().title("Shown").audio(DialogAudio.NONE).show();
			return null;
		});
		assertTrue(fx(() -> window("Shown")).isShowing());
		
		CountDownLatch returned = new CountDownLatch(1);
		// showAndWait blocks inside this toolkit task, yet later toolkit tasks still run, so the
		// fx calls below get through while the latch stays at one.
		Platform.runLater(() -> {
			Dialogs.create().title("Waiting").audio(DialogAudio.NONE).addButton("OK", null).showAndWait();
			returned.countDown();
		});
		Stage waiting = fx(() -> window("Waiting"));
		// 300 ms with no countdown shows that the call has not returned while the window is open.
		assertFalse(returned.await(300, TimeUnit.MILLISECONDS));
		fx(() -> {
			buttons(waiting).get(0).fire();
			return null;
		});
		assertTrue(returned.await(5, TimeUnit.SECONDS));
	}
	
	@Test
	void cloneCopiesSettingsAndButtonsButNotLaterButtons() throws Exception {
		Dialogs original = Dialogs.create().title("T").message("M").type(DialogType.NONE).autoSize(false).width(300).height(150).fontSize(12).addButton("A", null);
		Dialogs copy = (Dialogs) original.clone();
		// Adding a button to the copy must not reach the original, so the two do not share a
		// button list.
		copy.addButton("B", null);
		Dialog a = fx(original::createDialog);
		Dialog b = fx(copy::createDialog);
		assertEquals(List.of("A"), labels(a));
		assertEquals(List.of("A", "B"), labels(b));
		assertEquals("T", b.getTitle());
		assertEquals("M", ((Text) b.getScene().getRoot().lookup("Text")).getText());
		assertNull(((ImageView) b.getScene().getRoot().lookup("ImageView")).getImage());
		assertEquals(300, b.getWidth());
		assertEquals(150, b.getHeight());
		assertEquals(12, buttons(b).get(0).getFont().getSize());
		
		InputDialogs input = InputDialogs.create().title("T").width(300).height(150).addButton("A", null);
		InputDialogs inputCopy = (InputDialogs) input.clone();
		inputCopy.addButton("B", null);
		assertEquals(List.of("A"), labels(fx(input::createDialog)));
		InputDialog c = fx(inputCopy::createDialog);
		assertEquals(List.of("A", "B"), labels(c));
		assertEquals("T", c.getTitle());
		assertEquals(300, c.getWidth());
	}
}
