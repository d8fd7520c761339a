/*
 * Gives subclass fragments a layout-driven view: onCreateView inflates the resource that
 * getLayoutId returns and keeps the root, which findChildView then searches.
 */
package com.solmetia.satellite.finder.compass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    private View rootView;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    /**
     * Returns null before onCreateView has run, and also when no view in the layout has that id.
     */
    public View findChildView(int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }
}
