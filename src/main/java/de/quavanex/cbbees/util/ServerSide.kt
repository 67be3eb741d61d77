package de.quavanex.cbbees.util

/** Marks code that runs on the logical server only. */
@Target(AnnotationTarget.CLASS)
annotation class ServerSide
