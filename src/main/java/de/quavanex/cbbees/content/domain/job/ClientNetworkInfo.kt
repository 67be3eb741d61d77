package de.quavanex.cbbees.content.domain.job

/** Client-side summary of a bee network's name and bee counts. */
data class ClientNetworkInfo(
    val name: String,
    val activeBees: Int,
    val storedBees: Int,
    val maxBees: Int,
)
