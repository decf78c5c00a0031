/*
 * Turns an HTML string into plain display text.
 */
package com.pridenor.doctor.utils

object FucUtil {
    /**
     * Removes script/style blocks and HTML tags, decodes the common entities, trims.
     */
    fun delHTMLTag(htmlStr: String): String {
        // Order matters: script and style blocks go with their contents before the generic tag
        // strip, line breaks and paragraph ends become newlines before that strip, and &amp; is
        // decoded last so "&amp;lt;" stays "&lt;".
        var s = htmlStr
        s = s.replace(Regex("<script[^>]*?>[\\s\\S]*?</script>", RegexOption.IGNORE_CASE), "")
        s = s.replace(Regex("<style[^>]*?>[\\s\\S]*?</style>", RegexOption.IGNORE_CASE), "")
        s = s.replace(Regex("<br\\s*/?>|</p>", RegexOption.IGNORE_CASE), "\n")
        s = s.replace(Regex("<[^>]+>"), "")
        s = s.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
            .replace("&quot;", "\"").replace("&amp;", "&")
        return s.trim()
    }
}
