/*
 * Edits the signed-in user's first name, last name and email, prefilled from the locally stored
 * profile. onViewCreated builds a ProfileForm with this fragment as its listener, and the form
 * calls back onProfileSubmit, which shows the progress bar and asks the view model to update the
 * profile with the stored login token and the app's master token. The observer on
 * userProfileLiveData hides the progress bar; on success it stores the returned profile, signals
 * the activity-scoped DialogStateViewModel and removes this fragment, while a 401 failure removes
 * it and flags an expired session instead.
 */
package app.category

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
import app.base.BaseRepository
import app.editprofile.ProfileActionListener
import app.editprofile.ProfileForm
import app.telnevik.android.R
import app.telnevik.android.databinding.FragmentEditProfileBinding
import app.config.AppConfig
import app.telnevik.android.network.APIData
import app.telnevik.android.network.models.login.LoginData
import app.network.ApiService2
import app.network.ComponentFactory
import app.network.PagesResult
import app.repository.ProfileRepository
import app.splash.tasks.DialogStateViewModel
import app.splash.tasks.ProfileViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson

class EditProfileFragment : BaseFragment<ProfileViewModel, FragmentEditProfileBinding, BaseRepository>(),
    ProfileActionListener {

    /**
     * Read in onViewCreated and used only to build the authorization string in onProfileSubmit.
     */
    private var loginData: LoginData? = null
    /**
     * Scoped to the activity, so the flags set here outlive this fragment after removeFragment
     * runs.
     */
    private val dialogStateViewModel: DialogStateViewModel by activityViewModels()

    override fun getViewModelClass() = ProfileViewModel::class.java

    override fun createRepository(): BaseRepository = ProfileRepository(
        ComponentFactory.createApi()
    )

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentEditProfileBinding.inflate(inflater, container, false)

    override fun onErrorsCleared() {
        view?.let { activity?.hideKeyboard(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any missing profile field falls back to an empty string in the form below.
        val profileData = APIData.instance.getProfileData(requireContext())
        loginData = APIData.instance.getLoginData(requireContext())

        val form = ProfileForm(
            listener             = this,
            toolbarTitle         = getString(R.string.profile),
            firstNameLabel       = getString(R.string.fname_name),
            firstNameValue       = profileData?.user?.firstName ?: "",
            firstNameEmptyError  = getString(R.string.first_name_empty_error),
            lastNameLabel        = getString(R.string.lname_name),
            lastNameValue        = profileData?.user?.lastName ?: "",
            lastNameEmptyError   = getString(R.string.last_name_empty_error),
            emailLabel           = getString(R.string.email),
            emailValue           = profileData?.user?.email_address ?: "",
            saveButtonText       = getString(R.string.save)
        )

        binding.editProfileView.setUpView(form)

        // Observed with viewLifecycleOwner, so results are not delivered to a destroyed view.
        viewModel.userProfileLiveData.observe(viewLifecycleOwner) { pagesResult ->
            when (pagesResult) {
                is PagesResult.PagesSuccess -> {
                    binding.progressBar.visibility = View.GONE
                    val updatedProfile = pagesResult.data
                    updatedProfile.message?.let {
                        Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                    }
                    // The whole response is saved as JSON, replacing the stored profile that
                    // prefills this form the next time it opens.
                    APIData.instance.saveProfileData(requireContext(), Gson().toJson(updatedProfile))
                    dialogStateViewModel.updateShowDialog(true)
                    removeFragment(this)
                }
                is PagesResult.PagesFailure -> {
                    binding.progressBar.visibility = View.GONE
                    pagesResult.errorBody?.message?.let {
                        Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                    }
                    val errorCode = pagesResult.errorCode
                    // Only 401 ends the session here: the fragment is removed before the
                    // activity-scoped flag is set, and other failure codes leave the form open.
                    if (errorCode != null && errorCode == 401) {
                        removeFragment(this)
                        dialogStateViewModel.updateSessionExpired(true)
                    } else {
                        pagesResult.errorBody?.message?.let {
                            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                else -> {
                    // Any other PagesResult only hides the progress bar and leaves the fragment
                    // open.
                    binding.progressBar.visibility = View.GONE
                }
            }
        }
    }

    override fun onProfileSubmit(firstName: String, lastName: String, email: String) {
        view?.let { activity?.hideKeyboard(it) }
        binding.progressBar.visibility = View.VISIBLE
        val map = HashMap<String, String>()
        // Names are trimmed but the email is sent as entered, so a first name with surrounding
        // spaces goes out without them while spaces in the email are kept.
        map["first_name"]    = firstName.trim()
        map["last_name"]     = lastName.trim()
        map["email_address"] = email
        // The authorization string is token_type and access_token joined by a space; with a null
        // loginData, string templates render each part as the text null.
        viewModel.updateProfile(
            map,
            "${loginData?.token_type} ${loginData?.access_token}",
            AppConfig.masterToken
        )
    }

    /**
     * Passed unchanged to openFragmentWithButton together with this fragment.
     */
    override fun onTitleAction(action: AMSTitleBar.b_2) {
        openFragmentWithButton(action, this)
    }

    /**
     * Used by onErrorsCleared and onProfileSubmit; the view's window token selects which window's
     * soft keyboard to hide, and flags 0 asks for no special behaviour.
     */
    private fun Context.hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
