package com.easemob.chat;

import com.hyphenate.chat.EMTextMessageBody;

/**
 * Stand-in for the older Easemob SDK's TextMessageBody: the text of a text message (the same as
 * the Hyphenate stand-in's EMTextMessageBody).
 */
public class TextMessageBody extends EMTextMessageBody {
    public TextMessageBody(String message) {
        super(message);
    }
}
