/*
 * Stacks seven sprites at one position and makes one of them visible at a time. Frame 0 uses the
 * emptyIndex region, and frames 1 to 6 use six consecutive regions starting at textureIndex. The
 * constructor builds all seven frames and adds them to the scene's top layer. The two methods then
 * switch visibility so that one frame shows.
 */
package com.zaldaren.ninjashooter;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;

@SuppressWarnings("deprecation")
public class Indicator {
	int textureIndex = 0;
	int emptyIndex = 0;
	int x = 0;
	int y = 0;
	Engine engine;
	TextureList textures;
	/**
	 * Slot 0 holds the emptyIndex frame and slots 1 to 6 hold textureIndex to textureIndex+5, so
	 * the texture list needs regions up to textureIndex+5.
	 */
	Sprite[] sprite = new Sprite[7];
	
	Indicator(TextureList _textures, Engine _engine, int _x, int _y,
			int _textureIndex, int _emptyIndex){
		textures = _textures; engine = _engine;
		emptyIndex = _emptyIndex;
		textureIndex = _textureIndex; x = _x; y = _y;
		sprite[0]=new Sprite(x,y,textures.getTextureRegion(emptyIndex));
		sprite[1]=new Sprite(x,y,textures.getTextureRegion(textureIndex));
		sprite[2]=new Sprite(x,y,textures.getTextureRegion(textureIndex+1));
		sprite[3]=new Sprite(x,y,textures.getTextureRegion(textureIndex+2));
		sprite[4]=new Sprite(x,y,textures.getTextureRegion(textureIndex+3));
		sprite[5]=new Sprite(x,y,textures.getTextureRegion(textureIndex+4));
		sprite[6]=new Sprite(x,y,textures.getTextureRegion(textureIndex+5));
		// Each frame is added once here, and the constructor never changes visibility, so call a
		// show or hide method before relying on a single frame being seen.
		engine.getScene().getTopLayer().addEntity(sprite[0]); 
		engine.getScene().getTopLayer().addEntity(sprite[1]); 
		engine.getScene().getTopLayer().addEntity(sprite[2]);
		engine.getScene().getTopLayer().addEntity(sprite[3]);
		engine.getScene().getTopLayer().addEntity(sprite[4]);
		engine.getScene().getTopLayer().addEntity(sprite[5]);
		engine.getScene().getTopLayer().addEntity(sprite[6]);
		
		// On a 600-wide camera each frame is stretched 1.25 times wide and 1.28 times tall around
		// its top-left corner, so x and y stay the on-screen anchor. For example, a 40-pixel-wide
		// region covers 50 pixels.
		if (Crd.CAMERA_WIDTH==600){
			sprite[0].setScaleCenter(0f, 0f); sprite[0].setScale(1.25f, 1.28f);
			sprite[1].setScaleCenter(0f, 0f); sprite[1].setScale(1.25f, 1.28f);
			sprite[2].setScaleCenter(0f, 0f); sprite[2].setScale(1.25f, 1.28f);
			sprite[3].setScaleCenter(0f, 0f); sprite[3].setScale(1.25f, 1.28f);
			sprite[4].setScaleCenter(0f, 0f); sprite[4].setScale(1.25f, 1.28f);
			sprite[5].setScaleCenter(0f, 0f); sprite[5].setScale(1.25f, 1.28f);
			sprite[6].setScaleCenter(0f, 0f); sprite[6].setScale(1.25f, 1.28f);
		}
	}
	
	/**
	 * index is shifted one past the empty slot, so 0 shows textureIndex and 5 shows textureIndex+5.
	 * Values outside 0..5 throw ArrayIndexOutOfBoundsException after every frame is already
	 * hidden.
	 */
	public void showIndicatorByIndex(int index){
		for (int i = 0; i<7;i++) sprite[i].setVisible(false); sprite[index+1].setVisible(true);
	}
	
/**
 * Hiding still leaves slot 0, the empty frame, visible rather than showing nothing.
 */
public void hideIndicator(){
		for (int i = 0; i<7;i++) sprite[i].setVisible(false); sprite[0].setVisible(true);
	}	
}
