// Stand-in for Catnip's Couple: two values of one type.
package net.createmod.catnip.data;

public record Couple<T>(T first, T second) {
    public T getFirst() { return first; }

    public T getSecond() { return second; }
}
