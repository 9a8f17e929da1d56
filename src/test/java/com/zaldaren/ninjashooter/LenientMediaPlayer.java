package com.zaldaren.ninjashooter;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part: Robolectric plays any sound file as one second of media, as a device would.
 */
@Implements(MediaPlayer.class)
public class LenientMediaPlayer extends ShadowMediaPlayer {
	@Override
	public void doSetDataSource(DataSource dataSource) {
		if (getMediaInfo(dataSource) == null) {
			addMediaInfo(dataSource, new MediaInfo(1000, 0));
		}
		super.doSetDataSource(dataSource);
	}
}
