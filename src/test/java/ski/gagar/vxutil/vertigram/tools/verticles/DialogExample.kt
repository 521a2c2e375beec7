/*
 * Deploys PrintingDialog and sends it three requests over the event bus, printing each reply. The
 * requests are a message with text, a message without text that the dialog refuses with
 * BadRequest, and a callback query. Each request wraps the Telegram JSON under "request". Vert.x
 * is closed at the end.
 */
package ski.gagar.vxutil.vertigram.tools.verticles

import io.vertx.core.Vertx
import io.vertx.core.json.JsonObject
import io.vertx.kotlin.coroutines.coAwait

import kotlinx.coroutines.runBlocking

import ski.gagar.vxutil.jackson.BadRequest
import ski.gagar.vxutil.vertigram.types.CallbackQuery
import ski.gagar.vxutil.vertigram.types.Message

/**
 * Example dialog: prints what it gets and refuses a message without text.
 */
class PrintingDialog : AbstractTelegramDialogVerticle("example.dialog") {
    override suspend fun handleMessage(msg: Message) {
        println("dialog got $msg")
        // A text field that is missing from the JSON decodes to null here.
        if (msg.text == null)
            throw BadRequest("message ${msg.messageId} has no text")
    }

    override suspend fun handleCallbackQuery(callbackQuery: CallbackQuery) {
        println("dialog got $callbackQuery")
    }
}

fun main() = runBlocking<Unit> {
    val vertx = Vertx.vertx()
    vertx.deployVerticle(PrintingDialog()).coAwait()
    for ((classifier, request) in listOf(
        "message" to """{"message_id": 1, "chat": {"id": 42}, "text": "hello"}""",
        "message" to """{"message_id": 2, "chat": {"id": 42}}""",
        "callbackQuery" to """{"id": "q1", "data": "yes"}""",
    )) {
        // The address is the dialog's base address followed by the classifier.
        val reply = vertx.eventBus()
            .request<JsonObject>("example.dialog.$classifier", JsonObject().put("request", JsonObject(request)))
            .coAwait()
        println(reply.body())
    }
    vertx.close().coAwait()
}
