package model

/**
 * The state of a pull of the server's shelf, pushed through LibraryViewModel's serverChanged
 * stream. Nothing reads a member of it yet.
 */
class SyncStatus
