package de.quavanex.cbbees.content.domain.job

import io.netty.buffer.ByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec

/**
 * Why a job is not advancing. The wire form is the ordinal; the text comes from [translationKey].
 */
enum class StallReason(val translationKey: String) {
    NO_NETWORK("cbbees.stall.no_network"),
    OUT_OF_RANGE("cbbees.stall.out_of_range"),
    NO_FUEL("cbbees.stall.no_fuel"),
    NO_BEES("cbbees.stall.no_bees"),
    NO_BUMBLE_BEES("cbbees.stall.no_bumble_bees"),
    MISSING_MATERIALS("cbbees.stall.missing_materials"),
    NO_DROP_OFF("cbbees.stall.no_drop_off_port"),
    TASKS_FAILED("cbbees.stall.tasks_failed");

    companion object {
        val STREAM_CODEC: StreamCodec<ByteBuf, StallReason> =
            ByteBufCodecs.VAR_INT.map({ entries[it] }, StallReason::ordinal)
    }
}
