/*
 * Holds one feed item with its display and read state. Items sort newest first by their parsed
 * date, and two items are equal when their URLs match. setPubDate reads the feed's English date
 * format and stores a day/month/year display string. setPubDateFromDatabase reads that display
 * form back, so tmpDate drives sorting and pubDate drives display.
 */
package com.info.entity;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Post implements Comparable<Post>, Serializable{
	private static final long serialVersionUID = 1L;
	private String title;
	private String description;
	private Date tmpDate;
	private String url;
	private String pubDate;
	private String thumbnail;
	private boolean read;
	private String rss;

	public Post() {
		// a post without a readable date sorts as the oldest
		tmpDate = new Date(0);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}


	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDescription(String description) {
		// Strips the carriage-return entity and the embedded-content placeholder. Passing a null
		// description throws a NullPointerException.
		description = description.replace("&#13;", "").replace("[embedded content]","");
		this.description = description;
	}
	
	public String getDescription() {
		return description;
	}

	/**
	 * Expects the dd/MM/yyyy HH:mm form that setPubDate writes. Unlike setPubDate, it catches any
	 * exception, not only ParseException.
	 */
	public void setPubDateFromDatabase(String pubDate) {
		try {
			SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE);
			tmpDate = s.parse(pubDate);
		} catch (Exception e) {
			this.pubDate = "";
		}
		// pubDate always ends up as the given string. On failure tmpDate keeps its earlier value,
		// by default the oldest date.
		this.pubDate = pubDate;
	}

	public void setPubDate(String pubDate) {
		try {
			// The US locale makes the day and month names parse as English, and Z takes a numeric
			// offset such as +0100.
			SimpleDateFormat s = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z",Locale.US);
			tmpDate = s.parse(pubDate);
		} catch (ParseException e) {
			// an unreadable date is shown as given
			this.pubDate = pubDate;
			return;
		}
		// a parsed date is shown rebuilt from tmpDate
		DateFormat df= new SimpleDateFormat("dd/MM/yyyy HH:mm",Locale.FRANCE);
		// Rebuilding the display string in the database form keeps the two setters consistent.
		// Seconds are dropped, and the time is shown in the default time zone.
		this.pubDate = df.format(this.getTmpDate());
	}

	public String getPubDate() {
		return pubDate;
	}

	// newest posts first
	@Override
	public int compareTo(Post another) {
		// The arguments are swapped so that later dates sort first. Two equal dates return 0.
		return another.getTmpDate().compareTo(this.getTmpDate());
	}

	@Override 
	public boolean equals(Object object) 
	{
		boolean sameSame = false;

		if (object != null && object instanceof Post) 
		{
			// Equality depends only on the URL, and this post's url must not be null.
			sameSame = this.url.equals(((Post) object).url);
		}

		return sameSame;
	}

	public Date getTmpDate() {
		return tmpDate;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public boolean isRead() {
		return read;
	}

	public void setRss(String rss) {
		this.rss = rss;
	}

	public String getRss() {
		return rss;
	}


}
