/*
 * Builds list-screen content from a folder of html pages, which can be in the app assets or on the
 * file system. getListContent merges a list type's fixed contents with the pages from
 * listElements. When a description resource id is given, it also adds subfolders from
 * listDirectories, then sorts everything by order. Both listing methods use
 * filterDirectoryEntries, which returns the full listing together with the sorted matching names,
 * so that sibling png icons can be looked up. Title, order and platform come from MetaDataFile
 * parsing each name with a regex.
 */
package com.brirero.brirero.utilities.helpers

import com.brirero.brirero.App
import com.brirero.brirero.models.DirectoryElement
import com.brirero.brirero.models.HtmlSource
import com.brirero.brirero.models.ImageSource
import com.brirero.brirero.models.ListDisplayElement
import com.brirero.brirero.models.ListElement
import com.brirero.brirero.models.metadata.data_structure.MetaDataFile
import com.brirero.brirero.scenes.other.ListType
import com.brirero.brirero.utilities.extensions.addingSubPath
import com.brirero.brirero.utilities.extensions.errorMessage
import com.brirero.brirero.utilities.extensions.removeAssetsPrefix
import com.brirero.brirero.utilities.extensions.safeList
import com.draritec.steamclog.SteamcLog
import java.io.File

object DirectoryUtilities
{
    // A list type returns only its own contents. An html type merges pages, optional subfolders
    // and contents into one list.
    fun getListContent(listType: ListType, appListContext: List<ListDisplayElement>? = null): ArrayList<ListDisplayElement>
    {
        val results = arrayListOf<ListDisplayElement>()
        return when(listType)
        {
            is ListType.list ->
            {
                results.addAll(listType.contents)
                results
            }
            is ListType.html -> {
                val path = listType.path
                results.addAll(listElements(path))
                // Without a description resource id, no subfolders are listed and the html type
                // shows only the pages directly in path.
                listType.itemsDescriptionResId?.let {
                    results.addAll(listDirectories(path, it, appListContext))
                }
                results.addAll(listType.contents)
                // The sort puts pages, folders and fixed contents into one sequence by order. It
                // is skipped for zero or one item.
                if (results.count() > 1) results.sortBy { it.order }
                results
            }
        }
    }

    @Suppress("DEPRECATION")
    fun listDirectories(
        directory: String,
        itemsDescriptionResId: Int,
        appListContext: List<ListDisplayElement>? = null
    ): ArrayList<DirectoryElement>
    {
        val directories = ArrayList<DirectoryElement>()
        try
        {
            // Names with no dot count as subfolders. The full listing is kept to check for a
            // "<name>.png" icon.
            val (directoryElements, subDirectories) = filterDirectoryEntries(directory, { !it.contains(".") })

            subDirectories.forEach {
                val path = "$directory/$it"
                val children = listElements(path).toMutableList()

                // A folder with no pages is dropped. This check runs before the duplicate removal
                // below, so a folder whose pages are all removed is still added, with no elements.
                if (children.count() == 0) return@forEach

                // This drops pages whose stringSource equals that of any element in
                // appListContext. A null context removes nothing.
                children.removeIf { currentElement ->
                    appListContext?.any { displayElement ->
                        (currentElement as? ListElement)?.stringSource == displayElement.stringSource
                    } == true
                }

                val imageFileName = "$directory/$it.png"
                val hasIcon = directoryElements.contains("$it.png")
                val imageSource = if (hasIcon) ImageSource.assets(imageFileName) else null

                // For the folder name "(3)Basics", the regex captures order 3 and title "Basics".
                // The platform, quick and extra parenthesized groups are all optional.
                val metaElement = MetaDataFile.fromFileName(it, """(?:\((?<order>[0-9]+)\))?(?:\((?<platform>[a-z]*)\))?(?:\(quick-(?<quick>[a-zA-Z]*)\))?(?:\(.*\))?(?<title>.*)""".toRegex())

                directories.add(
                    DirectoryElement(
                        parent       = directory,
                        stringSource = metaElement.titleSource,
                        imageSource  = imageSource,
                        isDirectory  = true,
                        itemsDescriptionResId = itemsDescriptionResId,
                        elements     = children,
                        order        = metaElement.sortOrder,
                        folderName   = it
                    )
                )
            }
        }
        catch (ex: Exception)
        {
            // Any failure, including a null listing, is logged here, and the folders collected up
            // to that point are returned.
            SteamcLog.warn("listDirectories: ${ex.errorMessage()}")
        }
        return directories
    }

    @Suppress("DEPRECATION")
    fun listElements(directory: String): List<ListElement>
    {
        return try
        {
            val elements = ArrayList<ListElement>()
            // The html names come back sorted by name, so pages with equal order keep that
            // relative order after the stable sortBy in getListContent.
            val (directoryElements, htmlEntries) = filterDirectoryEntries(directory, { it.endsWith(".html") })
            htmlEntries.forEach {
                val htmlFile = directory.addingSubPath(it.replace(".html", ""))
                val txtFile = directory.addingSubPath(it.replace(".html", ".txt"))
                // A missing or unreadable description file yields an empty text
                val text = try
                {
                    // Asset paths are read through the AssetManager with the prefix removed. Any
                    // other path is read as a plain file.
                    if (directory.startsWith("file:///android_asset"))
                        App.getApp().assets.open(txtFile.removeAssetsPrefix()).bufferedReader().use { reader -> reader.readText() }
                    else
                        File(txtFile).bufferedReader().use { reader -> reader.readText() }
                }
                catch (ex: Exception)
                {
                    ""
                }
                val listElement = try
                {
                    val metaElement = MetaDataFile.fromFileName(it, """(?:\((?<order>[0-9]+)\))?(?:\((?<platform>[a-z]*)\))?(?:\(quick-(?<quick>[a-zA-Z]*)\))?(?:\(.*\))?(?<title>.*).html""".toRegex())
                    // Pages tagged with platform "ios", in any letter case, are skipped.
                    // return@forEach leaves only this entry's lambda.
                    if (metaElement.platform?.lowercase() == "ios") return@forEach

                    // The icon is a sibling file named like the page, with the png extension
                    // in place of html.
                    val hasIcon = directoryElements.any { element -> element == it.replace(".html", ".png") }
                    val imageSource = if (hasIcon) ImageSource.assets("$htmlFile.png") else null

                    ListElement(
                        stringSource = metaElement.titleSource,
                        text    = text,
                        imageSource = imageSource,
                        htmlSource = HtmlSource.assets("$htmlFile.html"),
                        order   = metaElement.sortOrder
                    )
                }
                catch (ex: Throwable)
                {
                    // A parse failure is logged and yields null, so only this page is left out.
                    SteamcLog.warn(ex.stackTraceToString())
                    SteamcLog.error("DirectoryUtilities failed to parse listElements: ${ex.errorMessage()}", ex, null)
                    null
                }

                listElement?.let { elements.add(it) }
            }
            return elements
        }
        catch (ex: Exception)
        {
            // If the folder cannot be listed, the result is an empty list.
            listOf<ListElement>()
        }
    }


    fun filterDirectoryEntries(directory: String, predicate: (String) -> Boolean): Pair<Array<String>, List<String>>
    {
        // The !! throws when the listing is null, for example when File.list is called on a path
        // that is not a directory. The callers catch this.
        val directoryContents = (if (directory.startsWith("file:///android_asset"))
            App.getApp().assets.safeList(directory)
        else
            File(directory).list())!!

        val filteredElements = ArrayList<String>()
        directoryContents.forEach { if (predicate(it)) filteredElements.add(it) }
        // Only the matching names are sorted. The full listing is returned in its original order.
        val filteredEntries = filteredElements.sorted()
        return Pair(directoryContents, filteredEntries)
    }
}
