/*
 * A sprite that remembers its spawn position and can be sent back there, with the move applied
 * during the next frame update.
 */
package com.zaldaren.ninjashooter;

import android.graphics.Point;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Bird extends AnimatedSprite {
    private Point initialCoords = null;
    private boolean resetCoords = false;
    
    public Bird(float pX, float pY,
            TiledTextureRegion pTextureRegion) {
        super(pX, pY, pTextureRegion);
            // Coordinates are truncated to ints, so a bird created at x = 10.7 resets to 10.
            initialCoords = new Point((int)pX, (int)pY);
    }
    
    public void requestResetCoords() {
        resetCoords = true;
    }
    
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // The move happens on the next update before the superclass update runs, so a request
        // takes effect within that frame and is consumed once.
        if (resetCoords) {
            resetCoords = false;
            setPosition(initialCoords.x, initialCoords.y);
        }
        
        super.onManagedUpdate(pSecondsElapsed);
    }
}
