/*
 * Stand-in for AndEngine's AccelerometerData: no sensor is read here.
 */
package org.anddev.andengine.sensor.accelerometer;

public class AccelerometerData {
}
