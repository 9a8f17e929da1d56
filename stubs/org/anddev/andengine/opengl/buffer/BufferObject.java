/*
 * Stand-in for AndEngine's BufferObject: the handle of a vertex or texture-coordinate buffer.
 */
package org.anddev.andengine.opengl.buffer;

public class BufferObject {
}
