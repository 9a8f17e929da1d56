/*
 * Builds a high-score board on the engine's current scene: a full-screen background, ten rows of
 * name and score text, and a back button on top. The constructor loads the images and two fonts,
 * then calls createScoresSprites to create or reuse the text entities and fill them from
 * NativeRes.names and NativeRes.scores. It then adds everything to the top layer. Touching the
 * back button sets application.requestMenu.
 */
package com.zaldaren.ninjashooter;

import android.graphics.Color;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;

public class ScoresMenu 
{
	/**
	 * Index i is the board row 0 to 9; each column keeps two text entities per row, drawn one
	 * pixel apart horizontally.
	 */
	public ChangeableText [] sprites = new ChangeableText[10];
	public ChangeableText [] shadows = new ChangeableText[10];
	
	public ChangeableText [] spritesS = new ChangeableText[10];
	public ChangeableText [] shadowsS = new ChangeableText[10];			
	
	Font mScoresFont = null;
	Font mScoresFontShadow = null;	
	private Texture mScoresFontTexture = null;
	private Texture mScoresFontTextureShadow = null;
	
	
	
	public ScoresMenu(Engine mEngine, TextureList mTextureList, final BubbleBirdsScores application,
			int SCORES_BACK_X,
			int SCORES_BACK_Y,
			int FONT_SIZE_SCORES,
			int SCORES_START_Y,
			int SCORES_END_Y,
			int SCORES_NAME_X,
			int SCORES_SCORE_X
			)
	{		

		int bg = mTextureList.loadSimpleTexture("bg_score_board.jpg", application, mEngine);
		final Sprite sp = new Sprite(0, 0, mTextureList.getTextureRegion(bg));
		mEngine.getScene().getTopLayer().addEntity(sp);
		

		
		int scores_back_t = mTextureList.loadSimpleTexture("scores_back.png", application, mEngine);		
		final Sprite scores_back = new Sprite(SCORES_BACK_X,SCORES_BACK_Y,mTextureList.getTextureRegion(scores_back_t))
		{
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY)
			{
				// A hidden button ignores touches.
				if(isVisible())
				{
					// Only the initial press counts, and not while loading; returning true
					// consumes the event.
					if(!application.isLoading && pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
					{
						if(NativeRes.isSoundEnabled)NativeRes.mp2.start();
						application.requestMenu=true;
						return true;
					}
				}
				return false;
			}			
		};
		

		// At this camera width both images are stretched about their top-left corner, so they stay
		// anchored at 0,0.
		if(Crd.CAMERA_WIDTH==600)
		{
			sp.setScaleCenter(0, 0);
			sp.setScale(1.25f, 1.28f);
			scores_back.setScaleCenter(0, 0);
			scores_back.setScale(1.25f, 1.28f);
		}				
				
		// Each font gets its own 512x128 texture, which must be loaded before the font can render.
		mScoresFontTexture = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mScoresFontTextureShadow = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				
		mScoresFont = FontFactory.create(mScoresFontTexture, NativeRes.tf, FONT_SIZE_SCORES, true, Color.argb(255, 255, 255, 200));
		mScoresFontShadow = FontFactory.create(mScoresFontTextureShadow, NativeRes.tf, FONT_SIZE_SCORES, true, Color.argb(255, 0, 0, 0));
		
		mEngine.getTextureManager().loadTextures(mScoresFontTexture);
		mEngine.getTextureManager().loadTextures(mScoresFontTextureShadow);
		
		mEngine.getFontManager().loadFonts(mScoresFont);
		mEngine.getFontManager().loadFonts(mScoresFontShadow);	

		
		createScoresSprites(mEngine, mScoresFont, mScoresFontShadow,
				SCORES_START_Y,
				SCORES_END_Y,
				SCORES_NAME_X,
				SCORES_SCORE_X
				 );

		// Entities draw in the order they are added, so the back button added afterwards sits
		// above all text.
		for(int i = 0; i < 10; i++)
		{
			mEngine.getScene().getTopLayer().addEntity(sprites[i]);
			mEngine.getScene().getTopLayer().addEntity(shadows[i]);
			
			mEngine.getScene().getTopLayer().addEntity(spritesS[i]);
			mEngine.getScene().getTopLayer().addEntity(shadowsS[i]);			
		}
		
		mEngine.getScene().getTopLayer().addEntity(scores_back);
		// Without registering the touch area, onAreaTouched would never be called.
		mEngine.getScene().registerTouchArea(scores_back);
	}
	

	public void createScoresSprites(Engine engine, Font font, Font shadowFont, int start_y, int end_y, int x_name, int x_score)
	{		
		for(int i =0;i<10;i++)
		{
			// The null checks let repeated calls reuse existing entities and only reposition and
			// retext them; the 25-character placeholder sizes each text's buffer.
			if(shadows[i]==null)
			{
				shadows[i] = new ChangeableText(0,0, font, "wwwwwwwwwwwwwwwwwwwwwwwww");
			}
			
			if(sprites[i]==null)
			{
				sprites[i] = new ChangeableText(0,0, shadowFont, "wwwwwwwwwwwwwwwwwwwwwwwww");
			}

			
			if(shadowsS[i]==null)
			{
				shadowsS[i] = new ChangeableText(0,0, font, "wwwwwwwwwwwwwwwwwwwwwwwww");
			}
			
			if(spritesS[i]==null)
			{
				spritesS[i] = new ChangeableText(0,0, shadowFont, "wwwwwwwwwwwwwwwwwwwwwwwww");
			}
			
			// Rows are spaced evenly from start_y toward end_y: with 100 and 400 the step is 30,
			// row 3 lands at 190 and row 9 at 370.
			float k = start_y;
			k +=((end_y-start_y)/10.0f)*i;
			
			sprites[i].setPosition(x_name, (int)k);
			shadows[i].setPosition(x_name+1, (int)k);
			
			spritesS[i].setPosition(x_score, (int)k);
			shadowsS[i].setPosition(x_score+1, (int)k);			



			sprites[i].setColor(0.8f, 0.1f, 0.1f);
			shadows[i].setColor(0.8f, 0.1f, 0.1f);
			
			spritesS[i].setColor(0.8f, 0.1f, 0.1f);
			shadowsS[i].setColor(0.8f, 0.1f, 0.1f);
			
			// Needs at least ten entries in NativeRes.names and NativeRes.scores.
			sprites[i].setText(NativeRes.names[i]);
			shadows[i].setText(NativeRes.names[i]);			
			
			spritesS[i].setText(""+NativeRes.scores[i]);
			shadowsS[i].setText(""+NativeRes.scores[i]);
		}
	}
}
