/*
 * Maps an index to a network by declaration order: 0 HyprMX, 1 YsoNetwork, 2 Madex.
 */
package com.velvovik.internal.mediation

/**
 * The mediated networks by index.
 */
object NetworkRegistry {

    enum class Network {
        HyprMX, YsoNetwork, Madex;

        fun netName(): String = name
    }

    fun byIndex(index: Int): Network = Network.values()[index]
}
