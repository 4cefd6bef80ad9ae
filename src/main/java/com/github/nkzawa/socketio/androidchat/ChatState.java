/*
 * Plain holder for a chat session's name, user count, connection flag and ChatUser list; only
 * setConnected does more than store a value.
 */
package com.github.nkzawa.socketio.androidchat;

import java.util.ArrayList;

public class ChatState {

	private String name;
    private int numUsers;
    private Boolean connected;
    private ArrayList<ChatUser> users;

    public String getName() {
		return this.name;
	}

	public ArrayList<ChatUser> getUsers() {
		return this.users;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setNumUsers(int usersCount) {
		this.numUsers = usersCount;
	}

	public void setConnected(Boolean connected) {
		this.connected = connected;
		// The Boolean is unboxed here, so null throws a NullPointerException; a true value also
		// resets the user count to 1.
		if (connected) {
			this.setNumUsers(1);
		}
	}

	public void setUsers(ArrayList<ChatUser> users) {
		this.users = users;
	}
}
