/*
 * Launches the game fresh at each screen size through Play and checks the camera size and the
 * graphics folder it chose. It then goes from the main menu to each of four screens and back, and
 * checks that each screen shows its background picture from that folder.
 */
package com.zaldaren.ninjashooter;

import static com.zaldaren.ninjashooter.Play.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each supported screen size picks its layout and graphics folder, and every screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SizesTest {
	/**
	 * Each pair is a menu button picture to tap and the background picture that the screen it
	 * opens must show.
	 */
	private static final String[][] SCREENS = { { "button_setings_menu.png", "settings.jpg" },
			{ "button_score_board_menu.png", "bg_score_board.jpg" }, { "button_abount_menu.png", "about.jpg" },
			{ "button_new_game_menu.png", "bg_2.jpg" } };

	private void opensEveryScreen(String size, int width, int height, String folder) {
		// Each size starts from the same stored state, with FirstStart set to false.
		prefs().edit().clear().putBoolean("FirstStart", false).commit();
		Play p = new Play().launch(size).frames(1000);
		assertEquals(width, p.engine().getCamera().getWidth(), 0);
		assertEquals(height, p.engine().getCamera().getHeight(), 0);
		// Crd.gfx is static state that the game sets while it launches, so it is read after the
		// first second of frames.
		assertEquals(folder, Crd.gfx);
		for (String[] screen : SCREENS) {
			// Before each tap the menu must be showing again, because the previous step ended with
			// back. The size is the assertion message, so a failure names the size.
			assertNotNull(size, p.sprite("menu_bg.jpg"));
			p.tap(screen[0]).frames(1000);
			// Comparing the full asset path, and not just the file name that Play.sprite matches,
			// proves the picture came from this size's folder.
			assertEquals(size, folder + screen[1], ((Sprite) p.sprite(screen[1])).getTextureRegion().getAssetPath());
			p.back().frames(1000);
		}
	}

	@Test
	public void everyScreenOpensAtEachSize() {
		opensEveryScreen("320x480", 320, 480, "gfx480/");
		opensEveryScreen("240x320", 240, 320, "gfx320/");
		opensEveryScreen("480x854", 480, 854, "gfx854/");
		// Here 600x1024 is expected to use the 800 graphics.
		opensEveryScreen("600x1024", 600, 1024, "gfx800/");
		opensEveryScreen("480x800", 480, 800, "gfx800/");
		// Any other size keeps the layout in force.
		opensEveryScreen("320x470", 480, 800, "gfx800/");
	}
}
