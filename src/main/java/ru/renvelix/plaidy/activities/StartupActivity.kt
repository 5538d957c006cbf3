/*
 * Entry activity that sets the task's recents label, icon and white color, then reads the
 * library-created flag once it is available and hands off to MainActivity or ScanActivity.
 */
package ru.renvelix.plaidy.activities

import android.content.Intent
import android.os.Bundle
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.logic.PlaidyLogic
import ru.touchin.templates.TouchinActivity

class StartupActivity : TouchinActivity<PlaidyLogic>() {

    override fun getLogicClass(): Class<PlaidyLogic> = PlaidyLogic::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupTaskDescriptor(getString(R.string.global_app_name), R.mipmap.global_app_icon_normal, android.R.color.white)

        // Only a router: it opens the main or scan screen according to the library-created flag, then
        // finishes.
        untilDestroy(logic.preferences.isLibraryCreated) {
            if (it) {
                startActivity(Intent(this, MainActivity::class.java))
            } else {
                startActivity(Intent(this, ScanActivity::class.java))
            }
            // finish follows either branch, so pressing back from the opened screen does not
            // return to this router.
            finish()
        }
    }
}
