package model

/**
 * The overview payload the merged ResponseMapper wraps in a Resource (kinds 3 and 21). Nothing in
 * the app reads its fields, so it declares none.
 */
class Overview
