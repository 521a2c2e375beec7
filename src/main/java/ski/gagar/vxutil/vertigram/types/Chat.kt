/*
 * A chat, known in requests only by its id.
 */
package ski.gagar.vxutil.vertigram.types

data class Chat(val id: Long)
