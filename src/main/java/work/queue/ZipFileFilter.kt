package work.queue

import java.io.File
import java.io.FilenameFilter

/**
 * Accepts the names of .zip files (HelpStorage.findZipFile lists the help zip folder with it).
 */
class ZipFileFilter : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean = name.endsWith(".zip", ignoreCase = true)
}
