/*
 * Stand-in for AndEngine's Layer: an ordered list of the scene's shapes, first added drawn first.
 */
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.RectangularShape;

public class Layer {
	private final ArrayList<RectangularShape> mEntities = new ArrayList<RectangularShape>();

	public void addEntity(final RectangularShape pEntity) {
		this.mEntities.add(pEntity);
	}

	public RectangularShape getEntity(final int pIndex) {
		return this.mEntities.get(pIndex);
	}

	public RectangularShape removeEntity(final int pIndex) {
		return this.mEntities.remove(pIndex);
	}

	public int getEntityCount() {
		return this.mEntities.size();
	}

	public void clear() {
		this.mEntities.clear();
	}

	/**
	 * Runs on a copy, because update handlers and entities may remove entities meanwhile.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		for (final RectangularShape entity : new ArrayList<RectangularShape>(this.mEntities)) {
			entity.onUpdate(pSecondsElapsed);
		}
	}
}
