/*
 * Loads image assets from a configurable asset folder into engine textures sized to powers of two,
 * and keeps each texture alongside the region cut from it. Each load first reads only the image
 * bounds, rounds width and height up, builds the texture and region, and hands the texture to the
 * engine's texture manager. The two lists grow together, so the returned index addresses the same
 * asset in both getters until the lists are cleared.
 */
package com.zaldaren.ninjashooter;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.StreamUtils;

public class TextureList {
	
	/**
	 * Parallel to faceTextureRegions: entry i of each list comes from the same load call.
	 */
	private ArrayList<Texture> textures = new ArrayList<Texture>();
	private ArrayList<TextureRegion> faceTextureRegions = new ArrayList<TextureRegion>();
	private String assetsPath = "gfx/";
	
	//Sets assets folder holding the graphics
	TextureList (String _assetsPath){
		assetsPath = _assetsPath;
	}
	
	//Load texture from specified assets folder with calculating it's size
	public int loadSimpleTexture(String fileName, Context pContext, Engine engine){
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		// Only width and height are read here, so no pixel memory is allocated for the probe
		// decode.
		decodeOptions.inJustDecodeBounds = true;
		InputStream in = null;
		try {
			in = pContext.getAssets().open(assetsPath + fileName);
			BitmapFactory.decodeStream(in, null, decodeOptions);
		} catch (IOException e) {
		} finally {
			StreamUtils.closeStream(in);
		}
		
		// Example: a 100x300 image gets a 128x512 texture.
		textures.add(new Texture(getNearest2Grade(decodeOptions.outWidth), getNearest2Grade(decodeOptions.outHeight), TextureOptions.BILINEAR_PREMULTIPLYALPHA));
		// The region is placed at the top-left corner of the texture just added.
		faceTextureRegions.add(TextureRegionFactory.createFromAsset(textures.get(textures.size() - 1), pContext, assetsPath + fileName, 0, 0));
		engine.getTextureManager().loadTexture(textures.get(textures.size() - 1));
		// Index of the new entry, valid for getTexture and getTextureRegion.
		return textures.size() -1;
	}
	/**
	 * Builds a single-tile region whose texture is neither kept in the lists nor passed to the
	 * texture manager here, so the index-based getters never reach it.
	 */
	public TiledTextureRegion loadLoadingTexture(String fileName, Context pContext, Engine engine){
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inJustDecodeBounds = true;
		InputStream in = null;
		try {
			in = pContext.getAssets().open(assetsPath + fileName);
			BitmapFactory.decodeStream(in, null, decodeOptions);
		} catch (IOException e) {
		} finally {
			StreamUtils.closeStream(in);
		}
		Texture t = new Texture(getNearest2Grade(decodeOptions.outWidth), getNearest2Grade(decodeOptions.outHeight), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		return TextureRegionFactory.createTiledFromAsset(t, pContext, assetsPath + fileName, 0, 0, 1, 1);
	}
	
	//Load texture from specified assets folder with calculating it's size; tile counts are not used
	public int loadTiledTexture(String fileName, Context pContext, Engine engine, int tilesW, int tilesH){
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inJustDecodeBounds = true;
		InputStream in = null;
		try {
			in = pContext.getAssets().open(assetsPath + fileName);
			BitmapFactory.decodeStream(in, null, decodeOptions);
		} catch (IOException e) {
		} finally {
			StreamUtils.closeStream(in);
		}
		
		textures.add(new Texture(getNearest2Grade(decodeOptions.outWidth), getNearest2Grade(decodeOptions.outHeight), TextureOptions.BILINEAR_PREMULTIPLYALPHA));
		faceTextureRegions.add(TextureRegionFactory.createFromAsset(textures.get(textures.size() - 1), pContext, assetsPath + fileName, 0, 0));
		engine.getTextureManager().loadTexture(textures.get(textures.size() - 1));
		return textures.size() -1;
	}
	public TextureRegion getTextureRegion(int number){
		return faceTextureRegions.get(number);
	}
	public Texture getTexture(int number){
		return textures.get(number);
	}
	public int getSize(){
		// Equals the texture count, since both lists are appended and cleared together.
		return faceTextureRegions.size();
	}
	//Smallest power of two above the value, up to 1024 (which 1024 itself gets); 0 if larger
	private int getNearest2Grade(int val){
		// Worked: 100 gives 128, 128 gives 256 because the test is strict, 0 gives 2, 1024 gives
		// 1024, and more gives 0.
		int x = 2;
		for (int i = 1; i < 10; i ++){
			if (val < x){
				return x;
			}
			x *= 2;
		}
		if (val <= x){
			return x;
		}
		return 0;
	}
	/**
	 * Any index returned earlier is out of range after this call.
	 */
	public void clearMemory(){
		textures.clear();
		faceTextureRegions.clear();
	}
}
