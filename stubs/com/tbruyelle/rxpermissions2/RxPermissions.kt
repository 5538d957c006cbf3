// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions; not served by any
// registry): asks the system for runtime permissions through a headless fragment of
// the activity and emits the user's answer.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxPermissions(private val activity: FragmentActivity) {

    /** Added when this is made (in the activity's onCreate): a screen that starts may ask, while no transaction can run. */
    private val fragment = activity.supportFragmentManager.findFragmentByTag(TAG) as PermissionsFragment?
            ?: PermissionsFragment().also { activity.supportFragmentManager.beginTransaction().add(it, TAG).commitNow() }

    /** Emits true when the permission is granted, asking the user first when it isn't yet. */
    fun request(permission: String): Observable<Boolean> = Observable.defer {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return@defer Observable.just(true)
        }
        fragment.answers.take(1).doOnSubscribe { fragment.requestPermissions(arrayOf(permission), REQUEST_CODE) }
    }

    /** Emits whether the system would show the permission's rationale (false once it was refused for good). */
    fun shouldShowRequestPermissionRationale(activity: FragmentActivity, permission: String): Observable<Boolean> =
            Observable.fromCallable { ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) }

    class PermissionsFragment : Fragment() {

        val answers: PublishSubject<Boolean> = PublishSubject.create()

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            if (requestCode == REQUEST_CODE) {
                answers.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            }
        }
    }

    private companion object {
        const val TAG = "permissions"
        const val REQUEST_CODE = 42
    }
}
