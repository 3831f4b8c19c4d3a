package com.luck.arrive.walkon

/** Tells the screen that shows the red-packet train when its progress changes. */
object TrainProgressNotifier {
    interface Listener {
        fun onProgressChanged()

        companion object {
            private var listener: Listener? = null

            /** One screen listens at a time: a new home view takes the place of the old one. */
            @JvmStatic
            fun register(listener: Listener) {
                this.listener = listener
            }

            /** A home view that goes away gives up its place, unless a newer one has taken it. */
            @JvmStatic
            fun unregister(listener: Listener) {
                if (this.listener === listener) this.listener = null
            }
        }
    }
}
