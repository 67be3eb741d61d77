/*
 * Adds a client-only /cbbees shared <id> command with open and save branches, each passing the id
 * to the matching SharedSchematicChat function. A shared run helper turns that function's Boolean
 * result into the command result and reports a failure when it is false.
 */
package de.quavanex.cbbees.content.schematics.client

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.context.CommandContext
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.network.chat.Component
import net.neoforged.api.distmarker.Dist
import net.neoforged.api.distmarker.OnlyIn

@OnlyIn(Dist.CLIENT)
object SharedSchematicClientCommand {

    fun register(dispatcher: CommandDispatcher<CommandSourceStack>) {
        // StringArgumentType.word() accepts only a single unquoted token, so the id cannot contain
        // spaces.
        dispatcher.register(
            Commands.literal("cbbees")
                .then(
                    Commands.literal("shared")
                        .then(
                            Commands.argument("id", StringArgumentType.word())
                                .then(Commands.literal("open").executes { run(it, SharedSchematicChat::open) })
                                .then(Commands.literal("save").executes { run(it, SharedSchematicChat::save) })
                        )
                )
        )
    }

    /**
     * Returns 1 on success; otherwise it sends the translated missing-share message to the source
     * and returns 0.
     */
    private fun run(ctx: CommandContext<CommandSourceStack>, action: (String) -> Boolean): Int {
        val id = StringArgumentType.getString(ctx, "id")
        if (!action(id)) {
            ctx.source.sendFailure(Component.translatable("message.cbbees.share.missing"))
            return 0
        }
        return 1
    }
}
