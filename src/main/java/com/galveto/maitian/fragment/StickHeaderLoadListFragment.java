/*
 * Base for fragments whose scrolling view is a LoadMoreListView. Subclasses pass a layout id whose
 * root is that list, and createView inflates it, or builds a plain LoadMoreListView when no
 * positive id was given.
 */
package com.galveto.maitian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galveto.maitian.view.LoadMoreListView;
import com.library.scroll.ScrollFragment;

public abstract   class StickHeaderLoadListFragment extends ScrollFragment<LoadMoreListView> {
    int layoutId;
    public StickHeaderLoadListFragment(){

    }
    public StickHeaderLoadListFragment(int layoutId){
           this.layoutId=layoutId;
    }
    @Override
    public  LoadMoreListView createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoadMoreListView view=null;
        // The id is 0 after the no-argument constructor, which skips inflation. The cast requires
        // the layout's root to be a LoadMoreListView and throws ClassCastException otherwise.
        if(layoutId>0) {
             view= (LoadMoreListView) inflater.inflate(layoutId, container, false);
        }
        if(view==null){
            view = new LoadMoreListView(getActivity());
        }
        return view;
    }

}
