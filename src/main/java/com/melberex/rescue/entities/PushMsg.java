package com.melberex.rescue.entities;

/**
 * Custom content of a push. type: 1 or 4 new task, 2 cancelled, 6 new message; role: 5
 * dispatcher, 6 technician.
 */
public class PushMsg {

	int type;
	int role;
	String content;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
