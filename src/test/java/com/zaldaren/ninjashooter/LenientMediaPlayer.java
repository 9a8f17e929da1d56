package com.zaldaren.ninjashooter;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part: Robolectric plays any sound file, as a device would. Each lasts ten minutes,
 * longer than any run, because Robolectric's looping playback doubles its events at every loop.
 */
@Implements(MediaPlayer.class)
public class LenientMediaPlayer extends ShadowMediaPlayer {
	@Override
	public void doSetDataSource(DataSource dataSource) {
		if (getMediaInfo(dataSource) == null) {
			addMediaInfo(dataSource, new MediaInfo(600000, 0));
		}
		super.doSetDataSource(dataSource);
	}
}
