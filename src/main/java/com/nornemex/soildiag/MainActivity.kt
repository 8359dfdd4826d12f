/*
 * Hosts the app's navigation shell. It binds the bottom bar, toolbar and floating buttons to the
 * navigation controller. Start-up waits first for runtime permissions and then for Firebase
 * sign-in, and the login view model's authentication state decides when a report-recompute job is
 * queued and when release notes appear (once per version). After each resume it fetches Remote
 * Config and fills the new-version view model, including whether a cached APK's MD5 matches the
 * advertised one. Local "fcm_notification" broadcasts carry a RemoteMessage that is shown in a
 * dialog, and fragments can use the public bars and buttons, ask for a GeoPoint, or start sign-in
 * and sign-out.
 */
package com.nornemex.soildiag

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.firestoreSettings
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.nornemex.soildiag.diagnostic.RecomputeReportWorker
import com.nornemex.soildiag.login.LoginViewModel
import com.nornemex.soildiag.newAppVersion.NewAppVersionVM
import com.nornemex.soildiag.util.fileToMd5
import com.nornemex.soildiag.util.whatsNewList
import com.nornemex.soildiag.whatsNew.WhatsNewDialog
import java.io.File

class MainActivity : AppCompatActivity() {
    /**
     * Activity-scoped view model whose loggedIn flag makes sure the work in
     * observeAuthenticationState runs once, however many AUTHENTICATED updates arrive.
     */
    private lateinit var mLoginModel: LoginViewModel
    /**
     * Filled by checkNewVersionAvailable; observers of newVersionAvailable and
     * apkDownloadedCorrectly react to the values written there.
     */
    private lateinit var mNewAppVersionVM: NewAppVersionVM
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Kept from onCreateOptionsMenu so the inflated menu can be reached after creation.
     */
    private var mMenu: Menu? = null
    private var bottomBar: BottomAppBar? = null
    /**
     * Public so fragments can reach the shared floating button; the destination listener shows or
     * hides it on each navigation.
     */
    var fab: FloatingActionButton? = null
    var topBar: AppBarLayout? = null
    /**
     * The four extended action buttons are only looked up here; other code that can reach these
     * public fields decides what they do.
     */
    var fabAction1: ExtendedFloatingActionButton? = null
    var fabAction2: ExtendedFloatingActionButton? = null
    var fabAction3: ExtendedFloatingActionButton? = null
    var fabAction4: ExtendedFloatingActionButton? = null
    /**
     * Set in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private lateinit var receiver: BroadcastReceiver

    companion object {
        private const val TAG = "MainActivity"
        /**
         * Checked in onRequestPermissionsResult so only this activity's own permission request is
         * handled there.
         */
        private const val REQUEST_CODE_PERMISSIONS = 10
        // Android 13 and later never grant the legacy storage permissions
        private val LEGACY_STORAGE = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
        /**
         * listOfNotNull drops the storage entries on API 33 and above, so the array has five
         * permissions on older devices and three on newer ones.
         */
        private val REQUIRED_PERMISSIONS = listOfNotNull(
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE.takeIf { LEGACY_STORAGE },
            Manifest.permission.WRITE_EXTERNAL_STORAGE.takeIf { LEGACY_STORAGE },
            Manifest.permission.ACCESS_FINE_LOCATION
        ).toTypedArray()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both view models come from the same provider, so they survive rotation and the login
        // state is not reset on recreate.
        mLoginModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        mNewAppVersionVM = ViewModelProvider(this).get(NewAppVersionVM::class.java)

        setContentView(R.layout.home_fragment)
        bottomBar = findViewById(R.id.bottom_bar)
        fab = findViewById(R.id.fab)
        topBar = findViewById(R.id.appbar)

        fabAction1 = findViewById(R.id.fabAction1)
        fabAction2 = findViewById(R.id.fabAction2)
        fabAction3 = findViewById(R.id.fabAction3)
        fabAction4 = findViewById(R.id.fabAction4)

      // Registered before navigation setup; the observer is tied to this activity's lifecycle, so
      // no manual removal is needed.
      observeAuthenticationState()

        // On a recreate, onRestoreInstanceState wires the bars instead, so they are set up once
        // per creation path.
        if (savedInstanceState == null) {
            setupNavigationBars()
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this@MainActivity)

        // Persistence must be set before Firestore is first used; settings changed after first use
        // are rejected by the Firestore SDK.
        FirebaseFirestore.setLoggingEnabled(true)
        Firebase.firestore.firestoreSettings = firestoreSettings {
            isPersistenceEnabled = true
        }

        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // The filter below admits only this action, but the check also guards a null
                // intent.
                if (intent != null && intent.action == "fcm_notification") {
                    onFCMIntent(intent)
                }
            }
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("fcm_notification")
        // RECEIVER_NOT_EXPORTED keeps the receiver from getting broadcasts from other apps, which
        // Android 14 requires to be stated for runtime receivers.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Called only on recreate, which completes the savedInstanceState check in onCreate.
        setupNavigationBars()
    }

    private fun setupNavigationBars() {
        val navView: BottomNavigationView = findViewById(R.id.bottom_nav_view)
        // The cast throws if nav_host is not a NavHostFragment, so the layout must keep that
        // container type.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        NavigationUI.setupWithNavController(navView, navHostFragment.navController)
        setSupportActionBar(findViewById(R.id.toolbar))
        setupActionBarWithNavController(navHostFragment.navController)
        // Adds the destination listener that toggles bars and fab per screen.
        visibilityNavElements(navHostFragment.navController)
    }

    override fun onStart() {
        super.onStart()
        // Permissions come first; sign-in is only offered once all of them are granted, here or in
        // onRequestPermissionsResult.
        if (!allPermissionsGranted()) {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
        } else if (shouldStartSignIn()) {
            startSignIn()

        }
    }

    /**
     * True only if every entry of REQUIRED_PERMISSIONS is granted; one denial makes the whole
     * check fail.
     */
    private fun allPermissionsGranted() =
            REQUIRED_PERMISSIONS.all {
                ContextCompat.checkSelfPermission(
                        baseContext, it) == PackageManager.PERMISSION_GRANTED
            }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // Checks again instead of reading grantResults, so permissions granted earlier also
            // count; any one denial closes the activity.
            if (!allPermissionsGranted()) {
                Toast.makeText(this, getString(R.string.permissions_not_granted),
                        Toast.LENGTH_SHORT).show()
                finish()
            } else  if (shouldStartSignIn()) {
                startSignIn()
            }
        }
    }

    /**
     * Either fine or coarse location is enough; when both are denied the callback gets null at
     * once.
     */
    @SuppressLint("MissingPermission")
    fun getGeoPoint(onComplete: (GeoPoint?) -> Unit) {
        if (ActivityCompat.checkSelfPermission(
                        this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
        ) {
            onComplete(null)
        } else {
            // Only a success listener is attached, so onComplete runs when the last-location task
            // succeeds, with null when no fix is cached.
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                // Got last known location. In some rare situations this can be null.
                if (location == null) {
                    onComplete(null)
                } else {
                    onComplete(GeoPoint(location.latitude, location.longitude))
                }
            }
        }
    }

    /**
     * Acts only on the switch from false to true; a null loggedIn value matches neither branch of
     * the inner check, so the AUTHENTICATED path does nothing until the flag has been set to
     * false.
     */
    private fun observeAuthenticationState() {
      mLoginModel.authenticationState.observe(this) { authenticationState: LoginViewModel.AuthenticationState? ->
            when (authenticationState) {
                LoginViewModel.AuthenticationState.AUTHENTICATED -> {
                    // Stops a second AUTHENTICATED update, for example after rotation, from
                    // queuing another worker or showing the dialog again.
                    if (mLoginModel.loggedIn.value == false) {
                        mLoginModel.loggedIn.value = true
                    startServices()
                    showWhatsNew()
                }
            }
            else -> {
                // Any state other than AUTHENTICATED, null included, sets the flag to false, which
                // lets shouldStartSignIn return true.
                mLoginModel.loggedIn.value = false
            }
        }
    }
}

    /**
     * Both conditions must hold: the view model says logged out and FirebaseAuth has no cached
     * user.
     */
    private fun shouldStartSignIn(): Boolean {
        return (mLoginModel.loggedIn.value == false
                && FirebaseAuth.getInstance().currentUser == null)
    }

    /**
     * Registered as a field initializer, so the launcher exists before the activity is started, as
     * the result API requires.
     */
    @Suppress("DEPRECATION")
    private val startLoginForResult = registerForActivityResult(
            FirebaseAuthUIActivityResultContract()
    ) { res ->
        this.onSignInResult(res)
    }

    /**
     * Success is only logged; the authentication observer above reacts to the new login state.
     */
    private fun onSignInResult(result: FirebaseAuthUIAuthenticationResult) {
        val response = result.idpResponse
        if (result.resultCode == RESULT_OK) {
            Log.i("MainActivity", "Successfully signed in user ${FirebaseAuth.getInstance().currentUser?.displayName}!")
        } else {
            // Sign in failed. If response is null the user canceled the
            // sign-in flow using the back button.
            response?.error?.message?.let { Log.e("SIGN IN", it) }
            Log.e("SIGN IN", "Unknown error")
        }
    }

    /**
     * Offers email and Google sign-in in the app theme, and the result goes back through
     * startLoginForResult.
     */
    fun startSignIn(): Boolean {
        // Choose authentication providers
        val providers = arrayListOf(
                AuthUI.IdpConfig.EmailBuilder().build(),
                AuthUI.IdpConfig.GoogleBuilder().build())

        // Create and launch sign-in intent
        val signInIntent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setTheme(R.style.AppTheme)
                .build()
        startLoginForResult.launch(signInIntent)
        return true
    }

    /**
     * Sign-out is started and the sign-in screen opens at once, without waiting for sign-out to
     * finish.
     */
    fun signOut(): Boolean {
        AuthUI.getInstance()
                .signOut(this)
        startSignIn()
        return true
    }
    /**
     * Enqueued once per login through the loggedIn guard in observeAuthenticationState.
     */
    private fun startServices() {
        val task = OneTimeWorkRequestBuilder<RecomputeReportWorker>().build()

       WorkManager.getInstance(this).enqueue(task)
    }

    /**
     * Compares the stored version name with the resource; for example stored "1.2" and current
     * "1.3" differ, so "1.3" is saved and items tagged "1.3" are looked up.
     */
    private fun showWhatsNew() {
        val sharedPrefs: SharedPreferences = getSharedPreferences("soildiag-db", MODE_PRIVATE)
        // On first run the default is an empty string, which never equals a real version name, so
        // the first launch always records the version.
        val oldVersion = sharedPrefs.getString("versionName", "")
        val newVersion = getString(R.string.versionName)
        if (oldVersion != newVersion) {
            val editor = sharedPrefs.edit()
            editor.putString("versionName", newVersion)
            // The new version is saved before filtering, so the dialog shows at most once per
            // version even when no items match.
            editor.apply()

            // Only used to decide whether to show the dialog; the list is not passed to
            // WhatsNewDialog.
            val itemsToShowThisTime = whatsNewList.filter { whatsNewItem ->  whatsNewItem.version == newVersion}
            if (itemsToShowThisTime.isNotEmpty()) {
                val dialog = WhatsNewDialog()
                dialog.show(supportFragmentManager, "What's new dialog")
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.home_top_menu, menu)
        // Saved so the menu can be reached after inflation.
        mMenu = menu
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.action_settings -> {
                // Settings only shows a toast; it does not navigate.
                val text = "Settings"
                val duration = Toast.LENGTH_LONG
                Toast.makeText(this, text, duration).show()
                true
            }
            R.id.help -> {
                // Help and profile use global actions, so they work from any destination in the
                // graph.
                findNavController(R.id.nav_host).navigate(R.id.action_global_help)
                true
            }
            R.id.profile -> {
                findNavController(R.id.nav_host).navigate(R.id.action_global_userProfileDialog)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    /**
     * Lets the toolbar up arrow step back through the navigation graph.
     */
    override fun onSupportNavigateUp(): Boolean {
        return findNavController(R.id.nav_host).navigateUp()
    }

    /**
     * Each destination sets three elements: the top bar expanded or collapsed, the bottom bar
     * shown or hidden, and the fab shown or hidden.
     */
    private fun visibilityNavElements(navController: NavController) {
        navController.addOnDestinationChangedListener { _, destination, _ ->  when (destination.id) {

                // The four main tabs show the full chrome with the fab.
                R.id.home -> {
                    topBar?.setExpanded(true, true)
                    bottomBar?.performShow()
                    fab?.show()
                }
                R.id.diagnostic -> {
                    topBar?.setExpanded(true, true)
                    bottomBar?.performShow()
                    fab?.show()
                }
                R.id.obs -> {
                    topBar?.setExpanded(true, true)
                    bottomBar?.performShow()
                    fab?.show()
                }
                R.id.diags -> {
                    topBar?.setExpanded(true, true)
                    bottomBar?.performShow()
                    fab?.show()
                }
                // Plant identification, plant info and fullscreen video collapse the top bar and
                // hide the bottom chrome to give the content the full screen.
                R.id.plantIdentification2 -> {
                    topBar?.setExpanded(false, true)
                    bottomBar?.performHide()
                    fab?.hide()
                }
                // The parcel and profile screens leave the top bar as it was and only hide the
                // bottom bar and fab.
                R.id.parcelDialog2 -> {
                    bottomBar?.performHide()
                    fab?.hide()
                }
                R.id.plantInfo2 -> {
                    topBar?.setExpanded(false, true)
                    bottomBar?.performHide()
                    fab?.hide()
                }
                // The plant list keeps the top bar expanded but hides the bottom chrome.
                R.id.plant_list -> {
                    topBar?.setExpanded(true, true)
                    bottomBar?.performHide()
                    fab?.hide()
                }
                R.id.profile -> {
                    bottomBar?.performHide()
                    fab?.hide()
                }

                R.id.fullscreenVideoFragment -> {
                    topBar?.setExpanded(false, true)
                    bottomBar?.performHide()
                    fab?.hide()
                }
                else -> {
                    topBar?.setExpanded(true, true)
                    bottomBar?.performShow()
                    fab?.hide()
                }
            }
        }
    }

    /**
     * Called from the broadcast receiver; the RemoteMessage travels in the "msg" extra.
     */
    public fun onFCMIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A missing extras bundle, message, notification or body each ends handling silently, with
        // no dialog.
        val extras = intent.extras
        if (extras == null)
            return

        // Get the RemoteMessage from the intent
        val msg = extras.get("msg") as RemoteMessage?
        if (msg == null)
            return

        // Extract URL if exists
        val url = msg.data["link"]

        // Fetch text and title
        val notification = msg.notification
        if (notification == null)
            return

        var title = notification.title
        val message = notification.body
        // A null or empty title becomes an empty string, while a null body aborts, so the dialog
        // always has message text.
        if (title == null || title.isEmpty())
            title = ""
        if (message == null)
            return

        if(url != null)
            showNotificationInADialog(title, message, url)
        else
            showNotificationInADialog(title, message)
    }

    // Show the notification data into a Dialog
    private fun showNotificationInADialog(title: String, message: String, url: String? = null){
        // skip when the fragment manager is already destroyed
        if (!supportFragmentManager.isDestroyed) {
            val notificationDialog = NotificationDialog.newInstance(title, message, url)
            notificationDialog.show(supportFragmentManager, "notificationDialog")
        }
    }

    /**
     * Reads the activated Remote Config values; called only after a successful fetch in
     * loadRemoteConfig.
     */
    private fun checkNewVersionAvailable() {
        val newVersionCode = Firebase.remoteConfig.getLong("latest_android_version_code")

// we initialize the VM with the latest valid info.
        mNewAppVersionVM.newVersionCode = Firebase.remoteConfig.getLong("latest_android_version_code")
        mNewAppVersionVM.newVersionName = Firebase.remoteConfig.getString("latest_android_version_name")
        mNewAppVersionVM.apkUrl = Firebase.remoteConfig.getString("latest_android_apk_url")
        mNewAppVersionVM.apkMd5Hash = Firebase.remoteConfig.getString("latest_android_apk_md5")
        // Compares long version codes; for example remote 42 against installed 41 makes it true,
        // and an equal code makes it false.
        mNewAppVersionVM.newVersionAvailable.value =
            newVersionCode > PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
        // lastIndexOf gives -1 when there is no slash, so substring(0) then keeps the whole URL as
        // the file name.
        val pos = mNewAppVersionVM.apkUrl?.lastIndexOf('/')
        if (pos != null) {
            mNewAppVersionVM.apkFileName =  mNewAppVersionVM.apkUrl!!.substring(pos + 1)
            if (mNewAppVersionVM.apkFileName != null) {
                // Looks in the external cache for an APK downloaded earlier under the same name.
                val myExternalFile = File(externalCacheDir,  mNewAppVersionVM.apkFileName!!)
                if (myExternalFile.exists()) {
                    mNewAppVersionVM.downloadedMd5Hash  = fileToMd5(myExternalFile)
                    // The MD5 comparison ignores case, so upper- and lowercase hex digests match;
                    // only a match sets the flag, and a mismatch leaves it as it was.
                    if (mNewAppVersionVM.apkMd5Hash   != null &&
                        mNewAppVersionVM.downloadedMd5Hash.equals( mNewAppVersionVM.apkMd5Hash,true)) {
                        mNewAppVersionVM.apkDownloadedCorrectly.value = true
                    }
                }
            }
        }
    }

    /**
     * Runs on every resume, so Remote Config is fetched again each time the activity comes back to
     * the front.
     */
    override fun onPostResume(){
        super.onPostResume()
        loadRemoteConfig()
    }

    private fun loadRemoteConfig() {
        // Defaults from the XML resource answer the getters until fetched values are activated.
        val remoteConfig = Firebase.remoteConfig

        //get default params
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // Passing the activity scopes the listener, so it is dropped when the activity stops and
        // cannot run against a stopped screen.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                val updated = task.result
                val tutoVideoId = remoteConfig.getString("tutoVideoId")
                checkNewVersionAvailable()
            } else {
                // On failure the new-version view model keeps whatever it held before.
                Log.e("Remote config", "Fetch failed")
            }
        }
    }


}
