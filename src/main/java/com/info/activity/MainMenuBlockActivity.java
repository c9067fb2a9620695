/*
 * Builds a three-column grid of image tiles, one per block, and opens another screen when a tile
 * is tapped. onCreate measures the screen width, fills a list of feed blocks and site blocks, and
 * lays them out three per row, scaling each tile image to a third of the width. Tapping a feed
 * block reloads that block's stored posts from the database and passes them, with its feed list,
 * to the article list screen. Tapping a site block passes its address to the article screen
 * instead. The analytics tracker is told when the screen starts and stops, and the options menu
 * offers an exit item.
 */
package com.info.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.generic.info.nipcast.R;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.info.database.InfoDataSource;
import com.info.entity.AbstractBlock;
import com.info.entity.MenuBlock;
import com.info.entity.SiteBlock;

import java.util.ArrayList;
import java.util.List;

public class MainMenuBlockActivity extends Activity {

	ListView lv1;
	/**
	 * Built with this activity when the field is set up, and opened and closed around each query
	 * in the tile click handler.
	 */
	InfoDataSource datasource = new InfoDataSource(this);
	public AdView av;
	ProgressDialog ShowProgress;

	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {

		// finish only asks the system to close the activity, so the rest of onCreate still runs
		// and builds the grid.
		Intent myIntent = getIntent();
		if (myIntent.getBooleanExtra("Exit", false))
			finish();

		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		
		Display display = getWindowManager().getDefaultDisplay();
		int width;
		// Display.getSize needs API 13, so older devices fall back to getWidth.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
			Point size = new Point();
			display.getSize(size);
			width = size.x;
		}else{//for sdk < 13
			width = display.getWidth();
		}

		TableLayout table = findViewById(R.id.table_view);

		table.setColumnStretchable(0, true);
		table.setColumnStretchable(1, true);
		table.setColumnStretchable(2, true);
		table.setBackgroundColor(Color.BLACK);
		// The density is cast to int, so 1.5 becomes 1 and 0.75 becomes 0, which leaves the tiles
		// with no padding.
		final int oneDip = (int) getResources().getDisplayMetrics().density;
		List<AbstractBlock> lstMenuBrick = new ArrayList<AbstractBlock>();
		MenuBlock b1 = new MenuBlock("",R.drawable.nipdev,"NipDev");
		MenuBlock b2 = new MenuBlock("",R.drawable.niplife,"NipLife");
		MenuBlock b3 = new MenuBlock("",R.drawable.nipsales,"NipSales");
		MenuBlock b4 = new MenuBlock("",R.drawable.nipsports,"NipSports");
		MenuBlock b5 = new MenuBlock("",R.drawable.niptech,"NipTech");
		MenuBlock b6 = new MenuBlock("",R.drawable.nipedu,"NipEdu");
		MenuBlock b7 = new MenuBlock("",R.drawable.nipcoin,"NipCoin");
		MenuBlock b8 = new MenuBlock("",R.drawable.nipsourc,"NipSource");
		
		// Site blocks get no feeds, and the click handler treats every block that is not a
		// MenuBlock as a SiteBlock.
		SiteBlock b9 = new SiteBlock("",R.drawable.deuxmillequarantehuit,"2048","http://puzzle.example/");
		SiteBlock b10 = new SiteBlock("",R.drawable.calendar,"Calendar","https://www.google.com/calendar/embed?src=CALENDAR_ID%40group.calendar.google.com&ctz=Europe/Belgrade;hl=fr");
		SiteBlock b11 = new SiteBlock("", R.drawable.inspire, "Inspire","http://quotes.example/");
		
		b1.AddFluxRss("http://feeds.feedburner.com/NipDev?format=xml");
		b2.AddFluxRss("http://feeds.feedburner.com/NiptechPodcastNiplife?format=xml");
		b3.AddFluxRss("http://feeds.feedburner.com/Nipsales?format=xml");
		b4.AddFluxRss("http://feeds.feedburner.com/Nipsports?format=xml");
		b5.AddFluxRss("http://feeds.feedburner.com/niptechpodcast?format=xml");
		b6.AddFluxRss("http://feeds.feedburner.com/nipeduc?format=xml");
		b7.AddFluxRss("http://feeds.feedburner.com/Nipcoin?format=xml");
		b8.AddFluxRss("http://feeds.feedburner.com/NipcastNipsource?format=xml");
		
		lstMenuBrick.add(b1);
		lstMenuBrick.add(b2);
		lstMenuBrick.add(b3);
		lstMenuBrick.add(b4);
		lstMenuBrick.add(b5);
		lstMenuBrick.add(b6);
		lstMenuBrick.add(b7);
		lstMenuBrick.add(b8);
		lstMenuBrick.add(b9);
		lstMenuBrick.add(b10);
		lstMenuBrick.add(b11);


		// three blocks per row
		TableRow row=null;
		// A new row starts at indexes 0, 3, 6 and 9, and the previous row is added to the table at
		// that point. The 11 blocks give rows of 3, 3, 3 and 2.
		for(int i=0;i < lstMenuBrick.size(); i++){ 
			final AbstractBlock tmpMenuBlock = lstMenuBrick.get(i);
			if(i%3==0){
				if(row != null)
					table.addView(row);
				// Here i create new tablerow 
				row = new TableRow(this);
				row.setWeightSum(1);
			}
			FrameLayout fl = new FrameLayout(this);
			fl.setPadding(oneDip, oneDip, oneDip, oneDip);
			TextView tv = new TextView(this);
			// Each tile is a square a third of the screen wide, so a 1080 px width gives 360 px
			// tiles.
			tv.setHeight(width/3);
			tv.setMaxWidth(width/3);
			tv.setTag(tmpMenuBlock);

			tv.setPadding(oneDip*2,0,0,0);
			tv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The handler reads the block back from the view tag, so one listener class
					// serves every tile.
					AbstractBlock tmpBlock = (AbstractBlock)v.getTag();
					Bundle bundle = new Bundle();
					Intent intent = new Intent();
					if(tmpBlock instanceof MenuBlock){
						MenuBlock tmpMenuBlock = (MenuBlock) tmpBlock;
						// The posts are cleared first, so repeated taps reload the list instead of
						// appending to it.
						tmpMenuBlock.ClearPosts();
						for (String fluxRss : tmpMenuBlock.GetFluxRss()) {
							try {
								// The database is opened and closed once per feed, and finally
								// closes it even when the query throws.
								datasource.open();
								tmpMenuBlock.AddPosts(datasource.getAllPostsFromRssFeed(fluxRss));
							} finally {
								datasource.close();
							}
						}
						
						bundle.putStringArrayList("FluxRss", tmpMenuBlock.GetFluxRss());
						bundle.putInt("defaultImage", tmpMenuBlock.GetImage());
						bundle.putString("category", tmpMenuBlock.GetName());
						// The posts travel in the Bundle as a Serializable, which is why Post
						// implements Serializable.
						bundle.putSerializable("Posts", tmpMenuBlock.GetPosts());
						intent.setClass(MainMenuBlockActivity.this, ListArticlesActivity.class);
						intent.putExtras(bundle);
					}
					else
					{
						SiteBlock tmpMenuBlock = (SiteBlock) tmpBlock;
						bundle.putString("Mode", "Site");
						bundle.putString("BaseUrl", tmpMenuBlock.GetUrl());
						bundle.putString("category", tmpMenuBlock.GetName());
						intent.setClass(MainMenuBlockActivity.this, ArticleActivity.class);
						intent.putExtras(bundle);
						
					}
					
					// The block name is the event label, and the event value is always 0.
					EasyTracker.getTracker().trackEvent("Menu", "Click", tmpBlock.GetName(), 0L);
					
					startActivity(intent);
				}
			});

			// The full resource is decoded and then scaled to a width/3 square with filtering, so
			// images that are not square get stretched.
			Bitmap image = BitmapFactory.decodeResource(getResources(), tmpMenuBlock.GetImage());
			Bitmap resized = Bitmap.createScaledBitmap(image, width/3, width/3, true);
			Drawable dr = new BitmapDrawable(getResources(), resized);
			tv.setBackgroundDrawable(dr);

			SpannableString spanString = new SpannableString(tmpMenuBlock.GetText());

			// Bold is applied to the whole caption, from index 0 to its length.
			spanString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
					spanString.length(), 0);

			tv.setTextColor(Color.WHITE);
			tv.setText(spanString);
			// Bottom gravity puts the caption at the foot of the tile over the image, and the
			// black shadow keeps the white text readable.
			tv.setGravity(Gravity.BOTTOM);
			tv.setShadowLayer(1.5f, 1, 1, Color.BLACK);
			fl.addView(tv);
			row.addView(fl);
		}    
		// Adds the last row, which the loop never adds because no later index starts a new row.
		table.addView(row);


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
		// Item id 1 is the value that onOptionsItemSelected matches to finish the activity.
		menu.add(Menu.NONE,1, 1, R.string.exit)
		.setIcon(android.R.drawable.ic_menu_close_clear_cancel);  

		return super.onCreateOptionsMenu(menu);  
	}  

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case 1:
			finish();
			
			break;
		}

		return super.onOptionsItemSelected(item);
	}


}
