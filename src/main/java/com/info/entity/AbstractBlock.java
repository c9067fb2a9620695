/*
 * Holds the three fixed values that every menu tile shares; subclasses add what a tap opens,
 * either feed URLs or a site URL.
 */
package com.info.entity;

/**
 * A tile of the main menu: its text, its image resource and its name.
 */
public abstract class AbstractBlock {
	private String text;
	private int image;
	private String name;

	public AbstractBlock(String text, int image, String name) {
		this.text = text;
		this.image = image;
		this.name = name;
	}

	public String GetText() {
		return text;
	}

	public int GetImage() {
		return image;
	}

	public String GetName() {
		return name;
	}
}
