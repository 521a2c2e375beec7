/*
 * Side effect that adds a single escaped Unicode character as text to a MarkdownRoot.
 */
package ski.gagar.vxutil.vertigram.tools.verticles

import ski.gagar.vxutil.vertigram.builders.MarkdownRoot

private object CrossCancelledSideEffect :
    (MarkdownRoot) -> Unit {
    override fun invoke(md: MarkdownRoot) {
        with(md) { +"\u274c" }
    }
}
