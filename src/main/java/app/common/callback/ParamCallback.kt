package app.common.callback

interface ParamCallback<D> {
    fun onValue(value: D?)
}
