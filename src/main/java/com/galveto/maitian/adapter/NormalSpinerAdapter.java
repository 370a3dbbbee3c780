/*
 * String spinner adapter that adds nothing to AbstractSpinerAdapter but a constructor.
 */
package com.galveto.maitian.adapter;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {
    public NormalSpinerAdapter(Context context) {
        super(context);
    }
}
