/*
 * Declares a class with no members and no constructor parameters.
 */
package com.elritix.data

internal class EmptyRepository
