package app.common.callback

interface TypedCallback<T> {
    fun onItem(item: T?)
}
