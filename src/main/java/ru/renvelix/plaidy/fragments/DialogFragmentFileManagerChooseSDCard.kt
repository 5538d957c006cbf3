/*
 * Shows a single-choice list labelled SDcard1 to SDcardN, one label per entry passed under
 * KEY_SD_CARD_LIST. Picking a label returns the matching original entry under DIALOG_RESULT_TAG to
 * the target fragment's onActivityResult.
 */
package ru.renvelix.plaidy.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatDialogFragment
import ru.renvelix.plaidy.R

class DialogFragmentFileManagerChooseSDCard : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Missing arguments or a missing key give an empty array, so the dialog lists nothing.
        val storagesTagList: Array<CharSequence> = arguments?.getCharSequenceArray(KEY_SD_CARD_LIST)
                ?: arrayOf()
        val storagesList = ArrayList<CharSequence>()
        // Labels use 1-based positions: three entries give SDcard1, SDcard2, SDcard3, in the same
        // order as storagesTagList.
        for (i in 1..storagesTagList.size) {
            storagesList.add(i - 1, "SDcard$i")
        }

        return AlertDialog.Builder(context!!)
                .setTitle(R.string.dialog_file_manager_choose_sd_card_dialog_title)
                .setSingleChoiceItems(
                        storagesList.toTypedArray(),
                        -1
                ) { _, which ->
                    Handler().postDelayed({
                        // Runs 200 ms after the tap. `which` indexes storagesTagList directly
                        // because both lists share order and length. The dialog is dismissed even
                        // when no target fragment is set.
                        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().putExtra(DIALOG_RESULT_TAG, storagesTagList[which]))
                        dismiss()
                    }, 200)
                }
                .create()
    }

    companion object {
        @JvmField
        var KEY_SD_CARD_LIST = "key_sd_card_list"
        @JvmField
        var DIALOG_RESULT_TAG = "dialog_result_tag"
    }
}
