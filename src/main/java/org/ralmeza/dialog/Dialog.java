/*
 * Builds a message window as a JavaFX Stage. A message Text sits beside an optional icon in a
 * BorderPane, above a right-aligned FlowPane of buttons, all inside a padded VBox. The order of
 * calls matters: buttons are added first, then the font, then the icon type, and only then are the
 * measured width and height read, because the measurements use the current fonts, button padding
 * and image bounds. Each button runs its callback and then closes the window.
 */
package org.ralmeza.dialog;

import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.geometry.Rectangle2D;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class Dialog extends Stage {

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
		 * Called when its button is pressed, before the window closes.
		 */
		void onClick();
	}
	
	// Constants ----------------------------------------------------------------------------------------------------
	
	private static final double PADDING = 10;
	/**
	 * Horizontal gap between footer buttons; getMeasuredHeight also uses five of these as extra
	 * height slack.
	 */
	private static final double GAP = 5;
	/**
	 * Left and right padding given to every button; getMeasuredWidth reads it back from each
	 * button when summing the footer.
	 */
	private static final double BUTTON_PADDING_H = 30;
	private static final double BUTTON_PADDING_V = 5;
	
	// Attributes ---------------------------------------------------------------------------------------------------
	
	private final Scene scene;
	private final VBox root;
	private final BorderPane border;
	private final FlowPane footer;
	private final Text text;
	private final ImageView image;
	
	private double borderWidth;
	/**
	 * footerWidth is a field rather than a local because the forEach lambda in getMeasuredWidth
	 * adds to it, and a lambda cannot assign a captured local variable.
	 */
	private double footerWidth;
	private double borderHeight;
	private double footerHeight;
	
	// Constructors -------------------------------------------------------------------------------------------------
	
	public Dialog(String title, String message) {
		super();
		
		this.footerWidth = 0;
		this.borderHeight = 0;
		this.footerHeight = 0;
		
		this.setTitle(title);
		
		text = new Text(message);
		image = new ImageView();
		// Both measuring methods read this margin back, so changing it here changes the computed
		// window size.
		BorderPane.setMargin(image, new Insets(5, 10, 10, 5));
		BorderPane.setAlignment(image, Pos.CENTER);
		BorderPane.setAlignment(text, Pos.CENTER_LEFT);
		border = new BorderPane();
		border.setCenter(text);
		border.setLeft(image);
		border.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
		
		footer = new FlowPane();
		footer.setAlignment(Pos.CENTER_RIGHT);
		footer.setHgap(GAP);
		footer.setOrientation(Orientation.HORIZONTAL);
		footer.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
		
		// Lets the message area take all spare vertical space, so the footer stays at the bottom
		// when the window is taller than its content.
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
	
	double getMeasuredWidth() {
		// Estimates the width before any layout pass. One side is the message text width plus the
		// icon width, its left and right margins and the root padding. The other side is the
		// footer: each button label is measured in the button's font, plus the button's padding.
		// The larger of the two, plus 5 * PADDING (50), is capped at the primary screen's visible
		// width.
		Rectangle2D screen = Screen.getPrimary().getVisualBounds();
		
		Insets rootPadding = this.root.getPadding();
		Insets borderMargin = BorderPane.getMargin(this.image);
		
		double footerHgap = this.footer.getHgap();
		
		borderWidth = this.text.getLayoutBounds().getWidth() + this.image.getLayoutBounds().getWidth() + borderMargin.getLeft() + borderMargin.getRight() + rootPadding.getLeft() + rootPadding.getRight();
		
		// Starting at minus one gap means n buttons add only n - 1 gaps. For two labels 40 and 60
		// wide with 30 padding per side: -5 + 105 + 125 = 220.
		footerWidth = -footerHgap;
		this.footer.getChildren().forEach(e -> {
			// The cast holds because addButton is the only code that puts nodes in the footer.
			Button b = (Button) e;
			// Measures the label as plain text in the button's font; the button's own padding is
			// added separately.
			Text t = new Text(b.getText());
			t.setFont(b.getFont());
			Insets buttonPadding = b.getPadding();
			footerWidth = footerWidth + (t.getLayoutBounds().getWidth() + buttonPadding.getLeft() + buttonPadding.getRight() + footerHgap);
		});
		
		return Math.min(Math.max(borderWidth, footerWidth) + 5 * PADDING, screen.getWidth());
	}
	
	/**
	 * Takes the taller of the message text and the icon with its top and bottom margins, then adds
	 * root padding, one button's height and 5 * GAP (25). The result is capped at the screen's
	 * visible height. For text 21 high and a 48 icon: max(21, 48 + 15) + 20 = 83, a button of 21 +
	 * 10 = 31, total 139.
	 */
	double getMeasuredHeight() {
		Rectangle2D screen = Screen.getPrimary().getVisualBounds();
		
		Insets rootPadding = this.root.getPadding();
		Insets borderMargin = BorderPane.getMargin(this.image);
		
		borderHeight = Math.max(this.text.getLayoutBounds().getHeight(), this.image.getLayoutBounds().getHeight() + borderMargin.getTop() + borderMargin.getBottom()) + rootPadding.getTop() + rootPadding.getBottom();
		
		if (this.footer.getChildren().size() > 0) {
			// All buttons share the font and vertical padding set in this class, so the first one
			// stands for the row; with no buttons the footer adds no height.
			Button b = (Button) this.footer.getChildren().get(0);
			Text t = new Text(b.getText());
			t.setFont(b.getFont());
			Insets buttonPadding = b.getPadding();
			footerHeight = t.getLayoutBounds().getHeight() + buttonPadding.getTop() + buttonPadding.getBottom();
		}
		else {
			footerHeight = 0;
		}
		
		return Math.min(borderHeight + footerHeight + 5 * GAP, screen.getHeight());
	}
	
	/**
	 * Shows the icon for the type, loaded from the package resource folder. Clearing the image
	 * first means NONE leaves no icon and a repeat call replaces the old one.
	 */
	void setType(DialogType type) {
		this.image.setImage(null);
		String imgFileName = "";
		
		switch (type) {
			case NONE:
				return;
			case INFORMATION:
				imgFileName = "information.png";
				break;
			case WARNING:
				imgFileName = "warning.png";
				break;
			case ERROR:
				imgFileName = "error.png";
				break;
			case QUESTION:
				imgFileName = "question.png";
				break;
		}
		
		this.image.setImage(new Image(getClass().getResource("/org/ralmeza/dialog/" + imgFileName).toExternalForm()));
	}
	
	/**
	 * Appends a button whose action runs the callback, if one is given, and then closes this
	 * window, so a null callback gives a plain close button. Buttons added after setFontSize keep
	 * the default font.
	 */
	void addButton(String text, DialogButtonEvent event) {
		Button button = new Button(text);
		button.setOnAction((ActionEvent actionEvent) -> {
			if (event != null) {
				event.onClick();
			}
			this.close();
		});
		button.setPadding(new Insets(BUTTON_PADDING_V, BUTTON_PADDING_H, BUTTON_PADDING_V, BUTTON_PADDING_H));
		this.footer.getChildren().add(button);
	}
	
	/**
	 * Applies one font to the message and to the buttons already in the footer, so it must follow
	 * every addButton call.
	 */
	void setFontSize(double fontSize) {
		Font font = new Font(fontSize);
		this.text.setFont(font);
		this.footer.getChildren().forEach(e -> {
			Button b = (Button) e;
			b.setFont(font);
		});
	}
}
