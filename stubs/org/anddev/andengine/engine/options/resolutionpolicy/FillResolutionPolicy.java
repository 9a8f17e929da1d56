/*
 * Stand-in for AndEngine's FillResolutionPolicy: the render view fills its parent.
 */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
