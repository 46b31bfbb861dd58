package galbedex.lib.entity

/**
 * A permission shown in PermissionFragment: the system name, its label and what it is used for.
 */
class PermissionItem(val permission: String, val name: String, val description: String)
