/*
 * Declares an empty class with no members, fields or methods.
 */
package com.elritix.data

class DataConstants
