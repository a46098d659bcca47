/*
 * Rebuilds Category objects for Category.CREATOR through Category's package-private parcel
 * constructor.
 */
package com.alletix.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryCreator implements Parcelable.Creator<Category>
{
	@Override
	public Category createFromParcel(Parcel source)
	{
		return new Category(source);
	}


	@Override
	public Category[] newArray(int size)
	{
		return new Category[size];
	}
}
