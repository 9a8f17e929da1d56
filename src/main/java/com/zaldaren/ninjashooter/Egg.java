/*
 * Animated sprite built from a tiled texture region at a given position, adding nothing to
 * AnimatedSprite.
 */
package com.zaldaren.ninjashooter;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Egg extends AnimatedSprite {

	public Egg(float pX, float pY, TiledTextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		
	}

	

}
