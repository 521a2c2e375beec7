/*
 * Checks that MarkdownRoot puts a backslash before every reserved character, including the
 * backslash, and leaves spaces, letters and a surrogate pair unchanged.
 */
package ski.gagar.vxutil.vertigram.builders

import org.junit.Test
import kotlin.test.assertEquals

class MarkdownRootTest {
    @Test
    fun escapesReservedCharactersOnly() {
        val md = MarkdownRoot()
        with(md) {
            +"_*[]()~`>#+-=|{}.!\\"
            +" ok \uD83E\uDD71"
        }
        assertEquals("""\_\*\[\]\(\)\~\`\>\#\+\-\=\|\{\}\.\!\\ ok ${"\uD83E\uDD71"}""", md.toString())
    }
}
