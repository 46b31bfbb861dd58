/*
 * Orders call records by ascending time; compareValues ranks a null time first.
 */
package com.zenrenia.quietlycall.ui.record

import galbedex.lib.entity.CallRecord

/**
 * 比较时间是早的在前面，晚的在后面
 */
class CallRecordTimeComparator : Comparator<CallRecord> {
    override fun compare(o1: CallRecord, o2: CallRecord) = compareValues(o1.time, o2.time)
}
