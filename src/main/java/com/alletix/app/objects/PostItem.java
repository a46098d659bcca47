/*
 * Carries one post between components as a Parcel. writeToParcel writes all thirteen string
 * fields, and the parcel constructor reads them back in the same order. A field added, removed or
 * moved must change both lists together, or every later field would take its neighbour's value.
 */
package com.alletix.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One post as the server lists it. Every field is a string; the parcel holds them in declaration
 * order.
 */
public class PostItem implements Parcelable
{
	public static final Parcelable.Creator<PostItem> CREATOR = new PostItemCreator();

	public String id;
	public String title;
	public String date;
	public String author;
	public String thumbnail;
	public String imageUrl;
	public String commentCount;
	public String content;
	/** JSON text of [{category_id, category_name}]. */
	public String categoriesJson;
	public String link;
	/** Empty when the post has no audio. */
	public String audioUrl;
	public String advertisementImage;
	public String advertisementLink;


	/**
	 * Leaves every field null; callers fill the public fields directly.
	 */
	public PostItem()
	{
	}


	/**
	 * Called by PostItemCreator; a field written as null reads back as null, so empty fields
	 * survive the round trip.
	 */
	PostItem(Parcel source)
	{
		id = source.readString();
		title = source.readString();
		date = source.readString();
		author = source.readString();
		thumbnail = source.readString();
		imageUrl = source.readString();
		commentCount = source.readString();
		content = source.readString();
		categoriesJson = source.readString();
		link = source.readString();
		audioUrl = source.readString();
		advertisementImage = source.readString();
		advertisementLink = source.readString();
	}


	@Override
	public int describeContents()
	{
		// 0 because the parcel carries no file descriptors.
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The order here must match the reads in the parcel constructor.
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(date);
		dest.writeString(author);
		dest.writeString(thumbnail);
		dest.writeString(imageUrl);
		dest.writeString(commentCount);
		dest.writeString(content);
		dest.writeString(categoriesJson);
		dest.writeString(link);
		dest.writeString(audioUrl);
		dest.writeString(advertisementImage);
		dest.writeString(advertisementLink);
	}
}
