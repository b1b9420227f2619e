/*
 * Builds a text-entry window as a JavaFX Stage. The message sits above a TextField in a
 * BorderPane, with a right-aligned FlowPane of buttons below, all in a padded VBox. Each button
 * hands the field's current text to its callback and then closes the window. Buttons should be
 * added before setFontSize, which styles only the message and the buttons already present.
 */
package org.ralmeza.dialog;

import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.stage.Stage;

public class InputDialog extends Stage {

	// Enum ---------------------------------------------------------------------------------------------------
	
	public enum DialogType {
		NONE, INFORMATION, WARNING, ERROR, QUESTION
	}
	
	public enum DialogAudio {
		NONE, DING_H_DING_L, DING_L_DING_H, COCOCO, LOSE, VICTORY
	}
	
	// Interface ----------------------------------------------------------------------------------------------------
	
	public interface DialogButtonEvent {

		/**
		 * Receives whatever is in the input field when the button is pressed, which may be an
		 * empty string.
		 */
		void onClick(String text);
	}
	
	// Constants ----------------------------------------------------------------------------------------------------
	
	private static final double PADDING = 10;
	private static final double GAP = 5;
	private static final double BUTTON_PADDING_H = 30;
	private static final double BUTTON_PADDING_V = 5;
	
	// Attributes ---------------------------------------------------------------------------------------------------
	
	private final Scene scene;
	private final VBox root;
	private final BorderPane border;
	private final FlowPane footer;
	private final Text text;
	private final TextField tfInput;
	
	// Constructors -------------------------------------------------------------------------------------------------
	
	public InputDialog(String title, String message) {
		super();
		
		this.setTitle(title);
		
		text = new Text(message);
		tfInput = new TextField();
		BorderPane.setMargin(tfInput, new Insets(5, 10, 10, 5));
		BorderPane.setMargin(text, new Insets(5, 10, 10, 5));
		BorderPane.setAlignment(tfInput, Pos.CENTER);
		BorderPane.setAlignment(text, Pos.CENTER_LEFT);
		border = new BorderPane();
		// The message takes the top slot and the field the center slot, which gets whatever height
		// is left after the message.
		border.setCenter(tfInput);
		border.setTop(text);
		border.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
		
		footer = new FlowPane();
		footer.setAlignment(Pos.CENTER_RIGHT);
		footer.setHgap(GAP);
		footer.setOrientation(Orientation.HORIZONTAL);
		footer.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
		
		// Lets the message and field area absorb spare height, so the buttons stay at the bottom
		// of a fixed-size window.
		VBox.setVgrow(border, Priority.ALWAYS);
		root = new VBox();
		root.setPadding(new Insets(PADDING));
		root.getChildren().add(border);
		root.getChildren().add(footer);
		root.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
		
		scene = new Scene(root, Color.WHITESMOKE);
		
		this.setScene(scene);
	}

	// Methods ------------------------------------------------------------------------------------------------------
	
	void addButton(String text, DialogButtonEvent event) {
		// Creates a button that reads the field text when clicked, passes it to the callback if
		// one is given, and then closes the window; with a null callback it only closes.
		Button button = new Button(text);
		button.setOnAction((ActionEvent actionEvent) -> {
			if (event != null) {
				event.onClick(tfInput.getText());
			}
			this.close();
		});
		button.setPadding(new Insets(BUTTON_PADDING_V, BUTTON_PADDING_H, BUTTON_PADDING_V, BUTTON_PADDING_H));
		this.footer.getChildren().add(button);
	}
	
	void setFontSize(double fontSize) {
		Font font = new Font(fontSize);
		this.text.setFont(font);
		this.footer.getChildren().forEach(e -> {
			// The cast holds because addButton is the only code that adds to the footer.
			Button b = (Button) e;
			b.setFont(font);
		});
	}
}
