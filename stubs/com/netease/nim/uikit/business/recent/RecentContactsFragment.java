package com.netease.nim.uikit.business.recent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase UI kit's RecentContactsFragment: the logged-in account's conversations,
 * newest first, each with the partner's name, the digest of its last message (the app's callback
 * words custom and tip messages), its time and its unread count; it reloads when a conversation
 * changes and reports the total unread count to the callback. A tap goes to the callback (else
 * opens the chat), a tap on the avatar to the kit's RecentEventListener. Views are built in code.
 */
public class RecentContactsFragment extends Fragment {
    private final List<RecentContact> items = new ArrayList<>();
    private RecentContactsCallback callback;
    private int containerId;
    private RecentAdapter adapter;
    private TextView emptyView;
    private boolean loaded;

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            reloadRequestMessages();
        }
    };

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        ListView listView = new ListView(context);
        adapter = new RecentAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecentContact recent = items.get(position);
                if (callback != null) {
                    callback.onItemClick(recent);
                } else {
                    NimUIKit.startP2PSession(getActivity(), recent.getContactId());
                }
            }
        });
        root.addView(listView);
        emptyView = new TextView(context);
        emptyView.setText("暂无消息");
        emptyView.setGravity(Gravity.CENTER);
        root.addView(emptyView);
        listView.setEmptyView(emptyView);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        reloadRequestMessages();
    }

    @Override
    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroy();
    }

    /** Loads the conversations again from the SDK and reports the total unread count. */
    public void reloadRequestMessages() {
        items.clear();
        // This stub queries the conversations synchronously on the calling thread; the NetEase UI
        // kit's fragment loads them through the asynchronous queryRecentContacts call.
        items.addAll(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (callback != null) {
            if (!loaded) {
                loaded = true;
                callback.onRecentContactsLoaded();
            }
            int unread = 0;
            for (RecentContact r : items) {
                unread += r.getUnreadCount();
            }
            callback.onUnreadCountChange(unread);
        }
    }

    public void clearList() {
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private String digest(RecentContact recent) {
        String digest = null;
        if (callback != null) {
            if (recent.getMsgType() == MsgTypeEnum.tip) {
                digest = callback.getDigestOfTipMsg(recent);
            } else if (recent.getAttachment() != null && recent.getMsgType() == MsgTypeEnum.custom) {
                digest = callback.getDigestOfAttachment(recent, recent.getAttachment());
            }
        }
        if (digest == null) {
            RecentCustomization customization = NimUIKit.getRecentCustomization();
            digest = (customization != null ? customization : new DefaultRecentCustomization()).getDefaultDigest(recent);
        }
        return digest;
    }

    private class RecentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView != null ? (Row) convertView.getTag() : null;
            if (row == null) {
                row = new Row(parent.getContext());
                convertView = row.root;
                convertView.setTag(row);
            }
            row.bind(items.get(position));
            return convertView;
        }
    }

    private class Row {
        final LinearLayout root;
        final ImageView avatar;
        final TextView name;
        final TextView digest;
        final TextView time;
        final TextView unread;
        RecentContact recent;

        Row(final Context context) {
            int pad = ScreenUtil.dip2px(10);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            avatar = new ImageView(context);
            avatar.setImageResource(android.R.drawable.sym_def_app_icon);
            avatar.setFocusable(false);
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NimUIKit.getRecentListener() != null) {
                        NimUIKit.getRecentListener().onAvatarClicked(context, recent);
                    }
                }
            });
            root.addView(avatar, new LinearLayout.LayoutParams(ScreenUtil.dip2px(44), ScreenUtil.dip2px(44)));
            LinearLayout middle = new LinearLayout(context);
            middle.setOrientation(LinearLayout.VERTICAL);
            middle.setPadding(pad, 0, pad, 0);
            name = new TextView(context);
            name.setTextColor(Color.BLACK);
            name.setTextSize(16);
            name.setSingleLine();
            digest = new TextView(context);
            digest.setTextColor(Color.GRAY);
            digest.setSingleLine();
            middle.addView(name);
            middle.addView(digest);
            root.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout right = new LinearLayout(context);
            right.setOrientation(LinearLayout.VERTICAL);
            right.setGravity(Gravity.END);
            time = new TextView(context);
            time.setTextColor(Color.GRAY);
            time.setTextSize(12);
            unread = new TextView(context);
            unread.setTextColor(Color.WHITE);
            unread.setTextSize(11);
            unread.setGravity(Gravity.CENTER);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.RED);
            badge.setCornerRadius(ScreenUtil.dip2px(9));
            unread.setBackground(badge);
            unread.setMinWidth(ScreenUtil.dip2px(18));
            right.addView(time);
            right.addView(unread);
            root.addView(right);
        }

        void bind(RecentContact recent) {
            this.recent = recent;
            name.setText(NimUIKit.getUserTitleName(recent.getContactId()));
            digest.setText(digest(recent));
            time.setText(TimeUtil.getTimeShowString(recent.getTime(), true));
            int count = recent.getUnreadCount();
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
