/*
 * Renders the message page's conversation list from ChatHistoryBean rows, and bean.type picks one
 * of three kinds. Type 3 is a fixed intended-customers entry, and type 2 is a server contact shown
 * by nickname and avatar. Any other row that has a conversation is drawn by bindConversation from
 * that conversation's last message. Child views are looked up once and kept in a ViewHolder stored
 * as the row's tag.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.SmileUtils;
import com.galveto.maitian.Constants;
import com.galveto.maitian.EMHXSendMessage;
import com.galveto.maitian.R;
import com.galveto.maitian.bean.ChatHistoryBean;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.DateUtil;
import com.galveto.maitian.view.RoundImageView;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.Date;
import java.util.List;

/**
 * 消息页的会话列表：本地会话（type 0，名字、头像取最后一条消息的扩展字段，显示未读数）、
 * 服务器返回的联系人（type 2）和经纪人的意向客户入口（type 3）
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<ChatHistoryBean> {

    private final LayoutInflater inflater;

    public ChatAllHistoryAdapter(Context context, int textViewResourceId, List<ChatHistoryBean> objects) {
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
    }

    private static class ViewHolder {
        TextView name;
        TextView unreadLabel;
        TextView message;
        TextView time;
        RoundImageView avatar;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
        }
        // A null tag means the row was just inflated, so its child views are looked up once and
        // cached on it.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.unreadLabel = (TextView) convertView.findViewById(R.id.unread_msg_number);
            holder.message = (TextView) convertView.findViewById(R.id.message);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
            convertView.setTag(holder);
        }
        ChatHistoryBean bean = getItem(position);
        // These are reset first because only the conversation branch fills them. Without the
        // reset, type 2 and 3 rows would inherit values from a recycled row.
        holder.unreadLabel.setVisibility(View.INVISIBLE);
        holder.message.setText("");
        holder.time.setText("");
        if (bean.type == 3) {
            // 经纪人的意向客户入口
            holder.name.setText("意向客户");
            holder.avatar.setImageResource(R.drawable.img_heads);
        } else if (bean.type == 2) {
            // 服务器返回、本地还没有会话的联系人
            holder.name.setText(TextUtils.isEmpty(bean.NickName) ? bean.EmobAccount : bean.NickName);
            // The fallback avatar is the counselor picture when Type is exactly "broker", and the
            // generic head otherwise. The name falls back to EmobAccount when NickName is empty.
            HttpClientConfig.finalBitmap(bean.Avatar, holder.avatar,
                    "broker".equals(bean.Type) ? R.drawable.defalut_counselor : R.drawable.img_heads);
        } else if (bean.conversation != null) {
            bindConversation(holder, bean.conversation);
        }
        return convertView;
    }

    private void bindConversation(ViewHolder holder, EMConversation conversation) {
        EMMessage lastMessage = conversation.getLastMessage();
        // With no last message there is nothing to read names from, so only the name is set, to
        // the conversation id.
        if (lastMessage == null) {
            holder.name.setText(conversation.conversationId());
            return;
        }
        String userName;
        String imgUrl;
        String userType;
        // 收到的消息取发送人信息，发出的消息取对方（经纪人）信息
        if (lastMessage.direct() == EMMessage.Direct.RECEIVE) {
            userName = lastMessage.getStringAttribute("nickName", "");
            imgUrl = lastMessage.getStringAttribute("headImageUrl", "");
            userType = lastMessage.getStringAttribute("userType", "1");
        } else {
            userName = lastMessage.getStringAttribute("secretaryName", "");
            imgUrl = lastMessage.getStringAttribute("secretaryImg", "");
            userType = lastMessage.getStringAttribute("secretaryType", "1");
        }
        // 用户的手机号昵称脱敏：13812345678 显示为 138****5678
        if ("1".equals(userType) && userName.length() == 11) {
            holder.name.setText(userName.substring(0, 3) + "****" + userName.substring(7));
        } else {
            holder.name.setText(TextUtils.isEmpty(userName) ? conversation.conversationId() : userName);
        }
        if (TextUtils.isEmpty(imgUrl)) {
            // Without an image URL, type "2" gets the counselor default. For received messages,
            // EMHXSendMessage.setBrokerHeaderImage is also given the view, message and
            // conversation. Any other type gets the generic head.
            if ("2".equals(userType)) {
                holder.avatar.setImageResource(R.drawable.defalut_counselor);
                if (lastMessage.direct() == EMMessage.Direct.RECEIVE) {
                    new EMHXSendMessage(getContext()).setBrokerHeaderImage(holder.avatar, lastMessage, conversation);
                }
            } else {
                holder.avatar.setImageResource(R.drawable.img_heads);
            }
        } else {
            String id = conversation.conversationId();
            // The city code is picked by a substring anywhere in the id. "fz_" is checked before
            // "xm_", and an id with neither, such as "abc123", uses BJ_CODE.
            String cityCode = id.contains("fz_") ? Constants.FZ_CODE : (id.contains("xm_") ? Constants.XM_CODE : Constants.BJ_CODE);
            HttpClientConfig.finalBitmap_FX(imgUrl, holder.avatar, R.drawable.defalut_counselor, cityCode);
        }
        int unread = conversation.getUnreadMsgCount();
        // Zero unread leaves the label invisible from the reset above.
        if (unread > 0) {
            holder.unreadLabel.setText(String.valueOf(unread));
            holder.unreadLabel.setVisibility(View.VISIBLE);
        }
        // Only text bodies give a digest; any other body type shows an empty line.
        String digest = lastMessage.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) lastMessage.getBody()).getMessage() : "";
        holder.message.setText(SmileUtils.getSmiledText(getContext(), digest), TextView.BufferType.SPANNABLE);
        // The message time goes to Date, which reads it as milliseconds since the epoch, and is
        // then formatted for the conversation list.
        holder.time.setText(DateUtil.formatDateToConversation(getContext(), new Date(lastMessage.getMsgTime())));
    }
}
