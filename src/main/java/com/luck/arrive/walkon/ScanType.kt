package com.luck.arrive.walkon

import androidx.annotation.DrawableRes
import com.pelvivel.superpower.R

/** One recognition type of the scanner: its id (the result page's 0..5), its tile on the scan tab and its name. */
data class ScanType(
    val type: Int,
    val title: CharSequence,
    val desc: CharSequence,
    @DrawableRes val iconRes: Int,
    val typeName: CharSequence,
) {
    fun typeId(): Int = type

    fun typeName(): String = typeName.toString()
}

/** The recognition types, in the order the scan tab and the camera's type bar list them. */
object ScanTypes {
    private val all: List<ScanType> by lazy {
        listOf(
            scanType(0, R.string.scan_type_animal, R.string.scan_desc_animal, R.drawable.ic_scan_type_animal, R.string.animal),
            scanType(1, R.string.scan_type_plant, R.string.scan_desc_plant, R.drawable.ic_scan_type_plant, R.string.plant),
            scanType(2, R.string.scan_type_body_num, R.string.scan_desc_body_num, R.drawable.ic_scan_type_body_num, R.string.body_num),
            scanType(3, R.string.scan_type_text, R.string.scan_desc_text, R.drawable.ic_scan_type_text, R.string.text),
            scanType(4, R.string.scan_type_fruits, R.string.scan_desc_fruits, R.drawable.ic_scan_type_fruits, R.string.fruits),
            scanType(5, R.string.scan_type_car, R.string.scan_desc_car, R.drawable.ic_scan_type_car, R.string.car),
        )
    }

    private fun scanType(type: Int, title: Int, desc: Int, icon: Int, name: Int) =
        ScanType(type, ResourceHelper.getString(title), ResourceHelper.getString(desc), icon, ResourceHelper.getString(name))

    @JvmStatic
    fun all(): List<ScanType> = all
}

/** The scan tab's list: the recognition types. */
object ScanItemProvider {
    @JvmStatic
    val items: List<ScanType> get() = ScanTypes.all()
}
