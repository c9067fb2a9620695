/*
 * Keeps a tile's feed URLs and the posts gathered for it. The getters return the live lists, so a
 * caller that changes a returned list changes the tile.
 */
package com.info.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A tile that opens the article list of its RSS feeds.
 */
public class MenuBlock extends AbstractBlock {
	private ArrayList<String> fluxRss = new ArrayList<String>();
	private ArrayList<Post> posts = new ArrayList<Post>();

	public MenuBlock(String text, int image, String name) {
		super(text, image, name);
	}

	public void AddFluxRss(String url) {
		fluxRss.add(url);
	}

	public ArrayList<String> GetFluxRss() {
		return fluxRss;
	}

	/**
	 * Posts accumulate across AddPosts calls until this clears them.
	 */
	public void ClearPosts() {
		posts.clear();
	}

	public void AddPosts(List<Post> newPosts) {
		posts.addAll(newPosts);
	}

	public ArrayList<Post> GetPosts() {
		return posts;
	}
}
