/*
 * Stand-in for AndEngine's TextureManager: keeps the set of loaded textures.
 */
package org.anddev.andengine.opengl.texture;

import java.util.Arrays;
import java.util.HashSet;

public class TextureManager {
	private final HashSet<Texture> mTexturesLoaded = new HashSet<Texture>();

	/**
	 * Only records the texture; AndEngine also uploads it to the GPU.
	 */
	public boolean loadTexture(final Texture pTexture) {
		return this.mTexturesLoaded.add(pTexture);
	}

	public void loadTextures(final Texture... pTextures) {
		this.mTexturesLoaded.addAll(Arrays.asList(pTextures));
	}

	public boolean unloadTexture(final Texture pTexture) {
		return this.mTexturesLoaded.remove(pTexture);
	}
}
