// Stand-in for brigadier's ArgumentType: what an argument takes.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
}
