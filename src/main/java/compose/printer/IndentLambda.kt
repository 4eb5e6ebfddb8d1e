/*
 * Builds line-break indentation strings from regex matches for a source printer.
 */
package compose.printer

class IndentLambda(val kind: Int) : Function1<Any?, CharSequence> {
    override fun invoke(m: Any?): CharSequence = when (kind) {
        0 -> { (m as Number); "  " }
        else -> {
            val matchResult = m as MatchResult
            val lineStart = matchResult.range.last - matchResult.range.first + 1
            // The match length sets depth: a 12-character match gives (12-2)/5 = 2, so three steps
            // of two spaces, six spaces after the newline.
            val depth = (lineStart - 2) / 5
            val indent = (0..depth).joinToString("", transform = indentStep)
            "\n$indent"
        }
    }
    companion object {
        val indentStep: Function1<Int, CharSequence> = IndentLambda(0)
        val lineBreakIndent = IndentLambda(1)
    }
}
