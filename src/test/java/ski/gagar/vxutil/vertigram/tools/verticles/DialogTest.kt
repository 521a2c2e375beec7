/*
 * Deploys an anonymous dialog before each test and sends it requests over the event bus. Each test
 * then compares the encoded reply and the list of what the handlers received. The message handler
 * throws on two chosen texts, so the tests can check both kinds of error reply and that a failed
 * request records nothing.
 */
package ski.gagar.vxutil.vertigram.tools.verticles

import io.vertx.core.Vertx
import io.vertx.core.json.JsonObject
import io.vertx.kotlin.coroutines.coAwait

import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Before
import org.junit.Test
import kotlin.test.assertEquals

import ski.gagar.vxutil.jackson.BadRequest
import ski.gagar.vxutil.vertigram.types.CallbackQuery
import ski.gagar.vxutil.vertigram.types.Chat
import ski.gagar.vxutil.vertigram.types.Message

class DialogTest {
    private val vertx = Vertx.vertx()
    private val got = mutableListOf<Any>()

    private val dialog = object : AbstractTelegramDialogVerticle("test.dialog") {
        override suspend fun handleMessage(msg: Message) {
            when (msg.text) {
                "bad" -> throw BadRequest("bad text")
                "boom" -> throw IllegalStateException("boom")
            }
            // This line runs only if no exception was thrown, so got stays unchanged for failed
            // requests.
            got += msg
        }

        override suspend fun handleCallbackQuery(callbackQuery: CallbackQuery) {
            got += callbackQuery
        }
    }

    @Before
    fun deploy() = runBlocking<Unit> { vertx.deployVerticle(dialog).coAwait() }

    @After
    fun close() = runBlocking<Unit> { vertx.close().coAwait() }

    /**
     * Blocks until the reply arrives and returns its body encoded, so the tests compare exact JSON
     * text, key order included.
     */
    private fun request(classifier: String, request: String) = runBlocking {
        vertx.eventBus()
            .request<JsonObject>("test.dialog.$classifier", JsonObject().put("request", JsonObject(request)))
            .coAwait()
            .body()
            .encode()
    }

    /**
     * The text goes into the JSON unescaped, so callers pass plain words.
     */
    private fun message(id: Long, text: String) = """{"message_id": $id, "chat": {"id": 7}, "text": "$text"}"""

    @Test
    fun messageReachesDialog() {
        // Message has no date field; the test expects the request to be accepted anyway.
        val reply = request("message", """{"message_id": 1, "date": 0, "chat": {"id": 7}, "text": "hi"}""")
        // A Unit result comes back as an empty object.
        assertEquals("""{"result":{}}""", reply)
        assertEquals(listOf<Any>(Message(1, Chat(7), "hi")), got)
    }

    @Test
    fun callbackQueryReachesDialog() {
        assertEquals("""{"result":{}}""", request("callbackQuery", """{"id": "q1", "data": "yes"}"""))
        assertEquals(listOf<Any>(CallbackQuery("q1", data = "yes")), got)
    }

    @Test
    fun errorsComeBackAsErrorReplies() {
        assertEquals(
            """{"error":"ski.gagar.vxutil.jackson.BadRequest","message":"bad text"}""",
            request("message", message(1, "bad")),
        )
        assertEquals(
            """{"error":"java.lang.IllegalStateException","message":"boom"}""",
            request("message", message(2, "boom")),
        )
        // A good request after two failures still succeeds, and only message 3 ends up in got.
        assertEquals("""{"result":{}}""", request("message", message(3, "ok")))
        assertEquals(listOf<Any>(Message(3, Chat(7), "ok")), got)
    }
}
