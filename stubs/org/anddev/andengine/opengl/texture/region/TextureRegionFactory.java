/*
 * Stand-in for AndEngine's TextureRegionFactory: regions take the true size of their image
 * asset, and a missing asset fails.
 */
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.util.StreamUtils;

public class TextureRegionFactory {
	/**
	 * The position arguments are ignored and no pixels enter the texture; AndEngine places the
	 * image there.
	 */
	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext,
			final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final BitmapFactory.Options options = decodeBounds(pContext, pAssetPath);
		return new TextureRegion(pTexture, pAssetPath, options.outWidth, options.outHeight);
	}

	/**
	 * The tile counts are kept, but the position is likewise ignored.
	 */
	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext,
			final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY,
			final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options options = decodeBounds(pContext, pAssetPath);
		return new TiledTextureRegion(pTexture, pAssetPath, options.outWidth, options.outHeight, pTileColumns,
				pTileRows);
	}

	private static BitmapFactory.Options decodeBounds(final Context pContext, final String pAssetPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = null;
		try {
			in = pContext.getAssets().open(pAssetPath);
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
		} finally {
			StreamUtils.closeStream(in);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalArgumentException("Not an image: " + pAssetPath);
		}
		return options;
	}
}
