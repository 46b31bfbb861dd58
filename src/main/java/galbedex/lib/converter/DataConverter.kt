package galbedex.lib.converter

/**
 * Room type converters shared by the app databases; the mock-call table has no column that needs one.
 */
class DataConverter
