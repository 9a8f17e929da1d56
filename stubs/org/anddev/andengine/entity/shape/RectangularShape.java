/*
 * Stand-in for AndEngine's RectangularShape: position, size, visibility, scale and colour of a
 * shape, its touch hook and its per-frame update hook. Nothing is drawn.
 */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;

public class RectangularShape {
	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	private boolean mVisible = true;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mScaleCenterX;
	private float mScaleCenterY;
	private float mRed = 1;
	private float mGreen = 1;
	private float mBlue = 1;
	private final BufferObject mVertexBuffer = new BufferObject();

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mScaleCenterX = pWidth / 2;
		this.mScaleCenterY = pHeight / 2;
		BufferObjectManager.getActiveInstance().loadBufferObject(this.mVertexBuffer);
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getWidthScaled() {
		return this.mWidth * this.mScaleX;
	}

	public float getHeightScaled() {
		return this.mHeight * this.mScaleY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public BufferObject getVertexBuffer() {
		return this.mVertexBuffer;
	}

	/**
	 * Left edge as drawn: scaling keeps the scale centre in place.
	 */
	public float getXScaled() {
		return this.mX + this.mScaleCenterX * (1 - this.mScaleX);
	}

	public float getYScaled() {
		return this.mY + this.mScaleCenterY * (1 - this.mScaleY);
	}

	public boolean contains(final float pX, final float pY) {
		final float left = getXScaled();
		final float top = getYScaled();
		return pX >= left && pX < left + getWidthScaled() && pY >= top && pY < top + getHeightScaled();
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}

	public void onUpdate(final float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * This hook is empty, so a shape does nothing each frame unless a subclass overrides it.
	 * AndEngine's own shapes apply their modifiers here.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
	}
}
