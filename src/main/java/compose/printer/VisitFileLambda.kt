/*
 * Wraps transformer.visitFile(file) as a zero-argument function, so the visit runs only when
 * invoked and returns its IrFile result.
 */
package compose.printer

import androidx.compose.compiler.plugins.kotlin.lower.DurableKeyTransformer
import org.jetbrains.kotlin.ir.declarations.IrFile

class VisitFileLambda(
    val transformer: DurableKeyTransformer,
    val file: IrFile
) : Function0<IrFile> {
    override fun invoke(): IrFile = transformer.visitFile(file)
}
