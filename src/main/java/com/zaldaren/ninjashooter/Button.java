/*
 * An AnimatedSprite placed at a position with a tiled texture region, which also keeps an integer
 * texture index and the Engine it was built with.
 */
package com.zaldaren.ninjashooter;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Button extends AnimatedSprite{
	TextureList textures = null;
	Engine engine = null;
	
	int texture = 0;
	
	public Button(float pX, float pY, TiledTextureRegion pTiledTextureRegion, TextureList _textures, int _texture, Engine _engine) {
		super(pX, pY, pTiledTextureRegion);
		texture = _texture;
		this.engine = _engine;
	}

}
