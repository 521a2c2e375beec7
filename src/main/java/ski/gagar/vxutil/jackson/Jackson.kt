package ski.gagar.vxutil.jackson

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.fasterxml.jackson.databind.type.TypeFactory
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import io.vertx.core.eventbus.DeliveryOptions
import io.vertx.core.eventbus.Message
import io.vertx.core.json.Json
import io.vertx.core.json.JsonObject

// Telegram names its fields in snake_case and sends more of them than the types model.
private val MAPPER = jacksonObjectMapper()
    .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

/**
 * The mapper's own type factory, so that JavaTypes built elsewhere resolve with the same
 * configuration used for decoding.
 */
val TYPE_FACTORY: TypeFactory = MAPPER.typeFactory

/**
 * The payload sits under the "request" key, as in {"request": {...}}.
 */
data class RequestWrapper<T>(val request: T)

/**
 * Thrown by a handler when the request itself is wrong.
 */
open class BadRequest(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

// Goes through the encoded text so that nested JsonObjects decode too.
fun JsonObject.mapTo(type: JavaType): Any? = MAPPER.readValue(encode(), type)

/**
 * The result is written as resultClass, not its runtime class, then parsed back so that the reply
 * holds plain JSON; a Unit result becomes {}.
 */
fun <T> Message<T>.replyWithSuccess(resultClass: Class<*>, result: Any?, options: DeliveryOptions) =
    reply(JsonObject().put("result", Json.decodeValue(MAPPER.writerFor(resultClass).writeValueAsString(result))), options)

/**
 * Only the exception class name and its message, which may be null, go back to the sender.
 */
fun <T> Message<T>.replyWithThrowable(t: Throwable, options: DeliveryOptions) =
    reply(JsonObject().put("error", t.javaClass.name).put("message", t.message), options)
