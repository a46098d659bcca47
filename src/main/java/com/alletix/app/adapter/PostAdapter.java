/*
 * Lists posts with advertisement rows mixed in at a fixed interval and maps list positions back to
 * post indexes. When adInterval is 0 or there are no ads, every row is a post. Otherwise every
 * (adInterval+1)-th row is an ad bound by AdvertisementViewBinder. Post rows show title, author,
 * date, image and a favorite button, whose state comes from a ListCache that FavoriteClickListener
 * also uses.
 */
package com.alletix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alletix.app.MainActivity;
import com.alletix.app.R;
import com.alletix.app.objects.PostItem;
import com.alletix.app.utilities.AdvertisementViewBinder;
import com.alletix.app.utilities.Analytics;
import com.alletix.app.utilities.ImageLoader;
import com.alletix.app.utilities.ListCache;
import com.alletix.app.widgets.OnOffButton;
import com.alletix.app.widgets.PersianTextView;

import java.util.ArrayList;

public class PostAdapter extends BaseAdapter
{
	private static int TYPE_POST = 0;
	private static int TYPE_AD = 1;
	private ArrayList posts;
	private ArrayList ads;
	/**
	 * 0 turns ads off, and the adInterval check comes before ads.size(), so the ads list is not
	 * read until setPosts gives one.
	 */
	private int adInterval = 0;
	private LayoutInflater inflater;
	/**
	 * Shared with FavoriteClickListener, which toggles favorites through this same cache.
	 */
	ListCache favorites;
	MainActivity activity;

	public PostAdapter(MainActivity activity, ArrayList posts)
	{
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.posts = posts;
		this.activity = activity;
		favorites = new ListCache(activity.getApplicationContext());
	}

	private View getPostView(int position, View convertView, ViewGroup parent)
	{
		PostHolder holder;

		// A new row is inflated when the recycled view's tag is not a PostHolder, for example a
		// view left from an ad row.
		if (convertView == null || !convertView.getTag().getClass().equals(PostHolder.class))
		{
			convertView = inflater.inflate(R.layout.item_post, parent, false);
			holder = new PostHolder();

			holder.layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			holder.title = (PersianTextView) convertView.findViewById(R.id.item_title);
			holder.details = (PersianTextView) convertView.findViewById(R.id.item_details);
			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.favoriteButton = (OnOffButton) convertView.findViewById(R.id.item_favorite);
			convertView.setTag(holder);
		}
		else
		{
			holder = (PostHolder) convertView.getTag();
		}

		PostItem post = (PostItem) posts.get(position);
		// Titles may contain HTML markup or entities, so they are parsed before display.
		holder.title.setText(Html.fromHtml(post.title));
		holder.details.setText(post.author + "\n" + post.date);
		ImageLoader.loadImage(holder.image, post.imageUrl);
		holder.favoriteButton.setStatus(favorites.isFavorite(post.id));
		// A new listener on each bind ties a reused button to the post now shown.
		holder.favoriteButton.setOnClickListener(new FavoriteClickListener(this, post, holder));
		return convertView;
	}

	/**
	 * Sends the post's title and link through the system share chooser with a fixed subject, then
	 * logs the share.
	 */
	public static void share(Context context, PostItem post)
	{
		Intent shareintent = new Intent(Intent.ACTION_SEND);
		shareintent.setType("text/plain");
		String sharebody = post.title + "\n\n" + post.link;
		shareintent.putExtra(Intent.EXTRA_SUBJECT, "Example Clinic");
		shareintent.putExtra(Intent.EXTRA_TEXT, sharebody);
		context.startActivity(Intent.createChooser(shareintent, "به اشتراک گذاری"));
		Analytics.logShare(context, post.id, post.title);
	}

	/**
	 * Subtracts the ad rows that come before the position. For example, with adInterval 3, row 3
	 * is the first ad and row 4 maps to 4 - 5/4 = 3, the fourth post.
	 */
	public int getPostPosition(int position)
	{
		if (adInterval == 0 || ads.size() == 0)
		{
			return position;
		}
		else
		{
			return position - ((position + 1) / (adInterval + 1));
		}
	}

	public ArrayList addPosts(ArrayList posts)
	{
		// After setPosts this list is the adapter's own copy, so the caller's original list is not
		// changed.
		this.posts.addAll(posts);
		notifyDataSetChanged();
		return this.posts;
	}

	public void setPosts(ArrayList posts, ArrayList ads, int adInterval)
	{
		// Both lists are copied so the caller's later changes don't reach the adapter.
		this.posts = new ArrayList(posts);
		this.ads = new ArrayList(ads);
		this.adInterval = adInterval;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		if (adInterval == 0 || ads.size() == 0)
		{
			return posts.size();
		}
		else
		{
			// Adds one ad slot per full adInterval posts. For example, 10 posts at interval 3 give
			// 13 rows, with ads at rows 3, 7 and 11.
			return posts.size() + (posts.size() / adInterval);
		}
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		if (adInterval == 0 || ads.size() == 0)
		{
			return TYPE_POST;
		}
		else
		{
			// every (adInterval + 1)-th row is an advertisement
			return ((position + 1) % (adInterval + 1) == 0) ? TYPE_AD : TYPE_POST;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Ad rows ignore the position and bind a random ad from the list.
		return getItemViewType(position) == TYPE_POST ? getPostView(getPostPosition(position), convertView, parent) : AdvertisementViewBinder.bindRandomAdvertisement(ads, activity, convertView, parent);
	}
}
