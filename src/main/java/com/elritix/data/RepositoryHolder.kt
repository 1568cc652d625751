/*
 * Only holds a CoreStore, exposed as a JVM field named dataSource.
 */
package com.elritix.data

internal class RepositoryHolder(@JvmField internal val dataSource: CoreStore)
