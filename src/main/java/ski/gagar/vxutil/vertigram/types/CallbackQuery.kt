/*
 * A callback query; message and data are null when absent.
 */
package ski.gagar.vxutil.vertigram.types

data class CallbackQuery(val id: String, val message: Message? = null, val data: String? = null)
