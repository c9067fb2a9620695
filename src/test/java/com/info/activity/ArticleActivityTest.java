/*
 * Checks ArticleActivity through Robolectric: how it builds the page from the intent's title, HTML
 * and base URL, how its WebView handles links, what its share action sends, and that its exit item
 * returns to the menu. Each test starts a fresh activity from an intent shaped like the one the
 * article list sends.
 */
package com.info.activity;

import static com.info.activity.MainMenuBlockActivityTest.exitsToMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ActivityChooserModel;
import android.widget.ShareActionProvider;

import com.android.internal.view.menu.MenuBuilder;
import com.android.internal.view.menu.MenuItemImpl;
import com.generic.info.nipcast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

	/** The intent that the list gives a tapped post. */
	private static ArticleActivity start(String title, String article, String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class)
				.putExtra("category", "NipDev").putExtra("Title", title).putExtra("Article", article).putExtra("BaseUrl", url);
		// setup() drives the activity through create, start and resume and makes it visible, so
		// the page is already loaded when the activity is returned.
		return Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
	}

	private static WebView webView(ArticleActivity activity) {
		return (WebView) activity.findViewById(R.id.webView1);
	}

	@Test
	public void showsTheArticleAsOnePage() {
		ArticleActivity activity = start("Tom & Jerry", "<p>Le texte</p>", "http://a.example/1");

		assertEquals("NipDev", activity.getTitle());
		String page = shadowOf(webView(activity)).getLastLoadData().data;
		// The title is HTML-escaped into the h1, so & becomes &amp;, while the article HTML is
		// inserted unchanged and followed by a link to the base URL.
		assertTrue(page.contains("<h1>Tom &amp; Jerry</h1><p>Le texte</p>"));
		assertTrue(page.contains("<a href='http://a.example/1'>http://a.example/1</a>"));
		// Tapped links stay inside the WebView: the client reports the load as overridden, and the
		// view then loads the new URL itself.
		assertTrue(shadowOf(webView(activity)).getWebViewClient().shouldOverrideUrlLoading(webView(activity), "http://a.example/2"));
		assertEquals("http://a.example/2", shadowOf(webView(activity)).getLastLoadedUrl());

		// A YouTube base URL gives a page with the title and a link to the video instead of the
		// article text.
		String video = shadowOf(webView(start("Vidéo", "<p>Le texte</p>", "http://www.youtube.com/watch?v=1"))).getLastLoadData().data;
		assertTrue(video.contains("<h1>Vidéo</h1><p><a href='http://www.youtube.com/watch?v=1'>"));
		assertFalse(video.contains("Le texte"));
	}

	@Test
	public void shareItemCarriesTheArticleUrl() {
		ArticleActivity activity = start("Titre", "<p>Le texte</p>", "http://a.example/1");
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);

		MenuItem share = menu.findItem(R.id.menu_item_share);
		assertTrue(share.getActionProvider() instanceof ShareActionProvider);
		assertTrue(((MenuItemImpl) share).requiresActionButton());
		assertNotNull(activity.getActionBar());
		// The share intent is read back from the chooser model for the history file that
		// ShareActionProvider uses by default.
		Intent intent = ActivityChooserModel.get(activity, "share_history.xml").getIntent();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		// The same fixed text is sent as the title and the subject, and the article URL as the
		// body.
		assertEquals("J'ai lu cet article sur Info", intent.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("J'ai lu cet article sur Info", intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://a.example/1", intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void exitClosesTheApp() {
		ArticleActivity activity = start("Titre", "<p>Le texte</p>", "http://a.example/1");

		exitsToMenu(activity);
	}
}
