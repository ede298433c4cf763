package app.pricing

class RootNotifier {
    private val listeners: MutableList<RootListener> = ArrayList<RootListener>()
    fun removeListener(listener: RootListener?) {
        val index: Int = listeners.indexOf(listener)
        if (index != -1) {
            listeners.remove(listener)
        }
    }

    fun setState(state: Int) {
        if (CountDownManager.getInstance().isTimerRunning()) {
            this.state = state
        }
    }

    val isActive: Boolean
        get() = state == 0x00000102

    interface RootListener {
        fun onRoot(title: String?)
    }

    private var state: Int = 0

    fun addListener(listener: RootListener?) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun dispatchRoot(root: String) {
        if (!listeners.isEmpty()) {
            for (listener: RootListener in listeners) {
                listener.onRoot(root)
            }
        }
    }

    companion object {
        private var instance: RootNotifier? = null

        @JvmStatic
        fun getSharedInstance(): RootNotifier {
            if (instance == null) {
                synchronized(RootNotifier::class.java) {
                    if (instance == null) {
                        instance = RootNotifier()
                    }
                }
            }
            return instance!!
        }
    }
}
