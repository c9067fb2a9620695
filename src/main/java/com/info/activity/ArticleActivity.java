/*
 * Shows one article or site in a WebView and offers an Exit action and, on API 14 and later, a
 * share action. onCreate reads the category, mode, title, base URL and article HTML from the
 * launching Intent's extras. In "Site" mode it loads the base URL directly. Otherwise it builds a
 * small HTML page from the escaped title, the article body and a link back to the base URL. The
 * share Intent is built from the base URL that onCreate stored, so onCreate must run before the
 * options menu is created.
 */
package com.info.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ShareActionProvider;

import com.generic.info.nipcast.R;
import com.google.analytics.tracking.android.EasyTracker;

public class ArticleActivity extends Activity {

	/**
	 * Set in onCreate and read later by createShareIntent, so the shared text is the same link the
	 * page points to.
	 */
	private String _baseUrl = null;
	private ShareActionProvider _shareActionProvider;

	@SuppressWarnings("unused")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article);

		WebView wv = findViewById(R.id.webView1);
		
		wv.getSettings().setJavaScriptEnabled(true);
		
		// Every link followed inside the page loads in this same WebView; returning true tells the
		// WebView the load has already been handled.
		wv.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url){
				view.loadUrl(url);
				return true;
			}
		});

		Bundle bundle = getIntent().getExtras();

		_baseUrl = bundle.getString("BaseUrl");
		String category = bundle.getString("category");
		String mode = bundle.getString("Mode");
		String title = bundle.getString("Title");
		setTitle(category);

		// The mode string is compared constant-first, so a missing "Mode" extra falls through to
		// the built-page branch.
		if (("Site").equals(mode)) {
			wv.loadUrl(_baseUrl);
		} else {

			String texte = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html\"; charset=\"UTF-8\" /></head><body>";
			texte += "<h1>" + TextUtils.htmlEncode(String.valueOf(title)) + "</h1>";
			// When the base URL contains this host, the article body is left out and the page
			// shows only the title and the link.
			if (!_baseUrl.contains("www.youtube.com")) {
				texte += bundle.getString("Article");
			}
			// Scheme-relative embed sources are given an explicit http scheme, because the page
			// loaded through loadData has no http base URL to resolve "//" against.
			texte = texte.replace("src=\"//www.youtube", "src=\"http://www.youtube");
			String encodedUrl = TextUtils.htmlEncode(_baseUrl);
			texte += "<p><a href='" + encodedUrl + "'>" + encodedUrl + "</a></p></body></html>";
			
			// The encoding argument is null, so the charset declared in the MIME type governs how
			// the string is read.
			wv.loadData(texte, "text/html; charset=UTF-8", null);

		}
	}
	

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int item_id = item.getItemId();

		// Id 1 is the Exit item added in onCreateOptionsMenu. It clears back to
		// MainMenuBlockActivity with an "Exit" extra and finishes this screen.
		if (item_id == 1) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("Exit", true);

			intent.setClass(this, MainMenuBlockActivity.class);
			startActivity(intent);
			this.finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public boolean onCreateOptionsMenu(Menu menu) {

			menu.add(Menu.NONE, 1, 1, R.string.exit)
			.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
			
		   
		// ShareActionProvider and MenuItem.getActionProvider exist only from API 14, so older
		// devices get the Exit item alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.article_menu, menu);
			MenuItem itemShare = menu.findItem(R.id.menu_item_share);

			_shareActionProvider = (ShareActionProvider) itemShare
					.getActionProvider();
			_shareActionProvider
					.setShareHistoryFileName("share_history.xml");
			_shareActionProvider.setShareIntent(createShareIntent());
		}
		
		return true;
	}
	
	/**
	 * Builds a plain-text ACTION_SEND Intent whose title and subject name the app and whose text
	 * is the article URL.
	 */
	private Intent createShareIntent() {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TITLE, "J'ai lu cet article sur " + getString(R.string.app_name));
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "J'ai lu cet article sur " + getString(R.string.app_name));
		shareIntent.putExtra(Intent.EXTRA_TEXT, _baseUrl);
		return shareIntent;
	}

}
