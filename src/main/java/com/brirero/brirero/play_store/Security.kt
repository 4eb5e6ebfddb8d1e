

    /**
     * The decoder of the hidden key fragments is not part of the recovered code and none is
     * written: nothing is decoded, so the purchase signature check refuses every purchase.
     */
    fun decode(offset: Int, s: String): String = ""

    // Likewise not recovered: the services' auth key is empty.
    fun encodedKey(): String = ""
}
