/*
 * Adds the pull-to-refresh row as a non-selectable header at construction. List positions
 * therefore shift by one: the adapter's row 0 is child 1.
 */
package com.info.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.generic.info.nipcast.R;

/**
 * A ListView whose first row is the pull-to-refresh header.
 */
public class RefreshableListView extends ListView {

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addHeaderView(LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, this, false), null, false);
	}
}
