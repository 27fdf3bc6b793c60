/*
 * Acts as the login view's listener: each user action (verify, login, sign-up, forgot password)
 * shows the spinner and calls one LoginViewModel method, and the matching LiveData observer
 * finishes the step. Login and its retry stream share onLoginResult. It saves the login JSON under
 * login_data, sets isLoggedIn in CMS_SHARED_PREFERENCES and requests the profile with the new
 * token. The profile observer saves the profile only when it came back but returns either way, so
 * a failed profile fetch still completes the login.
 */
package app.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
import app.base.BaseRepository
import app.config.AppConfig
import app.network.PagesResult
import app.repository.LoginRepository
import app.splash.tasks.DialogStateViewModel
import app.splash.tasks.LoginViewModel
import app.telnevik.android.R
import app.telnevik.android.databinding.FragmentLoginBinding
import app.telnevik.android.network.APIData
import app.telnevik.android.network.models.login.LoginData
import app.telnevik.android.network.response.settingsResponse.SettingsResponse
import app.telnevik.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.login.AMSLoginListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.TitleBarListener
import com.google.gson.Gson
import logging.Logger
import util.ToastUtil

/**
 * Log in: verify-user first (LoginVerifyObserver picks the password step or sign-up), then login or registration; the
 * login data, isLoggedIn and the user's profile are stored and the screen returns (to HomeActivity when the app opened
 * on it).
 */
class LoginFragment : BaseFragment<LoginViewModel, FragmentLoginBinding, BaseRepository>(), AMSLoginListener,
    TitleBarListener {

    var settingsResponse: SettingsResponse? = null

    /** Shared with the screens that open login: flagLiveData true tells them a user logged in. */
    private val dialogStateViewModel: DialogStateViewModel by activityViewModels()

    override fun getViewModelClass() = LoginViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        FragmentLoginBinding.inflate(inflater, parent, false)

    override fun createRepository(): BaseRepository = LoginRepository(helper.createApi())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        settingsResponse = APIData.instance.getSettings(requireContext())
        val loginView = binding.composeView
        loginView.listener = this
        loginView.titleBar.setTitleBarListener(this)
        // Back is offered only inside HomeActivity; anywhere else the title bar gets no left
        // button.
        loginView.titleBar.setLeftButton(if (requireActivity() is HomeActivity) AMSTitleBar.b_2.BACK else AMSTitleBar.b_2.NONE)
        // The heading is set inside the translate callback, so it appears once the translation
        // returns.
        ToastUtil.translate(getString(R.string.login)) { loginView.titleBar.setTitleBarStaticHeading(it) }

        // LoginVerifyObserver receives this fragment, so it can act on the screen itself.
        viewModel.verifyUserLiveData.observe(viewLifecycleOwner, LoginVerifyObserver(this))
        viewModel.loginLiveData.observe(viewLifecycleOwner) { onLoginResult(it) }
        // The retry stream is handled exactly like a first login attempt.
        viewModel.loginRetryLiveData.observe(viewLifecycleOwner) { onLoginResult(it) }
        viewModel.profileLiveData.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE
            if (result is PagesResult.PagesSuccess) {
                APIData.instance.saveProfileData(requireContext(), Gson().toJson(result.data))
            }
            // Returns whether or not the profile came back; only a success is stored.
            returnAfterLogin()
        }
        viewModel.forgotPasswordLiveData.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE
            when (result) {
                is PagesResult.PagesSuccess -> showMessage(result.data.message)
                is PagesResult.PagesFailure -> showMessage(result.errorBody?.message)
            }
        }
    }

    override fun onVerifyUser(email: String) {
        binding.progressBar.visibility = View.VISIBLE
        viewModel.verifyUser(email, "")
    }

    override fun onLogin(email: String, password: String) {
        binding.progressBar.visibility = View.VISIBLE
        // Login and forgot-password both send AppConfig.masterToken; a user token exists only
        // after login succeeds.
        viewModel.loginUser(hashMapOf("email_address" to email, "password" to password), AppConfig.masterToken)
    }

    override fun onSignUp(username: String, email: String, password: String) {
        binding.progressBar.visibility = View.VISIBLE
        viewModel.registerUser(username, email, password)
    }

    override fun onForgotPassword(email: String) {
        binding.progressBar.visibility = View.VISIBLE
        viewModel.forgotPassword(email, AppConfig.masterToken)
    }

    /** A login or a registration: store the login, then fetch the profile (its observer returns). */
    private fun onLoginResult(result: PagesResult<LoginData>) {
        when (result) {
            is PagesResult.PagesSuccess -> {
                val loginData = result.data
                // The whole LoginData is stored as Gson JSON under login_data before the profile
                // call, so the login stays saved even if that call fails.
                Logger.saveString(requireContext(), Gson().toJson(loginData), "login_data")
                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                    .putBoolean("isLoggedIn", true).apply()
                // The profile request uses the new token, built as token_type, a space and
                // access_token, together with AppConfig.userId; the spinner stays up until the
                // profile observer runs.
                viewModel.getUserProfile("${loginData.token_type} ${loginData.access_token}", AppConfig.userId)
            }
            is PagesResult.PagesFailure -> {
                // A failed login hides the spinner and shows the server message after translation;
                // the screen stays open for another try.
                binding.progressBar.visibility = View.GONE
                showMessage(result.errorBody?.message)
            }
        }
    }

    private fun returnAfterLogin() {
        if (requireActivity() is HomeActivity) {
            // Setting the shared flag before removing this fragment lets the screen underneath
            // react to the new login.
            dialogStateViewModel.flagLiveData.value = true
            removeFragment(this)
        } else {
            // Opened by LaunchFragment (login first): go on to HomeActivity as the launch screen does.
            val intent = Intent(requireActivity(), HomeActivity::class.java)
            // CLEAR_TASK with NEW_TASK drops every activity in the task, so back from HomeActivity
            // cannot return to the launch screens.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            requireActivity().startActivity(intent)
            requireActivity().finish()
        }
    }

    private fun showMessage(message: String?) {
        // A null message shows nothing; otherwise the text is translated first and then shown as a
        // long toast.
        message?.let { ToastUtil.translate(it) { text -> Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show() } }
    }

    override fun onLeftButtonClick(button: AMSTitleBar.b_2) {
        openFragmentWithButton(button, this)
    }

    override fun onRightButtonClick(button: AMSTitleBar.c_2) = Unit
}
