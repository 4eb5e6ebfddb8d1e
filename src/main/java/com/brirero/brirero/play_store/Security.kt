package com.brirero.brirero.play_store

object Security {
    fun secret(): String {
        // Joins the fragments after shifting each one back by its offset
        return shift(-1, "e12[Lo") + shift(-2, "GjdoTl") + shift(-4, "SK9yXoU4e") + shift(2, "iS3OE/sPRer");
    }

    /**
     * Adds offset to each char code, so shift(-1, "b") returns "a".
     */
    fun shift(offset: Int, s: String): String {
        val sb = StringBuilder()
        for (c in s.toCharArray()) {
            sb.append((c + offset))
        }
        return sb.toString()
    }

    /**
     * The decoder of the hidden key fragments is not part of the recovered code and none is
     * written: nothing is decoded, so the purchase signature check refuses every purchase.
     */
    fun decode(offset: Int, s: String): String = ""

    // Likewise not recovered: the services' auth key is empty.
    fun encodedKey(): String = ""
}
