package com.netease.nim.uikit.business.session.module.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderLocation;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderPicture;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase UI kit's MsgAdapter: the chat screen's message list. A picture message
 * gets the kit's picture row; any other message gets the view holder that the app registered for
 * its attachment class (or the tip holder for tips), else the kit's own text or location row (an
 * app's holder for file attachments does not take pictures); a time label shows above a message sent more
 * than five minutes after the one before it. A holder may lay out received and sent messages
 * differently (getContentResId reads its message), so rows are reused only for the same direction.
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage> {
    private static final long TIME_GAP = 5 * 60 * 1000;
    private final Container container;
    private final List<Class<? extends MsgViewHolderBase>> holderTypes = new ArrayList<>();

    public MsgAdapter(Context context, Container container) {
        super(context);
        this.container = container;
        holderTypes.add(MsgViewHolderText.class);
        holderTypes.add(MsgViewHolderPicture.class);
        holderTypes.add(MsgViewHolderLocation.class);
        if (NimUIKit.getTipViewHolder() != null) {
            holderTypes.add(NimUIKit.getTipViewHolder());
        }
        for (Class<? extends MsgViewHolderBase> c : NimUIKit.getViewHolders().values()) {
            if (!holderTypes.contains(c)) {
                holderTypes.add(c);
            }
        }
    }

    public Container getContainer() {
        return container;
    }

    private Class<? extends MsgViewHolderBase> holderOf(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.tip && NimUIKit.getTipViewHolder() != null) {
            return NimUIKit.getTipViewHolder();
        }
        MsgAttachment attachment = message.getAttachment();
        if (message.getMsgType() == MsgTypeEnum.image && attachment != null) {
            return MsgViewHolderPicture.class;
        }
        if (attachment != null) {
            Class<? extends MsgViewHolderBase> c = NimUIKit.getViewHolder(attachment);
            if (c != null) {
                return c;
            }
        }
        if (message.getMsgType() == MsgTypeEnum.location && attachment != null) {
            return MsgViewHolderLocation.class;
        }
        return MsgViewHolderText.class;
    }

    @Override
    public int getViewTypeCount() {
        return holderTypes.size() * 2;
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage message = getItem(position);
        return holderTypes.indexOf(holderOf(message)) * 2 + (message.getDirect() == MsgDirectionEnum.In ? 1 : 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IMMessage message = getItem(position);
        MsgViewHolderBase holder = convertView != null ? (MsgViewHolderBase) convertView.getTag() : null;
        if (holder == null) {
            try {
                holder = holderOf(message).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            } catch (Exception e) {
                throw new IllegalStateException("cannot create view holder for " + message.getMsgType(), e);
            }
            convertView = holder.createView(context, parent, message);
            convertView.setTag(holder);
        }
        boolean showTime = position == 0 || message.getTime() - getItem(position - 1).getTime() > TIME_GAP;
        holder.bind(message, showTime);
        return convertView;
    }

    /** Replaces a message shown in the list by its stored form with the same uuid, or appends it. */
    public void updateOrAppend(IMMessage message) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUuid().equals(message.getUuid())) {
                data.set(i, message);
                notifyDataSetChanged();
                return;
            }
        }
        appendData(message);
    }
}
