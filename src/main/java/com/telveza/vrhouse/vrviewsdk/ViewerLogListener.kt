/*
 * Single callback taking a numeric level and the log text.
 */
package com.telveza.vrhouse.vrviewsdk

/**
 * 日志回调：注册后日志只交给它
 */
interface ViewerLogListener {
    fun postLogEvent(level: Int, logContent: String)
}
