package callbacks

import results.ReplyResult

/**
 * The caller's callback: it takes the one result that a reply turns into, and can be written as a
 * lambda.
 */
typealias ReplyCallback = (ReplyResult) -> Unit
