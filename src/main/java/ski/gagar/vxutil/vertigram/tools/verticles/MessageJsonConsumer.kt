/*
 * Feeds event-bus JSON requests to a dialog's message handler: a coroutine on the receiver decodes
 * each body into a RequestWrapper typed by requestJavaType, passes the wrapped Telegram message to
 * dialog.handleMessage, then replies with success or with the thrown error.
 */
package ski.gagar.vxutil.vertigram.tools.verticles

import com.fasterxml.jackson.databind.JavaType

import io.vertx.core.Handler
import io.vertx.core.eventbus.DeliveryOptions
import io.vertx.core.eventbus.Message
import io.vertx.core.json.JsonObject
import io.vertx.kotlin.coroutines.CoroutineVerticle

import kotlinx.coroutines.launch
import kotlinx.coroutines.slf4j.MDCContext

import ski.gagar.vxutil.coroMdcWith
import ski.gagar.vxutil.jackson.BadRequest
import ski.gagar.vxutil.jackson.RequestWrapper
import ski.gagar.vxutil.jackson.TYPE_FACTORY
import ski.gagar.vxutil.jackson.mapTo
import ski.gagar.vxutil.jackson.replyWithSuccess
import ski.gagar.vxutil.jackson.replyWithThrowable
import ski.gagar.vxutil.vertigram.types.Message as TelegramMessage

class MessageJsonConsumer<E>(
    private val receiver: CoroutineVerticle,
    private val address: String,
    private val requestJavaType: JavaType,
    private val resultClass: Class<*>,
    private val replyOptions: DeliveryOptions,
    private val dialog: AbstractTelegramDialogVerticle,
) : Handler<Message<JsonObject>> {

    override fun handle(msg: Message<JsonObject>) {
        // handle only launches the coroutine and returns; the MDC built by coroMdcWith carries
        // consumerAddress set to address for every log line of this request.
        receiver.launch(MDCContext(receiver.coroMdcWith("consumerAddress" to address))) {
            val reqW = msg.body()
                .mapTo(
                    TYPE_FACTORY.constructParametricType(RequestWrapper::class.java, requestJavaType),
                ) as RequestWrapper<TelegramMessage>
            try {
                dialog.handleMessage(reqW.request)
                msg.replyWithSuccess(resultClass, Unit, replyOptions)
            } catch (t: Throwable) {
                msg.replyWithThrowable(t, replyOptions)
                // Once replied to, a BadRequest on a sent (not published) message is swallowed;
                // every other throwable, and any throwable on a published message, is rethrown.
                if (t !is BadRequest || !msg.isSend)
                    throw t
            }
        }
    }
}
