/*
 * Supplies a Fragment on demand; ListEntry calls it to build its fragment lazily.
 */
package com.alletix.app.objects;

import android.support.v4.app.Fragment;

public interface FragmentFactory
{
	Fragment createFragment();
}
