/*
 * Lists device videos in a grid and hides the selected ones into a chosen folder. A view model's
 * live data feeds the grid. A folder dialog lets the user pick an existing hidden folder or create
 * one on a chosen storage. `ExecuteService` is then started with the selection, and progress and
 * results come back through the inner `HideResultReceiver`. `targetFolder` is the shared state: it
 * is read by the folder dialog, folder creation, the service start and the final "done" action.
 * `loadFolders` must run before `folderAdapter` is built, and `refreshFolders` only works after
 * `onChangeFolderClick` has created that adapter.
 */
package kts.hide.video.ui.galleryVideoNewApi

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.os.ResultReceiver
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme

import java.io.File

import kts.hide.video.R
import kts.hide.video.backend.service.ExecuteService
import kts.hide.video.ui.HideVideoActivity
import kts.hide.video.utilscommon.BaseActivity

import ads.AdManager

import ad.a_2
import adapters.FolderAdapter
import adapters.StorageAdapter
import adapters.StorageItem
import databinding.ActivityGalleryVideoBinding
import helper.FolderRepository
import helper.FormatUtils
import helper.StorageFrameworkHelper
import media.MediaDeleteHelper
import model.MediaItem
import utils.FolderOps
import utils.ResultDialogHelper
import utils.StorageTypeHelper
import utils.VideoFolderScanner
import viewmodel.GalleryVideoViewModel

class GalleryVideoActivity : BaseActivity() {
    private lateinit var binding: ActivityGalleryVideoBinding
    private lateinit var adapter: RecyclerChoiceGalleryVideoAdapter
    private lateinit var folderAdapter: FolderAdapter
    /**
     * Grid column count: `onCreate` sets 4 in landscape and 2 in portrait, and any other
     * orientation keeps this default of 2.
     */
    private var spanCount = 2
    /**
     * Created by `showProgressDialog` just before the service starts and handed to
     * `HideResultReceiver`, which keeps its own reference for progress updates and dismissal.
     */
    private var progressDialog: MaterialDialog? = null
    private var storageDialog: MaterialDialog? = null
    private var adManager: AdManager? = null
    private val viewModel: GalleryVideoViewModel by viewModels()
    /**
     * Starts from the intent extra and is replaced by a folder pick or a newly created folder. It
     * goes to the service and later to `HideVideoActivity`. It may be null, and `startHideService`
     * dereferences it with `!!`.
     */
    private var targetFolder: String? = null
    /**
     * Rebuilt by each `loadFolders` call; reading it before the first call throws because it is
     * `lateinit`.
     */
    private lateinit var listFolderHideVideo: ArrayList<StorageItem>
    private lateinit var storageFrameworkHelper: StorageFrameworkHelper
    private var needsReload = false
    /**
     * The grid adapter starts empty and is filled only by the `videos` observer, so the list
     * appears once the view model emits.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalleryVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbarTitle(resources.getString(R.string.video_in_storage) + " (" + getString(R.string.in_storage) + ")")
        mediaDeleteHelper = MediaDeleteHelper(applicationContext)
        // The action bar is adjusted only when both a toolbar and a support action bar exist;
        // otherwise the elevation and up arrow are skipped.
        if (toolbar != null && supportActionBar != null) {
            supportActionBar!!.elevation = 20f
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spanCount = 4
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            spanCount = 2
        }
        adManager = AdManager(this)
        targetFolder = intent.getStringExtra("INTENT_KEY_HIDE_FOLDER_TARGET")
        a_2.a.a("mode" + FormatUtils.isDarkMode(applicationContext))
        storageFrameworkHelper = StorageFrameworkHelper(this)
        adapter =
            RecyclerChoiceGalleryVideoAdapter(emptyList(), this, targetFolder)
        binding.recyclerView.layoutManager = GridLayoutManager(this, spanCount)
        binding.recyclerView.adapter = adapter
        // On each emission the empty-help layout and the list swap visibility, and the adapter
        // receives the list in both the empty and non-empty cases.
        viewModel.videos.observe(this) { mediaItems ->
            a_2.a.m("videos: " + mediaItems.size)
            val isEmpty = mediaItems.isEmpty()
            if (isEmpty) {
                binding.recyclerView.visibility = View.GONE
                binding.emptyLayout.visibility = View.VISIBLE
                binding.helpTitle.text = getText(R.string.help_no_video)
                binding.helpSubtitle.text = getText(R.string.sub_help_no_video)
                binding.helpSubtitle.visibility = View.VISIBLE
            } else {
                binding.recyclerView.visibility = View.VISIBLE
                binding.emptyLayout.visibility = View.GONE
            }
            adapter.setVideos(mediaItems)
        }
        // Opens the folder dialog, which is the only path from this screen to starting the hide
        // service.
        binding.changeFolderButton.setOnClickListener { view: View ->
            onChangeFolderClick(
                view
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        adManager?.destroy()
    }

    /**
     * The toolbar home arrow behaves like the back button; other items go to the base
     * implementation.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            super.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The bar starts with a large placeholder maximum, which the receiver's code 1230 replaces
     * with the real file size. The dialog cannot be cancelled by touch or back, so its positive
     * button is the way out.
     */
    private fun showProgressDialog() {
        progressDialog = MaterialDialog.Builder(this).theme(
                if (FormatUtils.isDarkMode(applicationContext))
                    Theme.DARK else Theme.LIGHT
            ).title(R.string.process_video)
            .content(R.string.please_wait)
            .contentGravity(GravityEnum.CENTER)
            .progress(false, 1000000, true)
            .positiveText(R.string.run_in_background)
            .onPositive { f: MaterialDialog, b: DialogAction ->
                onProgressDialogButtonClicked(
                    f,
                    b
                )
            }
            .cancelable(false)
            .progressNumberFormat("%1d MB / %2d MB")
            .show()
    }

    private fun onProgressDialogButtonClicked(
        f: MaterialDialog, b: DialogAction
    ) {
        // Sets the service's static flag. `startHideService` resets it to false before every new
        // start, so one press does not affect later runs.
        ExecuteService.cancelled = true
    }

    /**
     * Input must be 1 to 50 characters, shown in the error color outside that range. The accepted
     * text goes to `onCreateFolderInput`.
     */
    private fun showCreateFolderDialog() {
        MaterialDialog.Builder(this)
            .theme(
                if (FormatUtils.isDarkMode(applicationContext))
                    Theme.DARK else Theme.LIGHT
            )

            .title(R.string.create_folder)
            .inputRangeRes(
                1, 50, R.color.error_color
            )
            .input(
                null, null
            ) { f: MaterialDialog, sequence: CharSequence ->
                onCreateFolderInput(
                    f, sequence
                )
            }.show()
    }

    private fun onCreateFolderInput(
        f: MaterialDialog, sequence: CharSequence
    ) {
        val folder = sequence.toString()
        // Each storage becomes an item whose path is its root plus the hidden folder name. For
        // example, a root "/storage/emulated/0" yields "/storage/emulated/0" + separator +
        // `HIDDEN_FOLDER_NAME`.
        val storageDisplays =
            FolderRepository.getStorages(applicationContext)
        val listStorage = ArrayList<StorageItem>()
        for (storageDisplay in storageDisplays) {
            val item = StorageItem()
            item.setName(storageDisplay.getDisplayName(applicationContext))
            var type = "I_TYPE_SDCARD"
            if (storageDisplay.isPhone) {
                type = "I_TYPE_PHONE"
            }
            item.setType(StorageTypeHelper.fromKey(type))
            item.setPath(storageDisplay.path + File.separator + VideoFolderScanner.HIDDEN_FOLDER_NAME)
            listStorage.add(item)
        }
        // Two or more storages open a chooser; exactly one creates the folder there directly. With
        // none, an `Error` is thrown, and it is not caught here.
        if (listStorage.size >= 2) {
            f.dismiss()
            storageDialog = MaterialDialog.Builder(this).theme(
                    if (FormatUtils.isDarkMode(applicationContext))
                        Theme.DARK else Theme.LIGHT
                ).cancelable(false)
                .title(getString(R.string.create_folder_in, folder))
                .adapter(
                    StorageAdapter(listStorage) { position ->
                        onStorageSelected(
                            listStorage, folder, position
                        )
                    }, LinearLayoutManager(this)
                )
                .show()
        } else if (listStorage.size == 1) {
            val fullPath = listStorage[0].getFullPath()
            createFolder(fullPath, folder)
        } else {
            throw Error("Storage not exist")
        }
    }

    /**
     * `position` indexes the same `listStorage` that was given to the `StorageAdapter`, so the
     * clicked row maps to the matching storage.
     */
    private fun onStorageSelected(
        listStorage: ArrayList<StorageItem>, folder: String, position: Int
    ) {
        a_2.a.m("selection" + listStorage[position].getFullPath())
        val fullPath = listStorage[position].getFullPath()
        createFolder(fullPath, folder)
        if (storageDialog != null) {
            storageDialog!!.dismiss()
        }
    }

    /**
     * Acts only when `checkWritable` returns 1; for any other result nothing happens here. A false
     * result from `createDirectory` shows the "folder exists" toast. On success the new folder
     * becomes the target and hiding starts at once.
     */
    private fun createFolder(
        parentPath: String, folderName: String
    ) {
        val result = storageFrameworkHelper.checkWritable(
            File(parentPath), applicationContext
        )
        if (result == 1) {
            val created = FolderOps.createDirectory(parentPath, folderName, applicationContext)
            if (!created) {
                Toast.makeText(
                    applicationContext,
                    resources.getString(R.string.message_create_folder_exist),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                targetFolder = FolderOps.joinPath(parentPath, folderName)
                startHideService()
            }
        }
    }

    /**
     * Repeats the writability check on the current target and starts nothing unless it returns 1.
     * The receiver's `Handler` is created on the calling (UI) thread, so service results arrive
     * there.
     */
    private fun startHideService() {
        val result = storageFrameworkHelper.checkWritable(
            File(
                targetFolder!!
            ), applicationContext
        )
        if (result == 1) {
            showProgressDialog()
            val intent = Intent(this, ExecuteService::class.java)
            intent.putExtra("HIDE_OR_UNHIDE", "HIDE")
            // The selected items travel to the service as a parcelable list under
            // `"INTENT_VIDEO_URI"`, with the target folder and the receiver as the other extras.
            intent.putParcelableArrayListExtra(
                "INTENT_VIDEO_URI",
                adapter.getSelectedItems() as ArrayList<Parcelable>
            )
            intent.putExtra("INTENT_TARGET_HIDE_FOLDER", targetFolder)
            intent.putExtra(
                "INTENT_RECEIVER", HideResultReceiver(Handler(), progressDialog)
            )
            ExecuteService.cancelled = false
            startService(intent)
        }
    }

    /**
     * Rebuilds the folder list from scratch on every call. An item is marked selected only when
     * its path equals `targetFolder` exactly as a string, so "/a/b" and "/a/b/" do not match.
     */
    private fun loadFolders() {
        listFolderHideVideo = ArrayList()
        val folders = VideoFolderScanner.scanFolders(
            applicationContext
        )
        for (info in folders) {
            val item = StorageItem()
            item.setName(info.name)
            var type = "I_TYPE_SDCARD"
            // Folders whose path gets an index below 0 from the grid adapter's `indexOfFolder` get
            // the phone type; the rest keep the sdcard type.
            if (adapter.indexOfFolder(info.path) < 0) {
                type = "I_TYPE_PHONE"
            }
            item.setType(StorageTypeHelper.fromKey(type))
            item.setPath(info.path)
            item.setSelected(info.path == targetFolder)
            listFolderHideVideo.add(item)
        }
    }

    /**
     * "Done" starts hiding into the current `targetFolder`; the negative button leads into folder
     * creation instead. Row taps only change the selection and keep the dialog open.
     */
    private fun onChangeFolderClick(view: View) {
        loadFolders()
        folderAdapter = FolderAdapter(listFolderHideVideo) { position ->
            onFolderSelected(
                position
            )
        }
        MaterialDialog.Builder(this)
            .theme(
                if (FormatUtils.isDarkMode(applicationContext))
                    Theme.DARK else Theme.LIGHT
            )
            .title(R.string.select_folder)
            .adapter(folderAdapter, LinearLayoutManager(this))
            .positiveText(R.string.done)
            .negativeText(R.string.create_folder)
            .onNegative { f: MaterialDialog, b: DialogAction ->
                onCreateFolderConfirm(
                    f, b
                )
            }
            .onPositive { f: MaterialDialog, b: DialogAction -> onHideConfirm(f, b) }
            .show()
    }

    /**
     * Updates the target and rebuilds the dialog's list so the selected mark moves to the tapped
     * row.
     */
    private fun onFolderSelected(position: Int) {
        a_2.a.m("chose folder: " + listFolderHideVideo[position].getFullPath())
        targetFolder = listFolderHideVideo[position].getFullPath()
        refreshFolders()
    }

    /**
     * The folder dialog is dismissed first. With fewer than two existing folders the create dialog
     * opens with no ad involved.
     */
    private fun onCreateFolderConfirm(f: MaterialDialog, b: DialogAction) {
        f.dismiss()
        val folders = VideoFolderScanner.scanFolders(
            applicationContext
        )
        if (folders.size >= 2) {
            // With two or more folders the dialog opens either right away or later from the ad listener
            adManager?.setOnAdFinishedListener(object : AdManager.OnAdFinishedListener {
                override fun onAdFinished(adUnit: String, code: Int) {
                    showCreateFolderDialog()
                }
            })
            // A true result from `showAd` opens the create dialog immediately, in addition to the
            // listener registered above.
            if (adManager!!.showAd(
                    "create", getString(R.string.watching_ad_create)
                )
            ) {
                a_2.a.m("create folder")
                showCreateFolderDialog()
            }
        } else {
            a_2.a.m("create folder")
            showCreateFolderDialog()
        }
    }

    private fun onHideConfirm(f: MaterialDialog, b: DialogAction) {
        startHideService()
    }

    /**
     * Requires `folderAdapter`, which exists only after `onChangeFolderClick` has run at least
     * once.
     */
    private fun refreshFolders() {
        loadFolders()
        folderAdapter.updateFolders(listFolderHideVideo)
    }

    /**
     * Called from `onResume`, so the video list is reloaded every time the screen returns to the
     * foreground.
     */
    fun reloadVideos() {
        viewModel.reload()
        needsReload = true
    }

    override fun onResume() {
        super.onResume()
        reloadVideos()
    }

    /**
     * Receives service results on the handler's thread; result codes other than the three handled
     * below are ignored.
     */
    private inner class HideResultReceiver(
        handler: Handler, private val progressDialog: MaterialDialog?
    ) : ResultReceiver(handler) {
        override fun onReceiveResult(
            resultCode: Int, resultData: Bundle
        ) {
            super.onReceiveResult(resultCode, resultData)
            when (resultCode) {
                // progress of the current file
                1230 -> {
                    if (progressDialog != null && progressDialog.isShowing) {
                        progressDialog.setContent(resultData.getString("INTENT_RESULT_VIDEO_MESSAGE"))
                        progressDialog.setTitle(resultData.getString("INTENT_RESULT_VIDEO_TITLE"))
                        // The maximum and the current value both pass through
                        // `FormatUtils.formatSize`, so they share one unit for the dialog's number
                        // format.
                        progressDialog.setMaxProgress(
                            FormatUtils.formatSize(
                                resultData.getLong(
                                    "INTENT_RESULT_LENGTH_FILE"
                                )
                            )
                        )
                        progressDialog.setProgress(
                            FormatUtils.formatSize(
                                resultData.getLong(
                                    "INTENT_RESULT_CURRENT_FILE"
                                )
                            )
                        )
                    }
                }

                // status message only
                1231 -> {
                    if (progressDialog != null && progressDialog.isShowing) {
                        progressDialog.setContent(resultData.getString("INTENT_RESULT_VIDEO_MESSAGE"))
                        progressDialog.setTitle(resultData.getString("INTENT_RESULT_VIDEO_TITLE"))
                    }
                    a_2.a.m(
                        "INTENT_RESULT_VIDEO_MESSAGE" + resultData.getString(
                            "INTENT_RESULT_VIDEO_MESSAGE"
                        )
                    )
                }

                // all files processed
                1232 -> {
                    // The selection is cleared and the videos reloaded before any dialog work, so
                    // the grid reflects hidden items even if the dialogs below fail.
                    adapter.clearSelection()
                    viewModel.reload()
                    // An exception while dismissing is only logged, and the result dialog still
                    // follows.
                    try {
                        if (progressDialog != null && progressDialog.isShowing) {
                            progressDialog.dismiss()
                        }
                    } catch (e: Exception) {
                        a_2.a.b("ERROR_NORMAL: " + e.message)
                    }
                    // This list may be null. The `!!` in the click handler is evaluated only when
                    // a result row is tapped.
                    val listMedias =
                        resultData.getParcelableArrayList<MediaItem>("INTENT_RESULT_VIDEO_MESSAGE_OBJECT")

                    val resultAdapter = com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter { f, p, item -> showHideItemResult(listMedias!!, this@GalleryVideoActivity, f, p, item) }
                    ResultDialogHelper.show(this@GalleryVideoActivity, resultAdapter, listMedias)
                    // If building or showing the result dialog throws, including a missing title
                    // hitting the `!!`, a plain success toast is shown instead.
                    try {
                        MaterialDialog.Builder(this@GalleryVideoActivity)
                            .theme(
                                if (FormatUtils.isDarkMode(
                                        applicationContext
                                    )
                                ) Theme.DARK else Theme.LIGHT
                            )
                            .positiveText(R.string.done)
                            .negativeText(R.string.hide_more_video)
                            .title(resultData.getString("INTENT_RESULT_VIDEO_TITLE")!!)
                            .adapter(resultAdapter, LinearLayoutManager(this@GalleryVideoActivity))
                            .onPositive { f: MaterialDialog, b: DialogAction ->
                                openHideVideoScreen(
                                    this@GalleryVideoActivity, f, b
                                )
                            }.cancelable(false)
                            .onNegative { f, b ->
                                onHideMoreVideo(f, b)
                            }
                            .show()
                    } catch (e: Exception) {
                        Toast.makeText(
                            this@GalleryVideoActivity,
                            getString(R.string.success),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }

        /**
         * Uses the clicked position directly as an index into `listMedias`. A failed item shows
         * its own message; a successful one shows the generic success text.
         */
        private fun showHideItemResult(listMedias: List<MediaItem>, context: GalleryVideoActivity, d: MaterialDialog, position: Int, item: com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem) {
            val mediaItem = listMedias[position]
            if (!mediaItem.isSuccess()) {
                Toast.makeText(
                    context,
                    mediaItem.getMessage(),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                Toast.makeText(
                    context,
                    context.getString(R.string.success),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        /**
         * Opens the hidden-video screen for the folder the videos were just hidden into, passing
         * the activity's current `targetFolder`.
         */
        private fun openHideVideoScreen(context: GalleryVideoActivity, d: MaterialDialog, which: DialogAction) {
            a_2.a.m("done")
            val intent = Intent(context, HideVideoActivity::class.java)
            intent.putExtra(
                "INTENT_KEY_HIDE_FOLDER_MODEL",
                context.targetFolder
            )
            context.startActivity(intent)
        }

        /**
         * Only logs the choice. The grid has already been reloaded and its selection cleared, so
         * the user can pick more videos.
         */
        private fun onHideMoreVideo(d: MaterialDialog, which: DialogAction) {
            a_2.a.m("hide_more_video")
        }
    }
}
