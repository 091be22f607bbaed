package com.velrovan.rebbible.view

private class IndexedItemContentType(items: List<Any>)
    : (Int) -> Any? {

    private val items = items

    override fun invoke(index: Int): Any? {
        // An index outside items still throws here before null is returned.
        items[index]
        // items have no content type
        return null
    }
}
