/*
 * Exception with no message or cause; only its type identifies it.
 */
package ru.renvelix.plaidy.utils

class PermissionException : Exception()
