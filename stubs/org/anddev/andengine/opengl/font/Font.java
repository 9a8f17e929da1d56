/*
 * Stand-in for AndEngine's Font: a typeface, size and colour that measure text.
 */
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;

public class Font {
	private final Paint mPaint;

	Font(final Paint pPaint) {
		this.mPaint = pPaint;
	}

	public float getStringWidth(final String pText) {
		return this.mPaint.measureText(pText);
	}

	public float getLineHeight() {
		final Paint.FontMetrics fontMetrics = this.mPaint.getFontMetrics();
		return fontMetrics.descent - fontMetrics.ascent;
	}
}
