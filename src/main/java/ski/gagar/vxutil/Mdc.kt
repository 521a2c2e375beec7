package ski.gagar.vxutil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.slf4j.MDCContext

/**
 * The MDC map of this scope's coroutine context (empty when it has none) plus [pairs].
 */
fun CoroutineScope.coroMdcWith(vararg pairs: Pair<String, String>): Map<String, String> =
    coroutineContext[MDCContext]?.contextMap.orEmpty() + pairs
