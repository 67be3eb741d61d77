package de.quavanex.cbbees.content.domain.job

/** A snapshot of the player's hive data: network info and jobs. */
data class HiveSnapshot(
    val networkInfo: ClientNetworkInfo,
    val jobs: List<ClientJobInfo>,
)
