/*
 * Adds to the shared tile data the URL of the page that the tile opens.
 */
package com.info.entity;

/**
 * A tile that opens a web site.
 */
public class SiteBlock extends AbstractBlock {
	private String url;

	public SiteBlock(String text, int image, String name, String url) {
		super(text, image, name);
		this.url = url;
	}

	public String GetUrl() {
		return url;
	}
}
