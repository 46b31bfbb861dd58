/*
 * Hosts the add-contact form. It binds the view model into the layout and reacts to two of its
 * values: while saving is true it shows a loading dialog, and when a save event arrives it closes
 * with RESULT_OK.
 */
package com.zenrenia.quietlycall.ui.contact

import android.os.Bundle
import android.text.InputFilter
import com.zenrenia.quietlycall.R
import com.zenrenia.quietlycall.databinding.AddContactActivityBinding
import com.zenrenia.quietlycall.ui.dialog.LoadingDialog
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity

class AddContactActivity : BaseBindingActivity<AddContactViewModel, AddContactActivityBinding>() {
    /**
     * Built on first use by the saving observer, then reused for every later show and dismiss.
     */
    private val loader by lazy { LoadingDialog(this) }

    override fun getLayoutId() = R.layout.add_contact_activity

    override fun getViewModelClass() = AddContactViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.phoneInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        binding.backButton.setOnClickListener { finish() }
        viewModel.saveEvent.observe(this, EventObserver {
            // RESULT_OK lets the caller reload. ContactFragment checks for it before calling
            // loadContacts.
            setResult(RESULT_OK)
            finish()
        })
        viewModel.saving.observe(this) {
            // A null value counts as not saving, so only an explicit true shows the dialog.
            if (it == true) {
                loader.setMessage("保存中...")
                loader.show()
            } else {
                loader.dismiss()
            }
        }
    }
}
