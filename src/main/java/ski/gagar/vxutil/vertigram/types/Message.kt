/*
 * A message; text is null when the request has none.
 */
package ski.gagar.vxutil.vertigram.types

data class Message(val messageId: Long, val chat: Chat, val text: String? = null)
