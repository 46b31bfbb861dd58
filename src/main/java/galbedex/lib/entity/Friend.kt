/*
 * Friend declares no properties, constructor parameters or functions.
 */
package galbedex.lib.entity

class Friend
