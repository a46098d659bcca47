package com.alletix.app.objects;

import android.os.Parcel;
import android.os.Parcelable;

final class PostItemParcelCreator implements Parcelable.Creator<PostItem>
{
	@Override
	public PostItem createFromParcel(Parcel source)
	{
		return new PostItem(source);
	}


	@Override
	public PostItem[] newArray(int size)
	{
		return new PostItem[size];
	}

}
