/*
 * Adapts the printer visitor into a per-type-argument callback by forwarding each IrTypeArgument
 * to visitor.m and returning its result.
 */
package compose.printer

import androidx.compose.compiler.plugins.kotlin.lower.IrSourcePrinterVisitor
import org.jetbrains.kotlin.ir.types.IrTypeArgument

class TypeArgumentRenderLambda(
    val visitor: IrSourcePrinterVisitor
) : Function1<IrTypeArgument, Any?> {
    override fun invoke(arg: IrTypeArgument): Any? = visitor.m(arg)
}
