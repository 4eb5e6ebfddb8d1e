package app.reflect.signatures

import kotlin.reflect.jvm.internal.impl.load.kotlin.AnnotationsContainerWithConstants
import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature

/**
 * Looks up the value stored for a member signature in one of the two
 * constant maps of an [AnnotationsContainerWithConstants] container,
 * chosen by the mode.
 */
class SignatureConstantLoader(val mode: Int) : Function2<AnnotationsContainerWithConstants, MemberSignature, Any?> {

    override fun invoke(
        annotationsContainer: AnnotationsContainerWithConstants, 
        memberSignature: MemberSignature
    ): Any? {
        // Only mode 0 reads c. Any other mode, not just FIELD_SIGNATURE_MODE, reads b.
        return if (mode == 0) {
            annotationsContainer.c[memberSignature]
        } else {
            annotationsContainer.b[memberSignature]
        }
    }

    companion object {
        val propertyConstantLoader = SignatureConstantLoader(PROPERTY_SIGNATURE_MODE)
        val fieldConstantLoader = SignatureConstantLoader(FIELD_SIGNATURE_MODE)
        
        /**
         * Const values are inlined at compile time, so declaring them below the loaders that use
         * them is fine.
         */
        private const val PROPERTY_SIGNATURE_MODE = 0
        private const val FIELD_SIGNATURE_MODE = 1
    }
}
