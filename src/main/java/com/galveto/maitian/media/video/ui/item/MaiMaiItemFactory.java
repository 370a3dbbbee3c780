/*
 * Maps a bean to a grid item: a VideoBean becomes a VideoSelectItem wrapping it, and any other
 * bean falls through to the base factory with the same arguments.
 */
package com.galveto.maitian.media.video.ui.item;

import com.galveto.maitian.abs.IBean;
import com.galveto.maitian.item.BaseItemFactory;
import com.galveto.maitian.item.IItem;
import com.galveto.maitian.media.video.bean.VideoBean;

public class MaiMaiItemFactory extends BaseItemFactory {

    @Override
    public <T extends IBean> IItem getItem(T data, int... intArgs) {

        IItem item = null;
        if (data instanceof VideoBean) {
            item = new VideoSelectItem((VideoBean) data);

        } else {
            item = super.getItem(data, intArgs);
        }
        return item;
    }
}
