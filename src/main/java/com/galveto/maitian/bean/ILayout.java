/*
 * Contract for a selector that builds its view from a context and a SelectListView and reports an
 * int select state.
 */
package com.galveto.maitian.bean;

import android.content.Context;
import android.view.View;

import com.galveto.maitian.view.SelectListView;

public interface ILayout {
    public View getView(Context context, SelectListView selectListView);
    public int getSelectState();
}
