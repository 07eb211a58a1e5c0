/*
 * Checks the handler by invoking it as a channel would and comparing the one result its callback
 * receives. Cases 0, 1, 5 and 29 give VoidResult for an empty or one-element list, while cases 20,
 * 24 and 27 unwrap a one-element list, and only 24 and 27 reject null. A three-element list gives
 * an ErrorResult in every tested case, and a non-list reply gives a channel-error naming the
 * channel.
 */
package app.channel

import messaging.MessageHandler
import results.ErrorResult
import results.ReplyResult
import results.SuccessResult
import results.VoidResult
import kotlin.test.Test
import kotlin.test.assertEquals

class PigeonChannelHandlerTest {
    /**
     * This is the result expected when a case that needs a payload receives null; its details are
     * an empty string, not null.
     */
    private val nullError = ErrorResult(ChannelError("null-error", "Flutter api returned null value for non-null return value.", ""))

    /** Invokes the handler as a channel does and returns the one result its callback received. */
    private fun reply(caseIndex: Int, message: Any?, channelName: String = "a.b"): ReplyResult {
        val results = mutableListOf<ReplyResult>()
        val handler: MessageHandler = PigeonChannelHandler({ results.add(it) }, channelName, caseIndex)
        handler.invoke(message)
        // Requiring exactly one call catches both a dropped reply and a doubled one.
        assertEquals(1, results.size)
        return results[0]
    }

    @Test
    fun payloadFreeRepliesGiveVoidResult() {
        // Both an empty list and a one-element list must count as payload-free for these cases.
        for (caseIndex in listOf(5, 0, 1, 29)) {
            assertEquals(VoidResult, reply(caseIndex, listOf<Any?>()), "case $caseIndex")
            assertEquals(VoidResult, reply(caseIndex, listOf("x")), "case $caseIndex")
        }
    }

    @Test
    fun case20GivesNullableString() {
        assertEquals(SuccessResult("x"), reply(20, listOf("x")))
        assertEquals(SuccessResult(null), reply(20, listOf(null)))
    }

    @Test
    fun case24GivesBooleanAndRejectsNull() {
        assertEquals(SuccessResult(true), reply(24, listOf(true)))
        assertEquals(nullError, reply(24, listOf(null)))
    }

    @Test
    fun case27GivesListOfStringsAndRejectsNull() {
        assertEquals(SuccessResult(listOf("a", "b")), reply(27, listOf(listOf("a", "b"))))
        assertEquals(nullError, reply(27, listOf(null)))
    }

    @Test
    fun listOfMoreThanOneElementGivesErrorTriple() {
        for (caseIndex in listOf(0, 1, 5, 20, 24, 27, 29)) {
            assertEquals(ErrorResult(ChannelError("code", "msg", "details")), reply(caseIndex, listOf("code", "msg", "details")), "case $caseIndex")
        }
        // A null third element stays null in details rather than becoming an empty string.
        assertEquals(ErrorResult(ChannelError("code", "msg", null)), reply(5, listOf("code", "msg", null)))
    }

    @Test
    fun nonListReplyGivesChannelErrorNamingTheChannel() {
        // The channel name appears quoted in the message, and details are an empty string rather
        // than null.
        val channelError = ErrorResult(ChannelError("channel-error", "Unable to establish connection on channel: 'x.y'.", ""))
        for (caseIndex in listOf(0, 1, 5, 20, 24, 27, 29)) {
            assertEquals(channelError, reply(caseIndex, null, "x.y"), "case $caseIndex")
            assertEquals(channelError, reply(caseIndex, "text", "x.y"), "case $caseIndex")
        }
    }
}
