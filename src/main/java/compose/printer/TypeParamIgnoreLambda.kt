/*
 * Supplies a per-type-parameter callback that ignores its argument and always returns null.
 */
package compose.printer

import org.jetbrains.kotlin.ir.declarations.IrTypeParameter

object TypeParamIgnoreLambda : Function1<IrTypeParameter, Any?> {
    override fun invoke(p1: IrTypeParameter): Any? = null
}
