package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.UIKitOptions;

/**
 * Stand-in for the NetEase UI kit's NimUIKitImpl: holds the kit's options (NimUIKit.init).
 */
public class NimUIKitImpl {
    private static UIKitOptions options = new UIKitOptions();

    public static UIKitOptions getOptions() {
        return options;
    }

    public static void setOptions(UIKitOptions uiKitOptions) {
        options = uiKitOptions != null ? uiKitOptions : new UIKitOptions();
    }
}
