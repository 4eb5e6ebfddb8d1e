/*
 * Renders an IR constructor call as an annotation through the visitor, passing it between "@[" and
 * "]" to PathStringHelpers.concatThree.
 */
package compose.printer

import androidx.compose.compiler.plugins.kotlin.lower.IrSourcePrinterVisitor
import app.text.PathStringHelpers
import org.jetbrains.kotlin.ir.expressions.IrConstructorCall

class AnnotationRenderLambda(
    val visitor: IrSourcePrinterVisitor
) : Function1<IrConstructorCall, Any?> {
    override fun invoke(call: IrConstructorCall): Any? = PathStringHelpers.concatThree("@[", visitor.renderAsAnnotation(call), "]")
}
