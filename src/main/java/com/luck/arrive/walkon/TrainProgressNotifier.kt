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
        }
    }
}
