package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;

/**
 * Stand-in for the NetEase UI kit's MsgViewHolderLocation: a location message's address; a tap
 * opens it with the app's LocationProvider.openMap.
 */
public class MsgViewHolderLocation extends MsgViewHolderBase {
    private TextView addressView;

    public MsgViewHolderLocation(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // No layout id in this stub, unlike the NetEase UI kit, where the holder returns its item
        // layout; here inflateContentView builds the views in code.
        return 0;
    }

    @Override
    protected void inflateContentView() {
        addressView = new TextView(context);
        addressView.setTextColor(Color.BLACK);
        int pad = ScreenUtil.dip2px(8);
        addressView.setPadding(pad, pad, pad, pad);
        addressView.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_dialog_map, 0, 0, 0);
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationAttachment location = (LocationAttachment) message.getAttachment();
                if (location != null && NimUIKit.getLocationProvider() != null) {
                    NimUIKit.getLocationProvider().openMap(context, location.getLongitude(), location.getLatitude(), location.getAddress());
                }
            }
        });
        contentContainer.addView(addressView);
    }

    @Override
    protected void bindContentView() {
        LocationAttachment location = (LocationAttachment) message.getAttachment();
        addressView.setText(location != null ? location.getAddress() : "[位置]");
    }
}
