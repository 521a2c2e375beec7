/*
 * Side effect that writes one escaped Unicode character, as text, into a MarkdownRoot.
 */
package ski.gagar.vxutil.vertigram.tools.verticles

import ski.gagar.vxutil.vertigram.builders.MarkdownRoot

private object YawnTimeoutSideEffect :
    (MarkdownRoot) -> Unit {
    override fun invoke(md: MarkdownRoot) {
        with(md) { +"\uD83E\uDD71" }
    }
}
