package de.quavanex.cbbees.compat.sable

import net.minecraft.world.phys.Vec3
import org.joml.Quaternionf

/** Where a flight sits and which way it faces for one frame; no rotation when [rotation] is null. */
data class FlightPose(val position: Vec3, val rotation: Quaternionf?)
