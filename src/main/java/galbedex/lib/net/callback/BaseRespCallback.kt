package galbedex.lib.net.callback

/**
 * Common type of the callbacks that receive a server reply.
 */
interface BaseRespCallback
