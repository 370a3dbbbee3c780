/*
 * Contract for list entries that supply an Android View per position.
 */
package com.galveto.maitian.item;

import android.content.Context;
import android.view.View;

public interface IItem {

    View getView(Context context, View convertView, int position);


}
