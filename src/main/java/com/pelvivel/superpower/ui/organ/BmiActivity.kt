/*
 * Collects gender, age, height and weight, then shows BMI and an estimated body fat percentage as
 * text and as marker positions on two ruler views. The calculate button alternates between two
 * actions. A valid press runs clcBmi, which stores labels and progress fractions in fields that
 * refreshRulerView pushes to rlBmi and rlBfp. The next press runs resetBody, which clears the
 * inputs and those fields and redraws. isClcFinished decides which action a press performs. The
 * gender buttons only set currentGender, which is read when the fat estimate is computed.
 */
package com.pelvivel.superpower.ui.organ

import android.graphics.Color
import android.os.Bundle
import com.pelvivel.superpower.common.core.base.BaseActivity
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar
import com.pelvivel.superpower.databinding.ActivityBmiBinding
import com.luck.arrive.walkon.LazyFactory
import com.luck.arrive.walkon.decode
import com.luck.arrive.walkon.showToast
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.min
import kotlin.math.pow

@BindStatusBar
class BmiActivity : BaseActivity() {
    private val binding by LazyFactory.create { ActivityBmiBinding.inflate(layoutInflater) }

    private var currentGender = 0//0女 1男
    private var currentAge = ""
    private var currentHeight = ""
    private var currentWeight = ""
    private var currentBmiTopText = "".decode()
    private var currentBfpTopText = "".decode()
    private var currentBmiProcess = 0f
    private var currentBfpProcess = 0f
    /**
     * True after a successful calculation, so the next press of tvClcBmi resets instead of
     * recalculating.
     */
    private var isClcFinished = false

    /**
     * Height is in centimetres and is turned into metres before squaring, so 65 and 170 give 65 /
     * 2.89 ≈ 22.49. Age must be an integer string and height and weight must be numbers, because
     * toInt and toFloat throw otherwise. The click handler only checks for empty fields and a zero
     * height.
     */
    private fun clcBmi(userAge: String, userHeight: String, userWeight: String) {
        //BPF=1.2×BMI+0.23×年龄-5.4-10.8×性别（1男，0女）
        val bmi: Float
        val bfp: Float
        val age = userAge.toInt()
        val height = userHeight.toFloat()
        val weight = (if (userWeight.contains("".decode())) "".decode() + userWeight else userWeight).toFloat()
        // US symbols keep a dot as the decimal separator, so the formatted string parses back with
        // toFloat whatever the device locale.
        bmi =
            DecimalFormat("".decode(), DecimalFormatSymbols(Locale.US)).format(
                weight / (height / 100.0).pow(2)
            ).toFloat()
        // With BMI 22.49, age 30 and currentGender 0, this is 26.99 + 6.9 - 5.4 ≈ 28.49 before
        // formatting.
        bfp = DecimalFormat("".decode(), DecimalFormatSymbols(Locale.US)).format(

            1.2 * bmi + 0.23 * age - 5.4 - 10.8 * currentGender
        ).toFloat()

        binding.tvBmi.text = bmi.toString()
        binding.tvBodyState.text = when (bmi) {
            in 0.0f..18.4f -> "".decode()
            in 18.5f..23.9f -> "".decode()
            in 24f..27.9f -> "".decode()
            else -> "".decode()
        }
        currentBmiTopText = bmi.toString()
        currentBfpTopText = bfp.toString()
        // Each BMI band is given a quarter of the ruler, scaled by the value over that band's
        // upper bound. For example, 22.49 falls in the second band and gives 22.49 / 23.9 × 0.5 ≈
        // 0.47.
        currentBmiProcess = when (bmi) {
            in 0.0f..18.4f -> {
                bmi / 18.4f * 0.25f
            }

            in 18.5f..23.9f -> {
                bmi / 23.9f * 0.5f
            }

            in 24f..27.9f -> {
                bmi / 27.9f * 0.75f
            }

            else -> {
                // Past the bands, every 50 BMI units adds 0.25, capped at 0.99. BMI 38 gives 10 /
                // 50 × 0.25 + 0.75 = 0.8, while BMI 100 would give 1.11 and is clamped.
                min(
                    0.99f,
                    (bmi - 28) / 50 * 0.25f + 0.75f
                )
            }
        }
        // The fat ruler has five bands worth 0.2 each. The example value 28.49 lands in the fourth
        // band and gives 28.49 / 34.9 × 0.8 ≈ 0.65.
        currentBfpProcess = when (bfp) {
            in 0.0f..18.4f -> {
                bfp / 18.4f * 0.2f
            }

            in 18.5f..23.9f -> {
                bfp / 23.9f * 0.4f
            }

            in 24f..27.9f -> {
                bfp / 27.9f * 0.6f
            }

            in 28f..34.9f -> {
                bfp / 34.9f * 0.8f
            }

            else -> {
                min(
                    0.99f,
                    (bfp - 35) / 50 * 0.2f + 0.8f
                )
            }
        }
        refreshRulerView()
    }

    /**
     * Copies the stored progress and top label onto each ruler, sets its band and tick captions,
     * and asks it to relayout. onCreate calls this once so the rulers show their starting state
     * before any calculation.
     */
    private fun refreshRulerView() {
        binding.rlBmi.also {
            it.setProgress(currentBmiProcess)
            it.setLabel(currentBmiTopText)
            it.setBandLabels(
                arrayOf(
                    "".decode(), "".decode(), "".decode(), "".decode()
                )
            )
            it.setTickLabels(
                arrayOf(
                    "",
                    "".decode(),
                    "".decode(),
                    "".decode(),
                )
            )
        }.also { it.requestRelayout() }
        binding.rlBfp.also {
            it.setProgress(currentBfpProcess)
            it.setLabel(currentBfpTopText)
            it.setBandLabels(
                arrayOf(
                    "".decode(), "".decode(), "".decode(), "".decode(), "".decode()
                )
            )
            it.setTickLabels(
                arrayOf(
                    "",
                    "".decode(),
                    "".decode(),
                    "".decode(),
                    "".decode(),
                )
            )
        }.also { it.requestRelayout() }
    }

    /**
     * Restores the same defaults as a fresh start, with female selected and empty inputs, then
     * redraws the rulers at zero progress.
     */
    private fun resetBody() {
        currentGender = 0//0女 1男
        currentAge = ""
        currentHeight = ""
        currentWeight = ""
        binding.tvClcBmi.text = "".decode()
        binding.tvMenSelect.isSelected = false
        binding.tvWomenSelect.isSelected = true
        binding.etAge.setText(currentAge)
        binding.etHeight.setText(currentHeight)
        binding.etWeight.setText(currentWeight)

        binding.tvBmi.text = "".decode()
        binding.tvBodyState.text = "".decode()
        currentBmiProcess = 0f
        currentBmiTopText = "".decode()
        currentBfpProcess = 0f
        currentBfpTopText = "".decode()
        refreshRulerView()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.statusBarColor = Color.parseColor("".decode())
        binding.tvWomenSelect.isSelected = true
        binding.tvWomenSelect.setOnClickListener {
            binding.tvMenSelect.isSelected = false
            binding.tvWomenSelect.isSelected = true
            currentGender = 0
        }
        binding.backBtn.setOnClickListener {
            onBackPressed()
        }
        binding.tvMenSelect.setOnClickListener {
            binding.tvMenSelect.isSelected = true
            binding.tvWomenSelect.isSelected = false
            currentGender = 1
        }
        binding.tvClcBmi.setOnClickListener {
            if (isClcFinished) {
                resetBody()
            } else {
                val ageText = binding.etAge.text
                val heightText = binding.etHeight.text
                val weightText = binding.etWeight.text
                // Rejects empty fields and a height that is zero or not a number, since height is
                // the divisor. Returning here leaves isClcFinished unchanged.
                if (ageText.isNullOrEmpty() || heightText.isNullOrEmpty() || weightText.isNullOrEmpty() || (heightText.toString().toFloatOrNull() ?: 0f) == 0f) {
                    showToast(this, "".decode())
                    return@setOnClickListener
                }
                binding.tvClcBmi.text = "".decode()
                clcBmi(ageText.toString(), heightText.toString(), weightText.toString())
            }
            // Flips after both a reset and a successful calculation, so presses alternate between
            // the two actions.
            isClcFinished = !isClcFinished
            binding.tvClcBmi.isSelected = isClcFinished
        }
        refreshRulerView()
    }


}
