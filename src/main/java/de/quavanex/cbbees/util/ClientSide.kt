package de.quavanex.cbbees.util

/** Marks code that runs on the client only. */
@Target(AnnotationTarget.CLASS)
annotation class ClientSide
