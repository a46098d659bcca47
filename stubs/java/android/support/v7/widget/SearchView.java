// Stand-in for the support library's android.support.v7.widget.SearchView: the framework's
// android.widget.SearchView (its OnQueryTextListener is the inherited one), named as a menu's
// android:actionViewClass.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView
{
	public SearchView(Context context)
	{
		super(context);
	}

	public SearchView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
