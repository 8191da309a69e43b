/*
 * Shows one training record: distance, duration and calories, a heart-rate line chart, and a pie
 * chart of time spent in each heart-rate band. initView reads an optional serialized record and an
 * id from the intent and draws the record at once if one came. It then starts an auto refresh,
 * whose listener calls getDetail to fetch the record through ApiManager. Each response replaces
 * watchRecord, becomes the only item in the list behind the RecyclerView adapter, and is drawn
 * again by displayWatchRecord. The companion's startActivity writes the same extra keys that
 * initView reads.
 */
package com.fenlazo.global.app.ui.user

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.DashPathEffect
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenlazo.global.app.R
import com.fenlazo.global.app.adapter.TrainRecordDetailTrainChartAdapter
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityUserTrainRecordDetailBinding
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.WatchRecordResp
import com.fenlazo.global.support.utils.AppNumValueUtils
import com.fenlazo.global.support.utils.TimeUtils
import kotlin.math.roundToInt

class TrainRecordDetailActivity : BaseActivity() {
    /**
     * Last record drawn: first the one from the intent, then each record fetched successfully.
     */
    protected var watchRecord: WatchRecordResp? = null
    /**
     * Id sent to getWatchRecordDetail; 0 means the intent carried none.
     */
    private var watchRecordId: Long = 0

    /**
     * Tags passed to setChartData to pick a branch in its colour and fill choices.
     */
    private val CHART_TYPE_POWER = 1
    private val CHART_TYPE_HEART = 2
    /**
     * Inflated on first access, which is in onSetContentView, using mActivity's LayoutInflater.
     */
    private val viewBinding by lazy {
        ActivityUserTrainRecordDetailBinding.inflate(LayoutInflater.from(mActivity))
    }

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    override fun initView() {
        watchRecordId = intent.getLongExtra("watchRecordId", 0)
        // Any exception here, such as a failed cast, is dropped and the id and record keep
        // whatever they already hold; the refresh below still runs.
        try {
            watchRecord = intent.getSerializableExtra("watchRecord") as WatchRecordResp?
            if (null != watchRecord) {
                displayWatchRecord(watchRecord!!)
            }

            // An id passed explicitly wins; only when it is missing is the record's own id used,
            // and with no record it stays 0.
            if (0L == watchRecordId) {
                watchRecordId = watchRecord?.id ?: 0
            }
        } catch (e: Exception) {
        }

        val binding = viewBinding
        initChart()
        binding.rvTrainChart.setAdapter(trainChartAdapter)
        binding.rvTrainChart.setNestedScrollingEnabled(false)
        binding.rvTrainChart.setFocusable(false)
        // autoRefresh fires this listener, so getDetail runs when the screen opens and again on
        // each pull to refresh.
        binding.smartRefreshLayout.setOnRefreshListener { getDetail() }
        binding.smartRefreshLayout.autoRefresh()
    }

    private fun initChart() {
        // Grey used for the pie chart's no-data text.
        val unDataColor = Color.parseColor("#BFBFC3")

        val binding = viewBinding
        // The line chart is styled by the adapter's static helper, the same one used for the list
        // rows.
        TrainRecordDetailTrainChartAdapter.setLineChart(mActivity, binding.chartHeart)
        binding.chartHeartDuration.setNoDataText(getString(R.string.chart_no_data))
        binding.chartHeartDuration.setNoDataTextColor(unDataColor)
    }

    private fun getDetail() {
        val binding = viewBinding
        // On success the spinner stops, the list is emptied and refilled with just this response,
        // and displayWatchRecord is called with isLoadData true so the adapter is notified. On
        // failure the spinner stops, the message goes to a dialog, and the screen keeps what it
        // already showed.
        ApiManager.getInstance().getWatchRecordDetail(watchRecordId, { resp ->
            watchRecord = resp
            binding.smartRefreshLayout.finishRefresh()
            trainChartData.clear()
            trainChartData.add(resp)
            displayWatchRecord(resp, true)
        }, { code, msg ->
            binding.smartRefreshLayout.finishRefresh()
            showSingleDialog(msg)
        }, this)
    }

    /**
     * isLoadData defaults to false for the first draw from the intent, before the adapter holds
     * any data.
     */
    private fun displayWatchRecord(
        it: WatchRecordResp,
        isLoadData: Boolean = false
    ) {
        title = it.courseName
        val binding = viewBinding
        binding.tvKm.text = AppNumValueUtils.getTrainDistance(it.distance)
        binding.tvCourseTime.text = TimeUtils.secToTime(it.duration.toLong())
        binding.tvKcal.text = AppNumValueUtils.getTrainCalorie(it.calorie)

        // A positive average heart rate decides whether the heart section is shown. In the other
        // branch only visibility and the "--" placeholders change, and both charts keep their
        // earlier data.
        if (it.avgHeartbeat > 0) {
            binding.layoutHeartRateEmpty.visibility = View.GONE
            binding.layoutHeartRate.visibility = View.VISIBLE

            binding.tvTrainHeartChartAvg.text = it.avgHeartbeat.toString()
            binding.tvTrainHeartChartMax.text = it.maxHeartbeat.toString()
            setChartData(
                binding.chartHeart,
                CHART_TYPE_HEART,
                it.heartbeatArray,
                it.avgHeartbeat,
                it.maxHeartbeat,
                it.duration
            )
            setHeartRateDurationChart(it.heartMap, it.duration)

        } else {
            binding.layoutHeartRate.visibility = View.GONE
            binding.layoutHeartRateEmpty.visibility = View.VISIBLE
            binding.tvTrainHeartChartAvg.text = "--"
            binding.tvTrainHeartChartMax.text = "--"
        }
        if (isLoadData) {
            trainChartAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The adapter holds this same list, so getDetail's clear and add change what the adapter
     * shows.
     */
    private val trainChartData = ArrayList<WatchRecordResp>()
    /**
     * Lazy; it is first read when initView attaches it to the RecyclerView.
     */
    private val trainChartAdapter by lazy {
        TrainRecordDetailTrainChartAdapter(this, trainChartData)
    }

    /**
     * Plots '#'-separated integer samples spread evenly over trainSeconds. Example: trainSeconds
     * 600 and "80#95#110" give count 3, perSecond 200, and points at x = 200, 400 and 600.
     */
    private fun setChartData(
        chart: LineChart,
        type: Int,
        arrayStr: String?,
        avgValue: Int,
        maxValue: Int,
        trainSeconds: Int
    ) {
        val axisLeft = chart.axisLeft
        // The axis top is maxValue rounded up by mathRound, e.g. 143 gives 1.43 + 0.5 = 1.93,
        // which rounds to 2, so 200.
        axisLeft.axisMaximum = mathRound(maxValue).toFloat()
        axisLeft.axisMinimum = 0f
        axisLeft.axisLineColor = Color.parseColor("#F7F7FC")
        axisLeft.gridColor = Color.parseColor("#F7F7FC")
        axisLeft.textColor = Color.parseColor("#8F000000")
        // The axis is reset before the early return, so it is restyled even when nothing is
        // plotted.
        axisLeft.removeAllLimitLines()
        // With no positive maximum, any line already in the chart stays.
        if (maxValue <= 0) {
            return
        }

        val values: MutableList<Entry> = ArrayList<Entry>()
        if (!arrayStr.isNullOrEmpty()) {
            // A piece that is not an integer makes Integer.valueOf throw, and that exception goes
            // up to the caller.
            val strs = arrayStr.split("#")
            if (strs.isNotEmpty()) {
                val count = strs.size
                // perSecond is negative only for a negative duration, and then 1 second per sample
                // is used. Points start at i + 1, so none sits at x = 0 unless the duration is 0.
                var perSecond = trainSeconds * 1.0f / count
                if (perSecond < 0) {
                    perSecond = 1f
                }
                for (i in 0 until count) {
                    values.add(Entry(perSecond * (i + 1), Integer.valueOf(strs[i]).toFloat()))
                }

                // When the chart already has a data set only its values are swapped, so the
                // styling below is applied only when the chart is first built.
                if (chart.data != null && chart.data.dataSetCount > 0) {
                    val set1 = chart.data.getDataSetByIndex(0) as LineDataSet
                    set1.setValues(values)
                    chart.data.notifyDataChanged()
                    chart.notifyDataSetChanged()

                } else {
                    val set1 = LineDataSet(values, " ")

                    set1.setDrawIcons(false)
                    set1.enableDashedHighlightLine(10F, 5F, 0F) // 高亮线是否虚线显示

                    when (type) {
                        CHART_TYPE_POWER -> {
                            set1.setColor(Color.parseColor("#FFAF3B"))
                        }
                        CHART_TYPE_HEART -> {
                            set1.setColor(Color.parseColor("#FFAF3B"))
                        }
                        else -> {
                            set1.setColor(Color.parseColor("#FFAF3B"))
                        }
                    }

                    set1.setColor(Color.parseColor("#FFAF3B"))
                    set1.setDrawValues(false)     //节点是否显示数值（折线上的值）
                    set1.setLineWidth(1F)
                    set1.setDrawCircles(false)    //是否画出折线节点
                    // Horizontal bezier smoothing with a low intensity of 0.1.
                    set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                    set1.cubicIntensity = 0.1F
                    set1.setDrawFilled(true)
                    set1.formLineWidth = 1F
                    set1.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
                    set1.formSize = 15f

                    // The drawable fill is used on API 18 and above, and a plain black fill below
                    // that.
                    if (Utils.getSDKInt() >= 18) {
                        when (type) {
                            CHART_TYPE_POWER -> {
                                set1.fillDrawable = ContextCompat.getDrawable(
                                    this,
                                    R.drawable.bg_train_record_detail_chart_power
                                )
                            }
                            CHART_TYPE_HEART -> {
                                set1.fillDrawable = ContextCompat.getDrawable(
                                    this,
                                    R.drawable.bg_train_record_detail_chart_power
                                )
                            }
                            else -> {
                                set1.fillDrawable = ContextCompat.getDrawable(
                                    this,
                                    R.drawable.bg_train_record_detail_chart_power
                                )
                            }
                        }
                    } else {
                        set1.fillColor = Color.BLACK
                    }
                    val dataSets: MutableList<ILineDataSet> = ArrayList()
                    dataSets.add(set1)
                    // A new LineData replaces any earlier data, and invalidate redraws the chart.
                    chart.data = LineData(dataSets)
                    chart.invalidate() // refresh
                }
            }
        }
    }

    /**
     * Parses a JSON object that maps band keys to counts. A null or malformed mapStr throws, and
     * the outer catch then leaves the duration texts and the pie chart as they were.
     */
    private fun setHeartRateDurationChart(mapStr: String?, totalTrainSecond: Int) {
        try {
            val map = Gson().fromJson<HashMap<String, Int>>(mapStr, object :
                TypeToken<HashMap<String?, Int?>?>() {
            }.type)
            var maxValue = 0f
            var red = 0
            var yellow = 0
            var green = 0
            var blue = 0
            var gray = 0
            // Keys other than the five listed are ignored for the bands, though they still count
            // toward maxValue.
            for (key in map.keys) {
                // Entries with a null count are skipped.
                val itemValue = map[key] ?: continue
                when (key) {
                    "red_ff" -> {
                        red = itemValue
                    }
                    "yellow_ff" -> {
                        yellow = itemValue
                    }
                    "green_49" -> {
                        green = itemValue
                    }
                    "blue_ff" -> {
                        blue = itemValue
                    }
                    "grey_bd" -> {
                        gray = itemValue
                    }
                }
                if (itemValue > maxValue) {
                    maxValue = itemValue.toFloat()
                }
            }
            // Each band's seconds are totalTrainSecond / totalCount * count. Example: 1200 s with
            // counts red 2, green 6 and gray 2 gives a total of 10, so green gets 720 s.
            val totalCount = red + yellow + green + blue + gray
            val binding = viewBinding
            setDurationTextView(
                binding.tvHeartDurationGray,
                totalTrainSecond,
                totalCount,
                gray
            )
            setDurationTextView(
                binding.tvHeartDurationBlue,
                totalTrainSecond,
                totalCount,
                blue
            )
            setDurationTextView(
                binding.tvHeartDurationGreen,
                totalTrainSecond,
                totalCount,
                green
            )
            setDurationTextView(
                binding.tvHeartDurationYellow,
                totalTrainSecond,
                totalCount,
                yellow
            )
            setDurationTextView(
                binding.tvHeartDurationRed,
                totalTrainSecond,
                totalCount,
                red
            )

            //PIE CHART
            try {
                // Each slice is the band's share of totalCount as a percentage, added in the order
                // red, yellow, green, blue, gray. That order must match the colour list below,
                // because PieDataSet pairs colours with entries by index.
                val entries = java.util.ArrayList<PieEntry>()
                entries.add(
                    PieEntry(
                        red * 100f / totalCount.toFloat(),
                        "90~"
                    )
                )
                entries.add(
                    PieEntry(
                        yellow * 100f / totalCount.toFloat(),
                        "80-89"
                    )
                )
                entries.add(
                    PieEntry(
                        green * 100f / totalCount.toFloat(),
                        "70-79"
                    )
                )
                entries.add(
                    PieEntry(
                        blue * 100f / totalCount.toFloat(),
                        "60-69"
                    )
                )
                entries.add(
                    PieEntry(
                        gray * 100f / totalCount.toFloat(),
                        "0-59"
                    )
                )

                val colors = java.util.ArrayList<Int>()
                colors.add(ContextCompat.getColor(mActivity, R.color.redFF))
                colors.add(ContextCompat.getColor(mActivity, R.color.yellow_00))
                colors.add(ContextCompat.getColor(mActivity, R.color.green_49))
                colors.add(ContextCompat.getColor(mActivity, R.color.blue_ff))
                colors.add(ContextCompat.getColor(mActivity, R.color.grey_bd))
                // The range labels are not drawn: the description and legend are off here, and
                // entry labels are off below.
                binding.chartHeartDuration.description.isEnabled = false
                binding.chartHeartDuration.legend.isEnabled = false

                val dataSet = PieDataSet(entries, "")
                dataSet.setColors(colors)
                val pieData = PieData(dataSet)
                pieData.setDrawValues(false)
                pieData.setValueTextColor(-0x1)

                binding.chartHeartDuration.setTransparentCircleAlpha(0)
                binding.chartHeartDuration.setCenterTextColor(-0x1)
                binding.chartHeartDuration.setDrawEntryLabels(false)
                binding.chartHeartDuration.setData(pieData)
                binding.chartHeartDuration.invalidate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
        }
    }

    private fun setDurationTextView(
        textView: TextView,
        totalTrainSecond: Int,
        totalCount: Int,
        value: Int
    ) {
        // With totalCount 0 the float division gives Infinity or NaN, multiplied by a value of 0
        // that is NaN, and toInt turns NaN into 0.
        textView.text = TimeUtils.secToTrainRecordChartDuration(
            (totalTrainSecond * 1.0f / totalCount * value).toInt()
        )
    }

    /**
     * Rounds an axis maximum upward. Values 1..9 become 10, 10..99 go to the next ten (41 -> 50,
     * 10 -> 20), and larger values go to the next hundred (150 -> 200).
     */
    private fun mathRound(maxValue: Int): Int {
        var result = 0
        // Negative input falls to the last branch; for example -5 gives -0.05 + 0.5 = 0.45, which
        // rounds to 0, so 0.
        result = when (maxValue) {
            0 -> {
                0
            }
            in 1..9 -> {
                10
            }
            in 10..99 -> {
                (maxValue.toDouble() / 10 + 0.5).roundToInt() * 10
            }
            else -> {
                (maxValue.toDouble() / 100 + 0.5).roundToInt() * 100
            }
        }
        return result
    }

    companion object {
        /**
         * watchRecordId defaults to 0, so a caller passing only a record lets the screen take the
         * record's own id. The record is put in the intent only when it is not null, as a
         * Serializable extra.
         */
        fun startActivity(
            activity: Activity,
            watchRecordResp: WatchRecordResp?,
            watchRecordId: Long = 0
        ) {
            val intent = Intent(activity, TrainRecordDetailActivity::class.java)
            intent.putExtra("watchRecordId", watchRecordId)
            if (watchRecordResp !== null) {
                intent.putExtra("watchRecord", watchRecordResp as java.io.Serializable)
            }
            activity.startActivity(intent)
        }
    }
}
