/*
 * Declares an empty class named OrderCache, with no state or members.
 */
package galbedex.lib.iter

class OrderCache
