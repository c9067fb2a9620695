/*
 * Binds each Post of a list to a row view for a ListView. getView inflates the row layout only
 * when the list offers no recycled view, keeps the row's four child views in a ViewHolder stored
 * as the view's tag, and then fills them from the post at that position. getCount and getView read
 * the given list on every call, so the adapter shares that list with its caller rather than
 * copying it.
 */
package com.info.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.generic.info.nipcast.R;
import com.info.entity.Post;
import com.info.utlis.HtmlManipulator;

import java.util.List;

/**
 * The rows of the article list; rows that scroll out of sight are reused.
 */
public class EfficientAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Post> posts;
	private Bitmap defaultImage;
	private int titleColor;
	private int readTitleColor;

	public EfficientAdapter(Context context, List<Post> posts, Bitmap defaultImage) {
		mInflater = LayoutInflater.from(context);
		this.posts = posts;
		this.defaultImage = defaultImage;
		// The colours for unread and read titles are resolved once here, so getView only picks
		// between two ints.
		titleColor = context.getResources().getColor(R.color.title);
		readTitleColor = context.getResources().getColor(R.color.articleReadTitle);
	}

	@Override
	public int getCount() {
		return posts.size();
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so a post's id changes when posts are inserted or removed
		// ahead of it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row, parent, false);
			holder = new ViewHolder();
			holder.image = convertView.findViewById(R.id.image);
			holder.title = convertView.findViewById(R.id.title);
			holder.description = convertView.findViewById(R.id.description);
			holder.date = convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		} else {
			// A recycled row always carries the holder set when it was inflated, because every row
			// is created in the branch above.
			holder = (ViewHolder) convertView.getTag();
		}

		Post post = posts.get(position);
		// Every field is set on every call, because a recycled row still shows the previous post's
		// values; the image is always reset to the default bitmap.
		holder.image.setImageBitmap(defaultImage);
		holder.title.setText(post.getTitle());
		holder.title.setTextColor(post.isRead() ? readTitleColor : titleColor);
		// Entities in the description are decoded, and the surrounding whitespace is trimmed from
		// the result.
		holder.description.setText(HtmlManipulator.replaceHtmlEntities(post.getDescription()).trim());
		holder.date.setText(post.getPubDate());
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView title;
		TextView description;
		TextView date;
	}
}
