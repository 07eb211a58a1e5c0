package example

import app.channel.PigeonChannelHandler
import callbacks.ReplyCallback

/**
 * Does the caller's part, building a handler with a callback that prints each result, and the
 * channel's part, invoking the handler with one reply of each kind.
 */
fun main() {
    val callback: ReplyCallback = { result -> println(result) }
    PigeonChannelHandler(callback, "demo.void", 5).invoke(listOf<Any?>())
    PigeonChannelHandler(callback, "demo.helper", 0).invoke(listOf<Any?>())
    PigeonChannelHandler(callback, "demo.string", 20).invoke(listOf("hello"))
    // Case 20 accepts null and prints a success holding null.
    PigeonChannelHandler(callback, "demo.string", 20).invoke(listOf(null))
    PigeonChannelHandler(callback, "demo.flag", 24).invoke(listOf(true))
    // Case 24 prints the null-error instead.
    PigeonChannelHandler(callback, "demo.flag", 24).invoke(listOf(null))
    PigeonChannelHandler(callback, "demo.names", 27).invoke(listOf(listOf("a", "b")))
    // Three elements are read as code, message and details, so this prints an error even on a
    // payload-free channel.
    PigeonChannelHandler(callback, "demo.void", 5).invoke(listOf("code", "message", "details"))
    // A null reply prints a channel-error naming demo.gone.
    PigeonChannelHandler(callback, "demo.gone", 5).invoke(null)
}
