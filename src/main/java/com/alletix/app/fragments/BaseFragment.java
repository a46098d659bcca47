/*
 * Base for the app's list and about fragments: onAttach stores the host, cast to MainActivity, in
 * activity, which subclasses use for the menu adapter and for switching fragments. d() passes true
 * to b(), and j() notifies the host through onFragmentResumed.
 */
package com.alletix.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alletix.app.MainActivity;

public class BaseFragment extends Fragment
{
    public MainActivity activity;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // The cast throws ClassCastException if the fragment is attached to any other activity.
        this.activity = (MainActivity) activity;
    }

    @Override
    public void d(Bundle savedInstanceState)
    {
        super.d(savedInstanceState);

        b(true);
    }

    @Override
    public void j()
    {
        super.j();

        activity.onFragmentResumed();
    }
}
