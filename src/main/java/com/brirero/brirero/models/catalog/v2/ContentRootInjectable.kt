/*
 * Prefixes a model's own content path with its parent's root.
 */
package com.brirero.brirero.models.catalog.v2

interface ContentRootInjectable {
    var contentRoot: String?

    fun injectRoot(parentRoot: String?) {
        val root = parentRoot.let { parent ->
            if (contentRoot != null) {
                // Parent "a" with own "b" gives "a/b"; a null or blank own path takes the parent
                // unchanged.
                if (contentRoot?.isBlank() == true) parent else "$parent/$contentRoot"
            } else parent
        }
        contentRoot = root
    }
}
