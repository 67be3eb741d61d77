/*
 * Holds one Programmed Schematic with placement settings, turns it into a bee job request when
 * deploy is called, and watches that job to drive the comparator output. deploy submits the
 * request as the program's owner, or as a fake player of that name, and identifies the new job by
 * comparing the global job pool before and after. A construction also stores this entity's saved
 * data in the shared heirs map under every position where the schematic places a Schematic
 * Deployer. tick then loads and removes the entry for its own position, so a Deployer built by the
 * job starts with its builder's program and settings.
 */
package de.quavanex.cbbees.content.deployer

import com.mojang.authlib.GameProfile
import com.simibubi.create.AllDataComponents as CreateComponents
import com.simibubi.create.content.schematics.SchematicItem
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour
import de.quavanex.cbbees.blocks.AllBlocks
import de.quavanex.cbbees.content.domain.GlobalJobPool
import de.quavanex.cbbees.content.domain.job.BeeJob
import de.quavanex.cbbees.content.domain.job.BeeJobRequest
import de.quavanex.cbbees.content.domain.job.JobStatus
import de.quavanex.cbbees.content.schematics.BuildModes
import de.quavanex.cbbees.items.AllItems
import de.quavanex.cbbees.network.StartConstructionPacket
import de.quavanex.cbbees.network.StartDeconstructionPacket
import de.quavanex.cbbees.network.StartPickupPacket
import de.quavanex.cbbees.registry.AllDataComponents
import net.minecraft.core.BlockPos
import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceKey
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Mirror
import net.minecraft.world.level.block.Rotation
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate
import net.neoforged.neoforge.common.util.FakePlayerFactory
import net.neoforged.neoforge.items.ItemStackHandler
import java.util.UUID

/**
 * The Schematic Deployer's slot for one Programmed Schematic, its settings, and the job it started. In Absolute
 * mode the job runs where it was programmed; in [relative] mode it is placed above the Deployer, turned by
 * [rotation] and mirrored by [mirror]. The job goes through the same requests as a player's, owned by the program's
 * owner (or by the Deployer, for programs without one).
 */
class SchematicDeployerBlockEntity(type: BlockEntityType<*>, pos: BlockPos, state: BlockState) : SmartBlockEntity(type, pos, state) {
    /**
     * Single slot accepting only Programmed Schematics, one at a time; any change marks the block
     * entity dirty so it gets saved.
     */
    val inventory = object : ItemStackHandler(1) {
        override fun isItemValid(slot: Int, stack: ItemStack) = AllItems.PROGRAMMED_SCHEMATIC.isIn(stack)

        override fun getSlotLimit(slot: Int) = 1

        override fun onContentsChanged(slot: Int) = setChanged()
    }
    var relative = false
    var rotation = Rotation.NONE
    var mirror = Mirror.NONE
    /**
     * Not saved, so after a reload the comparator reads only the slot.
     */
    private var job: BeeJob? = null
    private var deployedTicks = 0

    private val program: SchematicProgram? get() = inventory.getStackInSlot(0).get(AllDataComponents.SCHEMATIC_PROGRAM.get())

    /** What a comparator reads: empty (0), loaded (1), working (8) or just deployed, its job done (15). */
    val comparatorLevel: Int
        get() = when {
            // Cases are checked in order: a running job gives 8; a finished job not yet cleared by
            // tick, or the countdown after it, gives 15.
            job?.status == JobStatus.IN_PROGRESS -> 8
            job != null || deployedTicks > 0 -> 15
            program != null -> 1
            else -> 0
        }

    override fun addBehaviours(behaviours: MutableList<BlockEntityBehaviour>) {}

    override fun tick() {
        super.tick()
        if (deployedTicks > 0) deployedTicks--
        if (job != null && job?.status != JobStatus.IN_PROGRESS) {
            // Any status other than IN_PROGRESS ends tracking and starts the 15-level countdown.
            job = null
            deployedTicks = DEPLOYED_TICKS
        }
        val level = level as? ServerLevel ?: return
        // Removing the entry applies an inheritance only once; its tag includes Inventory, so
        // loadAdditional takes over the program, relative flag, rotation and mirror.
        heirs.remove(level.dimension() to worldPosition)?.let { loadWithComponents(it, level.registryAccess()) }
    }

    /** Starts the held program's job. */
    fun deploy() {
        val program = program ?: return
        val level = level as? ServerLevel ?: return
        val above = worldPosition.above()
        val settings = StructurePlaceSettings().setRotation(rotation).setMirror(mirror)
        // In relative mode the first corner moves to above and the second keeps its offset from
        // the first, rotated and mirrored. With CLOCKWISE_90, corners (10,64,10) and (12,64,15)
        // give offset (2,0,5), turned to (-5,0,2) and added to above. Absolute mode returns the
        // corners unchanged.
        val turn = { a: BlockPos, b: BlockPos -> if (relative) above to StructureTemplate.calculateRelativePosition(settings, b.subtract(a)).offset(above) else a to b }
        val request: BeeJobRequest = when (program) {
            is SchematicProgram.Construction -> construction(level, program, above)
            is SchematicProgram.Deconstruction -> turn(program.first, program.second).let { StartDeconstructionPacket(it.first, it.second) }
            is SchematicProgram.Pickup -> turn(program.first, program.second).let { StartPickupPacket(it.first, it.second) }
        }
        // Only construction programs carry an owner; deconstruction and pickup run under the name
        // Schematic Deployer.
        val owner = (program as? SchematicProgram.Construction)?.owner ?: "Schematic Deployer"
        // An online player with that name is used first; otherwise a fake player whose UUID is
        // derived from the name the way offline-mode servers derive it.
        val player = level.server.playerList.players.firstOrNull { it.gameProfile.name == owner }
            ?: FakePlayerFactory.get(level, GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:$owner".toByteArray()), owner))
        // The job is the first one in the pool that was not there before submit, or null when
        // submit added none.
        val before = GlobalJobPool.allJobs.toSet()
        request.submit(player)
        job = GlobalJobPool.allJobs.firstOrNull { it !in before }
    }

    /** The construction at the program's place, or above the Deployer, turned; the Deployers it builds inherit this one. */
    private fun construction(level: Level, program: SchematicProgram.Construction, above: BlockPos): StartConstructionPacket {
        val anchor = if (relative) above else program.anchor
        // Rotations compose: a program turned CLOCKWISE_90 on a Deployer set to CLOCKWISE_180 ends
        // up COUNTERCLOCKWISE_90. A set mirror replaces the program's instead of combining with
        // it.
        val turned = if (relative) program.rotation.getRotated(rotation) else program.rotation
        val mirrored = if (relative && mirror != Mirror.NONE) mirror else program.mirror
        val blueprint = com.simibubi.create.AllItems.SCHEMATIC.asStack()
        blueprint.set(CreateComponents.SCHEMATIC_FILE, program.file)
        blueprint.set(CreateComponents.SCHEMATIC_OWNER, program.owner)
        val settings = StructurePlaceSettings().setRotation(turned).setMirror(mirrored)
        // Captured before the job starts, so heirs receive this Deployer's slot and settings as
        // they are at deploy time.
        val inheritance = saveWithoutMetadata(level.registryAccess())
        // One entry per Schematic Deployer block in the placed schematic, keyed by dimension and
        // world position; an older entry at the same place is overwritten.
        SchematicItem.loadSchematic(level, blueprint).filterBlocks(anchor, settings, AllBlocks.SCHEMATIC_DEPLOYER.get())
            .forEach { heirs[level.dimension() to it.pos()] = inheritance }
        return StartConstructionPacket(anchor, turned, mirrored, BuildModes.REPLACE, blueprint)
    }

    override fun saveAdditional(tag: CompoundTag, registries: HolderLookup.Provider) {
        super.saveAdditional(tag, registries)
        tag.put("Inventory", inventory.serializeNBT(registries))
        tag.putBoolean("Relative", relative)
        tag.putString("Rotation", rotation.name)
        tag.putString("Mirror", mirror.name)
    }

    override fun loadAdditional(tag: CompoundTag, registries: HolderLookup.Provider) {
        super.loadAdditional(tag, registries)
        // A tag without Inventory leaves every field as it is; valueOf reads back the names
        // saveAdditional wrote.
        if (!tag.contains("Inventory")) return
        inventory.deserializeNBT(registries, tag.getCompound("Inventory"))
        relative = tag.getBoolean("Relative")
        rotation = Rotation.valueOf(tag.getString("Rotation"))
        mirror = Mirror.valueOf(tag.getString("Mirror"))
    }

    companion object {
        private const val DEPLOYED_TICKS = 20

        /** The settings and program a Deployer hands to the Deployers its job is building, by where they will stand. */
        private val heirs = HashMap<Pair<ResourceKey<Level>, BlockPos>, CompoundTag>()
    }
}
