/*
 * Tests the main menu and provides the helpers that the other activity tests share: starting the
 * menu from the launch intent, finding a tile in its table, clicking a tile and reading the intent
 * it starts, seeding the database with a post, and checking the exit path. Tiles sit three to a
 * TableRow, each inside a frame whose first child is the TextView that is clicked.
 */
package com.info.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.generic.info.nipcast.R;
import com.info.database.InfoDataSource;
import com.info.entity.Post;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuBlockActivityTest {

	/**
	 * Feed URLs that serve as database keys; the tests store posts under them but never let a
	 * download of them run.
	 */
	static final String NIPDEV_FEED = "http://feeds.feedburner.com/NipDev?format=xml";
	static final String NIPLIFE_FEED = "http://feeds.feedburner.com/NiptechPodcastNiplife?format=xml";

	static MainMenuBlockActivity startMenu() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return Robolectric.buildActivity(MainMenuBlockActivity.class, launch).setup().get();
	}

	static TextView tile(MainMenuBlockActivity menu, int index) {
		TableLayout table = (TableLayout) menu.findViewById(R.id.table_view);
		// Tile n is in row n / 3, column n % 3: tile 8 is row 2, column 2.
		ViewGroup frame = (ViewGroup) ((ViewGroup) table.getChildAt(index / 3)).getChildAt(index % 3);
		return (TextView) frame.getChildAt(0);
	}

	/** Clicks the tile and gives back the intent of the screen that it starts. */
	static Intent clickTile(MainMenuBlockActivity menu, int index) {
		tile(menu, index).performClick();
		// Only reads the recorded intent; the activity it names is not created.
		return shadowOf(menu).getNextStartedActivity();
	}

	/** Selects the "exit" item of the screen's options menu. */
	static void selectExit(android.app.Activity activity) {
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		// The exit item is found by its item id, 1.
		MenuItem exit = menu.findItem(1);
		assertEquals("Quitter", exit.getTitle().toString());
		activity.onOptionsItemSelected(exit);
	}

	/** Selects "exit" on a screen past the menu: the menu comes back with Exit and closes itself. */
	static void exitsToMenu(android.app.Activity activity) {
		selectExit(activity);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainMenuBlockActivity.class.getName(), intent.getComponent().getClassName());
		// CLEAR_TOP brings back the existing menu, and a menu built from this intent finishes at
		// once, so the whole app closes.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(activity.isFinishing());
		assertTrue(Robolectric.buildActivity(MainMenuBlockActivity.class, intent).setup().get().isFinishing());
	}

	static void savePost(String feed, String url, String title, String pubDate) {
		Post post = new Post();
		post.setUrl(url);
		post.setTitle(title);
		post.setDescription("<p>" + title + "</p>");
		// setPubDate takes a date in the feeds' format; the read flag is left at its default.
		post.setPubDate(pubDate);
		InfoDataSource datasource = new InfoDataSource(RuntimeEnvironment.getApplication());
		datasource.open();
		// Each call opens and closes its own connection; saving a URL a second time keeps the
		// first row.
		datasource.insertPost(post, feed);
		datasource.close();
	}

	@Test
	public void showsElevenSquareTilesThreeARowAndExits() {
		MainMenuBlockActivity menu = startMenu();
		TableLayout table = (TableLayout) menu.findViewById(R.id.table_view);
		assertEquals(4, table.getChildCount());
		// Eleven tiles: three full rows and two tiles in the last row.
		int[] rows = { 3, 3, 3, 2 };
		for (int r = 0; r < rows.length; r++) {
			assertEquals(rows[r], ((ViewGroup) table.getChildAt(r)).getChildCount());
		}
		// Tiles are square, a third of the screen width, and their backgrounds are scaled to that
		// size.
		int third = menu.getResources().getDisplayMetrics().widthPixels / 3;
		int[] images = { R.drawable.nipdev, R.drawable.niplife, R.drawable.nipsales, R.drawable.nipsports,
				R.drawable.niptech, R.drawable.nipedu, R.drawable.nipcoin, R.drawable.nipsourc,
				R.drawable.deuxmillequarantehuit, R.drawable.calendar, R.drawable.inspire };
		for (int i = 0; i < images.length; i++) {
			TextView tile = tile(menu, i);
			assertEquals(third, tile.getHeight());
			BitmapDrawable background = (BitmapDrawable) tile.getBackground();
			assertEquals(third, background.getBitmap().getWidth());
			// One pixel near the corner is compared, to check that each tile shows its own image
			// in this order.
			int expected = BitmapFactory.decodeResource(menu.getResources(), images[i]).getPixel(2, 2);
			assertEquals(expected, background.getBitmap().getPixel(2, 2));
		}

		assertFalse(menu.isFinishing());
		selectExit(menu);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void feedTileOpensItsSavedPosts() {
		savePost(NIPDEV_FEED, "http://dev.example/1", "Dev post", "Mon, 01 Jun 2026 10:00:00 +0000");
		savePost(NIPLIFE_FEED, "http://life.example/1", "Life post", "Mon, 01 Jun 2026 10:00:00 +0000");

		Intent intent = clickTile(startMenu(), 0);

		assertEquals(ListArticlesActivity.class.getName(), intent.getComponent().getClassName());
		// The first tile carries only the NipDev feed and only that feed's saved posts, not
		// NipLife's.
		assertEquals(Arrays.asList(NIPDEV_FEED), intent.getStringArrayListExtra("FluxRss"));
		assertEquals(R.drawable.nipdev, intent.getIntExtra("defaultImage", 0));
		assertEquals("NipDev", intent.getStringExtra("category"));
		@SuppressWarnings("unchecked")
		ArrayList<Post> posts = (ArrayList<Post>) intent.getSerializableExtra("Posts");
		assertEquals(1, posts.size());
		assertEquals("Dev post", posts.get(0).getTitle());
	}

	@Test
	public void siteTileOpensItsPage() {
		// Tile 8 is a site tile; its intent starts ArticleActivity in Site mode.
		Intent intent = clickTile(startMenu(), 8);

		assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Site", intent.getStringExtra("Mode"));
		assertEquals("2048", intent.getStringExtra("category"));
		ArticleActivity site = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
		assertEquals("2048", site.getTitle());
		// In Site mode, the WebView loads the site's URL directly.
		assertEquals("http://puzzle.example/", shadowOf((android.webkit.WebView) site.findViewById(R.id.webView1)).getLastLoadedUrl());
	}
}
