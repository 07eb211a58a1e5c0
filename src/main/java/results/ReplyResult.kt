package results

import app.channel.ChannelError

/**
 * The outcome of a reply as the callback receives it: a success with a payload, the payload-free
 * success, or an error.
 */
sealed interface ReplyResult

/**
 * A success that carries the reply's payload, whatever its type.
 */
data class SuccessResult<T>(val value: T) : ReplyResult

/**
 * The one success that carries no payload.
 */
data object VoidResult : ReplyResult

/**
 * An error that the other side reported, or that the channel raised, held as [error].
 */
data class ErrorResult(val error: ChannelError) : ReplyResult
