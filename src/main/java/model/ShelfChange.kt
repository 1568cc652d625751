package model

/**
 * A change of the shelf's books or list, pushed through LibraryViewModel's bookChanged and
 * listChanged streams. Nothing reads a member of it yet.
 */
class ShelfChange
