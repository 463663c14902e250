package app.core

/** Which events a layer follows; ALL: every change of the model. */
enum class ObserverHost { ALL }
