/*
 * Hosts one inflated layout and keeps it in mView, so later onCreateView calls return the same
 * view instead of inflating it again. Once the activity is created, it stores the fragment manager
 * and selects tab 0.
 */
package com.galveto.maitian.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseFragment;

public class IndexFragment extends BaseFragment {

    private View mView = null;

    private FragmentManager fragmentManager;

    HomeFragment bj_index;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView != null) {
            // reuse the cached view, detaching it from its previous parent
            ViewGroup parent = (ViewGroup) mView.getParent();
            // Android refuses to add a view that already has a parent, so the cached view must
            // leave its old container before it is returned again.
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            // Inflated with no root, so the view is not attached here and the caller's container
            // adds it.
            mView = inflater.inflate(R.layout.fragement_index, null);
        }

        return mView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // fragmentManager must be set before setTabSelection runs, because setTabSelection uses
        // it.
        fragmentManager = getFragmentManager();
        setTabSelection(0);
    }

    private void setTabSelection(int index) {
        fragmentManager.beginTransaction();
    }

}
