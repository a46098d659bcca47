/*
 * Holds a category's id and name so they can travel in a Parcel; the parcel constructor reads the
 * two strings in the order writeToParcel writes them.
 */
package com.alletix.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Category implements Parcelable
{
	public static final Parcelable.Creator<Category> CREATOR = new CategoryCreator();

	public String id;
	public String name;


	public Category(String id, String name)
	{
		this.id = id;
		this.name = name;
	}


	/**
	 * Package-private, so only CategoryCreator rebuilds a Category from a parcel.
	 */
	Category(Parcel source)
	{
		id = source.readString();
		name = source.readString();
	}


	@Override
	public int describeContents()
	{
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(id);
		dest.writeString(name);
	}
}
