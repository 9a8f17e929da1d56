/*
 * Stand-in for AndEngine's FontFactory.
 */
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class FontFactory {
	/**
	 * The texture is ignored; AndEngine draws the glyphs into it.
	 */
	public static Font create(final Texture pTexture, final Typeface pTypeface, final float pSize,
			final boolean pAntiAlias, final int pColor) {
		final Paint paint = new Paint();
		paint.setTypeface(pTypeface);
		paint.setTextSize(pSize);
		paint.setAntiAlias(pAntiAlias);
		paint.setColor(pColor);
		return new Font(paint);
	}
}
