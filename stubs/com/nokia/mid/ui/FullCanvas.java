/*
 * Stand-in for Nokia's FullCanvas, which no package registry serves: a Canvas that takes the
 * whole screen. Key codes pass through unchanged, so the soft keys reach keyPressed as the raw
 * codes -6 (left) and -7 (right).
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
