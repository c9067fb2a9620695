/*
 * Tests ListArticlesActivity against real feed files. Each test writes an RSS document to a
 * temporary file, seeds the database through savePost, starts the list with the extras a feed tile
 * sends, and then checks the merged post list, the rows and what ends up stored. Feed downloads
 * run as AsyncTasks on a paused executor, so each test decides whether they finish; the main
 * looper is then idled so their results reach the views.
 */
package com.info.activity;

import static com.info.activity.MainMenuBlockActivityTest.NIPDEV_FEED;
import static com.info.activity.MainMenuBlockActivityTest.clickTile;
import static com.info.activity.MainMenuBlockActivityTest.savePost;
import static com.info.activity.MainMenuBlockActivityTest.exitsToMenu;
import static com.info.activity.MainMenuBlockActivityTest.startMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.generic.info.nipcast.R;
import com.info.database.InfoDataSource;
import com.info.entity.Post;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListArticlesActivityTest {

	/**
	 * One executor per test instance; its tasks wait in a queue until runAll, so without that call
	 * nothing is downloaded.
	 */
	private final PausedExecutorService executor = new PausedExecutorService();

	private static String item(String title, String link, String pubDate) {
		// The description is escaped HTML whose text is the link, so a row's description shows the
		// bare URL once it is decoded and its tags are dropped.
		return "<item><title>" + title + "</title><link>" + link + "</link><pubDate>" + pubDate
				+ "</pubDate><description>&lt;p&gt;" + link + "&lt;/p&gt;</description></item>";
	}

	private static String feed(String... items) throws Exception {
		File file = File.createTempFile("feed", ".xml");
		file.deleteOnExit();
		String rss = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>Feed</title>"
				+ String.join("", items) + "</channel></rss>";
		Files.write(file.toPath(), rss.getBytes(StandardCharsets.UTF_8));
		// A file: URI is returned, so the activity reads the feed from disk as it would a URL, and
		// the same string is the key the posts are stored under.
		return file.toURI().toString();
	}

	private static List<Post> saved(String feed) {
		InfoDataSource datasource = new InfoDataSource(RuntimeEnvironment.getApplication());
		datasource.open();
		try {
			return datasource.getAllPostsFromRssFeed(feed);
		} finally {
			datasource.close();
		}
	}

	/** The intent that the menu gives a feed tile. */
	private static Intent listIntent(String feed) {
		return new Intent(RuntimeEnvironment.getApplication(), ListArticlesActivity.class)
				.putStringArrayListExtra("FluxRss", new ArrayList<String>(Arrays.asList(feed)))
				.putExtra("defaultImage", R.drawable.nipdev).putExtra("category", "NipDev")
				.putExtra("Posts", new ArrayList<Post>(saved(feed)));
	}

	/** Starts the list and, when download is true, lets its feed downloads finish. */
	private ListArticlesActivity start(Intent intent, boolean download) {
		// Set before the activity is built, so any task the activity starts during setup goes to
		// the paused executor.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		ListArticlesActivity list = Robolectric.buildActivity(ListArticlesActivity.class, intent).setup().get();
		if (download) {
			executor.runAll();
		}
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	private static TextView rowText(ListArticlesActivity list, int row, int id) {
		ListView lv = (ListView) list.findViewById(R.id.listView1);
		// Child 0 is the pull-to-refresh header, so post row n is child n + 1; only rows that are
		// currently laid out exist as children.
		return (TextView) lv.getChildAt(row + 1).findViewById(id);
	}

	private static List<String> titles(List<Post> posts) {
		List<String> titles = new ArrayList<String>();
		for (Post post : posts) {
			titles.add(post.getTitle());
		}
		return titles;
	}

	@Test
	public void showsSavedAndDownloadedPostsOnceNewestFirst() throws Exception {
		// The entities are escaped twice: after XML parsing the title holds L&eacute;t&#233; &amp;
		// co, which the app decodes to Lété & co.
		String feed = feed(item("L&amp;eacute;t&amp;#233; &amp;amp; co", "http://a.example/new", "Wed, 10 Jun 2026 08:00:00 +0000"),
				item("Sans date", "http://a.example/nodate", "hier"),
				item("Copie", "http://a.example/saved", "Mon, 01 Jun 2026 10:00:00 +0000"));
		savePost(feed, "http://a.example/saved", "Saved", "Mon, 01 Jun 2026 10:00:00 +0000");
		savePost(feed, "http://a.example/older", "Older", "Fri, 01 May 2026 10:00:00 +0000");

		ListArticlesActivity list = start(listIntent(feed), true);

		assertEquals("NipDev", list.getTitle());
		// Newest first by date (10 June, 1 June, 1 May), then the undated post.
		assertEquals(Arrays.asList("Lété & co", "Saved", "Older", "Sans date"), titles(list.PostList));
		assertEquals("Lété & co", rowText(list, 0, R.id.title).getText().toString());
		assertEquals("http://a.example/new", rowText(list, 0, R.id.description).getText().toString());
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE);
		// The row shows the RFC 822 date formatted as dd/MM/yyyy HH:mm; both formats use the
		// default time zone, so they agree.
		assertEquals(format.format(new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US)
				.parse("Wed, 10 Jun 2026 08:00:00 +0000")), rowText(list, 0, R.id.date).getText().toString());
		// The two saved posts plus the two new ones; the item with the duplicate URL adds no row.
		assertEquals(4, saved(feed).size());
		assertTrue(titles(saved(feed)).containsAll(Arrays.asList("Sans date", "Lété & co")));
	}

	@Test
	public void keepsOnlyTheThirtyNewestPosts() throws Exception {
		String[] items = new String[31];
		for (int day = 1; day <= 31; day++) {
			// Each item gets the weekday that matches its date (month 4 of GregorianCalendar is
			// May), so every date from 1 to 31 May parses.
			items[day - 1] = item("Post " + day, "http://a.example/" + day, String.format("%s, %d May 2026 10:00:00 +0000",
					new SimpleDateFormat("EEE", Locale.US).format(new GregorianCalendar(2026, 4, day).getTime()), day));
		}
		String feed = feed(items);

		ListArticlesActivity list = start(listIntent(feed), true);

		// 31 posts are downloaded and 30 kept: the oldest, Post 1, is dropped both from the list
		// and from the database.
		assertEquals(30, list.PostList.size());
		assertEquals("Post 31", list.PostList.get(0).getTitle());
		assertEquals(30, saved(feed).size());
		assertFalse(titles(saved(feed)).contains("Post 1"));
	}

	@Test
	public void unreachableFeedLeavesSavedPostsShown() throws Exception {
		// Builds a URI to a file that does not exist, from the path of a fresh temporary file plus
		// a suffix.
		String feed = new File(feed().substring("file:".length()) + ".missing").toURI().toString();
		savePost(feed, "http://a.example/saved", "Saved", "Mon, 01 Jun 2026 10:00:00 +0000");

		ListArticlesActivity list = start(listIntent(feed), true);

		assertEquals("Saved", rowText(list, 0, R.id.title).getText().toString());
		// The failed download leaves only the saved post.
		assertEquals(1, list.PostList.size());
	}

	@Test
	public void tappedPostOpensAndStaysRead() {
		savePost(NIPDEV_FEED, "http://dev.example/1", "Dev post", "Mon, 01 Jun 2026 10:00:00 +0000");
		// The menu is started so that the list's intent comes from a real tile tap, carrying the
		// post saved for NIPDEV_FEED.
		MainMenuBlockActivity menu = startMenu();
		// the feed's host is never asked: the download stays queued
		ListArticlesActivity list = start(clickTile(menu, 0), false);
		ListView lv = (ListView) list.findViewById(R.id.listView1);
		assertEquals(list.getResources().getColor(R.color.title), rowText(list, 0, R.id.title).getCurrentTextColor());

		// Position 1 is the first post, after the header.
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		Intent article = shadowOf(list).getNextStartedActivity();

		assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("Dev post", article.getStringExtra("Title"));
		assertEquals("<p>Dev post</p>", article.getStringExtra("Article"));
		assertEquals("http://dev.example/1", article.getStringExtra("BaseUrl"));
		assertEquals("NipDev", article.getStringExtra("category"));
		// Idling lets the row redraw in the read colour after the tap.
		shadowOf(Looper.getMainLooper()).idle();
		int readColor = list.getResources().getColor(R.color.articleReadTitle);
		assertEquals(readColor, rowText(list, 0, R.id.title).getCurrentTextColor());
		// The read flag is written to the database, so a list reopened from the menu also shows
		// the post as read.
		assertTrue(saved(NIPDEV_FEED).get(0).isRead());

		ListArticlesActivity reopened = start(clickTile(menu, 0), false);
		assertEquals(readColor, rowText(reopened, 0, R.id.title).getCurrentTextColor());
	}

	@Test
	public void exitClosesTheApp() throws Exception {
		ListArticlesActivity list = start(listIntent(feed()), false);

		exitsToMenu(list);
	}
}
