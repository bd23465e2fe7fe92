/*
 * Shows the signed-in user's profile and lets each field be edited on its own. onCreate loads the
 * user through a callback that fills userId and a state flow, and the Compose screen collects that
 * flow. Each click handler gets a new value from a list dialog, the image picker or an edit
 * screen, then sends a one-field update to UserRepository. A status of 0 makes the code fetch the
 * profile again and push it into the flow, while any other status or an exception shows a toast.
 * Province and city are chosen as a chain: picking a province sends it, loads its cities and opens
 * the city dialog.
 */
package com.ixdalio.user.ui

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import app.imageload.pickImage
import app.topbar.toErrorMessage
import account.revoke.AreaViewModel
import account.revoke.ProfileScreen
import account.revoke.ageRanges
import com.ixdalio.user.api.AreaInfo
import com.ixdalio.user.api.UserInfoModel
import com.ixdalio.user.api.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import user.getUserInfo
import user.updateUserInfo
import java.io.File

class UserProfileActivity : AppCompatActivity() {

    /**
     * Holds the province and city lists; onCreate starts the province load and the province dialog
     * reads from it.
     */
    private val viewModel: AreaViewModel by viewModels()
    /**
     * This stays empty until the getUserInfo callback in onCreate runs. An update sent
     * before then goes out with an empty id.
     */
    private var userId: String = ""
    /**
     * Backs the screen and seeds the edit screens with the current nickname or unit; the onCreate
     * callback and getUserInfo write to it.
     */
    private val userInfoState = MutableStateFlow(UserInfoModel())

    /**
     * Created as a field initializer, so registration happens before the activity starts, as the
     * activity result API requires.
     */
    private val nicknameLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleNicknameResult(result)
    }

    private val companyLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleCompanyResult(result)
    }

    /**
     * Returns null when the edit screen was cancelled, sent no data or sent an empty string, so
     * the caller skips the update; for example, RESULT_OK with "" gives null.
     */
    private fun readResultInput(result: androidx.activity.result.ActivityResult): String? {
        if (result.resultCode != Activity.RESULT_OK) return null
        val input = result.data?.getStringExtra("ResultInputString").orEmpty()
        return input.takeIf { it.isNotEmpty() }
    }

    private fun handleNicknameResult(result: androidx.activity.result.ActivityResult) {
        val input = readResultInput(result) ?: return
        runUpdate {
            UserRepository.updateUser(userId, nickName = input)
        }
    }

    private fun handleCompanyResult(result: androidx.activity.result.ActivityResult) {
        val input = readResultInput(result) ?: return
        runUpdate {
            UserRepository.updateUser(userId, unit = input)
        }
    }

    /**
     * Runs one update request in lifecycleScope, so it is cancelled with the activity, and an
     * exception from the request or the refetch ends in the same toast.
     */
    private fun runUpdate(block: suspend () -> com.ixdalio.network.BaseResp) {
        lifecycleScope.launch {
            try {
                val response = block()
                if (response.status == 0) {
                    // Fetches the profile again instead of patching local state, so the screen
                    // shows the server's stored values.
                    getUserInfo()
                } else {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(this@UserProfileActivity, "服务器错误\n${response.message}", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@UserProfileActivity, e.toErrorMessage("U.UI"), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Does nothing when the status is not 0, so a failed refetch keeps the old profile on screen
     * without any message.
     */
    private suspend fun getUserInfo() {
        val resp = UserRepository.getUserInfo(userId)
        if (resp.status == 0) {
            // Passes the fresh profile to updateUserInfo before emitting it to the screen.
            updateUserInfo(resp.userInfo)
            userInfoState.value = resp.userInfo
        }
    }

    /**
     * Handles the image picker like runUpdate does, wrapping the picked path in a File for upload
     * and also printing the stack trace on failure.
     */
    private fun onAvatarClick() {
        pickImage { path ->
            lifecycleScope.launch {
                try {
                    val response = UserRepository.updateUser(userId, avatar = File(path))
                    if (response.status == 0) {
                        getUserInfo()
                    } else {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(this@UserProfileActivity, "服务器错误\n${response.message}", Toast.LENGTH_SHORT).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        Toast.makeText(this@UserProfileActivity, e.toErrorMessage("U.UI"), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun launchCompanyEdit() {
        companyLauncher.launch(
            UserProfileUpdateActivity.createIntent(
                this,
                userInfoState.value.unit
            ))
    }

    private fun showGenderDialog() {
        val gendersdata = arrayOf("男", "女")
        AlertDialog.Builder(this)
            .setTitle("请选择性别")
            .setSingleChoiceItems(gendersdata, -1) { dialog, which ->
                val gender = gendersdata[which]
                runUpdate {
                    UserRepository.updateUser(userId, gender = gender)
                }
                // The update keeps running in lifecycleScope after the dialog is dismissed.
                dialog.dismiss()
            }
            .show()
    }

    private fun launchSecondaryEdit() {
        nicknameLauncher.launch(
            UserProfileUpdateActivity.createNicknameIntent(
                this,
                userInfoState.value.nickName
            ))
    }

    private fun showCityDialog(cities: List<AreaInfo>) {
        val items = cities.map { it.positionName }.toTypedArray()
        AlertDialog.Builder(this)
            .setTitle("请选择城市")
            .setSingleChoiceItems(items, -1) { dialog, which ->
                val selected = cities[which]
                val cityId = selected.codeId.toString()
                runUpdate {
                    UserRepository.updateUser(userId, cityId = cityId)
                }
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Lists whatever provinces holds at click time, so the dialog depends on how far the load from
     * onCreate has got.
     */
    private fun showProvinceDialog() {
        val items = viewModel.provinces.map { it.positionName }.toTypedArray()

        AlertDialog.Builder(this)
            .setTitle("请选择城市")
            .setSingleChoiceItems(items, -1) { dialog, which ->
                val selected = viewModel.provinces[which]
                val provinceId = selected.codeId.toString()

                runUpdate {
                    UserRepository.updateUser(userId, provinceId = provinceId)
                }

                // The city dialog gets viewModel.cities as it stands right after loadCities
                // returns.
                viewModel.loadCities(provinceId)
                showCityDialog(viewModel.cities)

                dialog.dismiss()
            }
            .show()
    }

    private fun showWorkYearDialog() {
        val items = ageRanges

        AlertDialog.Builder(this)
            .setTitle("请选择工作年限")
            .setSingleChoiceItems(items, -1) { dialog, which ->
                val workYear = which.toString()
                runUpdate {
                    UserRepository.updateUser(userId, yearOfWork = workYear)
                }
                dialog.dismiss()
            }
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This callback is the only place userId is set.
        getUserInfo {
            userId = it.id
            userInfoState.value = it
        }

        // Starts the province load here so the list can be ready before the city row is tapped.
        viewModel.loadProvinces()

        setContent {
            // Recomposes ProfileScreen each time a new value is emitted to userInfoState.
            val userState by userInfoState.collectAsState()
            ProfileScreen(
                onBackClick = {
                    finish()
                },
                userInfo = userState,
                onAvatarClick = {
                    onAvatarClick()
                },
                onNicknameClick = {
                    launchSecondaryEdit()
                },
                onGenderClick = {
                    showGenderDialog()
                },
                onCityClick = {
                    showProvinceDialog()
                },
                onCompanyClick = {
                    launchCompanyEdit()
                },
                onWorkYearClick = {
                    showWorkYearDialog()
                },
            )
        }
    }
}
