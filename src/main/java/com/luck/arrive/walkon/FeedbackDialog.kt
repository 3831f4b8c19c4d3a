/*
 * Shows a feedback form from its view binding: Cancel closes it, and Submit sends the note as the
 * text field of a JSON body to the server's feedback request through AdManager, toasting the
 * outcome.
 */
package com.luck.arrive.walkon

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.pelvivel.superpower.R
import com.pelvivel.superpower.databinding.DialogFeedbackBinding
import org.json.JSONObject

/** The settings screens' feedback form: the user writes a note and sends it to the app's server; an empty note is not sent. */
class FeedbackDialog(context: Context) : Dialog(context) {
    private val binding = DialogFeedbackBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvSubmit.setOnClickListener {
            // isNullOrBlank also rejects a note of only spaces or line breaks; such a note gets a
            // toast and is not sent.
            if (binding.etFeedback.text.isNullOrBlank()) {
                Toast.makeText(context, R.string.feedback_empty, Toast.LENGTH_SHORT).show()
            } else {
                AdManager.getInstance().send("feedback", JSONObject().put("text", binding.etFeedback.text.toString()),
                    AdManager.answer(object : Callback<Any?> {
                        override fun onSuccess(result: Any?) {
                            Toast.makeText(context, R.string.feedback_sent, Toast.LENGTH_SHORT).show()
                            dismiss()
                        }

                        // On failure the dialog stays open with the note still typed, so the user
                        // can send it again.
                        override fun onError(error: ErrorInfo) {
                            Toast.makeText(context, R.string.feedback_failed, Toast.LENGTH_SHORT).show()
                        }
                    }) { it })
            }
        }
    }
}
