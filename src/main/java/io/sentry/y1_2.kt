package io.sentry

import callbacks.ReplyCallback
import results.ReplyResult

/**
 * Hands a reply's result to the caller's callback: [t] for errors, [u] for the payload-free
 * success. Each calls the callback once.
 */
object y1_2 {
    /**
     * Passes the result on unchanged and calls the callback exactly once.
     */
    fun t(result: ReplyResult, callback: ReplyCallback) = callback(result)

    fun u(result: ReplyResult, callback: ReplyCallback) = callback(result)
}
