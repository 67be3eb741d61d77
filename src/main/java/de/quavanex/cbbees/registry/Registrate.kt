package de.quavanex.cbbees.registry

import com.simibubi.create.foundation.data.CreateRegistrate
import de.quavanex.cbbees.CreateBuzzyBeez

/** The mod's Registrate, through which its blocks, items and block entity types are registered. */
val REGISTRATE: CreateRegistrate = CreateRegistrate.create(CreateBuzzyBeez.MOD_ID)
