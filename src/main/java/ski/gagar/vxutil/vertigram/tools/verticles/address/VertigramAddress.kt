/*
 * Holds string constants used as addresses, one per kind of incoming item, plus shorter classifier
 * keys nested under Dialog.
 */
package ski.gagar.vxutil.vertigram.tools.verticles.address

object VertigramAddress {
    const val Message = "ski.gagar.vertigram.message"
    const val ChannelPost = "ski.gagar.vertigram.channelPost"
    const val Update = "ski.gagar.vertigram.update"

    const val InlineQuery = "ski.gagar.vertigram.inlineQuery"
    const val CallbackQuery = "ski.gagar.vertigram.callbackQuery"
    const val ChatMember = "ski.gagar.vertigram.chatMember"
    const val MyChatMember = "ski.gagar.vertigram.myChatMember"
    const val PollAnswer = "ski.gagar.vertigram.pollAnswer"

    object Dialog {
        /**
         * These values lack the shared prefix, so they differ from the same-named addresses above.
         */
        object Classifier {
            const val Message = "message"
            const val CallbackQuery = "callbackQuery"
        }
    }
}
