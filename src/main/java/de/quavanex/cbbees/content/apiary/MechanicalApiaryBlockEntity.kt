/*
 * A kinetic block entity that, while its shaft turns, turns the items in a two-slot input
 * inventory into fluid by pollinating recipes. On the server, an idle tick with input present
 * looks up a recipe (reusing the last match), checks that the tank can take every fluid result,
 * and starts the timer. Each later tick lowers the timer by an amount tied to speed, and when it
 * reaches zero process consumes the inputs and fills the tank. The client only counts the synced
 * timer down to show particles. Outside item access goes through ApiaryInventoryHandler, which
 * limits what can be inserted and allows no extraction, while the tank refuses outside fluid
 * insertion, so honey can only be drained.
 */
package de.quavanex.cbbees.content.apiary

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation
import com.simibubi.create.content.kinetics.base.KineticBlockEntity
import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour
import com.simibubi.create.foundation.blockEntity.behaviour.fluid.SmartFluidTankBehaviour
import com.simibubi.create.foundation.item.ItemHelper
import com.simibubi.create.foundation.utility.CreateLang
import de.quavanex.cbbees.content.processing.PollinatingRecipe
import de.quavanex.cbbees.registry.AllCBeesRecipeTypes
import net.createmod.catnip.lang.Lang
import net.minecraft.ChatFormatting
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.HolderLookup
import net.minecraft.core.NonNullList
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.util.Mth
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.crafting.Ingredient
import net.minecraft.world.item.crafting.RecipeHolder
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.fluids.capability.IFluidHandler
import net.neoforged.neoforge.items.IItemHandler
import net.neoforged.neoforge.items.ItemStackHandler
import net.neoforged.neoforge.items.wrapper.RecipeWrapper
import kotlin.math.abs

class MechanicalApiaryBlockEntity(
    type: BlockEntityType<*>,
    pos: BlockPos,
    state: BlockState
) : KineticBlockEntity(type, pos, state), IHaveGoggleInformation {
    /**
     * Any change to the contents resets retryCooldown to zero, so newly inserted items are tried
     * on the very next tick instead of waiting out a failed lookup's delay.
     */
    val inputInv = object : ItemStackHandler(2) {
        override fun onContentsChanged(slot: Int) {
            retryCooldown = 0
            setChanged()
        }
    }
    /**
     * Handed to other blocks instead of inputInv, so outside insertion passes the recipe checks in
     * ApiaryInventoryHandler.
     */
    val itemCapability: IItemHandler = ApiaryInventoryHandler()
    /**
     * Assigned in addBehaviours, so reading it before behaviours are set up throws.
     */
    lateinit var tank: SmartFluidTankBehaviour
        private set

    var timer = 0
        private set

    /**
     * Ticks left to wait after a failed recipe lookup, before trying again.
     */
    private var retryCooldown = 0
    private var lastRecipe: PollinatingRecipe? = null

    override fun addBehaviours(behaviours: MutableList<BlockEntityBehaviour>) {
        behaviours.add(DirectBeltInputBehaviour(this))
        // Outside handlers cannot fill this tank; the apiary itself fills it through
        // primaryHandler, which this restriction does not block.
        tank = SmartFluidTankBehaviour.single(this, TANK_CAPACITY).forbidInsertion()
        behaviours.add(tank)
        super.addBehaviours(behaviours)
    }

    override fun tick() {
        super.tick()
        if (speed == 0f) {
            return
        }

        if (timer > 0) {
            timer -= getProcessingSpeed()
            // The client lowers its own copy of the timer only to drive particles and never
            // processes; the server's value replaces it on each sync.
            if (level!!.isClientSide) {
                spawnParticles()
                return
            }
            if (timer <= 0) {
                process()
            }
            return
        }

        // The post-decrement skips RETRY_DELAY ticks after a failure: with a value of 20, ticks 1
        // to 20 return and the next one proceeds. While input stays unmatched, the counter keeps
        // falling below zero, which still lets the lookup run.
        if (level!!.isClientSide || isInputEmpty() || retryCooldown-- > 0) {
            return
        }

        val recipe = findRecipe()
        if (recipe == null || !canOutput(recipe)) {
            retryCooldown = RETRY_DELAY
            return
        }

        // A recipe duration of zero or less falls back to DEFAULT_DURATION.
        timer = recipe.getProcessingDuration().takeIf { it > 0 } ?: DEFAULT_DURATION
        // Sends the new timer to clients so they start showing particles.
        sendData()
    }

    private fun getProcessingSpeed(): Int {
        // For example, speed 64 gives 4 per tick, so a 100 timer ends in 25 ticks; speed 8
        // truncates to 0 and is raised to 1.
        return Mth.clamp((abs(speed) / 16f).toInt(), 1, 512)
    }

    private fun isInputEmpty(): Boolean {
        return (0 until inputInv.slots).all { inputInv.getStackInSlot(it).isEmpty }
    }

    private fun findRecipe(): PollinatingRecipe? {
        val input = RecipeWrapper(inputInv)
        val cached = lastRecipe
        // The cached recipe is reused while it still matches the current input, skipping a full
        // recipe-manager search.
        if (cached != null && cached.matches(input, level!!)) {
            return cached
        }

        return AllCBeesRecipeTypes.POLLINATING.find(input, level!!)
            .map(RecipeHolder<PollinatingRecipe>::value)
            .orElse(null)
            ?.also { lastRecipe = it }
    }

    private fun canOutput(recipe: PollinatingRecipe): Boolean {
        // Each fluid result is simulated on its own against the tank's current contents and must
        // be accepted in full.
        return recipe.fluidResults.all {
            tank.primaryHandler.fill(it.copy(), IFluidHandler.FluidAction.SIMULATE) == it.amount
        }
    }

    /**
     * Input or tank space may have changed while the timer ran, so the recipe and output room are
     * checked again; if either fails, the timer stays at zero or below and the next tick goes back
     * to the lookup path.
     */
    private fun process() {
        val recipe = findRecipe() ?: return
        if (!canOutput(recipe)) {
            return
        }

        val slots = recipe.matchSlots(RecipeWrapper(inputInv)) ?: return
        for (slot in slots) {
            // The remaining item is read before extraction, since afterwards the slot may be
            // empty. Any remainder is dropped above the block.
            val remainder = inputInv.getStackInSlot(slot).craftingRemainingItem
            inputInv.extractItem(slot, 1, false)
            if (!remainder.isEmpty) {
                Block.popResource(level!!, worldPosition.above(), remainder)
            }
        }

        recipe.fluidResults.forEach { tank.primaryHandler.fill(it.copy(), IFluidHandler.FluidAction.EXECUTE) }
        // The drip sound plays on about one in three completed cycles.
        if (level!!.random.nextInt(3) == 0) {
            level!!.playSound(null, worldPosition, SoundEvents.BEEHIVE_DRIP, SoundSource.BLOCKS, 0.8f, 1f)
        }
        sendData()
        setChanged()
    }

    private fun spawnParticles() {
        val currentLevel = level ?: return
        if (currentLevel.random.nextInt(4) != 0) {
            return
        }

        val facing = blockState.getValue(MechanicalApiaryBlock.FACING)
        // spread falls between -0.25 and 0.25 blocks along the facing's clockwise axis. The point
        // sits 7/16 of a block toward the facing side, at a height between 10/16 and 12/16.
        val spread = (currentLevel.random.nextDouble() - .5) * 8.0 / 16.0
        val slot = Vec3.atCenterOf(worldPosition)
            .add(Vec3.atLowerCornerOf(facing.normal).scale(.4375))
            .add(Vec3.atLowerCornerOf(facing.clockWise.normal).scale(spread))
            .with(Direction.Axis.Y, worldPosition.y + (10.0 + currentLevel.random.nextDouble() * 2.0) / 16.0)
        currentLevel.addParticle(ParticleTypes.FALLING_NECTAR, slot.x, slot.y, slot.z, 0.0, 0.0, 0.0)
    }

    override fun tickAudio() {
        super.tickAudio()
        val currentLevel = level ?: return
        // Roughly one audio tick in 80 plays the work sound while processing. Pitch grows with
        // speed: speed 64 gives 0.25 + 0.8 = 1.05, clamped to the range 0.8 to 1.2.
        if (speed != 0f && timer > 0 && currentLevel.random.nextInt(80) == 0) {
            val pitch = Mth.clamp(abs(speed) / 256f + .8f, .8f, 1.2f)
            currentLevel.playLocalSound(worldPosition, SoundEvents.BEEHIVE_WORK, SoundSource.BLOCKS, .6f, pitch, false)
        }
    }

    fun getFluidCapability(side: Direction?): IFluidHandler? {
        // The fluid handler is offered only on the side opposite FACING, or for a null side.
        return if (side == null || side == blockState.getValue(MechanicalApiaryBlock.FACING).opposite) {
            tank.capability
        } else {
            null
        }
    }

    override fun destroy() {
        super.destroy()
        // Inputs cannot be extracted through the capability, so they are dropped here when the
        // block is destroyed.
        ItemHelper.dropContents(level, worldPosition, inputInv)
    }

    override fun invalidate() {
        super.invalidate()
        // Clears capability lookups cached elsewhere, so they do not keep pointing at this removed
        // block entity.
        invalidateCapabilities()
    }

    override fun write(compound: CompoundTag, registries: HolderLookup.Provider, clientPacket: Boolean) {
        // Timer and inventory also go into client packets, which is how clients learn the timer
        // for particles.
        compound.putInt("Timer", timer)
        compound.put("InputInventory", inputInv.serializeNBT(registries))
        super.write(compound, registries, clientPacket)
    }

    override fun read(compound: CompoundTag, registries: HolderLookup.Provider, clientPacket: Boolean) {
        timer = compound.getInt("Timer")
        inputInv.deserializeNBT(registries, compound.getCompound("InputInventory"))
        super.read(compound, registries, clientPacket)
    }

    override fun addToGoggleTooltip(tooltip: MutableList<Component>, isPlayerSneaking: Boolean): Boolean {
        Lang.builder("cbbees")
            .translate("gui.goggles.apiary")
            .style(ChatFormatting.GOLD)
            .forGoggles(tooltip)
        honeyTooltip(tooltip)
        super.addToGoggleTooltip(tooltip, isPlayerSneaking)
        return true
    }

    private fun honeyTooltip(tooltip: List<Component>) {
        // The tooltip shows either an empty line with the capacity, or the fluid's name followed
        // by its amount over the capacity in millibuckets.
        val honey = tank.primaryHandler.fluid
        val capacity = CreateLang.number(tank.primaryHandler.capacity.toDouble())
            .add(CreateLang.translate("generic.unit.millibuckets"))
        if (honey.isEmpty) {
            Lang.builder("cbbees")
                .translate("gui.goggles.apiary.empty")
                .add(capacity.style(ChatFormatting.GOLD))
                .style(ChatFormatting.GRAY)
                .forGoggles(tooltip, 1)
            return
        }

        CreateLang.fluidName(honey).style(ChatFormatting.GRAY).forGoggles(tooltip, 1)
        CreateLang.builder()
            .add(
                CreateLang.number(honey.amount.toDouble())
                    .add(CreateLang.translate("generic.unit.millibuckets"))
                    .style(ChatFormatting.GOLD)
            )
            .text(ChatFormatting.GRAY, " / ")
            .add(capacity.style(ChatFormatting.DARK_GRAY))
            .forGoggles(tooltip, 1)
    }

    private inner class ApiaryInventoryHandler : IItemHandler {
        private val delegate = inputInv

        override fun getSlots(): Int = delegate.slots

        override fun getStackInSlot(slot: Int): ItemStack = delegate.getStackInSlot(slot)

        override fun getSlotLimit(slot: Int): Int = delegate.getSlotLimit(slot)

        /**
         * A filled slot only accepts more of the same item and components. An empty slot rejects
         * any item already held in another slot. Otherwise some recipe must be able to take the
         * other slots' stacks plus this one: with A in slot 0, inserting B into slot 1 needs a
         * recipe with distinct ingredients matching A and B.
         */
        override fun isItemValid(slot: Int, stack: ItemStack): Boolean {
            val current = inputInv.getStackInSlot(slot)
            if (!current.isEmpty) {
                return ItemStack.isSameItemSameComponents(current, stack)
            }

            // Each item type may occupy only one slot
            if ((0 until inputInv.slots).any { ItemStack.isSameItemSameComponents(inputInv.getStackInSlot(it), stack) }) {
                return false
            }

            val others = (0 until inputInv.slots)
                .filter { it != slot }
                .map { inputInv.getStackInSlot(it) }
                .filterNot { it.isEmpty }
            return recipes().any { canCombine(it, others + stack) }
        }

        override fun insertItem(slot: Int, stack: ItemStack, simulate: Boolean): ItemStack {
            return if (!isItemValid(slot, stack)) {
                stack
            } else {
                // Real inserts go straight into inputInv, so its onContentsChanged resets the
                // retry delay.
                inputInv.insertItem(slot, stack, simulate)
            }
        }

        /**
         * Extraction always returns empty, so items leave only by processing or by destruction.
         */
        override fun extractItem(slot: Int, amount: Int, simulate: Boolean): ItemStack = ItemStack.EMPTY

        private fun recipes(): List<PollinatingRecipe> {
            // Without a level there are no recipes, so every empty-slot insertion is rejected.
            return level?.recipeManager?.getAllRecipesFor(AllCBeesRecipeTypes.POLLINATING.type)
                ?.map { it.value }
                ?: emptyList()
        }

        private fun canCombine(recipe: PollinatingRecipe, stacks: List<ItemStack>): Boolean {
            val ingredients = recipe.getIngredients()
            // More stacks than ingredients can never be matched one-to-one, so this case is
            // rejected before the search.
            return stacks.size <= ingredients.size && canCombineAssign(stacks, ingredients, 0, emptySet())
        }

        // Backtracking search matching every stack to a distinct ingredient
        private fun canCombineAssign(
            stacks: List<ItemStack>,
            ingredients: NonNullList<Ingredient>,
            index: Int,
            used: Set<Int>
        ): Boolean {
            // Example: for stacks [A, B] and ingredients [X, Y], A first tries X and B must then
            // match Y; if that fails, A tries Y and B tries X.
            if (index == stacks.size) {
                return true
            }
            return ingredients.indices.any { ingredientIndex ->
                ingredientIndex !in used
                    && ingredients[ingredientIndex].test(stacks[index])
                    && canCombineAssign(stacks, ingredients, index + 1, used + ingredientIndex)
            }
        }
    }

    companion object {
        /**
         * Tank size in millibuckets, the unit shown in the tooltip.
         */
        const val TANK_CAPACITY = 2_000
        /**
         * Ticks to wait after a failed recipe lookup.
         */
        private const val RETRY_DELAY = 20
        /**
         * Timer units used when a recipe gives no positive duration.
         */
        private const val DEFAULT_DURATION = 100
    }
}
