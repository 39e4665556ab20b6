/*
 * Posts one of three deferred actions, chosen by kind, against a target and an argument set when
 * the runnable is built.
 */
package app.support

import android.util.Pair
import android.view.ViewGroup
import androidx.media3.exoplayer.source.i_2
import gauges.GaugeCollector
import timing.Timer
import views.ViewController

// kind selects which of the three posted actions runs.
class DispatchRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val forwarder = target as SourceList.EventForwarder
                val pair = argument as Pair<*, *>
                // The pair's first and second values are passed on as nullable and are not checked
                // here.
                forwarder.`this$0`.eventListener.onMediaPeriodEvent(pair.first as Int?, pair.second as i_2.b_2?)
            }
            1 -> {
                val controller = target as ViewController
                val group = argument as ViewGroup
                controller.render(group)
            }
            else -> {
                // Kind 2 and any unknown kind fall through to here.
                val collector = target as GaugeCollector
                val reading = collector.collectReading(argument as Timer?)
                // A null reading is skipped, so readings holds only successful collections.
                if (reading != null) {
                    collector.readings.add(reading)
                }
            }
        }
    }


}
