/*
 * Callback contract the host app registers through VRViewerSdk. The shown JavaScriptApi calls
 * requestViewer on a beforeJoinConference message and exitVr on an onExitVr message.
 */
package com.telveza.vrhouse.vrviewsdk

interface ViewerStateListener {
    /**
     * 退出VR
     */
    fun exitVr()

    /**
     * 退出viewer
     */
    fun finishViewer()

    /**
     * 请求viewer
     */
    fun requestViewer()

    /**
     * 有一个人加入viewer
     */
    fun someOneJoinViewer()

    /**
     * 有一个人离开viewer
     */
    fun someOneLeaveViewer()

    /**
     * 离开房间
     */
    fun leaveConference()

    /**
     * vr 异常时
     */
    fun onViewerError(errorEnum: ViewerErrorEnum)
}
