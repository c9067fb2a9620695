/*
 * Lists the posts of one category, merging posts passed in the launching Intent with posts fetched
 * live from each RSS feed URL. One AsyncTask per feed parses the XML with SAX in the background
 * and drops posts whose URL is already listed. It stores the new posts in the database, then on
 * the UI thread appends them, sorts, and trims the list to 30 while deleting the extras from the
 * database. PostList is shared by the UI thread and the tasks and is locked around every iteration
 * and compound read. Database open/close pairs are serialized by locking the datasource. Tapping a
 * row marks the post read in memory and in the database, then opens ArticleActivity with its
 * title, body, URL and category.
 */
package com.info.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.generic.info.nipcast.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.info.adapter.EfficientAdapter;
import com.info.database.InfoDataSource;
import com.info.entity.Post;
import com.info.utlis.HtmlManipulator;
import com.info.widget.RefreshableListView;

import java.io.InputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ListArticlesActivity extends Activity {

	private RefreshableListView lv1;
	private String _category;

	// Member variable for your data source
	private InfoDataSource datasource = new InfoDataSource(this);

	/**
	 * The synchronized wrapper covers single calls only. Iteration and multi-step reads must also
	 * hold the list's own lock, as the code below does.
	 */
	public List<Post> PostList = Collections.synchronizedList(new ArrayList<Post>());

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.articles);

		Bundle bundle = getIntent().getExtras();

		// RSS feed URLs
		ArrayList<String> lstFluxRss = bundle.getStringArrayList("FluxRss");
		int defaultImage = bundle.getInt("defaultImage");

		_category = bundle.getString("category");

		@SuppressWarnings("unchecked")
		Serializable objectPosts = bundle.getSerializable("Posts");

		setTitle(_category);

		Bitmap image = BitmapFactory.decodeResource(this.getResources(), defaultImage);

		lv1 = findViewById(R.id.listView1);
		// The adapter gets this same list instance, so later changes to PostList appear after
		// invalidateViews without a new adapter.
		lv1.setAdapter(new EfficientAdapter(ListArticlesActivity.this, PostList, image));

		
		if (objectPosts != null){
			ArrayList<Post> lstPostsFromDatabase = (ArrayList<Post>)objectPosts;
			
			Log.i("Debug", lstPostsFromDatabase.size() + " posts");
			if(!lstPostsFromDatabase.isEmpty()){
				
				Log.i("Debug", "PostList size: " + PostList.size());
				
				for(Post post : lstPostsFromDatabase){
					
					Log.i("Debug", "Add post to ListView: " + post.getTitle());
					
					// Duplicates are detected with Post's equals, so a post passed in twice is
					// listed once.
					if(!PostList.contains(post)){
						PostList.add(post);
					}
				}
				
				// The order comes from Post's natural ordering, the same ordering used when new
				// feed posts are merged.
				Collections.sort(PostList);
				Log.i("Debug", "PostList size: " + PostList.size());
				
				lv1.invalidateViews();
			}
		}
		else{
			Log.i("Debug", "Posts is null");
		}
				

		lv1.setOnItemClickListener(new OnItemClickListener() {
			/**
			 * Handle item selection
			 */
			@Override
			public void onItemClick(AdapterView<?> av, View v, int i, long id) {

				// The first row of the list is the pull-to-refresh header
				i--; 

				Bundle bundle = new Bundle();
				String description;
				String url;
				String title;

				// Several reads of one index are done under the list lock, so a background task
				// cannot reorder or trim the list between them.
				synchronized (PostList) {
					description = PostList.get(i).getDescription();
					url = PostList.get(i).getUrl();
					title = PostList.get(i).getTitle();
					bundle.putString("category", _category);
					PostList.get(i).setRead(true);
				}

				bundle.putString("Title", title);
				bundle.putString("Article", description);
				bundle.putString("BaseUrl", url);

				lv1.invalidateViews();

				// open, write and close happen under the datasource lock, so a feed task cannot
				// close the connection in the middle of this write.
				synchronized (datasource) {
					try {
						datasource.open();
						datasource.setPostRead(url);
					} finally {
						datasource.close();
					}
				}

				Intent intent = new Intent();
				intent.setClass(ListArticlesActivity.this, ArticleActivity.class);
				intent.putExtras(bundle);
				
				EasyTracker.getTracker().trackEvent("Articles", "Click", title, 0L);
				
				ListArticlesActivity.this.startActivity(intent);
			}
		});

		// Load articles
		for (String flux : lstFluxRss) {
			// Each feed URL gets its own task. Every task filters against PostList and merges its
			// own results independently.
			new loadingTask().execute(flux);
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
	public boolean onCreateOptionsMenu(Menu menu) {

			menu.add(Menu.NONE, 1, 1, R.string.exit)
			.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
			
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int item_id = item.getItemId();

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

	/**
	 * doInBackground fetches, filters and stores new posts. onPostExecute, on the UI thread,
	 * merges them into the list and enforces the 30-post cap.
	 */
	class loadingTask extends AsyncTask<String, Void, ArrayList<Post>> {

		private String url;

		@Override
		protected ArrayList<Post> doInBackground(String... urls) {

			SAXHelper sh = null;
			Log.i("Debug", "Load from " + urls[0]);


			try {
				url = urls[0];
				sh = new SAXHelper(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			ArrayList<Post> posts = sh.parseContent("");

			ArrayList<Post> resultPosts = new ArrayList<Post>();


			if (posts != null && !posts.isEmpty()) {

				Log.i("Debug", posts.size() + " posts loaded from " + urls[0]);

				// The known URLs are joined into one string delimited by '|'. Each lookup wraps
				// the candidate URL in pipes, so "x/1" does not match inside "|x/10|".
				String oldPosts = "|";

				synchronized (PostList) {
					for (Post post : PostList) {
						oldPosts += post.getUrl() + "|";
					}
				}

				synchronized (datasource) {
					try {
						datasource.open();

						for (Post post : posts) {
							if(!oldPosts.contains("|" + post.getUrl() + "|")){
								resultPosts.add(post);
								Log.i("Debug", "Add post to Database: " + post.getTitle());

								// Each new post is stored together with the feed URL it came from.
								datasource.insertPost(post, url);
							}
						}

					} finally {
						datasource.close();
					}
				}
			}
			else{
				Log.i("Debug", "No posts loaded from " + urls[0]);
			}

			return resultPosts;       
		}


		@Override
		protected void onPostExecute(ArrayList<Post> posts) {

			// An empty result means nothing new arrived, and the list and database are left
			// untouched.
			if (posts != null && !posts.isEmpty()) {

				synchronized (PostList) {
					Log.i("Debug", "PostList: " + PostList.size());

					for (Post post : posts) {
						PostList.add(post);
						Log.i("Debug", "Add post to ListView: " + post.getTitle());
					}

					Log.i("Debug", "PostList: " + PostList.size());

					Collections.sort(PostList);



					// After sorting, every post past position 30 is removed from both the list and
					// the database. For example, 28 existing plus 5 new gives 33, and the last 3
					// in sort order are deleted.
					Iterator<Post> iter = PostList.iterator();

					int numPost = 0;

					// Keep only the 30 first posts, delete the others
					synchronized (datasource) {
						try {
							datasource.open();
							while (iter.hasNext()) {
								numPost++;
								Post tmpPost = iter.next();
								if (numPost > 30) {

									Log.i("Debug", "Remove post from ListView: " + tmpPost.getTitle());

									datasource.deletePost(tmpPost.getUrl());

									iter.remove();
								}
							}
						} finally {
							datasource.close();
						}
					}
				}

				lv1.invalidateViews();
			}

		}
	}

	/**
	 * Holds one feed URL, parsed once in the constructor, which throws MalformedURLException for
	 * an invalid address.
	 */
	class SAXHelper {

		private URL parsedUrl;
		private String feedUrl;

		public SAXHelper(String Url) throws MalformedURLException {
			feedUrl = Url;

			parsedUrl = new URL(Url);
		}

		public ArrayList<Post> parseContent(String parseContent) {

			// Get a SAX Parser from the SAX Parser Factory
			RSSHandler handler = new RSSHandler(feedUrl);

			try {
				SAXParserFactory spf = SAXParserFactory.newInstance();
				// Namespace awareness makes localName the unprefixed name, which lets the handler
				// match prefixed elements such as content:encoded by "encoded" or media:thumbnail
				// by "thumbnail".
				spf.setNamespaceAware(true);
				SAXParser sp = spf.newSAXParser();

				XMLReader xr = sp.getXMLReader();
				// Do not resolve external entities of the remote feed
				try {
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					e.printStackTrace();
				}
				xr.setContentHandler(handler);

				// Create the proper input source based on what we're
				// parsing
				InputStream inputStream = parsedUrl.openStream();
				// The stream is closed even if parsing fails. Any exception is caught below, and
				// the posts collected up to the failure are still returned.
				try {
					InputSource source = new InputSource(inputStream);

					xr.parse(source);
				} finally {
					inputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return handler.GetPosts();
		}

	}
	
	/**
	 * Collects one Post per item element. Text is buffered between tags and assigned on each end
	 * tag; most fields keep only the first value seen within an item. Channel-level elements
	 * before the first item fill a throwaway Post, which is replaced when the first item starts.
	 */
	class RSSHandler extends DefaultHandler {

		private ArrayList<Post> posts = new ArrayList<Post>();
		private Post currentPost = new Post();
		private boolean start = false;
		private String url;
		
		StringBuffer chars = new StringBuffer();

		public RSSHandler(String rssUrl){
			url = rssUrl;
		}
		
		@Override
		public void startElement(String uri, String localName, String qName, Attributes atts) {

			// Resetting on every start tag means that, at an end tag, the buffer holds the text
			// written after the most recent start tag. For a leaf element that is its full text.
			chars = new StringBuffer();

			if (localName.equalsIgnoreCase("item")) {
				currentPost = new Post();
				start = true;
			}
		}

		public ArrayList<Post> GetPosts() {
			return this.posts;
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {

			// Only the first title in an item is kept, with HTML entities decoded.
			if (localName.equalsIgnoreCase("title") && currentPost.getTitle() == null) {
				currentPost.setTitle(HtmlManipulator.replaceHtmlEntities(chars.toString()));
			}
			if (localName.equalsIgnoreCase("pubDate") && currentPost.getPubDate()== null) {
				currentPost.setPubDate(chars.toString());
			}
			// An "encoded" element always overwrites the description, so full content wins over a
			// summary in either order.
			if ((localName.equalsIgnoreCase("description") && currentPost.getDescription() == null) || localName.equalsIgnoreCase("encoded")) {
				currentPost.setDescription(chars.toString());
			}

			if ((localName.equalsIgnoreCase("thumbnail") || localName.equalsIgnoreCase("image")) && currentPost.getThumbnail() == null) {
				currentPost.setThumbnail(chars.toString());
			}

			if (localName.equalsIgnoreCase("link") && currentPost.getUrl() == null) {
				currentPost.setUrl(chars.toString());
			}

			// start stays true after the first item, so channel-level data before it is never
			// added as a post. Each added post is tagged with its feed URL.
			if (localName.equalsIgnoreCase("item") && start) {

				currentPost.setRss(url);

				posts.add(currentPost);
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			// The parser may deliver one element's text in several chunks, so the chunks are
			// appended rather than assigned.
			chars.append(new String(ch, start, length));
		}
	}
}
