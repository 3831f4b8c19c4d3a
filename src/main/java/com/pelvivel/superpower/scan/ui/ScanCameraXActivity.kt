/*
 * Runs a camera screen where the user shoots a photo or picks one from the gallery, crops it, and
 * sends it for recognition under a chosen scan type while a rewarded ad plays. CameraX is bound in
 * initCamera once permissions are granted. takePhoto and onActivityResult set filePath, and
 * setResultBitmap then swaps the preview panel for the crop panel. Confirming the crop goes
 * through startScanning, which starts loadRewardAd and scanning together. Both paths call
 * startScanResult, which opens the result page only when a stored result and a finished or skipped
 * ad coincide, while delayFailTask resets the buttons if no ad shows in time.
 */
package com.pelvivel.superpower.scan.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.OrientationEventListener
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseActivity
import com.pelvivel.superpower.databinding.ActivityScanCameraxBinding
import com.pelvivel.superpower.scan.adapter.ScanTypeAdapter
import com.luck.arrive.walkon.AdListener
import com.luck.arrive.walkon.AdLoader
import com.luck.arrive.walkon.AlertSettings
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.DialogCloser
import com.luck.arrive.walkon.ImageFiles
import com.luck.arrive.walkon.ImagePicker
import com.luck.arrive.walkon.ImageProcessor
import com.luck.arrive.walkon.PermissionHelper
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.ScanApi
import com.luck.arrive.walkon.ScanReporter
import com.luck.arrive.walkon.ScanType
import com.luck.arrive.walkon.ScanTypes
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.hide
import com.luck.arrive.walkon.setStatusBarStyle
import com.luck.arrive.walkon.setVisible
import com.luck.arrive.walkon.show
import com.luck.arrive.walkon.showToast
import kotlin.math.abs

class ScanCameraXActivity : BaseActivity() {

    companion object {
        @JvmField
        val IDENTIFY_TYPE = StringDecoder.decode("")
        /**
         * Request code handed to ImagePicker.pick and matched in onActivityResult to recognise a
         * picked image.
         */
        const val ALBUM_RESULT_CODE = 10001
        /**
         * Milliseconds (10 s) that delayFailTask waits after loadRewardAd; it is cancelled when an
         * ad shows or the result page opens.
         */
        const val AD_LOADING_DELAY_TIME = 10000L
    }

    /**
     * Null until the provider listener in initCamera runs, so flash and capture calls use safe
     * calls and do nothing before then.
     */
    private var imageCapture: ImageCapture? = null

    /**
     * Assigned only inside the initCamera listener; reading it before the camera is bound would
     * throw.
     */
    private lateinit var camera: Camera

    // 传入的识别类型
    private var currentType = 0
    // 正在识别中...状态标识
    private var isStarting = false

    /**
     * Decoded, unrotated bitmap of the current file; cleared when setResultBitmap finds nothing to
     * crop.
     */
    private var mCurrentBitmap: Bitmap? = null

    //当前滚动条在那个位置
    private var currentTypePosition = 0

    private var mSensorRotation = 0

    /**
     * Kept so onDestroy can disable the listener enabled in initCamera.
     */
    private var orientationListener: OrientationEventListener? = null

    // 预览与拍照使用的宽高比
    private var radio = AspectRatio.RATIO_16_9

    // 扫描的图片文件
    private var filePath: String? = null

    /**
     * Result-page intent built once recognition returns; a non-null value tells a later ad
     * callback that the result is ready.
     */
    private var intentResult: Intent? = null

    // 广告成功后是否展示结果页
    private var isShowScanResult: Boolean = false

    private lateinit var scanTypeAdapter: ScanTypeAdapter
    /**
     * Lazy, so setContentView in onCreate and every later access share one inflated view tree.
     */
    private val binding: ActivityScanCameraxBinding by lazy {
        ActivityScanCameraxBinding.inflate(layoutInflater)
    }

    /**
     * Page name from ScanReporter.pageName, set in onCreate and sent with every report.
     */
    private var pageFrom: String = StringDecoder.decode("")

    /**
     * Packs the raw result string and currentType; the file path extra is added only when filePath
     * is non-null.
     */
    private fun getStartScanResult(jsonResult: String): Intent {
        StringDecoder.decode("")
        val intent = Intent(this, ScanResultActivity::class.java)
        intent.putExtra(ScanResultActivity.SCAN_RESULT, jsonResult)
        intent.putExtra(ScanResultActivity.SCAN_TYPE, currentType)
        filePath?.let {
            intent.putExtra(ScanResultActivity.SCAN_FILE_PATH, it)
        }
        return intent
    }

    // 广告加载超时后的处理
    private val delayFailTask = Runnable {

        ScanReporter.report(StringDecoder.decode(""), pageFrom, errType = StringDecoder.decode(""))
        // 关闭广告超时进展条
        isStarting = false

        binding.startScanProgress.hide()
        binding.ivCropConfirm.show()
        binding.ivCropCancel.show()

        this@ScanCameraXActivity.showToast(StringDecoder.decode(""))
    }

    /**
     * Binds the back camera's preview and still capture on the main executor once
     * ProcessCameraProvider is ready; both use cases take radio as it is when the listener runs.
     */
    @SuppressLint("RestrictedApi")
    private fun initCamera() {
        DialogCloser.onCameraInit()
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(Runnable {
            val cameraProvider = cameraProviderFuture.get()

            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            val preview = Preview.Builder()
                .setTargetAspectRatio(radio)
                .build()
                .apply {
                    setSurfaceProvider(binding.pvPreview.surfaceProvider)
                }
            imageCapture = ImageCapture.Builder()
                .setTargetAspectRatio(radio)
                .build()

            // 根据设备方向更新拍照的目标旋转角度, 类似 : Surface.ROTATION_0
            object : OrientationEventListener(this) {
                override fun onOrientationChanged(orientation: Int) {
                    // Maps sensor degrees to Surface rotation values: 45–134 gives 3, 135–224
                    // gives 2, 225–314 gives 1, and everything else, including -1 when the device
                    // lies flat, gives 0. For example, 100 degrees yields 3.
                    val rotation = when (orientation) {
                        in 45..134 -> {
                            3
                        }
                        in 135..224 -> {
                            2
                        }
                        in 225..314 -> {
                            1
                        }
                        else -> {
                            0
                        }
                    }
                    // Only the capture use case is updated, so saved photos follow device
                    // orientation while the preview is left as it is.
                    imageCapture?.targetRotation = rotation
                }
            }.also { orientationListener = it }.enable()

            // Clears any earlier binding so the same use cases can be bound again to this
            // lifecycle.
            cameraProvider.unbindAll()
            camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)

        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Each button reports its click first, then acts.
     */
    private fun initListener() {
        /** 选择图片识别 */
        binding.ivChoosePicture.setOnClickListener {
            ScanReporter.report(StringDecoder.decode(""), pageFrom, StringDecoder.decode(""), StringDecoder.decode(""))
            ImagePicker.pick(this, ALBUM_RESULT_CODE)
        }
        /** 拍摄 */
        binding.ivTakePicture.setOnClickListener {
            ScanReporter.report(StringDecoder.decode(""), pageFrom, StringDecoder.decode(""), StringDecoder.decode(""))
            takePhoto()
        }
        /** 打开关闭闪光灯 */
        binding.ivFlash.setOnClickListener {
            ScanReporter.report(StringDecoder.decode(""), pageFrom, StringDecoder.decode(""), StringDecoder.decode(""))
            setFlashState()
        }
        /** 拍摄界面关闭后退 */
        binding.ivClose.setOnClickListener {
            ScanReporter.report(StringDecoder.decode(""), pageFrom, StringDecoder.decode(""), StringDecoder.decode(""))
            finish()
        }
        /** 结果审核对话框 (取消) */
        binding.ivCropCancel.setOnClickListener {
            ScanReporter.report(StringDecoder.decode(""), pageFrom, StringDecoder.decode(""), StringDecoder.decode(""))
            // With filePath cleared, setResultBitmap finds no image and returns to the preview
            // panel.
            filePath = null
            setResultBitmap()
        }
        /** 结果审核对话框 (确定 启动扫描能力) */
        binding.ivCropConfirm.setOnClickListener {
            ScanReporter.report(StringDecoder.decode(""), pageFrom, StringDecoder.decode(""), StringDecoder.decode(""))
            startScanning()
        }
    }

    /**
     * select the scan type
     */
    private fun initScanType() {

        // Picks the entry whose id equals currentType; if several match, the last wins, and if
        // none match, the position stays 0 and the adapter gets null as its selection.
        var tempTypeFz: ScanType? = null

        for ((position, typeFz) in ScanTypes.all().withIndex()) {
            if (typeFz.typeId() == currentType) {
                currentTypePosition = position
                tempTypeFz = typeFz
            }
        }

        scanTypeAdapter = ScanTypeAdapter(tempTypeFz)
        scanTypeAdapter.addData(ScanTypes.all())
        // Choosing a type changes the id sent by later recognitions, then refreshes the highlight
        // and the tips.
        scanTypeAdapter.setOnItemClickListener { _, _, position ->
            currentType = ScanTypes.all()[position].typeId()
            currentTypePosition = position
            scanTypeAdapter.setCurrentSelect(ScanTypes.all()[position])
            scanTypeAdapter.notifyDataSetChanged()
            setGuideTipShow()
        }
        binding.rvScanType.adapter = scanTypeAdapter
        // 滚动到当前类型的位置
        binding.rvScanType.scrollToPosition(currentTypePosition)
    }

    /**
     * load the reward video
     */
    private fun loadRewardAd() {
        // Reset on every attempt. When updateAgreementState is true, no ad is loaded and the
        // result page opens as soon as scanning delivers a result.
        isShowScanResult = false

        if (SuperPowerApplication.updateAgreementState()) {
            isShowScanResult = true
            return
        }

        // Posted before the load starts so that onAdShow can cancel it.
        SuperPowerApplication.instance.handler.postDelayed(delayFailTask, AD_LOADING_DELAY_TIME)


        AdLoader.load(this,
            StringDecoder.decode(""),
            object : AdListener() {
                // Completion and close both mark the ad as done and pass null, which opens the
                // result page only if scanning has already stored intentResult.
                override fun onAdComplete() {
                    isShowScanResult = true
                    startScanResult(null)
                }


                override fun onAdShow() {
                    super.onAdShow()
                    DialogCloser.onAdShow()
                    SuperPowerApplication.instance.handler.removeCallbacks(delayFailTask)
                }

                override fun onAdClose() {
                    super.onAdClose()
                    isShowScanResult = true
                    startScanResult(null)
                }


            }, false)

    }

    /**
     * Bytes go to ImageProcessor.scan to get base64, then to ScanApi.recognize for currentType. An
     * empty result and every failure branch pass "" to startScanResult, so the result page still
     * opens with an empty result instead of leaving the user here.
     */
    private fun scanning(byteArray: ByteArray?) {
        if (byteArray != null) {
            ImageProcessor.scan(byteArray, StringDecoder.decode(""), false,
                onResults = { base64, _ ->
                    val observable = ScanApi.recognize(currentType, base64)
                    observable.subscribe(
                        {
                            StringDecoder.decode("")
                            // 数据展示
                            if (it.result.isNotEmpty()) {

                                // Appends the type id to SessionStore.reportEndpoint;
                                // setGuideTipShow hides the tips for any type whose id text
                                // appears in this string.
                                SessionStore.reportEndpoint = "${SessionStore.reportEndpoint}${currentType}"

                                startScanResult(it.result)
                            } else {
                                startScanResult("")
                            }

                        },
                        {
                            ScanReporter.report(
                                StringDecoder.decode(""),
                                pageFrom,
                                errType = StringDecoder.decode("")
                            )

                            // 数据展示
                            startScanResult("")
                        }
                    )

                }, onError = {

                    ScanReporter.report(
                        StringDecoder.decode(""),
                        pageFrom,
                        errType = StringDecoder.decode("")
                    )
                    // 数据展示
                    startScanResult("")

                })
        } else {

            ScanReporter.report(
                StringDecoder.decode(""),
                pageFrom,
                errType = StringDecoder.decode("")
            )
            // 数据展示
            startScanResult("")
        }

    }

    /**
     * Only ON counts as on; any other mode switches to ON. Before imageCapture exists, only the
     * icon changes.
     */
    private fun setFlashState() {
        if (imageCapture?.flashMode == ImageCapture.FLASH_MODE_ON) {
            imageCapture?.flashMode = ImageCapture.FLASH_MODE_OFF
            binding.ivFlash.setImageResource(R.mipmap.ic_flash_off)
        } else {
            imageCapture?.flashMode = ImageCapture.FLASH_MODE_ON
            binding.ivFlash.setImageResource(R.mipmap.ic_flash_on)
        }
    }

    /**
     * Type id 2 shows the R.string.ignore text instead of its type name. All four tip views hide
     * once currentType appears in reportEndpoint.
     */
    private fun setGuideTipShow() {
        val scanType = ScanTypes.all()[currentTypePosition]
        val name = if (scanType.typeId() == 2) {
            ResourceHelper.getString(R.string.ignore)
        } else {
            ScanTypes.all()[currentTypePosition].typeName()
        }
        binding.tvPreviewTips.text = StringDecoder.decode("") + name + (StringDecoder.decode(""))


        binding.llPreviewTips.setVisible(!SessionStore.reportEndpoint.contains(currentType.toString()))
        binding.llCropTips1.setVisible(!SessionStore.reportEndpoint.contains(currentType.toString()))
        binding.llCropTips2.setVisible(!SessionStore.reportEndpoint.contains(currentType.toString()))
        binding.ivCropTips2Nabla.setVisible(!SessionStore.reportEndpoint.contains(currentType.toString()))
    }

    /**
     * createSuc is set only when reading, decoding and rotating all succeed; any null step leaves
     * it null and the screen returns to preview. EXIF rotation makes camera and gallery images
     * appear upright in the crop view.
     */
    private fun setResultBitmap() {
        var createSuc: Unit? = null
        filePath?.let { urlPath ->
            ImageFiles.readBytes(urlPath)?.let inState@{ byteArray ->
                val exifOrientation = ImageProcessor.exifOrientation(urlPath)
                mCurrentBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                mCurrentBitmap?.let bitmap@{ bitmap ->
                    val exifBitmap = ImageProcessor.rotate(
                        exifOrientation,
                        bitmap
                    )
                    binding.icvCrop.setCropBitmap(exifBitmap)
                    binding.clCrop.show()
                    binding.clPreview.hide()

                    createSuc = Unit
                }

            }
        }
        if (createSuc == null) {
            // 没有可裁剪的图片, 回到预览界面
            mCurrentBitmap = null
            binding.clCrop.hide()
            binding.clPreview.show()
        }
    }

    /**
     * Acts as a two-call handshake. Result first: the intent is stored, but isShowScanResult is
     * still false, so it waits, and the later ad close passes null and finds intentResult set, so
     * it opens. Ad first: null arrives with intentResult unset and nothing happens, then the
     * result call finds isShowScanResult true and opens.
     */
    private fun startScanResult(jsonResult: String?) {

        val showResult = jsonResult?.let {
            intentResult = getStartScanResult(it)
            isShowScanResult
        } ?: (intentResult != null)

        if (showResult) {

            ScanReporter.report(StringDecoder.decode(""), pageFrom, errType = StringDecoder.decode(""))

            SuperPowerApplication.instance.handler.removeCallbacks(
                delayFailTask
            )

            startActivity(intentResult)

            // Finishing removes the camera page, so back from the result page does not return
            // here.
            finish()
        }

    }

    /**
     * isStarting blocks repeat presses while a scan runs; only the size check and delayFailTask
     * clear it here.
     */
    private fun startScanning() {
        val cropBitmap = binding.icvCrop.getCroppedBitmap()
        cropBitmap?.let { it ->

            if (!isStarting) {
                isStarting = true
                val compressBitmap = ImageFiles.compressBitmap(it)
                StringDecoder.decode("")
                // 4194304 is 4 × 1024 × 1024 bytes; larger compressed images show a toast and
                // never start the ad or the request.
                if (compressBitmap.size > 4194304) {
                    this@ScanCameraXActivity.showToast(StringDecoder.decode(""))
                    isStarting = false
                } else {
                    binding.startScanProgress.show()
                    binding.ivCropConfirm.hide()
                    binding.ivCropCancel.hide()
                    // 启动广告
                    loadRewardAd()

                    scanning(compressBitmap)

                }
            }

        }
    }

    /**
     * Take a picture and save the image
     */
    private fun takePhoto() {

        // On save, filePath is set and the crop panel opens. A null file, a missing imageCapture
        // or a capture error leaves the screen unchanged.
        val photoFile = ImageFiles.createOutputFile(StringDecoder.decode(""))

        photoFile?.let {
            val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

            imageCapture?.takePicture(
                outputOptions,
                ContextCompat.getMainExecutor(this),
                object : ImageCapture.OnImageSavedCallback {

                    override fun onError(exc: ImageCaptureException) {
                        StringDecoder.decode("")
                    }

                    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                        filePath = photoFile.absolutePath
                        StringDecoder.decode("")
                        setResultBitmap()
                    }
                })
        } ?: run {
            StringDecoder.decode("")
        }
    }

    /**
     * assign the corresponding display ratio
     */
    private fun getRatio(): Int {
        // Compares height/width with 4:3 and 16:9 and keeps the closer one, with ties going to
        // 4:3. For 2340×1080, the ratio is 2.17, which is 0.83 from 1.33 and 0.39 from 1.78,
        // giving 16:9. Before layout both sizes are 0, so 0/0 is NaN, every comparison is false,
        // and the result is RATIO_16_9.
        val previewRatio = (binding.pvPreview.height / (binding.pvPreview.width * 1.0f)).toDouble()
        return if (abs(previewRatio - (4.0 / 3.0)) <= abs(previewRatio - (16.0 / 9.0))) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }


    /**
     * Returns from picking a picture in the album
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code is handled; whatever path resolvePath returns, null included, goes to
        // setResultBitmap, which falls back to preview when no image can be read.
        if (requestCode == ALBUM_RESULT_CODE) {
            filePath = ImagePicker.resolvePath(data = data, activity = this)
            StringDecoder.decode("")
            setResultBitmap()
        }
    }

    /**
     * Camera and buttons are set up only after permissions are held, and denial closes the page.
     * currentType is read before initScanType and setGuideTipShow, which both depend on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarStyle(isStatusBarDark = true)
        setContentView(binding.root)

        val application = SuperPowerApplication.instance


        if (!PermissionHelper.hasAll(
                application,
                *AlertSettings.requiredPermissions()
            )
        ) PermissionHelper.request(

            this,
            *AlertSettings.requiredPermissions(),
            onDenied = {

                finish()

            },
            onGranted = {

                // Set up the camera
                initCamera()
                initListener()

            })
        else {
            // Set up the camera
            initCamera()
            initListener()

        }

        binding.pvPreview.scaleType = PreviewView.ScaleType.FILL_CENTER

        // Set after initCamera is called but before its provider listener runs, because that
        // listener is posted to the main thread this method runs on.
        radio = getRatio()

        currentType = intent.getIntExtra(IDENTIFY_TYPE, 0)
        pageFrom = ScanReporter.pageName(currentType)
        ScanReporter.report(StringDecoder.decode(""), pageFrom, StringDecoder.decode(""))

        initScanType()
        setGuideTipShow()
    }

    /**
     * Syncs the flash icon with the current mode, which onStop has reset to off.
     */
    override fun onStart() {
        super.onStart()
        if (imageCapture?.flashMode == ImageCapture.FLASH_MODE_ON) {
            binding.ivFlash.setImageResource(R.mipmap.ic_flash_on)
        } else {
            binding.ivFlash.setImageResource(R.mipmap.ic_flash_off)
        }
    }

    override fun onStop() {
        super.onStop()
        // Forcing the flash off on stop keeps it from staying armed while the page is away.
        imageCapture?.flashMode = ImageCapture.FLASH_MODE_OFF
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the listener enabled in initCamera from receiving sensor updates after the page is
        // gone.
        orientationListener?.disable()
    }
}
