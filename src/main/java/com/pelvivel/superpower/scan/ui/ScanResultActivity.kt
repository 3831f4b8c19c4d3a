/*
 * Shows the outcome of one image recognition scan. The caller passes a scan type, a JSON result
 * string and an image file path as intent extras, and onCreate reads them, shows the photo and
 * fills in one result panel. setScanResult sends each type to its own parser, which decodes the
 * JSON with Gson into a bean and reveals a panel; any exception makes it fall back to
 * setErrorResult. The isErrorResult flag that setErrorResult sets is read later by the click
 * handlers. It decides whether the confirm button copies the recognised text or reopens the camera
 * screen.
 */
package com.pelvivel.superpower.scan.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import com.pelvivel.superpower.R
import com.pelvivel.superpower.common.core.base.BaseActivity
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.ActivityScanResultBinding
import com.pelvivel.superpower.scan.beans.AnimalBean
import com.pelvivel.superpower.scan.beans.BodyNumBean
import com.pelvivel.superpower.scan.beans.CarBean
import com.pelvivel.superpower.scan.beans.IngredientResult
import com.pelvivel.superpower.scan.beans.PlantResult
import com.pelvivel.superpower.scan.beans.WebImageResult
import com.luck.arrive.walkon.BitmapUtils
import com.luck.arrive.walkon.DialogCloser
import com.luck.arrive.walkon.EventReporter
import com.luck.arrive.walkon.FileUtils
import com.luck.arrive.walkon.GsonUtils
import com.luck.arrive.walkon.ImageLoader
import com.luck.arrive.walkon.ImageOptions
import com.luck.arrive.walkon.ImageUrlListener
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.StatusBarKt
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.ToastKt
import com.luck.arrive.walkon.ViewImageLoadUtil
import com.luck.arrive.walkon.ViewVisibility

class ScanResultActivity : BaseActivity() {

    /**
     * Intent extra keys: a caller must put the type as an Int and the result and path as Strings
     * under these keys, matching the getIntExtra and getStringExtra calls in onCreate.
     */
    companion object {
        @JvmField
        val SCAN_RESULT: String = StringDecoder.decode("")
        @JvmField
        val SCAN_TYPE: String = StringDecoder.decode("")
        @JvmField
        val SCAN_FILE_PATH: String = StringDecoder.decode("")
    }

    /**
     * Lazy, so the binding is inflated on its first access, which is the setContentView call in
     * onCreate.
     */
    private val binding: ActivityScanResultBinding by lazy {
        ActivityScanResultBinding.inflate(layoutInflater)
    }

    private var scanResult: String? = null
    /**
     * Scan kind, using the codes listed in setScanResult; if the extra is missing it defaults to
     * 0, so the animal parser runs.
     */
    private var currentType = 0
    /**
     * Set only by setErrorResult and never cleared; the confirm button and closeResult read it to
     * choose between copying, reporting and reopening the camera.
     */
    private var isErrorResult = false
    /**
     * Path of the captured image, read back from disk only to show it in ivImage.
     */
    private var filePath: String? = null

    //事件来源
    private var pageFrom: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DialogCloser.close()
        StatusBarKt.setupStatusBar(this, true)
        setContentView(binding.root)
        currentType = intent.getIntExtra(SCAN_TYPE, 0)
        scanResult = intent.getStringExtra(SCAN_RESULT)
        filePath = intent.getStringExtra(SCAN_FILE_PATH)
        // If the path is absent, the file gives no bytes, or the bytes do not decode to a bitmap,
        // ivImage keeps whatever the layout gives it.
        filePath?.let {
            FileUtils.readBytes(it)?.let { imageData ->
                val rotation = BitmapUtils.readPictureDegree(it)
                val bitmap: Bitmap? =
                    BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
                bitmap?.let { bm ->
                    val newBitmap = BitmapUtils.rotateBitmap(rotation, bm)
                    binding.ivImage.setImageBitmap(newBitmap)
                }
            }
        }
        // Runs before initListener, so isErrorResult and the confirm button label are already
        // final when the listeners are attached.
        setScanResult()
        initListener()
        // Derived from currentType and sent with every report on this screen; the click lambdas
        // read it when clicked, so assigning it after initListener still works.
        pageFrom = EventReporter.getPageFrom(currentType)
        EventReporter.report(
            StringDecoder.decode(""), pageFrom, StringDecoder.decode("")
        )
    }

    private fun initListener() {
        binding.tvCarSimilarityText.setOnClickListener {
            showSimilarityDialog()
        }
        binding.tvDefaultSimilarityText.setOnClickListener {
            showSimilarityDialog()
        }
        binding.ivBack.setOnClickListener {
            EventReporter.report(
                StringDecoder.decode(""), pageFrom, StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            finish()
        }
        binding.tvResultConfirm.setOnClickListener {
            // Copying happens only for a successful text scan; for text, the confirm button was
            // relabelled as a copy action in setTextResult.
            val btnName = if (currentType == 3 && !isErrorResult) {
                val clipboardManager: ClipboardManager =
                    getSystemService(StringDecoder.decode("")) as ClipboardManager
                val clipData: ClipData = ClipData.newPlainText(
                    StringDecoder.decode(""), binding.tvText.text.toString()
                )
                clipboardManager.setPrimaryClip(clipData)
                ToastKt.showToast(this, getString(R.string.alert_text_copy_success))
                StringDecoder.decode("")
            } else {
                // Any other case reports one of two button names, depending on whether the error
                // panel is showing.
                if (isErrorResult) StringDecoder.decode("") else StringDecoder.decode("")
            }
            EventReporter.report(
                StringDecoder.decode(""), pageFrom, StringDecoder.decode(""), btnName
            )
            // Always ends this screen; closeResult decides whether the camera screen is opened
            // first.
            closeResult()

        }
    }

    private fun setScanResult() {
        // Only an empty string goes straight to the error panel; a null result is not empty, so it
        // still reaches the type's parser.
        if (scanResult?.isEmpty() == true) {
            setErrorResult()
        } else {
            // 0 动物 1 植物 2 人数 3 文字 4 果蔬 5 车辆
            when (currentType) {
                0 -> setAnimalResult()
                1 -> setPlantResult()
                2 -> setBodyNumResult()
                3 -> setTextResult()
                4 -> setFruitsResult()
                5 -> setCarResult()
            }
        }
    }

    private fun setAnimalResult() {
        binding.ivScanType.setImageResource(R.drawable.ic_scan_type_animal)
        binding.tvScanType.text =
            ResourceHelper.getString(R.string.scan_type_animal) + ResourceHelper.getString(R.string.scan_result_title)
        try {
            val animalResult =
                GsonUtils.fromJson(scanResult, AnimalBean::class.java)
            // If result is an empty list, indexing [0] throws, and the catch below shows the error
            // panel instead.
            binding.tvDefaultName.text = animalResult.result[0].name
            // Score is a fraction turned into a truncated percent: a score of 0.876 becomes 87.6
            // and then 87.
            val similarity =
                (animalResult.result[0].score.toFloat() * 100).toInt().toString()
            binding.tvDefaultSimilarity.text =
                similarity + StringDecoder.decode("")
            // The picture loads only when the result carries a URL; the drawable already in the
            // view is used as the placeholder while the new one loads.
            animalResult.result[0].baike_info.image_url?.let {
                val currentDrawable = ViewImageLoadUtil.getDrawable(binding.ivDefault)
                val request = ImageLoader.with(this).load(it).apply(ImageOptions())
                if (currentDrawable != null) {
                    request.placeholder(currentDrawable)
                }
                request.listener(ImageUrlListener(it)).into(binding.ivDefault)
                ViewVisibility.show(binding.ivDefault)
            }
            animalResult.result[0].baike_info.description?.let {
                binding.tvDefaultDetail.text = it
            }
            // Revealed last, so an exception in any earlier line leaves this panel hidden and only
            // the error panel appears.
            ViewVisibility.show(binding.clDefault)
        } catch (e: Exception) {
            setErrorResult()
        }
    }

    private fun setPlantResult() {
        binding.ivScanType.setImageResource(R.drawable.ic_scan_type_plant)
        binding.tvScanType.text =
            ResourceHelper.getString(R.string.scan_type_plant) + ResourceHelper.getString(R.string.scan_result_title)
        try {
            val plantResult =
                GsonUtils.fromJson(scanResult, PlantResult::class.java)
            // Same flow as the animal parser, but without a remote picture.
            binding.tvDefaultName.text = plantResult.result[0].name
            val similarity =
                (plantResult.result[0].score.toFloat() * 100).toInt().toString()
            binding.tvDefaultSimilarity.text =
                similarity + StringDecoder.decode("")
            plantResult.result[0].baike_info.description?.let {
                binding.tvDefaultDetail.text = it
            }
            ViewVisibility.show(binding.clDefault)
        } catch (e: Exception) {
            setErrorResult()
        }
    }

    private fun setBodyNumResult() {
        binding.ivScanType.setImageResource(R.drawable.ic_scan_type_body_num)
        binding.tvScanType.text =
            ResourceHelper.getString(R.string.scan_type_body_num) + ResourceHelper.getString(R.string.scan_result_title)
        try {
            val bodyNum = GsonUtils.fromJson(scanResult, BodyNumBean::class.java)
            // A count of zero or less is treated as a failed scan, not as a result.
            if (bodyNum.person_num > 0) {
                binding.tvCount.text = bodyNum.person_num.toString()
                ViewVisibility.show(binding.clCount)
            } else {
                setErrorResult()
            }
        } catch (e: Exception) {
            setErrorResult()
        }
    }

    private fun setTextResult() {
        binding.ivScanType.setImageResource(R.drawable.ic_scan_type_text)
        binding.tvScanType.text =
            ResourceHelper.getString(R.string.scan_type_text) + ResourceHelper.getString(R.string.scan_result_title)
        try {
            val webImageResult =
                GsonUtils.fromJson(scanResult, WebImageResult::class.java)
            // The entries are joined with newlines, and no newline goes after the entry whose
            // index equals words_result_num - 1. For example, three entries with a count of 3 give
            // "a\nb\nc".
            var wordsResult = ""
            webImageResult.words_result.forEachIndexed { index, webWords ->
                wordsResult += if (index == webImageResult.words_result_num - 1) {
                    webWords.words
                } else {
                    webWords.words + "\n"
                }
            }
            // If every entry is empty, or the list is empty, the joined text is empty and the
            // error panel is shown.
            if (wordsResult.isNotEmpty()) {
                binding.tvText.text = wordsResult
                ViewVisibility.show(binding.clText)
                // Relabels the confirm button; its click handler then copies tvText when the type
                // is 3.
                binding.tvResultConfirm.text = ResourceHelper.getString(R.string.scan_text_copy)
            } else {
                setErrorResult()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            setErrorResult()
        }
    }

    private fun setCarResult() {
        binding.ivScanType.setImageResource(R.drawable.ic_scan_type_car)
        binding.tvScanType.text =
            ResourceHelper.getString(R.string.scan_type_car) + ResourceHelper.getString(R.string.scan_result_title)
        try {
            val carBean = GsonUtils.fromJson(scanResult, CarBean::class.java)
            ViewVisibility.show(binding.clCar)
            binding.tvCarName.text = carBean.result[0].name
            // Colour comes from a top-level field, while name, year and score come from the first
            // entry of result.
            binding.tvCarColor.text = carBean.color_result
            binding.tvCarListedYear.text = carBean.result[0].year
            val similarity =
                (carBean.result[0].score.toFloat() * 100).toInt().toString()
            // Same truncated percent as the default panel, but shown in the car panel's own
            // similarity view.
            binding.tvCarSimilarity.text = similarity + StringDecoder.decode("")
        } catch (e: Exception) {
            setErrorResult()
        }
    }

    private fun setFruitsResult() {
        binding.ivScanType.setImageResource(R.drawable.ic_scan_type_fruits)
        binding.tvScanType.text =
            ResourceHelper.getString(R.string.scan_type_fruits) + ResourceHelper.getString(R.string.scan_result_title)
        try {
            val ingredientResult =
                GsonUtils.fromJson(scanResult, IngredientResult::class.java)
            // Fills the shared default panel with only a name and a similarity; no detail or image
            // is set.
            binding.tvDefaultName.text = ingredientResult.result[0].name
            val similarity =
                (ingredientResult.result[0].score.toFloat() * 100).toInt()
                    .toString()
            binding.tvDefaultSimilarity.text =
                similarity + StringDecoder.decode("")
            ViewVisibility.show(binding.clDefault)
        } catch (e: Exception) {
            setErrorResult()
        }
    }

    private fun setErrorResult() {
        // The confirm and back handlers depend on this flag, so it is set before any view changes.
        isErrorResult = true
        var title = ResourceHelper.getString(R.string.scan_failure_title)
        // The title is the failure prefix followed by the kind name; an unknown type appends
        // nothing.
        title += when (currentType) {
            0 -> ResourceHelper.getString(R.string.animal)
            1 -> ResourceHelper.getString(R.string.plant)
            2 -> ResourceHelper.getString(R.string.body_num)
            3 -> ResourceHelper.getString(R.string.text)
            4 -> ResourceHelper.getString(R.string.fruits)
            5 -> ResourceHelper.getString(R.string.car)
            else -> ""
        }
        binding.tvNoScanTitle.text = title
        ViewVisibility.show(binding.clScanNoContent)
    }

    private fun closeResult() {
        // On failure, ScanCameraXActivity is started with the same type as an extra before this
        // screen finishes.
        if (isErrorResult) {
            startActivity(Intent(this, ScanCameraXActivity::class.java).apply {
                putExtra(StringDecoder.decode(""), currentType)
            })
        }
        finish()
    }

    private fun showSimilarityDialog() {
        val dialog: BaseCommonDialog<*> = DialogSimilarityTips.create()
        // The current time is used as the fragment tag, so each show gets its own tag.
        dialog.show(supportFragmentManager, System.currentTimeMillis().toString())
    }

}
