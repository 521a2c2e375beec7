/*
 * Deploys as a Vert.x verticle that listens on two event bus addresses built from its base
 * address, one for messages and one for callback queries. start() registers the two consumers one
 * after the other and awaits each registration, so deployment completes only when both addresses
 * answer. This verticle is passed to each consumer.
 */
package ski.gagar.vxutil.vertigram.tools.verticles

import io.vertx.core.eventbus.DeliveryOptions
import io.vertx.kotlin.coroutines.CoroutineVerticle
import io.vertx.kotlin.coroutines.coAwait

import ski.gagar.vxutil.jackson.TYPE_FACTORY
import ski.gagar.vxutil.vertigram.tools.verticles.address.VertigramAddress
import ski.gagar.vxutil.vertigram.types.CallbackQuery
import ski.gagar.vxutil.vertigram.types.Message

/**
 * A dialog at [address]: start() registers the consumers that hand it messages and callback queries.
 */
abstract class AbstractTelegramDialogVerticle(private val address: String) : CoroutineVerticle() {
    abstract suspend fun handleMessage(msg: Message)

    abstract suspend fun handleCallbackQuery(callbackQuery: CallbackQuery)

    override suspend fun start() {
        // The tests send to "test.dialog.message" and "test.dialog.callbackQuery" for the base
        // address "test.dialog".
        val messageAddress = "$address.${VertigramAddress.Dialog.Classifier.Message}"
        val callbackQueryAddress = "$address.${VertigramAddress.Dialog.Classifier.CallbackQuery}"
        val bus = vertx.eventBus()
        // Awaited, so that a request sent once the deployment is done finds its consumer.
        bus.consumer(
            messageAddress,
            MessageJsonConsumer<Message>(
                this,
                messageAddress,
                TYPE_FACTORY.constructType(Message::class.java),
                Unit::class.java,
                DeliveryOptions(),
                this,
            ),
        ).completion().coAwait()
        // Both consumers get Unit as the result class, so no handler value goes into the reply.
        bus.consumer(
            callbackQueryAddress,
            CallbackQueryJsonConsumer<CallbackQuery>(
                this,
                callbackQueryAddress,
                TYPE_FACTORY.constructType(CallbackQuery::class.java),
                Unit::class.java,
                DeliveryOptions(),
                this,
            ),
        ).completion().coAwait()
    }
}
