/*
 * Builds a ChangePasswordState that holds localized labels, validation messages and this fragment
 * as listener, hands it to the compose view and the title bar, then waits on the view model. When
 * the view calls onPasswordSubmit, a spinner shows and the request goes out with the stored
 * login's token. The changePasswordLiveData observer hides the spinner, then either toasts the
 * server message and removes the fragment, or toasts the error and stays. The confirm value
 * reaches onPasswordSubmit, but only the old and new passwords are sent.
 */
package app.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.base.BaseFragment
import app.base.BaseRepository
import app.config.AppConfig
import app.network.PagesResult
import app.repository.ProfileRepository
import app.splash.tasks.ProfileViewModel
import app.telnevik.android.R
import app.telnevik.android.databinding.FragmentChangePasswordBinding
import app.telnevik.android.network.APIData
import changepassword.ChangePasswordScreenContent
import changepassword.ChangePasswordState
import changepassword.ChangePasswordTitleBarListener
import changepassword.PasswordChangeListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/**
 * Hosts the change-password view (opened from the profile); the view checks the fields, this sends
 * old_password/new_password to user/change-password and returns on success.
 */
class ChangePasswordFragment : BaseFragment<ProfileViewModel, FragmentChangePasswordBinding, BaseRepository>(),
    PasswordChangeListener {

    override fun getViewModelClass() = ProfileViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        FragmentChangePasswordBinding.inflate(inflater, parent, false)

    /**
     * The repository is a ProfileRepository built on the helper's API, typed as BaseRepository to
     * fit the base class.
     */
    override fun createRepository(): BaseRepository = ProfileRepository(helper.createApi())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every string is filled in before setContent, so the composable reads finished labels and
        // messages on its first draw.
        val state = ChangePasswordState().apply {
            listener = this@ChangePasswordFragment
            title = getString(R.string.title_change_password)
            oldPasswordLabel = getString(R.string.old_password)
            newPasswordLabel = getString(R.string.new_password)
            confirmPasswordLabel = getString(R.string.confirm_password)
            submitLabel = getString(R.string.save)
            newPasswordEmptyMessage = getString(R.string.new_password_empty_error)
            confirmPasswordEmptyMessage = getString(R.string.confirm_password_empty_error)
            newPasswordSameMessage = getString(R.string.new_password_same_error)
            newPasswordTooShortMessage = getString(R.string.new_password_short_error)
            confirmPasswordMismatchMessage = getString(R.string.confirm_password_mismatch_error)
        }
        val passwordView = binding.changePasswordView
        passwordView.titleBar.setTitleBarStaticHeading(state.title)
        passwordView.titleBar.setLeftButton(AMSTitleBar.b_2.BACK)
        passwordView.titleBar.setTitleBarListener(ChangePasswordTitleBarListener(state))
        passwordView.composeView.setContent { ChangePasswordScreenContent(passwordView, state) }

        // Observed with viewLifecycleOwner, so results that arrive after the view is destroyed are
        // not handled.
        viewModel.changePasswordLiveData.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE
            when (result) {
                is PagesResult.PagesSuccess -> {
                    result.data.message?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
                    // Success closes the screen even when the response carries no message.
                    removeFragment(this)
                }
                is PagesResult.PagesFailure -> result.errorBody?.message?.let {
                    Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onPasswordSubmit(oldPassword: String, newPassword: String, confirmNewPassword: String) {
        binding.progressBar.visibility = View.VISIBLE
        val loginData = APIData.instance.getLoginData(requireContext())
        // The authorization value joins token_type and access_token with a space; for example,
        // Bearer and abc give "Bearer abc".
        viewModel.changePassword(
            hashMapOf("old_password" to oldPassword, "new_password" to newPassword),
            AppConfig.userId,
            "${loginData?.token_type} ${loginData?.access_token}"
        )
    }

    override fun onTitleBarAction(action: AMSTitleBar.b_2) {
        openFragmentWithButton(action, this)
    }
}
