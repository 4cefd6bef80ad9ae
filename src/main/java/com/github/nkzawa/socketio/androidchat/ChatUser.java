/*
 * A named chat participant whose selection flag starts false and changes only through setSelected;
 * the name is set once in the constructor and has no setter.
 */
package com.github.nkzawa.socketio.androidchat;

public class ChatUser {
    private String name;
    private Boolean selected = false;

    public ChatUser(String name) {
		this.name = name;
    }

    public Boolean getSelected() {
		return this.selected;
	}

    public String getName() {
		return this.name;
	}

    public void setSelected(Boolean selected) {
		this.selected = selected;
	}
}
