/*
 * Keeps one downloaded copy of the on-board menu file and returns its local path, which is stored
 * through SettingsRepo. Both public entry points switch to the IO dispatcher, and downloads run
 * under a mutex.
 */
package az.butaairways.app.repositories

import android.content.Context
import az.butaairways.app.tools.FileLoader
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MealOnBoardLoader @Inject constructor(
        private val prefs: SettingsRepo,
        private val context: Context
) {
    private val mutex = Mutex()
    suspend fun loadIfNeeded() = withContext(Dispatchers.IO) {
        val oldPath = prefs.getMealOnBoardMenu()
        if (oldPath != null)
            return@withContext oldPath
        else loadAndSave()
    }

    suspend fun refresh() = withContext(Dispatchers.IO) {
        loadAndSave()
    }

    /**
     * Saves the new path before deleting the old file, so the stored path never points at a file
     * this method has removed. If the download returns null, !! throws before anything is saved,
     * and a failed delete is only printed.
     */
    private suspend fun loadAndSave(): String = mutex.withLock {
        val oldPath = prefs.getMealOnBoardMenu()
        val path = FileLoader.downloadToInternalStorage(context, URL)!!.path
        prefs.setMealOnBoardMenu(path)

        if (oldPath != null)
            try {
                File(oldPath).delete()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        path
    }


    companion object {
        val MEAL_MENU_FILE_NAME = "menu_on_board.pdf"
        val URL = "https://www.airline.example/media/pdf/Menu.pdf"
    }
}
