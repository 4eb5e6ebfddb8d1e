/*
 * A function object that turns a fragment's root View into its FragmentRedeemCodeBinding. The
 * shared BIND_INSTANCE carries metadata naming the bind method and its JVM signature, and it can
 * be passed wherever a View-to-binding function is expected.
 */
package app.talverix

import android.view.View
import com.brirero.brirero.databinding.FragmentRedeemCodeBinding
import kotlin.jvm.internal.FunctionReferenceImpl

class RedeemCodeBindingFunction(
    arity: Int,
    clazz: Class<*>,
    propertyOrName: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, clazz, propertyOrName, signature, flags),
    Function1<View, FragmentRedeemCodeBinding> {

    companion object {
        @JvmField
        val BIND_INSTANCE: RedeemCodeBindingFunction = RedeemCodeBindingFunction(
            1,
            FragmentRedeemCodeBinding::class.java,
            "bind",
            "bind(Landroid/view/View;)Lcom/brirero/brirero/databinding/FragmentRedeemCodeBinding;",
            0
        )
    }

    /**
     * Delegates to view binding's static bind for the given root view.
     */
    override fun invoke(p1: View): FragmentRedeemCodeBinding {
        return FragmentRedeemCodeBinding.bind(p1)
    }
}
