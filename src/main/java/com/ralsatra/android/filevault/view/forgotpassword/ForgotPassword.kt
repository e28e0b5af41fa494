/*
 * Lets the user either record answers to three security questions or, when the launching intent's
 * "isForgot" extra is 1, check typed answers against the stored ones to reach StartActivity in
 * lock-changing mode. onCreate builds the layout, gets ForgotPasswordViewModel, loads the mode
 * from the intent and swaps the field hints whenever the mode LiveData changes. onSubmit first
 * requires all three fields to be filled. It then either compares the answers, counting failures
 * in the view model, or saves them and opens HiddenPhotoActivity. Because the class extends
 * SplashActivity, that class's ad load and screenshot rule also run on this screen.
 */
package com.ralsatra.android.filevault.view.forgotpassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ralsatra.android.filevault.R;
import com.ralsatra.android.filevault.databinding.ForgotPasswordBinding;
import com.ralsatra.android.filevault.view.HiddenPhotoActivity;
import com.ralsatra.android.filevault.view.album.AlbumViewModelFactory;
import com.ralsatra.android.filevault.view.number.NumberActivity;
import com.ralsatra.android.filevault.view.splash2.SplashActivity;
import com.ralsatra.android.filevault.view.start.StartActivity;

class ForgotPassword : SplashActivity() {
    lateinit var binding: ForgotPasswordBinding
    lateinit var viewModel: ForgotPasswordViewModel

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_forgot_password
        )
        // The view model is scoped to this activity, so its failure count survives a configuration
        // change but starts again at 0 in a new instance.
        viewModel = ViewModelProvider(this, AlbumViewModelFactory(this, ""))
            .get(ForgotPasswordViewModel::class.java)
        viewModel.readForgotFlag(getIntent())
        viewModel.getState().observe(this,
            object : Observer<Int?> {
                override fun onChanged(i: Int?) {
                    // -1 is the view model's starting value and the default when the intent has no
                    // "isForgot" extra; the layout's own hints are left as they are in that case.
                    if (i == -1) {
                        return
                    }
                    // Mode 1 means checking answers, so generic answer hints replace the question
                    // hints.
                    if (i == 1) {
                        binding.etQ1.setHint(getString(R.string.txt_ans))
                        binding.etQ2.setHint(getString(R.string.txt_ans))
                        binding.etQ3.setHint(getString(R.string.txt_ans))
                    } else {
                        binding.etQ1.setHint(getString(R.string.q1_hint))
                        binding.etQ2.setHint(getString(R.string.q2_hint))
                        binding.etQ3.setHint(getString(R.string.q3_hint))
                    }
                }
            })
        loadBanner(binding.adView)
    }

    override fun onResume() {
        super.onResume()
        // readyToProceed is set by SplashActivity's ad callbacks and is only read here, so an ad
        // that finishes while this screen is visible takes effect on the next resume. The flag is
        // cleared first so the jump to NumberActivity happens once.
        if (readyToProceed) {
            readyToProceed = false
            val intent = Intent(this, NumberActivity::class.java)
            val bundle = Bundle()
            bundle.putString("isfromSplashScreen", "1")
            intent.putExtras(bundle)
            startActivity(intent)
            finish()
        }
    }

    fun onSubmit(view: View?) {
        var intent: Intent?
        if (hasAllAnswers()) {
            // Any value other than 1, including -1, takes the else branch and overwrites the
            // stored answers.
            if (viewModel.getState().value == 1) {
                // The comparison is exact and case-sensitive; a missing stored answer (null) never
                // matches.
                if (binding.etQ1.getText().toString().equals(viewModel.getAnswer("q1")) &&
                    binding.etQ2.getText().toString().equals(viewModel.getAnswer("q2")) &&
                    binding.etQ3.getText().toString().equals(viewModel.getAnswer("q3"))
                ) {
                    intent = Intent(this, StartActivity::class.java)

                    // set the new task and clear flags
                    intent.setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                                or Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                    intent.putExtra("isFrom", "changeLock")
                    intent.putExtra("dataType", "image")
                } else {
                    viewModel.incrementFailureCount()
                    // Example: the third wrong submission raises the count to 3, so the user is
                    // sent to the home screen and this activity finishes.
                    if (viewModel.getFailureCount().value!! >= 3) {
                        Toast.makeText(
                            this,
                            getString(R.string.txt_many_failure), Toast.LENGTH_LONG
                        ).show()
                        val i = Intent(Intent.ACTION_MAIN)
                        i.addCategory(Intent.CATEGORY_HOME)
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(i)
                        finish()
                    } else {
                        Toast.makeText(
                            this, getString(R.string.txt_wrong_ans),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Returns before startActivity because intent is never assigned on this path.
                    return
                }
            } else {
                viewModel.saveAnswer("q1", binding.etQ1.getText().toString())
                viewModel.saveAnswer("q2", binding.etQ2.getText().toString())
                viewModel.saveAnswer("q3", binding.etQ3.getText().toString())
                intent = Intent(this, HiddenPhotoActivity::class.java)
                intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }
            // Reached only after one of the two branches has assigned intent.
            startActivity(intent)
        }
    }

    private fun hasAllAnswers(): Boolean {
        // Only empty fields fail; text made only of spaces counts as an answer.
        if (binding.etQ1.getText().toString().length == 0 || binding.etQ2.getText().toString().length == 0 || (binding.etQ3.getText().toString().length == 0)) {
            Toast.makeText(this, getString(R.string.txt_ans_all), Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
}
