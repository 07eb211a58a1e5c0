package app.channel

/**
 * An error carried by a reply as [code], [message] and [details], or raised when the channel could
 * not be reached.
 */
data class ChannelError(
    val code: String,
    val message: String,
    val details: String?
)
