/*
 * Turns a raw reply received for a message on a named channel into an outcome for a ReplyCallback.
 * invoke checks the reply's shape first: anything that is not a List becomes a "channel-error"
 * naming channelName, and a list of more than one element is read as code, message and details and
 * becomes a ChannelError wrapped by ReplyWrapper.wrapError. Otherwise caseIndex, fixed at
 * construction, decides how the short reply is read: as no value (VoidResult), as a nullable
 * String, as a non-null Boolean or as a non-null List<String>. Errors go with callback to
 * io.sentry.y1_2.t, void outcomes go with callback to io.sentry.y1_2.u, and typed values go
 * straight to callback as a SuccessResult. The class holds only the three vals given at
 * construction, so one call never changes how a later call behaves.
 */
package app.channel

import callbacks.ReplyCallback
import messaging.MessageHandler
import replies.ReplyWrapper
import results.SuccessResult
import results.VoidResult

/**
 * Handles the reply to a message sent on [channelName] and hands the outcome to [callback].
 * A reply list with more than one element carries an error as code, message and details.
 */
class PigeonChannelHandler(
    val callback: ReplyCallback,
    val channelName: String,
    val caseIndex:Int
) : MessageHandler{
    /**
     * Receives the reply payload, which may be null, and produces exactly one hand-off per call.
     * Each branch is a plain if/else, so none returns early or hands on a second outcome. The
     * error branches read message[0], message[1] and message[2] by index, which is why the reply's
     * layout is a precondition shared by every case below.
     */
    override fun invoke(message: Any?) {
        // caseIndex picks how a successful reply is read. Every value except 20, 24 and 27 ends in
        // the same void handling, whether it goes through a helper, its own branch or else. Only
        // 20 reads a nullable String, only 24 a Boolean, and only 27 a List<String>.
        when (caseIndex) {
            // Index 0 delegates to handleReply, whose body matches the inline blocks used for the
            // other void indices.
            0 -> handleReply(message)
            // Index 1 delegates to handleReplyCopy, which behaves exactly like handleReply, so
            // indices 0 and 1 give the same result for the same reply.
            1 -> handleReplyCopy(message)
            2 -> {
                // The type check is the only guard on the payload. A null message fails the is
                // check as well, so both null and any non-list value end in the channel-error
                // branch below.
                if (message is List<*>) {
                    // More than one element marks an error reply. For example, ["bad-input",
                    // "Value out of range", null] becomes ChannelError("bad-input", "Value out of
                    // range", null). A list of any length above one takes this path, whatever
                    // caseIndex says about the success type.
                    if (message.size > 1) {
                        // The casts set the error layout: elements 0 and 1 must be non-null
                        // Strings, or the cast throws a ClassCastException for a non-String and a
                        // NullPointerException for null. Element 2 may be null or a String.
                        // Because index 2 is read, an error reply needs at least three elements,
                        // and an out-of-range read throws an IndexOutOfBoundsException.
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        // A list of zero or one element counts as success. The void cases never
                        // look at its contents, so both [] and [anything] end here with
                        // VoidResult.
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    // The channel name is put into the text, so a handler built for channel
                    // "demo.ping" reports "Unable to establish connection on channel:
                    // 'demo.ping'." with empty details. Every other non-list branch below builds
                    // the same error.
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            // Indices 3 through 19 repeat index 2's handling step for step, so a change to the
            // void reply handling has to be made in each of these branches to stay the same across
            // indices.
            3 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            4 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            5 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            6 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            7 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            8 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            9 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            10 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            11 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            12 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            13 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            14 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            15 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            16 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            17 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            18 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            19 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            // Index 20 is the one case whose success value may be null.
            20 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        // The String? cast lets [null] through as SuccessResult(null), where
                        // indices 24 and 27 reject null. An empty list reaches message[0] here and
                        // throws an IndexOutOfBoundsException, unlike the void cases, which accept
                        // []. A non-String element throws a ClassCastException.
                        callback(SuccessResult(message[0] as String?))
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            // Indices 21 to 23 go back to the void handling used by index 2.
            21 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            22 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            23 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            // Index 24 expects a single non-null Boolean as its success value.
            24 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        // A null success value is turned into a "null-error" outcome instead of a
                        // value, because the cast below is to non-null Boolean. For example,
                        // [null] gives the null-error while [false] gives SuccessResult(false). An
                        // empty list throws at message[0] before this test can run.
                        if (message[0] == null) {
                            io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("null-error", "Flutter api returned null value for non-null return value.", "")), callback)
                        } else {
                            // Any non-Boolean element, such as ["yes"], throws a
                            // ClassCastException here, not a channel error.
                            callback(SuccessResult(message[0] as Boolean))
                        }
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            // Indices 25 and 26 use the void handling again.
            25 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            26 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            // Index 27 expects a single non-null list of strings as its success value.
            27 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        // Null is rejected with the same "null-error" as index 24, so [null] never
                        // reaches the cast.
                        if (message[0] == null) {
                            io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("null-error", "Flutter api returned null value for non-null return value.", "")), callback)
                        } else {
                            // Because of type erasure, this cast checks only that the element is a
                            // List. The elements are not checked as Strings here, so a list such
                            // as [[1, 2]] passes and fails only later where a reader takes an
                            // element as a String. The suppression silences the compiler warning
                            // about this unchecked cast.
                            @Suppress("UNCHECKED_CAST")
                            callback(SuccessResult(message[0] as List<String>))
                        }
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            // Index 28 is the last explicit index and uses the void handling.
            28 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }
            else -> {
                // The else branch takes every caseIndex not listed above, including negatives and
                // anything above 28, so those all get the void handling instead of failing.
                if (message is List<*>) {
                    if (message.size > 1) {
                        io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
                    } else {
                        io.sentry.y1_2.u(VoidResult, callback)
                    }
                } else {
                    io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
                }
            }

        }
    }

    /**
     * Gives the void-reply handling for index 0: a non-list reply gives a channel error, a list
     * longer than one gives a ChannelError built from its first three elements, and anything else
     * gives VoidResult.
     */
    private fun handleReply(message: Any?) {
        if (message is List<*>) {
            if (message.size > 1) {
                // Same layout precondition as the inline branches: two non-null Strings followed
                // by a nullable String, with at least three elements present.
                io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
            } else {
                // An empty or single-element list both reach here, and the element, if any, is
                // ignored.
                io.sentry.y1_2.u(VoidResult, callback)
            }
        } else {
            // The same channel error text as in invoke, again naming channelName.
            io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
        }
    }

    /**
     * Index 1's helper has the same body as handleReply, so the two give the same outcome for the
     * same reply.
     */
    private fun handleReplyCopy(message: Any?) {
        if (message is List<*>) {
            if (message.size > 1) {
                // As in handleReply, an error reply with fewer than three elements throws at
                // message[2] instead of producing an error outcome.
                io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError(message[0] as String, message[1] as String, message[2] as String?)), callback)
            } else {
                io.sentry.y1_2.u(VoidResult, callback)
            }
        } else {
            // A null or non-list reply yields the channel-error outcome, just as it does in every
            // other branch.
            io.sentry.y1_2.t(ReplyWrapper.wrapError(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")), callback)
        }
    }
}
