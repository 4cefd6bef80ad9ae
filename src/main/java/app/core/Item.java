/*
 * A small value holder: the constructor sets the final text field once, and getText only reads it
 * back.
 */
package app.core;

/**
 * One message that arrived in a Session; it carries the message's text.
 */
public class Item {

	private final String text;

	public Item(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

}
