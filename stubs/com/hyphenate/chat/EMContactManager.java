package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.List;

/**
 * Stand-in for the Hyphenate SDK's EMContactManager, joined to the NetEase IM stand-in: the
 * logged-in account's friends (FriendService) as blocking calls.
 */
public class EMContactManager {
    EMContactManager() {
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        checkLogin();
        return NIMClient.getService(FriendService.class).getFriendAccounts();
    }

    public void addContact(String username, String reason) throws HyphenateException {
        checkLogin();
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(username, VerifyType.DIRECT_ADD, reason));
        if (!NIMClient.getService(FriendService.class).isMyFriend(username)) {
            throw new HyphenateException(404, "cannot add " + username);
        }
    }

    /**
     * keepConversation is ignored here and the conversation stays either way, whereas the SDK
     * removes it when the flag is false.
     */
    public void deleteContact(String username, boolean keepConversation) throws HyphenateException {
        checkLogin();
        NIMClient.getService(FriendService.class).deleteFriend(username);
    }

    private static void checkLogin() throws HyphenateException {
        if (NIMClient.getCurrentAccount() == null) {
            throw new HyphenateException(201, "not logged in");
        }
    }
}
