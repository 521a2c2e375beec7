package ski.gagar.vxutil.vertigram.builders

/**
 * Builds Telegram MarkdownV2 text.
 */
class MarkdownRoot {
    private val text = StringBuilder()

    // MarkdownV2 takes a reserved character as plain text only behind a backslash.
    operator fun String.unaryPlus() {
        // Works per UTF-16 char; surrogate halves are never reserved, so emoji pass through.
        for (c in this) {
            if (c in RESERVED)
                text.append('\\')
            text.append(c)
        }
    }

    override fun toString() = text.toString()

    private companion object {
        // The backslash itself is reserved, so "\" becomes "\\".
        const val RESERVED = "_*[]()~`>#+-=|{}.!\\"
    }
}
