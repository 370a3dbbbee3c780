/*
 * Abstract base that gives ScrollFragment a LoadMoreListView as its scrolling view, inflated from
 * a layout id passed to the constructor or built in code when no id is set.
 */
package com.galveto.maitian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galveto.maitian.view.LoadMoreListView;
import com.library.scroll.ScrollFragment;

public abstract class StickHeaderListFragment extends
		ScrollFragment<LoadMoreListView> {

	int layoutId;

	public StickHeaderListFragment() {
	}

	public StickHeaderListFragment(int layoutId) {
		this.layoutId = layoutId;
	}

	@Override
	public LoadMoreListView createView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		LoadMoreListView view = null;
		// A layoutId of 0, as left by the no-arg constructor, skips inflation; otherwise the
		// layout's root must be a LoadMoreListView for the cast to succeed.
		if (layoutId > 0)
			view = (LoadMoreListView) inflater.inflate(layoutId, container,
					false);
		if (view == null)
			view = new LoadMoreListView(getActivity());
		return view;
	}

}
