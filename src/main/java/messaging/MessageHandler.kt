package messaging

/**
 * Receives the reply that a message channel hands back. The channel calls [invoke] once with the
 * reply, whatever its shape.
 */
interface MessageHandler {
    /**
     * The message may be null or of any type, so implementations must check its shape.
     */
    fun invoke(message: Any?)
}
