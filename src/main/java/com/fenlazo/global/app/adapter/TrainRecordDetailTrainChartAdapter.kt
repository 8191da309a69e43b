/*
 * Renders the charts of one training record as a single list row. The adapter shows at most one
 * row, and every row is a BikeChartViewHolder. That holder fills average and maximum labels, draws
 * rpm and power line charts across the session, and draws a pie chart of time spent in seven power
 * zones. The companion helpers split the chart work: setLineChart styles a chart once when a
 * holder is created, and setLineChartData loads samples into it on each bind. Samples arrive as
 * '#'-separated strings, and the zone counts arrive as a JSON object, both read from
 * WatchRecordResp.
 */
package com.fenlazo.global.app.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenlazo.global.app.R
import com.fenlazo.global.app.databinding.ItemUserTrainRecordDetailChartBikeBinding
import com.fenlazo.global.support.adapter.BaseRecyclerAdapter
import com.fenlazo.global.support.api.resp.WatchRecordResp
import com.fenlazo.global.support.utils.AppNumValueUtils
import com.fenlazo.global.support.utils.TimeUtils
import com.fenlazo.global.support.widget.RecyclerView.BaseViewHolder

/**
 * The list is kept by reference and read only by index when rows are counted and bound.
 */
class TrainRecordDetailTrainChartAdapter(private val context: Context, private val data: ArrayList<WatchRecordResp>) : BaseRecyclerAdapter<TrainRecordDetailTrainChartAdapter.BaseChartViewHolder>(context, false) {

    init {
        this.setHasStableIds(true)
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup, viewType: Int): BaseChartViewHolder {
        val viewBinding = ItemUserTrainRecordDetailChartBikeBinding.inflate(LayoutInflater.from(context), parent, false)
        return BikeChartViewHolder(context, viewBinding)
    }

    /**
     * Each record's smartEquipmentId is reported as the view type, but onCreateAdapterViewHolder
     * never reads viewType, so every type gets the same bike layout.
     */
    override fun getAdapterItemViewType(position: Int) = data[position].smartEquipmentId


    override fun onBindAdapterViewHolder(holder: BaseChartViewHolder, position: Int) {
        // Any exception from setData is printed and the row is left partly filled. This includes a
        // non-numeric piece in the rpm or power sample strings.
        try {
            val obj = data[position]

            holder.setData(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getAdapterItemCount(): Int {
        val length = data.size
        // Caps the list at one row, so only data[0] is ever shown. An empty list gives zero rows.
        return if (length > 1) 1 else length
    }

    abstract class BaseChartViewHolder(context: Context, itemView: View) : BaseViewHolder(context, itemView) {
        /**
         * Called on every bind with the record for that position. Holders are recycled, so
         * implementations overwrite every view they fill.
         */
        abstract fun setData(result: WatchRecordResp)
    }

    class BikeChartViewHolder(context: Context, val viewBinding: ItemUserTrainRecordDetailChartBikeBinding) : TrainRecordDetailTrainChartAdapter.BaseChartViewHolder(context, viewBinding.root) {
        /**
         * Static line chart styling runs once per holder here, so setData only has to load values.
         * The pie chart gets only its empty-state text here; the rest of its setup happens in
         * setDurationChart.
         */
        init {
            setLineChart(mContext, viewBinding.chartRpm)
            setLineChart(mContext, viewBinding.chartPower)
            viewBinding.chartPowerDuration.setNoDataText(context.getString(R.string.chart_no_data))
            viewBinding.chartPowerDuration.setNoDataTextColor(Color.parseColor("#8F000000"))
        }

        override fun setData(result: WatchRecordResp) {

            viewBinding.tvTrainRpmChartAvg.setText(AppNumValueUtils.getTrainDataFriendlyString(result.avgRpm))
            viewBinding.tvTrainRpmChartMax.setText(AppNumValueUtils.getTrainDataFriendlyString(result.maxRpm))

            viewBinding.tvTrainPowerChartAvg.setText(AppNumValueUtils.getTrainDataFriendlyString(result.avgPower))
            viewBinding.tvTrainPowerChartMax.setText(AppNumValueUtils.getTrainDataFriendlyString(result.maxPower))

            // Both line charts use the session duration to spread samples along the x axis and the
            // record's maximum to fix the top of the y axis.
            setLineChartData(mContext, viewBinding.chartRpm, result.rpmArray, result.maxRpm, result.duration)
            // The power block is made visible on every bind, whatever the data.
            viewBinding.layoutPower.visibility = View.VISIBLE
            setLineChartData(mContext, viewBinding.chartPower, result.powerArray, result.maxPower, result.duration)

            // The power map JSON is read as zone name to count. Any exception here is swallowed,
            // so the zone texts and pie chart keep whatever the holder showed before.
            try {
                val gson = Gson()
                val map = gson.fromJson<HashMap<String, Int>>(result.powerMap, object : TypeToken<HashMap<String, Int>>() {

                }.type)
                setDurationChart(map, result.duration)

            } catch (e: Exception) {

            }

        }

        /**
         * 功率分布
         */
        private fun setDurationChart(map: HashMap<String, Int>, totalTrainSecond: Int) {
            var max = 0
            var redFfCount = 0 // red_ff
            var purpleCount = 0 // purple_92
            var redBbCount = 0 // red_bb
            var greyCount = 0 // grey_bd
            var blueCount = 0 // blue_ff
            var greenCount = 0 // green_49
            var yellowCount = 0 // yellow_ff

            // Only the seven known keys feed the counts; any other key is ignored and left out of
            // sumNum. Example: {"grey_bd":30,"blue_ff":10} gives greyCount 30, blueCount 10 and
            // sumNum 40.
            for (key in map.keys) {
                map[key]?.let {
                    when (key) {
                        "red_ff" -> redFfCount = it
                        "green_49" -> greenCount = it
                        "grey_bd" -> greyCount = it
                        "yellow_ff" -> yellowCount = it
                        "purple_92" -> purpleCount = it
                        "blue_ff" -> blueCount = it
                        "red_bb" -> redBbCount = it
                    }
                    if (max < it) max = it
                }
            }
            val sumNum = redFfCount + greenCount + greyCount + blueCount + yellowCount + purpleCount + redBbCount

            // Each zone's time is the session duration split by that zone's share of sumNum. With
            // 600 s and the counts above, grey shows 450 s, blue shows 150 s and the other zones
            // show 0.
            setDurationTextView(viewBinding.tvPowerDurationGrayBd, totalTrainSecond, sumNum, greyCount)
            setDurationTextView(viewBinding.tvPowerDurationBlueFf, totalTrainSecond, sumNum, blueCount)
            setDurationTextView(viewBinding.tvPowerDurationGreen49, totalTrainSecond, sumNum, greenCount)
            setDurationTextView(viewBinding.tvPowerDurationYellow, totalTrainSecond, sumNum, yellowCount)
            setDurationTextView(viewBinding.tvPowerDurationRedFf, totalTrainSecond, sumNum, redFfCount)
            setDurationTextView(viewBinding.tvPowerDurationRedBb, totalTrainSecond, sumNum, redBbCount)
            setDurationTextView(viewBinding.tvPowerDurationPurple, totalTrainSecond, sumNum, purpleCount)
            try {
                val entries = ArrayList<PieEntry>()
                // Entries and colors are matched by index, so both lists keep the same order, from
                // purple ("151~") down to grey ("0-55"). Values are percentages: grey 30 of 40
                // gives 75f. When sumNum is 0 the float division yields NaN instead of throwing.
                entries.add(PieEntry(purpleCount * 100f / sumNum, "151~"))
                entries.add(PieEntry(redBbCount * 100f / sumNum, "121-150"))
                entries.add(PieEntry(redFfCount * 100f / sumNum, "106-120"))
                entries.add(PieEntry(yellowCount * 100f / sumNum, "91-105"))
                entries.add(PieEntry(greenCount * 100f / sumNum, "76-90"))
                entries.add(PieEntry(blueCount * 100f / sumNum, "56-75"))

                entries.add(PieEntry(greyCount * 100f / sumNum, "0-55"))
                val colors = ArrayList<Int>()
                colors.add(ContextCompat.getColor(mContext, R.color.purple_92))
                colors.add(ContextCompat.getColor(mContext, R.color.redBB))
                colors.add(ContextCompat.getColor(mContext, R.color.redFF))
                colors.add(ContextCompat.getColor(mContext, R.color.yellow_00))
                colors.add(ContextCompat.getColor(mContext, R.color.green_49))
                colors.add(ContextCompat.getColor(mContext, R.color.blue_ff))
                colors.add(ContextCompat.getColor(mContext, R.color.grey_bd))

                // Description, legend, entry labels and slice values are all turned off, so the
                // chart shows only colored slices. The zone text views carry the numbers.
                viewBinding.chartPowerDuration.getDescription().isEnabled = false
                viewBinding.chartPowerDuration.legend.isEnabled = false
                val dataSet = PieDataSet(entries, "")
                dataSet.colors = colors

                val data = PieData(dataSet)
                data.setDrawValues(false)
                data.setValueTextColor(Color.WHITE)

                viewBinding.chartPowerDuration.setTransparentCircleAlpha(0)
                viewBinding.chartPowerDuration.setCenterTextColor(Color.WHITE)
                viewBinding.chartPowerDuration.setDrawEntryLabels(false)
                viewBinding.chartPowerDuration.data = data
                viewBinding.chartPowerDuration.invalidate()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }


    companion object {


        /**
         * Splits the training time in proportion to this zone's count. Example: 600 s,
         * totalCount 20, value 5 gives 600 / 20 * 5 = 150 s.
         */
        fun setDurationTextView(textView: TextView, totalTrainSecond: Int, totalCount: Int, value: Int) {
            val allS = totalTrainSecond * 1.0f
            // The division is done in float, so a totalCount of 0 gives NaN (converted to 0) or
            // Infinity (converted to Int.MAX_VALUE) instead of an exception.
            val currentS = (allS / totalCount * value).toInt()
            textView.setText(TimeUtils.secToTrainRecordChartDuration(currentS))
        }

        /**
         * Applies fixed styling only: no touch, drag or zoom, no right axis or legend, a bottom x
         * axis without grid lines, and a left axis that keeps its grid. It sets no data, so it
         * runs once per chart before any call to setLineChartData.
         */
        fun setLineChart(context: Context, chart: LineChart) {
            chart.description.isEnabled = false
            chart.setTouchEnabled(false)
            chart.isDragEnabled = false
            chart.setScaleEnabled(false)
            chart.setPinchZoom(false)
            chart.setNoDataText(context.getString(R.string.chart_no_data))
            chart.setNoDataTextColor(Color.parseColor("#8F000000"))
            val ll1 = LimitLine(10f, "Index 10")
            ll1.lineWidth = 4f
            ll1.enableDashedLine(10f, 10f, 0f)
            ll1.labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
            ll1.textSize = 9f

            val xAxis = chart.xAxis

            chart.axisRight.isEnabled = false
            xAxis.enableGridDashedLine(10f, 10f, 0f)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.textColor = Color.parseColor("#8F000000")
            xAxis.textSize = 9f
            xAxis.axisLineWidth = 0f
            xAxis.isEnabled = true
            xAxis.setDrawLabels(true)
            xAxis.setDrawAxisLine(false)
            xAxis.axisLineColor = Color.parseColor("#F7F7FC")
            xAxis.setDrawGridLines(false)
            // x values are seconds into the session, as placed by setLineChartData, so each label
            // shows them as minutes and seconds.
            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // "value" represents the position of the label on the axis (x or y)
                    return TimeUtils.secToMinSec(value.toInt())
                }
            }

            val leftAxis = chart.axisLeft
            leftAxis.removeAllLimitLines()
            leftAxis.textColor = Color.parseColor("#8F000000")
            leftAxis.axisLineWidth = 0f
            leftAxis.setDrawAxisLine(false)
            leftAxis.setDrawZeroLine(false)
            leftAxis.setDrawGridLines(true)

            chart.legend.isEnabled = false
        }

        /**
         * Loads '#'-separated integer samples spread evenly over trainSeconds, with y fixed from 0
         * to mathRound(maxValue). When the chart already has a data set, that set is reused, which
         * keeps its styling and changes only its entries.
         */
        fun setLineChartData(context: Context, chart: LineChart, arrayStr: String, maxValue: Int, trainSeconds: Int) {
            val leftAxis = chart.axisLeft
            leftAxis.setAxisMaximum(mathRound(maxValue).toFloat())
            leftAxis.setAxisMinimum(0f)
            leftAxis.axisLineColor = Color.parseColor("#F7F7FC")
            leftAxis.gridColor = Color.parseColor("#F7F7FC")
            leftAxis.removeAllLimitLines() // reset all limit lines to avoid overlapping lines
            // With no positive maximum, the axis is still reset but no samples are read, and any
            // data from an earlier bind stays on the chart.
            if (maxValue <= 0) return
            val values = ArrayList<Entry>()
            var setComp1: LineDataSet?
            if (!TextUtils.isEmpty(arrayStr)) {
                val strings = arrayStr.split("#")
                if (strings.isNotEmpty()) {
                    val length = strings.size
                    // r is the number of seconds per sample, and sample i is placed at (i + 1) * r
                    // so the last sample lands on trainSeconds. Example: 600 s and 4 samples give
                    // r = 150 and x = 150, 300, 450, 600.
                    var r = trainSeconds.toFloat() / length

                    // Only a negative duration makes r negative; it then falls back to one second
                    // per sample.
                    if (r < 0) r = 1f

                    for (i in 0..(length - 1)) {
                        // toInt throws on any empty or non-numeric piece, such as the empty piece
                        // after a trailing '#'. The exception leaves this method and is caught in
                        // onBindAdapterViewHolder, so the pie chart is not updated on that bind.
                        val v = strings[i].toInt()
                        values.add(Entry((i + 1) * r, v.toFloat()))
                    }

                    val data = chart.data
                    // A recycled holder already has a data set from an earlier bind, so only its
                    // entries are swapped and both the data and the chart are told to recompute.
                    if (data != null && data.dataSetCount > 0) {
                        setComp1 = data.getDataSetByIndex(0) as LineDataSet
                        setComp1.values = values
                        data.notifyDataChanged()
                        chart.notifyDataSetChanged()
                    } else {
                        //LineDataSet显示的数据，多组会显示多条线条
                        setComp1 = LineDataSet(values, " ")


                        setComp1.setDrawIcons(false)
                        setComp1.enableDashedHighlightLine(10f, 5f, 0f)

                        //设置折线的颜色

                        setComp1.color = Color.parseColor("#FFAF3B")
                        setComp1.setDrawValues(false)
                        //折线的宽度
                        setComp1.lineWidth = 1f
                        setComp1.setDrawCircles(false)
                        setComp1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                        setComp1.cubicIntensity = 0.1f
                        setComp1.setDrawFilled(true)
                        setComp1.formLineWidth = 1f
                        setComp1.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
                        setComp1.formSize = 15f

                        //填充色
                        if (Utils.getSDKInt() >= 18) {
                            val drawable = ContextCompat.getDrawable(context, R.drawable.bg_train_record_detail_chart_power)
                            setComp1.fillDrawable = drawable
                        } else {
                            setComp1.fillColor = Color.BLACK
                        }

                        val dataSets = ArrayList<ILineDataSet>()
                        dataSets.add(setComp1)

                        val data1 = LineData(dataSets)
                        // set data
                        chart.data = data1
                        chart.invalidate()

                    }
                }
            }
        }

        /**
         * Rounds the axis top up to a step above maxValue: 1 to 9 become 10, two-digit values go
         * to the next multiple of 10, and larger values go to the next multiple of 100. Adding 0.5
         * before rounding moves exact multiples up too: 47 gives 50, 40 gives round(4.5) = 5, so
         * 50, 95 gives 100, and 250 gives 300. Negative inputs reach the last branch; -5 gives 0.
         */
        private fun mathRound(maxValue: Int): Int {
            val i =
                    if (maxValue == 0) 0
                    else if (maxValue > 0 && maxValue < 10) 10
                    else if (maxValue >= 10 && maxValue < 100) (Math.round(maxValue / 10.0 + 0.5) * 10).toInt()
                    else (Math.round(maxValue / 100.0 + 0.5) * 100).toInt()

            return i
        }

    }
}
