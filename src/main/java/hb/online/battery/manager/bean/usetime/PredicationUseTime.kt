/*
 * Immutable bundle of sixteen Int estimates: twelve named for activities and four ending in
 * Predication.
 */
package hb.online.battery.manager.bean.usetime

/**
 * All sixteen constructor parameters are Int and positional, so named arguments keep values from
 * landing in the wrong field.
 */
data class PredicationUseTime(
    val _3dTime: Int,
    val videoRecordTime: Int,
    val hotShare: Int,
    val mapGuide: Int,
    val videoCalling: Int,
    val videoPlaying: Int,
    val socialPlaying: Int,
    val takingPhoto: Int,
    val musicPlaying: Int,
    val documentEdit: Int,
    val voiceCalling: Int,
    val reading: Int,
    val outsidePredication: Int,
    val workPredication: Int,
    val entertainmentPredication: Int,
    val homePredication: Int
)
