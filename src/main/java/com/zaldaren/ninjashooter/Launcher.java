/*
 * Holds seven sprites stacked at one position and shows one at a time. Slot 0 is the emptyIndex
 * region and slots 1 to 6 are consecutive regions from textureIndex. The constructor builds the
 * frames and adds all of them to the scene's top layer. The methods hide every frame and then
 * reveal the chosen one. It is laid out the same way as Indicator, but callers pass the array slot
 * itself.
 */
package com.zaldaren.ninjashooter;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;

public class Launcher {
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
	
	Launcher(TextureList _textures, Engine _engine, int _x, int _y,
			int _textureIndex, int _emptyIndex){
		textures = _textures; engine = _engine;
		emptyIndex = _emptyIndex;
		textureIndex = _textureIndex; x = _x; y = _y;
		sprite[0] = new Sprite(x,y,textures.getTextureRegion(emptyIndex)); //for hiding 
		sprite[1] = new Sprite(x,y,textures.getTextureRegion(textureIndex));
		sprite[2] = new Sprite(x,y,textures.getTextureRegion(textureIndex+1));
		sprite[3] = new Sprite(x,y,textures.getTextureRegion(textureIndex+2));
		sprite[4] = new Sprite(x,y,textures.getTextureRegion(textureIndex+3));
		sprite[5] = new Sprite(x,y,textures.getTextureRegion(textureIndex+4));
		sprite[6] = new Sprite(x,y,textures.getTextureRegion(textureIndex+5));
		// Each frame is added once, and no visibility is set here, so call showLauncherByIndex or
		// hideLauncher before expecting a single frame on screen.
		engine.getScene().getTopLayer().addEntity(sprite[0]); 
		engine.getScene().getTopLayer().addEntity(sprite[1]); 
		engine.getScene().getTopLayer().addEntity(sprite[2]);
		engine.getScene().getTopLayer().addEntity(sprite[3]);
		engine.getScene().getTopLayer().addEntity(sprite[4]);
		engine.getScene().getTopLayer().addEntity(sprite[5]);
		engine.getScene().getTopLayer().addEntity(sprite[6]); 
		// A 600-wide camera stretches every frame 1.25 times wide and 1.28 times tall from its
		// top-left corner, keeping x and y fixed. For example, a 32-pixel-tall region becomes
		// about 41 pixels.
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
	 * Unlike Indicator, the index points into the array directly. 0 shows the empty frame, the
	 * same as hideLauncher, and 1 to 6 show textureIndex to textureIndex+5. Values outside 0..6
	 * throw after everything is hidden.
	 */
	public void showLauncherByIndex(int index){
		for (int i = 0; i<7;i++) sprite[i].setVisible(false); sprite[index].setVisible(true);
	}
	
/**
 * This gives the same result as showLauncherByIndex(0): only the empty frame stays visible.
 */
public void hideLauncher(){
		for (int i = 0; i<7;i++) sprite[i].setVisible(false); sprite[0].setVisible(true);
	}

}
