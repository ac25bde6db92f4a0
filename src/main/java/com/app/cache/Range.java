/*
 * Inclusive index window over a list, -1..-1 until setRange is called.
 */
package com.app.cache;

class Range {
	final JokeManager manager;
	public int start;
	public int end;

	Range(JokeManager jokeManager) {
		this.manager = jokeManager;
		this.start = -1;
		this.end = -1;
	}

	public void setRange(int start, int end) {
		this.start = start;
		this.end = end;
	}
}
