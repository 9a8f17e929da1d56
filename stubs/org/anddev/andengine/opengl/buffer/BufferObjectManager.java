/*
 * Stand-in for AndEngine's BufferObjectManager: keeps the set of loaded buffers.
 */
package org.anddev.andengine.opengl.buffer;

import java.util.HashSet;

public class BufferObjectManager {
	private static final BufferObjectManager sActiveInstance = new BufferObjectManager();

	private final HashSet<BufferObject> mLoadedBufferObjects = new HashSet<BufferObject>();

	public static BufferObjectManager getActiveInstance() {
		return sActiveInstance;
	}

	/**
	 * Only records the buffer; AndEngine also sends it to the GPU while rendering.
	 */
	public void loadBufferObject(final BufferObject pBufferObject) {
		this.mLoadedBufferObjects.add(pBufferObject);
	}

	public void unloadBufferObject(final BufferObject pBufferObject) {
		this.mLoadedBufferObjects.remove(pBufferObject);
	}
}
