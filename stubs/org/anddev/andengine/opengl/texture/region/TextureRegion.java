/*
 * Stand-in for AndEngine's TextureRegion: the part of a texture an image asset fills.
 */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegion {
	private final String mAssetPath;
	private final int mWidth;
	private final int mHeight;
	private final BufferObject mTextureBuffer = new BufferObject();

	/**
	 * No position in the texture is kept, unlike AndEngine's region, which records where it sits.
	 */
	public TextureRegion(final Texture pTexture, final String pAssetPath, final int pWidth, final int pHeight) {
		this.mAssetPath = pAssetPath;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		BufferObjectManager.getActiveInstance().loadBufferObject(this.mTextureBuffer);
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public BufferObject getTextureBuffer() {
		return this.mTextureBuffer;
	}
}
