package replies

import app.channel.ChannelError
import results.ErrorResult
import results.ReplyResult

/**
 * Turns what a reply holds into the result that the callback takes.
 */
object ReplyWrapper {
    /**
     * Wraps the error unchanged, so a null details stays null.
     */
    fun wrapError(error: ChannelError): ReplyResult = ErrorResult(error)
}
