package app.reflect.signatures

/**
 * Wraps a type name longer than one character into the class descriptor
 * form `L...;`; single-character names are returned unchanged.
 */
class TypeDescriptorMapper : (String) -> Any? {

    override fun invoke(descriptor: String): Any? {
        // Example: "java/lang/String" becomes "Ljava/lang/String;", while "I" and "" are returned
        // unchanged.
        return if (descriptor.length > 1) {
            "L" + descriptor + ';'
        } else {
            descriptor
        }
    }

    companion object {
        /**
         * Shared instance.
         */
        val instance = TypeDescriptorMapper()
    }
}
