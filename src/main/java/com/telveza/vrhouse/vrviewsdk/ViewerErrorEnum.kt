/*
 * Lists the error kinds handed to ViewerStateListener.onViewerError.
 */
package com.telveza.vrhouse.vrviewsdk

enum class ViewerErrorEnum {
    LOGIN_ERROR,
    REQUEST_VIEWER_ERROR,
    JOIN_VIEWER_ERROR,
    DISCONNECT_ERROR,
    USER_KICKED_ERROR
}
