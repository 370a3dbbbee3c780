/*
 * Single callback; the meeting id is a non-null String.
 */
package com.telveza.vrhouse.vrviewsdk

/**
 * 发布监听：页面要求向被叫方推送会议时回调
 */
interface ViewerPublishListener {
    fun onNeedPublish(meetingId: String)
}
