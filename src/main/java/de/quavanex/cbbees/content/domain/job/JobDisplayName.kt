package de.quavanex.cbbees.content.domain.job

import net.minecraft.network.chat.Component

/**
 * Title shown for a job: a schematic job reads as its file name without directory and `.nbt`
 * suffix, everything else as its [JobType] translation.
 */
fun jobDisplayName(placement: SchematicPlacement?, jobType: JobType): Component =
    placement?.file?.substringAfterLast('/')?.removeSuffix(".nbt")?.let(Component::literal)
        ?: Component.translatable(jobType.translationKey)
