/*
 * Turns JSON statistics reports pushed from native code into typed stats objects and hands them to
 * one observer. onJsonStatsReport parses the string, and processJsonStats reads the "metrics"
 * field to pick which object to fill and which observer method to call. The observer is set
 * through setMediaStatsObserver; while it is null, reports are still parsed and then dropped.
 * Integer codec ids are turned into enum values by the two lookup helpers. JSON errors are logged
 * and never rethrown.
 */
package com.welvavia.rtc.impl;

import com.welvavia.rtc.api.Constants;
import com.welvavia.rtc.api.RtcMediaStatsObserver;
import com.welvavia.rtc.api.model.stats.RtcAudioRecvStats;
import com.welvavia.rtc.api.model.stats.RtcAudioSendStats;
import com.welvavia.rtc.api.model.stats.RtcSystemStats;
import com.welvavia.rtc.api.model.stats.RtcVideoBweStats;
import com.welvavia.rtc.api.model.stats.RtcVideoRecvStats;
import com.welvavia.rtc.api.model.stats.RtcVideoSendStats;

import org.json.JSONException;
import org.json.JSONObject;

import video.pano.rtc.base.annotation.CalledByNative;
import video.pano.rtc.base.annotation.Keep;
import video.pano.rtc.impl.PLogger;

public class RtcMediaStatsHandler implements RtcJsonStatsObserver {
    private static final String TAG="[pano]";

    /**
     * Receives every decoded report; null until setMediaStatsObserver is called, and a null value
     * makes processJsonStats return before reading any field.
     */
    private RtcMediaStatsObserver mStatsObserver;

    RtcMediaStatsHandler() {
    }

    /**
     * Does nothing: the observer stays registered and reports keep being delivered after this
     * call.
     */
    public void stop() {
    }

    /**
     * Each case reads its keys in order, and any missing key or wrong type throws JSONException.
     * That aborts the whole report: the half-filled object is discarded and no observer method
     * runs.
     */
    private void processJsonStats(JSONObject statsJson) {
        if (mStatsObserver == null) {
            return;
        }
        try {
            // getString throws when "metrics" is absent, so a report without it only produces the
            // log line below.
            String metrics = statsJson.getString("metrics");
            switch (metrics) {
                case "vtx": {
                    RtcVideoSendStats stats = new RtcVideoSendStats();
                    stats.streamId = statsJson.getInt("streamId");
                    stats.bytesSent = statsJson.getLong("bytes");
                    stats.bitrate = statsJson.getLong("br");
                    stats.packetsLost = statsJson.getLong("losscnt");
                    // The loss ratio arrives as a double and is narrowed to float.
                    stats.lossRatio = (float)statsJson.getDouble("loss");
                    stats.rtt = statsJson.getInt("rtt");

                    stats.plisReceived = statsJson.getInt("pli");

                    stats.width = statsJson.getInt("w");
                    stats.height = statsJson.getInt("h");
                    stats.framerate = statsJson.getInt("fps");

                    // The numeric codec id goes through toVideoCodecType, so ids it does not list
                    // become Unknown instead of failing.
                    stats.codecType = toVideoCodecType(statsJson.getInt("codec"));

                    mStatsObserver.onVideoSendStats(stats);

                    break;
                }
                case "vrx": {
                    RtcVideoRecvStats stats = new RtcVideoRecvStats();
                    // userId is read as a JSON string and then parsed. A non-numeric value throws
                    // NumberFormatException, which is not a JSONException, so neither catch block
                    // in this class handles it.
                    stats.userId = Long.parseLong(statsJson.getString("userId"));
                    stats.streamId = statsJson.getInt("streamId");

                    stats.bytesReceived = statsJson.getLong("bytes");
                    stats.bitrate = statsJson.getLong("br");
                    stats.packetsLost = statsJson.getLong("losscnt");
                    stats.lossRatio = (float)statsJson.getDouble("loss");

                    stats.plisSent = statsJson.getInt("pli");

                    stats.width = statsJson.getInt("w");
                    stats.height = statsJson.getInt("h");
                    stats.framerate = statsJson.getInt("fps");
                    stats.codecType = toVideoCodecType(statsJson.getInt("codec"));

                    mStatsObserver.onVideoRecvStats(stats);

                    break;
                }
                case "atx": {
                    RtcAudioSendStats stats = new RtcAudioSendStats();
                    stats.bytesSent = statsJson.getLong("bytes");
                    stats.bitrate = statsJson.getLong("br");
                    stats.packetsLost = statsJson.getLong("losscnt");
                    stats.lossRatio = (float)statsJson.getDouble("loss");
                    stats.rtt = statsJson.getInt("rtt");
                    // The cast keeps only the low 16 bits, so a level outside the short range
                    // wraps around (e.g. 40000 becomes -25536).
                    stats.inputLevel = (short)statsJson.getInt("level");
                    stats.inputActiveFlag = statsJson.getBoolean("active");
                    stats.codecType = toAudioCodecType(statsJson.getInt("codec"));

                    mStatsObserver.onAudioSendStats(stats);

                    break;
                }
                case "arx": {
                    RtcAudioRecvStats stats = new RtcAudioRecvStats();
                    stats.userId = Long.parseLong(statsJson.getString("userId"));
                    stats.bytesReceived = statsJson.getLong("bytes");
                    stats.bitrate = statsJson.getLong("br");
                    stats.packetsLost = statsJson.getLong("losscnt");
                    stats.lossRatio = (float)statsJson.getDouble("loss");
                    stats.outputLevel = (short)statsJson.getInt("level");
                    // The stutter score is cast to short in the same way as the level.
                    stats.stutterScore = (short)statsJson.getInt("stutter");
                    stats.codecType = toAudioCodecType(statsJson.getInt("codec"));
                    stats.jitterBufferDelay = statsJson.getInt("jbDelay");

                    mStatsObserver.onAudioRecvStats(stats);

                    break;
                }
                // Screen-share send stats reuse the video send type and the same keys, except that
                // streamId is not read, and are routed to onScreenSendStats.
                case "stx": {
                    RtcVideoSendStats stats = new RtcVideoSendStats();
                    stats.bytesSent = statsJson.getLong("bytes");
                    stats.bitrate = statsJson.getLong("br");
                    stats.packetsLost = statsJson.getLong("losscnt");
                    stats.lossRatio = (float)statsJson.getDouble("loss");
                    stats.rtt = statsJson.getInt("rtt");

                    stats.plisReceived = statsJson.getInt("pli");

                    stats.width = statsJson.getInt("w");
                    stats.height = statsJson.getInt("h");
                    stats.framerate = statsJson.getInt("fps");

                    stats.codecType = toVideoCodecType(statsJson.getInt("codec"));

                    mStatsObserver.onScreenSendStats(stats);

                    break;
                }
                // Screen-share receive stats mirror "vrx" without a streamId key and go to
                // onScreenRecvStats.
                case "srx": {
                    RtcVideoRecvStats stats = new RtcVideoRecvStats();
                    stats.userId = Long.parseLong(statsJson.getString("userId"));

                    stats.bytesReceived = statsJson.getLong("bytes");
                    stats.bitrate = statsJson.getLong("br");
                    stats.packetsLost = statsJson.getLong("losscnt");
                    stats.lossRatio = (float)statsJson.getDouble("loss");

                    stats.plisSent = statsJson.getInt("pli");
                    stats.width = statsJson.getInt("w");
                    stats.height = statsJson.getInt("h");
                    stats.framerate = statsJson.getInt("fps");

                    stats.codecType = toVideoCodecType(statsJson.getInt("codec"));

                    mStatsObserver.onScreenRecvStats(stats);

                    break;
                }
                // Bandwidth-estimation reports carry four long values (estimate, encode, transmit
                // and retransmit rates) and no codec.
                case "vbwe": {
                    RtcVideoBweStats stats = new RtcVideoBweStats();

                    stats.bandwidth = statsJson.getLong("bw");
                    stats.encodeBitrate = statsJson.getLong("encbr");
                    stats.transmitBitrate = statsJson.getLong("txbr");
                    stats.retransmitBitrate = statsJson.getLong("rtxbr");

                    mStatsObserver.onVideoBweStats(stats);

                    break;
                }
                // System reports: cpu and mem are read as ints, while phys and wset are read as
                // longs.
                case "sys": {
                    RtcSystemStats stats = new RtcSystemStats();
                    stats.totalCpuUsage = statsJson.getInt("cpu");
                    stats.memoryUsage = statsJson.getInt("mem");
                    stats.totalPhysMemory = statsJson.getLong("phys");
                    stats.workingSetSize = statsJson.getLong("wset");
                    mStatsObserver.onSystemStats(stats);

                    break;
                }
                // Unrecognised metrics names are ignored without logging, so new report kinds from
                // native code cause no errors.
                default:
                    break;
            }
        } catch (JSONException jsonException) {
            PLogger.e(TAG, "processJsonStats, JSON error: " + jsonException.getMessage());
        }
    }

    /**
     * Entry point for native code. A string that is not valid JSON is logged here, with a
     * different prefix from field errors logged inside processJsonStats.
     */
    @Override
    @CalledByNative
    @Keep
    public void onJsonStatsReport(String statsStr) {
        try {
            JSONObject statsJson = new JSONObject(statsStr);
            processJsonStats(statsJson);
        } catch (JSONException jsonException) {
            PLogger.e(TAG, "onJsonStatsReport, JSON error: " + jsonException.getMessage());
        }
    }

    /**
     * Replaces any earlier observer; passing null stops delivery from the next report on.
     */
    void setMediaStatsObserver(RtcMediaStatsObserver statsObserver) {
        mStatsObserver = statsObserver;
    }


    /**
     * Maps ids 0 to 5 to audio codecs. Any other value, including negatives, falls out of the
     * switch to Unknown, the same as id 0: for example 5 gives OPUS and 9 gives Unknown.
     */
    public Constants.AudioCodecType toAudioCodecType(int codec) {
        switch (codec) {
            case 0:
                return Constants.AudioCodecType.Unknown;
            case 1:
                return Constants.AudioCodecType.G711;
            case 2:
                return Constants.AudioCodecType.G722;
            case 3:
                return Constants.AudioCodecType.ILBC;
            case 4:
                return Constants.AudioCodecType.ISAC;
            case 5:
                return Constants.AudioCodecType.OPUS;
        }

        return Constants.AudioCodecType.Unknown;
    }

    /**
     * Only ids 1 (H264) and 2 (AV1X) map to a concrete codec; 0 and every other value give
     * Unknown.
     */
    public Constants.VideoCodecType toVideoCodecType(int codec) {
        switch (codec) {
            case 0:
                return Constants.VideoCodecType.Unknown;
            case 1:
                return Constants.VideoCodecType.H264;
            case 2:
                return Constants.VideoCodecType.AV1X;
        }

        return Constants.VideoCodecType.Unknown;
    }
}
