/*
 * Gives the dialog tests a shared JavaFX setup: the toolkit starts once per JVM, fx hands window
 * work to the toolkit thread and waits for its result, and every window is hidden after each test.
 */
package org.ralmeza.dialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the JavaFX toolkit once for all tests and runs their window code on its thread.
 */
abstract class FxTest {

	@BeforeAll
	static void startToolkit() {
		try {
			// startup throws IllegalStateException once another test class in this JVM has already
			// started the toolkit.
			Platform.startup(() -> {});
		}
		catch (IllegalStateException alreadyStarted) {}
		// Without this, hiding the last window in closeWindows would shut the toolkit down and
		// later tests could not start it again.
		Platform.setImplicitExit(false);
	}
	
	@AfterEach
	void closeWindows() throws Exception {
		fx(() -> {
			// Copied first, since hiding a window removes it from the live list.
			new ArrayList<>(Window.getWindows()).forEach(Window::hide);
			return null;
		});
	}
	
	static <T> T fx(Callable<T> code) throws Exception {
		FutureTask<T> task = new FutureTask<>(code);
		Platform.runLater(task);
		// A failure in code, a failed assertion included, comes back from get as an
		// ExecutionException; after 10 s it throws TimeoutException instead.
		return task.get(10, TimeUnit.SECONDS);
	}
	
	/** The showing window with this title; call on the toolkit's thread. */
	static Stage window(String title) {
		return (Stage) Window.getWindows().stream().filter(w -> title.equals(((Stage) w).getTitle())).findFirst().orElseThrow();
	}
	
	static List<Button> buttons(Stage dialog) {
		return dialog.getScene().getRoot().lookupAll(".button").stream().map(Button.class::cast).toList();
	}
	
	static List<String> labels(Stage dialog) {
		return buttons(dialog).stream().map(Button::getText).toList();
	}
}
